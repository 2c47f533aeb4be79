/*
 * Supplies the activity classes that list intents target, looked up at each call from the
 * application's visual mapping, so every intent builder subclass shares them.
 */
package com.melvavex.hiicard.client.intent;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.datainfra.IObject;

public class _BaseIntents {

    public static Class<?> getListActClass() {
        return BaseClientApp.getVisMapping().getCommonListActivityClass();
    }
    
    public static Class<?> getMapListActClass(Class<? extends IObject> locType) {
        return BaseClientApp.getVisMapping().getMapActivityClass(locType);
    }
}
