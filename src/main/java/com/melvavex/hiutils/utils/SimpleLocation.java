/*
 * Carries a latitude and longitude, an optional address, a token, and a creation timestamp taken
 * from TimeStandard.now() in every constructor. The coordinates are nullable Doubles; isValid
 * checks that both are set. toString, coordString, hashCode and equals unbox both coordinates, so
 * both must be set before calling them. equals and hashCode compare only the two coordinates, so
 * locations made at different times or with different tokens can still be equal.
 */
package com.melvavex.hiutils.utils;

import com.melvavex.hiutils.utils.facility.TimeStandard;

import java.io.Serializable;

/**
 * 简单位置信息的容器
 * 
 * <p>存储和传递地理位置信息数值</p>
 */
public final class SimpleLocation implements Serializable {
	/** 无效的识别号 */
	public static final int TOKEN_TEMP = -1;
	
	private static final long serialVersionUID = -8205421689204807445L;

	/** 纬度 */
	public Double Latitude;
	
	/** 经度 */
	public Double Longitude;
	
	/** 地址描述 */
	public String Address;
	
	/** 位置信息获取时间 */
	public final long Time;
	
	/**
	 * The token passed in, or TOKEN_TEMP (-1) for constructors that take none.
	 */
	public final int mToken;
	
	/**
	 * 构造函数
	 * <p>
	 * 	此将自动获取系统当前时间
	 * </p>
	 * 
	 * @param token 临时识别号
	 */
	public SimpleLocation(int token) {
		mToken = token;
		
		// Read once and final, so Time marks when the object was created, not when its coordinates
		// were later changed.
		Time = TimeStandard.now().getTime();
	}
	
	/**
	 * 构造函数
	 * <p>
	 * 	此将自动获取系统当前时间
	 * </p>
	 */
	public SimpleLocation() {
		this(TOKEN_TEMP);
	}
	
	/**
	 * 构造函数
	 * <p>
	 * 	此将自动获取系统当前时间
	 * </p>
	 * 
	 * @param lati 纬度
	 * @param longt 经度
	 */
	public SimpleLocation(double lati, double longt) {
		this(lati, longt, TOKEN_TEMP);
	}
	
	/**
	 * 构造函数
	 * <p>
	 * 	此将自动获取系统当前时间
	 * </p>
	 * 
	 * @param lati 纬度
	 * @param longt 经度
	 * @param token 临时识别号
	 */
	public SimpleLocation(double lati, double longt, int token) {
		mToken = token;
		
		Latitude = lati;
		Longitude = longt;
		Time = TimeStandard.now().getTime();
	}
	
	/**
	 * 判断当前位置是否是合法位置
	 * @return 经纬度均已设置时为 true
	 */
	public boolean isValid() {
		return	Latitude != null && Longitude != null;
	}
	
	private boolean isIllegle(double value) {
		return	value > 1 || value < -1;
	}
	
	/**
	 * True only when both coordinates lie outside [-1, 1]; for example, (0.5, 120.0) gives false
	 * because latitude 0.5 fails the check.
	 */
	public boolean isUseful() {
		return	isIllegle(Latitude) && isIllegle(Longitude);
	}
	
	@Override
	public String toString() {
		return ">>>>>>>>>> LocationHolder <<<<<<<<<<\tlat:" + Latitude.doubleValue() + "\tlon:" + Longitude.doubleValue();
	}
	
	public String coordString() {
		return	"(lat:" + Latitude.doubleValue() + " lon:" + Longitude.doubleValue() + ")";
	}
	
	/**
	 * Uses the same doubleToLongBits patterns as equals, so equal locations hash alike; under this
	 * rule NaN equals NaN and 0.0 differs from -0.0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(Latitude);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(Longitude);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SimpleLocation other = (SimpleLocation) obj;
		if (Double.doubleToLongBits(Latitude) != Double
				.doubleToLongBits(other.Latitude))
			return false;
		if (Double.doubleToLongBits(Longitude) != Double
				.doubleToLongBits(other.Longitude))
			return false;
		return true;
	}
}
