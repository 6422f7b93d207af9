/*
 * Routes each click on the profile screen and its avatar popup by view id. Text fields are edited
 * in separate screens started for a result, and request codes 11 to 15, 0, 1 and 2 tell the
 * replies apart. The avatar opens a popup whose two buttons launch the camera or the gallery. The
 * age row opens a date dialog whose confirm button is handled by MeBirthdayConfirmListener.
 */
package com.sydatro.hwj_1.activity.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;

import java.util.Calendar;

/**
 * 个人资料界面-点击事件监听
 * 
 */
class MeInfoClickListener implements View.OnClickListener {

	final MeInformationActivity activity;

	MeInfoClickListener(final MeInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		/** 关闭界面 */
		case 2131230740:
		case 2131230741:
			activity.finish();
			break;

		/** 头像 */
		case R.id.iv_me_info_avatar: case R.id.ll_modify_info_avatar:
			// The popup is pinned to the bottom edge of the avatar view's window with no offset.
			activity.avatarPopup.showAtLocation(activity.avatarView, Gravity.BOTTOM, 0, 0);
			break;

		/** 昵称 */
		case R.id.rl_modify_info_nickname:
			Intent it = new Intent(activity, EditBaseInfoActivity.class);
			// EditBaseInfoActivity is shared by nickname, email and real name. Flag 1, 2 or 3
			// tells it which field, and content pre-fills the current text.
			it.putExtra("flag", "1");
			it.putExtra("content", activity.nameText.getText().toString());
			activity.startActivityForResult(it, 11);
			break;

		/** 手机 */
		case R.id.rl_modify_info_mobile:
			Intent it2 = new Intent(activity, MeModifyPhoneActivity.class);
			activity.startActivityForResult(it2, 15);
			break;

		/** 邮箱 */
		case R.id.rl_modify_info_email:
			Intent it3 = new Intent(activity, EditBaseInfoActivity.class);
			it3.putExtra("flag", "2");
			it3.putExtra("content", activity.emailText.getText().toString());
			activity.startActivityForResult(it3, 12);
			break;

		/** 姓名 */
		case R.id.rl_modify_info_realname:
			Intent it4 = new Intent(activity, EditBaseInfoActivity.class);
			it4.putExtra("flag", "3");
			it4.putExtra("content", activity.realNameText.getText().toString());
			activity.startActivityForResult(it4, 13);
			break;

		/** 性别 */
		case R.id.rl_modify_info_sex:
			activity.sex = activity.sexText.getText().toString().trim();
			// An empty sex label opens the chooser with 男 preselected; otherwise the current label
			// is passed.
			if (TextUtils.isEmpty(activity.sex)) {
				Intent sexintent = new Intent(activity, SexChangeActivity.class);
				sexintent.putExtra("sex", "男");
				activity.startActivityForResult(sexintent, 0);
			} else {
				Intent sexintent = new Intent(activity, SexChangeActivity.class);
				sexintent.putExtra("sex", activity.sex);
				activity.startActivityForResult(sexintent, 0);
			}
			break;

		/** 年龄 */
		case R.id.rl_modify_info_age:
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			final View view = View.inflate(activity, R.layout.date_time_dialog, null);
			final DatePicker picker = (DatePicker) view.findViewById(R.id.me_datePicker);
			Calendar calendar = Calendar.getInstance();
			builder.setView(view);
			calendar.setTimeInMillis(System.currentTimeMillis());

			/** age控件不是空就获取控件上的数字 */
			if (!activity.ageText.getText().toString().trim().isEmpty()) {
				int year = Integer.valueOf(activity.ageText.getText().toString().trim());
				Log.d("message", "设置的生日============1> 年：" + calendar.get(Calendar.YEAR) + " 月：" + calendar.get(Calendar.MONTH) + " 日："
						+ calendar.get(Calendar.DAY_OF_MONTH));
				picker.init(HuiWanJiaApplication.getIntPref("bir_year"), HuiWanJiaApplication.getIntPref("bir_month"),
						HuiWanJiaApplication.getIntPref("bir_dayOfMonth"), null);
			} else {
				picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
			}
			builder.setTitle("选取出生日期");
			// The confirm listener gets this same picker, so it reads the date the user left in
			// this dialog.
			builder.setPositiveButton("确  定", new MeBirthdayConfirmListener(this, picker));
			builder.create().show();
			break;

		/** 当前小区 */
		case R.id.rl_modify_info_location:
			Intent comIntent = new Intent(activity, MeCommunityNowActivity.class); 
			comIntent.putExtra("cityname", "当前城市-"+activity.cityText.getText());
			activity.startActivityForResult(comIntent, 14);
			break;
		/** 拍照 */
		case R.id.popup_first_button:
			Intent photoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			// EXTRA_OUTPUT tells the camera to write the full image to activity.imageUri instead
			// of returning only a thumbnail in the result.
			photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
			activity.startActivityForResult(photoIntent, 1);
			activity.avatarPopup.dismiss();
			break;

		/** 相册 */
		case R.id.popup_second_button:
			Intent selectIntent = new Intent(Intent.ACTION_PICK, null);
			selectIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(selectIntent, 2);
			activity.avatarPopup.dismiss();
			break;

		/** 密码 */
		case R.id.me_i_pwd_row:
			Intent pwdIntent = new Intent(activity, MeModifyPassword.class);
			// The password screen is started without a request code, so no result comes back here.
			activity.startActivity(pwdIntent);
			break;
		default:
			break;
		}
	}
}
