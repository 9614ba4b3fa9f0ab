/*
 * Drives ShopsCartDao through update alone: a second update of product 10 sets its count to 4
 * rather than adding to it. queryBySidAll sums a shop's counts (4 + 3 = 7) and queryBySid returns
 * its lines. A count of 0 deletes the line and leaves shop 2 untouched.
 */
package com.solroro.hxcloud.base.db.dao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopsCartDaoTest {

	@Test
	public void countsPerProductAndShopAndDropsZeroLines() {
		ShopsCartDao dao = new ShopsCartDao(RuntimeEnvironment.getApplication());
		dao.update(1, 10, "苹果", "3.5", 2);
		dao.update(1, 11, "香蕉", "2.0", 3);
		dao.update(2, 20, "牛奶", "6.0", 1);
		dao.update(1, 10, "苹果", "3.5", 4);
		assertEquals(4, dao.queryByGidAll(10));
		assertEquals(7, dao.queryBySidAll(1));
		assertEquals(2, dao.queryBySid(1).size());
		dao.update(1, 10, "苹果", "3.5", 0);
		assertEquals(0, dao.queryByGidAll(10));
		assertEquals(3, dao.queryBySidAll(1));
		assertEquals(1, dao.queryBySid(1).size());
		assertEquals(1, dao.queryBySidAll(2));
	}
}
