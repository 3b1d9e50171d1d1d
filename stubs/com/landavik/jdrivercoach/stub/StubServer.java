/*
 * Stand-in for the app's back end, which cannot be had here: the modules public/, student/, order/
 * and setting/ at NetInterface.IP, the push service at NetInterface.PUSH (PushExample.php) and the
 * photo store at NetInterface.IMAGE. A small HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver) that keeps its data in memory, loaded at start from stubs/seed.json, and
 * computes every answer from that data as the requests change it.
 */
package com.landavik.jdrivercoach.stub;

import com.landavik.jdrivercoach.network.NetInterface;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request is handled under the instance lock, which `table` and `find` also take, so the
 * in-memory tables change one request at a time. `handle` merges the query string and the form
 * body into one map, with the body overwriting a query key of the same name. It then routes by
 * path: stored Base64 images are decoded and sent as bytes, `PushExample.php` appends a row to the
 * push table, and every other path goes to `answer`, which switches on the `action` parameter.
 * Replies are JSON holding either a `msg` code or a `{Total, returnData}` page, and an unknown
 * action gives `msg` 0 while any exception gives status 500 with `msg` 0. `start` resolves the
 * seed's relative dates, copies each order's class time from its slot and sets `NetInterface`'s
 * addresses to the chosen port.
 */
public class StubServer {

	private static final String SEED = "stubs/seed.json";
	private static final String IMAGE_PATH = "/setting/Uploadfiles/IDCardImage/";
	// A seed string "today", "today+2" or "today-1 09:30:00" becomes that day's yyyy-MM-dd (plus the rest).
	private static final Pattern DAY = Pattern.compile("today([+-]\\d+)?(.*)");
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final HttpServer http;
	private final JSONObject db;

	private StubServer(JSONObject db) throws IOException {
		this.db = db;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
	}

	/** Loads the seed, serves on a free port of 127.0.0.1 and points the app's settings at itself. */
	public static StubServer start() throws IOException, JSONException {
		JSONObject db = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
		Iterator<String> names = db.keys();
		while (names.hasNext()) {
			JSONArray rows = db.getJSONArray(names.next());
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				Iterator<String> keys = row.keys();
				while (keys.hasNext()) {
					String k = keys.next();
					Matcher m = DAY.matcher(row.optString(k));
					if (row.get(k) instanceof String && m.matches()) {
						row.put(k, day(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))) + m.group(2));
					}
				}
			}
		}
		StubServer s = new StubServer(db);
		// An order's class day and time come from its slot.
		for (JSONObject o : s.rows("dingdan")) {
			JSONObject y = s.find("yuyue", "YuyueId", o.getInt("YuyueId"));
			o.put("Yuyueshijian", y.getString("Riqi") + " " + y.getString("Shiduan").substring(0, 5) + ":00");
			o.put("Shijianduan", y.getString("Shiduan"));
		}
		s.http.start();
		String base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
		NetInterface.IP = base;
		NetInterface.IMAGE = base + "setting/Uploadfiles/IDCardImage/";
		NetInterface.PUSH = base;
		return s;
	}

	public void stop() {
		http.stop(0);
	}

	/** The live rows of a table (user, yuyue, dingdan, pingjia, jpingjia, push, ...). */
	public synchronized JSONArray table(String name) {
		if (!db.has(name)) {
			try {
				db.put(name, new JSONArray());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return db.optJSONArray(name);
	}

	/** The first row of the table whose key has that value (compared as text), or null. */
	public synchronized JSONObject find(String table, String key, Object value) {
		for (JSONObject row : rows(table)) {
			if (String.valueOf(value).equals(row.optString(key))) {
				return row;
			}
		}
		return null;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new HashMap<String, String>();
			parse(ex.getRequestURI().getRawQuery(), p);
			parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			if (path.startsWith(IMAGE_PATH)) {
				String name = path.substring(IMAGE_PATH.length());
				JSONObject img = find("image", "name", name);
				if (img == null || name.isEmpty()) {
					status = 404;
					body = msg(0).toString().getBytes(StandardCharsets.UTF_8);
				} else {
					type = URLConnection.guessContentTypeFromName(name);
					body = Base64.getMimeDecoder().decode(img.getString("data"));
				}
			} else if (path.endsWith("PushExample.php")) {
				JSONObject push = new JSONObject().put("title", p.get("title")).put("content", p.get("content"))
						.put("type", p.get("type")).put("alias", p.get("alias")).put("Shijian", now());
				table("push").put(push);
				body = msg(1).toString().getBytes(StandardCharsets.UTF_8);
			} else {
				body = answer(String.valueOf(p.get("action")), p).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = "{\"msg\":0}".getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void parse(String text, Map<String, String> p) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			// Some of the app's URLs carry text it did not encode.
			return s;
		}
	}

	private JSONObject answer(String action, Map<String, String> p) throws Exception {
		switch (action) {
		// public/
		case "login_user":
			return login(p);
		case "update_password": {
			JSONObject u = find("user", "Uid", p.get("uid"));
			if (u == null || !u.getString("Mima").equals(p.get("password_old"))) {
				return msg(0);
			}
			u.put("Mima", p.get("password"));
			return msg(1);
		}
		case "get_message":
			return page(rows("message"), p);
		case "get_message_user":
			return page(where("notice", "Uid", p.get("uid")), p);
		case "delete_message_mid":
			return msg(remove("notice", "Mid", p.get("mid_term")) ? 1 : 0);
		case "get_ebi":
			return page(rows("ebi"), p);
		case "get_fankui":
			return page(where("fankui", "Xid", p.get("xid")), p);
		case "new_fankui":
			table("fankui").put(new JSONObject().put("Fid", nextId("fankui", "Fid")).put("Xid", num(p, "Xid"))
					.put("Neirong", p.get("Neirong")).put("Huifu", "").put("Shijian", now()).put("Huifushijian", ""));
			return msg(1);
		case "get_versions":
			return version(p);
		// student/
		case "get_coach": {
			JSONObject c = coach(p.get("jid"));
			return c == null ? msg(0) : coachView(c);
		}
		case "get_coachs_school": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject c : where("user", "JxId", p.get("jxid"))) {
				if (c.getInt("Leixing") == 1 && c.getInt("Dongjie") == 0) {
					list.add(coachView(c));
				}
			}
			return page(list, p);
		}
		case "get_coachs_time_title": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (int i = 0; i < 4; i++) {
				LocalDate d = LocalDate.now().plusDays(i);
				list.add(new JSONObject().put("Riqi", d.toString()).put("week", "周" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1)));
			}
			return page(list, p);
		}
		case "get_coachs_time_day": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject y : where("yuyue", "Jid", p.get("jid"))) {
				if (y.getString("Riqi").equals(p.get("riqi"))) {
					list.add(slotView(y));
				}
			}
			list.sort((a, b) -> a.optString("Shiduan").compareTo(b.optString("Shiduan")));
			return page(list, p);
		}
		case "get_evaluation": {
			int fanwei = p.containsKey("get_fanwei") ? num(p, "get_fanwei") : 0;
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject r : where("pingjia", "Jid", p.get("jid"))) {
				int star = r.getInt("Xingji");
				if (fanwei == 0 || fanwei == 1 && star >= 4 || fanwei == 2 && star == 3 || fanwei == 3 && star <= 2) {
					list.add(r);
				}
			}
			return page(list, p);
		}
		case "get_evaluation_xueyuan": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject r : where("jpingjia", "Xid", p.get("Xid"))) {
				if (p.get("kemu") == null || r.getString("Kemu").equals(p.get("kemu"))) {
					JSONObject c = find("user", "Uid", r.getInt("Jid"));
					list.add(copy(r).put("Xingming", c.getString("Xingming")).put("Touxiang", c.getString("Touxiang")));
				}
			}
			return page(list, p);
		}
		case "new_evaluation_jiaoliantoxueyuan": {
			JSONObject o = find("dingdan", "DingdanId", p.get("Orderid"));
			if (o == null) {
				return msg(0);
			}
			table("jpingjia").put(new JSONObject().put("Jpid", nextId("jpingjia", "Jpid")).put("Xid", num(p, "Xid"))
					.put("Jid", num(p, "Jid")).put("Orderid", o.getInt("DingdanId")).put("Kemu", p.get("kemu"))
					.put("Pingjia", p.get("pingjia")).put("Shijian", now()));
			o.put("IsJiaolianPing", 1);
			return msg(1);
		}
		case "get_student_keshi": {
			JSONObject plan = find("plan", "Xid", p.get("xid"));
			return plan == null ? msg(0) : plan;
		}
		// order/
		case "get_order_coach": {
			JSONObject o = find("dingdan", "DingdanId", p.get("Orderid"));
			return o == null ? msg(0) : orderView(o);
		}
		case "get_order_xueyuanok": {
			JSONObject o = find("dingdan", "DingdanId", p.get("Orderid"));
			return msg(o != null && o.getInt("XueyuanShangche") == 1 ? 1 : 0);
		}
		case "get_order_zhuangtai": {
			JSONObject o = find("dingdan", "DingdanId", p.get("Orderid"));
			return o == null ? msg(0) : new JSONObject().put("zhuangtai", o.getInt("Zhuangtai"));
		}
		case "accept_order":
			return change(p.get("jid"), p.get("orderid"), 2, 1);
		case "accept_order_s":
			return change(p.get("jid"), p.get("order"), 2, 1);
		case "Jiaolian_DingdanOK": {
			JSONObject o = find("dingdan", "DingdanId", p.get("orderid"));
			if (coach(p.get("jid")) == null) {
				return msg(4);
			} else if (o == null || o.getInt("Jid") != num(p, "jid")) {
				return msg(0);
			} else if (o.getInt("Zhuangtai") != 2 || o.getInt("JiaolianShangche") == 1) {
				return msg(2);
			} else if (o.getInt("XueyuanShangche") != 1) {
				return msg(5);
			}
			o.put("JiaolianShangche", 1);
			return msg(1);
		}
		case "attend_order": {
			List<JSONObject> list = ofCoach(p.get("jid"), p.get("order"));
			if (list == null) {
				return msg(0);
			}
			for (JSONObject o : list) {
				if (LocalDateTime.parse(o.getString("Yuyueshijian"), STAMP).isAfter(LocalDateTime.now())) {
					return msg(2);
				}
			}
			return change(p.get("jid"), p.get("order"), 5, 2);
		}
		case "finish_order":
			return change(p.get("jid"), p.get("order"), 6, 5);
		case "balance_order": {
			JSONObject o = find("dingdan", "DingdanId", p.get("orderid"));
			if (o == null) {
				return msg(0);
			} else if (o.getInt("Zhuangtai") == 7) {
				return msg(2);
			}
			double money = Double.parseDouble(p.get("money2"));
			int per = num(p, "per");
			o.put("Zhuangtai", 7).put("Shifujine", money).put("Ticheng", per).put("Fangshi", p.get("fangshi"));
			return msg(1);
		}
		case "cancel_order2":
			return change(p.get("jid"), p.get("orderid"), 4, 1, 2, 9);
		case "convert_order": {
			List<JSONObject> list = ofCoach(p.get("jid"), p.get("Orderid"));
			if (list == null || coach(p.get("Newjid")) == null) {
				return msg(0);
			}
			list.get(0).put("Jid", num(p, "Newjid"));
			return msg(1);
		}
		case "get_order_today":
			return page(ordersIn(p.get("jid"), LocalDate.now().toString()), p);
		case "get_order_month":
			return page(ordersIn(p.get("jid"), LocalDate.now().toString().substring(0, 7)), p);
		case "get_order_list":
			return page(ordersIn(p.get("jid"), ""), p);
		case "get_order_liebiao":
			return page(ordersIn(p.get("jid"), p.get("shijian") + " " + String.valueOf(p.get("shiduan")).substring(0, 5)), p);
		case "get_order_liebiao_shiduan_dingdanid": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (String id : p.get("dingdanid_group").split(",")) {
				JSONObject o = find("dingdan", "DingdanId", id.trim());
				if (o != null) {
					list.add(orderView(o));
				}
			}
			return page(list, p);
		}
		// setting/
		case "shangxiaban":
			return set(p.get("uid"), "Shangban", num(p, "shangban"));
		case "set_jiaolian_yuyuerenshu": {
			for (JSONObject y : where("yuyue", "Jid", p.get("uid"))) {
				if (!isPast(y)) {
					y.put("YuyuerenshuMax", num(p, "yuyuerenshu"));
				}
			}
			return set(p.get("uid"), "Yuyuerenshu", num(p, "yuyuerenshu"));
		}
		case "set_jiaolian_yuyue": {
			for (JSONObject y : where("yuyue", "Jid", p.get("uid"))) {
				if (y.getString("Riqi").equals(p.get("riqi")) && y.getString("Shiduan").equals(String.valueOf(p.get("shijianduan")).trim())) {
					if (num(p, "Fanwei") == 1) {
						y.put("YuyuerenshuMax", num(p, "yuyuerenshu"));
					}
					// 1 opens the slot, 2 closes it (slot state 4).
					y.put("Zhuangtai", num(p, "Zhuangtai") == 2 ? 4 : 1);
					return msg(1);
				}
			}
			return msg(0);
		}
		case "set_xunliangcheng":
			return find("xunlianchang", "JxId", p.get("jxid")) == null ? msg(0) : set(p.get("jid"), "Xlcid", num(p, "jxid"));
		case "set_jiaolian_chexing":
			return set(p.get("uid"), "Chexing", p.get("chexing"));
		case "set_jiaolian_shiduan2": {
			JSONObject y = find("yuyue", "YuyueId", p.get("yuyueid"));
			if (y == null) {
				return msg(0);
			}
			int kemu = num(p, "kemu");
			y.put("Zhuangtai", num(p, "zhuangtai")).put("Jiage", p.get("jiage")).put("Jiage2", p.get("jiage2"))
					.put("Kemu", kemu == 2 ? "科目二" : kemu == 3 ? "科目三" : kemu == 23 ? "科目二,科目三" : "不限");
			return msg(1);
		}
		case "set_kemu":
			return set(p.get("jid"), "Kemu", p.get("km"));
		case "shangchuan": {
			JSONObject c = coach(p.get("uid"));
			if (c == null) {
				return msg(0);
			}
			Base64.getMimeDecoder().decode(p.get("photo"));
			int no = nextId("image", "no");
			String name = "touxiang_" + c.getInt("Uid") + "_" + no + ".jpg";
			table("image").put(new JSONObject().put("no", no).put("name", name).put("data", p.get("photo")));
			c.put("Touxiang", name);
			return msg(1);
		}
		case "set_xlc":
			return page(where("xunlianchang", "Shi", p.get("cityid")), p);
		case "set_shouru":
			return income(p);
		case "set_judan_l": {
			List<JSONObject> month = ordersIn(p.get("jid"), LocalDate.now().toString().substring(0, 7));
			int cancelled = 0;
			for (JSONObject o : month) {
				cancelled += o.getInt("Zhuangtai") == 4 ? 1 : 0;
			}
			int tousu = 0;
			for (JSONObject t : where("tousu", "Jid", p.get("jid"))) {
				tousu += t.getString("Shijian").startsWith(LocalDate.now().toString().substring(0, 7)) ? 1 : 0;
			}
			return new JSONObject().put("tousu", tousu).put("xiaodanlv", month.isEmpty() ? 0.0 : cancelled / (double) month.size())
					.put("judanlv", cancelled);
		}
		case "get_jiaolian_judan":
			return change(p.get("jid"), p.get("orderid"), 4, 1, 2, 9);
		case "set_jiaolian_zuobiao": {
			JSONObject c = coach(p.get("uid"));
			if (c == null) {
				return msg(0);
			}
			c.put("lng", Double.parseDouble(p.get("lng"))).put("lat", Double.parseDouble(p.get("lat")));
			return msg(1);
		}
		default:
			return msg(0);
		}
	}

	private JSONObject login(Map<String, String> p) throws JSONException {
		JSONObject u = find("user", "UserId", p.get("userid"));
		if (u == null) {
			return msg(2);
		} else if (!u.getString("Mima").equals(p.get("password"))) {
			return msg(3);
		} else if (!String.valueOf(u.getInt("Leixing")).equals(p.get("user_leixing"))) {
			return msg(5);
		} else if (u.getInt("Dongjie") == 1) {
			return msg(7);
		}
		String last = u.optString("IMEI");
		JSONObject r = coachView(u).put("msg", 1).put("ImeiStatus", !last.isEmpty() && !last.equals(p.get("IMEI")) ? "3" : "1");
		u.put("IMEI", p.get("IMEI"));
		return r;
	}

	private JSONObject version(Map<String, String> p) throws JSONException {
		JSONObject best = null;
		for (JSONObject v : where("version", "Yonghuleixing", p.get("yonghuleixing"))) {
			if (v.optString("Xitong").equals(p.get("xitong")) && (best == null || v.getInt("VersionCode") > best.getInt("VersionCode"))) {
				best = v;
			}
		}
		return best == null ? msg(0) : best;
	}

	// all: 1 today, 2 this month, 3 everything. Served orders are the ended and paid ones; the
	// money is what paid orders recorded, the spending the school's share (Ticheng percent) of it.
	private JSONObject income(Map<String, String> p) throws JSONException {
		int all = num(p, "all");
		String prefix = all == 1 ? LocalDate.now().toString() : all == 2 ? LocalDate.now().toString().substring(0, 7) : "";
		int fuwu = 0;
		double shouru = 0, zhichu = 0;
		for (JSONObject o : ordersIn(p.get("jid"), prefix)) {
			int state = o.getInt("Zhuangtai");
			fuwu += state == 6 || state == 7 ? 1 : 0;
			if (state == 7) {
				shouru += o.getDouble("Shifujine");
				zhichu += o.getDouble("Shifujine") * o.getInt("Ticheng") / 100;
			}
		}
		return new JSONObject().put("fuwu", fuwu).put("shouru", shouru).put("zhichu", zhichu);
	}

	/** Moves every listed order of the coach (ids like "3,7,") to state to, if each is in one of the states from. */
	private JSONObject change(String jid, String ids, int to, int... from) throws JSONException {
		List<JSONObject> list = ofCoach(jid, ids);
		if (list == null) {
			return msg(0);
		}
		for (JSONObject o : list) {
			boolean ok = false;
			for (int f : from) {
				ok |= o.getInt("Zhuangtai") == f;
			}
			if (!ok) {
				return msg(0);
			}
		}
		for (JSONObject o : list) {
			o.put("Zhuangtai", to);
		}
		return msg(1);
	}

	/** The listed orders, or null when one is missing or not the coach's. */
	private List<JSONObject> ofCoach(String jid, String ids) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String id : String.valueOf(ids).split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			JSONObject o = find("dingdan", "DingdanId", id.trim());
			if (o == null || !String.valueOf(o.getInt("Jid")).equals(jid)) {
				return null;
			}
			list.add(o);
		}
		return list.isEmpty() ? null : list;
	}

	/** The coach's orders whose class time starts with the prefix, as the lists show them. */
	private List<JSONObject> ordersIn(String jid, String prefix) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : where("dingdan", "Jid", jid)) {
			if (o.getString("Yuyueshijian").startsWith(prefix)) {
				list.add(orderView(o));
			}
		}
		return list;
	}

	// Xingming, Dianhua and UserId are the student's.
	private JSONObject orderView(JSONObject o) throws JSONException {
		JSONObject x = find("user", "Uid", o.getInt("Xid"));
		return copy(o).put("Xingming", x.getString("Xingming")).put("Dianhua", x.getString("Dianhua")).put("UserId", x.getString("UserId"));
	}

	private JSONObject slotView(JSONObject y) throws JSONException {
		List<String> ids = new ArrayList<String>();
		for (JSONObject o : where("dingdan", "YuyueId", y.getInt("YuyueId"))) {
			if (o.getInt("Jid") == y.getInt("Jid") && o.getInt("Zhuangtai") != 4) {
				ids.add(String.valueOf(o.getInt("DingdanId")));
			}
		}
		int max = y.getInt("YuyuerenshuMax");
		int state = isPast(y) ? 3 : y.getInt("Zhuangtai") == 4 ? 4 : ids.size() >= max ? 2 : 1;
		return copy(y).put("YuyueId", String.valueOf(y.getInt("YuyueId"))).put("Yuyuerenshu", String.valueOf(ids.size()))
				.put("YuyuerenshuMax", String.valueOf(max)).put("Zhuangtai", String.valueOf(state)).put("DingdanId", String.join(",", ids));
	}

	private boolean isPast(JSONObject y) throws JSONException {
		return LocalDateTime.parse(y.getString("Riqi") + "T" + y.getString("Shiduan").substring(0, 5)).isBefore(LocalDateTime.now());
	}

	/** A coach as get_coach and login answer it: no password or IMEI; stars and taken orders from the data. */
	private JSONObject coachView(JSONObject c) throws JSONException {
		JSONObject v = copy(c);
		v.remove("Mima");
		v.remove("IMEI");
		double stars = 0;
		List<JSONObject> reviews = where("pingjia", "Jid", c.getInt("Uid"));
		for (JSONObject r : reviews) {
			stars += r.getInt("Xingji");
		}
		int taken = 0;
		for (JSONObject o : where("dingdan", "Jid", c.getInt("Uid"))) {
			int state = o.getInt("Zhuangtai");
			taken += state == 2 || state >= 5 && state <= 8 ? 1 : 0;
		}
		return v.put("Xingji", reviews.isEmpty() ? 0.0 : stars / reviews.size()).put("Jiedanshu", taken);
	}

	private JSONObject coach(String uid) throws JSONException {
		JSONObject u = find("user", "Uid", uid);
		return u != null && u.getInt("Leixing") == 1 ? u : null;
	}

	private JSONObject set(String uid, String key, Object value) throws JSONException {
		JSONObject c = coach(uid);
		if (c == null) {
			return msg(0);
		}
		c.put(key, value);
		return msg(1);
	}

	/** {"Total": n, "returnData": [...]} with page (from 1) and pagesize when given. */
	private static JSONObject page(List<JSONObject> rows, Map<String, String> p) throws JSONException {
		int size = p.containsKey("pagesize") ? num(p, "pagesize") : rows.size();
		int from = p.containsKey("page") ? (num(p, "page") - 1) * size : 0;
		JSONArray data = new JSONArray();
		for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
			data.put(rows.get(i));
		}
		return new JSONObject().put("Total", rows.size()).put("returnData", data);
	}

	private static JSONObject msg(int m) throws JSONException {
		return new JSONObject().put("msg", m);
	}

	private List<JSONObject> rows(String table) {
		JSONArray a = table(table);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			list.add(a.optJSONObject(i));
		}
		return list;
	}

	private List<JSONObject> where(String table, String key, Object value) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject row : rows(table)) {
			if (String.valueOf(value).equals(row.optString(key))) {
				list.add(row);
			}
		}
		return list;
	}

	private boolean remove(String table, String key, Object value) {
		JSONArray a = table(table);
		for (int i = 0; i < a.length(); i++) {
			if (String.valueOf(value).equals(a.optJSONObject(i).optString(key))) {
				a.remove(i);
				return true;
			}
		}
		return false;
	}

	private int nextId(String table, String key) {
		int max = 0;
		for (JSONObject row : rows(table)) {
			max = Math.max(max, row.optInt(key));
		}
		return max + 1;
	}

	private static JSONObject copy(JSONObject o) throws JSONException {
		return new JSONObject(o.toString());
	}

	private static int num(Map<String, String> p, String key) {
		return Integer.parseInt(p.get(key).trim());
	}

	private static String day(int offset) {
		return LocalDate.now().plusDays(offset).toString();
	}

	private static String now() {
		return LocalDateTime.now().format(STAMP);
	}
}
