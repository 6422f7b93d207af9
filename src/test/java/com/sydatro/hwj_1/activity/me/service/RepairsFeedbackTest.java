/*
 * Robolectric tests that drive the cleaning-feedback screen, the housekeeper rating screen, the
 * member's repair list and the building pickers against the stub server's in-memory tables. Each
 * test logs in and reaches its screen through the ServiceBase helpers. It then types, clicks and
 * answers the picker and crop requests, and checks toasts, views and the rows the server stored.
 * Any change to the store that a screen reads when it opens must come before the helper that opens
 * it, because the screen loads its data on start.
 */
package com.sydatro.hwj_1.activity.me.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.login.UserRegistrationAgreementActivity;
import com.sydatro.hwj_1.activity.me.EvaluateActivity;
import com.sydatro.hwj_1.activity.me.HouseHeadCertificationActivity;
import com.sydatro.hwj_1.view.utils.MyListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import server.StubServer;

/** Cleaning feedback, the housekeeper, my repair requests, the building pickers. */
public class RepairsFeedbackTest extends ServiceBase {

	private CleanFeedBackActivity feedback() throws Exception {
		// Top tab 2 of the service tab holds the property-service tile, and that tile leads to the
		// cleaning-feedback screen.
		return click(serviceTab(2), R.id.property_service_layout, CleanFeedBackActivity.class);
	}

	/** Picks a photo from the album through the screen's picker and crop steps. */
	private static void addPhoto(CleanFeedBackActivity f) throws Exception {
		// Photos already shown fill the grid cells before the add cell, so the add cell sits at
		// this index. With no photos it is cell 0; after one photo it is cell 1.
		final int cell = f.imageDisplayList.size();
		// Waits until the add cell is laid out, since getChildAt would otherwise return null.
		waitFor(() -> f.imageGrid.getChildCount() > cell);
		f.imageGrid.performItemClick(f.imageGrid.getChildAt(cell), cell, cell);
		// The popup's second button takes the album path, which is why the next request answered
		// is a PICK and not a camera capture.
		popupClick(R.id.popup_second_button);
		// The pick must be answered before the crop is requested, because the screen only starts
		// the crop once it has the picked URI.
		answer(f, "android.intent.action.PICK", new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		answer(f, "com.android.camera.action.CROP",
				new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
		// Each pass must add exactly one stored path, so calling this helper repeatedly builds up
		// photos one at a time.
		assertEquals(cell + 1, f.imagePathList.size());
	}

	/**
	 * The first member logs in, and the feedback and repair rows checked later carry that member's
	 * number, 10001.
	 */
	private MyServiceActivity myRepairs() throws Exception {
		// Only logged-in householders get the householder row, so a fresh login comes before the
		// Me tab.
		final MainActivity main = startLoggedIn("13800000001", "123456");
		main.findViewById(R.id.me).performClick();
		waitFor(() -> main.findViewById(R.id.me_fragment_householder) != null);
		return click(main, R.id.me_fragment_householder, MyServiceActivity.class);
	}

	/**
	 * Seeds a pending, unevaluated repair with no pictures for member 10001 in community 1. Rows
	 * added after the list has loaded only show after a refresh.
	 */
	private void repair(int id, String title, String time) throws Exception {
		server.store.table("repairs").put(new JSONObject().put("id", id).put("community_id", "1").put("member_no", "10001")
				.put("house_number", "1号楼1单元101").put("title", title).put("description", title).put("pics", new JSONArray())
				.put("time", time).put("state", "0").put("is_evaluation", "0"));
	}

	@Test
	public void feedbackWithAPhotoReachesTheServer() throws Exception {
		CleanFeedBackActivity f = feedback();
		// Submit stays disabled until both the title and the content are filled. A title alone
		// keeps it off.
		assertFalse(f.submitButton.isEnabled());
		type(f, R.id.add_feedback_title_input, "楼道脏");
		assertFalse(f.submitButton.isEnabled());
		type(f, R.id.add_feedback_content_input, "三楼有垃圾");
		assertTrue(f.submitButton.isEnabled());
		addPhoto(f);
		f.submitButton.performClick();
		waitForToast("反馈成功!");
		JSONObject sent = row("clean_feedbacks", "member_no", "10001");
		// Joining title, content and picture count into one string lets a single assertion report
		// all three on failure.
		assertEquals("楼道脏|三楼有垃圾|1", sent.optString("title") + "|" + sent.optString("content") + "|" + sent.optJSONArray("pics").length());
		assertTrue(f.isFinishing());
	}

	@Test
	public void refusedFeedbackWithAPhotoStaysOnScreen() throws Exception {
		CleanFeedBackActivity f = feedback();
		type(f, R.id.add_feedback_title_input, "楼道脏");
		type(f, R.id.add_feedback_content_input, "三楼有垃圾");
		addPhoto(f);
		// Replaces the server's feedBackCleaner handler with a refusal. The screen shows the
		// server's message and does not finish. It is set after the photo so that only the submit
		// call meets it.
		server.on("RepairsInfoController.do", "feedBackCleaner", call -> StubServer.answer(false, "反馈太频繁", null));
		f.submitButton.performClick();
		waitForToast("反馈太频繁");
		assertFalse(f.isFinishing());
	}

	@Test
	public void feedbackTakesAtMostFourPhotos() throws Exception {
		CleanFeedBackActivity f = feedback();
		for (int i = 0; i < 4; i++) {
			addPhoto(f);
		}
		// Four photos plus the add cell make five cells, and the add cell is at index 4.
		waitFor(() -> f.imageGrid.getChildCount() == 5);
		// A fifth add attempt shows the limit toast instead of the popup. The submitted row still
		// carries exactly the four stored photos.
		f.imageGrid.performItemClick(f.imageGrid.getChildAt(4), 4, 4);
		waitForToast("最多只能添加4张图片！");
		type(f, R.id.add_feedback_title_input, "垃圾桶满了");
		type(f, R.id.add_feedback_content_input, "北门垃圾桶");
		f.submitButton.performClick();
		waitForToast("反馈成功!");
		assertEquals(4, row("clean_feedbacks", "title", "垃圾桶满了").optJSONArray("pics").length());
	}

	@Test
	public void explanationOpensTheFeedbackNotes() throws Exception {
		CleanFeedBackActivity f = feedback();
		// The view with this id opens the notes screen, which receives its heading in the title
		// extra and its body in the context extra.
		UserRegistrationAgreementActivity notes = click(f, R.id.add_photo_layout, UserRegistrationAgreementActivity.class);
		assertEquals("反馈说明", notes.getIntent().getStringExtra("title"));
		assertTrue(notes.getIntent().getStringExtra("context").contains("保洁反馈：描述需要保洁的位置和问题"));
	}

	@Test
	public void cleaningPhoneIsShownAndCalled() throws Exception {
		CleanFeedBackActivity f = feedback();
		f.findViewById(R.id.call_anchor).performClick();
		// The phone is shown in a popup first. The call only starts when the popup's message text
		// is clicked.
		waitFor(() -> f.callPopup.isShowing());
		assertTrue(screenText(popup()).contains("010-81239020"));
		popupClick(R.id.message_text);
		Intent call = shadowOf(f).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-81239020", call.getDataString());
	}

	@Test
	public void communityWithoutACleaningPhone() throws Exception {
		// An empty repair_phones table before the screen opens leaves it no number, so the anchor
		// shows a toast and no popup.
		server.store.tables.put("repair_phones", new JSONArray());
		CleanFeedBackActivity f = feedback();
		f.findViewById(R.id.call_anchor).performClick();
		waitForToast("该小区没有保洁电话");
	}

	@Test
	public void housekeeperIsRatedOnce() throws Exception {
		MainActivity main = serviceTab(0);
		HousekeeperEvaluationActivity h = click(main, R.id.shortcut_function_layout_1, HousekeeperEvaluationActivity.class);
		waitShown(h, "赵管家");
		assertTrue(screen(h).contains("13900000001"));
		// Validation checks the stars before the comment. The first submit fails on the missing
		// rating, and the second, with four stars, fails on the empty comment.
		h.findViewById(R.id.btn_report).performClick();
		waitForToast("请评星级");
		RatingBar stars = (RatingBar) h.findViewById(R.id.ratingBar_housekeeper);
		stars.setRating(4);
		h.findViewById(R.id.btn_report).performClick();
		waitForToast("评价不能为空");
		type(h, R.id.edt_jianyi, "服务很周到");
		h.findViewById(R.id.btn_report).performClick();
		waitForToast("评价成功");
		JSONObject said = row("housekeeper_discussions", "member_no", "10001");
		assertEquals("H1|4|服务很周到", said.optString("steward_no") + "|" + said.optString("satisfaction") + "|" + said.optString("content"));
		// Reopening the screen shows the saved rating and comment with the input disabled, so a
		// member rates a housekeeper only once.
		HousekeeperEvaluationActivity again = click(main, R.id.shortcut_function_layout_1, HousekeeperEvaluationActivity.class);
		waitShown(again, "服务很周到");
		assertEquals(4f, ((RatingBar) again.findViewById(R.id.ratingBar_housekeeper)).getRating(), 0);
		assertFalse(again.findViewById(R.id.edt_jianyi).isEnabled());
	}

	@Test
	public void communityWithoutAHousekeeper() throws Exception {
		// With no housekeeper the screen shows its empty view and hides the report button, so no
		// rating can be sent.
		server.store.tables.put("housekeepers", new JSONArray());
		HousekeeperEvaluationActivity h = click(serviceTab(0), R.id.shortcut_function_layout_1, HousekeeperEvaluationActivity.class);
		waitForToast("该小区暂无管家");
		assertEquals(View.VISIBLE, h.findViewById(R.id.contentEmpty).getVisibility());
		assertEquals(View.GONE, h.findViewById(R.id.btn_report).getVisibility());
	}

	@Test
	public void myRepairsPageRefreshAndLoadMore() throws Exception {
		// Eight seeded repairs plus the four in the fixture make 12. The first page holds 10 and
		// the footer loads the last 2.
		for (int i = 0; i < 8; i++) {
			repair(20 + i, "报修" + i, "2015-02-0" + (i + 1) + " 08:00");
		}
		MyServiceActivity mine = myRepairs();
		waitFor(() -> mine.serviceList.size() == 10);
		MyListView list = mine.listView;
		// The seeded rows are older than the fixture's newest repair, so that repair is expected
		// at row 1 of the first page.
		assertTrue(screenText(row(list, 1)).contains("窗户关不严\n申请时间：2015-03-06 10:00"));
		list.footerView.performClick();
		waitFor(() -> mine.serviceList.size() == 12);
		// Added after both pages loaded, this repair only appears once the list is refreshed.
		repair(40, "电梯异响", "2015-03-08 09:00");
		long t = SystemClock.uptimeMillis();
		// A pull-down gesture is used: down at y 100, twenty moves from 120 to 500 in steps of 20,
		// then up. The list is dragged far enough to trigger its refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		for (int y = 120; y <= 500; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 500, 0));
		// The refresh drops back to a first page of 10, with the new repair now at the top row.
		waitFor(() -> mine.serviceList.size() == 10 && screenText(row(list, 1)).contains("电梯异响"));
	}

	@Test
	public void noRepairsShowsTheEmptyView() throws Exception {
		server.store.tables.put("repairs", new JSONArray());
		MyServiceActivity mine = myRepairs();
		waitFor(() -> mine.findViewById(R.id.empty_rl).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, mine.listView.getVisibility());
	}

	@Test
	public void repairDetailShowsTheEvaluation() throws Exception {
		MyServiceActivity mine = myRepairs();
		// With no seeded rows the member has only the fixture's four repairs.
		waitFor(() -> mine.serviceList.size() == 4);
		mine.listView.performItemClick(row(mine.listView, 4), 4, 4);
		ServiceContextActivity detail = next(mine, ServiceContextActivity.class);
		waitShown(detail, "厨房水管漏水");
		String s = screen(detail);
		assertTrue(s, s.contains("已完成") && s.contains("阳光花园") && s.contains("1号楼1单元101") && s.contains("厨房水槽下的水管接口漏水。")
				&& s.contains("已更换水管接口。") && s.contains("师傅很专业，修得很快。"));
		assertEquals(5f, ((RatingBar) detail.findViewById(R.id.service_context_rating)).getRating(), 0);
	}

	@Test
	public void finishedRepairIsEvaluated() throws Exception {
		// Both pages are loaded first, so that the list holds the finished repair whose action
		// button is checked.
		for (int i = 0; i < 8; i++) {
			repair(20 + i, "报修" + i, "2015-02-0" + (i + 1) + " 08:00");
		}
		MyServiceActivity mine = myRepairs();
		waitFor(() -> mine.serviceList.size() == 10);
		mine.listView.footerView.performClick();
		waitFor(() -> mine.serviceList.size() == 12);
		View button = row(mine.listView, 3).findViewById(R.id.check_card_action);
		// Row 3 offers evaluation and row 4 does not, so the action shows only for repairs that
		// can still be rated.
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.GONE, row(mine.listView, 4).findViewById(R.id.check_card_action).getVisibility());
		button.performClick();
		EvaluateActivity evaluate = next(mine, EvaluateActivity.class);
		((RatingBar) evaluate.findViewById(R.id.ratingbar)).setRating(4);
		type(evaluate, R.id.content_input, "修得及时");
		evaluate.findViewById(R.id.back_submit).performClick();
		waitForToast("评价成功!");
		JSONObject done = row("repairs", "title", "楼道灯不亮");
		assertEquals("1|4|修得及时", done.optString("is_evaluation") + "|" + done.optString("evaluation_value") + "|" + done.optString("evaluation_content"));
		// Handing the evaluation result back makes the list reload its first page. The test pairs
		// list row 3 with serviceList index 2, and waits for that item to report "1", the
		// is_evaluation value just stored.
		giveBack(mine, evaluate);
		waitFor(() -> "1".equals(((com.sydatro.hwj_1.model.AddressInfo) mine.serviceList.get(2)).getAddress()));
		assertEquals(10, mine.serviceList.size());
		assertEquals(View.GONE, row(mine.listView, 3).findViewById(R.id.check_card_action).getVisibility());
	}

	@Test
	public void buildingUnitAndRoomArePicked() throws Exception {
		// The second member is used here, and the certification screen is reached from that
		// member's Me tab.
		final MainActivity main = startLoggedIn("13800000002", "654321");
		main.findViewById(R.id.me).performClick();
		waitFor(() -> main.findViewById(R.id.me_fragment_householder_auth) != null);
		HouseHeadCertificationActivity cert = click(main, R.id.me_fragment_householder_auth, HouseHeadCertificationActivity.class);
		// The three pickers run in the order building, unit, room. Their ids are used as they
		// stand.
		int[] pickers = { R.id.layout_me_house_head_certification_id_card_front, R.id.layout_me_house_head_certification_chamber,
				R.id.layout_me_house_head_certification_id_card_back };
		String[] shown = { "2号楼", "2单元", "201" };
		// Expected row counts for each picker's list. The text checked is in the last row, and
		// picked holds the row clicked: for example, the building list has 2 rows, the last shows
		// building 2, and row 0 is picked, giving building 1.
		int[] counts = { 2, 2, 1 };
		int[] picked = { 0, 1, 0 };
		for (int i = 0; i < 3; i++) {
			BuildingSelectActivity select = click(cert, pickers[i], BuildingSelectActivity.class);
			ListView list = (ListView) select.findViewById(R.id.listview);
			waitRows(list, counts[i]);
			assertTrue(screenText(row(list, counts[i] - 1)).contains(shown[i]));
			row(list, picked[i]).findViewById(R.id.me_me_my_house_bld_layout).performClick();
			// Each pick returns to the certification screen through its result before the next
			// picker opens.
			giveBack(cert, select);
		}
		assertEquals("1号楼|2单元|201", text(cert, R.id.tv_me_house_head_certification_build) + "|"
				+ text(cert, R.id.tv_me_house_head_certification_chamber) + "|" + text(cert, R.id.tv_me_house_head_certification_room));
	}
}
