/*
 * Turns server JSON response strings into model objects, lists and plain values, with one static
 * method per response shape and no shared state, so calls can come in any order. Each method
 * creates its result before parsing, then fills it inside a try block. Any JSONException is
 * printed and swallowed, and the caller gets whatever was filled before the failure: a partly set
 * object, a shorter list, or a fallback value such as 0, -1 or an empty string. Lists of records
 * come from a top-level returnData array (returnData0 to returnData3 for coach times), and single
 * objects are read from the root.
 */
package com.landavik.jdrivercoach.network;

import com.landavik.jdrivercoach.model.Coach;
import com.landavik.jdrivercoach.model.CoachDate;
import com.landavik.jdrivercoach.model.CoachReview;
import com.landavik.jdrivercoach.model.CoachTime;
import com.landavik.jdrivercoach.model.FeedBack;
import com.landavik.jdrivercoach.model.Income;
import com.landavik.jdrivercoach.model.Mall;
import com.landavik.jdrivercoach.model.Message;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.model.Order;
import com.landavik.jdrivercoach.model.Review;
import com.landavik.jdrivercoach.model.School;
import com.landavik.jdrivercoach.model.TimeTitle;
import com.landavik.jdrivercoach.model.Version;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * The fallback here is 0, so a response whose code is 0 and a string that is not JSON or has
	 * no code key return the same value.
	 */
	public static int parseCodeJson(String json) {
		int code = 0;
		try {
			JSONObject jsonObject = new JSONObject(json);
			code = jsonObject.getInt("code");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return code;
	}

	// 获取新版本
	public static Version parseVersion(String json) {
		// Keys are read in order, so a missing key stops the fill there: without VersionCode, the
		// BanbenId, Banbenhao, DownUrl and XiangQing values are set, but VersionCode,
		// Gengxinneirong, VersionName and IsQiangzhiUpdateApp keep Version's defaults.
		Version version = new Version();
		try {
			JSONObject jsonObject = new JSONObject(json);
			version.setId(jsonObject.getInt("BanbenId"));
			version.setVersion(jsonObject.getString("Banbenhao"));
			version.setUrl(jsonObject.getString("DownUrl"));
			version.setDetail(jsonObject.getString("XiangQing"));
			version.setVersionCode(jsonObject.getInt("VersionCode"));
			version.setUpdate(jsonObject.getString("Gengxinneirong"));
			version.setName(jsonObject.getString("VersionName"));
			version.setImperative(jsonObject.getInt("IsQiangzhiUpdateApp"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return version;

	}

	// 得到时间数据
	public static ArrayList<TimeTitle> parseTimeTitleList(String json) {
		// A missing or non-array returnData gives an empty list. Otherwise each element needs both
		// Riqi and week, and the first element lacking either ends the loop, so the list keeps
		// only the elements before it.
		ArrayList<TimeTitle> timeTitleList = new ArrayList<TimeTitle>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray timetitleArray = jsonObject.getJSONArray("returnData");
			for (int i = 0; i < timetitleArray.length(); i++) {
				TimeTitle t = new TimeTitle();
				JSONObject timeObj = timetitleArray.getJSONObject(i);
				t.setTime(timeObj.getString("Riqi"));
				t.setWeek(timeObj.getString("week"));
				timeTitleList.add(t);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return timeTitleList;
	}

	// 得到评论列表
	public static ArrayList<Review> parseReviewList(String json) {
		// Every element needs Jpid, Xingji, Shijian and Pingjia. An element missing one ends the
		// list at that point, as in the other list parsers.
		ArrayList<Review> reviewList = new ArrayList<Review>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray reviewArray = jsonObject.getJSONArray("returnData");
			for (int i = 0; i < reviewArray.length(); i++) {
				Review r = new Review();
				JSONObject reviewObj = reviewArray.getJSONObject(i);
				r.setId(reviewObj.getInt("Jpid"));
				r.setStar(reviewObj.getInt("Xingji"));
				r.setTime(reviewObj.getString("Shijian"));
				r.setContent(reviewObj.getString("Pingjia"));
				reviewList.add(r);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reviewList;
	}

	// 得到教练评论列表
	public static ArrayList<CoachReview> parseCoachReviewList(String json) {
		ArrayList<CoachReview> reviewList = new ArrayList<CoachReview>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray reviewArray = jsonObject.getJSONArray("returnData");
			for (int i = 0; i < reviewArray.length(); i++) {
				CoachReview r = new CoachReview();
				JSONObject reviewObj = reviewArray.getJSONObject(i);
				r.setId(reviewObj.getInt("Jpid"));
				r.setCoachName(reviewObj.getString("Xingming"));
				r.setDate(reviewObj.getString("Shijian"));
				r.setPic(reviewObj.getString("Touxiang"));
				r.setRemark(reviewObj.getString("Pingjia"));
				reviewList.add(r);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reviewList;
	}

	// 得到时间列表
	public static ArrayList<CoachTime> parseCoachTimeList(String json) {
		// Always returns exactly four CoachTime entries, in the order returnData0 to returnData3.
		// Each block has its own try, and the four adds run only after all four blocks.
		ArrayList<CoachTime> coachTimeList = new ArrayList<CoachTime>();
		// ct is created outside the try, so it is still added when returnData0 is missing; in that
		// case setTime and setCoachDateList are never called on it.
		CoachTime ct = new CoachTime();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray coachDateArray = jsonObject.getJSONArray("returnData0");
			ArrayList<CoachDate> cdList = new ArrayList<CoachDate>();
			for (int i = 0; i < coachDateArray.length(); i++) {

				JSONObject coachObj = (JSONObject) coachDateArray.get(i);
				// Every element overwrites the time, so the CoachTime ends up with the Riqi of the
				// last element, and an empty array leaves setTime uncalled.
				ct.setTime(coachObj.getString("Riqi"));

				CoachDate cd = new CoachDate();
				cd.setDate(coachObj.getString("Shiduan"));
				cd.setState(coachObj.getInt("Zhuangtai"));
				cdList.add(cd);
			}
			// The date list is attached only after the whole loop succeeds. A failure on any
			// element leaves this CoachTime without a list, even though earlier elements were
			// parsed.
			ct.setCoachDateList(cdList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CoachTime ct2 = new CoachTime();
		try {
			// The json string is parsed again for each block, so a malformed string fails all four
			// blocks, and each one prints its own stack trace.
			JSONObject jsonObject = new JSONObject(json);
			JSONArray coachDateArray = jsonObject.getJSONArray("returnData1");
			ArrayList<CoachDate> cdList = new ArrayList<CoachDate>();
			for (int i = 0; i < coachDateArray.length(); i++) {

				JSONObject coachObj = (JSONObject) coachDateArray.get(i);
				ct2.setTime(coachObj.getString("Riqi"));

				CoachDate cd = new CoachDate();
				cd.setDate(coachObj.getString("Shiduan"));
				cd.setState(coachObj.getInt("Zhuangtai"));
				cdList.add(cd);
			}

			ct2.setCoachDateList(cdList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CoachTime ct3 = new CoachTime();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray coachDateArray = jsonObject.getJSONArray("returnData2");
			ArrayList<CoachDate> cdList = new ArrayList<CoachDate>();
			for (int i = 0; i < coachDateArray.length(); i++) {

				JSONObject coachObj = (JSONObject) coachDateArray.get(i);
				ct3.setTime(coachObj.getString("Riqi"));

				CoachDate cd = new CoachDate();
				cd.setDate(coachObj.getString("Shiduan"));
				cd.setState(coachObj.getInt("Zhuangtai"));
				cdList.add(cd);
			}

			ct3.setCoachDateList(cdList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CoachTime ct4 = new CoachTime();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray coachDateArray = jsonObject.getJSONArray("returnData3");
			ArrayList<CoachDate> cdList = new ArrayList<CoachDate>();
			for (int i = 0; i < coachDateArray.length(); i++) {

				JSONObject coachObj = (JSONObject) coachDateArray.get(i);
				ct4.setTime(coachObj.getString("Riqi"));

				CoachDate cd = new CoachDate();
				cd.setDate(coachObj.getString("Shiduan"));
				cd.setState(coachObj.getInt("Zhuangtai"));
				cdList.add(cd);
			}

			ct4.setCoachDateList(cdList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		coachTimeList.add(ct);
		coachTimeList.add(ct2);
		coachTimeList.add(ct3);
		coachTimeList.add(ct4);

		return coachTimeList;
	}

	// 得到用户订单数量
	public static int parseCount(String json) {
		// The fallback is 0, the same as a real Total of 0.
		int count = 0;
		try {
			JSONObject jsonObject = new JSONObject(json);
			count = jsonObject.getInt("Total");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return count;
	}

	// 得到消息列表
	public static ArrayList<Message> parseMessageList(String json) {
		ArrayList<Message> messageList = new ArrayList<Message>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray messageArray = jsonObject.getJSONArray("returnData");
			for (int i = 0; i < messageArray.length(); i++) {
				JSONObject messageObj = (JSONObject) messageArray.get(i);
				Message m = new Message();
				m.setId(messageObj.getInt("Mid"));
				m.setTitle(messageObj.getString("Biaoti"));
				m.setContent(messageObj.getString("Neirong"));
				// Images is optional; when it is absent, setIconPath is not called and the icon
				// path keeps Message's default.
				if (messageObj.has("Images")) {
					m.setIconPath(messageObj.getString("Images"));
				}

				messageList.add(m);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messageList;
	}

	// 得到商城列表
	public static ArrayList<Mall> parseMallList(String json) {
		ArrayList<Mall> mallList = new ArrayList<Mall>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray mallArray = jsonObject.getJSONArray("returnData");
			for (int i = 0; i < mallArray.length(); i++) {
				JSONObject mallObj = (JSONObject) mallArray.get(i);
				Mall m = new Mall();
				m.setId(mallObj.getInt("SId"));
				m.setTitle(mallObj.getString("Mingcheng"));
				m.setContent(mallObj.getString("Jianjie"));
				m.setPrice(mallObj.getInt("Jiage"));

				mallList.add(m);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mallList;
	}

	public static int parseMsgLogin(String json) {
		// The fallback here is -1, unlike parseCodeJson and parseCount, which fall back to 0.
		int uid = -1;
		try {
			JSONObject jsonObject = new JSONObject(json);
			uid = jsonObject.getInt("Uid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return uid;
	}

	public static int parseMsg(String json) {
		int msg = -1;
		try {
			JSONObject jsonObject = new JSONObject(json);
			msg = jsonObject.getInt("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	public static int parseIMEI(String json) {
		int msg = -1;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// ImeiStatus is read as a string and converted with Integer.parseInt. "1" gives 1, but
			// a non-numeric value throws NumberFormatException out of this method, because only
			// JSONException is caught.
			msg = Integer.parseInt(jsonObject.getString("ImeiStatus"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	public static int parseState(String json) {
		int msg = -1;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// This reads the lower-case key zhuangtai, while the order and date parsers read
			// Zhuangtai.
			msg = jsonObject.getInt("zhuangtai");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	public static String parsePhone(String json) {
		// An empty string, not null, comes back when dianhua is missing or the JSON is invalid.
		String phone = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			phone = jsonObject.getString("dianhua");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return phone;
	}

	public static Mine parseMine(String json) {
		// Uid, Xingming, Dianhua, Youhuiquan, Ebi, Yue and Xingbie are required and read first. A
		// missing one ends parsing there, so every later value, optional ones included, stays at
		// Mine's default.
		Mine mine = new Mine();
		try {
			JSONObject mineObject = new JSONObject(json);
			mine.setUid(mineObject.getInt("Uid"));
			mine.setName(mineObject.getString("Xingming"));
			mine.setTelphone(mineObject.getString("Dianhua"));
			mine.setFree(mineObject.getInt("Youhuiquan"));
			mine.setHaha(mineObject.getInt("Ebi"));
			mine.setPrice(mineObject.getInt("Yue"));
			mine.setSex(mineObject.getInt("Xingbie"));
			// Each optional key is checked with has(), so its absence leaves the matching field at
			// its default without ending the parse.
			if (mineObject.has("fenzhi")) {
				mine.setScore(mineObject.getInt("fenzhi"));
			}
			if (mineObject.has("Xingji")) {
				mine.setStar(mineObject.getDouble("Xingji"));
			}
			if (mineObject.has("Judanlv")) {
				mine.setJudanlv(mineObject.getDouble("Judanlv"));
			}
			if (mineObject.has("Jiedanshu")) {
				mine.setJiedannum(mineObject.getInt("Jiedanshu"));
			}
			if (mineObject.has("Tichengbili")) {
				mine.setTicheng(mineObject.getDouble("Tichengbili"));
			}

			// Touxiang and JxId are required even though they sit among optional keys; if either
			// is missing, Shangban, Shi and JiaolianQuanxian are not read.
			mine.setIconPath(mineObject.getString("Touxiang"));
			mine.setSchoolId(mineObject.getInt("JxId"));
			if (mineObject.has("Shangban")) {
				mine.setWorkState(mineObject.getInt("Shangban"));
			}
			if (mineObject.has("Shi")) {
				// Shi arrives as a string and is converted to the city id; an empty or non-numeric
				// one gives 0.
				mine.setCityid(mineObject.optInt("Shi"));
			}
			if (mineObject.has("JiaolianQuanxian")) {
				mine.setAuthority(mineObject.getString("JiaolianQuanxian"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mine;
	}

	public static Order parseOrderDetail(String json) {
		// Every key from DingdanId to Jid is required. IsJiaolianPing and Zhuangtai are optional
		// and read last, so their absence never blocks the other fields.
		Order o = new Order();
		try {
			JSONObject orderObj = new JSONObject(json);
			o.setId(orderObj.getInt("DingdanId"));
			o.setOrderId(orderObj.getString("Danhao"));
			o.setBookingTime(orderObj.getString("Xiadanshijian"));

			o.setDate(orderObj.getString("Shijianduan"));
			o.setTime(orderObj.getString("Yuyueshijian"));
			o.setStudentName(orderObj.getString("Xingming"));
			o.setType(orderObj.getString("Leixing"));
			o.setSubject(orderObj.getString("Kemu"));
			o.setPhone(orderObj.getString("Dianhua"));
			o.setPrice(orderObj.getDouble("Zongjine"));
			o.setXid(orderObj.getInt("Xid"));
			o.setJid(orderObj.getInt("Jid"));
			if (orderObj.has("IsJiaolianPing")) {
				o.setIsJiaoReview(orderObj.getInt("IsJiaolianPing"));
			}
			if (orderObj.has("Zhuangtai")) {
				o.setState(orderObj.getInt("Zhuangtai"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	public static ArrayList<Order> parseOrderHistory(String json) {
		ArrayList<Order> orderList = new ArrayList<Order>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray orderArray = jsonObject.getJSONArray("returnData");
			for (int i = 0; i < orderArray.length(); i++) {
				Order o = new Order();
				JSONObject orderObj = orderArray.getJSONObject(i);
				// For each element only DingdanId, Danhao and Zhuangtai are required. Every other
				// key is checked with has(), so a record without it still gets added, with that
				// field left at Order's default.
				o.setId(orderObj.getInt("DingdanId"));
				o.setOrderId(orderObj.getString("Danhao"));
				if (orderObj.has("Leixing")) {
					o.setType(orderObj.getString("Leixing"));
				}
				if (orderObj.has("Kemu")) {
					o.setSubject(orderObj.getString("Kemu"));
				}
				if (orderObj.has("Xiadanshijian")) {
					o.setTime(orderObj.getString("Xiadanshijian"));
				}
				if (orderObj.has("Yuyueshijian")) {
					o.setBookingTime(orderObj.getString("Yuyueshijian"));
				}
				if (orderObj.has("Shijianduan")) {
					o.setDate(orderObj.getString("Shijianduan"));
				}
				o.setState(orderObj.getInt("Zhuangtai"));
				if (orderObj.has("Zongjine")) {
					o.setPrice(orderObj.getDouble("Zongjine"));
				}
				if (orderObj.has("Xingming")) {
					o.setCoachName(orderObj.getString("Xingming"));
				}
				if (orderObj.has("Jid")) {
					o.setJid(orderObj.getInt("Jid"));
				}
				if (orderObj.has("UserId")) {
					// The phone field receives UserId here, while parseOrderDetail fills it from
					// Dianhua.
					o.setPhone(orderObj.getString("UserId"));
				}
				orderList.add(o);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderList;
	}

	public static ArrayList<Coach> parseCoachList(String json) {
		ArrayList<Coach> coachList = new ArrayList<Coach>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray coachArray = jsonObject.getJSONArray("returnData");
			for (int i = 0; i < coachArray.length(); i++) {
				Coach c = new Coach();
				JSONObject coachObj = coachArray.getJSONObject(i);
				c.setId(coachObj.getInt("Uid"));
				c.setCoachId(coachObj.getString("JiaolianId"));
				c.setSubject(coachObj.getString("Kemu"));
				c.setTeachNum(coachObj.getInt("Jiedanshu"));
				c.setTeachYear(coachObj.getInt("Jiaoling"));
				c.setStar(coachObj.getInt("Xingji"));
				c.setName(coachObj.getString("Xingming"));
				c.setIconpath(coachObj.getString("Touxiang"));
				c.setHome(coachObj.getString("Jiguan"));
				c.setSchoolId(coachObj.getInt("JxId"));
				c.setPhone(coachObj.getString("Dianhua"));
				// Tichengbili is scaled by 100, so 0.15 is stored as 15.0, while parseMine stores
				// the same key unscaled through setTicheng.
				c.setPer(coachObj.getDouble("Tichengbili") * 100);

				coachList.add(c);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return coachList;
	}

	public static ArrayList<School> parseSchoolList(String json) {
		ArrayList<School> schoolList = new ArrayList<School>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray schoolArray = jsonObject.getJSONArray("returnData");
			for (int i = 0; i < schoolArray.length(); i++) {
				School s = new School();
				JSONObject schoolObj = schoolArray.getJSONObject(i);
				s.setId(schoolObj.getInt("JxId"));
				s.setName(schoolObj.getString("Jiaxiaomingcheng"));
				schoolList.add(s);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return schoolList;
	}

	public static ArrayList<CoachDate> parseDateTitleList(String json) {
		ArrayList<CoachDate> cdList = new ArrayList<CoachDate>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray cdArray = jsonObject.getJSONArray("returnData");
			for (int i = 0; i < cdArray.length(); i++) {
				CoachDate cd = new CoachDate();
				JSONObject cdObj = cdArray.getJSONObject(i);
				if (cdObj.has("YuyueId")) {
					// YuyueId, Yuyuerenshu, YuyuerenshuMax and Zhuangtai arrive as strings and go
					// through Integer.parseInt. A non-numeric one throws NumberFormatException,
					// which is not caught here and leaves the method.
					cd.setId(Integer.parseInt(cdObj.getString("YuyueId")));
				}
				// Yuyuerenshu and YuyuerenshuMax are required; values "3" and "5" give hasNum 3
				// and allNum 5.
				cd.setHasNum(Integer.parseInt(cdObj.getString("Yuyuerenshu")));
				cd.setAllNum(Integer.parseInt(cdObj.getString("YuyuerenshuMax")));
				cd.setDate(cdObj.getString("Shiduan"));
				if (cdObj.has("Zhuangtai")) {
					cd.setState(Integer.parseInt(cdObj.getString("Zhuangtai")));
				}
				if (cdObj.has("Jiage")) {
					cd.setPrice(cdObj.getString("Jiage"));
				}
				// optString gives an empty string when Jiage2 is absent, so price3 is always set,
				// unlike price, which is set only when Jiage exists.
				cd.setPrice3(cdObj.optString("Jiage2"));
				if (cdObj.has("Kemu")) {
					cd.setSubject(cdObj.getString("Kemu"));
				}
				if (cdObj.has("DingdanId")) {
					cd.setOrderIdList(cdObj.getString("DingdanId"));
				}
				cdList.add(cd);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cdList;
	}

	public static Income parseIncome(String json) {
		Income i = new Income();
		try {
			JSONObject incomeObj = new JSONObject(json);
			// fuwu, shouru and zhichu are all required; when one is missing, the fields after it
			// keep Income's defaults.
			i.setServiceNum(incomeObj.getInt("fuwu"));
			i.setShouru(incomeObj.getDouble("shouru"));
			i.setZhichu(incomeObj.getDouble("zhichu"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return i;
	}

	public static Income parseIncome2(String json) {
		Income i = new Income();
		try {
			JSONObject incomeObj = new JSONObject(json);
			// Income's fields are reused for other data: tousu goes into serviceNum and xiaodanlv
			// into shouru.
			i.setServiceNum(incomeObj.getInt("tousu"));
			i.setShouru(incomeObj.getDouble("xiaodanlv"));
			if (incomeObj.has("zhichu")) {
				i.setZhichu(incomeObj.getDouble("zhichu"));
			}
			if (incomeObj.has("judanlv")) {
				i.setZhichu(incomeObj.getDouble("judanlv"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return i;
	}

	public static ArrayList<FeedBack> parseFeedbackList(String json) {
		ArrayList<FeedBack> feedbackList = new ArrayList<FeedBack>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray feedbackArray = jsonObject.getJSONArray("returnData");
			for (int i = 0; i < feedbackArray.length(); i++) {
				// All five keys, Huifu and Huifushijian included, are required for each element;
				// an element without them ends the list at that point.
				JSONObject feedbackObj = (JSONObject) feedbackArray.get(i);
				FeedBack f = new FeedBack();
				f.setId(feedbackObj.getInt("Fid"));
				f.setTitle(feedbackObj.getString("Neirong"));
				f.setContent(feedbackObj.getString("Huifu"));
				f.setTime(feedbackObj.getString("Shijian"));
				f.setFeedbackTime(feedbackObj.getString("Huifushijian"));

				feedbackList.add(f);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return feedbackList;
	}

	public static ArrayList<Integer> parsePlan(String json) {
		// The add order fixes the positions: 0 kemu2, 1 kemu3, 2 YuyuekeshiKemu2Max, 3
		// YuyuekeshiKemu3Max, 4 kemu2Minute, 5 kemu3Minute, 6 Kemu2MinuteMax, 7 Kemu3MinuteMax, 8
		// KeshiMoshi.
		ArrayList<Integer> planList = new ArrayList<Integer>();
		try {
			JSONObject planObj = new JSONObject(json);
			planList.add(planObj.getInt("kemu2"));
			planList.add(planObj.getInt("kemu3"));
			planList.add(planObj.getInt("YuyuekeshiKemu2Max"));
			planList.add(planObj.getInt("YuyuekeshiKemu3Max"));
			planList.add(planObj.getInt("kemu2Minute"));
			planList.add(planObj.getInt("kemu3Minute"));
			planList.add(planObj.getInt("Kemu2MinuteMax"));
			planList.add(planObj.getInt("Kemu3MinuteMax"));
			planList.add(planObj.getInt("KeshiMoshi"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return planList;
	}

}
