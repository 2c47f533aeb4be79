package com.melvavex.hiicard.logic;

import static org.junit.Assert.assertEquals;

import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OPassport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Every data class is known by its wire/table name, which is the "object" of each server call.
@RunWith(RobolectricTestRunner.class)
public class MetaManagerTest {

	@Test
	public void objectClassesHaveTheirWireNames() {
		// Called with null. The count below changes whenever a data class is added or removed.
		MetaManager.init(null);
		assertEquals(60, MetaManager.getTypeCount());
		// The wire name can differ from the class name.
		assertEquals("ads", MetaManager.getNameOf(OEvent.class));
		assertEquals("user", MetaManager.getTableName(OAccount.class));
		assertEquals(OPassport.class, MetaManager.getClassOf("passport"));
	}
}
