/*
 * Pins down how JsonUtils falls back on JSON it cannot fully read: missing counts and codes, keys
 * read in turn until the first missing one, and fixed slots in the coach time list. It also checks
 * the derived numbers in plans, coach rates and income. The field helper reads by reflection the
 * values these models keep without getters; a wrong name throws NoSuchFieldException.
 */
package com.landavik.jdrivercoach.network;

import com.landavik.jdrivercoach.model.CoachTime;
import com.landavik.jdrivercoach.model.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

	// CoachTime and Coach keep these values without getters
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void missingKeysFallBack() {
		// parseCount gives 0 for a missing key, while parseMsg and parseMsgLogin give -1, both for
		// text that is not JSON and for {"msg":1}.
		assertEquals(0, JsonUtils.parseCount("{}"));
		assertEquals(-1, JsonUtils.parseMsg("oops"));
		assertEquals(-1, JsonUtils.parseMsgLogin("{\"msg\":1}"));
		// parsing stops at the first missing key (Touxiang)
		Mine m = JsonUtils.parseMine("{\"Uid\":1,\"Xingming\":\"王\",\"Dianhua\":\"1\",\"Youhuiquan\":0,\"Ebi\":0,\"Yue\":0,\"Xingbie\":1,\"JxId\":3}");
		// Xingming comes before the missing Touxiang and is kept, but JxId after it is never read,
		// so schoolId stays at 0.
		assertEquals("王", m.getName());
		assertEquals(0, m.getSchoolId());
		// an empty city is 0, and the keys after it are still read
		m = JsonUtils.parseMine("{\"Uid\":1,\"Xingming\":\"王\",\"Dianhua\":\"1\",\"Youhuiquan\":0,\"Ebi\":0,\"Yue\":0,\"Xingbie\":1,"
				+ "\"Touxiang\":\"\",\"JxId\":3,\"Shi\":\"\",\"JiaolianQuanxian\":\"1,2\"}");
		// With Touxiang present and Shi empty, reading goes on to JiaolianQuanxian, which reaches
		// authority unchanged.
		assertEquals("1,2", m.getAuthority());
		// an order without Zhuangtai ends the list
		assertEquals(1, JsonUtils.parseOrderHistory("{\"returnData\":[{\"DingdanId\":1,\"Danhao\":\"a\",\"Zhuangtai\":7},"
				+ "{\"DingdanId\":2,\"Danhao\":\"b\"},{\"DingdanId\":3,\"Danhao\":\"c\",\"Zhuangtai\":1}]}").size());
	}

	@Test
	public void coachTimeListHasFourEntriesInPlace() throws Exception {
		// Each returnDataN fills slot N. Slot 0 takes its last entry's date d2 and the absent
		// returnData1 gives a null date list. returnData3 sets d4 but, lacking Zhuangtai, keeps a
		// null list.
		List<CoachTime> list = JsonUtils.parseCoachTimeList("{\"returnData0\":[{\"Riqi\":\"d1\",\"Shiduan\":\"8\",\"Zhuangtai\":1},"
				+ "{\"Riqi\":\"d2\",\"Shiduan\":\"10\",\"Zhuangtai\":2}],\"returnData2\":[],\"returnData3\":[{\"Riqi\":\"d4\",\"Shiduan\":\"8\"}]}");
		assertEquals(4, list.size());
		assertEquals("d2", field(list.get(0), "time"));
		assertNull(field(list.get(1), "coachDateList"));
		assertEquals("d4", field(list.get(3), "time"));
		assertNull(field(list.get(3), "coachDateList"));
	}

	@Test
	public void planOrderRateScaleAndJudanlv() throws Exception {
		// parsePlan returns a fixed key order, not the JSON's: kemu2, kemu3, YuyuekeshiKemu2Max,
		// YuyuekeshiKemu3Max, kemu2Minute, kemu3Minute, Kemu2MinuteMax, Kemu3MinuteMax,
		// KeshiMoshi.
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9), JsonUtils.parsePlan("{\"KeshiMoshi\":9,\"Kemu3MinuteMax\":8,\"Kemu2MinuteMax\":7,"
				+ "\"kemu3Minute\":6,\"kemu2Minute\":5,\"YuyuekeshiKemu3Max\":4,\"YuyuekeshiKemu2Max\":3,\"kemu3\":2,\"kemu2\":1}"));
		// Without kemu2Minute the list stops after four values, so the kemu3Minute that follows is
		// not read.
		assertEquals(Arrays.asList(1, 2, 3, 4), JsonUtils.parsePlan("{\"kemu2\":1,\"kemu3\":2,\"YuyuekeshiKemu2Max\":3,\"YuyuekeshiKemu3Max\":4,\"kemu3Minute\":6}"));
		Object coach = JsonUtils.parseCoachList("{\"returnData\":[{\"Uid\":1,\"JiaolianId\":\"J\",\"Kemu\":\"科二\",\"Jiedanshu\":1,\"Jiaoling\":2,"
				+ "\"Xingji\":4,\"Xingming\":\"王\",\"Touxiang\":\"\",\"Jiguan\":\"\",\"JxId\":1,\"Dianhua\":\"1\",\"Tichengbili\":0.15}]}").get(0);
		// Tichengbili 0.15 is scaled by 100 into per, giving 15.0.
		assertEquals(15.0, (Double) field(coach, "per"), 1e-9);
		// A judanlv key takes the place of zhichu in the result: 3 when present, the zhichu of 9
		// when absent.
		assertEquals(3.0, JsonUtils.parseIncome2("{\"tousu\":2,\"xiaodanlv\":0.25,\"zhichu\":9,\"judanlv\":3}").getZhichu(), 0);
		assertEquals(9.0, JsonUtils.parseIncome2("{\"tousu\":2,\"xiaodanlv\":0.25,\"zhichu\":9}").getZhichu(), 0);
	}
}
