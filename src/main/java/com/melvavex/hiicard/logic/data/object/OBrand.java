/*
 * Maps a brand row in "brand", fixes its type at 4 and supplies display values. The snapshot falls
 * back from Photo to Logo, and VIP status also holds when VIP benefit text exists.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;

@DatabaseTable(tableName = "brand")
public class OBrand extends _Brand {

	private static final long serialVersionUID = 7553885272949091382L;

	public OBrand() {
		super();
		// Sets the stored Type to 4 so the column agrees with getType.
		this.Type = 4;
	}

	@Override
	public String getSnapshot() {
		String temp = this.Photo;
		// An empty Photo falls back to Logo, which may itself be empty.
		if (StringUtils.isEmpty(temp)) {
			temp = this.Logo;
		}
		return temp;
	}

	@Override
	public SimpleLocation getLocation() {
		return OPassport.getLocation(this);
	}

	@Override
	public Integer getType() {
		return 4;
	}

	@Override
	public Boolean getIsVip() {
		// Example: IsVip false with a non-empty VipBenifit still yields true.
		boolean isVip = PrimeTypeUtils.toBoolean(this.IsVip);
		if (!isVip) {
			if (!StringUtils.isEmpty(this.VipBenifit)) {
				isVip = true;
			}
		}
		return isVip;
	}

}
