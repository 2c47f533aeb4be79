/*
 * Default IClient that builds all its parts in the constructor: a database manager, a local data
 * access over it, an RPC invoker and an RPC data access over that invoker. Every request the
 * invoker reports through its tracker is inserted into local storage. start opens the database,
 * stop closes it, and mStarted follows those results. The current account is held only in this
 * object.
 */
package com.melvavex.hiicard.logicimp;

import android.content.Context;

import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.ORequest;
import com.melvavex.hiicard.logic.server.IRequestTracker;
import com.melvavex.hiicard.logicimp.database.DataAccessLocal;
import com.melvavex.hiicard.logicimp.database.DatabaseManager;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.database.IDatabaseManager;
import com.melvavex.hiicard.logicimp.server.IRpcDataAccess;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiicard.logicimp.server.RpcDataAccess;
import com.melvavex.hiicard.logicimp.server.RpcInvoker;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;

class BaseClient implements IClient {
	private boolean mStarted = false;
	private Context mContext;
	private OAccount mCurrentAccount;
	
	private IDatabaseManager mDatabaseManager;
	private IRpcInvoker mRpcInvoker;
	private IDataAccess mDataAccess;
	private IRpcDataAccess mRpcDataAccess;
	
	public BaseClient(final Context ctx) {
		// other
		mContext = ctx;
		
		// database, dataAccess, rpcDataAccess
		DatabaseManager dml = new DatabaseManager(mContext);
		// mDatabaseManager and mDataAccess must be assigned before the anonymous tracker below is
		// created, because its dah field is initialised from them at that moment.
		mDatabaseManager = dml;
		mDataAccess = new DataAccessLocal(dml);
		mRpcInvoker = new RpcInvoker(new IRequestTracker() {
											DataAccessHelper dah = DataAccessHelper.instance(mDataAccess, mDatabaseManager);
											@Override
											public void track(ORequest request) {
												// Each ORequest the invoker tracks is inserted
												// through DataAccessHelper.
												dah.insert(request);
											}});
		mRpcDataAccess = new RpcDataAccess(mRpcInvoker);
	}
	
	@Override
	public void setCurrentAccount(final OAccount account) {
		mCurrentAccount = account;
	}
	
	@Override
	public OAccount getCurrentAccount() {
		return mCurrentAccount;
	}
	
	@Override
	public long getCurrentAccountId() {
		// -1 stands for no current account.
		return (mCurrentAccount == null) ? -1 : mCurrentAccount.getId();
	}

	@Override
	public IDatabaseManager getDatabaseManager() {
		return mDatabaseManager;
	}
	
	@Override
	public IDataAccess getDataAccess() {
		return mDataAccess;
	}
	
	@Override
	public IRpcInvoker getRpcInvoker() {
		return mRpcInvoker;
	}

	@Override
	public IRpcDataAccess getRpcDataAccess() {
		return mRpcDataAccess;
	}

	@Override
	public boolean start() {
		// mStarted mirrors whether open succeeded; start does not check mStarted first, so calling
		// it again opens again.
		if (mDatabaseManager.open()) {
			mStarted = true;
		}
		else {
			mStarted = false;
		}
		return mStarted;
	}

	@Override
	public boolean stop() {
		// close is called only when started. Either way the method returns false, the stopped
		// state.
		if (!mStarted) {
			return mStarted;
		}
		mDatabaseManager.close();
		mStarted = false;
		return mStarted;
	}
	
	@Override
	public boolean isStarted() {
		return mStarted;
	}
}
