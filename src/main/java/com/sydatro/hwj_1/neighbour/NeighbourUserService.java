/*
 * Requests nearby users for a member's community and parses the reply into BookInfo entries. The
 * request posts the token, member number, community id, gps and page as a jsonStr form field, and
 * the parse method later reads the bean that comes back.
 */
package com.sydatro.hwj_1.neighbour;

import android.content.Context;

import com.sydatro.hwj_1.model.BaseResult;
import com.sydatro.hwj_1.model.BookInfo;
import com.windwolf.exchange.ExchangeBase;
import com.windwolf.exchange.ExchangeBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NeighbourUserService {

	public void requestNeighbourUsers(Context context, String action,
			ExchangeBase eHandler, String token, String memberNo,
			String communityId, String gps, String currentPage) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("token", token);
			obj.put("member_no", memberNo);
			obj.put("community_id", communityId);
			obj.put("gps", gps);
			// currentPage is a String here, so it is sent as a JSON string rather than a number.
			obj.put("current_page", currentPage);

			ExchangeBean eBean = new ExchangeBean();
			eBean.setAction(action);
			eBean.setUrl("https://203.0.113.10:8888/sns/NeighbourUserApp.do?getNeighbourUser");
			eBean.setPostContent("jsonStr=" + obj.toString());
			eHandler.start(context, eBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends one BookInfo per data.neighbourUsers element to the caller's infos list, which is
	 * not cleared first, so successive pages accumulate. member_no goes to title, member_name to
	 * author, age to coverUrl, head_pic to publisher, is_friend to summary, and distance to price.
	 */
	public BaseResult parseNeighbourUsers(ExchangeBean eBean, List infos)
			throws JSONException {
		BaseResult result = new BaseResult();
		if (eBean != null) {
			if (eBean.callBackContent != null) {
				JSONObject jsonObject = new JSONObject(eBean.callBackContent);
				result.setSuccess(jsonObject.optBoolean("success", false));
				result.setMessage(jsonObject.optString("msg", ""));
				if (result.isSuccess()) {
					JSONObject jsonData = jsonObject.optJSONObject("data");
					if (jsonData != null && !jsonData.equals("")) {

						JSONArray jsonList = jsonData
								.optJSONArray("neighbourUsers");
						if (jsonList != null && !jsonList.equals("")) {
							for (int i = 0; i < jsonList.length(); i++) {
								BookInfo info = new BookInfo();
								JSONObject obj = jsonList.getJSONObject(i);
								info.setTitle(obj.optString("member_no", ""));
								info.setAuthor(obj.optString("member_name", ""));
								info.setCoverUrl(obj.optString("age", ""));
								info.setPublisher(obj.optString("head_pic", ""));
								info.setSummary(obj.optString("is_friend", ""));
								info.setPrice(obj.optString("distance", ""));
								infos.add(info);
							}
						}
					}
				}
			}
		}
		// A null bean is tolerated here: the result is still returned, and nothing is added to
		// infos.
		if (eBean != null) {
			eBean.setParseBeanClass(result);
		}
		return result;
	}

}
