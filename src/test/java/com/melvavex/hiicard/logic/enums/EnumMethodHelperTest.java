package com.melvavex.hiicard.logic.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

// The server sends enums as numbers ("2" or "2.0"); the parser reads them by ordinal.
public class EnumMethodHelperTest {

	@Test
	public void enumsTravelAsOrdinals() {
		// A decimal form of the ordinal is accepted.
		assertEquals(Gender.Female, EnumMethodHelper.enumFromString(Gender.class, "2.0"));
		// Written back without the decimal part.
		assertEquals("3", EnumMethodHelper.enumToString(Gender.Secret));
		assertNull(EnumMethodHelper.enumFromString(Gender.class, null));
		// an ordinal past the enum's end gives no value
		assertNull(EnumMethodHelper.enumFromString(Gender.class, "9"));
	}
}
