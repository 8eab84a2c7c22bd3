/*
 * generateAlipassFile zips each entry of the name-sorted map, under its key, into <serial>.alipass
 * in the pass directory, and generateBase64String reads that file back as one base64 line. The map
 * must already hold the signature, so SignHelper.createSignature runs first; each step reports
 * failure as null rather than throwing.
 */
package com.alipay.alipass.sdk.service.helper;

import android.util.Base64;

import com.alipay.alipass.sdk.enums.Result;
import com.alipay.alipass.sdk.jsonmodel.AlipassModel;
import com.alipay.alipass.sdk.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the pass files into the .alipass file (a zip) and reads it back as base64.
 */
public class GenerateHelper {

	private static final String ALIPASS_SUFFIX = ".alipass";

	/**
	 * @return the path of the .alipass file, or null if it could not be written
	 */
	public static String generateAlipassFile(AlipassModel alipassModel,
			TreeMap<String, File> fileMap) {
		String serialNumber = alipassModel.getFileInfo().getSerialNumber();
		File alipassFile = new File(FileUtils.getPassDir(serialNumber),
				serialNumber + ALIPASS_SUFFIX);
		try {
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(
					alipassFile));
			try {
				// TreeMap iterates in key order, so logo.png, pass.json and signature are zipped
				// in that order.
				for (Map.Entry<String, File> entry : fileMap.entrySet()) {
					byte[] data = FileUtils.readBytes(entry.getValue());
					if (data == null) {
						return null;
					}
					zip.putNextEntry(new ZipEntry(entry.getKey()));
					zip.write(data);
					zip.closeEntry();
				}
			} finally {
				// Closing writes the end of the zip and also runs when an entry cannot be read.
				zip.close();
			}
		} catch (IOException e) {
			return null;
		}
		return alipassFile.getAbsolutePath();
	}

	/**
	 * @return the file as base64, or null if there is none or the result is already a failure
	 */
	public static String generateBase64String(String filePath, Result result) {
		// A failure earlier in the chain skips reading, so the caller keeps that failure and gets
		// no file content.
		if (filePath == null || !Result.SUCCESS.equals(result)) {
			return null;
		}
		byte[] data = FileUtils.readBytes(new File(filePath));
		if (data == null) {
			return null;
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
