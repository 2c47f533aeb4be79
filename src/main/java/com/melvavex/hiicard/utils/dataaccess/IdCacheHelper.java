/*
 * Caches the ordered ids of a downloaded list. The constructor packs every part of the list's
 * identity into one OIdsCache key. Every query, count and delete matches rows on all of those key
 * columns, and cache() writes one row per object: a copy of the key plus its page position and id.
 */
package com.melvavex.hiicard.utils.dataaccess;

import android.database.Cursor;

import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OIdsCache;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.PageResult;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiicard.utils.download.LinkMethod;
import com.melvavex.hiicard.utils.ids.IdGetter;

import java.util.List;

/**
 * Remembers the ids a paged list download produced, in list order (table
 * iccache): one row per object under the key of the list.
 */
public class IdCacheHelper {
	private final IDataAccess mDa;
	private final Class<? extends IObject> mDataType;
	// the key of the list; each cached row is a copy of it
	private final OIdsCache mKey = new OIdsCache();

	/**
	 * Types are stored as table names, linkMethod as its ordinal, and linkIdMethod as the hash of
	 * its class name. Two IdGetter instances of one class therefore give the same key.
	 */
	public IdCacheHelper(IDataAccess da, Long userId, Class<? extends IObject> ownerType, Long ownerId,
			Class<? extends IObject> hostType, Long hostId, Class<? extends IObject> linkType,
			LinkMethod linkMethod, IdGetter linkIdMethod, String linkComponentField, int linkCode, int status,
			Class<? extends IObject> dataType, String extraKey) {
		mDa = da;
		mDataType = dataType;
		mKey.User = userId;
		mKey.OwnerType = IObjectHelper.getTableName(ownerType);
		mKey.OwnerId = ownerId;
		mKey.HostType = IObjectHelper.getTableName(hostType);
		mKey.HostId = hostId;
		mKey.LinkType = IObjectHelper.getTableName(linkType);
		mKey.LinkMethod = linkMethod == null ? null : linkMethod.ordinal();
		mKey.LinkIdMethodHash = linkIdMethod == null ? null : linkIdMethod.getClass().getName().hashCode();
		mKey.LinkCompField = linkComponentField;
		mKey.LinkCode = linkCode;
		mKey.Status = status;
		mKey.ObjectType = IObjectHelper.getTableName(dataType);
		mKey.ExtraField = extraKey;
	}

	/**
	 * All thirteen key columns are matched, mirroring what the constructor filled, so lists that
	 * differ in any part stay apart.
	 */
	private List<ICondition> keyConditions() {
		return ConditionBuilder.createInstance()
				.appendEqual("user", mKey.User, true)
				.appendEqual("owner_type", mKey.OwnerType, true)
				.appendEqual("owner_id", mKey.OwnerId, true)
				.appendEqual("host_type", mKey.HostType, true)
				.appendEqual("host_id", mKey.HostId, true)
				.appendEqual("link_type", mKey.LinkType, true)
				.appendEqual("link_method", mKey.LinkMethod, true)
				.appendEqual("link_id_method", mKey.LinkIdMethodHash, true)
				.appendEqual("link_comp_field", mKey.LinkCompField, true)
				.appendEqual("link_code", mKey.LinkCode, true)
				.appendEqual("status", mKey.Status, true)
				.appendEqual("obj_type", mKey.ObjectType, true)
				.appendEqual("extra_field", mKey.ExtraField, true)
				.getResult();
	}

	/**
	 * Removes every cached row of this list across all pages.
	 */
	public void delete() {
		DataAccessHelper.instance(mDa).delete(OIdsCache.class, keyConditions());
	}

	/**
	 * The cached objects joined with their data rows, in list order; the
	 * object id is the column _id.
	 */
	public Cursor queryCaches() {
		return mDa.queryCache(mDataType, keyConditions());
	}

	public OIdsCache getFirstCacheObject() {
		// Returns the first row only; TotalCount, PageSize and PageIndex are written on each
		// cached row.
		return DataAccessHelper.instance(mDa).getRecord(OIdsCache.class, keyConditions());
	}

	public long count() {
		return DataAccessHelper.instance(mDa).count(OIdsCache.class, keyConditions());
	}

	/**
	 * Caches the objects of one downloaded page, at their place in the list.
	 */
	public void cache(PageResult page, List<? extends IObject> datas) {
		DataAccessHelper dah = DataAccessHelper.instance(mDa);
		// Null datas throws; an empty page writes nothing.
		for (int i = 0; i < datas.size(); i++) {
			IObject obj = datas.get(i);
			OIdsCache row = new OIdsCache();
			// Each row starts as a copy of the key and then gets its place. For example, page
			// index 2 with i 3 marks the fourth object of that page, and TotalCount repeats on
			// each row.
			mKey.copyTo(row);
			row.PageSize = page.getPageSize();
			row.PageIndex = page.getPageIndex();
			row.PageRecIndex = i;
			row.TotalCount = page.getTotal();
			row.ObjectId = obj.getId();
			if (mKey.ExtraField != null) {
				// When an extra field is named, the object's value in that column is stored as
				// text, using the local value strategy, next to its id.
				row.ExtraFieldValue = ValueStrategy.Local().valueToString(obj.get(mKey.ExtraField));
			}
			// This is a plain insert, not insertOrUpdate, so each call adds rows; delete() is the
			// method here that removes them.
			dah.insert(row);
		}
	}
}
