/*
 * Maps a consumer row with type 1 and gives Name and Nickname a single name view: reads prefer
 * Name and fall back to Nickname, and writes set both.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.facility.StringUtils;

@DatabaseTable(tableName = "consumer")
public class OConsumer extends _Consumer {

	private static final long serialVersionUID = 8065988287419239401L;

	public OConsumer() {
		super();
		// Keeps the stored type in step with getType, which always returns 1.
		this.Type = 1;
	}
	
	@Override
	public String getSnapshot() {
		return this.Photo;
	}

	@Override
	public SimpleLocation getLocation() {
		return OPassport.getLocation(this);
	}

	@Override
	public Integer getType() {
		return 1;
	}

	@Override
	public String getCompatibleName() {
		String name = this.Name;
		if (StringUtils.isEmpty(name)) {
			// Nickname is used only when Name is empty, and it may itself be empty.
			name = this.Nickname;
		}
		return name;
	}

	@Override
	public void setCompatibleName(String name) {
		// Writing both fields keeps later reads equal to name, whichever field they use.
		this.Name = name;
		this.Nickname = name;
	}

	public boolean isProfileComplete() {
		final String name = 
				this.getCompatibleName();
		// The profile counts as complete once either Name or Nickname is non-empty.
		return !StringUtils.isEmpty(name);
	}
}
