/*
 * Keeps a static list of server URLs and the active one, which defaults lazily to the first entry.
 */
package com.melvavex.hiicard.logicimp.server;

import com.melvavex.hiutils.utils.facility.DataStructureUtil;

import java.util.List;

/**
 * <code>ServerSelector</code>用于管理用户选择的服务器 <br/>
 */
public class ServerSelector {
    private static List<String> mServers;
    private static String mActiveUrl;

    public static void setServers(String[] servers) {
        mServers = DataStructureUtil.copyList(servers);
    }

    /**
     *
     * 获取可选的服务器列表
     */
    public static List<String> getServerOptions() {
        return mServers;
    }

    /**
     * 获取当前激活的服务器， 如果未选择服务器登陆，则默认使用服务器列表中的第一个服务器 <br/>
     */
    public static String getServer() {
        // setServers must be called with a non-empty list first. Once chosen, the active server
        // stays until setServer changes it, even if setServers replaces the list.
        if (mActiveUrl == null) {
            mActiveUrl = mServers.get(0);
        }
        return mActiveUrl;
    }

    /**
     * 返回是否设置成功，如果要设置的服务器未在选项中，则设置失败<br/>
     */
    public static boolean setServer(String server) {
        boolean result = false;
        if (mServers.contains(server)) {
            mActiveUrl = server;
            result = true;
        }
        return result;
    }
}
