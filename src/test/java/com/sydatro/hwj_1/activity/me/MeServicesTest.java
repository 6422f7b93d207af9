/*
 * Tests the Me tab's householder services. These are the certification form with its step checks,
 * the status page for a certification already sent, community approval by house number, and the
 * evaluation of a finished repair. The certification form is filled by handing picks back from the
 * building selector and the shared edit screen, and a photo result, to the form activity. Each
 * test then checks the fields the server store received.
 */
package com.sydatro.hwj_1.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.me.service.BuildingSelectActivity;
import com.sydatro.hwj_1.activity.me.service.MyServiceActivity;
import com.sydatro.hwj_1.activity.me.service.PublicEditActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Householder certification and its status, community approval, repair evaluation. */
public class MeServicesTest extends MeBase {

	/** Picks the first row of the building, unit or room list. */
	private void pick(HouseHeadCertificationActivity cert, int row) throws Exception {
		// giveBack hands the selector's result back to the certification form, which is how the
		// picked row reaches it.
		final BuildingSelectActivity select = click(cert, row, BuildingSelectActivity.class);
		final ListView list = (ListView) select.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() > 0);
		clickInRow(list, 0, R.id.me_me_my_house_bld_layout);
		giveBack(cert, select);
	}

	/**
	 * Logged in as 李四 (10002), with no certification on record.
	 */
	@Test
	public void certificationIsSentWithTheVoucher() throws Exception {
		MainActivity main = meTab("13800000002", "654321");
		HouseHeadCertificationActivity cert = click(main, R.id.me_fragment_householder_auth,
				HouseHeadCertificationActivity.class);
		// The pickers must be used in order: the unit row (chamber id) needs a building first, and
		// the room row (id_card_back id) needs a unit.
		cert.findViewById(R.id.layout_me_house_head_certification_chamber).performClick();
		waitForToast("请先选择楼栋");
		cert.findViewById(R.id.layout_me_house_head_certification_id_card_back).performClick();
		waitForToast("请先选择单元");
		cert.findViewById(R.id.bt_me_house_head_certification_submit).performClick();
		waitForToast("请上传购房凭证");
		// Building, unit and room are picked through the rows with these ids, in that order.
		pick(cert, R.id.layout_me_house_head_certification_id_card_front);
		pick(cert, R.id.layout_me_house_head_certification_chamber);
		pick(cert, R.id.layout_me_house_head_certification_id_card_back);
		PublicEditActivity name = click(cert, R.id.layout_me_house_head_certification_owner, PublicEditActivity.class);
		((EditText) name.findViewById(R.id.publicServer_edit_editText)).setText("李四");
		name.findViewById(R.id.publicServer_edit_confirmButton).performClick();
		giveBack(cert, name);
		// With house and name set, submit stays disabled until the voucher photo is given.
		assertFalse(cert.findViewById(R.id.bt_me_house_head_certification_submit).isEnabled());
		cert.findViewById(R.id.iv_portrait).performClick();
		popupClick(R.id.popup_first_button);
		// The photo comes back as a 40×30 bitmap in the "data" extra, as a camera thumbnail would.
		answer(cert, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		assertTrue(cert.findViewById(R.id.bt_me_house_head_certification_submit).isEnabled());
		String s = screen(cert);
		assertTrue(s, s.contains("1号楼\n") && s.contains("1单元\n") && s.contains("李四\n"));
		cert.findViewById(R.id.bt_me_house_head_certification_submit).performClick();
		waitFor(cert::isFinishing);
		// The stored certification carries the first building's code, the typed name and a voucher
		// path under upload/.
		JSONObject row = server.store.first("householder_certifications", "member_no", "10002");
		assertEquals("B1", row.optString("build_code"));
		assertEquals("李四", row.optString("realname"));
		assertTrue(row.optString("purchaseVouche").startsWith("upload/"));
	}

	/**
	 * A certification with approval_state "2" is shown as failed, with its building, unit, room
	 * and name.
	 */
	@Test
	public void statusShowsTheSentCertification() throws Exception {
		row("householder_certifications", "member_no", "10001", "build_name", "2号楼", "chamber", "3单元",
				"room", "302", "realname", "张三", "purchaseVouche", "", "approval_state", "2");
		MainActivity main = meTab();
		final HouseHeadCertificationPreViewActivity view = click(main, R.id.me_fragment_householder_auth,
				HouseHeadCertificationPreViewActivity.class);
		waitFor(() -> screen(view).contains("302"));
		String s = screen(view);
		assertTrue(s, s.contains("认证失败") && s.contains("2号楼") && s.contains("3单元") && s.contains("张三"));
		assertEquals(View.VISIBLE, view.findViewById(R.id.layout_me_house_head_certification_preview).getVisibility());
		// Closing the preview opens the certification form again and finishes the preview.
		click(view, R.id.bt_me_house_head_certification_preview_close, HouseHeadCertificationActivity.class);
		assertTrue(view.isFinishing());
	}

	/**
	 * Login fills the community name preference asynchronously, so the test waits for it before
	 * building the approval screen directly.
	 */
	@Test
	public void approvalSendsTheHouseNumber() throws Exception {
		startLoggedIn("13800000002", "654321");
		waitFor(() -> !HuiWanJiaApplication.getStringPref("com_name").isEmpty());
		ApproveActivity approve = Robolectric.buildActivity(ApproveActivity.class).setup().get();
		assertTrue(screen(approve).contains(HuiWanJiaApplication.getStringPref("com_name")));
		((EditText) approve.findViewById(R.id.approve_number_input)).setText("2号楼3单元302");
		approve.findViewById(R.id.approve_submit_button).performClick();
		// Submitting asks for confirmation; only after it is the house number sent to the server
		// and kept in the com_num preference.
		popupClick(R.id.confirm_button);
		waitFor(approve::isFinishing);
		assertEquals("2号楼3单元302", member("10002").optString("house_number"));
		assertEquals("2号楼3单元302", HuiWanJiaApplication.getStringPref("com_num"));
	}

	/**
	 * Finds the first service row whose evaluate action is visible and taps it; the loop stops at
	 * that row, and rows without the action are skipped.
	 */
	@Test
	public void repairIsEvaluated() throws Exception {
		MainActivity main = meTab();
		final MyServiceActivity service = click(main, R.id.me_fragment_householder, MyServiceActivity.class);
		final ListView list = (ListView) service.findViewById(R.id.service_lv);
		waitFor(() -> list.getAdapter().getCount() > 2);
		int evaluable = -1;
		for (int i = 0; i < list.getAdapter().getCount() && evaluable < 0; i++) {
			View row = list.getAdapter().getView(i, null, list);
			View action = row == null ? null : row.findViewById(R.id.check_card_action);
			if (action != null && action.getVisibility() == View.VISIBLE) {
				evaluable = i;
				action.performClick();
			}
		}
		EvaluateActivity evaluate = next(service, EvaluateActivity.class);
		evaluate.findViewById(R.id.back_submit).performClick();
		// An empty comment is refused with a toast and nothing is sent.
		waitForToast("请输入评论内容！");
		((RatingBar) evaluate.findViewById(R.id.ratingbar)).setRating(4);
		((EditText) evaluate.findViewById(R.id.content_input)).setText("很及时");
		evaluate.findViewById(R.id.back_submit).performClick();
		waitFor(evaluate::isFinishing);
		// The row evaluated is expected to be repair 2, which must now be marked evaluated with
		// the rating and the comment.
		JSONObject repair = server.store.first("repairs", "id", "2");
		assertEquals("1", repair.optString("is_evaluation"));
		assertEquals("4", repair.optString("evaluation_value"));
		assertEquals("很及时", repair.optString("evaluation_content"));
	}
}
