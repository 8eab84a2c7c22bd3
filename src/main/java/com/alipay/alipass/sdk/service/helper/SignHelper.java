/*
 * Produces the pass signature. passFileSort gathers pass.json and the pictures into a map sorted
 * by their names in the archive, createSignature feeds each file's bytes in that order into one
 * SHA256withRSA signature and adds the written signature file to the same map, and loadKey takes
 * the private key from a PKCS12 keystore on the class path. createPassJson must run before
 * createSignature, since pass.json is read from disk, and zipping comes after signing.
 */
package com.alipay.alipass.sdk.service.helper;

import com.alipay.alipass.sdk.enums.PicName;
import com.alipay.alipass.sdk.enums.Result;
import com.alipay.alipass.sdk.jsonmodel.AlipassModel;
import com.alipay.alipass.sdk.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Signs the pass files, in the order of their names, with the key of the keystore the properties
 * name (a class-path resource).
 */
public class SignHelper {

	public static final String SIGNATURE = "signature";

	private static final String SIGN_ALGORITHM = "SHA256withRSA";

	private static final String KEYSTORE = "alipass.keystore";

	private static final String KEYSTORE_PASSWORD = "alipass.keystore.password";

	private static final String KEY_ALIAS = "alipass.key.alias";

	/**
	 * pass.json and the pictures, keyed and sorted by their names in the alipass file.
	 */
	public static TreeMap<String, File> passFileSort(AlipassModel alipassModel,
			HashMap<PicName, File> picMap) {
		// A TreeMap fixes the order by name, which is the order the files are signed and later
		// zipped.
		TreeMap<String, File> fileMap = new TreeMap<String, File>();
		fileMap.put(PassJsonHelper.PASS_JSON,
				PassJsonHelper.getPassJsonFile(alipassModel));
		// Each key is the PicName file name, e.g. logo gives logo.png, which sorts before
		// pass.json.
		for (Map.Entry<PicName, File> pic : picMap.entrySet()) {
			fileMap.put(pic.getKey().getFileName(), pic.getValue());
		}
		return fileMap;
	}

	/**
	 * Signs the contents of the files one after another and adds the signature file to fileMap.
	 */
	public static Result createSignature(AlipassModel alipassModel,
			TreeMap<String, File> fileMap, Result result, Properties prop) {
		// A missing keystore name fails before any key is loaded.
		if (prop == null || prop.getProperty(KEYSTORE) == null) {
			return Result.SIGNATURE_FAILED;
		}
		try {
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initSign(loadKey(prop));
			// With logo.png and pass.json, the signature covers the logo bytes followed directly
			// by the pass.json bytes, so a verifier must feed them in the same order.
			for (File file : fileMap.values()) {
				byte[] data = FileUtils.readBytes(file);
				if (data == null) {
					return Result.SIGNATURE_FAILED;
				}
				signature.update(data);
			}
			File signatureFile = new File(FileUtils.getPassDir(alipassModel
					.getFileInfo().getSerialNumber()), SIGNATURE);
			FileUtils.writeBytes(signatureFile, signature.sign());
			// Added after signing, so the signature is not part of its own signed content; the
			// name signature sorts last, so it is also zipped last.
			fileMap.put(SIGNATURE, signatureFile);
		} catch (GeneralSecurityException e) {
			// An unknown algorithm, a bad keystore or key, and an unwritable file all collapse
			// into SIGNATURE_FAILED.
			return Result.SIGNATURE_FAILED;
		} catch (IOException e) {
			return Result.SIGNATURE_FAILED;
		}
		return result;
	}

	private static PrivateKey loadKey(Properties prop)
			throws GeneralSecurityException, IOException {
		// A name without a leading slash is resolved relative to SignHelper's package.
		InputStream is = SignHelper.class.getResourceAsStream(prop
				.getProperty(KEYSTORE));
		if (is == null) {
			throw new IOException("keystore not found");
		}
		// The same password opens both the keystore and the key entry.
		char[] password = prop.getProperty(KEYSTORE_PASSWORD, "").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try {
			keyStore.load(is, password);
		} finally {
			// The stream is closed even when loading fails.
			is.close();
		}
		PrivateKey key = (PrivateKey) keyStore.getKey(
				prop.getProperty(KEY_ALIAS), password);
		if (key == null) {
			throw new GeneralSecurityException("no key");
		}
		return key;
	}
}
