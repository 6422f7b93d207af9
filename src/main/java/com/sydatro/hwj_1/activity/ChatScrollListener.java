/*
 * Drives paging and image loading for the chat list from its scroll state. When scrolling stops
 * with the first row visible, it asks the letter service for another page of the kind chosen by
 * msgType, passing the activity's pageIndex and noMoreData. It then limits the image loader to the
 * visible rows and unlocks it. Flinging or touch-scrolling locks the loader until the next idle
 * state.
 */
package com.sydatro.hwj_1.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.sydatro.hwj_1.HuiWanJiaApplication;

class ChatScrollListener implements OnScrollListener {
	final ChatActivity activity;
	
	ChatScrollListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) { 
		case OnScrollListener.SCROLL_STATE_IDLE:
			// Reaching the top row triggers the next page request; at other idle positions only
			// the image loading is updated.
			if (view.getFirstVisiblePosition() == 0) {
				// msgType "1" queries private letters and "2" queries system messages by receiver.
				// "3" and "0" make the same querySystemMessages call without com_id or a receiver,
				// and any other value sends no request.
				if(activity.msgType.equals("1")) {
					activity.letterService.queryPrivateLetters(activity, "queryPrivateLetters", 
	  			    			activity.exchangeBase, 
	  			    			HuiWanJiaApplication.getStringPref("com_id"), 
	  			    			activity.receiverId,
	  			    			HuiWanJiaApplication.getStringPref("member_no"), 
	  			    			HuiWanJiaApplication.getStringPref("login_token"), 
	  			    			activity.pageIndex, 
	  			    			activity.noMoreData);
				} else if(activity.msgType.equals("2")) {
  			    	activity.letterService.querySystemMessagesByName(activity, "querySystemMsgs", 
  			    			activity.exchangeBase, 
  			    			HuiWanJiaApplication.getStringPref("com_id"), 
  			    			activity.receiverId,
  			    			HuiWanJiaApplication.getStringPref("member_no"), 
  			    			HuiWanJiaApplication.getStringPref("login_token"), 
  			    			activity.pageIndex, 
  			    			activity.noMoreData, 
  			    			activity.msgType);
  			    } else if(activity.msgType.equals("3")) {
  			    	activity.letterService.querySystemMessages(activity, "querySystemMsgs", 
  			    			activity.exchangeBase, 
  			    			HuiWanJiaApplication.getStringPref("member_no"), 
  			    			HuiWanJiaApplication.getStringPref("login_token"), 
  			    			activity.pageIndex, 
  			    			activity.noMoreData, 
  			    			activity.msgType);
  			    } else if(activity.msgType.equals("0")) {
  			    	activity.letterService.querySystemMessages(activity, "querySystemMsgs", 
  			    			activity.exchangeBase, 
  			    			HuiWanJiaApplication.getStringPref("member_no"), 
  			    			HuiWanJiaApplication.getStringPref("login_token"), 
  			    			activity.pageIndex, 
  			    			activity.noMoreData, 
  			    			activity.msgType);
  			    }
			}
			
			ListView lv = (ListView)view;
			int start = lv.getFirstVisiblePosition(); 
			int end  = lv.getLastVisiblePosition();

			// end is clipped to the last message index: with 10 messages and a last visible
			// position of 10, end becomes 9.
			if(end >= activity.messages.size()) {
				end = activity.messages.size() - 1;
			}

			activity.imageLoader.setLoadLimit(start, end);
			activity.imageLoader.unlock();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			activity.imageLoader.lock();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.imageLoader.lock();
			break;
		}
	}
}
