/*
 * Checks the lookup tables of the running JYApplication: the provinces with their city lists, name
 * and key lookups both ways, and the order of the fixed choice lists. Each province's city list
 * starts with 不限 and shares the province's pid. The city counts summed over all 37 provinces must
 * equal the number of comma-separated entries in the field c.
 */
package tv.huan.ht.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.huan.ht.beans.CityBean;
import tv.huan.ht.beans.ProvinceBean;

/** The tables the condition dialog and the search read, through the Application the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class JYApplicationTest {

	private final JYApplication app = (JYApplication) RuntimeEnvironment.getApplication();

	@Test
	public void everyProvinceHasItsOwnCitiesStartingWithAny() {
		List<ProvinceBean> provinces = app.getProvincelist();
		assertEquals(37, provinces.size());
		int cities = 0;
		for (ProvinceBean province : provinces) {
			List<CityBean> list = province.getCitylist();
			assertEquals(province.getPname(), "不限", list.get(0).getName());
			for (CityBean city : list) {
				assertEquals(province.getPid(), city.getPid());
			}
			cities += list.size();
		}
		assertEquals(app.c.split(",").length, cities);
		// Index 5 is 浙江 (key 5), and its first city after 不限 is 杭州, which matches the 5-1 key
		// checked below.
		assertEquals("杭州", provinces.get(5).getCitylist().get(1).getName());
	}

	@Test
	public void namesAndKeysLookEachOtherUp() {
		assertEquals("5", app.getProvinceKeyByName("浙江"));
		assertEquals("浙江", app.getProvinceNameByKey("5"));
		assertEquals("0", app.getProvinceKeyByName("不限"));
		// An unknown name gives an empty string, and an unknown salary key does the same below.
		assertEquals("", app.getProvinceKeyByName("火星"));
		assertEquals("杭州", app.getCityNameByKey("5-1"));
		assertEquals("1", app.getCityKeyByName("杭州"));
		assertEquals("18-23岁", app.getAgeNameByKey("18-23"));
		assertEquals("161-170cm", app.getHeightNameByKey("161-170"));
		assertEquals("本科及以上", app.getEduNameByKey("3-1"));
		assertEquals("4000+", app.getSalaryNameByKey("2"));
		assertEquals("", app.getSalaryNameByKey("9"));
	}

	@Test
	public void listsKeepTheirOrderAndEducationIsFilledOnce() {
		assertEquals("2", app.getSexlist().get(2).getKey());
		assertEquals("56-0", app.getAgelist().get(6).getKey());
		assertEquals("190-0", app.getHeightlist().get(5).getKey());
		assertEquals("7", app.getSalaryRequirelist().get(7).getKey());
		assertEquals(5, app.getEducationlist().size());
		// The same list instance comes back on both calls, and its size is still 5 afterwards.
		// This shows the education list is filled once and not appended to again.
		assertTrue(app.getEducationlist() == app.getEducationlist());
		assertEquals(5, app.getEducationlist().size());
	}
}
