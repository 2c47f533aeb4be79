/*
 * Broadcast receiver base that remembers the context it registered with so that unregister can
 * undo it; subclasses fill in the intent actions.
 */
package com.melvavex.android.breceiver;

import android.content.BroadcastReceiver;
import android.content.ContextWrapper;
import android.content.IntentFilter;

public abstract class BaseReceiver extends BroadcastReceiver {
	private ContextWrapper mCxtW;
	
	public void register(ContextWrapper cw) {
		// Drops any earlier registration first, so a null argument just unregisters.
		unregister();
		
		if(cw != null) {
			mCxtW = cw;
			
			IntentFilter iftr = new IntentFilter();
			setupReceiveActions(iftr);
			mCxtW.registerReceiver(this, iftr);
		}
	}
	
	public void unregister() {
		if(mCxtW == null) {
			return;
		}
		
		mCxtW.unregisterReceiver(this);
		mCxtW = null;
	}
	
	protected abstract void setupReceiveActions(IntentFilter iftr);
	

}
