/*
 * Base implementation of IVisualManager driven by two registration maps: data class to item view
 * class, and data class to activity class. Subclasses fill both maps from the two register hooks.
 * Lookups first normalize the requested class: passport-like classes share one item view under
 * OPassport, while the activity lookup may swap a generic passport class for OConsumer, OShop or
 * OBrand based on the object's Type. Screens without a registration yield null, and
 * startObjectActivity then starts nothing.
 */
package com.melvavex.hiicard.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvavex.hiicard.client.view.IDataPresenter;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiutils.utils.facility.DataStructureUtil;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public abstract class VisualManagerBase implements IVisualManager
{
    /**
     * Keys are data classes; registering the same class again replaces the earlier view or
     * activity.
     */
    private Map<Class, Class> mItemViewMap = new HashMap<Class, Class>();
    private Map<Class, Class> mActivityMap = new HashMap<Class, Class>();

    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends Activity> getObjectHandleActivity(Class<? extends IObject> tag, IObject value) 
    {
        tag = adjustDataType(tag, value);

        Class actCls = mActivityMap.get(tag);
        return actCls;
    }

    /**
     * Runs the subclass hooks from the base constructor, before subclass field initializers, so
     * those hooks must not rely on the subclass's own fields.
     */
    public VisualManagerBase()
    {
        registerClassItemViewSet();
        registerClassActivitySet();
    }
    
    protected abstract void registerClassItemViewSet();
    protected abstract void registerClassActivitySet();
    
    protected <T extends IObject> void registerClassItemView(Class<T> dataCls, Class viewCls)
    {
        mItemViewMap.put(dataCls, viewCls);
    }
    
    protected <T extends IObject> void registerActivityView(Class<T> dataCls, Class<? extends Activity> actCls) 
    {
        mActivityMap.put(dataCls, actCls);
    }
    
    /**
     * Returns null here; a subclass can override it to supply the screen.
     */
    @Override
    public Class<?> getSwitchCityActivityClass() {
    	return null;
    }
    
    /**
     * 当 cls 为 OPassport, OPassportMini 或 OBiz 且 value 为 OPassportMini 时, 按其 Type 转化为 OConsumer, OShop 或 OBrand.
     */
    protected Class<? extends IObject> adjustDataType(Class<? extends IObject> cls, IObject value) 
    {
        if (DataStructureUtil.equalsAny(cls, OPassport.class, OPassportMini.class, OBiz.class)
                && value instanceof OPassportMini)
        {
            OPassportMini pp = (OPassportMini) value;
            Integer typeValue = pp.Type;
            
            // A null Type counts as 1 and maps to OConsumer; values other than 1, 2 and 4, such as
            // 3, leave the class unchanged.
            int type = PrimeTypeUtils.toInt(typeValue, 1);
            switch (type) 
            {
            case 1:
                cls = OConsumer.class;
                break;
            case 2:
                cls = OShop.class;
                break;
            case 4:
                cls = OBrand.class;
                break;
            }
        }
        
        return cls;
    }

    @SuppressWarnings("unchecked")
    @Override
    public IDataPresenter<? extends IObject> newItemViewHolder(Context context, Class<? extends IObject> cls)
    {
        LayoutInflater inf = LayoutInflater.from(context);    
        
        // OPassportMini is not in this list, so it keeps its own key.
        if(DataStructureUtil.equalsAny(cls, OBiz.class, OBrand.class, OShop.class, OConsumer.class, OPassport.class))
            cls = OPassport.class;
        Class viewItemCls = mItemViewMap.get(cls);
        IDataPresenter presenter = null;

        if (viewItemCls != null)
        {
            try
            {
                // View classes need a public constructor taking (LayoutInflater, ViewGroup). The
                // parent is passed as null, and any reflection failure leaves presenter null.
                Constructor cons = viewItemCls.getConstructor(LayoutInflater.class, ViewGroup.class);
                Object obj = cons.newInstance(inf, null);
                presenter = (IDataPresenter<? extends IObject>) obj;
            }
            catch (Exception e)
            {
            }
        }

        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void startObjectActivity(Context context, Class<? extends IObject> tag, Long id, IObject value)
    {
        Intent intent = new Intent();
        intent.putExtra("data.id", id);
        intent.putExtra("data.value", value);

        Class actCls = getObjectHandleActivity(tag, value);
        // With no registered activity, the intent is dropped and the call returns silently.
        if (actCls != null)
        {
            intent.setClass(context, actCls);
            context.startActivity(intent);
        }
    }
}
