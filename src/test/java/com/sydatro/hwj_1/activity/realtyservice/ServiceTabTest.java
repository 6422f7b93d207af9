/*
 * Robolectric tests of the service phone list, the service tab's four top tabs with their grids
 * and tiles, the refusals given to ordinary members and guests, and the public repair screen. The
 * helpers reach screens from a fresh login or a guest start and find grid cells by their text. The
 * stub server is changed only for seeding or for overriding a handler before the action that calls
 * it. Tests that loop over TILES pair each tile by index with an array of expected screens or
 * toasts.
 */
package com.sydatro.hwj_1.activity.realtyservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.LoginActivity;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.WelcomeActivity;
import com.sydatro.hwj_1.activity.circle.AllActivity;
import com.sydatro.hwj_1.activity.circle.CirclePublishPostActivity;
import com.sydatro.hwj_1.activity.home.ServiceSurveyActivity;
import com.sydatro.hwj_1.activity.login.UserRegistrationAgreementActivity;
import com.sydatro.hwj_1.activity.me.service.CarManageActivity;
import com.sydatro.hwj_1.activity.me.service.CleanFeedBackActivity;
import com.sydatro.hwj_1.activity.me.service.HousekeeperEvaluationActivity;
import com.sydatro.hwj_1.activity.me.service.MemberManageActivity;
import com.sydatro.hwj_1.activity.me.service.PropertyQueryActivity;
import com.sydatro.hwj_1.model.LabelBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.StubServer;

/** Service phones; the service tab; public repair. */
public class ServiceTabTest extends AppTest {

	/**
	 * The order here is relied on by the screens and toasts arrays in the tests below, so
	 * reordering tiles means reordering those arrays too.
	 */
	static final int[] TILES = { R.id.public_service_layout, R.id.property_service_layout, R.id.shortcut_function_layout_1,
			R.id.shortcut_function_layout_2, R.id.shortcut_function_layout_3, R.id.shortcut_function_layout_4 };

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/**
	 * Returns an empty string when no popup exists or it is hidden, so waitFor can poll this
	 * before any popup appears.
	 */
	static String popupText() {
		android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p == null || !p.isShowing() ? "" : screenText(p.getContentView());
	}

	static String screen(Activity a) {
		return screenText(a.getWindow().getDecorView());
	}

	static MainActivity guest() throws Exception {
		// Skipping on the login screen reaches the main screen as a guest.
		LoginActivity login = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
		return click(login, R.id.skipButton, MainActivity.class);
	}

	/** Service tab, then its top tab i. */
	static MainActivity tab(MainActivity main, int i) throws Exception {
		// Switching to the service tab builds the top-tab gallery, which can appear only after the
		// click, so it is waited for.
		main.findViewById(R.id.service).performClick();
		waitFor(() -> main.findViewById(R.id.id_gallery) != null);
		((ViewGroup) main.findViewById(R.id.id_gallery)).getChildAt(i).performClick();
		return main;
	}

	/** The grid's cell showing this name, once loaded. */
	static View cell(MainActivity main, int gridId, String name) throws Exception {
		// Builds each cell fresh from the adapter instead of reading laid-out children, so cells
		// off screen are found too. It fails with the wanted name when no cell shows it.
		GridView grid = (GridView) main.findViewById(gridId);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View v = grid.getAdapter().getView(i, null, grid);
			if (screenText(v).contains(name)) {
				return v;
			}
		}
		throw new AssertionError(name);
	}

	static void started(Activity from, Class<?> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
	}

	static ServiceTelephoneActivity phones(MainActivity main) throws Exception {
		// Reached from the home shortcut, and returned only once the adapter holds entries.
		ServiceTelephoneActivity t = click(main, R.id.home_activity_shortcut_icon1, ServiceTelephoneActivity.class);
		waitFor(() -> t.adapter.getCount() > 0);
		return t;
	}

	static ThePublicServiceActivity repair(MainActivity main) throws Exception {
		// The reporter fields are filled from a load after the screen opens, so a non-empty
		// reporter name marks the screen as ready.
		tab(main, 2);
		ThePublicServiceActivity r = click(main, R.id.public_service_layout, ThePublicServiceActivity.class);
		waitFor(() -> ((android.widget.TextView) r.findViewById(R.id.tv_report_person)).length() > 0);
		return r;
	}

	@Test
	public void servicePhonesAndCall() throws Exception {
		ServiceTelephoneActivity t = phones(startLoggedIn("13800000001", "123456"));
		String s = screen(t);
		assertTrue(s, s.contains("物业服务\n物业服务中心\n010-81239000") && s.contains("社区居委会") && s.contains("燃气报修\n010-96777"));
		ListView list = (ListView) t.findViewById(R.id.telephone_list);
		// Position header count plus one is the second entry, and its phone view opens the call
		// popup.
		list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.section_text4).performClick();
		assertTrue(screenText(popup()).contains("010-81239001"));
		popup().findViewById(R.id.message_text).performClick();
		Intent call = shadowOf(t).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:010-81239001", call.getDataString());
		// The call is also recorded on the server, whose call counter for that phone goes from 0
		// to 1.
		waitFor(() -> server.store.first("service_phones", "id", "2").optInt("calls") == 1);
		t.findViewById(R.id.back).performClick();
		assertTrue(t.isFinishing());
	}

	@Test
	public void servicePhonesPageByTen() throws Exception {
		// Seeds eight more phones of type 2 in community 1, so the list needs more than one page.
		for (int i = 0; i < 8; i++) {
			server.store.table("service_phones").put(new JSONObject().put("id", "9" + i).put("community_id", "1")
					.put("type_id", "2").put("title", "楼栋长" + i).put("phone", "1390000000" + i));
		}
		ServiceTelephoneActivity t = phones(startLoggedIn("13800000001", "123456"));
		// The first page fills the adapter to 10.
		assertEquals(10, t.adapter.getCount());
		ListView list = (ListView) t.findViewById(R.id.telephone_list);
		// The footer is the adapter's last item. After it loads the rest, the count reaches 13 and
		// the footer is disabled.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		waitFor(() -> t.adapter.getCount() == 13);
		assertEquals("燃气报修", ((com.sydatro.hwj_1.model.OrderInfo) t.adapter.getItem(12)).getAmount());
		assertFalse(footer.isEnabled());
	}

	@Test
	public void tabsShowTheirSections() throws Exception {
		// Tab 0 shows the self-service block, and tab 2 replaces it with the community block.
		MainActivity main = tab(startLoggedIn("13800000001", "123456"), 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.self_service_layout).getVisibility());
		tab(main, 2);
		assertEquals(View.GONE, main.findViewById(R.id.self_service_layout).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.community_service_layout).getVisibility());
		// Tabs 1 and 3 each load their own grid. Only tab 1 shows the publish button.
		tab(main, 1);
		cell(main, R.id.publicservice_type_grid, "宠物天地");
		assertEquals(View.VISIBLE, main.findViewById(R.id.submit_login_button).getVisibility());
		tab(main, 3);
		cell(main, R.id.type_grid_view, "停车费");
		assertEquals(View.GONE, main.findViewById(R.id.submit_login_button).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.community_service_layout).getVisibility());
	}

	@Test
	public void postTypeOpensItsPostsAndPublish() throws Exception {
		MainActivity main = tab(startLoggedIn("13800000001", "123456"), 1);
		cell(main, R.id.publicservice_type_grid, "宠物天地").findViewById(R.id.imageListLayout).performClick();
		AllActivity all = next(main, AllActivity.class);
		// The post type cell passes its id and title to the posts screen, which lists only posts
		// of that type.
		assertEquals("3", all.getIntent().getStringExtra("id"));
		assertEquals("宠物天地", all.getIntent().getStringExtra("title"));
		waitFor(() -> screen(all).contains("捡到一只小白狗"));
		assertFalse(screen(all).contains("九成新婴儿车转让"));
		main.findViewById(R.id.submit_login_button).performClick();
		Intent publish = shadowOf(main).getNextStartedActivity();
		assertEquals(CirclePublishPostActivity.class.getName(), publish.getComponent().getClassName());
		// The publish button starts the publish screen with type main.
		assertEquals("main", publish.getStringExtra("type"));
	}

	@Test
	public void accountTypeOpensTheQuery() throws Exception {
		MainActivity main = tab(startLoggedIn("13800000001", "123456"), 3);
		// An account type cell passes its LabelBean, with code and label, to the property query
		// screen.
		cell(main, R.id.type_grid_view, "水费").findViewById(R.id.adapter_image_item_container).performClick();
		Intent query = shadowOf(main).getNextStartedActivity();
		assertEquals(PropertyQueryActivity.class.getName(), query.getComponent().getClassName());
		LabelBean item = (LabelBean) query.getSerializableExtra("publicServerItem");
		assertEquals("3", item.getCode());
		assertEquals("水费", item.getLabel());
	}

	@Test
	public void tilesOpenTheirScreens() throws Exception {
		MainActivity main = tab(startLoggedIn("13800000001", "123456"), 0);
		Class<?>[] screens = { ThePublicServiceActivity.class, CleanFeedBackActivity.class, HousekeeperEvaluationActivity.class,
				ServiceSurveyActivity.class, MemberManageActivity.class, CarManageActivity.class };
		// Each tile is clicked on tab 0 and must start the screen at the same index of screens.
		for (int i = 0; i < TILES.length; i++) {
			main.findViewById(TILES[i]).performClick();
			started(main, screens[i]);
		}
	}

	@Test
	public void ordinaryMembersAreRefused() throws Exception {
		// The second member is an ordinary member. Every tile shows its own refusal toast, in
		// TILES order.
		MainActivity main = tab(startLoggedIn("13800000002", "654321"), 3);
		String[] toasts = { "普通用户，无法公共报修！", "普通用户，无法保洁反馈！", "普通用户，无法管家评价！", "普通用户，无法参与问卷调查！",
				"非户主无成员管理权限", "普通用户无车辆管理权限" };
		for (int i = 0; i < TILES.length; i++) {
			main.findViewById(TILES[i]).performClick();
			waitForToast(toasts[i]);
		}
		// Account queries are refused too, and after all these clicks nothing has been started.
		cell(main, R.id.type_grid_view, "水费").findViewById(R.id.adapter_image_item_container).performClick();
		waitForToast("普通用户不能操作");
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void guestsMustLogIn() throws Exception {
		// A guest is asked to log in for posting, and for every tile, with the messages in TILES
		// order.
		MainActivity main = tab(guest(), 1);
		main.findViewById(R.id.submit_login_button).performClick();
		waitForToast("你需要登录后才能发帖子！");
		String[] toasts = { "您还未登录,请先登录！", "您还未登录,请先登录！", "您还未登录,请先登录！", "您还未登录,请先登录！",
				"您需要登录后才能管理成员！", "您需要登录后才能管理车辆！" };
		for (int i = 0; i < TILES.length; i++) {
			main.findViewById(TILES[i]).performClick();
			waitForToast(toasts[i]);
		}
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void repairWithoutPhotos() throws Exception {
		ThePublicServiceActivity r = repair(startLoggedIn("13800000001", "123456"));
		String s = screen(r);
		// The reporter's house, name and phone come prefilled from the member.
		assertTrue(s, s.contains("1号楼1单元101") && s.contains("张三") && s.contains("13800000001"));
		assertFalse(r.submitButton.isEnabled());
		r.titleEdit.setText("路灯不亮");
		// A description of only spaces keeps submit disabled, just like an empty one.
		r.descriptionEdit.setText("  ");
		assertFalse(r.submitButton.isEnabled());
		r.descriptionEdit.setText("3号楼前路灯不亮");
		assertTrue(r.submitButton.isEnabled());
		r.submitButton.performClick();
		waitForToast("报修成功，我们会尽快处理!");
		assertTrue(r.isFinishing());
		// The stored row has the reporter's name and house and an empty picture list.
		JSONObject row = server.store.first("repairs", "title", "路灯不亮");
		assertEquals("3号楼前路灯不亮", row.getString("description"));
		assertEquals("张三", row.getString("person"));
		assertEquals("1号楼1单元101", row.getString("house_number"));
		assertEquals(0, row.getJSONArray("pics").length());
	}

	static void addPhoto(ThePublicServiceActivity r) {
		// Existing photos come before the add cell, so clicking index displayImages.size() picks
		// the add cell.
		int add = r.displayImages.size();
		r.imageGrid.performItemClick(r.imageGrid, add, add);
		// The second popup button starts an album pick, which is answered before the crop request
		// appears.
		popup().findViewById(R.id.popup_second_button).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(r).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(r).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(r).getNextStartedActivityForResult();
		shadowOf(r).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void refusedRepairWithPhotosStaysOnScreen() throws Exception {
		ThePublicServiceActivity r = repair(startLoggedIn("13800000001", "123456"));
		addPhoto(r);
		r.titleEdit.setText("电梯异响");
		r.descriptionEdit.setText("2号楼电梯运行时有异响");
		// Overrides the server's addRep handler with a refusal after the photo is added, so the
		// failure only meets the submit call.
		server.on("RepairsInfoController.do", "addRep", call -> StubServer.answer(false, "报修太频繁", null));
		r.submitButton.performClick();
		waitForToast("报修太频繁");
		assertFalse(r.isFinishing());
	}

	@Test
	public void repairWithPhotos() throws Exception {
		ThePublicServiceActivity r = repair(startLoggedIn("13800000001", "123456"));
		addPhoto(r);
		addPhoto(r);
		// The adapter holds the photos plus the add cell, so two photos give a count of 3.
		assertEquals(2, r.imageAdapter.getCount() - 1);
		// Long press on the first photo, then delete it.
		r.imageGrid.getOnItemLongClickListener().onItemLongClick(r.imageGrid, null, 0, 0);
		popup().findViewById(R.id.option1_button).performClick();
		assertEquals(1, r.displayImages.size());
		r.titleEdit.setText("电梯异响");
		r.descriptionEdit.setText("2号楼电梯运行时有异响");
		r.submitButton.performClick();
		waitForToast("报修成功，我们会尽快处理!");
		assertTrue(r.isFinishing());
		JSONObject row = server.store.first("repairs", "title", "电梯异响");
		assertEquals("2号楼电梯运行时有异响", row.getString("description"));
		// Only the remaining photo is uploaded with the repair.
		assertEquals(1, row.getJSONArray("pics").length());
	}

	@Test
	public void repairInstructionsAndPhone() throws Exception {
		ThePublicServiceActivity r = repair(startLoggedIn("13800000001", "123456"));
		// This view opens the instructions screen, whose title extra and body are checked.
		r.findViewById(R.id.layout_).performClick();
		UserRegistrationAgreementActivity explain = next(r, UserRegistrationAgreementActivity.class);
		assertEquals("办理说明", explain.getIntent().getStringExtra("title"));
		assertTrue(screen(explain).contains("\n公共部位报修：填写报修标题和内容，可附图片，物业将在24小时内安排人员处理。\n"));
		r.findViewById(R.id.rootView).performClick();
		// A click on the root view shows the repair phone in a popup, and the call starts from the
		// popup's message text.
		waitFor(() -> popupText().contains("010-81239010"));
		popup().findViewById(R.id.message_text).performClick();
		Intent call = shadowOf(r).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:010-81239010", call.getDataString());
		// Removing the first repair_phones row leaves the community without a repair phone, so the
		// same click now shows a toast.
		server.store.table("repair_phones").remove(0);
		r.findViewById(R.id.rootView).performClick();
		waitForToast("该小区没有报修电话");
	}
}
