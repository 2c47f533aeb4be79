/*
 * Supplies app-specific text to the client framework: names and version server from resources,
 * display aliases for passports and the text shared after a check-in.
 */
package com.melvavex.aizhi.consumer;

import android.app.Application;
import android.content.Context;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OCheckIn;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;

import java.math.BigDecimal;

public class HiicardAppInfo extends HiicardAppInfoBase {

	public HiicardAppInfo(Application app) {
		super(app);
	}

	@Override
	public String getAppEnglishName() {
		return getString(R.string.app_english_name);
	}

	@Override
	public String getAppName() {
		return getString(R.string.app_name);
	}

	@Override
	public String getVersionServer() {
		return getString(R.string.version_server);
	}

	@Override
	public String getAnonymousAlias(OPassport pp) {

		// Alias falls back in order: the passport's compatible name, then a masked mobile for
		// consumers, then the anonymous resource string.
		String alias = pp.getCompatibleName();

		if (StringUtils.isEmpty(alias)) {
			if (pp instanceof OConsumer) {
				OConsumer consumer = (OConsumer) pp;
				String mobile = consumer.Mobile;
				// Keeps the first three characters and everything from index 7, e.g. "12345678901"
				// becomes "123****8901"; numbers of seven characters or fewer are not masked.
				if (mobile.length() > 7) {
					String position0 = mobile.substring(0, 3);
					String position1 = mobile.substring(7, mobile.length());
				
					alias = position0 + "****" + position1;
				}
			}
		}
		
		if(StringUtils.isEmpty(alias)) {
			alias = getString(R.string.anonymous_user_alias);
		}
		return alias;
	}

	@Override
	public String createShareCheckInContext(OCheckIn checkin) {

		OBiz shop = checkin.getShop();
		String shopname = shop.Name;
		// A missing score is read as zero, and zero counts as no score.
		BigDecimal score = PrimeTypeUtils.toDecimal(checkin.NewScore, BigDecimal.ZERO);

		boolean hasScore = score.signum() != 0;
		OCoupon coupon = D.getTyped(checkin.NewCoupon, OCoupon.class);

		String couponString = "";
		// A coupon counts only when it is an IObject; its class name is used when the class
		// resolves, otherwise the text is empty.
		boolean hasCoupon = IObjectHelper.isAnIObject(coupon);

		if (hasCoupon) {
			OCouponCls cpcls = D.getTyped(coupon.CouponClass, OCouponCls.class);
			if (cpcls != null) {
				couponString = cpcls.Name;
			}
		}

		Context cxt = BaseClientApp.getApplication();

		String content;

		// Chooses one of four resource strings by whether a score and a coupon are present, and
		// the download URL string is appended in every case.
		if (hasScore) {
			if (hasCoupon) {
				content = cxt.getString(R.string.az_checkin_share_with_score_coupon, shopname, score, couponString);
			} else {
				content = cxt.getString(R.string.az_checkin_share_with_score, shopname, score);
			}

		} else if (hasCoupon) {
			content = cxt.getString(R.string.az_checkin_share_with_coupon, shopname, couponString);
		} else {
			content = cxt.getString(R.string.az_checkin_share, shopname);
		}

		return content + cxt.getString(R.string.download_url);
	}

}
