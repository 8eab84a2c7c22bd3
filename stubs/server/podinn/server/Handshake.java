// Stand-in backend: the service handshake of the hotel service (GetSecurityKey, WebServiceLogin,
// GetServiceTime) and the decryption that mirrors the app's webservice.AESUtil (AES/ECB/PKCS5Padding,
// key = MD5 of the session's security key, Base64 text).
package podinn.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Handshake {
	/** The service account the app signs the session in with (WebServiceLogin.webServiceLogin). */
	static final String SERVICE_USER = "mobile_new";
	static final String SERVICE_PASSWORD = "YOUR_SERVICE_PASSWORD";

	private static final SecureRandom RANDOM = new SecureRandom();

	private Handshake() {
	}

	static void register(StandInServer server) {
		server.soap("GetSecurityKey", (session, p) -> {
			byte[] bytes = new byte[8];
			RANDOM.nextBytes(bytes);
			StringBuilder key = new StringBuilder();
			for (byte b : bytes) {
				key.append(String.format("%02x", b & 0xff));
			}
			session.securityKey = key.toString();
			session.authorised = false;
			return session.securityKey;
		});
		server.soap("WebServiceLogin", (session, p) -> {
			String user = decryptStrict(session, p.get("userName"));
			String password = decryptStrict(session, p.get("password"));
			if (!SERVICE_USER.equals(user) || !SERVICE_PASSWORD.equals(password)) {
				session.authorised = false;
				return "ex_服务验证失败";
			}
			session.authorised = true;
			return "OK";
		});
		server.soap("GetServiceTime", (session, p) -> String.valueOf(System.currentTimeMillis() / 1000));
	}

	/** The value decrypted with the session's key, or the value itself when it isn't encrypted so. */
	public static String decrypt(Session s, String value) {
		String plain = decryptStrict(s, value);
		return plain == null ? value : plain;
	}

	private static String decryptStrict(Session s, String value) {
		if (s == null || s.securityKey == null || value == null) {
			return null;
		}
		try {
			byte[] raw = MessageDigest.getInstance("MD5").digest(s.securityKey.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(raw, "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
