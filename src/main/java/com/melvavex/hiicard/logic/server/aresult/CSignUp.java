package com.melvavex.hiicard.logic.server.aresult;

import com.melvavex.hiicard.logic.server.result.InsertResult;

/**
 * 注册返回结果
 * 实际上返回的对象封装为InsertResult
 * 
 *
 */
public class CSignUp extends InsertResult{



}
