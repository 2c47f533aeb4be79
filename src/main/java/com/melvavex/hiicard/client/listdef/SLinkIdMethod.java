/*
 * Joins IdGetter with Serializable, so ListDefineSpring can carry it in an Intent extra.
 */
package com.melvavex.hiicard.client.listdef;

import com.melvavex.hiicard.utils.ids.IdGetter;

import java.io.Serializable;

public interface SLinkIdMethod extends Serializable, IdGetter {

}
