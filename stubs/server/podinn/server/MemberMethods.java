// Stand-in backend: the member side of the hotel service (login, third-party login, register, SMS
// codes, passwords, cards, points, balance, vouchers, medals, contacts, messages, push registration),
// answered from members.json and what the app writes; bookings and orders are in OrderMethods.
package podinn.server;

import static podinn.server.HotelMethods.number;
import static podinn.server.HotelStock.find;
import static podinn.server.HotelStock.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers the member SOAP handlers on the server. Each handler runs under the shared LOCK, so
 * only one call at a time changes the loaded data. Handlers built with member() first look up the
 * member for the session's memberId and answer NO_POWER when there is none. Before registering,
 * number offsets under the known date keys in members and orders are rewritten as real dates
 * counted from today. Sent codes are kept in the data's codes object, keyed by mobile or e-mail. A
 * code can be reissued only after 60 seconds, and it is removed once it has been used.
 */
public final class MemberMethods {
	interface MemberMethod {
		String call(Session session, JsonObject member, Map<String, String> params) throws Exception;
	}

	static final String NO_POWER = "ex_无权限";
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	/** Held by every member and order method; never taken inside HotelStock, so no lock cycle. */
	static final Object LOCK = new Object();
	private static final Set<String> DAY_KEYS = new HashSet<String>(Arrays.asList("check_in_date", "check_out_date", "log_date"));
	private static final Set<String> TIME_KEYS = new HashSet<String>(Arrays.asList("Booked", "log_time", "PV_START_DATE",
			"PV_END_DATE", "HSPU_END_DATE", "PSM_CREATE_DATE"));
	private static final SecureRandom RANDOM = new SecureRandom();

	private MemberMethods() {
	}

	static void register(StandInServer server) {
		Data data = server.data;
		for (String key : new String[] { "members", "orders" }) {
			dates(data.get(key));
		}
		open(server, "Login", (s, p) -> login(data, s, p));
		open(server, "OtherLoginJudge", (s, p) -> {
			JsonObject m = bound(data, val(p, "way"), val(p, "user_id"));
			if (m == null) {
				return "NO";
			}
			signIn(s, m);
			return "ok";
		});
		open(server, "OtherLoginReg_2", (s, p) -> otherRegister(data, s, p));
		open(server, "MobileSendCode", (s, p) -> sendCode(data, p));
		open(server, "Register3_2", (s, p) -> register(data, p));
		open(server, "GetPassword", (s, p) -> getPassword(data, p));
		open(server, "LoginOut2", (s, p) -> {
			s.memberId = null;
			s.state.clear();
			return "OK";
		});
		member(server, "GetMemberEntry", (s, m, p) -> "<ArrayOfMemberModel.Member><MemberModel.Member>"
				+ leaves(m, "PM_NAME", "PM_EMAIL", "PM_MOBILE") + "</MemberModel.Member></ArrayOfMemberModel.Member>");
		member(server, "ChangePassword", (s, m, p) -> {
			if (!val(p, "oldPass").equals(str(m, "Password"))) {
				return "原密码错误";
			}
			if (val(p, "newPass").isEmpty()) {
				return "新密码不能为空";
			}
			if (!val(p, "newPass").equals(val(p, "newPass2"))) {
				return "两次输入的新密码不一致";
			}
			m.addProperty("Password", val(p, "newPass"));
			return "OK";
		});
		member(server, "GetLoginMemID", (s, m, p) -> str(m, "MemberID"));
		member(server, "LoadVoucher", (s, m, p) -> selectList(usableVouchers(m, OrderMethods.quote(data, s, m)), "PV_NO", "PV_TYPE"));
		member(server, "LoadSelfPrice", (s, m, p) -> selectList(usableSelfPrices(m), "HSPU_ID", "HSP_NAME"));
		member(server, "LoadCardsWithFenAndMoney", (s, m, p) -> cards(data, s, m, "json".equals(val(p, "dataType"))));
		member(server, "LoadCardFenAndMoney", (s, m, p) -> {
			JsonObject card = card(m, val(p, "cardNo"));
			return card == null ? "ex_会员卡不存在" : str(card, "Fen") + "|" + money(num(card, "Money"));
		});
		member(server, "CardUpdateJudge", (s, m, p) -> cardUpdateJudge(data, m, val(p, "cardNo")));
		member(server, "CardUpdateByFen", (s, m, p) -> cardUpdateByFen(data, m, val(p, "cardNo")));
		member(server, "GetAliPayOrder", (s, m, p) -> aliPayOrder(data, m, val(p, "type"), val(p, "xml")));
		member(server, "MyFenHistory", (s, m, p) -> fenHistory(m, val(p, "startDate"), val(p, "endDate")));
		member(server, "MyDepositHistory", (s, m, p) -> depositHistory(data, m));
		member(server, "MyMedal", (s, m, p) -> medals(data, m));
		member(server, "MyVoucher", (s, m, p) -> page(m.getAsJsonArray("Vouchers"), p, "VoucherList", "MemberModel.Voucher",
				"PV_NO", "PV_TYPE", "PV_USE_LIMIT", "PV_START_DATE", "PV_END_DATE", "PV_AVAILABLE", "PV_REMARK"));
		member(server, "MySelfPrice", (s, m, p) -> page(m.getAsJsonArray("SelfPrices"), p, "SelfPriceList",
				"MemberModel.HotelSelfPrice", "HSPU_ID", "HSPU_USER_ID", "HSPU_IS_USE", "HSPU_END_DATE", "HSP_NAME", "HSP_PRICE",
				"HSPU_LINK"));
		member(server, "GetCommonUser", (s, m, p) -> page(m.getAsJsonArray("Contacts"), p, "CommonUserList",
				"HotelBookModel.CommonUser", "MCU_ID", "MCU_USERNAME", "MCU_MOBILE", "MCU_EMAIL"));
		member(server, "AddCommonUser", (s, m, p) -> addContact(data, m, p));
		member(server, "UpdateCommonUser", (s, m, p) -> {
			JsonObject c = find(m.getAsJsonArray("Contacts"), "MCU_ID", val(p, "id"));
			if (c == null) {
				return "ex_联系人不存在";
			}
			String check = checkContact(p);
			if (check != null) {
				return check;
			}
			c.addProperty("MCU_USERNAME", val(p, "userName").trim());
			c.addProperty("MCU_MOBILE", val(p, "mobile").trim());
			c.addProperty("MCU_EMAIL", val(p, "email").trim());
			return "OK";
		});
		member(server, "DeleteCommonUser", (s, m, p) -> {
			JsonObject c = find(m.getAsJsonArray("Contacts"), "MCU_ID", val(p, "id"));
			if (c == null) {
				return "ex_联系人不存在";
			}
			m.getAsJsonArray("Contacts").remove(c);
			return "OK";
		});
		member(server, "MyMessage", (s, m, p) -> page(newestFirst(m.getAsJsonArray("Messages"), "PSM_CREATE_DATE"), p,
				"ArrayOfMessageModel.MyMessage", "MessageModel.MyMessage", "PSM_ID", "PSM_TITLE", "PSM_IS_XM", "PSM_CREATE_DATE"));
		member(server, "MyMessageDetail", (s, m, p) -> {
			JsonObject msg = find(m.getAsJsonArray("Messages"), "PSM_ID", val(p, "id"));
			if (msg == null) {
				return "ex_消息不存在";
			}
			msg.addProperty("PSM_IS_XM", "1");
			return "<html><head><meta charset=\"utf-8\"/></head><body><h3>" + StandInServer.escape(str(msg, "PSM_TITLE")) + "</h3><p>"
					+ str(msg, "PSM_CREATE_DATE").replace('T', ' ') + "</p>" + str(msg, "Body") + "</body></html>";
		});
		member(server, "hasNewMessage", (s, m, p) -> find(m.getAsJsonArray("Messages"), "PSM_IS_XM", "0") != null ? "1" : "0");
		server.post("/mob_push_deviceid_api/pushRecevice.php", form -> {
			synchronized (LOCK) {
				return push(data, form);
			}
		});
		OrderMethods.register(server);
	}

	/** The last code the server sent to the mobile number or e-mail (MobileSendCode, GetPassword), or null. */
	public static String sentCode(StandInServer server, String mobileOrEmail) {
		synchronized (LOCK) {
			JsonElement sent = server.data.get("codes").getAsJsonObject().get(mobileOrEmail);
			return sent == null ? null : str(sent.getAsJsonObject(), "code");
		}
	}

	static void open(StandInServer server, String name, StandInServer.SoapMethod method) {
		server.soap(name, (s, p) -> {
			synchronized (LOCK) {
				return method.call(s, p);
			}
		});
	}

	/** A method only for a signed-in member: ex_无权限 without one. */
	static void member(StandInServer server, String name, MemberMethod method) {
		open(server, name, (s, p) -> {
			JsonObject m = s == null || s.memberId == null ? null : member(server.data, s.memberId);
			return m == null ? NO_POWER : method.call(s, m, p);
		});
	}

	private static String login(Data data, Session s, Map<String, String> p) {
		String user = val(p, "userName").trim();
		String password = val(p, "password");
		if (user.isEmpty() || password.isEmpty()) {
			return "请输入用户名和密码";
		}
		JsonObject m = memberBy(data, "PM_MOBILE", user);
		if (m == null) {
			m = memberBy(data, "PM_EMAIL", user);
		}
		if (m == null) {
			for (JsonElement e : data.get("members").getAsJsonArray()) {
				if (card(e.getAsJsonObject(), user) != null) {
					m = e.getAsJsonObject();
				}
			}
		}
		if (m == null || !password.equals(str(m, "Password"))) {
			return "用户名或密码错误";
		}
		boolean travel = "1".equals(val(p, "IsTravel"));
		if (travel != "1".equals(str(m, "IsTravel"))) {
			return travel ? "该账号不是旅行社账号" : "旅行社账号请选择旅行社登录";
		}
		signIn(s, m);
		return "OK";
	}

	private static void signIn(Session s, JsonObject m) {
		s.state.clear();
		s.memberId = str(m, "MemberID");
	}

	private static String otherRegister(Data data, Session s, Map<String, String> p) {
		String way = val(p, "way");
		String userId = val(p, "user_id");
		String mobile = val(p, "mobile").trim();
		if (way.isEmpty() || userId.isEmpty()) {
			return "ex_缺少第三方账号";
		}
		if (!isMobile(mobile)) {
			return "ex_手机号码格式不正确";
		}
		if (!codeMatches(data, mobile, val(p, "mobileCode"))) {
			return "no";
		}
		JsonObject m = bound(data, way, userId);
		if (m == null) {
			m = memberBy(data, "PM_MOBILE", mobile);
			if (m == null) {
				m = newMember(data, "", mobile, val(p, "email").trim(), "", "");
			}
			JsonObject binding = new JsonObject();
			binding.addProperty("way", way);
			binding.addProperty("user_id", userId);
			m.getAsJsonArray("Bindings").add(binding);
		}
		data.get("codes").getAsJsonObject().remove(mobile);
		signIn(s, m);
		return "ok";
	}

	private static String sendCode(Data data, Map<String, String> p) {
		String mobile = val(p, "mobile").trim();
		if (!isMobile(mobile)) {
			return "手机号码格式不正确";
		}
		if ("1".equals(val(p, "isCheckMobile")) && memberBy(data, "PM_MOBILE", mobile) != null) {
			return "F";
		}
		if (sentLately(data, mobile)) {
			return "HAS";
		}
		issueCode(data, mobile);
		return "OK";
	}

	private static String register(Data data, Map<String, String> p) {
		String mobile = val(p, "mobile").trim();
		if (!isMobile(mobile)) {
			return "ex_手机号码格式不正确";
		}
		if (memberBy(data, "PM_MOBILE", mobile) != null) {
			return "ex_该手机号已注册";
		}
		if (!codeMatches(data, mobile, val(p, "mobileCode"))) {
			return "NO";
		}
		if (val(p, "password").isEmpty()) {
			return "ex_密码不能为空";
		}
		JsonObject m = newMember(data, val(p, "name").trim(), mobile, val(p, "email").trim(), val(p, "password"),
				val(p, "recommendMobile").trim());
		m.addProperty("RegType", val(p, "regType"));
		data.get("codes").getAsJsonObject().remove(mobile);
		return "OK";
	}

	private static String getPassword(Data data, Map<String, String> p) {
		boolean email = "email".equals(val(p, "ConfirmWay"));
		String to = val(p, "mobileOrEmail").trim();
		JsonObject m = to.isEmpty() ? null : memberBy(data, email ? "PM_EMAIL" : "PM_MOBILE", to);
		if (m == null) {
			return email ? "该邮箱未注册" : "该手机号未注册";
		}
		switch (val(p, "step")) {
		case "1":
			if (sentLately(data, to)) {
				return "验证码已发送，请60秒后再试";
			}
			issueCode(data, to);
			return "OK1";
		case "2":
			return codeMatches(data, to, val(p, "CheckCode")) ? "OK2" : "验证码错误";
		case "3":
			if (!codeMatches(data, to, val(p, "CheckCode"))) {
				return "验证码错误";
			}
			if (val(p, "password").isEmpty()) {
				return "新密码不能为空";
			}
			m.addProperty("Password", val(p, "password"));
			data.get("codes").getAsJsonObject().remove(to);
			return "OK3";
		default:
			return "ex_参数错误";
		}
	}

	private static boolean isMobile(String mobile) {
		return mobile.matches("1\\d{10}");
	}

	private static boolean sentLately(Data data, String to) {
		JsonElement sent = data.get("codes").getAsJsonObject().get(to);
		return sent != null && System.currentTimeMillis() - sent.getAsJsonObject().get("time").getAsLong() < 60000;
	}

	private static void issueCode(Data data, String to) {
		JsonObject sent = new JsonObject();
		sent.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
		sent.addProperty("time", System.currentTimeMillis());
		data.get("codes").getAsJsonObject().add(to, sent);
	}

	private static boolean codeMatches(Data data, String to, String code) {
		JsonElement sent = data.get("codes").getAsJsonObject().get(to);
		return sent != null && !code.isEmpty() && code.trim().equals(str(sent.getAsJsonObject(), "code"));
	}

	private static JsonObject newMember(Data data, String name, String mobile, String email, String password, String referrer) {
		JsonArray members = data.get("members").getAsJsonArray();
		JsonObject m = new JsonObject();
		m.addProperty("MemberID", nextId(members, "MemberID", 1972001));
		m.addProperty("PM_NAME", name);
		m.addProperty("PM_MOBILE", mobile);
		m.addProperty("PM_EMAIL", email);
		m.addProperty("Password", password);
		m.addProperty("CardPassword", "");
		m.addProperty("IsTravel", "0");
		m.addProperty("Referrer", referrer);
		for (String list : new String[] { "Bindings", "Cards", "Medals", "Vouchers", "SelfPrices", "Contacts", "Messages",
				"FenLogs", "DepositLogs" }) {
			m.add(list, new JsonArray());
		}
		JsonObject card = new JsonObject();
		card.addProperty("MC_NO", "16" + str(m, "MemberID").substring(1) + "0");
		card.addProperty("CardTypeID", "1");
		card.addProperty("Fen", 0);
		card.addProperty("Money", 0);
		m.getAsJsonArray("Cards").add(card);
		members.add(m);
		return m;
	}

	private static JsonObject bound(Data data, String way, String userId) {
		if (way.isEmpty() || userId.isEmpty()) {
			return null;
		}
		for (JsonElement e : data.get("members").getAsJsonArray()) {
			for (JsonElement b : e.getAsJsonObject().getAsJsonArray("Bindings")) {
				if (way.equals(str(b.getAsJsonObject(), "way")) && userId.equals(str(b.getAsJsonObject(), "user_id"))) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	// Cards, points, balance.

	private static String cards(Data data, Session s, JsonObject m, boolean json) {
		OrderMethods.Quote quote = json ? OrderMethods.quote(data, s, m) : null;
		JsonArray out = new JsonArray();
		StringBuilder xml = new StringBuilder("<ArrayOfCardWithP_M>");
		for (JsonObject card : cardsByUse(data, m)) {
			JsonObject type = cardType(data, str(card, "CardTypeID"));
			String code = str(type, "CardPriceCode");
			JsonObject c = new JsonObject();
			c.addProperty("MC_NO", str(card, "MC_NO"));
			c.addProperty("CardTypeID", str(card, "CardTypeID"));
			c.addProperty("CardTypeName", str(type, "CardTypeName"));
			int price = quote == null ? -1 : HotelStock.averagePrice(quote.room, code, quote.in, quote.out);
			c.addProperty("CardPriceName", price >= 0 ? str(type, "CardTypeName") + "-" + price + "元"
					: str(type, "CardTypeName").replace("布丁", "") + "-" + lowestPrice(data, code) + "元起");
			c.addProperty("CardPriceCode", code);
			c.addProperty("IsMoneyCard", str(type, "IsMoneyCard"));
			c.addProperty("Fen", str(card, "Fen"));
			c.addProperty("Money", money(num(card, "Money")));
			c.addProperty("CardDesc", str(type, "Desc"));
			out.add(c);
			xml.append("<CardWithP_M>").append(leaves(c, "MC_NO", "CardTypeID", "CardTypeName", "CardPriceName", "IsMoneyCard",
					"Fen", "Money", "CardDesc")).append("</CardWithP_M>");
		}
		return json ? out.toString() : xml.append("</ArrayOfCardWithP_M>").toString();
	}

	/** The member's cards, stored-value ones first. */
	static List<JsonObject> cardsByUse(Data data, JsonObject m) {
		List<JsonObject> cards = new ArrayList<JsonObject>();
		List<JsonObject> others = new ArrayList<JsonObject>();
		for (JsonElement e : m.getAsJsonArray("Cards")) {
			JsonObject card = e.getAsJsonObject();
			(isMoneyCard(data, card) ? cards : others).add(card);
		}
		cards.addAll(others);
		return cards;
	}

	static boolean isMoneyCard(Data data, JsonObject card) {
		return card != null && "1".equals(str(cardType(data, str(card, "CardTypeID")), "IsMoneyCard"));
	}

	/** The price codes of the member's cards, stored-value cards first. */
	static List<String> codes(Data data, JsonObject m) {
		List<String> codes = new ArrayList<String>();
		for (JsonObject card : cardsByUse(data, m)) {
			String code = str(cardType(data, str(card, "CardTypeID")), "CardPriceCode");
			if (!code.isEmpty() && !codes.contains(code)) {
				codes.add(code);
			}
		}
		return codes;
	}

	private static int lowestPrice(Data data, String code) {
		int low = -1;
		for (JsonElement h : data.get("hotels").getAsJsonArray()) {
			for (JsonElement r : h.getAsJsonObject().getAsJsonArray("Rooms")) {
				JsonElement price = r.getAsJsonObject().getAsJsonObject("Prices").get(code);
				if (price != null && (low < 0 || price.getAsInt() < low)) {
					low = price.getAsInt();
				}
			}
		}
		return Math.max(low, 0);
	}

	private static String cardUpdateJudge(Data data, JsonObject m, String cardNo) {
		JsonObject card = card(m, cardNo);
		if (card == null) {
			return "ex_会员卡不存在";
		}
		JsonObject type = cardType(data, str(card, "CardTypeID"));
		JsonObject to = cardType(data, str(type, "ToCardType"));
		JsonObject shown = to == null ? type : to;
		StringBuilder xml = new StringBuilder("<CardUpdateInfo>");
		xml.append(leaf("CardNo", str(card, "MC_NO"))).append(leaf("CardType", str(card, "CardTypeID")));
		xml.append(leaf("ToCardType", to == null ? "" : str(to, "CardTypeID")));
		xml.append(leaf("NeedFen", to == null ? "" : str(type, "NeedFen")));
		xml.append(leaf("NeedMoney", to == null ? "" : str(type, "NeedMoney")));
		xml.append(leaf("FenTitle", to == null ? "" : str(type, "NeedFen") + "积分升级为" + str(to, "CardTypeName")));
		xml.append(leaf("MoneyTitle", to == null ? "" : str(to, "CardTypeName") + "升级"));
		xml.append(leaf("CanUpdateFen", String.valueOf(to != null && num(card, "Fen") >= num(type, "NeedFen"))));
		xml.append(leaf("CanUpdateBuy", String.valueOf(to != null && num(type, "NeedMoney") > 0)));
		xml.append("<CardTypeInfo>");
		xml.append(leaf("CARD_DESC", str(shown, "Desc"))).append(leaf("CARD_FEN_PENCENT", str(shown, "FenPercent")));
		xml.append(leaf("CARD_IS_MONEY_CARD", str(shown, "IsMoneyCard"))).append(leaf("CARD_ORDER", str(shown, "Order")));
		xml.append(leaf("CARD_PRICE_DESC", str(type, "PriceDesc"))).append(leaf("CARD_PRICE_TYPE", str(shown, "CardPriceCode")));
		xml.append(leaf("CARD_TYPE_ID", str(shown, "CardTypeID"))).append(leaf("CARD_TYPE_NAME", str(shown, "CardTypeName")));
		return xml.append("</CardTypeInfo></CardUpdateInfo>").toString();
	}

	private static String cardUpdateByFen(Data data, JsonObject m, String cardNo) {
		JsonObject card = card(m, cardNo);
		if (card == null) {
			return "ex_会员卡不存在";
		}
		JsonObject type = cardType(data, str(card, "CardTypeID"));
		JsonObject to = cardType(data, str(type, "ToCardType"));
		if (to == null) {
			return "该卡已是最高等级";
		}
		int need = (int) num(type, "NeedFen");
		if (num(card, "Fen") < need) {
			return "积分不足";
		}
		card.addProperty("Fen", (int) num(card, "Fen") - need);
		card.addProperty("CardTypeID", str(to, "CardTypeID"));
		log(m, "FenLogs", card, "score", String.valueOf(-need), "积分升级为" + str(to, "CardTypeName"));
		return "OK";
	}

	private static String aliPayOrder(Data data, JsonObject m, String type, String xml) {
		JsonObject card = card(m, tag(xml, "cardNo"));
		if (card == null) {
			return "ex_会员卡不存在";
		}
		JsonObject pay = new JsonObject();
		pay.addProperty("Type", type);
		pay.addProperty("MemberID", str(m, "MemberID"));
		pay.addProperty("cardNo", str(card, "MC_NO"));
		pay.addProperty("Status", "0");
		if ("LECHONG".equals(type)) {
			if (!isMoneyCard(data, card)) {
				return "ex_该卡不是储值卡";
			}
			double amount;
			try {
				amount = Double.parseDouble(tag(xml, "orderMoney"));
			} catch (NumberFormatException e) {
				amount = 0;
			}
			if (amount <= 0) {
				return "ex_充值金额不正确";
			}
			pay.addProperty("Amount", amount);
		} else if ("UPCARD".equals(type)) {
			JsonObject cardType = cardType(data, str(card, "CardTypeID"));
			if (cardType(data, str(cardType, "ToCardType")) == null || num(cardType, "NeedMoney") <= 0) {
				return "ex_该卡不能升级";
			}
			pay.addProperty("Amount", num(cardType, "NeedMoney"));
			pay.addProperty("ToCardType", str(cardType, "ToCardType"));
		} else {
			return "ex_未知的支付类型";
		}
		pay.addProperty("id", OrderMethods.serial(data));
		data.get("payments").getAsJsonArray().add(pay);
		return "OK" + str(pay, "id");
	}

	private static String fenHistory(JsonObject m, String start, String end) {
		long total = 0;
		for (JsonElement card : m.getAsJsonArray("Cards")) {
			total += (long) num(card.getAsJsonObject(), "Fen");
		}
		StringBuilder xml = new StringBuilder("<ArrayOfCardScoreLog>");
		for (JsonElement e : newestFirst(m.getAsJsonArray("FenLogs"), "log_time")) {
			String day = str(e.getAsJsonObject(), "log_date");
			if ((start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
				xml.append("<CardScoreLog>").append(leaves(e.getAsJsonObject(), "card_no", "card_type_id", "log_date", "log_time",
						"score", "operator_id", "note")).append("</CardScoreLog>");
			}
		}
		return total + "|" + xml.append("</ArrayOfCardScoreLog>");
	}

	private static String depositHistory(Data data, JsonObject m) {
		double balance = 0;
		for (JsonObject card : cardsByUse(data, m)) {
			if (isMoneyCard(data, card)) {
				balance += num(card, "Money");
			}
		}
		StringBuilder xml = new StringBuilder("<ArrayOfCardDepositLog>");
		for (JsonElement e : newestFirst(m.getAsJsonArray("DepositLogs"), "log_time")) {
			xml.append("<CardDepositLog>").append(leaves(e.getAsJsonObject(), "card_no", "card_type_id", "log_date", "log_time",
					"deposit_money", "operator_id", "note")).append("</CardDepositLog>");
		}
		return money(balance) + "|" + xml.append("</ArrayOfCardDepositLog>");
	}

	/** Adds a point or balance movement of the card, dated now. */
	static void log(JsonObject m, String list, JsonObject card, String key, String value, String note) {
		JsonObject log = new JsonObject();
		log.addProperty("card_no", str(card, "MC_NO"));
		log.addProperty("card_type_id", str(card, "CardTypeID"));
		log.addProperty("log_date", LocalDate.now().format(DAY));
		log.addProperty("log_time", LocalDateTime.now().withNano(0).format(TIME));
		log.addProperty(key, value);
		log.addProperty("operator_id", "mobile");
		log.addProperty("note", note);
		m.getAsJsonArray(list).add(log);
	}

	private static String medals(Data data, JsonObject m) {
		StringBuilder xml = new StringBuilder("<MedalInfo><Medals>");
		for (JsonElement e : data.get("medals").getAsJsonArray()) {
			xml.append("<Medal>").append(leaves(e.getAsJsonObject(), "SM_NO", "SM_TITLE", "SM_DESC", "SM_PIC_PATH", "SM_PIC_PATH2"))
					.append("</Medal>");
		}
		xml.append("</Medals><Owned>");
		for (JsonElement e : m.getAsJsonArray("Medals")) {
			xml.append(leaf("string", e.getAsString()));
		}
		return xml.append("</Owned></MedalInfo>").toString();
	}

	// Coupons and privilege vouchers.

	/** The member's coupons usable now, and for the pending booking when there is one. */
	static List<JsonObject> usableVouchers(JsonObject m, OrderMethods.Quote quote) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (quote != null && "1".equals(str(quote.room, "HRT_IS_NOT_VOUCHER"))) {
			return out;
		}
		String now = LocalDateTime.now().format(TIME);
		for (JsonElement e : m.getAsJsonArray("Vouchers")) {
			JsonObject v = e.getAsJsonObject();
			if (str(v, "PV_AVAILABLE").isEmpty() && str(v, "PV_START_DATE").compareTo(now) <= 0
					&& str(v, "PV_END_DATE").compareTo(now) >= 0 && (quote == null || quote.total >= num(v, "MinFee"))) {
				out.add(v);
			}
		}
		return out;
	}

	/** The member's privilege vouchers not used and not expired. */
	static List<JsonObject> usableSelfPrices(JsonObject m) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		String now = LocalDateTime.now().format(TIME);
		for (JsonElement e : m.getAsJsonArray("SelfPrices")) {
			JsonObject v = e.getAsJsonObject();
			if ((str(v, "HSPU_IS_USE").isEmpty() || "0".equals(str(v, "HSPU_IS_USE"))) && str(v, "HSPU_END_DATE").compareTo(now) >= 0) {
				out.add(v);
			}
		}
		return out;
	}

	private static String selectList(List<JsonObject> items, String noKey, String textKey) {
		StringBuilder xml = new StringBuilder("<ArrayOfSelectListItem>");
		for (JsonObject v : items) {
			xml.append("<SelectListItem>").append(leaf("Selected", "false")).append(leaf("Text", str(v, textKey)))
					.append(leaf("Value", str(v, noKey) + "_" + str(v, "Type"))).append("</SelectListItem>");
		}
		return xml.append("</ArrayOfSelectListItem>").toString();
	}

	// Contacts.

	private static String addContact(Data data, JsonObject m, Map<String, String> p) {
		String check = checkContact(p);
		if (check != null) {
			return check;
		}
		JsonArray contacts = m.getAsJsonArray("Contacts");
		for (JsonElement e : contacts) {
			if (str(e.getAsJsonObject(), "MCU_USERNAME").equals(val(p, "userName").trim())
					&& str(e.getAsJsonObject(), "MCU_MOBILE").equals(val(p, "mobile").trim())) {
				return "OK";
			}
		}
		JsonArray all = new JsonArray();
		for (JsonElement e : data.get("members").getAsJsonArray()) {
			all.addAll(e.getAsJsonObject().getAsJsonArray("Contacts"));
		}
		JsonObject c = new JsonObject();
		c.addProperty("MCU_ID", nextId(all, "MCU_ID", 701));
		c.addProperty("MCU_USERNAME", val(p, "userName").trim());
		c.addProperty("MCU_MOBILE", val(p, "mobile").trim());
		c.addProperty("MCU_EMAIL", val(p, "email").trim());
		contacts.add(c);
		return "OK";
	}

	private static String checkContact(Map<String, String> p) {
		if (val(p, "userName").trim().isEmpty()) {
			return "ex_请填写入住人姓名";
		}
		if (!val(p, "mobile").trim().isEmpty() && !isMobile(val(p, "mobile").trim())) {
			return "ex_手机号码格式不正确";
		}
		return null;
	}

	// Push (plain POST, JSON reply).

	private static String push(Data data, Map<String, String> form) {
		JsonObject reply = new JsonObject();
		String device = form.containsKey("udid") && !form.get("udid").isEmpty() ? form.get("udid") : form.getOrDefault("macid", "");
		if (device.isEmpty()) {
			reply.addProperty("result", "0");
			reply.addProperty("message", "缺少设备号");
			return reply.toString();
		}
		JsonObject d = new JsonObject();
		for (Map.Entry<String, String> e : form.entrySet()) {
			d.addProperty(e.getKey(), e.getValue());
		}
		data.get("devices").getAsJsonObject().add(device, d);
		reply.addProperty("result", "1");
		reply.addProperty("message", "2".equals(form.get("isRecevice")) ? "已关闭推送" : "已开启推送");
		return reply.toString();
	}

	// Data helpers.

	static JsonObject member(Data data, String id) {
		return memberBy(data, "MemberID", id);
	}

	static JsonObject memberBy(Data data, String key, String value) {
		for (JsonElement e : data.get("members").getAsJsonArray()) {
			if (!value.isEmpty() && value.equalsIgnoreCase(str(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonObject card(JsonObject m, String cardNo) {
		return find(m.getAsJsonArray("Cards"), "MC_NO", cardNo);
	}

	static JsonObject cardType(Data data, String typeId) {
		return find(data.get("cardTypes").getAsJsonArray(), "CardTypeID", typeId);
	}

	static String nextId(JsonArray list, String key, long first) {
		long max = first - 1;
		for (JsonElement e : list) {
			try {
				max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
			} catch (NumberFormatException ignored) {
				// ids that aren't numbers don't count
			}
		}
		return String.valueOf(max + 1);
	}

	static List<JsonElement> newestFirst(JsonArray list, String dateKey) {
		List<JsonElement> out = new ArrayList<JsonElement>();
		list.forEach(out::add);
		out.sort((a, b) -> str(b.getAsJsonObject(), dateKey).compareTo(str(a.getAsJsonObject(), dateKey)));
		return out;
	}

	/** One page (pageIndex from 1, pageSize) of the list, with the total as Count. */
	static String page(Iterable<JsonElement> list, Map<String, String> p, String root, String record, String... keys) {
		int index = Math.max(1, number(p.get("pageIndex"), 1));
		int size = Math.max(1, number(p.get("pageSize"), 10));
		StringBuilder xml = new StringBuilder();
		int count = 0;
		for (JsonElement e : list) {
			if (count >= (index - 1) * size && count < index * size) {
				xml.append('<').append(record).append('>').append(leaves(e.getAsJsonObject(), keys)).append("</").append(record).append('>');
			}
			count++;
		}
		return "<" + root + ">" + leaf("Count", String.valueOf(count)) + xml + "</" + root + ">";
	}

	static String val(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v;
	}

	static double num(JsonObject o, String key) {
		try {
			return Double.parseDouble(str(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1).trim() : "";
	}

	static String leaf(String tag, String value) {
		return "<" + tag + ">" + StandInServer.escape(value) + "</" + tag + ">";
	}

	static String leaves(JsonObject o, String... keys) {
		StringBuilder sb = new StringBuilder();
		for (String k : keys) {
			sb.append(leaf(k, str(o, k)));
		}
		return sb.toString();
	}

	/** Turns day offsets (numbers) under the date keys into dates counted from today. */
	private static void dates(JsonElement e) {
		if (e == null) {
			return;
		}
		if (e.isJsonArray()) {
			e.getAsJsonArray().forEach(MemberMethods::dates);
		} else if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
				JsonElement v = f.getValue();
				if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()
						&& (DAY_KEYS.contains(f.getKey()) || TIME_KEYS.contains(f.getKey()))) {
					LocalDate day = LocalDate.now().plusDays(v.getAsLong());
					f.setValue(new JsonPrimitive(DAY_KEYS.contains(f.getKey()) ? day.format(DAY)
							: (f.getKey().endsWith("END_DATE") ? day.atTime(23, 59, 59) : day.atTime(10, 0)).format(TIME)));
				} else {
					dates(v);
				}
			}
		}
	}
}
