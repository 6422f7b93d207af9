/*
 * Tests the member and car screens reached from the service tab's shortcuts, checking both what
 * the screens show and the rows left in the test server's store. members(...) opens the family or
 * tenant list through the member manager. cars() opens the car manager, and the car, invited-car
 * and registration screens are clicked through from it. Some tests delete store rows first to
 * reach an empty state. Picker and edit screens are driven by clicking a row, then handing that
 * screen's result back to the registration screen with giveBack.
 */
package com.sydatro.hwj_1.activity.me.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.LoginActivity;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.WelcomeActivity;
import com.sydatro.hwj_1.activity.me.MeLookResultActivity;
import com.sydatro.hwj_1.activity.me.message.MemberDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Family members and tenants, my car, parking pickers, invited cars. */
public class MembersCarsTest extends ServiceBase {

	/**
	 * Both lists open from the same manager screen; the button id chooses the family list or the
	 * tenant list.
	 */
	private FamilyMemberActivity members(int button) throws Exception {
		MainActivity main = serviceTab(0);
		MemberManageActivity manage = click(main, R.id.shortcut_function_layout_3, MemberManageActivity.class);
		return click(manage, button, FamilyMemberActivity.class);
	}

	private CarManageActivity cars() throws Exception {
		// Tests keep the returned manager so they can reopen its child screens later and see what
		// changed in the store.
		return click(serviceTab(0), R.id.shortcut_function_layout_4, CarManageActivity.class);
	}

	@Test
	public void familyListShowsTheInvitedMember() throws Exception {
		FamilyMemberActivity family = members(R.id.rl_familymember);
		// The invited member's name must appear before the title and the hidden empty view are
		// checked.
		waitShown(family, "李四");
		assertEquals("家庭成员", text(family, R.id.textView_1));
		assertEquals(View.GONE, family.findViewById(R.id.contentEmpty).getVisibility());
	}

	@Test
	public void unbindingTheLastTenantEmptiesTheList() throws Exception {
		FamilyMemberActivity tenants = members(R.id.rl_familymember2);
		ListView list = (ListView) tenants.findViewById(R.id.listView_family);
		// There is exactly one tenant row. Unbinding it goes through a confirmation popup and must
		// delete the invite row that links householder 10001 to member 10003.
		waitRows(list, 1);
		row(list, 0).findViewById(R.id.adapter_friend_user_invite_button).performClick();
		assertTrue(screenText(popup()).contains("解除后将不再是您的租户成员"));
		popupClick(R.id.confirm_button);
		waitForToast("解除绑定成功");
		assertNull(row("invites", "householder_no", "10001", "bind_member_no", "10003"));
		// Once the last row is gone, the empty view and its prompt text appear in place of the
		// list.
		assertEquals(View.VISIBLE, tenants.findViewById(R.id.contentEmpty).getVisibility());
		assertEquals("您还没有租户，赶快添加吧！", text(tenants, R.id.tv_14));
	}

	@Test
	public void invitingByPhoneFindsAndInvitesTheMember() throws Exception {
		// The existing invite of member 10003 is deleted first, so the search can invite that
		// member again and create a fresh row.
		server.store.remove("invites", row("invites", "bind_member_no", "10003"));
		FamilyMemberActivity family = members(R.id.rl_familymember);
		AddFamilyMemberActivity add = click(family, R.id.rl_7, AddFamilyMemberActivity.class);
		type(add, R.id.edit_family_phone, "1380000000");
		// A 10-digit number leaves submit disabled. The next 11-digit number enables it but starts
		// with 2, so the format check refuses it with a toast.
		assertFalse(add.findViewById(R.id.btn_submit).isEnabled());
		type(add, R.id.edit_family_phone, "23800000003");
		add.findViewById(R.id.btn_submit).performClick();
		waitForToast("手机号码格式不对");
		type(add, R.id.edit_family_phone, "13800000003");
		// The result screen gets the action member and the typed phone; its single row shows name
		// and phone on separate lines.
		MeLookResultActivity found = click(add, R.id.btn_submit, MeLookResultActivity.class);
		assertEquals("member", found.getIntent().getAction());
		assertEquals("13800000003", found.getIntent().getStringExtra("num_phone"));
		ListView list = (ListView) found.findViewById(R.id.lv_me_looking_result_list);
		waitRows(list, 1);
		assertTrue(screenText(row(list, 0)).contains("王五\n13800000003"));
		row(list, 0).findViewById(R.id.adapter_focus_invite_container).performClick();
		waitForToast("邀请成功");
		// An invite made from the family list is stored with relation 0.
		assertEquals("0", row("invites", "householder_no", "10001", "bind_member_no", "10003").optString("relation"));
	}

	@Test
	public void memberRowOpensTheDetail() throws Exception {
		FamilyMemberActivity family = members(R.id.rl_familymember);
		ListView list = (ListView) family.findViewById(R.id.listView_family);
		waitRows(list, 1);
		list.performItemClick(row(list, 0), 0, 0);
		// The started intent is read instead of building the detail screen; the name and
		// bind_member_no extras carry the row's member.
		Intent detail = shadowOf(family).getNextStartedActivity();
		assertEquals(MemberDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("李四", detail.getStringExtra("name"));
		assertEquals("10002", detail.getStringExtra("bind_member_no"));
	}

	@Test
	public void tilesNeedALoginAndTheRightState() throws Exception {
		LoginActivity login = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
		final MainActivity guest = click(login, R.id.skipButton, MainActivity.class);
		guest.findViewById(R.id.service).performClick();
		// The shortcut views are looked up after the tab click, so the test waits until the view
		// exists before clicking it.
		waitFor(() -> guest.findViewById(R.id.shortcut_function_layout_3) != null);
		guest.findViewById(R.id.shortcut_function_layout_3).performClick();
		waitForToast("您需要登录后才能管理成员！");
		guest.findViewById(R.id.shortcut_function_layout_4).performClick();
		waitForToast("您需要登录后才能管理车辆！");
		// A guest who skipped the login gets a toast from each shortcut, and no screen is started.
		assertNull(shadowOf(guest).getNextStartedActivity());
		// A logged-in account gets permission toasts instead, again with no screen started.
		MainActivity main = serviceTab("13800000002", "654321", 0);
		main.findViewById(R.id.shortcut_function_layout_3).performClick();
		waitForToast("非户主无成员管理权限");
		main.findViewById(R.id.shortcut_function_layout_4).performClick();
		waitForToast("普通用户无车辆管理权限");
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void myCarShowsItsDetailsAndChangesThePlate() throws Exception {
		MyCarActivity car = click(cars(), R.id.layout_car, MyCarActivity.class);
		waitShown(car, "京A12345");
		// The detail is checked as one newline-joined block, so the label order and the line
		// breaks both matter.
		assertTrue(screen(car).contains("已认证\n车位类型：\n地面车位\n车位号：\nA-001\n车牌号：\n京A12345\n车辆型号：\n大众朗逸\n车辆颜色：\n白色"));
		type(car, R.id.license_plate_number2_et, "京A54321");
		car.findViewById(R.id.change_number_btn).performClick();
		waitForToast("更改成功");
		// Changing the plate rewrites licenseplate in member 10001's car row and finishes the
		// screen.
		assertEquals("京A54321", row("cars", "member_no", "10001").optString("licenseplate"));
		assertTrue(car.isFinishing());
	}

	@Test
	public void deletingMyCarLeavesNoCar() throws Exception {
		CarManageActivity manage = cars();
		MyCarActivity car = click(manage, R.id.layout_car, MyCarActivity.class);
		waitShown(car, "京A12345");
		// The more button opens a popup whose first choice leads to a second popup asking for
		// confirmation. Confirming that removes the car row.
		car.findViewById(R.id.more_rl).performClick();
		popupClick(R.id.popup_confirm);
		assertTrue(screenText(popup()).contains("您确认要删除车辆吗?"));
		popupClick(R.id.confirm_button);
		waitForToast("删除成功");
		assertNull(row("cars", "member_no", "10001"));
		// Reopening from the same manager reads the store again, so it shows the no-car layout and
		// hides the details.
		MyCarActivity again = click(manage, R.id.layout_car, MyCarActivity.class);
		waitFor(() -> again.findViewById(R.id.no_car_rl).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, again.findViewById(R.id.detail_ll).getVisibility());
	}

	@Test
	public void registeringACarWithAPhoto() throws Exception {
		// The car row is removed so the car screen shows the no-car layout with its add button.
		server.store.remove("cars", row("cars", "member_no", "10001"));
		CarManageActivity manage = cars();
		MyCarActivity none = click(manage, R.id.layout_car, MyCarActivity.class);
		waitFor(() -> none.findViewById(R.id.no_car_rl).getVisibility() == View.VISIBLE);
		CarRegisterActivity reg = click(none, R.id.add_car_btn, CarRegisterActivity.class);
		// Submit starts disabled, and in this test it becomes enabled only after the last step,
		// the photo. The number picker refuses to open before a type is chosen.
		assertFalse(reg.findViewById(R.id.submit_button).isEnabled());
		reg.findViewById(R.id.parking_number_layout).performClick();
		waitForToast("请先选择车位类型");

		// a number picked under one type goes when the type changes
		ParkingSpaceTypeActivity ground = click(reg, R.id.parking_type_layout, ParkingSpaceTypeActivity.class);
		// Type row 0 offers three numbers, and its first is A-001.
		waitRows((ListView) ground.findViewById(R.id.option_lv), 2);
		row((ListView) ground.findViewById(R.id.option_lv), 0).findViewById(R.id.item_spinner_container).performClick();
		giveBack(reg, ground);
		ParkingSpaceTypeNumberActivity groundNumbers = click(reg, R.id.parking_number_layout, ParkingSpaceTypeNumberActivity.class);
		waitRows((ListView) groundNumbers.findViewById(R.id.number_lv), 3);
		row((ListView) groundNumbers.findViewById(R.id.number_lv), 0).findViewById(R.id.item_parking_space_container).performClick();
		giveBack(reg, groundNumbers);
		assertTrue(screen(reg).contains("A-001"));
		// Choosing type row 1 must clear A-001 from the form; that type's third number is B-103.
		ParkingSpaceTypeActivity types = click(reg, R.id.parking_type_layout, ParkingSpaceTypeActivity.class);
		ListView typeList = (ListView) types.findViewById(R.id.option_lv);
		waitRows(typeList, 2);
		row(typeList, 1).findViewById(R.id.item_spinner_container).performClick();
		giveBack(reg, types);
		assertFalse(screen(reg).contains("A-001"));
		ParkingSpaceTypeNumberActivity numbers = click(reg, R.id.parking_number_layout, ParkingSpaceTypeNumberActivity.class);
		ListView numberList = (ListView) numbers.findViewById(R.id.number_lv);
		waitRows(numberList, 3);
		assertTrue(screenText(row(numberList, 2)).contains("B-103"));
		row(numberList, 2).findViewById(R.id.item_parking_space_container).performClick();
		giveBack(reg, numbers);

		// Plate and model share one edit screen, whose hint depends on the layout clicked. Each
		// confirmed text is handed back to the registration screen.
		PublicEditActivity plate = click(reg, R.id.car_number_layout, PublicEditActivity.class);
		assertEquals("请输入车牌号", ((android.widget.EditText) plate.findViewById(R.id.publicServer_edit_editText)).getHint());
		type(plate, R.id.publicServer_edit_editText, "京E33333");
		plate.findViewById(R.id.publicServer_edit_confirmButton).performClick();
		giveBack(reg, plate);
		PublicEditActivity model = click(reg, R.id.car_type_layout, PublicEditActivity.class);
		type(model, R.id.publicServer_edit_editText, "丰田卡罗拉");
		model.findViewById(R.id.publicServer_edit_confirmButton).performClick();
		giveBack(reg, model);
		// The form shows each label followed by its value in order: type, number, plate, model.
		assertTrue(screen(reg).contains("地下车库\n车位号\nB-103\n车牌号\n京E33333\n车辆型号\n丰田卡罗拉"));

		// The popup's first button asks for a camera capture. It is answered with a 40x30 bitmap
		// in the data extra, which is how a capture result carries a thumbnail.
		reg.findViewById(R.id.picker_anchor).performClick();
		popupClick(R.id.popup_first_button);
		answer(reg, "android.media.action.IMAGE_CAPTURE",
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		assertTrue(reg.findViewById(R.id.submit_button).isEnabled());
		reg.findViewById(R.id.submit_button).performClick();
		waitForToast("提交成功，请等待审核");
		JSONObject car = row("cars", "member_no", "10001");
		// Seven stored fields are joined with | in this order: plate, model, type name, number,
		// type_id, parking_id and approvalState. approvalState 0 goes with the 认证中 label shown
		// afterwards.
		assertEquals("京E33333|丰田卡罗拉|地下车库|B-103|2|6|0", car.optString("licenseplate") + "|" + car.optString("models") + "|"
				+ car.optString("parking_type_name") + "|" + car.optString("parking_no") + "|" + car.optString("type_id") + "|"
				+ car.optString("parking_id") + "|" + car.optString("approvalState"));
		// The uploaded photo is stored under a path that begins with upload/.
		assertTrue(car.optString("voucher").startsWith("upload/"));
		MyCarActivity mine = click(manage, R.id.layout_car, MyCarActivity.class);
		waitShown(mine, "京E33333");
		assertTrue(screen(mine).contains("认证中"));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.car_photo_iv).getVisibility());
	}

	@Test
	public void editChecksEmptyInputPlateAndPhone() throws Exception {
		// Flag car_number with empty content: confirming with nothing typed is refused, and so is
		// a plate of 京 and five digits, with the screen still open.
		PublicEditActivity edit = Robolectric.buildActivity(PublicEditActivity.class,
				new Intent().putExtra("flag", "car_number").putExtra("content", "")).setup().get();
		edit.findViewById(R.id.publicServer_edit_confirmButton).performClick();
		waitForToast("输入为空");
		type(edit, R.id.publicServer_edit_editText, "京12345");
		edit.findViewById(R.id.publicServer_edit_confirmButton).performClick();
		waitForToast("车牌号格式不正确");
		assertFalse(edit.isFinishing());
		// Flag phone_number: a 7-digit number is refused, and an 11-digit number is returned as
		// the result extra content.
		PublicEditActivity phone = Robolectric.buildActivity(PublicEditActivity.class,
				new Intent().putExtra("flag", "phone_number").putExtra("content", "")).setup().get();
		type(phone, R.id.publicServer_edit_editText, "1380000");
		phone.findViewById(R.id.publicServer_edit_confirmButton).performClick();
		waitForToast("电话格式不正确");
		type(phone, R.id.publicServer_edit_editText, "13900001111");
		phone.findViewById(R.id.publicServer_edit_confirmButton).performClick();
		assertEquals("13900001111", shadowOf(phone).getResultIntent().getStringExtra("content"));
	}

	@Test
	public void parkingSpaceListReturnsThePickedSpace() throws Exception {
		ParkingSpaceActivity spaces = Robolectric.buildActivity(ParkingSpaceActivity.class, new Intent()).setup().get();
		ListView list = (ListView) spaces.findViewById(R.id.option_lv);
		// The four rows are present right after setup with no wait, so this list needs no server
		// call.
		assertEquals(4, list.getAdapter().getCount());
		// Picking row 2 finishes the screen with its choice in the parking_space_type extra.
		row(list, 2).findViewById(R.id.item_spinner_container).performClick();
		assertTrue(spaces.isFinishing());
		assertEquals("地下车库579", shadowOf(spaces).getResultIntent().getStringExtra("parking_space_type"));
	}

	@Test
	public void invitingAFriendsCarAddsItToTheList() throws Exception {
		CarManageActivity manage = cars();
		InviteCarActivity invited = click(manage, R.id.layout_invite_car, InviteCarActivity.class);
		// One invited car exists at the start.
		waitShown(invited, "京B67890");
		AddInviteCarActivity add = click(invited, R.id.invite_car_add_layout, AddInviteCarActivity.class);
		assertFalse(add.findViewById(R.id.btn_invite).isEnabled());
		// A plate with four digits after the letters is refused, while five digits are accepted
		// and close the screen.
		type(add, R.id.edtPlate, "京D2222");
		add.findViewById(R.id.btn_invite).performClick();
		waitForToast("车牌号格式不正确,请重新输入");
		type(add, R.id.edtPlate, "京D22222");
		add.findViewById(R.id.btn_invite).performClick();
		waitForToast("邀请成功！");
		assertTrue(add.isFinishing());
		// A fresh screen from the same manager reloads the list, so it shows both the new car and
		// the old one.
		InviteCarActivity again = click(manage, R.id.layout_invite_car, InviteCarActivity.class);
		waitShown(again, "京D22222");
		assertTrue(screen(again).contains("京B67890"));
	}

	@Test
	public void noInvitedCarShowsTheEmptyView() throws Exception {
		// With index 0 of invite_cars removed, the screen shows its empty view and hides the list.
		server.store.table("invite_cars").remove(0);
		InviteCarActivity invited = click(cars(), R.id.layout_invite_car, InviteCarActivity.class);
		waitFor(() -> invited.findViewById(R.id.contentEmpty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, invited.findViewById(R.id.listview_1).getVisibility());
	}
}
