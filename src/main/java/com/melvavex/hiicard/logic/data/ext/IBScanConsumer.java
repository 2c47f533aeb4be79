/*
 * Declares split, which takes an OConsumer and an OExtraBConsumer as the two parts that make up a
 * consumer.
 */
package com.melvavex.hiicard.logic.data.ext;

import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OExtraBConsumer;

/**
 * 本接口仅用于说明OBScanConsumer与OConsumer，OExtraBScanConsumer共同组成的完整关系。
 *
 */
public interface IBScanConsumer {
	void split(OConsumer consumer, OExtraBConsumer extraBScanConsumer);
}
