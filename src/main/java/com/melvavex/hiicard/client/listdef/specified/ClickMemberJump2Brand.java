/*
 * Handles a click on a member record by opening the brand screen for that member's business. The
 * id comes from the member's BizId field or, failing that, from its embedded passport object. No
 * screen opens and false is returned when no id can be found.
 */
package com.melvavex.hiicard.client.listdef.specified;

import android.view.View;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.listdef.callbacks.SOnDataItemCallback;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OMember;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class ClickMemberJump2Brand extends SOnDataItemCallback {

	private static final long serialVersionUID = 1457463450195054765L;

	@Override
	public boolean onClick(View view, long id) {
		return false;
	}

	@Override
	public boolean canHandleData() {
		return true;
	}

	@Override
	public boolean onClickData(View view, IObject data) {
		boolean rtn = false;
		if (data instanceof OMember) {
			OMember mem = (OMember) data;
			IObject bizdata = null;
			// The -1 default marks "no usable id". For example, a BizId that PrimeTypeUtils cannot
			// turn into a long falls back to the embedded Biz object.
			long bizId = PrimeTypeUtils.toLong(mem.BizId, -1L);
			if (bizId == -1L) {
				// Only on this fallback path is the passport object also passed along as data; a
				// direct BizId opens the screen with null data.
				OPassportMini biz = D.getTyped(mem.Biz, OPassportMini.class);
				if (biz != null) {
					bizId = biz.getId();
					bizdata = biz;
				}
			}
			// Non-member data, or a member with neither id source, skips the launch and reports
			// the click as unhandled.
			if (bizId != -1L) {
				BaseClientApp.startObjectActivity(
						view.getContext(),
						OBrand.class,
						bizId,
						bizdata);
				rtn = true;
			}
		}
		return rtn;
	}
	
}
