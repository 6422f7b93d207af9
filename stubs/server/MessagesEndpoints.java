/*
 * Stand-in server endpoints of the messages and settings areas (activity/me/message,
 * activity/me/setting): household invitations and applications, member and householder details,
 * the @me flags and lists, help, about us, feedback, and the update file download.
 *
 * Tables: invites (written by inviteMember in MeEndpoints, or seeded: invite_record_no,
 * community_id, householder_no, bind_member_no, relation "0" family / "1" tenant, is_agree "0"
 * pending / "1" agreed / "-1" refused, invite_time; added here: is_submit "1" once the invitee
 * applied, finish_time, real_name, mobile, idcard (upload path), refuse_reason, deleted_by
 * [member_no...]). member_binds (householder_no, bind_member_no, relation, community_id,
 * real_name, mobile, idcard, bind_time): written when an invitation or application is agreed.
 * atme_seen (member_no, type "1" comments / "2" praises, keys [...]): what the member has seen.
 * helps (help_id, title, content), about_us (content), feedbacks (id, member_no, community_id,
 * content, time). Read: members, communities, app_versions (account), posts, post_comments,
 * praises, post_types (circle), householder_certifications (me). Writes system_msgs rows
 * (account's table) of msg_type "4" (invitations, to the invitee) and "3" (applications, to the
 * householder), system_name_id the same, which the contact list shows.
 * The update file named by each app_versions download_link is served from here.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MessagesEndpoints {

	public static void register(StubServer s) {
		StubServer.Store db = s.store;
		for (JSONObject invite : db.find("invites")) {
			notice(db, invite.optString("bind_member_no"), "4", "您有一条新的邀请消息", invite.optString("invite_time"));
			if ("1".equals(invite.optString("is_submit"))) {
				notice(db, invite.optString("householder_no"), "3", "您有一条新的申请消息", invite.optString("finish_time"));
			}
		}
		// The update file named by each version's download_link, served by this server.
		for (JSONObject v : db.find("app_versions")) {
			String link = v.optString("download_link");
			if (!link.isEmpty()) {
				String path = link.split("\\?")[0];
				s.on(path.substring(path.lastIndexOf('/') + 1), link.contains("?") ? link.split("\\?")[1].split("&")[0] : "",
						call -> "HWJ update package " + v.optString("apk_ver") + "\n");
			}
		}

		// Invitations sent to me (I am bind_member_no).
		s.on("ManageMemberAppController.do", "getInviteMessage", call -> {
			JSONObject me = CircleEndpoints.login(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			JSONArray out = new JSONArray();
			for (JSONObject row : visible(db, "bind_member_no", me)) {
				out.put(message(db, row, row.optString("householder_no")).put("realname", CircleEndpoints.member(db, row.optString("householder_no")).optString("real_name")));
			}
			return StubServer.answer(true, "", new JSONObject().put("inviteMessages", out));
		});

		// Applications made to me (I am householder_no).
		s.on("ManageMemberAppController.do", "getApplyMessage", call -> {
			JSONObject me = CircleEndpoints.login(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			JSONArray out = new JSONArray();
			for (JSONObject row : visible(db, "householder_no", me)) {
				if ("1".equals(row.optString("is_submit"))) {
					out.put(message(db, row, row.optString("bind_member_no")).put("realname", row.optString("real_name")));
				}
			}
			return StubServer.answer(true, "", new JSONObject().put("applyMessages", out));
		});

		s.on("DeleteMemssage.do", "delOneSystemMessage", call -> {
			JSONObject me = CircleEndpoints.login(db, call);
			JSONObject row = db.first("invites", "invite_record_no", call.str("invite_record_no"));
			if (me == null || row == null || !party(row, me)) {
				return StubServer.answer(false, "删除失败", null);
			}
			if (row.optJSONArray("deleted_by") == null) {
				row.put("deleted_by", new JSONArray());
			}
			row.getJSONArray("deleted_by").put(me.optString("member_no"));
			return StubServer.answer(true, "删除成功", null);
		});

		// The invitee agrees to a family invitation.
		s.on("ManageMemberAppController.do", "bindHouseholder", call -> {
			JSONObject me = CircleEndpoints.login(db, call);
			JSONObject row = db.first("invites", "invite_record_no", call.str("invite_record_no"));
			if (me == null || row == null || !me.optString("member_no").equals(row.optString("bind_member_no"))) {
				return StubServer.answer(false, "邀请不存在", null);
			}
			if (!"0".equals(row.optString("is_agree"))) {
				return StubServer.answer(false, "该邀请已处理", null);
			}
			agree(db, row, me.optString("real_name"), me.optString("mobile"), "");
			return StubServer.answer(true, "绑定成功", null);
		});

		// The invitee applies (real name, mobile, ID card photo); the householder then decides.
		s.on("ManageMemberAppController.do", "submitRequest", call -> {
			JSONObject me = CircleEndpoints.login(db, call);
			JSONObject row = db.first("invites", "invite_record_no", call.str("invite_record_no"));
			if (me == null || row == null || !me.optString("member_no").equals(row.optString("bind_member_no"))) {
				return StubServer.answer(false, "邀请不存在", null);
			}
			if (!"0".equals(row.optString("is_agree")) || "1".equals(row.optString("is_submit"))) {
				return StubServer.answer(false, "该邀请已处理", null);
			}
			if (call.str("realName").trim().isEmpty() || call.str("mobile").trim().isEmpty() || call.files.isEmpty()) {
				return StubServer.answer(false, "请填写姓名、电话并上传身份证正面", null);
			}
			for (Map.Entry<String, byte[]> f : call.files.entrySet()) {
				row.put("idcard", call.server.saveUpload(call.fileNames.get(f.getKey()), f.getValue()).substring(1));
			}
			row.put("is_submit", "1").put("real_name", call.str("realName")).put("mobile", call.str("mobile"))
					.put("finish_time", AccountEndpoints.now());
			notice(db, row.optString("householder_no"), "3", call.str("realName") + "申请绑定到您的房屋", row.optString("finish_time"));
			return StubServer.answer(true, "提交成功!", null);
		});

		s.on("ManageMemberAppController.do", "agreeRequest", call -> {
			JSONObject row = application(db, call);
			if (row == null) {
				return StubServer.answer(false, "申请不存在或已处理", null);
			}
			agree(db, row, row.optString("real_name"), row.optString("mobile"), row.optString("idcard"));
			notice(db, row.optString("bind_member_no"), "4", "户主已同意您的申请", row.optString("finish_time"));
			return StubServer.answer(true, "已同意该申请", null);
		});

		s.on("ManageMemberAppController.do", "refuseRequest", call -> {
			JSONObject row = application(db, call);
			if (row == null) {
				return StubServer.answer(false, "申请不存在或已处理", null);
			}
			if (call.str("refuseReason").trim().isEmpty()) {
				return StubServer.answer(false, "请输入拒绝理由", null);
			}
			row.put("is_agree", "-1").put("refuse_reason", call.str("refuseReason")).put("finish_time", AccountEndpoints.now());
			notice(db, row.optString("bind_member_no"), "4", "户主拒绝了您的申请：" + call.str("refuseReason"),
					row.optString("finish_time"));
			return StubServer.answer(true, "已拒绝该申请", null);
		});

		// A member bound to me, or one I invited (with what the invitee applied with, if any).
		s.on("ManageMemberAppController.do", "getMemberInfo", call -> {
			JSONObject me = CircleEndpoints.login(db, call);
			String other = call.str("bind_member_no");
			JSONObject row = me == null ? null : db.first("member_binds", "householder_no", me.optString("member_no"), "bind_member_no", other);
			if (row == null && me != null) {
				row = db.first("invites", "householder_no", me.optString("member_no"), "bind_member_no", other);
			}
			if (row == null) {
				return StubServer.answer(false, "没有该成员", null);
			}
			JSONObject m = CircleEndpoints.member(db, other);
			return StubServer.answer(true, "", new JSONObject()
					.put("realname", row.optString("real_name", m.optString("real_name")))
					.put("mobile", row.optString("mobile", m.optString("mobile"))).put("idcard", row.optString("idcard")));
		});

		s.on("ManageMemberAppController.do", "getHouseholderInfo", call -> {
			JSONObject h = db.first("members", "member_no", call.str("bind_member_no"));
			if (CircleEndpoints.login(db, call) == null || h == null) {
				return StubServer.answer(false, "户主不存在", null);
			}
			JSONObject c = db.first("communities", "id", h.optString("community_id"));
			JSONObject house = house(db, h.optString("member_no"));
			return StubServer.answer(true, "", new JSONObject().put("realname", h.optString("real_name"))
					.put("sex", h.optString("sex")).put("head_pic", h.optString("head_pic")).put("mobile", h.optString("mobile"))
					.put("community_name", c == null ? "" : c.optString("name")).put("approvalState", h.optString("approval_state"))
					.put("build_name", house.optString("build_name")).put("chamber", house.optString("chamber"))
					.put("room", house.optString("room")));
		});

		// Whether others commented on / praised my posts since I last looked at that list.
		s.on("memberRefFriendAppController.do", "existAiTeMember", call -> {
			JSONObject me = CircleEndpoints.login(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			return StubServer.answer(true, "", new JSONObject()
					.put("exist_discuss_post", unseen(db, me, "1") ? "1" : "0")
					.put("exist_praise_post", unseen(db, me, "2") ? "1" : "0"));
		});

		// type "1": my posts commented on by others; "2": praised by others; latest activity first.
		s.on("postAppController.do", "queryDicussOrPraiseMemberPosts", call -> {
			JSONObject me = CircleEndpoints.login(db, call);
			String type = call.str("type");
			if (me == null || !("1".equals(type) || "2".equals(type))) {
				return StubServer.answer(false, me == null ? "请先登录" : "类型错误", null);
			}
			List<JSONObject> acts = activity(db, me, type);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject a : acts) {
				JSONObject p = db.first("posts", "id", a.optString("post_id"));
				if (!rows.contains(p)) {
					rows.add(p);
				}
			}
			if (call.json.optInt("current_page", 1) == 1) {
				JSONObject seen = db.first("atme_seen", "member_no", me.optString("member_no"), "type", type);
				if (seen == null) {
					seen = new JSONObject().put("member_no", me.optString("member_no")).put("type", type);
					db.table("atme_seen").put(seen);
				}
				JSONArray keys = new JSONArray();
				for (JSONObject a : acts) {
					keys.put(a.optString("key"));
				}
				seen.put("keys", keys);
			}
			JSONArray posts = new JSONArray();
			for (JSONObject p : CircleEndpoints.page(rows, call.json.optInt("current_page", 1))) {
				JSONArray pics = p.optJSONArray("pics");
				posts.put(CircleEndpoints.counts(db, p, new JSONObject()).put("post_id", p.optString("id"))
						.put("have_post_pic", pics != null && pics.length() > 0 ? "1" : "0")
						.put("member_name", me.optString("member_name")).put("head_pic", me.optString("head_pic"))
						.put("pubtime", p.optString("pubtime")).put("theme", p.optString("theme"))
						.put("post_type_color_pic", CircleEndpoints.typeOf(db, p).optString("post_type_color_pic")));
			}
			return StubServer.answer(true, "", new JSONObject().put("posts", posts));
		});

		s.on("helpAppController.do", "queryHelps", call -> {
			JSONArray out = new JSONArray();
			for (JSONObject h : CircleEndpoints.page(db.find("helps"), call.json.optInt("current_page", 1))) {
				out.put(new JSONObject().put("help_id", h.optString("help_id")).put("title", h.optString("title"))
						.put("content", h.optString("content")));
			}
			return StubServer.answer(true, "", new JSONObject().put("helps", out));
		});

		s.on("aboutAppController.do", "getAboutUs", call -> {
			JSONObject about = db.first("about_us");
			return StubServer.answer(true, "", new JSONObject().put("content", about == null ? "" : about.optString("content")));
		});
	}

	/** Where a householder lives: the certification (me area), else build_name/chamber/room on the members row. */
	static JSONObject house(StubServer.Store db, String memberNo) {
		JSONObject cert = db.first("householder_certifications", "member_no", memberNo);
		return cert != null ? cert : CircleEndpoints.member(db, memberNo);
	}

	static boolean contains(JSONArray array, String value) {
		for (int i = 0; array != null && i < array.length(); i++) {
			if (value.equals(array.optString(i))) {
				return true;
			}
		}
		return false;
	}

	static boolean party(JSONObject row, JSONObject me) {
		String no = me.optString("member_no");
		return no.equals(row.optString("householder_no")) || no.equals(row.optString("bind_member_no"));
	}

	/** My invitation rows (I am in the given column) that I have not deleted, newest first. */
	static List<JSONObject> visible(StubServer.Store db, String column, JSONObject me) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : db.find("invites", column, me.optString("member_no"))) {
			JSONArray deleted = row.optJSONArray("deleted_by");
			if (!contains(deleted, me.optString("member_no"))) {
				out.add(row);
			}
		}
		Collections.sort(out, (a, b) -> b.optString("invite_time").compareTo(a.optString("invite_time")));
		return out;
	}

	/** One invitation or application as the lists read it; person is the other party. */
	static JSONObject message(StubServer.Store db, JSONObject row, String person) throws JSONException {
		JSONObject p = CircleEndpoints.member(db, person);
		JSONObject house = house(db, row.optString("householder_no"));
		JSONObject out = new JSONObject();
		for (String key : new String[] { "invite_record_no", "householder_no", "is_agree", "relation", "is_submit",
				"finish_time", "bind_member_no" }) {
			out.put(key, row.optString(key));
		}
		for (String key : new String[] { "sex", "age", "head_pic" }) {
			out.put(key, p.optString(key));
		}
		for (String key : new String[] { "build_name", "chamber", "room" }) {
			out.put(key, house.optString(key));
		}
		return out.put("member_no", person);
	}

	static void agree(StubServer.Store db, JSONObject row, String realName, String mobile, String idcard) throws JSONException {
		row.put("is_agree", "1").put("finish_time", AccountEndpoints.now());
		db.table("member_binds").put(new JSONObject().put("householder_no", row.optString("householder_no"))
				.put("bind_member_no", row.optString("bind_member_no")).put("relation", row.optString("relation"))
				.put("community_id", row.optString("community_id")).put("real_name", realName).put("mobile", mobile)
				.put("idcard", idcard).put("bind_time", row.optString("finish_time")));
	}

	/** The caller's (householder's) pending application named by the request. */
	static JSONObject application(StubServer.Store db, StubServer.Call call) {
		JSONObject me = CircleEndpoints.login(db, call);
		JSONObject row = db.first("invites", "invite_record_no", call.str("invite_record_no"));
		if (me == null || row == null || !me.optString("member_no").equals(row.optString("householder_no"))
				|| !"1".equals(row.optString("is_submit")) || !"0".equals(row.optString("is_agree"))) {
			return null;
		}
		return row;
	}

	/** A system message (account's system_msgs) for the contact list; "4" invitations, "3" applications. */
	static void notice(StubServer.Store db, String member, String type, String text, String time) {
		try {
			db.table("system_msgs").put(new JSONObject().put("id", db.nextId("system_msgs")).put("member_no", member)
					.put("msg_type", type).put("system_name_id", type)
					.put("system_name", "3".equals(type) ? "申请消息" : "邀请消息").put("system_logo", "")
					.put("mse_content", text).put("push_time", time.isEmpty() ? AccountEndpoints.now() : time)
					.put("have_read", "0"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Others' comments ("1") or praises ("2") on my posts, latest first, each with a key. */
	static List<JSONObject> activity(StubServer.Store db, JSONObject me, String type) throws JSONException {
		String no = me.optString("member_no");
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : db.find("posts", "member_no", no)) {
			String id = p.optString("id");
			List<JSONObject> acts = "1".equals(type) ? db.find("post_comments", "post_id", id)
					: db.find("praises", "module", "PRAISE_POST", "thing_id", id);
			for (JSONObject a : acts) {
				if (!no.equals(a.optString("member_no"))) {
					String time = a.optString("1".equals(type) ? "comment_time" : "time");
					out.add(new JSONObject().put("post_id", id).put("time", time)
							.put("key", "1".equals(type) ? a.optString("id") : a.optString("member_no") + "|" + id + "|" + time));
				}
			}
		}
		Collections.sort(out, (a, b) -> b.optString("time").compareTo(a.optString("time")));
		return out;
	}

	static boolean unseen(StubServer.Store db, JSONObject me, String type) throws JSONException {
		JSONObject seen = db.first("atme_seen", "member_no", me.optString("member_no"), "type", type);
		for (JSONObject a : activity(db, me, type)) {
			if (!contains(seen == null ? null : seen.optJSONArray("keys"), a.optString("key"))) {
				return true;
			}
		}
		return false;
	}
}
