/*
 * Stand-in server endpoints of the home tab (activity/home) and the service tab
 * (activity/realtyservice): the home page, notices, surroundings shops, recently used communities,
 * free Wi-Fi spots, suggestions, the service survey, service phones, account types and public
 * repairs. Seeded tables (seed/home.json): ads (kind push / fd / logo), notices (type 0 property,
 * 1 community), circum_types, circum_shops, free_wifis, service_phone_types, service_phones,
 * surveys, account_types, repair_phones and repair_explains (type 1 repair, 2 cleaning).
 * Seeded and written: community_logs (member_no, community_id, visit_time, optional house_number
 * and approval_state; getLogComm action 1 reads them, in AccountEndpoints). Written: feedbacks,
 * survey_answers, repairs (id, community_id, member_no, house_number, person, mobile, title,
 * description, pics, time, state "0"). Read from other areas: members, communities, posts, praises,
 * post_comments and collects (written by postAppController?praiseOrCollectPost, CircleEndpoints).
 * A row without community_id belongs to every community.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HomeEndpoints {

	static final int PAGE = 10;

	public static void register(StubServer s) {
		StubServer.Store db = s.store;

		// The request carries nothing: the page is that of the app's community (the login answer's,
		// or the one entered later through editMemberCommunityLastVisitTime), else the first community.
		s.on("adAppController.do", "getIndexPageMessage", call -> {
			String cno = currentCommunity(db);
			JSONObject data = new JSONObject().put("community_id", cno)
					.put("community_name", communityOf(db, cno).optString("name", ""));
			List<JSONObject> posts = new ArrayList<JSONObject>();
			for (JSONObject p : db.find("posts")) {
				if (inCommunity(p, cno)) {
					posts.add(p);
				}
			}
			Collections.sort(posts, (a, b) -> heat(db, b) != heat(db, a) ? heat(db, b) - heat(db, a)
					: b.optString("pubtime").compareTo(a.optString("pubtime")));
			JSONArray hot = new JSONArray();
			for (int i = 0; i < posts.size() && i < 3; i++) {
				hot.put(new JSONObject().put("post_id", posts.get(i).optString("id")).put("theme", posts.get(i).optString("theme")));
			}
			data.put("hotPosts", hot);
			JSONArray notice = new JSONArray();
			List<JSONObject> notices = notices(db, cno, null);
			if (!notices.isEmpty()) {
				JSONObject n = notices.get(0);
				notice.put(new JSONObject().put("id", n.optString("id")).put("notice_title", n.optString("notice_title"))
						.put("introduction", n.optString("introduction")).put("notice_publish_time", n.optString("notice_publish_time"))
						.put("type", n.optString("type")));
			}
			data.put("notice", notice);
			JSONArray push = new JSONArray(), fds = new JSONArray(), logos = new JSONArray();
			for (JSONObject ad : db.find("ads")) {
				if (!inCommunity(ad, cno)) {
					continue;
				}
				if ("logo".equals(ad.optString("kind"))) {
					logos.put(new JSONObject().put("pic_file", ad.optString("path")).put("pic_name", ad.optString("pic_name"))
							.put("link_url", ad.optString("link_url")));
				} else {
					("push".equals(ad.optString("kind")) ? push : fds).put(new JSONObject().put("path", ad.optString("path"))
							.put("pic_name", ad.optString("pic_name")).put("link_url", ad.optString("link_url")));
				}
			}
			data.put("pustAds", push).put("pushFds", fds).put("adLogos", logos);
			return StubServer.answer(true, "", data);
		});

		// List (needText "0", paged, by TYPE) or one notice with its text (needText "1", NID).
		s.on("noticeAppController.do", "getNoticeList", call -> {
			String cno = call.str("CNO");
			JSONArray data = new JSONArray();
			if ("1".equals(call.str("needText"))) {
				JSONObject n = db.first("notices", "id", call.str("NID"));
				if (n == null) {
					return StubServer.answer(false, "公告不存在或已删除", null);
				}
				String mno = call.str("MNO");
				boolean collected = !mno.isEmpty() && db.first("collects", "member_no", mno, "module", "COLLECT_NOTICE", "thing_id", n.optString("id")) != null;
				data.put(new JSONObject().put("ID", n.optString("id")).put("TITLE", n.optString("notice_title"))
						.put("PTIME", n.optString("notice_publish_time")).put("CONTENT", n.optString("content"))
						.put("hascollection", collected ? "1" : "0"));
				return StubServer.answer(true, "", data);
			}
			for (JSONObject n : page(notices(db, cno, call.str("TYPE")), call.json.optInt("page", 1))) {
				data.put(new JSONObject().put("ID", n.optString("id")).put("TITLE", n.optString("notice_title"))
						.put("introduction", n.optString("introduction")).put("PTIME", n.optString("notice_publish_time")));
			}
			return StubServer.answer(true, "", data);
		});

		// The caller's collected notices, newest collection first, of one type when "type" is sent.
		s.on("collectAppController.do", "queryMemberCollectNotices", call -> {
			JSONObject me = CircleEndpoints.login(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			String type = call.json.has("type") ? call.str("type") : null;
			List<JSONObject> rows = new ArrayList<JSONObject>();
			List<JSONObject> collects = db.find("collects", "member_no", me.optString("member_no"), "module", "COLLECT_NOTICE");
			Collections.reverse(collects);
			for (JSONObject c : collects) {
				JSONObject n = db.first("notices", "id", c.optString("thing_id"));
				if (n != null && (type == null || type.equals(n.optString("type")))) {
					rows.add(n);
				}
			}
			JSONArray list = new JSONArray();
			for (JSONObject n : page(rows, call.json.optInt("current_page", 1))) {
				list.put(new JSONObject().put("id", n.optString("id")).put("notice_title", n.optString("notice_title"))
						.put("notice_content", n.optString("introduction")).put("notice_publish_time", n.optString("notice_publish_time")));
			}
			return StubServer.answer(true, "", new JSONObject().put("notices", list));
		});

		s.on("CommunityCircumTypeController.do", "getAllCCT", call -> {
			JSONArray data = new JSONArray();
			for (JSONObject t : db.find("circum_types")) {
				if (inCommunity(t, call.str("CNO"))) {
					data.put(new JSONObject().put("ID", t.optString("id")).put("TPATH", t.optString("icon")).put("TNAME", t.optString("name")));
				}
			}
			return StubServer.answer(true, "", data);
		});

		s.on("CommunityCircumInfoController.do", "getCCInfoByCNO", call -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject shop : db.find("circum_shops", "type_id", call.str("CCID"))) {
				if (inCommunity(shop, call.str("CNO"))) {
					rows.add(shop);
				}
			}
			JSONArray data = new JSONArray();
			for (JSONObject shop : page(rows, call.json.optInt("page", 1))) {
				data.put(new JSONObject().put("ID", shop.optString("id")).put("PHONE", shop.optString("phone"))
						.put("SHOPNAME", shop.optString("shop_name")).put("ABSTRACT", shop.optString("abstract")));
			}
			return StubServer.answer(true, "", data);
		});

		s.on("CommunityCircumInfoController.do", "getCCInfoByID", call -> {
			JSONObject shop = db.first("circum_shops", "id", call.str("CircumId"));
			if (shop == null) {
				return StubServer.answer(false, "商家不存在或已删除", null);
			}
			String mno = call.str("MNO");
			boolean collected = !mno.isEmpty() && db.first("collects", "member_no", mno, "module", "COLLECT_COMMUNITY_CIRCUM_INFO", "thing_id", shop.optString("id")) != null;
			return StubServer.answer(true, "", new JSONArray().put(new JSONObject().put("ID", shop.optString("id"))
					.put("PHONE", shop.optString("phone")).put("SHOPNAME", shop.optString("shop_name"))
					.put("ADDRESS", shop.optString("address")).put("ABSTRACT", shop.optString("abstract"))
					.put("PRODUCTCONTENT", shop.optString("content")).put("hascollection", collected ? "1" : "0")));
		});

		// One more call to a shop: its call count goes up.
		s.on("CommunityCircumInfoController.do", "addOneMore", call -> countCall(db, "circum_shops", call.str("ID")));

		s.on("UserAppController.do", "delLogComm", call -> {
			JSONObject log = db.first("community_logs", "member_no", call.str("MNO"), "community_id", call.str("CNO"));
			if (log == null) {
				return StubServer.answer(false, "小区删除失败", null);
			}
			db.remove("community_logs", log);
			return StubServer.answer(true, "删除成功", null);
		});

		// The member enters a community: it goes to the top of the recent list.
		s.on("CommunityAppController.do", "editMemberCommunityLastVisitTime", call -> {
			String mno = call.str("MNO");
			String cno = call.str("CNO");
			if (communityOf(db, cno).length() == 0) {
				return StubServer.answer(false, "小区不存在", null);
			}
			JSONObject log = mno.isEmpty() ? null : db.first("community_logs", "member_no", mno, "community_id", cno);
			if (log == null) {
				log = new JSONObject().put("member_no", mno).put("community_id", cno);
				db.table("community_logs").put(log);
			}
			log.put("visit_time", now("yyyy-MM-dd HH:mm:ss.SSS"));
			db.community = cno;
			return StubServer.answer(true, "", null);
		});

		// Spots within 5 km of the given position, nearest first, distance in metres.
		s.on("SearchFreeWifi.do", "getFreeWifi", call -> {
			double lng, lat;
			try {
				lng = Double.parseDouble(call.str("longitude"));
				lat = Double.parseDouble(call.str("latitude"));
			} catch (NumberFormatException e) {
				return StubServer.answer(false, "位置信息有误", null);
			}
			List<JSONObject> near = new ArrayList<JSONObject>();
			for (JSONObject w : db.find("free_wifis")) {
				double d = metres(lat, lng, w.optDouble("latitude"), w.optDouble("longitude"));
				if (d <= 5000) {
					near.add(new JSONObject(w.toString()).put("distance", d));
				}
			}
			Collections.sort(near, (a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
			JSONArray spots = new JSONArray();
			for (JSONObject w : near) {
				spots.put(new JSONObject().put("wifi_info_id", w.optString("id")).put("wifi_name", w.optString("name"))
						.put("address", w.optString("address")).put("longitude", w.optString("longitude"))
						.put("latitude", w.optString("latitude"))
						.put("distance", new BigDecimal(w.optDouble("distance")).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString()));
			}
			return StubServer.answer(true, "", new JSONObject().put("freeWifis", spots));
		});

		s.on("CommunityFeedBackController.do", "addFeedBack", call -> {
			if (call.str("TXT").trim().isEmpty()) {
				return StubServer.answer(false, "请填写意见内容", null);
			}
			db.table("feedbacks").put(new JSONObject().put("id", db.nextId("feedbacks")).put("member_no", call.str("MNO"))
					.put("community_id", call.str("CNO")).put("content", call.str("TXT")).put("time", now("yyyy-MM-dd HH:mm")));
			return StubServer.answer(true, "提交成功，感谢您的建议!", null);
		});

		s.on("CommunityServicenaireController.do", "getCommunityServicenaire", call -> {
			JSONObject survey = surveyOf(db, call.str("CNO"));
			JSONArray data = new JSONArray();
			if (survey == null) {
				return StubServer.answer(true, "", data);
			}
			String mno = call.str("MNO");
			JSONArray questions = new JSONArray();
			JSONArray stored = survey.optJSONArray("questions");
			for (int i = 0; stored != null && i < stored.length(); i++) {
				JSONObject q = stored.getJSONObject(i);
				JSONObject answer = mno.isEmpty() ? null : db.first("survey_answers", "member_no", mno, "survey_id", survey.optString("id"), "problem_id", q.optString("id"));
				JSONArray options = new JSONArray();
				JSONArray opts = q.optJSONArray("options");
				for (int k = 0; opts != null && k < opts.length(); k++) {
					options.put(new JSONObject().put("id", opts.getJSONObject(k).optString("id")).put("OptionValue", opts.getJSONObject(k).optString("value")));
				}
				questions.put(new JSONObject().put("ID", q.optString("id")).put("Title", q.optString("title"))
						.put("memberchoose", answer == null ? "-100" : answer.optString("option_id")).put("CommunityServicenaires", options));
			}
			boolean done = !mno.isEmpty() && db.first("survey_answers", "member_no", mno, "survey_id", survey.optString("id")) != null;
			data.put(new JSONObject().put("ID", survey.optString("id")).put("description", survey.optString("description"))
					.put("isparticipation", done ? "1" : "0").put("commSer", questions));
			return StubServer.answer(true, "", data);
		});

		s.on("CommunityServicenaireAnswerController.do", "putCSA", call -> {
			String mno = call.str("MNO");
			JSONObject survey = db.first("surveys", "id", call.str("SNID"));
			if (mno.isEmpty() || db.first("members", "member_no", mno) == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			if (survey == null) {
				return StubServer.answer(false, "服务调查不存在", null);
			}
			if (db.first("survey_answers", "member_no", mno, "survey_id", survey.optString("id")) != null) {
				return StubServer.answer(false, "您已参与过本次服务调查", null);
			}
			JSONArray answers = call.json.optJSONArray("CSAs");
			int questions = survey.optJSONArray("questions") == null ? 0 : survey.optJSONArray("questions").length();
			if (answers == null || answers.length() < questions) {
				return StubServer.answer(false, "请回答所有问题", null);
			}
			for (int i = 0; i < answers.length(); i++) {
				JSONObject a = answers.getJSONObject(i);
				db.table("survey_answers").put(new JSONObject().put("member_no", mno).put("survey_id", survey.optString("id"))
						.put("problem_id", a.optString("PROBLEMID")).put("option_id", a.optString("OPTIONID")));
			}
			return StubServer.answer(true, "提交成功，感谢您的参与!", null);
		});

		// Phones of the community, ten a page, grouped by their type in type order.
		s.on("ServicePhoneCorttroller.do", "getSerPhonByCNO", call -> {
			String cno = call.str("CNO");
			List<JSONObject> phones = new ArrayList<JSONObject>();
			for (JSONObject type : db.find("service_phone_types")) {
				for (JSONObject p : db.find("service_phones", "type_id", type.optString("id"))) {
					if (inCommunity(p, cno)) {
						phones.add(p);
					}
				}
			}
			JSONArray data = new JSONArray();
			JSONObject group = null;
			for (JSONObject p : page(phones, call.json.optInt("page", 1))) {
				if (group == null || !group.optString("ID").equals(p.optString("type_id"))) {
					JSONObject type = db.first("service_phone_types", "id", p.optString("type_id"));
					group = new JSONObject().put("ID", p.optString("type_id")).put("SERVICE_PHONE_TYPE_NAME", type.optString("name"))
							.put("PHONE", new JSONArray());
					data.put(group);
				}
				group.getJSONArray("PHONE").put(new JSONObject().put("PHONEID", p.optString("id")).put("TITLE", p.optString("title"))
						.put("PHONE", p.optString("phone")));
			}
			return StubServer.answer(true, "", data);
		});

		s.on("ServicePhoneCorttroller.do", "addOneMore", call -> countCall(db, "service_phones", call.str("ID")));

		s.on("PublicServerAppController.do", "queryAccountTypes", call -> {
			JSONArray types = new JSONArray();
			for (JSONObject t : db.find("account_types")) {
				if (inCommunity(t, call.str("community_id"))) {
					types.put(new JSONObject().put("type_id", t.optString("type_id")).put("type_name", t.optString("type_name"))
							.put("type_pic", t.optString("type_pic")));
				}
			}
			return StubServer.answer(true, "", new JSONObject().put("accountTypes", types));
		});

		// Who reports a repair: the member's name, house number in the community and mobile.
		s.on("RepairsInfoController.do", "doRep", call -> {
			JSONObject m = db.first("members", "member_no", call.str("memberNo"));
			if (m == null || (!m.optString("login_token").isEmpty() && !m.optString("login_token").equals(call.str("token")))) {
				return StubServer.answer(false, "请先登录", null);
			}
			JSONObject log = db.first("community_logs", "member_no", m.optString("member_no"), "community_id", call.str("community_id"));
			return StubServer.answer(true, "", new JSONObject().put("realName", m.optString("real_name"))
					.put("houseNum", houseOf(db, m.optString("member_no"), log == null ? new JSONObject().put("community_id", call.str("community_id")) : log))
					.put("mobile", m.optString("mobile")));
		});

		// A repair request, as a form or as multipart with photos filepath0..3.
		s.on("RepairsInfoController.do", "addRep", call -> {
			if (call.str("MNO").isEmpty() || db.first("members", "member_no", call.str("MNO")) == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			if (call.str("TITLE").trim().isEmpty() || call.str("PDES").trim().isEmpty()) {
				return StubServer.answer(false, "请填写报修标题和内容", null);
			}
			JSONArray pics = new JSONArray();
			for (Map.Entry<String, byte[]> f : call.files.entrySet()) {
				pics.put(call.server.saveUpload(call.fileNames.get(f.getKey()), f.getValue()).substring(1));
			}
			String id = db.nextId("repairs");
			db.table("repairs").put(new JSONObject().put("id", id).put("community_id", call.str("CNO")).put("member_no", call.str("MNO"))
					.put("house_number", call.str("HNO")).put("person", call.str("PERSON")).put("mobile", call.str("MOBILE"))
					.put("title", call.str("TITLE")).put("description", call.str("PDES")).put("pics", pics)
					.put("time", now("yyyy-MM-dd HH:mm")).put("state", "0"));
			return StubServer.answer(true, "报修成功，我们会尽快处理!", new JSONObject().put("id", id));
		});

		// TYPE "1" repair, "2" cleaning.
		s.on("RepairsInfoController.do", "getRepPhone", call -> {
			JSONArray data = new JSONArray();
			for (JSONObject p : db.find("repair_phones", "type", call.str("TYPE"))) {
				if (inCommunity(p, call.str("CNO"))) {
					data.put(new JSONObject().put("SPHONE", p.optString("phone")));
				}
			}
			return StubServer.answer(true, "", data);
		});

		s.on("RepairsExplainController.do", "getRepairsExplain", call -> {
			JSONArray data = new JSONArray();
			for (JSONObject e : db.find("repair_explains", "type", call.str("TYPE"))) {
				if (inCommunity(e, call.str("CNO"))) {
					data.put(new JSONObject().put("CONTENT", e.optString("content")));
				}
			}
			if (data.length() == 0) {
				return StubServer.answer(false, "暂无办理说明", null);
			}
			return StubServer.answer(true, "", data);
		});
	}

	static boolean inCommunity(JSONObject row, String cno) {
		return !row.has("community_id") || row.optString("community_id").equals(cno);
	}

	/** Notices of a community (of one type when type is not null or empty), newest first. */
	static List<JSONObject> notices(StubServer.Store db, String cno, String type) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject n : db.find("notices")) {
			if (inCommunity(n, cno) && (type == null || type.isEmpty() || type.equals(n.optString("type")))) {
				rows.add(n);
			}
		}
		Collections.sort(rows, (a, b) -> b.optString("notice_publish_time").compareTo(a.optString("notice_publish_time")));
		return rows;
	}

	static JSONObject communityOf(StubServer.Store db, String cno) {
		JSONObject c = db.first("communities", "id", cno);
		if (c == null) {
			c = db.first("communities", "community_id", cno);
		}
		if (c == null) {
			return new JSONObject();
		}
		JSONObject out = new JSONObject();
		try {
			out.put("name", c.optString("name", c.optString("community_name", c.optString("CNAME"))))
					.put("address", c.optString("address", c.optString("ADDRESS")));
			if (c.has("city_id")) {
				out.put("city_id", c.optString("city_id"));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return out;
	}

	static String currentCommunity(StubServer.Store db) {
		if (!db.community.isEmpty()) {
			return db.community;
		}
		JSONObject last = null;
		for (JSONObject log : db.find("community_logs")) {
			if (last == null || log.optString("visit_time").compareTo(last.optString("visit_time")) > 0) {
				last = log;
			}
		}
		if (last != null) {
			return last.optString("community_id");
		}
		JSONObject first = db.table("communities").optJSONObject(0);
		return first == null ? "" : first.optString("id", first.optString("community_id"));
	}

	/** House number of the member in the log's community: from the log, else the member's own. */
	static String houseOf(StubServer.Store db, String mno, JSONObject log) {
		if (log.has("house_number")) {
			return log.optString("house_number");
		}
		JSONObject m = db.first("members", "member_no", mno);
		return m != null && log.optString("community_id").equals(m.optString("community_id")) ? m.optString("house_number") : "";
	}

	static String approvalOf(StubServer.Store db, String mno, JSONObject log) {
		if (log.has("approval_state")) {
			return log.optString("approval_state");
		}
		JSONObject m = db.first("members", "member_no", mno);
		return m != null && log.optString("community_id").equals(m.optString("community_id")) ? m.optString("approval_state", "0") : "0";
	}

	static JSONObject surveyOf(StubServer.Store db, String cno) {
		for (JSONObject s : db.find("surveys")) {
			if (inCommunity(s, cno)) {
				return s;
			}
		}
		return null;
	}

	/** Praises plus comments of a post. */
	static int heat(StubServer.Store db, JSONObject post) {
		return db.find("praises", "module", "PRAISE_POST", "thing_id", post.optString("id")).size()
				+ db.find("post_comments", "post_id", post.optString("id")).size();
	}

	static JSONObject countCall(StubServer.Store db, String table, String id) throws JSONException {
		JSONObject row = db.first(table, "id", id);
		if (row == null) {
			return StubServer.answer(false, "记录不存在", null);
		}
		row.put("calls", row.optInt("calls", 0) + 1);
		return StubServer.answer(true, "", null);
	}

	static List<JSONObject> page(List<JSONObject> rows, int page) {
		int from = Math.max(0, (page - 1) * PAGE);
		return from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(rows.size(), from + PAGE));
	}

	/** Great-circle distance in metres. */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
