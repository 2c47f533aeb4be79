/*
 * Looks up the signed-in account and its profile objects from the client held by BaseClientApp.
 * The consumer and shop getters first read the passport typed into the current account and fall
 * back to the local record store keyed by the account's id. The biz-setting getter reads the store
 * directly by current account id, where -1 means no account is signed in. accountDownloadAndSave
 * fetches the consumer remotely, attaches it as the account's passport, stores the account and
 * then makes it current. triggerReLogin hands an RPC error command to ErrorManager instead of
 * touching the account itself.
 */
package com.melvavex.hiicard.client.utils;

import android.content.Context;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OBizSetting;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.RpcErrorCommand;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;

public class AccountUtils {
    /**
     * Returns null when no account is current. Otherwise returns the consumer typed from the
     * account's passport, or, when that yields null, the locally stored consumer whose id equals
     * the account id.
     */
    public static OConsumer getActiveConsumer() {
        IClient client = BaseClientApp.getClient();
        OAccount account = client.getCurrentAccount();
        client.setCurrentAccount(account);
        OConsumer consumer;
        if (account != null) {
            consumer = account.getTypedPassport(OConsumer.class);

            if (consumer == null) {
                DataAccessHelper dah = DataAccessHelper.instance(client);
                consumer = dah.getRecord(OConsumer.class, account.getId());
            }
        } else {
            consumer = null;
        }
        return consumer;
    }

    /**
     * Unlike the other getters, a missing account gives a fresh passport with Id -1 rather than
     * null. With an account, the result is whatever the typed lookup yields.
     */
    public static OPassport getActivePassport() {
        IClient client = BaseClientApp.getClient();
        OAccount account = client.getCurrentAccount();
        OPassport passport;
        if (account != null) {
            passport = account.getTypedPassport(OPassport.class);
        }else {
            passport = new OPassport();
            // -1 is the same value the id-based lookups below compare getCurrentAccountId against
            // to mean no account.
            passport.Id = -1L;
        }
        return passport;
    }

    /**
     * Follows the same passport-first, store-second order as getActiveConsumer, with the shop
     * record keyed by the account id.
     */
    public static OShop getActiveShop() {
        IClient client = BaseClientApp.getClient();
        OAccount account = client.getCurrentAccount();

        OShop shop;
        if (account != null) {
            shop = account.getTypedPassport(OShop.class);

            if (shop == null) {
                DataAccessHelper dah = DataAccessHelper.instance(client);
                shop = dah.getRecord(OShop.class, account.getId());
            }
        } else {
            shop = null;
        }
        return shop;
    }

    public static OBizSetting getActiveBizSetting() {
        long id = BaseClientApp.getClient().getCurrentAccountId();
        // With no current account this returns null before any store access.
        if (id == -1) {
            return null;
        } else {
            IClient client = BaseClientApp.getClient();
            DataAccessHelper dah = DataAccessHelper.instance(client);
            OBizSetting info = dah.getRecord(OBizSetting.class, id);
            return info;
        }
    }

    /**
     * Loads the shop whose "id" column equals the current account id and writes it straight back
     * with insertOrUpdate. Returns null for id -1 or when no such record exists.
     */
    private static OShop internalGetActiveShop() {
        long id = BaseClientApp.getClient().getCurrentAccountId();
        if (id == -1) {
            return null;
        } else {
            IClient client = BaseClientApp.getClient();
            DataAccessHelper dah = DataAccessHelper.instance(client);
            OAccount curUser = client.getCurrentAccount();
            if (curUser != null) {
                OPassport pp = D.getTyped(curUser.Passport, OPassport.class);
                if (pp != null) {
                    OShop shop = new OShop();
                    pp.copyTo(shop);
                }
            }
            OShop shop = dah.getRecord(OShop.class, "id", id);
            if (shop != null) {
                dah.insertOrUpdate(shop);
            }
            return shop;
        }
    }

    /**
     * Consumer counterpart of internalGetActiveShop, with the same id -1 check, "id" column lookup
     * and write-back.
     */
    private static OConsumer internalGetActiveConsumer() {
        long id = BaseClientApp.getClient().getCurrentAccountId();
        if (id == -1) {
            return null;
        } else {
            IClient client = BaseClientApp.getClient();
            DataAccessHelper dah = DataAccessHelper.instance(client);
            OAccount curUser = client.getCurrentAccount();
            if (curUser != null) {
                OPassport pp = D
                        .getTyped(curUser.Passport, OPassport.class);
                if (pp != null) {
                    OConsumer consumer = new OConsumer();
                    pp.copyTo(consumer);
                }
            }
            OConsumer consumer = dah.getRecord(OConsumer.class, "id", id);
            if (consumer != null) {
                dah.insertOrUpdate(consumer);
            }
            return consumer;
        }
    }

    public static long getActivieAccountId() {
        return BaseClientApp.getClient().getCurrentAccountId();
    }

    /**
     * The consumer is fetched by the current account id, not by the passed account's own id. Any
     * RPC failure details are written into error.
     */
    public static void accountDownloadAndSave(OAccount account, RpcError error) {
        IClient client = BaseClientApp.getClient();
        DataAccessHelper dah = DataAccessHelper.instance(client);
        OConsumer con = (OConsumer) IObjectHelper.downloadAndSave(client,
                OConsumer.class, getActivieAccountId(),error);
        account.Passport = new D<>(con);
        // Storing the account before setCurrentAccount means the saved record already carries the
        // new passport by the time it becomes current.
        dah.insertOrUpdate(account);
        client.setCurrentAccount(account);
    }

    public static OAccount getActivieAccount() {
        return BaseClientApp.getClient().getCurrentAccount();
    }
    
    public static void triggerReLogin(Context cxt) {
    	// error code 71 makes the error manager ask for a new login
    	RpcErrorCommand rpcError = new RpcErrorCommand("",71);
    	ErrorManager.fireRpcAction(rpcError);
    }
}
