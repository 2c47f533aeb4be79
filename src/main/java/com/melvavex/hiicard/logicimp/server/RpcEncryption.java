/*
 * Holds client-side RSA key material in static fields and creates a 2048-bit session key pair on
 * request.
 */
package com.melvavex.hiicard.logicimp.server;

import com.melvavex.hiicard.logic.error.ErrorManager;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;

/**
 * 对通信过程加密：在客户端生成RSA会话密钥对
 */
public class RpcEncryption {
	//客户端生成
	private static KeyPair mTalkKey;
	private static RSAPublicKey mServerKey;
	private static boolean sInited = false;
	
	private final static String sRSAStr = "RSA";
	private final static int KEY_SIZE = 2048;
	
	 /**
	  * Writes the shared static key pair, so each call replaces the pair for every instance. If
	  * RSA is unavailable, the error goes to ErrorManager and the previous pair stays.
	  */
	 void setup() {
		try {
			final KeyPairGenerator keyPairGen = KeyPairGenerator
					.getInstance(sRSAStr);
			keyPairGen.initialize(KEY_SIZE, new SecureRandom());
			mTalkKey = keyPairGen.genKeyPair();
		} catch (NoSuchAlgorithmException e) {
		    ErrorManager.fireUnExpectedError(e);
		}
	}
}
