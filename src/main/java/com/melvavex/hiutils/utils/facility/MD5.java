/*
 * Hashes a string's UTF-8 bytes with MD5 and encodes the digest as hex text.
 */
package com.melvavex.hiutils.utils.facility;

import com.melvavex.hiutils.utils.ByteHex;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	/**
	 * Lower-case hex MD5 of the UTF-8 text; null is taken as ""
	 */
	public static String hexdigest(String s) {
		try {
			// A new digest per call shares no state between threads.
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest((s == null ? "" : s).getBytes("UTF-8"));
			return ByteHex.encode(digest);
		} catch (NoSuchAlgorithmException e) {
			// Java platforms must support MD5 and UTF-8, so these failures are rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
