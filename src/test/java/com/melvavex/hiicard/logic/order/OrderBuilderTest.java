package com.melvavex.hiicard.logic.order;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The sort goes to the server as a JSON array and into local SQL as an order list.
@RunWith(RobolectricTestRunner.class)
public class OrderBuilderTest {

	@Test
	public void sortIsWrittenInOrderForServerAndSql() {
		OrderBuilder ob = OrderBuilder.createInstance()
				.addOrderLatestAtTop("create_time").addOrder("name");
		// Keys keep the order of the calls. "Latest at top" is a descending sort.
		assertEquals("[{\"sort\":\"create_time\",\"asc\":false},{\"sort\":\"name\",\"asc\":true}]",
				ob.generateOrderInJSON());
		// Every column gets the "ct." prefix. The leading and trailing spaces are part of the
		// result.
		assertEquals(" ct.create_time DESC, ct.name ASC ", ob.getOrderInSql("ct", true));
	}
}
