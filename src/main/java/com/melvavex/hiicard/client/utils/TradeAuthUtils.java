/*
 * Reads and writes the trade authorization record of the account logged in on this client, through
 * the client's DataAccessHelper. getActiveTradeAuth looks the record up by consumer_id.
 * flushActiveTradeAuth fills defaults into a given or blank record, saves it, then calls
 * getActiveTradeAuth again so the caller gets the stored state rather than its own object.
 */
package com.melvavex.hiicard.client.utils;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OTradeAuth;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiutils.utils.facility.TimeStandard;

import java.util.Date;

public class TradeAuthUtils
{
    /**
     * 获取当前客户端登录人的交易授权
     */
    public static OTradeAuth getActiveTradeAuth()
    {
        OTradeAuth auth = null;
        long id = BaseClientApp.getClient().getCurrentAccountId();
        // An account id of -1 means nobody is logged in, so no lookup is made.
        if (id == -1L)
            return null;
        else
        {
            IClient client = BaseClientApp.getClient();
            DataAccessHelper dah = DataAccessHelper.instance(client);
            auth = dah.getRecord(OTradeAuth.class, "consumer_id", id);
        }
        return auth;
    }
    
    /**
     * <p>
     * 刷新当前客户端的交易授权，如果传入空则清除当前的交易授权码
     * </p>
     */
    public static OTradeAuth flushActiveTradeAuth(OTradeAuth ta)
    {
        // The existing record's Id is copied onto ta below, so insertOrUpdate overwrites that row
        // instead of adding a second one.
        OTradeAuth old = getActiveTradeAuth();
        if (ta == null)
        {
            // A null argument becomes a record with an empty code, which is how the stored
            // authorization gets cleared.
            ta = new OTradeAuth();
            ta.AuthorizationCode = "";
        }
        // 灌注一些默认值
        if (old != null) ta.Id = old.getId();
        // Defaults fill only fields left null, so a caller's own creation time, owner or lifespan
        // is kept.
        Date cd = ta.CreateTime;
        if (cd == null) ta.CreateTime = TimeStandard.now();
        Long userId = ta.ConsumerOwnerId;
        if (userId == null)
        {
            long id = BaseClientApp.getClient().getCurrentAccountId();
            ta.ConsumerOwnerId = id;
        }
        Long lifeSpan = ta.LifeSpanInSecond;
        // An unset lifespan defaults to 3600 seconds, one hour.
        if (lifeSpan == null) ta.LifeSpanInSecond = (long) 3600;
        
        IClient client = BaseClientApp.getClient();
        DataAccessHelper dah = DataAccessHelper.instance(client);
        dah.insertOrUpdate(ta);
        
        // Reread after saving so the result reflects what the store now holds.
        return getActiveTradeAuth();
    }
}
