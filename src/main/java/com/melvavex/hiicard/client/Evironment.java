/*
 * Holds process-wide client settings in static fields. The constructor fills the display name, the
 * cache directory path, a user-agent string and a base context from the Application. setDisplay
 * later records screen size and density for static readers. Because every instance writes the same
 * statics, getHeight, getWidth and getTitleDisplayMode report zero-based values until setDisplay
 * has run.
 */
package com.melvavex.hiicard.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.Display;

import com.melvavex.R;
import com.melvavex.hiicard.logic.error.ErrorManager;

import java.util.HashMap;

public class Evironment
{
    public static String ME = "";
    public static String CACHE_DIR = "";
    public static String UA = "";
    private static int HEIGHT = 0;
    private static int WIDTH = 0;

    public static HashMap<String, String> mSmsRegNumMap; 
    private static int DENSITY_DPI = 160;

    /**
     * Runs once at class load and overrides the field initializer above, so DENSITY_DPI starts at
     * 0, not 160.
     */
    static
    {
        HEIGHT = 0;
        DENSITY_DPI = 0;
    }

    public static final int HIGH_MODE = 0;
    public static final int MIDDLE_MODE = 1;
    public static final int LOW_MODE = 2;
    
    public static Context globleContext;
    public Evironment(Application cxt)
    {
        ME = cxt.getString(R.string.me);
       
        
        // Resets the screen size, so any mode computed before setDisplay falls back to LOW_MODE.
        HEIGHT = 0; WIDTH = 0;

        CACHE_DIR = cxt.getCacheDir().getAbsolutePath();
        // If the version lookup fails, getVersionName yields an empty string and this gives just
        // "_android"; otherwise version 2.1, for example, gives "2.1_android".
        UA = getVersionName(cxt) + "_" + "android";
        
        globleContext = cxt.getBaseContext();
        
            
    }

    private String getVersionName(Context cxt)
    {
        String versionName;
        PackageManager packageManager = cxt.getPackageManager();

        try
        {
            String packageName = cxt.getPackageName();
            versionName = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            ErrorManager.fireUnExpectedError(e);
            versionName = "";
        }

        return versionName;
    }

    public void setDisplay(android.app.Activity act)
    {
        DisplayMetrics dem = new DisplayMetrics();
        Display display = act.getWindowManager().getDefaultDisplay();
        display.getMetrics(dem);
        int width = display.getWidth();
        int height = display.getHeight();
        int density_dpi = dem.densityDpi;
        setDisplay(width, height, density_dpi);
    }

    public void setDisplay(int width, int height, int density_dpi)
    {
        HEIGHT = height;
        WIDTH = width;
        DENSITY_DPI = density_dpi;
    }

    public static int getHeight()
    {
        return HEIGHT;
    }

    public static int getWidth()
    {
        return WIDTH;
    }

    public static int getTitleDisplayMode()
    {
        // Uses the longer side, so orientation does not matter: 480x800 gives 800 and HIGH_MODE,
        // 320x480 gives MIDDLE_MODE, and 240x320 gives LOW_MODE.
        final int h = HEIGHT > WIDTH ? HEIGHT : WIDTH;
        int result;
        if (h >= 800)
            result = HIGH_MODE;
        else if (h >= 480)
            result = MIDDLE_MODE;
        else
            result = LOW_MODE;
        return result;
    }

}
