package com.melvavex.hiicard.client.actapp.util;

/**
 * Listener for camera and decode events, registered through ActivityScanHelper.setIScan. Every
 * call is skipped while none is set.
 */
public interface IScan {
	/** 设备连接 */
	void deviceConnected();
	/** 设备断开 */
	void deviceLost();
	/** 计算开始 */
	void onCalcStart();
	/** 计算失败 */
	void onCalcFail();
	/** 计算成功 */
	void onCalcSuccess();
	/** 计算结束 */
	void onCalcFinish();
}
