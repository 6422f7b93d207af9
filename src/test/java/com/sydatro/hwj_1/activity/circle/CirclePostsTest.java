/*
 * Drives the community post screens end to end under Robolectric, against a stub server whose
 * store tables each test seeds and then inspects. The static helpers move through the app the way
 * a user would. communityTab opens the post-type grid inside the main shell, tapTile turns a grid
 * tile into the screen it starts, openType and openPost build on those two, and returnResult hands
 * a finished screen's result to the screen that started it. Each helper needs the activity the
 * previous one returned, so they chain in that order. Tests change store rows, or install failing
 * answers with server.on, before opening the screen that sends the request.
 */
package com.sydatro.hwj_1.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.LoginActivity;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.WelcomeActivity;
import com.sydatro.hwj_1.model.CompanyInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.StubServer;

/** Post types, post lists, a post's details, praise/collect, comments, reports, publishing, search. */
public class CirclePostsTest extends AppTest {

	/** Main shell → service tab → top tab "社区互动": the post type tiles. */
	static GridView communityTab(MainActivity main) throws Exception {
		// The service tab builds its content after the click, so the gallery is looked up again
		// inside the wait instead of being held from before.
		main.findViewById(R.id.service).performClick();
		waitFor(() -> main.findViewById(R.id.id_gallery) != null);
		((ViewGroup) main.findViewById(R.id.id_gallery)).getChildAt(1).performClick();
		final GridView grid = (GridView) main.findViewById(R.id.publicservice_type_grid);
		// The tiles come from a server reply, so the grid is returned only once its adapter holds
		// at least one tile.
		waitFor(() -> grid.getAdapter().getCount() > 0);
		return grid;
	}

	/** Taps the tile with this name and brings up the screen it opens. */
	static <T extends Activity> T tapTile(Activity host, GridView grid, String name, Class<T> cls) throws Exception {
		// Each tile is rebuilt with getView(i, null, grid) and matched by its title text, so the
		// match does not depend on which rows the grid has laid out.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View tile = grid.getAdapter().getView(i, null, grid);
			if (((TextView) tile.findViewById(R.id.imgTitleTv)).getText().toString().equals(name)) {
				// The click goes to the tile's inner layout, not to performItemClick on the grid,
				// so this helper relies on that inner view carrying the click handling.
				tile.findViewById(R.id.imageListLayout).performClick();
				return next(host, cls);
			}
		}
		// Fails the test with the missing name, instead of returning null to the caller.
		throw new AssertionError("no tile " + name);
	}

	/**
	 * Opens the list screen for one post type and waits until it has either hidden its list (the
	 * empty state) or loaded at least one post.
	 */
	static AllActivity openType(MainActivity main, String name) throws Exception {
		final AllActivity all = tapTile(main, communityTab(main), name, AllActivity.class);
		// This condition accepts both outcomes, so types with no posts do not make the wait hang.
		waitFor(() -> all.listView.getVisibility() != View.VISIBLE || all.postList.size() > 0);
		return all;
	}

	/** Taps the list row showing this theme and brings up the post's details. */
	static CircleDetailsActivity openPost(AllActivity all, String theme) throws Exception {
		for (int i = 0; i < all.postList.size(); i++) {
			if (((CompanyInfo) all.postList.get(i)).getAddress().equals(theme)) {
				// ListView item positions count header views, so the data index is shifted by
				// getHeaderViewsCount before clicking; with one header, post 0 is clicked at
				// position 1.
				int pos = i + all.listView.getHeaderViewsCount();
				all.listView.performItemClick(null, pos, all.listView.getItemIdAtPosition(pos));
				final CircleDetailsActivity d = next(all, CircleDetailsActivity.class);
				// The details screen fills its title from a later reply, so the helper returns
				// only after the theme text matches.
				waitFor(() -> text(d, R.id.thme_name).equals(theme));
				return d;
			}
		}
		// Raised when no loaded row carries this theme, for example when the post sits on a page
		// that has not been fetched yet.
		throw new AssertionError("no post " + theme);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String screen(Activity a) {
		return screenText(a.getWindow().getDecorView());
	}

	/** Hands the finished screen's result back to the screen that started it. */
	static void returnResult(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		// The request intent names the finished screen's class so that it lines up with the
		// request the target made; the code and data are read back from the finished activity's
		// shadow.
		shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(),
				shadowOf(from).getResultIntent());
	}

	/**
	 * Builds a post row in the shape the stub store holds, with an empty pics array and content
	 * derived from the theme.
	 */
	static JSONObject post(String id, String type, String community, String member, String theme) throws Exception {
		// The day digit is id % 9 + 1, which always lies between 1 and 9 and so stays one digit
		// after the fixed "0": id "10" gives 2 and id "18" gives 1. An id that is not a number
		// makes parseInt throw.
		return new JSONObject().put("id", id).put("community_id", community).put("member_no", member)
				.put("post_type_id", type).put("theme", theme).put("post_comment", theme + "的内容")
				.put("pubtime", "2015-04-0" + (Integer.parseInt(id) % 9 + 1) + " 10:00").put("pics", new JSONArray());
	}

	/**
	 * Fakes a pull-to-refresh gesture: press at y=100, drag to y=400 ten milliseconds later,
	 * release there, a 300-pixel downward drag that all shares one down time.
	 */
	static void pullDown(View list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	@Test
	public void postTypesShowAsTilesAndOpenTheirLists() throws Exception {
		// With this extra type the grid shows six tiles; the type has no posts, so its list screen
		// shows the empty hint and hides the list.
		server.store.table("post_types").put(new JSONObject().put("id", "9").put("post_type_name", "装修交流")
				.put("post_type_logo", "").put("post_type_color_pic", ""));
		MainActivity main = startLoggedIn("13800000001", "123456");
		GridView grid = communityTab(main);
		assertEquals(6, grid.getAdapter().getCount());
		AllActivity all = tapTile(main, grid, "装修交流", AllActivity.class);
		assertEquals("9", all.postTypeId);
		waitFor(() -> all.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		assertTrue(screen(all).contains("装修交流\n"));
		assertTrue(screen(all).contains("暂无帖子"));
		assertEquals(View.GONE, all.listView.getVisibility());

		// The circle home grid (started by no code) shows the same types and routes the same way.
		final CircleFragmentActvity home = Robolectric.buildActivity(CircleFragmentActvity.class).setup().get();
		final GridView homeGrid = (GridView) home.findViewById(R.id.type_grid_view);
		waitFor(() -> homeGrid.getAdapter().getCount() == 6);
		// The tile title is passed through to the list screen, which the title field checks.
		assertEquals("邻里互助", tapTile(home, homeGrid, "邻里互助", AllActivity.class).title);
		CirclePublishPostActivity p = click(home, R.id.publish_button, CirclePublishPostActivity.class);
		// Publishing from the circle home marks the request with type "main".
		assertEquals("main", p.getIntent().getStringExtra("type"));
	}

	@Test
	public void postsOfOneTypePageAndRefresh() throws Exception {
		// Ids 10 to 20 make eleven posts of type 4 in community 1, one more than the first page
		// shows.
		for (int i = 10; i < 21; i++) {
			server.store.table("posts").put(post(String.valueOf(i), "4", "1", "10002", "亲子话题" + i));
		}
		// Same type but community 2, so it must never show for this community-1 user.
		server.store.table("posts").put(post("21", "4", "2", "10002", "别的小区的帖子"));
		MainActivity main = startLoggedIn("13800000001", "123456");
		final AllActivity all = openType(main, "亲子教育");
		waitFor(() -> all.postList.size() == 10);
		String shown = screen(all);
		// The first page leads with id 20, the newest, followed by member 10002's name.
		assertTrue(shown.contains("亲子话题20\n李四\n"));
		assertFalse(shown.contains("别的小区的帖子"));

		// Tapping the footer fetches the next page, which holds only the eleventh post, id 10,
		// appended at index 10.
		all.listView.footerView.performClick();
		waitFor(() -> all.postList.size() == 11);
		assertEquals("亲子话题10", ((CompanyInfo) all.postList.get(10)).getAddress());

		// With twelve matching posts now stored, the refresh count of 10 shows that a pull-down
		// reloads the first page in place of the old rows rather than appending to them.
		server.store.table("posts").put(post("22", "4", "1", "10001", "新发的亲子帖"));
		pullDown(all.listView);
		waitFor(() -> all.postList.size() == 10);
		assertTrue(screen(all).contains("新发的亲子帖\n张三\n"));
	}

	@Test
	public void listFailureShowsTheServerMessage() throws Exception {
		MainActivity main = startLoggedIn("13800000001", "123456");
		GridView grid = communityTab(main);
		// The failure answer is installed before the tile is tapped, so the very first list
		// request receives it.
		server.on("postAppController.do", "queryPosts", call -> StubServer.answer(false, "帖子列表维护中", null));
		tapTile(main, grid, "二手市场", AllActivity.class);
		waitForToast("帖子列表维护中");
	}

	@Test
	public void detailsShowThePostAndPageItsComments() throws Exception {
		// Comments 2 to 12 add eleven to the seeded comment on post 1, twelve in all, which the
		// count text shows.
		for (int i = 2; i <= 12; i++) {
			server.store.table("post_comments").put(new JSONObject().put("id", String.valueOf(i)).put("post_id", "1")
					.put("member_no", "10001").put("comment_txt", "第" + i + "条回复").put("comment_time", "2015-03-03 10:00"));
		}
		MainActivity main = startLoggedIn("13800000002", "654321");
		final CircleDetailsActivity d = openPost(openType(main, "二手市场"), "九成新婴儿车转让");
		String shown = screen(d);
		assertTrue(shown.contains("宝宝长大了用不上，九成新，小区内自提，价格面议。"));
		assertTrue(shown.contains("张三\n2015-03-02 10:20"));
		assertEquals("12", text(d, R.id.comment_count_text));
		assertEquals(View.GONE, d.findViewById(R.id.pics_layout).getVisibility());
		final LinearLayout comments = (LinearLayout) d.findViewById(R.id.comment_list_layout);
		// Only the first page of ten is attached, newest first, so the oldest seeded comment is
		// not yet shown.
		assertEquals(10, comments.getChildCount());
		assertTrue(shown.contains("第12条回复"));
		assertFalse(shown.contains("请问多少钱？"));

		// Scrolling the scroll view to its far end triggers loading of the remaining two comments.
		d.findViewById(R.id.about_circle_scroll).scrollTo(0, 100000);
		waitFor(() -> comments.getChildCount() == 12);
		assertTrue(screen(d).contains("李四\n2015-03-02 11:00\n请问多少钱？"));
	}

	@Test
	public void praiseAndCollectToggleAndUpdateTheList() throws Exception {
		MainActivity main = startLoggedIn("13800000002", "654321");
		AllActivity all = openType(main, "二手市场");
		CircleDetailsActivity d = openPost(all, "九成新婴儿车转让");
		// On the details screen the share_layout view works as the praise button.
		d.findViewById(R.id.share_layout).performClick();
		waitForToast("点赞成功");
		assertEquals("1", text(d, R.id.praise_count_text));
		assertTrue(d.findViewById(R.id.praise_image).isSelected());
		assertNotNull(server.store.first("praises", "member_no", "10002", "module", "PRAISE_POST", "thing_id", "1"));
		d.findViewById(R.id.collect_layout).performClick();
		waitForToast("收藏成功");
		// A second tap on collect removes the collect, so the count returns to 0 and the store row
		// is deleted.
		d.findViewById(R.id.collect_layout).performClick();
		waitForToast("已取消收藏");
		assertEquals("0", text(d, R.id.collect_count_text));
		assertFalse(d.findViewById(R.id.collect_image).isSelected());
		assertNull(server.store.first("collects", "member_no", "10002", "thing_id", "1"));

		// Leaving through back_text finishes the screen with a result that the list screen applies
		// to its cached row.
		d.findViewById(R.id.back_text).performClick();
		returnResult(d, all);
		CompanyInfo row = (CompanyInfo) all.postList.get(0);
		assertEquals("1", row.getWebsite());
		assertEquals("1", row.getNote());
	}

	@Test
	public void postActionsNeedALogin() throws Exception {
		// The guest path: welcome leads to login, and skipping login opens the main shell with no
		// member logged in.
		LoginActivity login = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
		login.findViewById(R.id.skipButton).performClick();
		MainActivity main = next(login, MainActivity.class);
		AllActivity all = openType(main, "二手市场");
		// On the list screen hot_label is the publish entry; as a guest each action below only
		// shows a toast.
		all.findViewById(R.id.hot_label).performClick();
		assertTrue(ShadowToast.showedToast("你需要登录后才能发帖子！"));
		CircleDetailsActivity d = openPost(all, "九成新婴儿车转让");
		d.findViewById(R.id.share_layout).performClick();
		assertTrue(ShadowToast.showedToast("您还未登录无法点赞！"));
		d.findViewById(R.id.collect_layout).performClick();
		assertTrue(ShadowToast.showedToast("您还未登录无法收藏！"));
		d.findViewById(R.id.comment_layout).performClick();
		assertTrue(ShadowToast.showedToast("您还未登录无法评论！"));
		d.findViewById(R.id.share_text).performClick();
		assertTrue(ShadowToast.showedToast("您还未登录无法举报！"));
		d.findViewById(R.id.head_image).performClick();
		assertTrue(ShadowToast.showedToast("您未登录不能查看他的资料，请登录后查看！"));
		// No screen was started and no praise was stored, so each guard stops before any request
		// is made.
		assertNull(shadowOf(d).getNextStartedActivity());
		assertTrue(server.store.find("praises").isEmpty());
	}

	@Test
	public void commentIsStoredAndShown() throws Exception {
		MainActivity main = startLoggedIn("13800000001", "123456");
		final CircleDetailsActivity d = openPost(openType(main, "邻里互助"), "周末有人一起拼车去机场吗");
		CommentActivity c = click(d, R.id.comment_layout, CommentActivity.class);
		// Submit stays disabled until the input has text.
		assertFalse(c.submitButton.isEnabled());
		c.commentInput.setText("我也去，算我一个");
		c.submitButton.performClick();
		waitForToast("评论成功!");
		JSONObject stored = server.store.first("post_comments", "post_id", "2", "member_no", "10001");
		assertEquals("我也去，算我一个", stored.getString("comment_txt"));
		returnResult(c, d);
		// The expected line is built from the stored comment_time, so the check holds whatever
		// clock time the server recorded.
		waitFor(() -> screen(d).contains("张三\n" + stored.getString("comment_time") + "\n我也去，算我一个"));
		assertEquals("1", text(d, R.id.comment_count_text));
	}

	@Test
	public void blankCommentIsRefused() throws Exception {
		MainActivity main = startLoggedIn("13800000001", "123456");
		CircleDetailsActivity d = openPost(openType(main, "邻里互助"), "周末有人一起拼车去机场吗");
		CommentActivity c = click(d, R.id.comment_layout, CommentActivity.class);
		// Spaces alone pass the empty-input check but are refused on submit; the screen stays open
		// and nothing is stored.
		c.commentInput.setText("   ");
		c.submitButton.performClick();
		waitForToast("评论失败!");
		assertFalse(c.isFinishing());
		assertTrue(server.store.find("post_comments", "post_id", "2").isEmpty());
	}

	@Test
	public void reportNeedsAReasonAndIsStored() throws Exception {
		MainActivity main = startLoggedIn("13800000002", "654321");
		CircleDetailsActivity d = openPost(openType(main, "宠物天地"), "捡到一只小白狗");
		final ReportActivity r = click(d, R.id.share_text, ReportActivity.class);
		// The four report reasons come from a server reply, so the test waits for all of them
		// before tapping.
		waitFor(() -> r.reportDefines.size() == 4);
		assertTrue(screen(r).contains("垃圾广告\n色情低俗\n人身攻击\n虚假信息"));
		r.findViewById(R.id.report_submit).performClick();
		assertTrue(ShadowToast.showedToast("您未选择举报原因，请选择举报原因后提交！"));
		ListView list = (ListView) r.findViewById(R.id.report_list);
		// Tapping the same row twice deselects it, so submitting again still gives the no-reason
		// warning.
		list.performItemClick(null, 3, 3);
		list.performItemClick(null, 3, 3);
		r.findViewById(R.id.report_submit).performClick();
		assertTrue(ShadowToast.showedToast("您未选择举报原因，请选择举报原因后提交！"));
		// The row at index 2 is stored as define id "3", the id that row carries in the seeded
		// defines.
		list.performItemClick(null, 2, 2);
		r.findViewById(R.id.report_submit).performClick();
		waitForToast("举报成功!");
		assertTrue(r.isFinishing());
		JSONObject stored = server.store.first("post_reports", "post_id", "3");
		assertEquals("10002", stored.getString("member_no"));
		assertEquals("3", stored.getString("post_report_define_id"));
	}

	@Test
	public void publishWithAChosenClassThenListIt() throws Exception {
		// Clearing the static cache forces the class chooser to fetch the types itself instead of
		// reusing ones a circle home might have loaded.
		CircleFragmentActvity.postTypes = null; // as in the app, where the circle home is never opened
		MainActivity main = startLoggedIn("13800000001", "123456");
		communityTab(main);
		// submit_login_button on the main shell opens the publish screen; it exists only after
		// communityTab has loaded the service tab.
		final CirclePublishPostActivity p = click(main, R.id.submit_login_button, CirclePublishPostActivity.class);
		// Submit is enabled only once both the theme and the content have text, as the next steps
		// confirm.
		assertFalse(p.submitLayout.isEnabled());
		final CircleClassChooseActivity cc = click(p, R.id.type_layout, CircleClassChooseActivity.class);
		// Five rows: "全部" followed by the four seeded types.
		waitFor(() -> cc.postTypes.size() == 5);
		ListView classes = (ListView) cc.findViewById(R.id.class_listview);
		assertTrue(screen(cc).contains("全部\n二手市场\n邻里互助\n宠物天地\n亲子教育"));
		// The row is found by rendered title, and the click passes that row view so the chooser
		// reads the name it shows.
		for (int i = 0; i < classes.getAdapter().getCount(); i++) {
			View row = classes.getAdapter().getView(i, null, classes);
			if (((TextView) row.findViewById(R.id.simIC_title)).getText().toString().equals("宠物天地")) {
				classes.performItemClick(row, i, i);
			}
		}
		returnResult(cc, p);
		assertEquals("宠物天地", p.circleEdit.getText().toString());
		p.themeEdit.setText("寻狗启事");
		assertFalse(p.submitLayout.isEnabled());
		p.contentEdit.setText("走丢一只小黑狗，有见到的请联系我");
		assertTrue(p.submitLayout.isEnabled());
		p.submitButton.performClick();
		waitForToast("帖子发表成功!");
		assertTrue(p.isFinishing());
		JSONObject stored = server.store.first("posts", "theme", "寻狗启事");
		// The chosen type name maps to post_type_id "3", and member and community come from the
		// logged-in user.
		assertEquals("3", stored.getString("post_type_id"));
		assertEquals("10001", stored.getString("member_no"));
		assertEquals("1", stored.getString("community_id"));
		assertEquals("走丢一只小黑狗，有见到的请联系我", stored.getString("post_comment"));

		// The main shell's grid is reused from the earlier communityTab call; the type now holds
		// one seeded post and the new one.
		AllActivity all = tapTile(main, (GridView) main.findViewById(R.id.publicservice_type_grid), "宠物天地", AllActivity.class);
		waitFor(() -> all.postList.size() == 2);
		assertTrue(screen(all).contains("寻狗启事\n张三\n"));
	}

	/** Adds one photo as the user does: the add cell, the gallery button, the picked picture, the crop. */
	static void addPhoto(CirclePublishPostActivity p) {
		// The add cell sits right after the existing previews, so its position equals
		// previewList.size(): 0 for the first photo, 3 for the fourth.
		p.imageGrid.performItemClick(p.imageGrid, p.previewList.size(), p.previewList.size());
		// The popup's second button picks from the gallery; the two receiveResult calls must
		// follow the order of the requests, pick first and then crop.
		p.imageMenu.getContentView().findViewById(R.id.popup_second_button).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop result carries a 30 by 30 bitmap in the "data" extra, which the publish screen
		// takes as the photo.
		shadowOf(p).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void publishWithPhotosFromTheTypeList() throws Exception {
		MainActivity main = startLoggedIn("13800000002", "654321");
		final AllActivity all = openType(main, "邻里互助");
		CirclePublishPostActivity p = click(all, R.id.hot_label, CirclePublishPostActivity.class);
		// Started from a type list, the circle field is filled with that type and locked.
		assertEquals("邻里互助", p.circleEdit.getText().toString());
		assertFalse(p.circleEdit.isEnabled());
		for (int i = 0; i < 4; i++) {
			addPhoto(p);
		}
		assertEquals(4, p.uploadPaths.size());
		// With four photos in place, position 4 is where the add cell would be, and the tap only
		// warns about the limit.
		p.imageGrid.performItemClick(p.imageGrid, 4, 4);
		assertTrue(ShadowToast.showedToast("最多只能添加4张图片！"));
		// Long-pressing photo 1 and choosing option1 removes it, leaving three.
		p.imageGrid.getOnItemLongClickListener().onItemLongClick(p.imageGrid, null, 1, 1);
		p.pickerDialog.getContentView().findViewById(R.id.option1_button).performClick();
		assertEquals(3, p.uploadPaths.size());
		p.themeEdit.setText("借梯子");
		p.contentEdit.setText("家里换灯泡，谁有梯子借用一下");
		p.submitButton.performClick();
		waitForToast("帖子发表成功!");
		JSONObject stored = server.store.first("posts", "theme", "借梯子");
		assertEquals("2", stored.getString("post_type_id"));
		assertEquals(3, stored.getJSONArray("pics").length());

		returnResult(p, all);
		waitFor(() -> all.postList.size() == 2);
		final CircleDetailsActivity d = openPost(all, "借梯子");
		waitFor(() -> d.findViewById(R.id.pics_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, d.findViewById(R.id.pic3).getVisibility());
		// Three pictures fill pic1 to pic3, and pic4 stays hidden.
		assertEquals(View.GONE, d.findViewById(R.id.pic4).getVisibility());
		d.findViewById(R.id.pic2).performClick();
		Intent viewer = shadowOf(d).getNextStartedActivity();
		// Tapping pic2 opens the viewer at index 1, with the stored picture paths passed as the
		// data array.
		assertEquals(1, viewer.getIntExtra("position", -1));
		assertEquals(stored.getJSONArray("pics").getString(1), viewer.getStringArrayExtra("data")[1]);
	}

	@Test
	public void cancelledReplaceKeepsThePhoto() throws Exception {
		MainActivity main = startLoggedIn("13800000002", "654321");
		CirclePublishPostActivity p = click(openType(main, "邻里互助"), R.id.hot_label, CirclePublishPostActivity.class);
		addPhoto(p);
		p.imageGrid.getOnItemLongClickListener().onItemLongClick(p.imageGrid, null, 0, 0);
		// option2 starts a replacement through the photo menu; cancelling it keeps the old photo,
		// so one more addPhoto makes two.
		p.pickerDialog.getContentView().findViewById(R.id.option2_button).performClick();
		p.imageMenu.getContentView().findViewById(R.id.popup_cancel_button).performClick();
		addPhoto(p);
		assertEquals(2, p.uploadPaths.size());
	}

	@Test
	public void longTitleWarnsAndServerRefusalIsShown() throws Exception {
		MainActivity main = startLoggedIn("13800000001", "123456");
		CirclePublishPostActivity p = click(openType(main, "二手市场"), R.id.hot_label, CirclePublishPostActivity.class);
		p.contentEdit.setText("内容");
		StringBuilder title = new StringBuilder();
		for (int i = 0; i < 50; i++) {
			title.append('字');
		}
		// Fifty characters is enough to raise the length warning as the text changes.
		p.themeEdit.setText(title);
		assertTrue(ShadowToast.showedToast("请将标题限制50个字符内！"));
		server.on("postAppController.do", "publishPost", call -> StubServer.answer(false, "发帖太频繁", null));
		p.submitButton.performClick();
		waitForToast("发帖太频繁");
		assertFalse(p.isFinishing());
		// with a photo the post goes through the uploader; refused, it stays on screen as well
		ShadowToast.reset();
		addPhoto(p);
		p.submitButton.performClick();
		waitForToast("发帖太频繁");
		assertFalse(p.isFinishing());
	}

	@Test
	public void searchWithLocalHistory() throws Exception {
		// Deleting the history file makes the screen start with no saved searches.
		new File(HuiWanJiaApplication.appRootPath + "search.txt").delete();
		MainActivity main = startLoggedIn("13800000001", "123456");
		AllActivity all = openType(main, "二手市场");
		final CircleSearchActivity s = click(all, R.id.keyword_view, CircleSearchActivity.class);
		assertEquals("您还没有搜索记录！", text(s, R.id.search_history_hint));
		s.searchEdit.requestFocus();
		s.searchEdit.setText("小白狗");
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> s.resultAdapter.getCount() == 1);
		assertEquals("来自二手市场的搜索结果", text(s, R.id.search_hint));
		assertTrue(screen(s).contains("捡到一只小白狗\n张三\n"));
		s.searchEdit.setText("没有这种帖子");
		// Only key-up is sent here and the search still runs, so key-up alone starts it.
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> s.resultAdapter.getCount() == 0);
		assertEquals("暂未搜索到\"没有这种帖子\"的相关结果", text(s, R.id.search_hint));

		final CircleSearchActivity again = click(all, R.id.keyword_view, CircleSearchActivity.class);
		// Both queries were saved, including the one with no results.
		assertEquals(2, again.searchHistory.size());
		assertEquals("清除历史记录...", text(again, R.id.search_history_hint));
		ListView history = (ListView) again.findViewById(R.id.search_history_list);
		// History row 0 holds "小白狗"; tapping it refills the input and runs the search again.
		history.performItemClick(null, 0, 0);
		waitFor(() -> again.resultAdapter.getCount() == 1);
		assertEquals("小白狗", again.searchEdit.getText().toString());
		again.findViewById(R.id.search_history_hint).performClick();
		assertEquals("您还没有搜索记录！", text(again, R.id.search_history_hint));
		// A freshly built search screen also shows no history, so clearing the list also cleared
		// the saved file.
		assertEquals(0, Robolectric.buildActivity(CircleSearchActivity.class, again.getIntent()).setup().get().searchHistory.size());
	}
}
