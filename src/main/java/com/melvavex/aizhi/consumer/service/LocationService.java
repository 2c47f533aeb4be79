/*
 * Binds the shared location service base to this app through its location intent action.
 */
package com.melvavex.aizhi.consumer.service;

import com.melvavex.aizhi.consumer.IntentActions;
import com.melvavex.hiicard.client.location.LocationServiceBase;

public class LocationService extends LocationServiceBase
{
	public static final String ACTION = IntentActions.LocationServiceAction;

}
