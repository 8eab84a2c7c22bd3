/*
 * Reads and writes whole files and streams as byte arrays and locates each pass's working
 * directory. The readers return null instead of throwing and always close the stream they are
 * given, while writeBytes creates missing parent directories and throws on failure. getPassDir is
 * the shared base that PassJsonHelper, SignHelper and GenerateHelper build their paths on.
 */
package com.alipay.alipass.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File Utils
 */
public final class FileUtils {

	private static final String PASS_DIR = "alipass";

	/**
	 * Read the whole stream as text and close it; null if there is no stream or it can't be read.
	 */
	public static String readContent(InputStream is, String charset) {
		byte[] data = readBytes(is);
		if (data == null) {
			return null;
		}
		try {
			// An unknown charset name raises UnsupportedEncodingException, which is an
			// IOException, and so yields null.
			return new String(data, charset);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Read the whole stream and close it; null if there is no stream or it can't be read.
	 */
	public static byte[] readBytes(InputStream is) {
		if (is == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Chunks of up to 4096 bytes are appended until read returns -1; e.g. a 10000-byte
			// file may come as 4096, 4096 and 1808.
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			// A close error is ignored so that it never replaces the read result.
			try {
				is.close();
			} catch (IOException ignore) {
			}
		}
	}

	public static byte[] readBytes(File file) {
		try {
			// A missing or unreadable file makes the FileInputStream constructor throw, giving
			// null.
			return readBytes(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	public static void writeBytes(File file, byte[] data) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * The working directory of one pass (pass.json, signature and the .alipass file), named after
	 * its serial number under the temporary directory.
	 */
	public static File getPassDir(String serialNumber) {
		// Example: serial 123 gives <tmpdir>/alipass/123, and the same serial always maps to the
		// same directory.
		return new File(new File(System.getProperty("java.io.tmpdir"), PASS_DIR),
				serialNumber);
	}
}
