/*
 * Handles clicks on the phone-contacts screen. The invite and relation buttons carry their TagInfo
 * as the view tag, which is stored in currentContact before its tag value picks the action. The
 * search button clears earlier matches and filters by the trimmed input.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sydatro.hwj_1.model.TagInfo;

/**
 * 事件监听
 */
class MeBookPhoneClickListener implements View.OnClickListener{
	MeBookPhoneActivity activity;
	
	MeBookPhoneClickListener(MeBookPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131230740:
		case 2131230828:
			//返回按钮
			activity.finish();
			break;
		case 2131230831://点击删除图标响应
			activity.searchInput.setText("");
			break;
		case 2131230774://点击搜索按钮
			String matchedName = activity.searchInput.getText().toString().trim();
			if (activity.matchedContacts.size()>0) {
				activity.matchedContacts.clear();
			}
			//需要过滤输入框中的名字信息.
			activity.filterContacts(matchedName);
			break;
			
		case 2131230820:
			//邀请
			String mobile ,message="";
			// Tag "3" sends an SMS invitation to the number held in kind, and tag "0" sends a
			// follow request for the contact number held in state. Any other tag does nothing.
			activity.currentContact= (TagInfo) view.getTag();
				
			
			String type = activity.currentContact.getTag();
			if (type.equals("3")) {
				//邀请信息
				mobile = activity.currentContact.getKind();
				 Uri smsToUri = Uri.parse("smsto:"+mobile);
			        // ACTION_SENDTO with an smsto URI opens an SMS app addressed to that number,
			        // and the sms_body extra pre-fills the text.
			        Intent shareMessage = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);  					
			        message="社区服务，首选e慧社区！邻里之间、物业服务、社区购物、更多服务尽在e 慧社区；智慧社区，带给您最方便快捷的社区服务，是您生活的最佳好帮手！e社区服务，让您的社区更和谐，让社区邻里更亲近，让您的生活更快乐！http://www.community-app.example/ ";
			        shareMessage.putExtra("sms_body", message);
			        activity.startActivity(shareMessage);
			}else{
				//添加动作
				if (type.equals("0")) {
					//点击添加朋友.
					String contactId = activity.currentContact.getState();
					activity.requestFollow(contactId);
					
				}
			}
			break;
		
		case 2131230825:
			
			//点击关系
			String contactId="";
			activity.currentContact= (TagInfo) view.getTag();
			
			contactId = activity.currentContact.getState();//得到联系人编号.
			
			String tag2 = activity.currentContact.getTag();
			// Tags 0, 1 and 2 open the other member's information screen under request code 1,
			// passing the contact number as otherMemberId; tag 3 opens nothing.
			if (tag2.equals("1")||tag2.trim().equals("2")||tag2.trim().equals("0")) {
				Intent intent2 = new Intent(activity, TainformationActivity.class);
				intent2.putExtra("otherMemberId", contactId);
				activity.startActivityForResult(intent2, 1);
			}
			
			break;

		default:
			break;
		}
	}
}
