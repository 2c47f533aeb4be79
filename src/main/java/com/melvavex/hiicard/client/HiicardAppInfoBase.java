package com.melvavex.hiicard.client;

import android.app.Application;
import android.content.Context;

import com.melvavex.R;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OCheckIn;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logicimp.ClientDes;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

import java.math.BigDecimal;

public abstract class HiicardAppInfoBase 
{
    public abstract String getVersionServer();
    public abstract String getAppName();
    public abstract String getAppEnglishName();
    public abstract String getAnonymousAlias(OPassport passport);

    protected static HiicardAppInfoBase sHiicardApp;
    public static HiicardAppInfoBase getInstance()
    {
        if(sHiicardApp == null)
        {
            sHiicardApp = BaseClientApp.getInstance(false).createHiicardAppInfo(BaseClientApp.getApplication());
        }
        return sHiicardApp;
    }
    
    /**
     * The Application argument is not used here; subclasses receive it from the factory call in
     * getInstance.
     */
    public HiicardAppInfoBase(Application app)
    {
    }
    
    public static String getVersionWithV(Context cxt)
    {
        String versionName = ClientDes.ClientVersionName;
        final String v = cxt.getString(R.string.version_prefix_XX, versionName);
        return v;
    }
    
    public static String getCopyrightWithVersion(Context cxt)
    {
        final String versionWithV = getVersionWithV(cxt);
        String copyright = cxt.getString(
                R.string.copy_right_append_version, 
                getInstance().getAppEnglishName(),
                versionWithV);
        return copyright;
    }
    
    /**
     * Resolves against the Application from BaseClientApp rather than any Activity, so it works
     * from code that has no context of its own.
     */
    protected String getString(int strRes)
    {
        final Application app = BaseClientApp.getApplication();
        String result = app.getString(strRes);
        return result;
    }
    
    public String createShareCheckInContext(OCheckIn checkin)
    {
        OBiz shop = checkin.getShop();
        String shopname = shop.Name;
        boolean hasScore, hasCoupon;
        
        BigDecimal score = PrimeTypeUtils.toDecimal(checkin.NewScore, BigDecimal.ZERO);
        // Any nonzero score counts, including a negative one; a score of 0 selects a template
        // without a score.
        hasScore = score.signum() != 0;

        OCoupon coupon = D.getTyped(checkin.NewCoupon, OCoupon.class);
        String couponString = "";
        // A coupon counts even when its class cannot be resolved; couponString then stays empty
        // and a coupon template is still used, with a blank name.
        hasCoupon = IObjectHelper.isAnIObject(coupon);
        if (hasCoupon) {
            OCouponCls cpcls = D.getTyped(coupon.CouponClass, OCouponCls.class);
            if (cpcls != null) {
                couponString = cpcls.Name;
            }
        }
        
        String status;
        
        
        final Context cxt = BaseClientApp.getApplication();
        // Four templates cover the two flags: for example, score 10 with no coupon takes
        // checkin_share_with_score with the shop name and 10.
        if (hasScore) 
        {
            if (hasCoupon) {
                status = cxt.getString(
                        R.string.checkin_share_with_score_coupon, 
                        shopname, score, couponString);
            }
            else {
                status = cxt.getString(R.string.checkin_share_with_score, 
                        shopname, score);
            }
        }
        else 
        {
            if (hasCoupon) {
                status = cxt.getString(R.string.checkin_share_with_coupon, 
                        shopname, couponString);
            }
            else {
                status = cxt.getString(R.string.checkin_share, shopname);        
            }
        }

        return status;
    }
}
