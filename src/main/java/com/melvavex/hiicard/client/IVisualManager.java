/*
 * Maps data object classes to the UI that shows them. This covers item presenters for lists, the
 * activity that opens a given object, and the activity classes for lists, editing, maps, scanning
 * and other shared screens. VisualManagerBase implements these lookups through registration maps.
 */
package com.melvavex.hiicard.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.hiicard.client.view.IDataPresenter;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.datainfra.IObject;

public interface IVisualManager
{
    IDataPresenter<? extends IObject> newItemViewHolder(Context context, Class<? extends IObject> tag);
    void startObjectActivity(Context context, Class<? extends IObject> tag, Long id, IObject value);
    /**
     * Takes the object value as well as its class, so the choice can depend on the object itself,
     * as VisualManagerBase does for passport types.
     */
    Class<? extends Activity> getObjectHandleActivity(Class<? extends IObject> tag, IObject value);
    Class<?> getFlipCommonListActivityClass();
    Class<?>  getPaleListActivityClass();
    Class<?> getCommonListActivityClass();
    Class<?> getEditActivityClass();
    Class<?> getTradeEditActivityClass();
    Class<?> getPassportInfoActivityClass();
    Class<?> getMapActivityClass(Class<? extends IObject> dataType);
    Class<?> getTableContentActivityClass();
    Class<?> getImageViewZoomActivity();
    Class<?> getDecodeBarcodeActivity();
    Class<?> getSwitchCityActivityClass();
    Class<?> getScanCodeActivityClass();
    Class<?> getTipsActivityClass();
    Class<?> getEditTextActivity();
    Class<?> getShareAuthorizeActivity();
    
    Intent makeNewCardIntent(Context context, OBrand brand);
}
