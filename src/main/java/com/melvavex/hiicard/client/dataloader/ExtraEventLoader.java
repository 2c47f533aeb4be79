/*
 * Loads OExtraEvent for an observer and event pair from the local database or the server. Unlike
 * the passport-based loaders, it reads the pair from the inherited mObserverId and mTargetId
 * fields instead of method parameters. flushLocal finds an existing local record first, then
 * stamps the pair onto the data before the base class stores it.
 */
package com.melvavex.hiicard.client.dataloader;

import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OExtraEvent;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.loader.IExtraLoader;

import java.util.List;

public abstract class ExtraEventLoader extends IExtraLoader<OExtraEvent>{

	public ExtraEventLoader(IClient c, Class<OExtraEvent> cls) {
		super(c, cls);
	}

	@Override
	public boolean isValid(OExtraEvent res) {
		return res != null;
	}

	@Override
	public OExtraEvent loadLocal() {
		//看本地数据库有没有
		DataAccessHelper dah = DataAccessHelper.instance(mClient);
		// Matches the local row on user_id equal to the observer and event_id equal to the target.
		List<ICondition> conds = ConditionBuilder.createInstance().
				appendEqual("user_id", mObserverId).
				appendEqual("event_id", mTargetId).getResult();
		OExtraEvent locr = dah.getRecord(mType, conds);
		
		return locr;
	}

	@Override
	public OExtraEvent loadRemote() {
		IRpcInvoker ir = mClient.getRpcInvoker();
		SpecifiedLoader sl = new SpecifiedLoader(ir);
		OExtraEvent ee = sl.consumerReadEventPage(mObserverId, mTargetId, mRpcError);
		return ee;
	}

	@Override
	public OExtraEvent flushLocal(OExtraEvent d) {
		// Reusing a found local record's id lets the save hit that record.
		OExtraEvent locD = loadLocal();
		if(locD != null){
			d.setId(locD.getId());
		}
		// Stamping the observer and event ids lets later loadLocal queries on user_id and event_id
		// find this record.
		d.UserId = mObserverId;
		d.EventId = mTargetId;
		d.Id = mTargetId;
		return super.flushLocal(d);
	}
	
}
