// Stand-in for the hotel service's backend (the real one can't be had): a small HTTP server on
// 127.0.0.1:80 answering the SOAP 1.1 calls to /wapService.asmx and the plain form POSTs, computed
// from the data files beside it and what the app writes. Started in-process by the tests and the start.
package podinn.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class StandInServer {
	public interface SoapMethod {
		String call(Session session, Map<String, String> params) throws Exception;
	}

	public interface PostHandler {
		String post(Map<String, String> form) throws Exception;
	}

	public static final String COOKIE = "ASP.NET_SessionId";
	private static StandInServer instance;

	public final Data data = new Data();
	private final Map<String, SoapMethod> soapMethods = new HashMap<String, SoapMethod>();
	private final Map<String, PostHandler> posts = new HashMap<String, PostHandler>();
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private HttpServer http;

	/** Starts the server once per JVM and returns it; later calls return the running one. */
	public static synchronized StandInServer start() throws IOException {
		if (instance == null) {
			StandInServer server = new StandInServer();
			server.register();
			server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			server.http.createContext("/", server::handle);
			server.http.start();
			instance = server;
		}
		return instance;
	}

	public static StandInServer get() {
		return instance;
	}

	/** Answers the method with the handler from now on; returns the one it replaces. */
	public SoapMethod soap(String method, SoapMethod handler) {
		return soapMethods.put(method, handler);
	}

	public void post(String path, PostHandler handler) {
		posts.put(path, handler);
	}

	public Session session(String id) {
		return sessions.get(id);
	}

	private void register() {
		Handshake.register(this);
		HotelMethods.register(this);
		MemberMethods.register(this);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath();
			if (path.endsWith(".asmx")) {
				soap(ex, body);
			} else {
				PostHandler handler = posts.get(path);
				if (handler == null) {
					reply(ex, 404, "text/plain", "not found");
				} else {
					reply(ex, 200, "text/plain; charset=utf-8", handler.post(form(new String(body, StandardCharsets.UTF_8))));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private void soap(HttpExchange ex, byte[] body) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
		Element bodyEl = (Element) doc.getElementsByTagNameNS("*", "Body").item(0);
		Element call = firstElement(bodyEl);
		String method = call.getLocalName();
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element p = (Element) n;
				boolean isNull = "true".equals(p.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "null"));
				params.put(p.getLocalName(), isNull ? null : p.getTextContent());
			}
		}
		Session session = sessionOf(ex, method);
		SoapMethod handler = soapMethods.get(method);
		String result;
		if (handler == null) {
			System.out.println("stand-in: unknown SOAP method " + method + " " + params.keySet());
			result = "ex_未知方法" + method;
		} else {
			result = handler.call(session, params);
		}
		if (result == null || result.isEmpty()) {
			result = "ex_无数据";
		}
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
				+ escape(result) + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
		if (session != null) {
			ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session.id + "; path=/; HttpOnly");
		}
		reply(ex, 200, "text/xml; charset=utf-8", xml);
	}

	/** The cookie's session; a new one for a call without it, except the stateless GetServiceTime. */
	private Session sessionOf(HttpExchange ex, String method) {
		String cookies = ex.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String c : cookies.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) {
					return sessions.get(kv[1]);
				}
			}
		}
		if ("GetServiceTime".equals(method)) {
			return null;
		}
		Session s = new Session(UUID.randomUUID().toString().replace("-", ""));
		sessions.put(s.id, s);
		return s;
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no method element");
	}

	public static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static Map<String, String> form(String body) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return form;
	}

	private static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] out = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static InputStream resource(String name) {
		return StandInServer.class.getResourceAsStream(name);
	}
}
