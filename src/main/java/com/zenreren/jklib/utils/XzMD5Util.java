/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters.
 */
package com.zenreren.jklib.utils;

import java.security.MessageDigest;

public class XzMD5Util {

	public static String processEncode(String str) {
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		char[] chr = str.toCharArray();
		byte[] byteArr = new byte[chr.length];
		for (int i = 0; i < chr.length; i++) {
			byteArr[i] = (byte) chr[i];
		}
		byte[] digest = md5.digest(byteArr);
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			int bt = digest[i] & 0xff;
			// toHexString omits leading zeros, so 0x0a would give "a"; the added "0" makes it "0a"
			// and keeps two characters per byte.
			if (bt < 16) {
				strBuf.append("0");
			}
			strBuf.append(Integer.toHexString(bt));
		}
		return strBuf.toString();
	}
}
