/*
 * Contract of the application client: current-account state, access to the database manager, local
 * and RPC data access and the RPC invoker, plus a start and stop lifecycle whose state isStarted
 * reports.
 */
package com.melvavex.hiicard.logicimp;

import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.database.IDatabaseManager;
import com.melvavex.hiicard.logicimp.server.IRpcDataAccess;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;

public interface IClient {
	void setCurrentAccount(OAccount account);
	
	OAccount getCurrentAccount();
	
	long getCurrentAccountId();
	
	IDatabaseManager getDatabaseManager();
	
	IDataAccess getDataAccess();
	
	IRpcInvoker getRpcInvoker();
	
	IRpcDataAccess getRpcDataAccess();
	
	boolean start();
	
	boolean stop();
	
	boolean isStarted();
}
