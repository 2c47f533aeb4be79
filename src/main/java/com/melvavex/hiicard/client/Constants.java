/*
 * Groups string and number constants shared across the client: broadcast actions, login status
 * keys, camera file names, size and password limits, preference names and intent extra keys. Data
 * also writes and reads an id and object pair on Intents, and Strings resolves a localized label
 * through the application.
 */
package com.melvavex.hiicard.client;

import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.logic.datainfra.IObject;

public class Constants {
	
	public static final class User {
		public static final String ACTION_SWITCH_USER="rx.hiicard.client.user.switch";
	}
	
	public static final class Login {
		public static final String ACTION_TRIGER_LOGIN="rx.hiicard.client.consumer.login.triger.login";
		
		public static final String STATUS_KEY="sk";
		public static final String STATUS_USER_NOT_LOGIN="user not login";
		public static final String STATUS_WRONG_TOKEN="wrong token";
	}	
	
	public static final class Business {
		public static final String ACTION_RECEIVE_TRADE="rx.hiicard.client.user.receive.trade";
	}
	
	public static final class Files {
		public static final String CARD_CAMERA_FRONT_FILE = "card_front.jpg";
		public static final String CARD_CAMERA_BACK_FILE = "card_back.jpg";
		public static final String PORTRAIT_CAMERA_FILE = "camera_portrait.jpg";
		public static final String PORTRAIT_FILE = "portrait.jpg";
	}
	
	public static final class Image {
		/**
		 * 16 * 1024 * 1024 = 16,777,216 bytes.
		 */
		public static final int UPLOAD_SIZE_LIMIT = 16 * 1024 * 1024;
	}
	
	public static final class Password {
		public static final int MAX_LEN = 45;
		public static final int MIN_LEN = 6;
	}
	
	public static final class Preferences {
		public static final String ACTION_RESTART = "rx.hiicard.client.action.restart";
		/**
		 * BaseClientApp.initialize reads an int index under this key from this preference file to
		 * choose the server.
		 */
		public static final String SERVER_SETTING_DICT_NAME = "dict";
		public static final String SERVER_SETTING_SERVER_URL_KEY = "server";
		
		public static final int MAP_SETTING_DEFAULT_ZOOM_LEVEL_KEY = 15;	
		
		public static final String MAP_SETTING_DICT_NAME = "map";
		public static final String MAP_SETTING_ZOOM_LEVEL_KEY = "zoom.rate";
		
		public static final String META_MANAGER="meta";
		public static final String META_MANAGER_VERSION="meta.version";
		public static final String META_MANAGER_VALUES="meta.content";
	}
	
	public static final class Data {
		public static final String EXTRA_KEY_DATA_ID = "data.id";
		public static final String EXTRA_KEY_OWNER_DATA_ID = "owner.data.id";
		public static final String EXTRA_KEY_DATA_MODE = "data.mode";

		public static final String EXTRA_KEY_DATA_TYPE = "data.type";
		public static final String EXTRA_KEY_OWNER_DATA_TYPE = "owner.data.type";

		public static final String EXTRA_KEY_DATA_VALUE = "data.value";
		public static final String EXTRA_KEY_DATA_EXTRA_VALUE = "data.extra.value";
		public static final String EXTRA_KEY_OWNER_DATA_VALUE = "owner.data.value";
		
		/**
		 * A null Intent is replaced by a new one; either way the id and value are written and that
		 * same Intent returned.
		 */
		public static Intent putIntentExtra (Intent sourceData, Long dataId, IObject dataValue) {
			if (null == sourceData) {
				sourceData = new Intent();
			}
			
			sourceData.putExtra(Constants.Data.EXTRA_KEY_DATA_ID, dataId);
			sourceData.putExtra(Constants.Data.EXTRA_KEY_DATA_VALUE, dataValue);
			
			return sourceData;
		}
		
		public static Long getIntentDataId(Intent data) {
			// A missing id reads as -1, then is boxed, so the result is never null.
			Long dataId = data.getLongExtra(EXTRA_KEY_DATA_ID, -1);
			return dataId;
		}
		
		/**
		 * Unchecked cast: a value of another type fails only when the caller assigns it, with
		 * ClassCastException; an absent value gives null.
		 */
		public static <T extends IObject> T getIntentData(Intent data) {
			
			T dataValue = (T) data.getSerializableExtra(EXTRA_KEY_DATA_VALUE);
			return dataValue;
		}
	}
	
	
	public static final class Strings {
		/**
		 * Initialized on first access to Strings, which calls getInstance() and so starts the
		 * client and blocks until initialization ends.
		 */
		public static final String ME = BaseClientApp.getInstance().getString(R.string.me);
	}
}
