/*
 * Supplies header and page styling resources through a singleton created on first use by the
 * BaseClientApp factory, so subclasses can swap the drawables. Header buttons are keyed by their
 * localized label text, which putMapping resolves.
 */
package com.melvavex.hiicard.client;

import android.app.Activity;
import android.content.Context;

import com.melvavex.R;
import com.melvavex.android.activity.HeaderView;
import com.melvavex.android.visual.ButtonSetting;

import java.util.Map;

public class VisualMasterBase 
{
    protected static VisualMasterBase sVisualMaster;
    public static VisualMasterBase getInstance()
    {
        if(sVisualMaster == null)
            sVisualMaster = BaseClientApp.getInstance().createVisualMaster();
        return sVisualMaster;
    }
    
    protected VisualMasterBase(){}
    
    public void initHeaderButtonResource(Map<String, ButtonSetting> refSetting)
    {
        // the images are plain shapes, so these buttons show their word too
        putMapping(refSetting, R.string.title_go_map, new ButtonSetting(R.drawable.header_button_map, 0, 0, true));
        putMapping(refSetting, R.string.title_go_back, new ButtonSetting(R.drawable.header_button_back, 0, 0, true));
        putMapping(refSetting, R.string.title_go_home, new ButtonSetting(R.drawable.header_button_home, 0, 0, true));
        putMapping(refSetting, R.string.title_reload, new ButtonSetting(R.drawable.header_button_refresh, 0, 0, true));
    }

    public ButtonSetting initHeaderDefaultButton()
    {
        return new ButtonSetting(R.drawable.header_button, 0, 0, true);
    }

    public void initHeaderResource(HeaderView header)
    {
        header.setBackgroundResource(R.drawable.header_bg);
    }

    private static void putMapping(Map<String, ButtonSetting> refSetting, int strRes, ButtonSetting setting)
    {
        // Keys are the translated strings in the current locale, so lookups must use the same
        // text; a label repeated later overwrites the earlier setting.
        Context ctx = BaseClientApp.getInstance();

        String label = ctx.getString(strRes);
        refSetting.put(label, setting);
    }
    
    /**
     * Only returns the drawable id; the activity argument is unused and this method does not set
     * the background on it.
     */
    public int setupGeneralActivityBackground(Activity activity) {
        return R.drawable.page_bg;
    }
}
