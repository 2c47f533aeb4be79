/*
 * Keeps one shared compass. It reads the accelerometer and magnetic-field sensors, turns the
 * latest pair of readings into azimuth, pitch and roll in degrees, and pushes that array to
 * observers. Subscribing through the observable returned by getOrientationListenPort drives the
 * sensor lifecycle: adding to an empty observable calls obtain on the counter, and a removal that
 * leaves it empty calls release. The counter's start and stop hooks look up the sensors, register
 * or unregister the one listener, and clear the sensor fields. The listener throttles events and
 * passes observers the shared orientation array itself, which later events overwrite in place.
 */
package com.melvavex.android.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiutils.Counter;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;

import java.util.Date;

public class OrientationMaster {
	
	//单例对象
	private static OrientationMaster sInstance = new OrientationMaster();
	
	//传感器
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private Sensor mField;
	//传感器信号
	private float[] mGravity;
	/**
	 * Each holds a clone of the latest event values, and each stays null until its sensor has
	 * reported once; updateDirection is skipped until both are set.
	 */
	private float[] mMagnetic;
	/**
	 * Rotation and inclination matrices written by getRotationMatrix, 9 entries each for the 3x3
	 * form.
	 */
	private float[] mR = new float[9];
	private float[] mI = new float[9];
	
	//相对于磁北极的三个方向，已转化为角度。
	private float[] mOrientation = new float[3];

	//监听传感器的变化
	private final OrientationListener mOrientionListener = new OrientationListener();

	//监听设备方向变化
	private final Observable<Object, float[]> mListenOrientation = new Observable<Object, float[]>(){

		@Override
		public void preAdd(IObserver<Object, float[]> node) {
			// The count is taken before the node is added, so zero means this is the first
			// observer and the sensors must be obtained.
			int count = this.count();
			if (count == 0) {
				mRes.obtain();
			}
			super.preAdd(node);
		}

		@Override
		public void postRemove(IObserver<Object, float[]> node) {
			// Zero here means the removed node was the last observer, so the sensors are released.
			int count = this.count();
			if (count == 0) {
				mRes.release();
			}
			super.postRemove(node);
		}

	};
	
	//使用独占资源类控制传感器
	private Counter<Object> mRes = new Counter<Object>() {
		
		private String TAG="Compass Sensor ";
		
		@Override
		protected void instanceDoStart(Object t) {
			
			// The sensors are looked up again on every start because instanceDoStop clears them;
			// if the service or either sensor is missing, nothing is registered and canOrient
			// reports false.
			initSensors();
			
			if (!sensorsOk()){
				return;
			}
			
			Log.v(TAG, "Start");
			
			//加速度传感器
			mSensorManager.registerListener(
					mOrientionListener, mAccelerometer, 
			        SensorManager.SENSOR_DELAY_UI);
			//磁场传感器
			mSensorManager.registerListener(
					mOrientionListener, mField, 
			        SensorManager.SENSOR_DELAY_UI);
			
		}
		
		@Override
		protected void instanceDoStop(Object t) {
			if (sensorsOk()) {
				Log.v(TAG, "Stop");
				
				// One call unregisters the shared listener from both sensors at once.
				mSensorManager.unregisterListener(mOrientionListener);
			}
			
			uninitSensors();
		}
	};
	
	private OrientationMaster(){
	}
	
	private void updateDirection(){
		// Uses the most recent accelerometer and magnetic pair; getOrientation then yields angles
		// in radians, which the loop converts to degrees, so pi/2 becomes 90.
		SensorManager.getRotationMatrix(mR, mI, mGravity, mMagnetic);

		//返回的mOrientation的过程中，是覆盖掉之前的值的。
		//而且每次调用都会立即返回相对于磁北极的三个方向，这里就不好存储之前的值。
		SensorManager.getOrientation(mR, mOrientation);

        for (int i = 0; i < mOrientation.length; i++) {
            mOrientation[i] = mOrientation[i] * (float) (180 / Math.PI);
        }
        
	}
	
	/**
	 * Example: azimuth 30.0, pitch -5.0 and roll 2.5 give "NE\tAzimuth: 30.00, Pitch: -5.00, Roll:
	 * 2.50".
	 */
	private String getDirectString(){
		String dircet = "";

		//因为getOrientation有内存操作，如果不先备份数据，修改后的数据会和防问过程冲突。
		//所以先clone出内容后，再做其他修改。
		if (mOrientation != null && mOrientation.length != 0) {
			float[] o = mOrientation.clone();
			dircet = getDirectionFromDegrees(o[0]);
			
			dircet = dircet + String.format(
					"\tAzimuth: %1$1.2f, Pitch: %2$1.2f, Roll: %3$1.2f", 
					o[0], o[1], o[2]);
			
		}
		
		return dircet;
		
	}
	
	/**
	 * Each sector is 45 degrees wide, centred on its point, with the lower bound inclusive. For
	 * example, 100 falls in [67.5, 112.5) and gives "E", and -170 is below -157.5 and gives "S".
	 * NaN matches no branch, so the method returns null.
	 */
	private String getDirectionFromDegrees(float azimuth) {
		String strRet = null;
		//先判断az在实数轴上的位置，在根据需要粒度返回文字。
        // 0.0<=az<22.5(N)||-22.5<az<=0.0(N)
		if (azimuth >= -22.5 && azimuth < 22.5) {
			strRet = "N";
		}
        //22.5<=az<67.5(NE)
        else if (azimuth >= 22.5 && azimuth < 67.5) {
        	strRet = "NE";
        }
        //67.5<=az<112.5(E)
        else if (azimuth >= 67.5 && azimuth < 112.5) {
        	strRet = "E";
        }
        //112.5<=az<157.5(SE)
        else if (azimuth >= 112.5 && azimuth < 157.5) {
        	strRet = "SE";
        }
        //157.5<=az<=180.0||-180.0<=az<-157.5(S)
        else if ((azimuth >= 157.5) || (azimuth < -157.5)) {
        	strRet = "S";
        }
        //-157.5<=az<-112.5(SW)
        else if (azimuth >= -157.5 && azimuth < -112.5) {
        	strRet = "SW";
        }
        //-112.5<=az<-67.5(W)
        else if (azimuth >= -112.5 && azimuth < -67.5) {
        	strRet = "W";
        }
        //-67.5<=az<-22.5(NW)
        else if (azimuth >= -67.5 && azimuth < -22.5) {
        	strRet = "NW";
        }

        return strRet;
    }

	private boolean sensorsOk(){
		if (mSensorManager != null && mAccelerometer != null && mField != null) {
			return true;
		}
		return false;
	}
	
	private void initSensors(){
		// The service is fetched from the application each time the sensors are started.
		mSensorManager = (SensorManager) BaseClientApp.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		
		if (mSensorManager!=null) {
			//加速度传感器
			mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			//磁场传感器
			mField = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		}else {
			mAccelerometer = null;
			mField = null;
		}
	}
	
	private void uninitSensors(){
		mSensorManager = null;
		mAccelerometer = null;
		mField = null;
	}
	
	public static OrientationMaster getInstance(){
		return sInstance;
	}
	
	public float[] getOrientationValues(){
		return mOrientation;
	}
	
	public Observable<Object, float[]> getOrientationListenPort(){
		return mListenOrientation;
	}
	
	/**
	 * True only while the sensor fields are set, that is after a start that found both sensors and
	 * before the next stop.
	 */
	public boolean canOrient(){
		return sensorsOk();
	}
	
	public boolean running(){
		return mRes.running();
	}
	
	public void enable(boolean _enable){
		if (_enable) {
			mRes.enable();
		}else {
			mRes.disable();
		}
	}
	
	private final class OrientationListener implements SensorEventListener{

		/**
		 * Smallest change in degrees, on any axis, that makes the listener notify observers.
		 */
		private final static float VALUE_TORERENCE = (float) 1.0;
		/**
		 * In milliseconds, the same unit as Date.getTime.
		 */
		private static final long period = 200;
		private long lastTime = 0;
		
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			
			long current = new Date().getTime();
			// Events within 200 ms of the last notification are dropped whole, so their readings
			// are not stored either.
			if (current - lastTime < period) {
				return;
			}
			
			//保存信号，计算完毕后要用来显示的数据，在计算前做个备份。			
			switch (event.sensor.getType()) {
				case Sensor.TYPE_MAGNETIC_FIELD: {
					mMagnetic = event.values.clone();
				}
				break;
				case Sensor.TYPE_ACCELEROMETER: {
					mGravity = event.values.clone();
				}
				break;
			default:
				return;
			}
			
			boolean ifValueModify = false;

			// A snapshot is taken before the update, because mOrientation is rewritten in place
			// and would otherwise equal the new values.
			float[] oValues = mOrientation==null? null:mOrientation.clone();
			if (mGravity != null && mMagnetic != null) {
				updateDirection();
			}
			float[] nValues = mOrientation;

			// A null or empty array counts as a change. Otherwise any axis moving by more than one
			// degree triggers a notification: an azimuth going from 10.0 to 11.5 notifies, while
			// 10.0 to 10.8 does not.
			if(oValues==null||oValues.length==0){
			    ifValueModify = true;
			}else if (nValues==null||nValues.length==0) {
			    ifValueModify = true;
            }else {
    			for (int i = 0; i < nValues.length; i++) {
                    if (Math.abs(oValues[i] - nValues[i]) > VALUE_TORERENCE) {
    					ifValueModify = true;
    					break;
    				}
    			}
            }

			if (ifValueModify) {//在200毫秒内只通知一次
				// lastTime advances only when observers are notified, so a run of small changes
				// leaves every event eligible.
				lastTime = current;
				mListenOrientation.notifyObservers(OrientationMaster.this, mOrientation);
			}
		}
	}
}
