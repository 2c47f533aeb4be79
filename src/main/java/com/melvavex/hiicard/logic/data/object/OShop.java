/*
 * Maps the shop table and fixes its type at 2, both in the stored field and in getType. The
 * snapshot falls back from Photo to Logo to the snapshot of the brand decoded from Brand. VIP
 * status is true when IsVip is true or when a VIP benefit text is present.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;

@DatabaseTable(tableName="shop")
public class OShop extends _Shop {

	private static final long serialVersionUID = -557986536562077076L;
	
	public OShop() {
		this.Type = 2;
	}

	@Override
	public String getSnapshot() {
		String thumb = Photo;
		if (StringUtils.isEmpty(thumb))
			thumb = Logo;
		// The brand lookup runs only when both Photo and Logo are empty; if no brand decodes, the
		// result stays empty or null.
		if (StringUtils.isEmpty(thumb)) {
			OBrand brand = D.getTyped(Brand, OBrand.class); 
			if (brand != null) {
				thumb = brand.getSnapshot();
			}
		}
		return thumb;
	}
	
	@Override
	public SimpleLocation getLocation() {
		return OPassport.getLocation(this);
	}

	@Override
	public Integer getType() {
		return 2;
	}

	@Override
	public Boolean getIsVip() {
		boolean isVip = PrimeTypeUtils.toBoolean(IsVip);
		if (isVip)
			return true;
		else { 
			// Example: IsVip null or false with VipBenifit "free coffee" still reports VIP.
			return !StringUtils.isEmpty(VipBenifit);
		}
	}
}
