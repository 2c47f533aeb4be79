package com.melvavex.hiutils.utils;

/**
 * 位标志管理器
 */
public class MaskMaster {
	/** 当前标志数值 */
	private int mValue;
	
	/**
	 * 获取一个新的位标志管理器
	 * @return 新的位标志管理器实例
	 */
	public static MaskMaster instance() {
		return new MaskMaster();
	}
	
	/**
	 * 设置当前标志数值
	 * @param v 位标志值
	 * @return 当前未标志管理器
	 */
	public MaskMaster set(int v) {
		mValue = v;
		return this;
	}
	
	/**
	 * 向当前标志管理器添加复合标志
	 * <p>
	 * 	为当前标志添加一项标志数值，如为当前标志数值 |= 要添加的标志数值
	 * </p>
	 * @param v 要添加的标志数值
	 * @return 当前未标志管理器
	 */
	public MaskMaster append(int v) {
		// Bits already set stay set, so appending a flag twice changes nothing.
		mValue |= v;
		return this;
	}
	
	/**
	 * 向当前标志管理器添加复合标志，排斥性同 ^=
	 * @param v 要添加的复合标志
	 * @return 当前未标志管理器
	 */
	public MaskMaster xor(int v) {
		// Toggles bits, so the same flag given twice cancels. For example, 0b0101 xor 0b0001 gives
		// 0b0100.
		mValue ^= v;
		return this;
	}
	
	/**
	 * 清除当前全部标志
	 * @return 当前未标志管理器
	 */
	public MaskMaster clear() {
		mValue = 0;
		return this;
	}
	
	/**
	 * 获取当前标志管理器的标志值
	 * @return 标志值
	 */
	public int get() {
		return mValue;
	}
	
	/**
	 * 检查指定的标志数值中是否存在位标志
	 * @param value 标志数值
	 * @param v     要检查的位标志
	 * @return      有无该标志
	 */
	public static boolean check(int value, int v) {
		// True when any bit of v is set, not all of them. check(0b0101, 0b0011) is true, and v of
		// 0 always gives false.
		return (value & v) != 0;
	}
}
