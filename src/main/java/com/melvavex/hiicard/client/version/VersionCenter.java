/*
 * Asks the version server named by the app info for the newest release of a client. It sends an
 * RPC carrying the client's type name and the current version code, then parses the JSON reply
 * into OVersionInfo. Callers get null when the call reports an error or returns no data.
 */
package com.melvavex.hiicard.client.version;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.data.object.OVersionInfo;
import com.melvavex.hiicard.logic.parser.ParserMgr;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.ClientDes;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiicard.logicimp.server.RpcCmdChain;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.DataWrapper;

import java.util.Map;

public class VersionCenter
{
    /**
     * 获得套卡系统中，给出的客户端名字的最新版本
     * 
     * @param clientType
     * @param clientName
     */
    public static OVersionInfo getLatestVersion(HiicardClient clientType, String clientName)
    {
        OVersionInfo info = null;
        IClient client = BaseClientApp.getClient();
        IRpcInvoker rpcInk = client.getRpcInvoker();
        String updateServer = HiicardAppInfoBase.getInstance().getVersionServer();
        
        RpcError error = new RpcError();
        // An empty clientName falls back to the name derived from clientType.
        String typeName = StringUtils.isEmpty(clientName) ? clientType.typeToName() : clientName;
        DataWrapper<String> output = new DataWrapper<String>();
        Map<String, Object> params = RpcCmdChain.newInstance()
                .appendObjectType(typeName).appendPale("vcode", ClientDes.ClientVersion)
                .getCmdsMap();
        // The reply text lands in output and any failure in error, and both are checked next
        // rather than by catching exceptions here.
        rpcInk.invoke(updateServer, params, output, error, false, false);
        if (!error.hasError())
        {
            String data = output.getData();
            if (data != null)
            {
                info = new OVersionInfo();
                info = ParserMgr.fromJson(data, OVersionInfo.class);
            }
        }
        return info;
    }
}
