/*
 * Checks that ConditionBuilder's null tests turn into the JSON stored under "conditions":
 * appendIsNull with true becomes operation 1, false becomes operation 0, kept in append order.
 */
package com.melvavex.hiicard.logic.conditions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

// "is null" and "is not null" keep their difference in the server's search conditions.
@RunWith(RobolectricTestRunner.class)
public class CmpNullConditionTest {

	@Test
	public void notNullIsSentAsNotEqual() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Built and converted into params in one step; the check reads only the "conditions" entry
		// as a JSON string.
		ConditionBuilder.makeRemoteSearchCondition(ConditionBuilder.createInstance()
				.appendIsNull("parent_id", true).appendIsNull("access_token", false).getResult(), params);
		assertEquals("[{\"field\":\"parent_id\",\"operation\":1},{\"field\":\"access_token\",\"operation\":0}]",
				params.get("conditions"));
	}
}
