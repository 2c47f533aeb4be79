package com.melvavex.hiicard.logic.data.ext;

/**
 * A business passport that adds the VIP login flag.
 */
public interface IBiz extends IPassport {
	/**
	 * whether user can login as a vip
	 */
	Boolean getIsVip();
}
