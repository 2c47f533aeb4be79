/*
 * Remote half of the brand-page loader, fetching OExtraBrand through SpecifiedLoader. Local
 * storage comes from ExtraPassportLoader.
 */
package com.melvavex.hiicard.client.dataloader;

import com.melvavex.hiicard.logic.data.object.OExtraBrand;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;
import com.melvavex.hiicard.utils.loader.ExtraPassportLoader;

public abstract class ExtraBrandLoader extends ExtraPassportLoader<OExtraBrand> {

	public ExtraBrandLoader(IClient c, Class<OExtraBrand> cls) {
		super(c, cls);
	}

	@Override
	public OExtraBrand loadRemote(Long observerId, Long targetId) {
		IRpcInvoker ir = mClient.getRpcInvoker();
		SpecifiedLoader sl = new SpecifiedLoader(ir);
		// Any RPC failure is recorded in the inherited mRpcError, and the result is returned
		// unchanged.
		OExtraBrand eb = sl.consumerReadBrandPage(observerId, targetId, mRpcError);
		return eb;
	}

}
