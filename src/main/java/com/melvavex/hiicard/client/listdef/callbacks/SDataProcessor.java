/*
 * Serializable callback that adds no members of its own beyond the IInvoker contract.
 */
package com.melvavex.hiicard.client.listdef.callbacks;

import com.melvavex.hiutils.utils.handy.IInvoker;

public abstract class SDataProcessor extends SerializableCallback implements IInvoker {

	private static final long serialVersionUID = 915570436997269234L;

}
