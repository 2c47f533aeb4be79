package com.melvavex.hiicard.logic.server.aresult;

/**
 * 重置密码返回对象。它只有了一个普通的返回
 * 
 *
 */
public class CReset {

}
