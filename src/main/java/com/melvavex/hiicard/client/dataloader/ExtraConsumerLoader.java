/*
 * Remote half of the consumer-page loader, fetching OExtraConsumer through SpecifiedLoader. Local
 * handling is inherited.
 */
package com.melvavex.hiicard.client.dataloader;

import com.melvavex.hiicard.logic.data.object.OExtraConsumer;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiicard.logicimp.server.SpecifiedLoader;
import com.melvavex.hiicard.utils.loader.ExtraPassportLoader;

public abstract class ExtraConsumerLoader extends ExtraPassportLoader<OExtraConsumer> {

	public ExtraConsumerLoader(IClient c, Class<OExtraConsumer> cls) {
		super(c, cls);
	}

	@Override
	public OExtraConsumer loadRemote(Long observerId, Long targetId) {
		IRpcInvoker ir = mClient.getRpcInvoker();
		SpecifiedLoader sl = new SpecifiedLoader(ir);
		// Errors go into mRpcError, and the result is passed straight back.
		return sl.consumerReadConsumerPage(observerId, targetId, mRpcError);
	}
}
