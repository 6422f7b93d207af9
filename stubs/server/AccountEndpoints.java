/*
 * Stand-in server endpoints of the account area: log in, phone codes, register, recover the
 * password, the profile edit, the new-message flag, city and community choice, private letters,
 * system messages, the contact list, people nearby and the version check.
 * Seeded tables (seed/account.json): cities (city_id, city_name, city_initial), communities
 * (id, name, address, city_id), members (member_no, mobile, pass_word, login_token, member_name,
 * real_name, sex, age, email, head_pic, community_id, city_id, city_name, approval_state,
 * house_number, gps "lng,lat"; baidu_user_no, baidu_channel_id from the last login),
 * private_letters (id, sender, receiver, comment, create_time, have_read, community_id),
 * system_msgs (id, member_no, msg_type, system_name_id, system_name, system_logo, mse_content,
 * push_time, have_read; other areas may add rows, e.g. msg_type 3 and 4) and app_versions
 * (apk_ver, download_link). Read from other areas: blacklists (member_no, black_member_no;
 * written by blacklistMember in CircleEndpoints), attentions, posts,
 * community_logs (HomeEndpoints). A member's message_seen_time, when set, hides older messages from is_new.
 * The SMS "sent" to a mobile is kept in store.sms: the phone code, then the new-password text.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AccountEndpoints {

	static final int PAGE = 10;
	static final Random RANDOM = new Random();

	public static void register(StubServer s) {
		StubServer.Store db = s.store;

		s.on("UserAppController.do", "loginApp", call -> {
			JSONObject m = db.first("members", "mobile", call.str("mobile"));
			if (m == null) {
				return StubServer.answer(false, "手机号码未注册", null);
			}
			if (!m.optString("pass_word").equals(call.str("pass_word"))) {
				return StubServer.answer(false, "密码错误", null);
			}
			// The push ids the device bound with, where the server's pushes to the member go.
			m.put("baidu_user_no", call.str("baidu_user_no")).put("baidu_channel_id", call.str("baidu_channel_id"));
			// The community last entered (community_logs), else the member's own.
			JSONObject data = profile(m).put("community_id", m.optString("community_id"))
					.put("city_id", m.optString("city_id")).put("city_name", m.optString("city_name"))
					.put("approval_state", m.optString("approval_state"));
			JSONObject last = null;
			for (JSONObject log : db.find("community_logs", "member_no", m.optString("member_no"))) {
				last = last == null || log.optString("visit_time").compareTo(last.optString("visit_time")) > 0 ? log : last;
			}
			JSONObject c = last == null ? null : db.first("communities", "id", last.optString("community_id"));
			if (c != null && !c.optString("id").equals(m.optString("community_id"))) {
				JSONObject city = db.first("cities", "city_id", c.optString("city_id"));
				data.put("community_id", c.optString("id")).put("city_id", c.optString("city_id"))
						.put("city_name", city == null ? "" : city.optString("city_name"))
						.put("approval_state", HomeEndpoints.approvalOf(db, m.optString("member_no"), last));
			}
			db.community = data.optString("community_id");
			return StubServer.answer(true, "登录成功", data);
		});

		// type 1: a code to register (or to change to) a new number; type 2: to recover a password.
		s.on("UserAppController.do", "getPhoneCode", call -> {
			String mobile = call.str("mobile");
			boolean known = db.first("members", "mobile", mobile) != null;
			if ("1".equals(call.str("type")) && known) {
				return StubServer.answer(false, "该手机号码已注册", null);
			}
			if ("2".equals(call.str("type")) && !known) {
				return StubServer.answer(false, "手机号码未注册", null);
			}
			db.sms.put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
			return StubServer.answer(true, "验证码已发送，请注意查收", null);
		});

		// A plain form or a multipart form whose file part becomes the avatar.
		s.on("UserAppController.do", "registAccount", call -> {
			String mobile = call.str("mobile");
			if (db.first("members", "mobile", mobile) != null) {
				return StubServer.answer(false, "该手机号码已注册", null);
			}
			if (!call.str("rand_code").equals(db.sms.get(mobile))) {
				return StubServer.answer(false, "验证码错误", null);
			}
			String headPic = "";
			for (Map.Entry<String, byte[]> f : call.files.entrySet()) {
				headPic = call.server.saveUpload(call.fileNames.get(f.getKey()), f.getValue()).substring(1);
			}
			String id = db.nextId("members");
			JSONObject m = new JSONObject().put("id", Integer.parseInt(id)).put("member_no", id).put("mobile", mobile)
					.put("pass_word", call.str("pass_word")).put("login_token", token())
					.put("member_name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)))
					.put("real_name", "").put("sex", "").put("age", "").put("email", "").put("head_pic", headPic)
					.put("community_id", "").put("city_id", "").put("city_name", "").put("approval_state", "0")
					.put("house_number", "").put("gps", call.str("gps"));
			db.table("members").put(m);
			db.sms.remove(mobile);
			return StubServer.answer(true, "注册成功", profile(m));
		});

		// The new password goes out as an SMS, kept in store.sms for the mobile.
		s.on("UserAppController.do", "recoverPassword", call -> {
			String mobile = call.str("mobile");
			JSONObject m = db.first("members", "mobile", mobile);
			if (m == null) {
				return StubServer.answer(false, "手机号码未注册", null);
			}
			if (!call.str("rand_code").equals(db.sms.get(mobile))) {
				return StubServer.answer(false, "验证码错误", null);
			}
			String password = String.format("%06d", RANDOM.nextInt(1000000));
			m.put("pass_word", password);
			db.sms.put(mobile, "【HuiWanJia】您的新密码为：" + password + "，请登录后及时修改。");
			return StubServer.answer(true, "新密码已发送到您的手机", null);
		});

		// Keys left out of the request stay as they are; city sets the city by name.
		s.on("UserAppController.do", "modifyUserInfo", call -> {
			JSONObject m = caller(db, call, "member_no");
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			for (String key : new String[] { "real_name", "member_name", "email", "sex", "age" }) {
				if (call.json.has(key)) {
					m.put(key, call.str(key));
				}
			}
			if (call.json.has("city")) {
				JSONObject city = db.first("cities", "city_name", call.str("city"));
				m.put("city_name", call.str("city")).put("city_id", city == null ? "" : city.optString("city_id"));
			}
			if (call.json.has("mobile") && !call.str("mobile").equals(m.optString("mobile"))) {
				if (!call.str("rand_code").equals(db.sms.get(call.str("mobile")))) {
					return StubServer.answer(false, "验证码错误", null);
				}
				m.put("mobile", call.str("mobile"));
			}
			return StubServer.answer(true, "修改成功", profile(m));
		});

		// is_new is "1" while a letter or system message to the member is unread. A guest gets "0".
		s.on("UserInfoAppController.do", "getMyDynamicMessage", call -> {
			JSONObject m = caller(db, call, "member_no");
			JSONObject data = new JSONObject().put("is_new", "0");
			if (call.str("member_no").isEmpty()) {
				return StubServer.answer(true, "", data);
			}
			if (m == null) {
				return StubServer.answer(false, "登录已失效，请重新登录", null);
			}
			String no = m.optString("member_no");
			String seen = m.optString("message_seen_time");
			boolean unread = false;
			for (JSONObject l : db.find("private_letters", "receiver", no, "have_read", "0")) {
				unread |= l.optString("create_time").compareTo(seen) > 0 && !blocked(db, no, l.optString("sender"));
			}
			for (JSONObject sm : db.find("system_msgs", "member_no", no, "have_read", "0")) {
				unread |= sm.optString("push_time").compareTo(seen) > 0;
			}
			data.put("is_new", unread ? "1" : "0")
					.put("attention_count", String.valueOf(db.find("attentions", "member_no", no).size()))
					.put("followers_count", String.valueOf(db.find("attentions", "other_member_no", no).size()))
					.put("send_post_count", String.valueOf(db.find("posts", "member_no", no).size()))
					.put("member_name", m.optString("member_name")).put("sex", m.optString("sex"))
					.put("city", m.optString("city_name")).put("age", m.optString("age"))
					.put("head_pic", m.optString("head_pic")).put("approval_state", m.optString("approval_state"));
			return StubServer.answer(true, "", data);
		});

		// Cities that have a community, grouped by initial.
		s.on("CommunityAppController.do", "queryOpenCityList", call -> {
			List<JSONObject> cities = new ArrayList<JSONObject>();
			for (JSONObject c : db.find("cities")) {
				if (db.first("communities", "city_id", c.optString("city_id")) != null) {
					cities.add(c);
				}
			}
			Collections.sort(cities, (a, b) -> a.optString("city_initial").compareTo(b.optString("city_initial")));
			JSONArray open = new JSONArray();
			for (JSONObject c : cities) {
				open.put(new JSONObject().put("city_name", c.optString("city_name"))
						.put("city_initial", c.optString("city_initial")).put("city_id", c.optString("city_id")));
			}
			return StubServer.answer(true, "", new JSONObject().put("openCitys", open));
		});

		// action 0 / 2: the communities of a city (by CITNAME, or by CITID when given), CNAME filters
		// by name; action 1: the member's recently used communities.
		s.on("UserAppController.do", "getLogComm", call -> {
			if ("1".equals(call.str("action"))) {
				return recentCommunities(db, call);
			}
			String cityId = call.str("CITID");
			if (cityId.isEmpty()) {
				JSONObject city = db.first("cities", "city_name", call.str("CITNAME").replace("市", ""));
				cityId = city == null ? "-" : city.optString("city_id");
			}
			JSONObject m = db.first("members", "member_no", call.str("MNO"));
			JSONArray data = new JSONArray();
			for (JSONObject c : db.find("communities", "city_id", cityId)) {
				if (!c.optString("name").contains(call.str("CNAME"))) {
					continue;
				}
				boolean mine = m != null && c.optString("id").equals(m.optString("community_id"));
				String isc = mine ? m.optString("approval_state", "0") : "-1";
				data.put(new JSONObject().put("ID", c.optString("id")).put("CNAME", c.optString("name"))
						.put("ADDRESS", c.optString("address")).put("HNUMBER", mine ? m.optString("house_number") : "")
						.put("ISC", isc).put("isc", isc));
			}
			return StubServer.answer(true, "", data);
		});

		// The letters between sender (the caller) and receiver, newest first, 10 a page.
		s.on("privateLetterAppController.do", "queryPrivateLetters", call -> {
			String me = call.str("sender");
			String other = call.str("receiver");
			List<JSONObject> letters = new ArrayList<JSONObject>();
			for (JSONObject l : db.find("private_letters")) {
				if (between(l, me, other)) {
					letters.add(l);
				}
			}
			Collections.sort(letters, (a, b) -> later(b, a));
			JSONArray out = new JSONArray();
			for (JSONObject l : page(letters, call.json.optInt("current_page", 1))) {
				out.put(letter(db, l, "sender", "receiver"));
			}
			return StubServer.answer(true, "", new JSONObject().put("is_black", blackState(db, me, other))
					.put("private_letters", out));
		});

		// The poll: the partner's letters not yet read (from time on, when given), oldest first;
		// they are read once delivered.
		s.on("privateLetterAppController.do", "queryPrivateLettersByTime", call -> {
			String me = call.str("sender");
			List<JSONObject> letters = new ArrayList<JSONObject>();
			for (JSONObject l : db.find("private_letters", "sender", call.str("receiver"), "receiver", me, "have_read", "0")) {
				if (l.optString("create_time").compareTo(call.str("time")) >= 0 && !blocked(db, me, call.str("receiver"))) {
					letters.add(l);
				}
			}
			Collections.sort(letters, AccountEndpoints::later);
			JSONArray out = new JSONArray();
			for (JSONObject l : letters) {
				l.put("have_read", "1");
				out.put(letter(db, l, "sender", "receiver"));
			}
			return StubServer.answer(true, "", new JSONObject().put("private_letters", out));
		});

		s.on("privateLetterAppController.do", "sendPrivateLetter", call -> {
			JSONObject m = caller(db, call, "sender");
			String other = call.str("receiver");
			if (m == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			if (db.first("members", "member_no", other) == null) {
				return StubServer.answer(false, "该用户不存在", null);
			}
			if (db.first("blacklists", "member_no", other, "black_member_no", m.optString("member_no")) != null) {
				return StubServer.answer(false, "对方已把您拉黑，无法发送私信", null);
			}
			if (db.first("blacklists", "member_no", m.optString("member_no"), "black_member_no", other) != null) {
				return StubServer.answer(false, "您已把对方拉黑，无法发送私信", null);
			}
			JSONObject l = new JSONObject().put("id", Integer.parseInt(db.nextId("private_letters")))
					.put("sender", m.optString("member_no")).put("receiver", other).put("comment", call.str("comment"))
					.put("create_time", now()).put("have_read", "0").put("community_id", call.str("community_id"));
			db.table("private_letters").put(l);
			return StubServer.answer(true, "发送成功", new JSONObject().put("pl",
					new JSONArray().put(letter(db, l, "sender_id", "receiver_id"))));
		});

		// The letters from receiver (the partner) to sender (the caller) become read.
		s.on("privateLetterAppController.do", "setPrivateLettersAlreadyRead", call -> {
			for (JSONObject l : db.find("private_letters", "sender", call.str("receiver"), "receiver", call.str("sender"))) {
				l.put("have_read", "1");
			}
			return StubServer.answer(true, "", null);
		});

		// The member's system messages of msg_type (and of system_name_id when given), newest first.
		s.on("privateLetterAppController.do", "querySystemMsgs", call -> {
			JSONArray out = new JSONArray();
			for (JSONObject sm : page(systemMessages(db, call.str("member_no"), call.str("msg_type"), call.str("system_name_id")),
					call.json.optInt("current_page", 1))) {
				out.put(new JSONObject().put("mse_content", sm.optString("mse_content"))
						.put("system_name", sm.optString("system_name")).put("system_logo", sm.optString("system_logo"))
						.put("push_time", sm.optString("push_time")));
			}
			return StubServer.answer(true, "", new JSONObject().put("system_msgs", out));
		});

		// Either {member_no, system_name_id, msg_type} or {sender (the member), receiver (the
		// system name id)}.
		s.on("privateLetterAppController.do", "setSystemMsgAlreadyRead", call -> {
			String member = call.json.has("member_no") ? call.str("member_no") : call.str("sender");
			String name = call.json.has("system_name_id") ? call.str("system_name_id") : call.str("receiver");
			for (JSONObject sm : systemMessages(db, member, call.str("msg_type"), name)) {
				sm.put("have_read", "1");
			}
			return StubServer.answer(true, "", null);
		});

		s.on("DeleteMemssage.do", "delAllSystemMessage", call -> {
			if (caller(db, call, "member_no") == null) {
				return StubServer.answer(false, "清空数据失败", null);
			}
			for (JSONObject sm : systemMessages(db, call.str("member_no"), call.str("msg_type"), "")) {
				db.remove("system_msgs", sm);
			}
			return StubServer.answer(true, "消息清空成功", null);
		});

		// One row per chat partner and per system sender, the latest first.
		s.on("memberRefFriendAppController.do", "queryContactMembers", call -> {
			String me = call.str("member_no");
			Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
			Map<String, String> times = new LinkedHashMap<String, String>();
			for (JSONObject l : db.find("private_letters")) {
				String other = me.equals(l.optString("sender")) ? l.optString("receiver") : l.optString("sender");
				if (!between(l, me, other) || blocked(db, me, other) && !me.equals(l.optString("sender"))) {
					continue;
				}
				JSONObject row = contact(rows, times, "1:" + other);
				JSONObject partner = CircleEndpoints.member(db, other);
				row.put("member_no", other).put("member_name", partner.optString("member_name"))
						.put("head_pic", partner.optString("head_pic")).put("msg_type", "1");
				update(row, times, "1:" + other, l.optString("create_time"), l.optString("comment"),
						me.equals(l.optString("receiver")) && "0".equals(l.optString("have_read")));
			}
			for (JSONObject sm : db.find("system_msgs", "member_no", me)) {
				String key = sm.optString("msg_type") + ":" + sm.optString("system_name_id");
				JSONObject row = contact(rows, times, key);
				row.put("member_no", sm.optString("system_name_id")).put("member_name", sm.optString("system_name"))
						.put("head_pic", sm.optString("system_logo")).put("msg_type", sm.optString("msg_type"));
				if (update(row, times, key, sm.optString("push_time"), sm.optString("mse_content"),
						"0".equals(sm.optString("have_read")))) {
					row.put("msg_id", sm.optString("id"));
				}
			}
			List<String> keys = new ArrayList<String>(rows.keySet());
			Collections.sort(keys, (a, b) -> times.get(b).compareTo(times.get(a)));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (String key : keys) {
				list.add(rows.get(key));
			}
			return StubServer.answer(true, "", new JSONObject().put("contant_members",
					new JSONArray(page(list, call.json.optInt("current_page", 1)))));
		});

		// The members of the community with a known position, nearest first, distance in metres.
		s.on("NeighbourUserApp.do", "getNeighbourUser", call -> {
			String me = call.str("member_no");
			double[] here = point(call.str("gps"));
			if (here == null) {
				return StubServer.answer(false, "定位失败", null);
			}
			List<JSONObject> near = new ArrayList<JSONObject>();
			for (JSONObject m : db.find("members", "community_id", call.str("community_id"))) {
				double[] there = point(m.optString("gps"));
				if (there != null && !me.equals(m.optString("member_no"))) {
					near.add(new JSONObject().put("member_no", m.optString("member_no"))
							.put("member_name", m.optString("member_name")).put("age", m.optString("age"))
							.put("head_pic", m.optString("head_pic")).put("is_friend", CircleEndpoints.follows(db, me, m.optString("member_no")))
							.put("distance", String.valueOf(Math.round(HomeEndpoints.metres(here[1], here[0], there[1], there[0])))));
				}
			}
			Collections.sort(near, (a, b) -> Long.compare(a.optLong("distance"), b.optLong("distance")));
			return StubServer.answer(true, "", new JSONObject().put("neighbourUsers",
					new JSONArray(page(near, call.json.optInt("current_page", 1)))));
		});

		// The latest version on offer; apk_ver is sent and answered as a decimal number.
		s.on("UpdateVersion.do", "updateVersion", call -> {
			JSONObject latest = null;
			for (JSONObject v : db.find("app_versions")) {
				if (latest == null || v.optDouble("apk_ver", 0) > latest.optDouble("apk_ver", 0)) {
					latest = v;
				}
			}
			if (latest == null) {
				return StubServer.answer(false, "暂无版本信息", null);
			}
			return StubServer.answer(true, "", new JSONObject().put("apk_ver", latest.optString("apk_ver"))
					.put("download_link", latest.optString("download_link")));
		});
	}

	/** The member named by the key whose stored token (if any) is the one sent. */
	static JSONObject caller(StubServer.Store db, StubServer.Call call, String key) {
		JSONObject m = call.str(key).isEmpty() ? null : db.first("members", "member_no", call.str(key));
		if (m == null || !m.optString("login_token").isEmpty() && !m.optString("login_token").equals(call.str("token"))) {
			return null;
		}
		return m;
	}

	/** What login and registration hand back about the member. */
	static JSONObject profile(JSONObject m) throws JSONException {
		JSONObject out = new JSONObject();
		for (String key : new String[] { "mobile", "member_no", "login_token", "head_pic", "email", "real_name", "sex",
				"member_name" }) {
			out.put(key, m.optString(key));
		}
		return out;
	}

	/**
	 * The member's communities of the city (any when CITID is empty), last used first, from
	 * community_logs (written by editMemberCommunityLastVisitTime in HomeEndpoints).
	 */
	static JSONObject recentCommunities(StubServer.Store db, StubServer.Call call) throws JSONException {
		String mno = call.str("MNO");
		String city = call.str("CITID");
		List<JSONObject> logs = db.find("community_logs", "member_no", mno);
		Collections.sort(logs, (a, b) -> b.optString("visit_time").compareTo(a.optString("visit_time")));
		JSONArray data = new JSONArray();
		for (JSONObject log : logs) {
			JSONObject c = HomeEndpoints.communityOf(db, log.optString("community_id"));
			if (!city.isEmpty() && c.has("city_id") && !city.equals(c.optString("city_id"))) {
				continue;
			}
			String isc = HomeEndpoints.approvalOf(db, mno, log);
			data.put(new JSONObject().put("ID", log.optString("community_id")).put("CNAME", c.optString("name"))
					.put("ADDRESS", c.optString("address")).put("HNUMBER", HomeEndpoints.houseOf(db, mno, log))
					.put("isc", isc).put("ISC", isc));
		}
		return StubServer.answer(true, "", data);
	}

	/** "1": me has blacklisted other; "2": other has blacklisted me; else "0". */
	static String blackState(StubServer.Store db, String me, String other) {
		return db.first("blacklists", "member_no", me, "black_member_no", other) != null ? "1"
				: db.first("blacklists", "member_no", other, "black_member_no", me) != null ? "2" : "0";
	}

	/** Whether me has blacklisted other, so other's letters don't reach me. */
	static boolean blocked(StubServer.Store db, String me, String other) {
		return db.first("blacklists", "member_no", me, "black_member_no", other) != null;
	}

	static boolean between(JSONObject l, String a, String b) {
		return a.equals(l.optString("sender")) && b.equals(l.optString("receiver"))
				|| b.equals(l.optString("sender")) && a.equals(l.optString("receiver"));
	}

	static int later(JSONObject a, JSONObject b) {
		int byTime = a.optString("create_time").compareTo(b.optString("create_time"));
		return byTime != 0 ? byTime : Integer.compare(a.optInt("id"), b.optInt("id"));
	}

	static JSONObject letter(StubServer.Store db, JSONObject l, String senderKey, String receiverKey) throws JSONException {
		return new JSONObject().put("comment", l.optString("comment")).put(senderKey, l.optString("sender"))
				.put(receiverKey, l.optString("receiver")).put("create_time", l.optString("create_time"))
				.put("sender_head_pic", CircleEndpoints.member(db, l.optString("sender")).optString("head_pic"));
	}

	/** The member's system messages of a type (any when empty) and sender (any when empty), newest first. */
	static List<JSONObject> systemMessages(StubServer.Store db, String member, String type, String name) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject sm : db.find("system_msgs", "member_no", member)) {
			if ((type.isEmpty() || type.equals(sm.optString("msg_type")))
					&& (name.isEmpty() || name.equals(sm.optString("system_name_id")))) {
				out.add(sm);
			}
		}
		Collections.sort(out, (a, b) -> b.optString("push_time").compareTo(a.optString("push_time")));
		return out;
	}

	/** The contact row under key, made (read, with no time yet) when it is new. */
	static JSONObject contact(Map<String, JSONObject> rows, Map<String, String> times, String key) throws JSONException {
		if (!rows.containsKey(key)) {
			rows.put(key, new JSONObject().put("have_read", "1"));
			times.put(key, "");
		}
		return rows.get(key);
	}

	/** Keeps the latest message's text on the row; returns whether this message was the latest. */
	static boolean update(JSONObject row, Map<String, String> times, String key, String time, String text, boolean unread)
			throws JSONException {
		if (unread) {
			row.put("have_read", "0");
		}
		if (time.compareTo(times.get(key)) < 0) {
			return false;
		}
		times.put(key, time);
		row.put("comment", text);
		return true;
	}

	/** "lng,lat" as {lng, lat}, or null. */
	static double[] point(String gps) {
		String[] parts = gps.split(",");
		try {
			return parts.length == 2 ? new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]) } : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static List<JSONObject> page(List<JSONObject> rows, int page) {
		int from = Math.max(0, (page - 1) * PAGE);
		return from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(rows.size(), from + PAGE));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String token() {
		return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
	}
}
