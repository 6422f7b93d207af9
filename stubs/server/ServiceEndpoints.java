/*
 * Stand-in server endpoints of activity/me/service: family members and tenants, my car, parking
 * spaces, invited cars, bills of one account type, cleaning feedback, the housekeeper, my repair
 * requests and the building / unit / room pickers.
 * Seeded tables (seed/service.json): cars (car_no, member_no, community_id, licenseplate, models,
 * color, parking_type_name, parking_no, type_id, parking_id, voucher, approvalState "0" pending /
 * "1" approved / "-1" refused), parking_types (id, type_name), parking_numbers (id, type_id,
 * parking_no), invite_cars (member_no, licenseplate, yq_time), bills (account_no, member_no,
 * community_id, type_id "1" property / "2" electricity / "3" water / "4" secondary water,
 * payment_name, amount, is_pay "true"/"false", month_offset: months before the current one, made
 * into account_time "YYYY-MM" at start; each bill gets a scanned picture), housekeepers
 * (steward_no, community_id, name, sex, age, mobile, introduction, building, head_pic), buildings
 * (build_code, build_name), chambers (chamb_id, chamber, build_code), rooms (room_code, room,
 * chamb_id, build_code) and repairs (as HomeEndpoints writes them: id, community_id, member_no,
 * house_number, title, description, pics, time, state "0" accepted / "1" dispatched / "2" done;
 * plus processing_described and the evaluation that MeEndpoints writes).
 * Written tables: cars, invite_cars, clean_feedbacks (id, member_no, community_id, title,
 * content, pics, time), housekeeper_discussions (steward_no, member_no, satisfaction, content,
 * time). Read and changed: invites (MeEndpoints, MessagesEndpoints) and member_binds
 * (MessagesEndpoints): a member's family list holds the invitations they sent that are pending or
 * agreed, and the binds; unbinding removes both. Read: members, communities.
 * A row without community_id (or member_no, for bills) belongs to every community (member).
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ServiceEndpoints {

	static final int PAGE = 10;
	static final String PLATE = "^[\u4e00-\u9fa5][a-zA-Z][a-zA-Z_0-9]{4}[a-zA-Z_0-9_\u4e00-\u9fa5]$";

	public static void register(StubServer s) {
		StubServer.Store db = s.store;
		try {
			datedBills(s);
		} catch (JSONException | IOException e) {
			throw new IllegalStateException(e);
		}

		// ---- family members and tenants ----

		// type "0" family, "1" tenants: invitations sent (pending "0" or agreed "1") and binds.
		s.on("ManageMemberAppController.do", "queryMyMemberList", call -> {
			JSONObject me = caller(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			String mno = me.optString("member_no");
			List<String> seen = new ArrayList<String>();
			JSONArray list = new JSONArray();
			for (JSONObject row : db.find("invites", "householder_no", mno, "relation", call.str("type"))) {
				String state = row.optString("is_agree", "0");
				if (!"-1".equals(state) && !seen.contains(row.optString("bind_member_no"))) {
					seen.add(row.optString("bind_member_no"));
					list.put(memberRow(db, row.optString("bind_member_no"), state));
				}
			}
			for (JSONObject row : db.find("member_binds", "householder_no", mno, "relation", call.str("type"))) {
				if (!seen.contains(row.optString("bind_member_no"))) {
					seen.add(row.optString("bind_member_no"));
					list.put(memberRow(db, row.optString("bind_member_no"), "1"));
				}
			}
			return StubServer.answer(true, "", new JSONObject().put("memberList", list));
		});

		s.on("ManageMemberAppController.do", "removeBind", call -> {
			JSONObject me = caller(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			String mno = me.optString("member_no");
			String other = call.str("bind_member_no");
			List<JSONObject> rows = db.find("invites", "householder_no", mno, "bind_member_no", other);
			rows.addAll(db.find("member_binds", "householder_no", mno, "bind_member_no", other));
			if (rows.isEmpty()) {
				return StubServer.answer(false, "该成员不存在", null);
			}
			for (JSONObject row : rows) {
				db.remove(row.has("invite_record_no") ? "invites" : "member_binds", row);
			}
			return StubServer.answer(true, "解除绑定成功", null);
		});

		// ---- cars ----

		s.on("ManageCarAppNewController.do", "queryMyCar", call -> {
			JSONObject me = caller(db, call);
			JSONObject car = me == null ? null : db.first("cars", "member_no", me.optString("member_no"));
			if (car == null) {
				return StubServer.answer(false, "您还没有登记车辆", null);
			}
			JSONObject data = new JSONObject();
			for (String key : new String[] {"car_no", "parking_no", "licenseplate", "models", "color", "approvalState",
					"parking_type_name", "voucher"}) {
				data.put(key, car.optString(key));
			}
			return StubServer.answer(true, "", data);
		});

		s.on("ManageCarAppNewController.do", "deleteMyCar", call -> {
			JSONObject me = caller(db, call);
			JSONObject car = me == null ? null : db.first("cars", "member_no", me.optString("member_no"), "car_no", call.str("car_no"));
			if (car == null) {
				return StubServer.answer(false, "车辆不存在", null);
			}
			db.remove("cars", car);
			return StubServer.answer(true, "删除成功", null);
		});

		s.on("ManageCarAppNewController.do", "changeCarNumber", call -> {
			JSONObject me = caller(db, call);
			JSONObject car = me == null ? null : db.first("cars", "member_no", me.optString("member_no"));
			if (car == null) {
				return StubServer.answer(false, "您还没有登记车辆", null);
			}
			if (!call.str("licenseplate").trim().matches(PLATE)) {
				return StubServer.answer(false, "车牌号格式不正确", null);
			}
			car.put("licenseplate", call.str("licenseplate").trim());
			return StubServer.answer(true, "更改成功", null);
		});

		// A form, or multipart with the photo of the car (the voucher).
		s.on("ManageCarAppNewController.do", "registCar", call -> {
			JSONObject me = caller(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			String mno = me.optString("member_no");
			if (db.first("cars", "member_no", mno) != null) {
				return StubServer.answer(false, "您已登记过车辆", null);
			}
			if (!call.str("licenseplate").matches(PLATE) || call.str("parking_id").isEmpty()) {
				return StubServer.answer(false, "请填写车牌号并选择车位", null);
			}
			if (db.first("cars", "parking_id", call.str("parking_id")) != null) {
				return StubServer.answer(false, "该车位已被占用", null);
			}
			String voucher = "";
			for (Map.Entry<String, byte[]> f : call.files.entrySet()) {
				voucher = call.server.saveUpload(call.fileNames.get(f.getKey()), f.getValue()).substring(1);
			}
			JSONObject car = new JSONObject().put("car_no", db.nextId("cars")).put("member_no", mno).put("voucher", voucher)
					.put("approvalState", "0");
			for (String key : new String[] {"community_id", "licenseplate", "models", "color", "parking_type_name", "parking_no",
					"type_id", "parking_id"}) {
				car.put(key, call.str(key));
			}
			db.table("cars").put(car);
			return StubServer.answer(true, "提交成功，请等待审核", null);
		});

		s.on("ManageCarAppNewController.do", "getParkingspaceType", call -> {
			JSONArray types = new JSONArray();
			for (JSONObject t : db.find("parking_types")) {
				types.put(new JSONObject().put("id", t.optString("id")).put("type_name", t.optString("type_name")));
			}
			return StubServer.answer(true, "", new JSONObject().put("getParkingspaceType", types));
		});

		// The free numbers of a parking type: a number that a car holds is not offered.
		s.on("ManageCarAppNewController.do", "getParkingspaceTypeNumber", call -> {
			JSONArray numbers = new JSONArray();
			for (JSONObject n : db.find("parking_numbers", "type_id", call.str("type_id"))) {
				if (db.first("cars", "parking_id", n.optString("id")) == null) {
					numbers.put(new JSONObject().put("id", n.optString("id")).put("parking_no", n.optString("parking_no")));
				}
			}
			return StubServer.answer(true, "", new JSONObject().put("getParkingspaceTypeNumber", numbers));
		});

		s.on("ManageCarAppNewController.do", "inviteCars", call -> {
			JSONObject me = caller(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			JSONArray cars = new JSONArray();
			for (JSONObject c : db.find("invite_cars", "member_no", me.optString("member_no"))) {
				cars.put(new JSONObject().put("licenseplate", c.optString("licenseplate")).put("yq_time", c.optString("yq_time")));
			}
			return StubServer.answer(true, "", new JSONObject().put("inviteCars", cars));
		});

		s.on("ManageCarAppNewController.do", "inviteFriendCar", call -> {
			JSONObject me = caller(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			String plate = call.str("licensePlate").trim();
			if (!plate.matches(PLATE)) {
				return StubServer.answer(false, "车牌号格式不正确", null);
			}
			if (db.first("invite_cars", "member_no", me.optString("member_no"), "licenseplate", plate) != null) {
				return StubServer.answer(false, "已邀请过该车辆", null);
			}
			db.table("invite_cars").put(new JSONObject().put("member_no", me.optString("member_no")).put("licenseplate", plate)
					.put("yq_time", now("yyyy-MM-dd HH:mm")));
			return StubServer.answer(true, "邀请成功！", null);
		});

		// ---- bills ----

		// account_date "" all months, "YYYY-MM" one month, "YYYY-全部" one year. The paged query
		// (current_page sent) reads account_time as "YYYY-MM", the fee screens as the month "MM".
		s.on("PublicServerAppController.do", "queryAccountList", call -> {
			JSONObject me = caller(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			String date = call.str("account_date").replace("全部", "");
			boolean paged = call.json.has("current_page");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject b : db.find("bills", "type_id", call.str("type_id"))) {
				if (mine(b, me, call.str("community_id")) && b.optString("account_time").startsWith(date)) {
					rows.add(b);
				}
			}
			Collections.sort(rows, (a, b) -> b.optString("account_time").compareTo(a.optString("account_time")));
			if (paged) {
				int from = Math.max(0, (call.json.optInt("current_page", 1) - 1) * PAGE);
				rows = from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(rows.size(), from + PAGE));
			}
			JSONArray list = new JSONArray();
			for (JSONObject b : rows) {
				String time = b.optString("account_time");
				list.put(new JSONObject().put("account_no", b.optString("account_no")).put("payment_name", b.optString("payment_name"))
						.put("amount", b.optDouble("amount", 0)).put("is_pay", b.optString("is_pay"))
						.put("account_time", paged ? time : time.substring(5)));
			}
			return StubServer.answer(true, "", new JSONObject().put("houseNum", me.optString("house_number")).put("accountList", list));
		});

		s.on("PublicServerAppController.do", "queryAccountDetail", call -> {
			JSONObject b = db.first("bills", "account_no", call.str("account_no"));
			if (b == null) {
				return StubServer.answer(false, "缴费单不存在", null);
			}
			return StubServer.answer(true, "", new JSONObject().put("account",
					new JSONArray().put(new JSONObject().put("account_pic", b.optString("account_pic")))));
		});

		// ---- cleaning feedback and housekeeper ----

		// A form, or multipart with photos filepath0..3.
		s.on("RepairsInfoController.do", "feedBackCleaner", call -> {
			JSONObject me = caller(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			if (call.str("title").trim().isEmpty() || call.str("content").trim().isEmpty()) {
				return StubServer.answer(false, "请填写标题和内容", null);
			}
			JSONArray pics = new JSONArray();
			for (Map.Entry<String, byte[]> f : call.files.entrySet()) {
				pics.put(call.server.saveUpload(call.fileNames.get(f.getKey()), f.getValue()).substring(1));
			}
			db.table("clean_feedbacks").put(new JSONObject().put("id", db.nextId("clean_feedbacks")).put("member_no", me.optString("member_no"))
					.put("community_id", me.optString("community_id")).put("title", call.str("title")).put("content", call.str("content"))
					.put("pics", pics).put("time", now("yyyy-MM-dd HH:mm")));
			return StubServer.answer(true, "反馈成功!", null);
		});

		s.on("RepairsInfoController.do", "getHousekeeperInfo", call -> {
			JSONObject me = caller(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			JSONObject h = null;
			for (JSONObject row : db.find("housekeepers")) {
				if (h == null && inCommunity(row, call.str("community_id"))) {
					h = row;
				}
			}
			if (h == null) {
				return StubServer.answer(false, "该小区暂无管家", null);
			}
			JSONObject data = new JSONObject();
			for (String key : new String[] {"steward_no", "sex", "age", "mobile", "name", "introduction", "building", "head_pic"}) {
				data.put(key, h.optString(key));
			}
			JSONObject said = db.first("housekeeper_discussions", "steward_no", h.optString("steward_no"), "member_no", me.optString("member_no"));
			return StubServer.answer(true, "", data.put("is_discuss", said == null ? "0" : "1")
					.put("satisfaction", said == null ? "0" : said.optString("satisfaction"))
					.put("discussContent", said == null ? "" : said.optString("content")));
		});

		s.on("RepairsInfoController.do", "discussHousekeeper", call -> {
			JSONObject me = caller(db, call);
			String steward = call.str("steward_no");
			if (me == null || db.first("housekeepers", "steward_no", steward) == null) {
				return StubServer.answer(false, "评价失败", null);
			}
			int satisfaction = call.json.optInt("satisfaction", 0);
			if (satisfaction < 1 || satisfaction > 5 || call.str("content").trim().isEmpty()) {
				return StubServer.answer(false, "请评星级并填写评价", null);
			}
			if (db.first("housekeeper_discussions", "steward_no", steward, "member_no", me.optString("member_no")) != null) {
				return StubServer.answer(false, "您已评价过该管家", null);
			}
			db.table("housekeeper_discussions").put(new JSONObject().put("steward_no", steward).put("member_no", me.optString("member_no"))
					.put("satisfaction", String.valueOf(satisfaction)).put("content", call.str("content"))
					.put("time", now("yyyy-MM-dd HH:mm")));
			return StubServer.answer(true, "评价成功", null);
		});

		// ---- my repair requests ----

		s.on("ApplicationService.do", "getMyApplicationServices", call -> {
			JSONObject me = caller(db, call);
			if (me == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject r : db.find("repairs", "member_no", me.optString("member_no"))) {
				if (inCommunity(r, call.str("community_id"))) {
					rows.add(r);
				}
			}
			Collections.sort(rows, (a, b) -> b.optString("time").compareTo(a.optString("time")));
			int from = Math.max(0, (call.json.optInt("current_page", 1) - 1) * PAGE);
			JSONArray list = new JSONArray();
			for (JSONObject r : from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(rows.size(), from + PAGE))) {
				list.put(new JSONObject().put("REPAIRS_NO", r.optString("id")).put("REPAIRS_TITLE", r.optString("title"))
						.put("APPLICATION_TIME", r.optString("time")).put("PROCESSING_STATUS", r.optString("state", "0"))
						.put("IS_EVALUATION", r.optString("is_evaluation", "0")));
			}
			return StubServer.answer(true, "", new JSONObject().put("applicationServices", list));
		});

		s.on("ApplicationService.do", "getApplicationServicesInfo", call -> {
			JSONObject me = caller(db, call);
			JSONObject r = db.first("repairs", "id", call.str("repairs_no"));
			if (me == null || r == null || !me.optString("member_no").equals(r.optString("member_no"))) {
				return StubServer.answer(false, "维修记录不存在", null);
			}
			JSONArray pics = new JSONArray();
			JSONArray stored = r.optJSONArray("pics");
			for (int i = 0; stored != null && i < stored.length() && i < 4; i++) {
				pics.put(new JSONObject().put("file_path", stored.getString(i)));
			}
			JSONObject c = db.first("communities", "id", r.optString("community_id"));
			return StubServer.answer(true, "", new JSONObject().put("repairPics", pics).put("repairs_title", r.optString("title"))
					.put("application_time", r.optString("time")).put("processing_status", r.optString("state", "0"))
					.put("community_name", c == null ? "" : c.optString("name")).put("house_number", r.optString("house_number"))
					.put("is_evaluation", r.optString("is_evaluation", "0")).put("problem_description", r.optString("description"))
					.put("processing_described", r.optString("processing_described"))
					.put("evaluation_content", r.optString("evaluation_content")).put("evaluation_value", r.optString("evaluation_value", "0")));
		});

		// ---- building / unit / room ----

		s.on("UserInfoAppController.do", "getBuildings", call -> {
			JSONArray list = new JSONArray();
			for (JSONObject b : db.find("buildings")) {
				list.put(new JSONObject().put("build_code", b.optString("build_code")).put("build_name", b.optString("build_name")));
			}
			return StubServer.answer(true, "", new JSONObject().put("buildings", list));
		});

		s.on("UserInfoAppController.do", "getChambers", call -> {
			JSONArray list = new JSONArray();
			for (JSONObject c : db.find("chambers", "build_code", call.str("build_code"))) {
				list.put(new JSONObject().put("chamb_id", c.optString("chamb_id")).put("chamber", c.optString("chamber")));
			}
			return StubServer.answer(true, "", new JSONObject().put("chambers", list));
		});

		s.on("UserInfoAppController.do", "getRooms", call -> {
			JSONArray list = new JSONArray();
			for (JSONObject r : db.find("rooms", "chamb_id", call.str("chamb_id"))) {
				list.put(new JSONObject().put("room_code", r.optString("room_code")).put("room", r.optString("room")));
			}
			return StubServer.answer(true, "", new JSONObject().put("rooms", list));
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

	static JSONObject memberRow(StubServer.Store db, String memberNo, String state) throws JSONException {
		JSONObject m = db.first("members", "member_no", memberNo);
		m = m == null ? new JSONObject() : m;
		return new JSONObject().put("bind_member_no", memberNo).put("state", state)
				.put("realname", m.optString("real_name").isEmpty() ? m.optString("member_name") : m.optString("real_name"))
				.put("sex", m.optString("sex")).put("age", m.optString("age")).put("city", m.optString("city_name"))
				.put("head_pic", m.optString("head_pic"));
	}

	static boolean inCommunity(JSONObject row, String cno) {
		return !row.has("community_id") || row.optString("community_id").equals(cno);
	}

	static boolean mine(JSONObject bill, JSONObject me, String cno) {
		return inCommunity(bill, cno) && (!bill.has("member_no") || bill.optString("member_no").equals(me.optString("member_no")));
	}

	/** Gives each seeded bill its month (from month_offset) and a picture of the bill. */
	static void datedBills(StubServer s) throws JSONException, IOException {
		JSONArray bills = s.store.table("bills");
		for (int i = 0; i < bills.length(); i++) {
			JSONObject b = bills.getJSONObject(i);
			if (!b.has("account_time")) {
				Calendar c = Calendar.getInstance();
				c.add(Calendar.MONTH, -b.optInt("month_offset", 0));
				b.put("account_time", new SimpleDateFormat("yyyy-MM").format(c.getTime()));
			}
			if (!b.has("account_pic")) {
				BufferedImage image = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, 200, 120);
				g.setColor(new Color(48, 112, 208));
				g.fillRect(10, 10, 180, 20 + 10 * b.optInt("type_id", 1));
				g.dispose();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(image, "jpg", out);
				b.put("account_pic", s.saveUpload("bill.jpg", out.toByteArray()).substring(1));
			}
		}
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
