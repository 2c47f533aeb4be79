/*
 * Remote half of the shop-page loader, fetching OExtraShop through SpecifiedLoader. It leaves shop
 * data retrieval to subclasses.
 */
package com.melvavex.hiicard.client.dataloader;

import com.melvavex.hiicard.logic.data.object.OExtraShop;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;
import com.melvavex.hiicard.utils.loader.ExtraPassportLoader;

public abstract class ExtraShopLoader extends ExtraPassportLoader<OExtraShop> {

	public ExtraShopLoader(IClient c, Class<OExtraShop> cls) {
		super(c, cls);
	}

	@Override
	public OExtraShop loadRemote(Long observerId, Long targetId) {
		IRpcInvoker ir = mClient.getRpcInvoker();
		SpecifiedLoader sl = new SpecifiedLoader(ir);
		// RPC errors are recorded in mRpcError, and the result is returned as is.
		OExtraShop es = sl.consumerReadShopPage(observerId, targetId, mRpcError);
		return es;
	}

	/**
	 * Subclasses supply the OShop, and this class never calls it itself.
	 */
	protected abstract OShop fetchShopData();
}
