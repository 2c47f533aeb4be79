/*
 * Builds one IN condition on id for three values and renders it both ways ConditionBuilder offers:
 * into a parameter map for a remote read, and into a SQL fragment with string arguments.
 */
package com.melvavex.hiicard.logic.conditions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.melvavex.hiutils.utils.handy.DataWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// An IN condition: a JSON-like array for the server, one placeholder per value for local SQL.
@RunWith(RobolectricTestRunner.class)
public class InConditionTest {

	@Test
	public void inConditionIsWrittenForServerAndSql() {
		List<Long> ids = Arrays.asList(3L, 5L, 8L);
		ArrayList<ICondition> conds = ConditionBuilder.createInstance().appendIn("id", ids).getResult();

		Map<String, Object> params = new HashMap<String, Object>();
		ConditionBuilder.makeRemoteReadCondition(conds, params);
		// The map key is the field name, and the value is the whole list as one string with no
		// spaces.
		assertEquals("[3,5,8]", params.get("id"));

		DataWrapper<String[]> args = new DataWrapper<String[]>();
		assertEquals("id in ( ? , ? , ? )", ConditionBuilder.makeLocalCondition(conds, args));
		// The arguments are strings in value order, one per placeholder, so 3, 5 and 8 bind to the
		// three ? marks in turn.
		assertArrayEquals(new String[] { "3", "5", "8" }, args.getData());
	}
}
