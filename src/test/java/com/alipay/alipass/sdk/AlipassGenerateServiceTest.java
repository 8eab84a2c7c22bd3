/*
 * Robolectric tests of the pass SDK as the demo helpers drive it: generating a signed pass archive
 * from a hotel order, refusing invalid input, serialising maps to JSON and handing a pass to the
 * wallet app. order() and routes() build the single order and route that the generation tests feed
 * through BoardingPassDataHelper and GenerateAlipassService. The first test then unzips the
 * written file, checks pass.json field by field and verifies the signature with the keystore named
 * in the bundled properties. The jump test installs wallet packages of rising version code into
 * the shadow package manager and reads back the intent the activity would start.
 */
package com.alipay.alipass.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alipay.alipass.sdk.enums.PassType;
import com.alipay.alipass.sdk.enums.PicName;
import com.alipay.alipass.sdk.enums.Result;
import com.alipay.alipass.sdk.jsonmodel.AlipassModel;
import com.alipay.alipass.sdk.jsonmodel.PlatformModel;
import com.alipay.alipass.sdk.jsonmodel.ResponseModel;
import com.alipay.alipass.sdk.service.impl.AlipassGenerateServiceImpl;
import com.alipay.alipass.sdk.utils.JsonUtils;
import com.alipay.alipass.sdk.utils.PropertyUtils;
import com.alipay.alipassdemo.core.helper.BoardingPassDataHelper;
import com.alipay.alipassdemo.core.service.GenerateAlipassService;
import com.alipay.alipassdemo.core.service.JumpToAlipayService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilerex.podinn.bean.OrderManagerDetaileBean;
import com.prilerex.podinn.bean.RouteBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlipassGenerateServiceTest {

	/**
	 * Application handed to the generator; the jump test also shadows its package manager to
	 * install wallet packages.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The order id names the written file, and the hotel name, phone and check-in date reappear in
	 * pass.json, as the first test asserts.
	 */
	private OrderManagerDetaileBean order() {
		OrderManagerDetaileBean order = new OrderManagerDetaileBean();
		order.setRoom_order_id("20261201001");
		order.setCheck_in_date("2026-12-01");
		order.setCheck_out_date("2026-12-03");
		order.setHotelName("西湖店");
		order.setHotelPhone("0571-88888888");
		order.setRoom_quantity("1");
		return order;
	}

	/**
	 * A single route; its detail is expected as the first back field of the pass.
	 */
	private ArrayList<RouteBean> routes() {
		RouteBean route = new RouteBean();
		route.setTitle("地铁");
		route.setDetail("1号线龙翔桥站");
		ArrayList<RouteBean> routes = new ArrayList<RouteBean>();
		routes.add(route);
		return routes;
	}

	@Test
	public void generateAlipassWritesSignedPassOfTheOrder() throws Exception {
		// The file is named after the order id and sits in an AlipassDemo directory, so the suffix
		// check pins both.
		String path = GenerateAlipassService.generateAlipass(app, PassType.boardingPass, routes(), order());
		assertTrue(path.endsWith("/AlipassDemo/20261201001.alipass"));

		// TreeMap keeps entry names sorted, so keySet().toString() gives a fixed order whatever
		// order the archive stores them in.
		TreeMap<String, byte[]> entries = new TreeMap<String, byte[]>();
		ZipInputStream zip = new ZipInputStream(new FileInputStream(path));
		for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the current entry, which ends this loop before the
			// next getNextEntry.
			for (int n; (n = zip.read(buf)) > 0;) {
				data.write(buf, 0, n);
			}
			entries.put(e.getName(), data.toByteArray());
		}
		zip.close();
		// Exactly these three entries; an extra or missing file fails here.
		assertEquals("[logo.png, pass.json, signature]", entries.keySet().toString());

		JsonObject pass = JsonParser.parseString(new String(entries.get("pass.json"), "UTF-8")).getAsJsonObject();
		JsonObject voucher = pass.getAsJsonObject("evoucherInfo");
		assertEquals("boardingPass", voucher.get("type").getAsString());
		// The start date is the check-in day with a fixed time of 12:00:00 appended.
		assertEquals("2026-12-01 12:00:00", voucher.get("startDate").getAsString());
		JsonObject einfo = voucher.getAsJsonObject("einfo");
		assertEquals("西湖店", einfo.get("logoText").getAsString());
		// The first secondary field carries the order id.
		assertEquals("20261201001", einfo.getAsJsonArray("secondaryFields").get(0).getAsJsonObject().get("value").getAsString());
		assertEquals("1号线龙翔桥站", einfo.getAsJsonArray("backFields").get(0).getAsJsonObject().get("value").getAsString());
		assertEquals("0571-88888888", pass.getAsJsonObject("merchant").get("merTel").getAsString());
		// the blank platform is filled from the bundled config
		assertEquals("com.prilerex.podinn", pass.getAsJsonObject("platform").get("channelID").getAsString());

		// The verifying key comes from the same properties the SDK reads: the keystore resource,
		// its password and the key alias.
		Properties prop = PropertyUtils.getInstance(null).getProp();
		char[] password = prop.getProperty("alipass.keystore.password").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(getClass().getResourceAsStream(prop.getProperty("alipass.keystore")), password);
		Signature verifier = Signature.getInstance("SHA256withRSA");
		verifier.initVerify(keyStore.getCertificate(prop.getProperty("alipass.key.alias")));
		// The signature covers logo.png followed by pass.json; feeding the bytes in another order
		// would make verify return false.
		verifier.update(entries.get("logo.png"));
		verifier.update(entries.get("pass.json"));
		assertTrue(verifier.verify(entries.get("signature")));
	}

	@Test
	public void generatePassReportsTheFirstInvalidPart() throws Exception {
		// Unlike the file-writing path, this calls the service directly and inspects the
		// ResponseModel.
		AlipassGenerateServiceImpl service = AlipassGenerateServiceImpl.getInstance(null);
		// A null request is refused with REQDATA_NOT_EXIST before any field is looked at.
		assertEquals(Result.REQDATA_NOT_EXIST, service.generatePass(null).getResult());
		AlipassModel m = model();
		// Only the merchant is removed from an otherwise complete model, so the result names that
		// missing essential part.
		m.setMerchant(null);
		ResponseModel response = service.generatePass(m);
		assertEquals(Result.ESSENTIAL_FIELDS_NOT_EXIST, response.getResult());
		// On failure no pass is attached to the response.
		assertNull(response.getAlipass());
	}

	@Test
	public void mapsAndListsAreWrittenAsValidJson() {
		LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
		// Quotes and a trailing backslash must come out escaped; otherwise parsing fails or the
		// read-back value differs.
		map.put("merName", "\"西湖\"店\\");
		// The null list element is dropped, so the parsed array has one element.
		map.put("list", Arrays.asList(Collections.singletonMap("a", "1"), null));
		// A key whose value is null is left out of the output altogether.
		map.put("none", null);
		JsonObject json = JsonParser.parseString(JsonUtils.stringify(map)).getAsJsonObject();
		assertEquals("\"西湖\"店\\", json.get("merName").getAsString());
		assertEquals(1, json.getAsJsonArray("list").size());
		assertFalse(json.has("none"));
	}

	private AlipassModel model() throws Exception {
		// An empty temporary file is enough for the logo here, since the test only checks
		// validation results.
		File logo = File.createTempFile("logo", ".png");
		HashMap<PicName, File> pics = new HashMap<PicName, File>();
		pics.put(PicName.logo, logo);
		return BoardingPassDataHelper.warpData(new AlipassModel(), pics, new PlatformModel(), "T1", routes(), order());
	}

	@Test
	public void jumpToAlipayNeedsARecentWallet() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The path is passed through unchanged into the query of the launched URI.
		String path = "/sdcard/AlipassDemo/1.alipass";
		assertEquals(Result.ALIPAY_APP_NEED_UPGRADE,
				JumpToAlipayService.jumpToAlipay(activity, path, PassType.boardingPass).getResult());
		PackageInfo wallet = new PackageInfo();
		wallet.packageName = "com.eg.android.AlipayGphone";
		wallet.versionCode = 47;
		shadowOf(app.getPackageManager()).installPackage(wallet);
		assertEquals(Result.ALIPAY_APP_NEED_UPGRADE,
				JumpToAlipayService.jumpToAlipay(activity, path, PassType.boardingPass).getResult());
		// A refused jump starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		wallet.versionCode = 48;
		// Installing again replaces the earlier package info with the raised version code.
		shadowOf(app.getPackageManager()).installPackage(wallet);
		assertEquals(Result.SUCCESS, JumpToAlipayService.jumpToAlipay(activity, path, PassType.boardingPass).getResult());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The launched URI uses the alipays scheme and carries the pass path and the calling app's
		// package as sourceId.
		assertEquals("alipays", intent.getData().getScheme());
		assertEquals(path, intent.getData().getQueryParameter("path"));
		assertEquals(app.getPackageName(), intent.getData().getQueryParameter("sourceId"));
	}
}
