package com.melvavex.hiicard.logic.data.ext;

/**
 * This means this interface has extra info comparing to IConsumer
 *
 */
public interface IExtraConsumer {
	// OExtraBScanConsumer 定义在IBScanConsumer接口、属性说明部分
}
