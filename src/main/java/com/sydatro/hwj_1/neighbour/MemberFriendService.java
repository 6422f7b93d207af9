/*
 * Sends three friend- and post-related requests to the server and parses JSON replies into model
 * beans. Each request method packs the token, member number, community id and any page or type
 * into a JSONObject. It posts that object as the jsonStr form field of an ExchangeBean tagged with
 * the caller's action, then hands the bean to the ExchangeBase to start. Each parse method takes a
 * bean whose callBackContent holds the reply, reads its success and msg fields, and stores its
 * result on the bean through setParseBeanClass.
 */
package com.sydatro.hwj_1.neighbour;

import android.content.Context;

import com.sydatro.hwj_1.model.CompanyInfo;
import com.sydatro.hwj_1.model.ConnectResult;
import com.sydatro.hwj_1.model.DetailBean;
import com.sydatro.hwj_1.model.ListResult2;
import com.sydatro.hwj_1.model.SearchState;
import com.windwolf.exchange.ExchangeBase;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberFriendService {

	public void requestFriendExists(Context context, String action,
			ExchangeBase eHandler, String communityId, String memberNo,
			String token) {
		try {
			JSONObject obj = new JSONObject();
			// Parameters travel as one JSON object, sent below as the value of the jsonStr form
			// field.
			obj.put("token", token);
			obj.put("member_no", memberNo);
			obj.put("community_id", communityId);
			// 传递参数
			ExchangeBean eBean = new ExchangeBean();
			eBean.setAction(action);
			eBean.setUrl("https://203.0.113.10:8888/sns/memberRefFriendAppController.do?existAiTeMember&&");
			eBean.setPostContent("jsonStr=" + obj.toString());
			eHandler.start(context, eBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void requestContactMembers(Context context, String action,
			ExchangeBase eHandler, String communityId, String memberNo,
			String token, int currentPage) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("token", token);
			obj.put("member_no", memberNo);
			// current_page is put as an int, so it goes out as a JSON number, while
			// NeighbourUserService sends its page as a string.
			obj.put("current_page", currentPage);
			obj.put("community_id", communityId);
			// 传递参数
			ExchangeBean eBean = new ExchangeBean();
			eBean.setAction(action);
			eBean.setUrl("https://203.0.113.10:8888/sns/memberRefFriendAppController.do?queryContactMembers&&");
			eBean.setPostContent("jsonStr=" + obj.toString());
			eHandler.start(context, eBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void requestPraiseOrDiscussPosts(Context context, String action,
			ExchangeBase eHandler, String communityId, String memberNo,
			String token, String type, int currentPage) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("token", token);
			obj.put("member_no", memberNo);
			obj.put("current_page", currentPage);
			obj.put("community_id", communityId);
			obj.put("type", type);
			// 传递参数
			ExchangeBean eBean = new ExchangeBean();
			eBean.setAction(action);
			eBean.setUrl("https://203.0.113.10:8888/sns/postAppController.do?queryDicussOrPraiseMemberPosts&&");
			eBean.setPostContent("jsonStr=" + obj.toString());
			eHandler.start(context, eBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads two flags into a ConnectResult: exist_discuss_post equal to "1" sets timeout true, and
	 * exist_praise_post equal to "1" sets cached true. Any other value or a missing key gives
	 * false, and optString also turns a numeric 1 into "1". Example: data
	 * {"exist_discuss_post":"1"} yields timeout true and cached false. Malformed JSON in
	 * callBackContent throws JSONException to the caller.
	 */
	public void parseExistPosts(ExchangeBean eBean) throws JSONException {
		ConnectResult result = new ConnectResult();
		if (eBean != null) {
			if (eBean.callBackContent != null) {
				JSONObject jsonObject = new JSONObject(eBean.callBackContent);
				result.setSuccess(jsonObject.optBoolean("success", false));
				result.setMessage(jsonObject.optString("msg", ""));
				// Both flags are read only on success; on failure they are left unset.
				if (result.isSuccess()) {
					JSONObject jsonData = jsonObject.optJSONObject("data");
					// A missing or non-object data field counts as empty, so both flags end up
					// false.
					if (jsonData == null) {
						jsonData = new JSONObject();
					}
					if (jsonData.optString("exist_discuss_post", "0").equals(
							"1")) {
						result.setTimeout(true);
					} else {
						result.setTimeout(false);
					}
					if (jsonData.optString("exist_praise_post", "0").equals("1")) {
						result.setCached(true);
					} else {
						result.setCached(false);
					}
				}
			}
		}
		eBean.setParseBeanClass(result);
	}

	/**
	 * Builds one DetailBean per contant_members element. Keys map to setters with different names:
	 * comment to location, have_read to category, head_pic to title, member_name to author,
	 * member_no to content, and msg_type to date.
	 */
	public void parseContactMembers(ExchangeBean eBean) throws JSONException {
		ListResult2 result2 = new ListResult2();
		ArrayList<Object> list = new ArrayList<Object>();
		if (eBean != null) {
			if (eBean.callBackContent != null) {
				JSONObject jsonObject = new JSONObject(eBean.callBackContent);
				result2.setSuccess(jsonObject.optBoolean("success", false));
				result2.setMessage(jsonObject.optString("msg", ""));
				if (result2.isSuccess()) {
					JSONObject jsonData = jsonObject.optJSONObject("data");
					if (jsonData != null && !jsonData.equals("")) {

						JSONArray jsonList = jsonData
								.optJSONArray("contant_members");
						if (jsonList != null && !jsonList.equals("")) {
							for (int i = 0; i < jsonList.length(); i++) {
								DetailBean detailBean = new DetailBean();
								// getJSONObject throws if an element is not an object, which
								// aborts the whole parse.
								JSONObject obj = jsonList.getJSONObject(i);
								detailBean.setLocation(obj.optString("comment",
										""));
								detailBean.setCategory(obj.optString(
										"have_read", ""));
								detailBean.setTitle(obj.optString("head_pic",
										""));
								detailBean.setAuthor(obj.optString(
										"member_name", ""));
								detailBean.setContent(obj.optString(
										"member_no", ""));
								detailBean.setDate(obj
										.optString("msg_type", ""));
								// msg_id is copied into tag only when msg_type is "2", so for
								// other types tag stays unset.
								if (obj.optString("msg_type", "")
										.equals("2")) {
									detailBean.setTag(obj.optString("msg_id",
											""));
								}
								list.add(detailBean);
							}
						}
					}
				}
			}
		}
		// The list is set even when empty, for example on failure or when data is missing.
		result2.setList(list);
		eBean.setParseBeanClass(result2);
	}

	/**
	 * Fills a SearchState: success goes into checked, msg into keyword, and each data.posts
	 * element becomes a CompanyInfo.
	 */
	public void parsePosts(ExchangeBean eBean) throws JSONException {
		SearchState result = new SearchState();
		List<CompanyInfo> list = new ArrayList<CompanyInfo>();
		if (eBean != null) {
			if (eBean.callBackContent != null) {
				JSONObject jsonObject = new JSONObject(eBean.callBackContent);
				result.setChecked(jsonObject.optBoolean("success", false));
				result.setKeyword(jsonObject.optString("msg", ""));
				if (result.isChecked()) {
					JSONObject jsonData = jsonObject.optJSONObject("data");
					if (jsonData != null && !jsonData.equals("")) {

						JSONArray jsonList = jsonData.optJSONArray("posts");
						if (jsonList != null && !jsonList.equals("")) {
							for (int i = 0; i < jsonList.length(); i++) {
								JSONObject jo = jsonList.getJSONObject(i);
								CompanyInfo info = new CompanyInfo();
								// post_id goes to name, the three counts go to fax, note and
								// website, and the remaining text fields go to email, code, phone,
								// address, logo and tag. Absent counts default to "0"; other
								// absent fields default to an empty string.
								info.setName(jo.optString("post_id", ""));
								info.setFax(jo.optString("collect_count", "0"));
								info.setNote(jo.optString("discuss_count", "0"));
								info.setWebsite(jo.optString(
										"click_praise_count", "0"));
								info.setEmail(jo.optString("have_post_pic", ""));
								info.setCode(jo.optString("member_name", ""));
								info.setPhone(jo.optString("pubtime", ""));
								info.setAddress(jo.optString("theme", ""));
								info.setLogo(jo.optString("post_type_color_pic",
										""));
								info.setTag(jo.optString("head_pic", ""));
								list.add(info);
							}
						}
					}
				}
			}
		}
		result.setResults(list);
		eBean.setParseBeanClass(result);
	}
}
