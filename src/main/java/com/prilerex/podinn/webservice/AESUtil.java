/*
 * One static call: hash the key string, encrypt the UTF-8 bytes of content, and return the result
 * as Base64 with no line breaks.
 */
package com.prilerex.podinn.webservice;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密：密钥为服务器下发的securityKey的MD5，AES/ECB/PKCS5Padding，结果Base64
 */
public class AESUtil {

	public static String encrypt(String content, String key) {
		try {
			// MD5 always yields 16 bytes, so the key is AES-128 whatever the length of key.
			byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
			byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
			// NO_WRAP keeps the result on one line with no trailing newline.
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			// Every failure, including a null argument, shows up to callers only as a null return.
			e.printStackTrace();
		}
		return null;
	}
}
