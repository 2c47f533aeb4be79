/*
 * Detects shakes from the accelerometer through the SensorListener callbacks. enableSensor
 * registers for readings at game rate and disableSensor unregisters; both clear the sample queue.
 * Each reading that comes more than 100 ms after the last one taken is queued and compared with
 * the previous one, and onShake runs only when the change rate passes the threshold and the queue
 * also reports a shake.
 */
package com.melvavex.android.utils;

import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;

import com.melvavex.hiicard.client.utils.shakeutil.AcceleroMeterQueue;

public class ShakeTester implements SensorListener {
	 
	private static final int SHAKE_THRESHOLD = 800;
	private SensorManager sensorMgr;
	/**
	 * Starting at -1 lets the first reading pass the 100 ms gate; its huge time gap keeps that
	 * reading's computed speed near zero.
	 */
	private long lastUpdate = -1;
	private float x, y, z;
	private float last_x, last_y, last_z;
	private AcceleroMeterQueue mAcceleroMeterQueue;
	
	public ShakeTester()
	{
		mAcceleroMeterQueue = new AcceleroMeterQueue();
	}
	
	public void enableSensor(Context cxt) {
		mAcceleroMeterQueue.reset();
		sensorMgr = (SensorManager)cxt.getSystemService(Context.SENSOR_SERVICE);
		boolean accelSupported = sensorMgr.registerListener(this, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
		if (!accelSupported) {
			// no accelerometer on this device
			sensorMgr.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
		}
	
	}
	
	public void disableSensor()
	{
		mAcceleroMeterQueue.reset();
		if (sensorMgr != null) {
			sensorMgr.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
			sensorMgr = null;
		}
	}
	
	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
			long curTime = System.currentTimeMillis();
			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				
				x = values[SensorManager.DATA_X];
				y = values[SensorManager.DATA_Y];
				z = values[SensorManager.DATA_Z];
				
				mAcceleroMeterQueue.pushBack(x, y, z);
				// Speed is the change in the summed axes per millisecond, times 10000; e.g. a
				// change of 10 over 110 ms gives 10 / 110 * 10000 ≈ 909, above the 800 threshold.
				float speed = Math.abs(x+y+z - last_x - last_y - last_z) / diffTime * 10000;
				if (speed > SHAKE_THRESHOLD && mAcceleroMeterQueue.isShake()) {
					// Clearing the queue means a further shake needs a fresh run of samples.
					mAcceleroMeterQueue.reset();
					onShake();
				}
				last_x = x;
				last_y = y;
				last_z = z;
			}
		}
	}
	
	/**
	 * Does nothing here; a subclass can override it to react to a shake.
	 */
	public void onShake()
	{
		
	}
	
}
