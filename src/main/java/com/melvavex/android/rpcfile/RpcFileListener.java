/*
 * Observer that reacts only to notifications whose sender equals the filename given to setFilter.
 * It turns each matching notification into a success or failure callback, then asks the observable
 * to detach it after notifying, so one listener serves one download result.
 */
package com.melvavex.android.rpcfile;

import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;

import java.io.File;

public abstract class RpcFileListener implements IObserver<String, File> {

	private String mFileName;
	
	public void setFilter(final String filename){
		this.mFileName = filename;
	}
	
	public abstract void onDownloadStart(final String filename);
	
	public abstract boolean onDownloadSuccess(final String filename, final File file);
	
	public void onDownloadFail(final String filename, final File file){}

	@Override
	public final void update(Observable<String, File> observable,
			String sender, File value) {
		if(StringUtils.isSame(sender, this.mFileName)){
			// A null file, or a success handler that returns false, leads to onDownloadFail with
			// the same name and file; the default here does nothing.
			if(value == null || !this.onDownloadSuccess(mFileName, value)){
				this.onDownloadFail(mFileName, value);
			}
			observable.detachAfterNotify(this);
		}
	}

}
