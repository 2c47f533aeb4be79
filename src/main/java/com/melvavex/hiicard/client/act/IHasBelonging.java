package com.melvavex.hiicard.client.act;

import com.melvavex.hiicard.logic.datainfra.IObject;

/**
 * Implemented by objects that can report, through getOwner, the IObject they belong to.
 */
public interface IHasBelonging {
	IObject getOwner();
}
