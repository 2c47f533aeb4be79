/*
 * Static helpers that bind click listeners to views, either running a command or starting an
 * activity on click, and that open the activity mapped to an object type with its id and value as
 * intent extras. Overloads taking a view id look the view up in the given activity and delegate to
 * the View-based overload.
 */
package com.melvavex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiutils.utils.IDataCreator;
import com.melvavex.hiutils.utils.handy.ICommand;

public class ActivityUtils {

	public static void onClickInvoke(View view, final ICommand cmd) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cmd.execute();
			}
		});
	}

	public static void onClickInvoke(Activity thisAct, int viewId, ICommand cmd) {
		View view = thisAct.findViewById(viewId);
		onClickInvoke(view, cmd);
	}

	public static void onClickStartActivity(final Activity thisAct, View view,
			final Class<?> act2Start) {
		onClickStartActivity(thisAct, view, act2Start, null);
	}

	/**
	 * This overload, and those delegating to it, bind nothing when the view is null; the mode,
	 * when given, travels under the extra key base.activity.run.mode.
	 */
	public static void onClickStartActivity(final Activity thisAct, View view,
			final Class<?> act2Start, final Integer mode) {
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(thisAct, act2Start);
					if (mode != null) {
						intent.putExtra("base.activity.run.mode", mode);
					}
					thisAct.startActivity(intent);
				}
			});
		}
	}

	public static void onClickStartActivity(Activity thisAct, int viewId,
			Class<?> act2Start, Integer mode) {
		View view = thisAct.findViewById(viewId);
		onClickStartActivity(thisAct, view, act2Start, mode);
	}

	public static void onClickStartActivity(Activity thisAct, int viewId,
			Class<?> act2Start) {
		View view = thisAct.findViewById(viewId);
		onClickStartActivity(thisAct, view, act2Start);
	}

	/**
	 * The same Intent instance is reused for every click.
	 */
	public static void onClickStartActivity(final Activity thisAct,
			View view, final Intent intent) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				thisAct.startActivity(intent);
			}
		});
	}

	public static void onClickStartActivity(Activity thisAct, int id,
			Intent intent) {
		View view = thisAct.findViewById(id);
		onClickStartActivity(thisAct, view, intent);
	}

	public static void onClickStartActivity(final Activity thisAct, View view,
			final IDataCreator<Intent> intentCreater) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The creator runs on each click, so the intent can reflect state at click time; a
				// null intent skips the launch.
				Intent intent = intentCreater.create();
				if (intent != null) {
					thisAct.startActivity(intent);
				}
			}
		});
	}

	public static void onClickStartActivity(Activity thisAct, int id,
			IDataCreator<Intent> intentCreater) {
		View view = thisAct.findViewById(id);
		onClickStartActivity(thisAct, view, intentCreater);
	}

	
	/**
	 * Looks up the activity registered for the object class through BaseClientApp's mapping and
	 * starts it with the id only, no object value.
	 */
	@SuppressWarnings("unchecked")
	public static void startObjectActivity(Context caller,
			Class<? extends IObject> objCls, Long objId) {
		Class<? extends Activity> objHAct = BaseClientApp
				.getVisMapping().getObjectHandleActivity(objCls, null);
		startObjectActivity(caller, objHAct, objId, null);
	}
	
	public static void startObjectActivity(Context caller,
			Class<?> objActCls, Long objId, IObject objValue) {
		// When no activity class is given it is resolved from objValue's runtime class, so
		// objValue must then be non-null.
		if(objActCls == null){
			Class<? extends IObject> objCls = (Class<? extends IObject>) objValue.getClass();
			objActCls = BaseClientApp.getVisMapping().getObjectHandleActivity(objCls, null);
		}
		Intent intent = new Intent();
		intent.setClass(caller, objActCls);
		// Id and object travel under data.id and data.value; either may be null.
		intent.putExtra("data.id", objId);
		intent.putExtra("data.value", objValue);
		caller.startActivity(intent);
	}
}
