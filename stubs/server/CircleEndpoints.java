/*
 * Stand-in server endpoints of the circle of posts (activity/circle): post types, posts, details,
 * praise/collect, comments, reports, publishing with photos, another member's page, follow,
 * blacklist and the follow/fans lists. Tables: post_types, post_report_defines (seeded in
 * seed/circle.json), posts, post_comments, post_reports, praises, collects, attentions
 * (member_no follows other_member_no), blacklists (member_no blocks black_member_no).
 * Members come from the shared "members" table.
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

public class CircleEndpoints {

	static final int PAGE = 10;

	public static void register(StubServer s) {
		StubServer.Store db = s.store;

		s.on("postTypeAppController.do", "queryPostTypes", call -> {
			JSONArray types = new JSONArray();
			for (JSONObject t : db.find("post_types")) {
				types.put(new JSONObject().put("id", t.optString("id")).put("post_type_name", t.optString("post_type_name"))
						.put("post_type_logo", t.optString("post_type_logo")));
			}
			return StubServer.answer(true, "", new JSONObject().put("post_types", types));
		});

		s.on("postAppController.do", "queryPosts", call -> {
			String community = call.str("community_id");
			String type = call.str("post_type_id");
			String key = call.str("key_word");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject p : newestFirst(db.find("posts"))) {
				if ((community.isEmpty() || community.equals(p.optString("community_id")))
						&& (type.isEmpty() || type.equals(p.optString("post_type_id")))
						&& (key.isEmpty() || p.optString("theme").contains(key) || p.optString("post_comment").contains(key))) {
					rows.add(p);
				}
			}
			JSONArray posts = new JSONArray();
			for (JSONObject p : page(rows, call.json.optInt("current_page", 1))) {
				JSONObject author = member(db, p.optString("member_no"));
				posts.put(counts(db, p, new JSONObject()).put("id", p.optString("id"))
						.put("have_post_pic", p.optJSONArray("pics") != null && p.optJSONArray("pics").length() > 0 ? "1" : "0")
						.put("member_name", author.optString("member_name")).put("head_pic", author.optString("head_pic"))
						.put("pubtime", p.optString("pubtime")).put("theme", p.optString("theme"))
						.put("post_type_color_pic", typeOf(db, p).optString("post_type_color_pic")));
			}
			return StubServer.answer(true, "", new JSONObject().put("posts", posts));
		});

		s.on("postAppController.do", "queryPostDetail", call -> {
			JSONObject p = db.first("posts", "id", call.str("post_id"));
			if (p == null) {
				return StubServer.answer(false, "帖子不存在或已删除", null);
			}
			String me = call.str("member_no");
			JSONObject author = member(db, p.optString("member_no"));
			JSONObject post = counts(db, p, new JSONObject()).put("post_comment", p.optString("post_comment"))
					.put("theme", p.optString("theme")).put("member_name", author.optString("member_name"))
					.put("pubtime", p.optString("pubtime")).put("member_no", p.optString("member_no"))
					.put("head_pic", author.optString("head_pic"))
					.put("post_type_color_pic", typeOf(db, p).optString("post_type_color_pic"));
			JSONArray pics = new JSONArray();
			JSONArray stored = p.optJSONArray("pics");
			for (int i = 0; stored != null && i < stored.length(); i++) {
				pics.put(new JSONObject().put("post_pic_url", stored.getString(i)));
			}
			List<JSONObject> comments = db.find("post_comments", "post_id", p.optString("id"));
			Collections.reverse(comments);
			JSONArray discuss = new JSONArray();
			for (JSONObject c : page(comments, call.json.optInt("current_page", 1))) {
				JSONObject who = member(db, c.optString("member_no"));
				discuss.put(new JSONObject().put("member_no", c.optString("member_no"))
						.put("member_name", who.optString("member_name")).put("head_pic", who.optString("head_pic"))
						.put("comment_id", c.optString("id")).put("comment_txt", c.optString("comment_txt"))
						.put("comment_time", c.optString("comment_time")));
			}
			JSONObject data = new JSONObject()
					.put("is_praise", !me.isEmpty() && db.first("praises", "member_no", me, "module", "PRAISE_POST", "thing_id", p.optString("id")) != null ? "1" : "0")
					.put("is_collect", !me.isEmpty() && db.first("collects", "member_no", me, "module", "COLLECT_POST", "thing_id", p.optString("id")) != null ? "1" : "0")
					.put("post", new JSONArray().put(post)).put("post_pics", pics).put("post_discuss", discuss);
			return StubServer.answer(true, "", data);
		});

		// Toggles one praise or collection of the caller, for any module (PRAISE_POST, COLLECT_POST,
		// COLLECT_NOTICE, COLLECT_COMMUNITY_CIRCUM_INFO ...).
		s.on("postAppController.do", "praiseOrCollectPost", call -> {
			JSONObject me = login(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			String module = call.str("module");
			String thing = call.str("thing_id");
			if (module.isEmpty() || thing.isEmpty() || (module.endsWith("_POST") && db.first("posts", "id", thing) == null)) {
				return StubServer.answer(false, "操作的对象不存在", null);
			}
			boolean praise = module.startsWith("PRAISE");
			String table = praise ? "praises" : "collects";
			JSONObject row = db.first(table, "member_no", me.optString("member_no"), "module", module, "thing_id", thing);
			if (row != null) {
				db.remove(table, row);
			} else {
				db.table(table).put(new JSONObject().put("member_no", me.optString("member_no")).put("module", module)
						.put("thing_id", thing).put("time", now()));
			}
			String total = String.valueOf(db.find(table, "module", module, "thing_id", thing).size());
			String msg = (row == null ? "" : "已取消") + (praise ? "点赞" : "收藏") + (row == null ? "成功" : "");
			return StubServer.answer(true, msg, new JSONObject().put("count", row == null ? "1" : "0")
					.put(praise ? "praise_count" : "collect_count", total));
		});

		s.on("postAppController.do", "discussPost", call -> {
			JSONObject me = login(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			if (db.first("posts", "id", call.str("post_id")) == null) {
				return StubServer.answer(false, "帖子不存在或已删除", null);
			}
			if (call.str("comment").trim().isEmpty()) {
				return StubServer.answer(false, "评论内容不能为空", null);
			}
			String id = db.nextId("post_comments");
			db.table("post_comments").put(new JSONObject().put("id", id).put("post_id", call.str("post_id"))
					.put("member_no", me.optString("member_no")).put("comment_txt", call.str("comment"))
					.put("comment_time", now()));
			return StubServer.answer(true, "评论成功!", new JSONObject().put("comment_id", id));
		});

		s.on("postAppController.do", "queryPostReportDefine", call -> {
			JSONArray defines = new JSONArray();
			for (JSONObject d : db.find("post_report_defines")) {
				defines.put(new JSONObject().put("id", d.optString("id")).put("name", d.optString("name")));
			}
			return StubServer.answer(true, "", new JSONObject().put("report_defines", defines));
		});

		s.on("postAppController.do", "reportPost", call -> {
			JSONObject me = login(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			if (db.first("posts", "id", call.str("post_id")) == null) {
				return StubServer.answer(false, "帖子不存在或已删除", null);
			}
			if (db.first("post_report_defines", "id", call.str("post_report_define_id")) == null) {
				return StubServer.answer(false, "请选择举报原因", null);
			}
			String id = db.nextId("post_reports");
			db.table("post_reports").put(new JSONObject().put("id", id).put("post_id", call.str("post_id"))
					.put("member_no", me.optString("member_no")).put("post_report_define_id", call.str("post_report_define_id"))
					.put("time", now()));
			return StubServer.answer(true, "举报成功!", new JSONObject().put("report_id", id));
		});

		// A form post (jsonStr only) or a multipart one with the photos as file parts.
		s.on("postAppController.do", "publishPost", call -> {
			JSONObject me = login(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			if (call.str("theme").trim().isEmpty()) {
				return StubServer.answer(false, "帖子标题不能为空", null);
			}
			if (call.str("comment").trim().isEmpty()) {
				return StubServer.answer(false, "帖子内容不能为空", null);
			}
			if (call.str("post_type_id").isEmpty() || db.first("post_types", "id", call.str("post_type_id")) == null) {
				return StubServer.answer(false, "请选择帖子分类", null);
			}
			JSONArray pics = new JSONArray();
			for (Map.Entry<String, byte[]> f : call.files.entrySet()) {
				pics.put(call.server.saveUpload(call.fileNames.get(f.getKey()), f.getValue()).substring(1));
			}
			String id = db.nextId("posts");
			db.table("posts").put(new JSONObject().put("id", id).put("community_id", call.str("community_id"))
					.put("member_no", me.optString("member_no")).put("post_type_id", call.str("post_type_id"))
					.put("theme", call.str("theme")).put("post_comment", call.str("comment"))
					.put("pubtime", now()).put("pics", pics));
			return StubServer.answer(true, "帖子发表成功!", new JSONObject().put("post_id", id));
		});

		s.on("memberRefFriendAppController.do", "queryOtherMemberData", call -> {
			String other = call.str("other_member_no");
			JSONObject them = db.first("members", "member_no", other);
			if (them == null) {
				return StubServer.answer(false, "该用户不存在", null);
			}
			String me = call.str("member_no");
			List<JSONObject> theirPosts = newestFirst(db.find("posts", "member_no", other));
			JSONObject info = new JSONObject().put("member_no", other)
					.put("send_post_count", String.valueOf(theirPosts.size()))
					.put("attention_count", String.valueOf(db.find("attentions", "member_no", other).size()))
					.put("followers_count", String.valueOf(db.find("attentions", "other_member_no", other).size()))
					.put("head_pic", them.optString("head_pic")).put("member_name", them.optString("member_name"))
					.put("is_certification", them.optString("is_certification", "false"))
					.put("approval_state", them.optString("approval_state")).put("sex", them.optString("sex"))
					.put("age", them.optString("age")).put("city", them.optString("city_name"));
			JSONArray posts = new JSONArray();
			for (JSONObject p : page(theirPosts, call.json.optInt("current_page", 1))) {
				JSONArray pics = new JSONArray();
				JSONArray stored = p.optJSONArray("pics");
				for (int i = 0; stored != null && i < stored.length(); i++) {
					pics.put(new JSONObject().put("post_pic_url", stored.getString(i)));
				}
				posts.put(counts(db, p, new JSONObject()).put("post_id", p.optString("id")).put("theme", p.optString("theme"))
						.put("pubtime", p.optString("pubtime")).put("post_pics", pics)
						.put("post_type_color_pic", typeOf(db, p).optString("post_type_color_pic")));
			}
			JSONObject data = new JSONObject().put("is_friend", follows(db, me, other))
					.put("is_black", AccountEndpoints.blackState(db, me, other))
					.put("member", new JSONArray().put(info)).put("posts", posts);
			return StubServer.answer(true, "", data);
		});

		// Follows other_member_no, or unfollows when already followed.
		s.on("memberRefFriendAppController.do", "attentionMember", call -> {
			JSONObject me = login(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			String myNo = me.optString("member_no");
			String other = call.str("other_member_no");
			if (db.first("members", "member_no", other) == null) {
				return StubServer.answer(false, "该用户不存在", null);
			}
			if (other.equals(myNo)) {
				return StubServer.answer(false, "不能关注自己", null);
			}
			if (db.first("blacklists", "member_no", other, "black_member_no", myNo) != null) {
				return StubServer.answer(false, "对方已把您拉黑，无法关注", null);
			}
			JSONObject followed = db.first("attentions", "member_no", myNo, "other_member_no", other);
			if (followed != null) {
				db.remove("attentions", followed);
				return StubServer.answer(true, "已取消关注", null);
			}
			db.table("attentions").put(new JSONObject().put("member_no", myNo).put("other_member_no", other).put("time", now()));
			return StubServer.answer(true, "关注成功", null);
		});

		s.on("memberRefFriendAppController.do", "blacklistMember", call -> {
			JSONObject me = login(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			String myNo = me.optString("member_no");
			String other = call.str("other_member_no");
			if (db.first("members", "member_no", other) == null) {
				return StubServer.answer(false, "该用户不存在", null);
			}
			if (other.equals(myNo)) {
				return StubServer.answer(false, "不能拉黑自己", null);
			}
			if (db.first("blacklists", "member_no", myNo, "black_member_no", other) != null) {
				return StubServer.answer(false, "已是黑名单用户，无需再次拉黑！", null);
			}
			db.table("blacklists").put(new JSONObject().put("member_no", myNo).put("black_member_no", other).put("time", now()));
			return StubServer.answer(true, "拉黑成功", null);
		});

		// type 1: the members other_member_no follows; type 2: the members following them.
		s.on("memberRefFriendAppController.do", "queryOtherMemberAttentionOrFans", call -> {
			String other = call.str("other_member_no");
			boolean attention = "1".equals(call.str("type"));
			List<JSONObject> rows = db.find("attentions", attention ? "member_no" : "other_member_no", other);
			Collections.reverse(rows);
			JSONArray members = new JSONArray();
			for (JSONObject r : page(rows, call.json.optInt("current_page", 1))) {
				String no = r.optString(attention ? "other_member_no" : "member_no");
				JSONObject m = member(db, no);
				members.put(new JSONObject().put("member_id", no).put("member_name", m.optString("member_name"))
						.put("head_pic", m.optString("head_pic")).put("sex", m.optString("sex")).put("age", m.optString("age"))
						.put("city", m.optString("city_name")).put("is_friend", follows(db, call.str("member_no"), no)));
			}
			return StubServer.answer(true, "", new JSONObject().put("members", members));
		});
	}

	/** The calling member, when member_no names one and the token is the one of its last login. */
	static JSONObject login(StubServer.Store db, StubServer.Call call) {
		JSONObject m = call.str("member_no").isEmpty() ? null : db.first("members", "member_no", call.str("member_no"));
		if (m == null || (!m.optString("login_token").isEmpty() && !m.optString("login_token").equals(call.str("token")))) {
			return null;
		}
		return m;
	}

	static JSONObject member(StubServer.Store db, String memberNo) {
		JSONObject m = db.first("members", "member_no", memberNo);
		return m == null ? new JSONObject() : m;
	}

	static String follows(StubServer.Store db, String me, String other) {
		return !me.isEmpty() && db.first("attentions", "member_no", me, "other_member_no", other) != null ? "1" : "0";
	}

	static JSONObject typeOf(StubServer.Store db, JSONObject post) {
		JSONObject t = db.first("post_types", "id", post.optString("post_type_id"));
		return t == null ? new JSONObject() : t;
	}

	static JSONObject counts(StubServer.Store db, JSONObject post, JSONObject out) throws JSONException {
		String id = post.optString("id");
		return out.put("click_praise_count", String.valueOf(db.find("praises", "module", "PRAISE_POST", "thing_id", id).size()))
				.put("collect_count", String.valueOf(db.find("collects", "module", "COLLECT_POST", "thing_id", id).size()))
				.put("discuss_count", String.valueOf(db.find("post_comments", "post_id", id).size()));
	}

	static List<JSONObject> newestFirst(List<JSONObject> posts) {
		posts.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
		return posts;
	}

	static List<JSONObject> page(List<JSONObject> rows, int page) {
		int from = Math.max(0, (page - 1) * PAGE);
		return from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(rows.size(), from + PAGE));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
