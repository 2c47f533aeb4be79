/*
 * Names the background thread after the task while it works, then marks it with a DONE: prefix;
 * subclasses put their work in doInBackgroundInt.
 */
package com.melvavex.android;

import android.os.AsyncTask;

public abstract class NamedAsyncTask<Params,Progress,Result> extends AsyncTask<Params,Progress,Result>{
	private final String mName;
	
	public NamedAsyncTask(String name){
		mName = name;
	}
	
	private void updateThreadName(String prefix){
		Thread.currentThread().setName(prefix + "named.task." + mName);
	}

    protected final Result doInBackground(Params... params){
		updateThreadName("");
    	Result res = doInBackgroundInt(params);
    	updateThreadName("DONE:");
    	return res;
    }
    
    protected abstract Result doInBackgroundInt(Params... params);
}
