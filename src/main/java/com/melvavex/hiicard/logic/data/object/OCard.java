/*
 * Maps a physical card row and works out what to show when the card's own Logo or Name is empty,
 * drawing on the linked business first.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.facility.StringUtils;

@DatabaseTable(tableName = "physical_card")
public class OCard extends _Card {

	private static final long serialVersionUID = 6823377216651776117L;

	@Override
	public String getDisplayLogo() {
		String logo = this.Logo;
		if (StringUtils.isEmpty(logo)) {
			// With no logo of its own, a non-empty business snapshot wins and returns at once; the
			// front face image comes next, then the back face.
			final OBiz biz = D.getTyped(this.Biz, OBiz.class);
			if (biz != null) {
				final String bizLog = biz.getSnapshot();
				if (!StringUtils.isEmpty(bizLog)) {
					logo = bizLog;
					return logo;
				}
			}
			final String frontImg = this.FrontFace;
			if (!StringUtils.isEmpty(frontImg)) {
				logo = frontImg;
			} else {
				final String backImg = this.BackFace;
				if (!StringUtils.isEmpty(backImg)) {
					logo = backImg;
				} else {
					// When every source is empty the result is the empty string.
					logo = "";
				}
			}
		}
		return logo;
	}
	
	@Override
	public String getDisplayName() {
		String name = this.Name;
		if (StringUtils.isEmpty(name)) {
			// For the name, a missing business gives null, while a business with an empty name
			// gives the empty string, so callers can tell the two cases apart.
			final OBiz biz = D.getTyped(this.Biz, OBiz.class);
			if (biz == null) {
				name = null;
			} else {
				final String bizName = biz.Name;
				if (!StringUtils.isEmpty(bizName)) {
					name = bizName;
				} else {
					name = "";
				}
			}
		}
		return name;
	}

	@Override
	public boolean containsFace() {
		// True when either face image is present.
		return !StringUtils.isEmpty(this.FrontFace) 
				|| !StringUtils.isEmpty(this.BackFace);
	}
}
