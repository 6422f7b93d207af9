/*
 * Stand-in server endpoints of the me tab (activity/me and its blacklist, collect, fans folders):
 * log out, change the password, the message click, personal info and avatar, the city list, my
 * posts, community approval and householder certification, repair evaluation, another member's
 * info, the blacklist, collections, fans and follows, phone-book and phone-number lookup, and
 * inviting a family member or tenant.
 * Written tables: householder_certifications (member_no, community_id, build_code, build_name,
 * chamber_id, chamber, room_code, room, realname, purchaseVouche, approval_state "0" pending),
 * invites (invite_record_no, householder_no, bind_member_no, relation "0" family / "1" tenant,
 * is_agree "0", community_id, invite_time; MessagesEndpoints handles them further) with a
 * system_msgs row of msg_type "4" for the invitee. Changed: members (login_token on log out, pass_word,
 * head_pic, message_seen_time, house_number, approval_state "1" once a certification is sent),
 * blacklists (delete), repairs (is_evaluation, evaluation_value, evaluation_content).
 * Read: members, cities, communities, posts, post_types, praises, collects, post_comments,
 * circum_shops, attentions, buildings (build_code, build_name), chambers (chamb_id, chamber) and
 * rooms (room_code, room) when another area seeds them; a missing name shows its code.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MeEndpoints {

	static final int PAGE = 10;
	static final String[] MODULES = { "COLLECT_POST", "COLLECT_NOTICE", "COLLECT_COMMUNITY_CIRCUM_INFO" };

	public static void register(StubServer s) {
		StubServer.Store db = s.store;

		// The old token stops working; the next login hands out the new one.
		s.on("UserAppController.do", "logoutApp", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			m.put("login_token", UUID.randomUUID().toString().replace("-", ""));
			return StubServer.answer(true, "退出成功", null);
		});

		s.on("UserAppController.do", "modifyPassword", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			if (!m.optString("pass_word").equals(call.str("old_pwd"))) {
				return StubServer.answer(false, "原密码错误！", null);
			}
			if (call.str("new_pwd").trim().isEmpty()) {
				return StubServer.answer(false, "新密码不能为空！", null);
			}
			m.put("pass_word", call.str("new_pwd"));
			return StubServer.answer(true, "密码修改成功！", null);
		});

		// Opening the messages marks everything up to now as seen (see is_new in AccountEndpoints).
		s.on("UserInfoAppController.do", "clickUserMessage", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			m.put("message_seen_time", now("yyyy-MM-dd HH:mm:ss"));
			return StubServer.answer(true, "", null);
		});

		s.on("UserInfoAppController.do", "getUserInfo", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "登录已失效，请重新登录", null);
			}
			return StubServer.answer(true, "", copy(m, new JSONObject(), "mobile", "real_name", "member_name", "email", "sex", "age",
					"head_pic").put("city", m.optString("city_name")));
		});

		// Multipart: jsonStr {token, member_no} and the picture, which becomes head_pic.
		s.on("UserInfoAppController.do", "uploadHeadPic", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			if (call.files.isEmpty()) {
				return StubServer.answer(false, "头像上传失败!", null);
			}
			for (Map.Entry<String, byte[]> f : call.files.entrySet()) {
				m.put("head_pic", call.server.saveUpload(call.fileNames.get(f.getKey()), f.getValue()).substring(1));
			}
			return StubServer.answer(true, "头像上传成功!", new JSONObject().put("head_pic", m.optString("head_pic")));
		});

		s.on("UserInfoAppController.do", "getCityList", call -> {
			List<JSONObject> cities = db.find("cities");
			Collections.sort(cities, (a, b) -> a.optString("city_initial").compareTo(b.optString("city_initial")));
			JSONArray citys = new JSONArray();
			for (JSONObject c : cities) {
				citys.put(copy(c, new JSONObject(), "city_name", "city_initial"));
			}
			return StubServer.answer(true, "", new JSONObject().put("citys", citys));
		});

		s.on("UserInfoAppController.do", "getMyPostList", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			List<JSONObject> mine = db.find("posts", "member_no", m.optString("member_no"));
			Collections.sort(mine, (a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
			JSONArray list = new JSONArray();
			for (JSONObject p : page(mine, call.json.optInt("current_page", 1))) {
				JSONObject type = orEmpty(db.first("post_types", "id", p.optString("post_type_id")));
				JSONArray pics = new JSONArray();
				JSONArray stored = p.optJSONArray("pics");
				for (int i = 0; stored != null && i < stored.length(); i++) {
					pics.put(new JSONObject().put("post_pic_url", stored.optString(i)));
				}
				list.put(postCounts(db, p.optString("id")).put("post_id", p.optString("id")).put("theme", p.optString("theme"))
						.put("pubtime", p.optString("pubtime")).put("post_type_color_pic", type.optString("post_type_color_pic"))
						.put("post_logo", type.optString("post_type_logo")).put("post_pisc", pics));
			}
			return StubServer.answer(true, "", new JSONObject().put("myPosts", list));
		});

		// With house_number: community approval (plain form). Otherwise the householder certification,
		// a multipart form with the purchase voucher.
		s.on("UserInfoAppController.do", "toAuthentication", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			if (call.json.has("house_number")) {
				if (call.str("house_number").trim().isEmpty()) {
					return StubServer.answer(false, "请输入门牌号", null);
				}
				m.put("house_number", call.str("house_number").trim()).put("approval_state", "0");
				return StubServer.answer(true, "认证信息已提交，请等待审核", null);
			}
			if (call.files.isEmpty()) {
				return StubServer.answer(false, "请上传购房凭证", null);
			}
			String voucher = "";
			for (Map.Entry<String, byte[]> f : call.files.entrySet()) {
				voucher = call.server.saveUpload(call.fileNames.get(f.getKey()), f.getValue()).substring(1);
			}
			String no = m.optString("member_no");
			JSONObject old = db.first("householder_certifications", "member_no", no);
			if (old != null) {
				db.remove("householder_certifications", old);
			}
			db.table("householder_certifications").put(new JSONObject().put("member_no", no)
					.put("community_id", call.str("community_id")).put("build_code", call.str("build_code"))
					.put("build_name", name(db, "buildings", "build_code", call.str("build_code"), "build_name"))
					.put("chamber_id", call.str("chamber_id"))
					.put("chamber", name(db, "chambers", "chamb_id", call.str("chamber_id"), "chamber"))
					.put("room_code", call.str("room_code")).put("room", name(db, "rooms", "room_code", call.str("room_code"), "room"))
					.put("realname", call.str("real_name")).put("purchaseVouche", voucher).put("approval_state", "0"));
			m.put("approval_state", "1");
			return StubServer.answer(true, "认证信息已提交，请等待审核", null);
		});

		// data is {} when the member has sent no certification.
		s.on("QueryHouseholderInfo.do", "queryMyHouseholderInfo", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			JSONObject row = db.first("householder_certifications", "member_no", m.optString("member_no"));
			JSONObject data = row == null ? new JSONObject()
					: copy(row, new JSONObject(), "approval_state", "build_name", "chamber", "room", "realname", "purchaseVouche");
			return StubServer.answer(true, "", data);
		});

		s.on("ApplicationService.do", "discussFinishService", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			JSONObject repair = db.first("repairs", "id", call.str("repairs_no"));
			if (repair == null || !m.optString("member_no").equals(repair.optString("member_no"))) {
				return StubServer.answer(false, "维修记录不存在", null);
			}
			if ("1".equals(repair.optString("is_evaluation"))) {
				return StubServer.answer(false, "已评价过该服务", null);
			}
			repair.put("is_evaluation", "1").put("evaluation_value", String.valueOf(call.json.optInt("evaluation_value", 0)))
					.put("evaluation_content", call.str("evaluation_content"));
			return StubServer.answer(true, "评价成功!", null);
		});

		s.on("memberRefFriendAppController.do", "queryOtherMemberInfo", call -> {
			JSONObject other = db.first("members", "member_no", call.str("other_member_no"));
			if (other == null) {
				return StubServer.answer(false, "该用户不存在", null);
			}
			JSONObject community = orEmpty(db.first("communities", "id", other.optString("community_id")));
			JSONObject one = copy(other, new JSONObject(), "mobile", "real_name", "member_name", "email", "sex", "age",
					"head_pic", "approval_state").put("city", other.optString("city_name"))
					.put("community_name", community.optString("name"));
			return StubServer.answer(true, "", new JSONObject().put("member", new JSONArray().put(one)));
		});

		s.on("memberRefFriendAppController.do", "queryMemberBlacklist", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			List<JSONObject> rows = db.find("blacklists", "member_no", m.optString("member_no"));
			Collections.reverse(rows);
			JSONArray list = new JSONArray();
			for (JSONObject r : page(rows, call.json.optInt("current_page", 1))) {
				list.put(brief(db, r.optString("black_member_no")));
			}
			return StubServer.answer(true, "", new JSONObject().put("member_blacklist", list));
		});

		// data.result is the number of rows removed.
		s.on("memberRefFriendAppController.do", "deleteMemberBlacklist", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			JSONObject row = db.first("blacklists", "member_no", m.optString("member_no"), "black_member_no", call.str("black_member_no"));
			if (row != null) {
				db.remove("blacklists", row);
			}
			return StubServer.answer(true, row != null ? "删除成功" : "该用户不在黑名单中",
					new JSONObject().put("result", row != null ? "1" : "0"));
		});

		// The modules in which the member has collected something that still exists.
		s.on("collectAppController.do", "queryMemberCollectModule", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			JSONArray modules = new JSONArray();
			for (String module : MODULES) {
				if (!collected(db, m.optString("member_no"), module).isEmpty()) {
					modules.put(new JSONObject().put("action_module", module));
				}
			}
			return StubServer.answer(true, "", new JSONObject().put("modules", modules));
		});

		s.on("collectAppController.do", "queryMemberCollectPosts", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			JSONArray posts = new JSONArray();
			for (JSONObject p : page(collected(db, m.optString("member_no"), "COLLECT_POST"), call.json.optInt("current_page", 1))) {
				JSONObject author = orEmpty(db.first("members", "member_no", p.optString("member_no")));
				JSONArray pics = p.optJSONArray("pics");
				posts.put(postCounts(db, p.optString("id")).put("post_id", p.optString("id"))
						.put("have_post_pic", pics != null && pics.length() > 0 ? "1" : "0")
						.put("member_name", author.optString("member_name")).put("head_pic", author.optString("head_pic"))
						.put("pubtime", p.optString("pubtime")).put("theme", p.optString("theme"))
						.put("post_type_color_pic", orEmpty(db.first("post_types", "id", p.optString("post_type_id"))).optString("post_type_color_pic")));
			}
			return StubServer.answer(true, "", new JSONObject().put("posts", posts));
		});

		s.on("collectAppController.do", "queryMemberCollectCircumInfo", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			JSONArray list = new JSONArray();
			for (JSONObject shop : page(collected(db, m.optString("member_no"), "COLLECT_COMMUNITY_CIRCUM_INFO"), call.json.optInt("current_page", 1))) {
				list.put(new JSONObject().put("id", shop.optString("id")).put("shop_name", shop.optString("shop_name"))
						.put("shop_abstract", shop.optString("abstract")).put("shop_telephone", shop.optString("phone")));
			}
			return StubServer.answer(true, "", new JSONObject().put("circum_infos", list));
		});

		// type "1": the members I follow; type "2": the members following me (my fans).
		s.on("MyFansReAttenAppController.do", "getMyFansOrAttention", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			String no = m.optString("member_no");
			boolean follows = "1".equals(call.str("type"));
			List<JSONObject> rows = db.find("attentions", follows ? "member_no" : "other_member_no", no);
			Collections.reverse(rows);
			JSONArray members = new JSONArray();
			for (JSONObject r : page(rows, call.json.optInt("current_page", 1))) {
				String other = r.optString(follows ? "other_member_no" : "member_no");
				members.put(brief(db, other).put("is_friend", isFriend(db, no, other)));
			}
			return StubServer.answer(true, "", new JSONObject().put("members", members));
		});

		// is_friend: "1" followed, "0" a member not followed, "2" myself, "3" not a member (invite).
		s.on("ComparMobilePhone.do", "comparMobilePhone", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			JSONArray mobiles = call.json.optJSONArray("mobiles");
			JSONArray out = new JSONArray();
			for (int i = 0; mobiles != null && i < mobiles.length(); i++) {
				out.put(byMobile(db, m, mobiles.optString(i)));
			}
			return StubServer.answer(true, "", new JSONObject().put("mobiles", out));
		});

		// state "1" once I have invited this member.
		s.on("ComparMobilePhone.do", "searchAccount", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			JSONObject found = byMobile(db, m, call.str("mobile"));
			if ("3".equals(found.optString("is_friend"))) {
				return StubServer.answer(false, "该用户不存在", null);
			}
			return StubServer.answer(true, "", found.put("state", invited(db, m.optString("member_no"), found.optString("member_no")) ? "1" : "0"));
		});

		// The invitee also gets a system message of type 4 (an invitation).
		s.on("ManageMemberAppController.do", "inviteMember", call -> {
			JSONObject m = caller(db, call);
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			String me = m.optString("member_no");
			String other = call.str("bind_member_no");
			if (db.first("members", "member_no", other) == null || other.equals(me)) {
				return StubServer.answer(false, "邀请失败", null);
			}
			if (invited(db, me, other)) {
				return StubServer.answer(false, "已邀请过该用户", null);
			}
			String id = db.nextId("invites");
			db.table("invites").put(new JSONObject().put("id", Integer.parseInt(id)).put("invite_record_no", id)
					.put("householder_no", me).put("bind_member_no", other).put("relation", call.str("relation"))
					.put("is_agree", "0").put("community_id", call.str("community_id")).put("invite_time", now("yyyy-MM-dd HH:mm:ss")));
			db.table("system_msgs").put(new JSONObject().put("id", db.nextId("system_msgs")).put("member_no", other)
					.put("msg_type", "4").put("system_name_id", "4").put("system_name", "邀请消息").put("system_logo", "")
					.put("mse_content", "您有一条新的邀请消息").put("push_time", now("yyyy-MM-dd HH:mm:ss")).put("have_read", "0"));
			return StubServer.answer(true, "邀请成功", null);
		});
	}

	/** The member named by member_no whose stored token (if any) is the one sent. */
	static JSONObject caller(StubServer.Store db, StubServer.Call call) {
		JSONObject m = call.str("member_no").isEmpty() ? null : db.first("members", "member_no", call.str("member_no"));
		if (m == null || !m.optString("login_token").isEmpty() && !m.optString("login_token").equals(call.str("token"))) {
			return null;
		}
		return m;
	}

	static JSONObject copy(JSONObject from, JSONObject to, String... keys) throws JSONException {
		for (String key : keys) {
			to.put(key, from.optString(key));
		}
		return to;
	}

	static JSONObject orEmpty(JSONObject row) {
		return row == null ? new JSONObject() : row;
	}

	/** The name column of the row whose key is value, or the value itself. */
	static String name(StubServer.Store db, String table, String key, String value, String column) {
		JSONObject row = db.first(table, key, value);
		return row == null || row.optString(column).isEmpty() ? value : row.optString(column);
	}

	/** A member row as the lists show it. */
	static JSONObject brief(StubServer.Store db, String memberNo) throws JSONException {
		JSONObject m = orEmpty(db.first("members", "member_no", memberNo));
		return copy(m, new JSONObject(), "member_name", "age", "sex", "head_pic").put("member_no", memberNo)
				.put("city", m.optString("city_name"));
	}

	/** Whether me has an invitation to other that is pending or agreed (a refused one may be sent again). */
	static boolean invited(StubServer.Store db, String me, String other) {
		for (JSONObject row : db.find("invites", "householder_no", me, "bind_member_no", other)) {
			if (!"-1".equals(row.optString("is_agree"))) {
				return true;
			}
		}
		return false;
	}

	static String isFriend(StubServer.Store db, String me, String other) {
		return db.first("attentions", "member_no", me, "other_member_no", other) != null ? "1" : "0";
	}

	static JSONObject byMobile(StubServer.Store db, JSONObject me, String mobile) throws JSONException {
		JSONObject m = db.first("members", "mobile", mobile);
		if (m == null) {
			return new JSONObject().put("member_name", "").put("mobile", mobile).put("is_friend", "3").put("head_pic", "")
					.put("member_no", "");
		}
		String no = m.optString("member_no");
		return copy(m, new JSONObject(), "member_name", "mobile", "head_pic").put("member_no", no)
				.put("is_friend", no.equals(me.optString("member_no")) ? "2" : isFriend(db, me.optString("member_no"), no));
	}

	/** The things of a module the member has collected, newest collection first, skipping deleted ones. */
	static List<JSONObject> collected(StubServer.Store db, String memberNo, String module) {
		List<JSONObject> rows = db.find("collects", "member_no", memberNo, "module", module);
		Collections.reverse(rows);
		String table = module.equals("COLLECT_POST") ? "posts" : module.equals("COLLECT_NOTICE") ? "notices" : "circum_shops";
		List<JSONObject> things = new ArrayList<JSONObject>();
		for (JSONObject r : rows) {
			JSONObject thing = db.first(table, "id", r.optString("thing_id"));
			if (thing != null) {
				things.add(thing);
			}
		}
		return things;
	}

	static JSONObject postCounts(StubServer.Store db, String postId) throws JSONException {
		return new JSONObject()
				.put("click_praise_count", String.valueOf(db.find("praises", "module", "PRAISE_POST", "thing_id", postId).size()))
				.put("collect_count", String.valueOf(db.find("collects", "module", "COLLECT_POST", "thing_id", postId).size()))
				.put("discuss_count", String.valueOf(db.find("post_comments", "post_id", postId).size()));
	}

	static List<JSONObject> page(List<JSONObject> rows, int page) {
		int from = Math.max(0, (page - 1) * PAGE);
		return from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(rows.size(), from + PAGE));
	}

	static String now(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}
}
