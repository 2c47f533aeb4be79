/*
 * Package-private, so only this package can read it; each character's index in chars is its 6-bit
 * Base64 value.
 */
package com.melvavex.hiutils.utils;

/** Base64 字符表及填充字符 */
class Shared {
	static String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	static char pad = '=';
}
