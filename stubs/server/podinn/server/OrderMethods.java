// Stand-in backend: bookings and orders of the hotel service. The pending booking is kept per
// session (InitOrder, card price code, coupon or privilege voucher), priced night by night from the
// room rates through HotelStock, stored as an order of the member on commit, then listed, shown,
// cancelled and paid (by stored-value card only: Alipay payments stay unpaid).
package podinn.server;

import static podinn.server.HotelStock.find;
import static podinn.server.HotelStock.str;
import static podinn.server.MemberMethods.card;
import static podinn.server.MemberMethods.cardType;
import static podinn.server.MemberMethods.isMoneyCard;
import static podinn.server.MemberMethods.leaf;
import static podinn.server.MemberMethods.leaves;
import static podinn.server.MemberMethods.money;
import static podinn.server.MemberMethods.num;
import static podinn.server.MemberMethods.val;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The session state holds the pending booking and the id of the order to pay. InitOrder sets the
 * pending booking, and the price-code, voucher and privilege-voucher calls extend it. A save or
 * InitOrderByOrderID sets the id of the order to pay. quote() reprices the pending booking on
 * every call from the member's cards, and falls back to the USER code when no card code prices the
 * stay. Saving reserves stock through HotelStock before storing. store() then clears the pending
 * booking and marks the new order as the one GetOrderEntry and PayOrderByCard act on. Cancelling
 * releases the matching kind of stock and frees any voucher.
 */
public final class OrderMethods {
	private static final String PENDING = "pendingOrder";
	private static final String PAY_ORDER = "payOrder";
	private static final List<String> PAY_WAYS = Arrays.asList("0", "2", "3", "21", "31");

	/** The pending booking priced for the member. */
	static final class Quote {
		JsonObject pending;
		JsonObject hotel;
		JsonObject room;
		LocalDate in;
		LocalDate out;
		int count;
		String code;
		JsonObject card;
		List<Integer> prices;
		int total;
		int fullFee;
		double voucherMoney;
	}

	private OrderMethods() {
	}

	static void register(StandInServer server) {
		Data data = server.data;
		MemberMethods.member(server, "InitOrder", (s, m, p) -> initOrder(s, p));
		MemberMethods.member(server, "GetOrderEntryWithVandS", (s, m, p) -> entry(data, s, m));
		MemberMethods.member(server, "SetOrderPriceCode", (s, m, p) -> {
			String code = Handshake.decrypt(s, val(p, "code"));
			if (quote(data, s, m) == null) {
				return "ex_订单已失效，请重新预订";
			}
			if (!MemberMethods.codes(data, m).contains(code)) {
				return "ex_该会员卡不可用";
			}
			((JsonObject) s.state.get(PENDING)).addProperty("PriceCode", code);
			return entry(data, s, m);
		});
		MemberMethods.member(server, "setVoucher", (s, m, p) -> setVoucher(data, s, m, p));
		MemberMethods.member(server, "setSelfPrice", (s, m, p) -> setSelfPrice(data, s, m, p));
		MemberMethods.member(server, "SaveOrder", (s, m, p) -> saveOrder(data, s, m, val(p, "payWay")));
		MemberMethods.member(server, "SaveOrder5", (s, m, p) -> saveNightOrder(data, s, m, p));
		MemberMethods.member(server, "SaveOrder7", (s, m, p) -> saveHourOrder(data, s, m, p));
		MemberMethods.open(server, "GetOrderDetail", (s, p) -> {
			String mobile = val(p, "mobile").trim();
			if (s.memberId == null && mobile.isEmpty()) {
				return MemberMethods.NO_POWER;
			}
			JsonObject o = find(orders(data), "room_order_id", Handshake.decrypt(s, val(p, "orderID")).trim());
			if (o == null || !(str(o, "MemberID").equals(s.memberId) || mobile.equals(str(o, "mobile")))) {
				return "ex_订单不存在";
			}
			return "<ArrayOfGetOrderDetailRsp><GetOrderDetailRsp>" + leaf("room_order_id", str(o, "room_order_id"))
					+ leaf("total_price", money(num(o, "TotalFee") - num(o, "VoucherMoney"))) + leaf("deposit", money(num(o, "deposit")))
					+ leaf("order_status_code", str(o, "order_status_code")) + leaf("order_status", status(o))
					+ leaf("payment_mode_id_code", str(o, "payment_mode_id_code")) + leaf("payment_mode_id", payName(o))
					+ leaves(o, "room_type_name", "room_quantity", "check_in_date", "check_out_date", "booker_name", "mobile",
							"HotelName", "HotelAddress", "NC_CODE")
					+ "</GetOrderDetailRsp></ArrayOfGetOrderDetailRsp>";
		});
		MemberMethods.member(server, "InitOrderByOrderID", (s, m, p) -> {
			JsonObject o = own(data, m, val(p, "orderID"));
			if (o == null) {
				return "ex_订单不存在";
			}
			if ("2".equals(str(o, "order_status_code"))) {
				return "ex_订单已取消";
			}
			if (!"0".equals(str(o, "order_status_code"))) {
				return "ex_订单已支付";
			}
			if ("0".equals(str(o, "PayWay"))) {
				return "ex_该订单为门店支付，无需在线支付";
			}
			s.state.put(PAY_ORDER, str(o, "room_order_id"));
			return "OK";
		});
		MemberMethods.member(server, "GetOrderEntry", (s, m, p) -> {
			JsonObject o = own(data, m, (String) s.state.get(PAY_ORDER));
			if (o == null) {
				return "ex_没有待支付的订单";
			}
			if (str(o, "NC_CODE").isEmpty()) {
				o.addProperty("NC_CODE", serial(data));
			}
			return "OK00" + bookInfo(data, o);
		});
		MemberMethods.member(server, "CancelOrder", (s, m, p) -> cancel(data, m, val(p, "orderId"), val(p, "cancelReson")));
		MemberMethods.member(server, "PayOrderByCard", (s, m, p) -> payByCard(data, s, m, val(p, "password")));
		MemberMethods.member(server, "MyOrderList", (s, m, p) -> {
			String start = val(p, "startDate").trim();
			String end = val(p, "endDate").trim();
			StringBuilder xml = new StringBuilder("<ArrayOfCardOrder>");
			List<JsonObject> list = new ArrayList<JsonObject>();
			orders(data).forEach(e -> list.add(e.getAsJsonObject()));
			list.sort((a, b) -> (str(b, "Booked") + str(b, "room_order_id")).compareTo(str(a, "Booked") + str(a, "room_order_id")));
			for (JsonObject o : list) {
				String day = str(o, "Booked").length() >= 10 ? str(o, "Booked").substring(0, 10) : "";
				if (str(o, "MemberID").equals(str(m, "MemberID")) && (start.isEmpty() || day.compareTo(start) >= 0)
						&& (end.isEmpty() || day.compareTo(end) <= 0)) {
					xml.append("<CardOrder>").append(leaves(o, "HotelName", "room_order_id", "hotel_id", "room_type_name"))
							.append(leaf("order_status", status(o))).append(leaves(o, "order_status_code", "check_in_date", "check_out_date"))
							.append(leaf("total_price", money(num(o, "TotalFee") - num(o, "VoucherMoney")))).append("</CardOrder>");
				}
			}
			return xml.append("</ArrayOfCardOrder>").toString();
		});
	}

	private static String initOrder(Session s, Map<String, String> p) {
		JsonObject hotel = HotelStock.hotel(val(p, "HotelID"));
		if (hotel == null) {
			return "ex_酒店不存在";
		}
		JsonObject room = HotelStock.room(val(p, "HotelID"), val(p, "RoomType"));
		if (room == null) {
			return "ex_房型不存在";
		}
		LocalDate in = HotelMethods.date(val(p, "InDate").trim());
		LocalDate out = HotelMethods.date(val(p, "InDate2").trim());
		if (in == null || out == null) {
			return "ex_入住日期不正确";
		}
		if (in.isBefore(LocalDate.now())) {
			return "ex_入住日期不能早于今天";
		}
		if (!in.isBefore(out)) {
			return "ex_离店日期须晚于入住日期";
		}
		int count = HotelMethods.number(p.get("RoomCount"), 0);
		if (count < 1) {
			return "ex_房间数不正确";
		}
		String hotelId = str(hotel, "PH_NO");
		String roomId = str(room, "RoomTypeId");
		boolean nightSale = in.equals(LocalDate.now()) && out.equals(in.plusDays(1))
				&& HotelStock.nightSaleFree(hotelId, roomId, in) >= count;
		if (!HotelStock.available(hotelId, roomId, in, out, count) && !nightSale) {
			return "ex_该房型所选日期已满房";
		}
		JsonObject old = (JsonObject) s.state.get(PENDING);
		JsonObject pending = new JsonObject();
		pending.addProperty("HotelID", hotelId);
		pending.addProperty("RoomType", roomId);
		pending.addProperty("InDate", in.format(MemberMethods.DAY));
		pending.addProperty("InDate2", out.format(MemberMethods.DAY));
		pending.addProperty("RoomCount", count);
		pending.addProperty("InName", val(p, "InName").trim());
		pending.addProperty("LinkMobile", val(p, "LinkMobile").trim());
		pending.addProperty("LinkEmail", val(p, "LinkEmail").trim());
		if (old != null && hotelId.equals(str(old, "HotelID")) && roomId.equals(str(old, "RoomType"))) {
			pending.addProperty("PriceCode", str(old, "PriceCode"));
		}
		s.state.put(PENDING, pending);
		return "OK";
	}

	/** The session's pending booking priced for the member, or null without one. */
	static Quote quote(Data data, Session s, JsonObject m) {
		JsonObject pending = (JsonObject) s.state.get(PENDING);
		if (pending == null) {
			return null;
		}
		Quote q = new Quote();
		q.pending = pending;
		q.hotel = HotelStock.hotel(str(pending, "HotelID"));
		q.room = HotelStock.room(str(pending, "HotelID"), str(pending, "RoomType"));
		q.in = LocalDate.parse(str(pending, "InDate"));
		q.out = LocalDate.parse(str(pending, "InDate2"));
		q.count = (int) num(pending, "RoomCount");
		List<String> codes = MemberMethods.codes(data, m);
		q.code = codes.contains(str(pending, "PriceCode")) ? str(pending, "PriceCode") : HotelStock.bestCode(q.room, codes, q.in, q.out);
		q.prices = q.code == null ? null : HotelStock.nightPrices(q.room, q.code, q.in, q.out);
		if (q.prices == null) {
			q.code = "USER";
			q.prices = HotelStock.nightPrices(q.room, q.code, q.in, q.out);
		}
		for (JsonObject card : MemberMethods.cardsByUse(data, m)) {
			if (q.card == null && q.code.equals(str(cardType(data, str(card, "CardTypeID")), "CardPriceCode"))) {
				q.card = card;
			}
		}
		List<Integer> list = HotelStock.nightPrices(q.room, "LIST", q.in, q.out);
		for (int i = 0; i < q.prices.size(); i++) {
			q.total += q.prices.get(i) * q.count;
			q.fullFee += (list == null ? q.prices.get(i) : list.get(i)) * q.count;
		}
		JsonObject voucher = find(m.getAsJsonArray("Vouchers"), "PV_NO", str(pending, "VoucherNo"));
		JsonObject self = find(m.getAsJsonArray("SelfPrices"), "HSPU_ID", str(pending, "SelfNo"));
		if (voucher != null && MemberMethods.usableVouchers(m, q).contains(voucher)) {
			q.voucherMoney = Math.min(num(voucher, "Money"), q.total);
		} else if (self != null) {
			q.voucherMoney = Math.max(0, q.prices.get(0) - num(self, "HSP_PRICE"));
		}
		return q;
	}

	private static String entry(Data data, Session s, JsonObject m) {
		Quote q = quote(data, s, m);
		if (q == null) {
			return "ex_订单已失效，请重新预订";
		}
		return "OK" + (MemberMethods.usableVouchers(m, q).isEmpty() ? "0" : "1")
				+ (MemberMethods.usableSelfPrices(m).isEmpty() ? "0" : "1") + bookInfo(data, order(data, q));
	}

	private static String setVoucher(Data data, Session s, JsonObject m, Map<String, String> p) {
		Quote q = quote(data, s, m);
		if (q == null) {
			return "ex_订单已失效，请重新预订";
		}
		for (JsonObject v : MemberMethods.usableVouchers(m, q)) {
			if (str(v, "PV_NO").equals(val(p, "voucherNo")) && str(v, "Type").equals(val(p, "voucherType"))) {
				q.pending.addProperty("VoucherNo", str(v, "PV_NO"));
				q.pending.remove("SelfNo");
				return "OK|" + money(Math.min(num(v, "Money"), q.total));
			}
		}
		return "ex_该优惠券不可用于此订单";
	}

	private static String setSelfPrice(Data data, Session s, JsonObject m, Map<String, String> p) {
		Quote q = quote(data, s, m);
		if (q == null) {
			return "ex_订单已失效，请重新预订";
		}
		if (q.count != 1) {
			return "ex_使用特权券只能预订一间房";
		}
		for (JsonObject v : MemberMethods.usableSelfPrices(m)) {
			if (str(v, "HSPU_ID").equals(val(p, "selfNo")) && str(v, "Type").equals(val(p, "selfType"))) {
				q.pending.addProperty("SelfNo", str(v, "HSPU_ID"));
				q.pending.remove("VoucherNo");
				return "OK";
			}
		}
		return "ex_该特权券不可用";
	}

	/** The order (not yet stored) the quote would make. */
	private static JsonObject order(Data data, Quote q) {
		JsonObject o = newOrder(data, "normal", q.hotel, str(q.room, "RoomTypeId"), str(q.room, "RoomTypeName"), q.count,
				q.in, q.out, str(q.pending, "InName"), str(q.pending, "LinkMobile"), str(q.pending, "LinkEmail"), q.card);
		List<Integer> list = HotelStock.nightPrices(q.room, "LIST", q.in, q.out);
		o.add("Weeks", weeks(q.in, q.prices, list));
		o.addProperty("FirstNightFee", q.prices.get(0) * q.count);
		o.addProperty("TotalFee", q.total);
		o.addProperty("FullFee", q.fullFee);
		o.addProperty("VoucherMoney", q.voucherMoney);
		o.addProperty("PriceCode", q.code);
		o.addProperty("VoucherNo", q.voucherMoney > 0 ? str(q.pending, "VoucherNo") : "");
		o.addProperty("SelfNo", q.voucherMoney > 0 ? str(q.pending, "SelfNo") : "");
		return o;
	}

	/** A new order of the room for the stay, with its booker and card; no voucher, deposit or payment serial yet. */
	private static JsonObject newOrder(Data data, String kind, JsonObject hotel, String roomType, String roomTypeName, int count,
			LocalDate in, LocalDate out, String booker, String mobile, String email, JsonObject card) {
		JsonObject o = new JsonObject();
		o.addProperty("room_order_id", "");
		o.addProperty("Kind", kind);
		o.addProperty("hotel_id", str(hotel, "PH_NO"));
		o.addProperty("HotelName", str(hotel, "PH_NAME"));
		o.addProperty("HotelAddress", str(hotel, "PH_ADDRESS"));
		o.addProperty("RoomType", roomType);
		o.addProperty("room_type_name", roomTypeName);
		o.addProperty("room_quantity", String.valueOf(count));
		o.addProperty("check_in_date", in.format(MemberMethods.DAY));
		o.addProperty("check_out_date", out.format(MemberMethods.DAY));
		o.addProperty("booker_name", booker);
		o.addProperty("mobile", mobile);
		o.addProperty("LinkEmail", email);
		o.addProperty("VoucherMoney", 0);
		o.addProperty("deposit", 0);
		setCard(data, o, card);
		o.addProperty("VoucherNo", "");
		o.addProperty("SelfNo", "");
		o.addProperty("NC_CODE", "");
		return o;
	}

	private static void setCard(Data data, JsonObject o, JsonObject card) {
		o.addProperty("CardNo", str(card, "MC_NO"));
		o.addProperty("CardTypeID", str(card, "CardTypeID"));
		o.addProperty("CardTypeName", str(cardType(data, str(card, "CardTypeID")), "CardTypeName"));
	}

	private static JsonArray weeks(LocalDate in, List<Integer> prices, List<Integer> list) {
		JsonArray weeks = new JsonArray();
		for (int i = 0; i < prices.size(); i++) {
			JsonObject w = new JsonObject();
			w.addProperty("Date", in.plusDays(i).format(MemberMethods.DAY));
			w.addProperty("Price", prices.get(i));
			w.addProperty("FullPrice", list == null ? prices.get(i) : list.get(i));
			weeks.add(w);
		}
		return weeks;
	}

	/** The BookInfo XML of a pending or stored order. */
	private static String bookInfo(Data data, JsonObject o) {
		String root = "HotelModel.SearchAndEntryOfHotelBookModel.BookInfo";
		StringBuilder xml = new StringBuilder("<" + root + ">");
		xml.append(leaves(o, "CardTypeName", "CardNo", "CardTypeID"));
		xml.append(leaf("CardTypeIsMoney", "1".equals(str(cardType(data, str(o, "CardTypeID")), "IsMoneyCard")) ? "1" : "0"));
		xml.append(leaf("VoucherMoney", money(num(o, "VoucherMoney")))).append(leaf("FirstNightFee", money(num(o, "FirstNightFee"))));
		xml.append(leaf("FullFee", money(num(o, "FullFee")))).append(leaf("TotalFee", money(num(o, "TotalFee"))));
		xml.append(leaf("HotelName", str(o, "HotelName"))).append(leaf("InDate", str(o, "check_in_date")));
		xml.append(leaf("InDate2", str(o, "check_out_date"))).append(leaf("InName", str(o, "booker_name")));
		xml.append(leaf("LinkEmail", str(o, "LinkEmail"))).append(leaf("LinkMobile", str(o, "mobile")));
		xml.append(leaf("PayMode", str(o, "PayWay"))).append(leaf("RoomCount", str(o, "room_quantity")));
		xml.append(leaf("RoomType", str(o, "RoomType"))).append(leaf("RoomTypeName", str(o, "room_type_name")));
		xml.append(leaf("UserCount", str(o, "room_quantity"))).append(leaf("NC_CODE", str(o, "NC_CODE")));
		xml.append(leaf("id", str(o, "room_order_id"))).append("<Weeks>");
		for (JsonElement e : o.getAsJsonArray("Weeks")) {
			JsonObject w = e.getAsJsonObject();
			LocalDate day = LocalDate.parse(str(w, "Date"));
			xml.append("<HotelBookModel.WeekInfo>").append(leaf("Date", str(w, "Date")))
					.append(leaf("FullPrice", money(num(w, "FullPrice")))).append(leaf("Price", money(num(w, "Price"))))
					.append(leaf("Week", String.valueOf(day.getDayOfWeek().getValue() % 7)))
					.append(leaf("WeekOfYear", String.valueOf(day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR))))
					.append("</HotelBookModel.WeekInfo>");
		}
		return xml.append("</Weeks></").append(root).append('>').toString();
	}

	private static String saveOrder(Data data, Session s, JsonObject m, String payWay) {
		Quote q = quote(data, s, m);
		if (q == null) {
			return "ex_订单已失效，请重新预订";
		}
		String check = checkPayWay(data, payWay, q.card);
		if (check != null) {
			return check;
		}
		if (!HotelStock.book(str(q.hotel, "PH_NO"), str(q.room, "RoomTypeId"), q.in, q.out, q.count)) {
			return "ex_该房型所选日期已满房";
		}
		JsonObject o = order(data, q);
		JsonObject voucher = find(m.getAsJsonArray("Vouchers"), "PV_NO", str(o, "VoucherNo"));
		JsonObject self = find(m.getAsJsonArray("SelfPrices"), "HSPU_ID", str(o, "SelfNo"));
		store(data, s, m, o, payWay);
		if (voucher != null) {
			voucher.addProperty("PV_AVAILABLE", str(o, "room_order_id"));
		}
		if (self != null) {
			self.addProperty("HSPU_IS_USE", "1");
		}
		return "OK" + str(o, "room_order_id");
	}

	private static String saveNightOrder(Data data, Session s, JsonObject m, Map<String, String> p) {
		String hotelId = val(p, "HotelID");
		String roomId = val(p, "RoomType");
		JsonObject hotel = HotelStock.hotel(hotelId);
		JsonObject room = HotelStock.room(hotelId, roomId);
		if (hotel == null || room == null) {
			return "ex_房型不存在";
		}
		LocalDate in = HotelMethods.date(val(p, "InDate").trim());
		LocalDate out = HotelMethods.date(val(p, "InDate2").trim());
		if (in == null || out == null) {
			return "ex_入住日期不正确";
		}
		if (!in.equals(LocalDate.now()) || !in.isBefore(out)) {
			return "ex_夜销房仅限当晚入住";
		}
		int count = HotelMethods.number(p.get("RoomCount"), 0);
		if (count < 1) {
			return "ex_房间数不正确";
		}
		int price = HotelStock.nightSalePrice(hotelId, roomId);
		if (price < 0) {
			return "ex_该房型今晚没有夜销房";
		}
		Quote q = quote(data, s, m);
		JsonObject card = q != null && hotelId.equals(str(q.hotel, "PH_NO")) && roomId.equals(str(q.room, "RoomTypeId")) ? q.card : null;
		if (card == null && !m.getAsJsonArray("Cards").isEmpty()) {
			card = MemberMethods.cardsByUse(data, m).get(0);
		}
		String payWay = val(p, "LinkEmail");
		String check = checkPayWay(data, payWay, card);
		if (check != null) {
			return check;
		}
		if (!HotelStock.bookNightSale(hotelId, roomId, in, count)) {
			return "ex_今晚的夜销房已售完";
		}
		List<Integer> prices = new ArrayList<Integer>();
		for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
			prices.add(price);
		}
		JsonObject o = newOrder(data, "night", hotel, roomId, str(room, "RoomTypeName"), count, in, out,
				val(p, "InName").trim(), val(p, "LinkMobile").trim(), "", card);
		o.add("Weeks", weeks(in, prices, HotelStock.nightPrices(room, "LIST", in, out)));
		o.addProperty("FirstNightFee", price * count);
		o.addProperty("TotalFee", price * prices.size() * count);
		o.addProperty("FullFee", price * prices.size() * count);
		o.addProperty("PriceCode", "NIGHT");
		store(data, s, m, o, payWay);
		return "OK" + str(o, "room_order_id");
	}

	private static String saveHourOrder(Data data, Session s, JsonObject m, Map<String, String> p) {
		String hotelId = val(p, "HotelID");
		JsonObject hotel = HotelStock.hotel(hotelId);
		JsonObject room = HotelStock.hourRoom(hotelId, val(p, "RoomType"));
		if (hotel == null || room == null) {
			return "没有这个钟点房";
		}
		LocalDate day = HotelMethods.date(val(p, "InDate").trim());
		if (day == null) {
			return "入住日期不正确";
		}
		if (day.isBefore(LocalDate.now())) {
			return "入住日期不能早于今天";
		}
		String roomNo = str(room, "HR_ROOM_NO");
		if (!HotelStock.bookHour(hotelId, roomNo, day)) {
			return "该钟点房已满房";
		}
		int price = HotelStock.hourPrice(hotelId, roomNo);
		JsonObject o = newOrder(data, "hour", hotel, roomNo,
				val(p, "RoomTypeName").isEmpty() ? str(room, "Name") : val(p, "RoomTypeName"), 1, day, day,
				val(p, "InName").trim(), val(p, "LinkMobile").trim(), "",
				m.getAsJsonArray("Cards").isEmpty() ? null : MemberMethods.cardsByUse(data, m).get(0));
		o.addProperty("arrivalTime", val(p, "arrivalTime"));
		o.add("Weeks", new JsonArray());
		o.addProperty("FirstNightFee", price);
		o.addProperty("TotalFee", price);
		o.addProperty("FullFee", price);
		o.addProperty("PriceCode", "HOUR");
		// a member ID given with the order books it for that member, else for the signed-in one
		JsonObject owner = MemberMethods.member(data, Handshake.decrypt(s, val(p, "memID")));
		store(data, s, owner == null ? m : owner, o, "0");
		return "OK" + str(o, "room_order_id");
	}

	private static String checkPayWay(Data data, String payWay, JsonObject card) {
		if (!PAY_WAYS.contains(payWay)) {
			return "ex_请选择支付方式";
		}
		if (("2".equals(payWay) || "21".equals(payWay)) && !isMoneyCard(data, card)) {
			return "ex_所选会员卡不是储值卡，不能用卡支付";
		}
		return null;
	}

	/** Stores the new order of the member as the session's order to pay. */
	private static void store(Data data, Session s, JsonObject m, JsonObject o, String payWay) {
		JsonArray orders = orders(data);
		o.addProperty("room_order_id", MemberMethods.nextId(orders, "room_order_id", 1300000101));
		o.addProperty("MemberID", str(m, "MemberID"));
		o.addProperty("PayWay", payWay);
		o.addProperty("payment_mode_id_code", "2".equals(payWay) ? "8" : "21".equals(payWay) ? "10" : "31".equals(payWay) ? "7" : payWay);
		o.addProperty("order_status_code", "0");
		o.addProperty("Booked", LocalDateTime.now().withNano(0).format(MemberMethods.TIME));
		orders.add(o);
		s.state.remove(PENDING);
		s.state.put(PAY_ORDER, str(o, "room_order_id"));
	}

	private static String cancel(Data data, JsonObject m, String orderId, String reason) {
		JsonObject o = own(data, m, orderId);
		if (o == null) {
			return "ex_订单不存在";
		}
		if ("2".equals(str(o, "order_status_code"))) {
			return "订单已取消";
		}
		if (!"0".equals(str(o, "order_status_code")) || num(o, "deposit") > 0) {
			return "订单已支付，请致电4000000000取消";
		}
		o.addProperty("order_status_code", "2");
		o.addProperty("CancelReason", reason);
		String hotelId = str(o, "hotel_id");
		String roomId = str(o, "RoomType");
		LocalDate in = LocalDate.parse(str(o, "check_in_date"));
		if ("hour".equals(str(o, "Kind"))) {
			HotelStock.releaseHour(hotelId, roomId, in);
		} else if ("night".equals(str(o, "Kind"))) {
			HotelStock.releaseNightSale(hotelId, roomId, in, (int) num(o, "room_quantity"));
		} else {
			HotelStock.release(hotelId, roomId, in, LocalDate.parse(str(o, "check_out_date")), (int) num(o, "room_quantity"));
		}
		JsonObject voucher = find(m.getAsJsonArray("Vouchers"), "PV_NO", str(o, "VoucherNo"));
		if (voucher != null) {
			voucher.addProperty("PV_AVAILABLE", "");
		}
		JsonObject self = find(m.getAsJsonArray("SelfPrices"), "HSPU_ID", str(o, "SelfNo"));
		if (self != null) {
			self.addProperty("HSPU_IS_USE", "0");
		}
		return "OK";
	}

	private static String payByCard(Data data, Session s, JsonObject m, String password) {
		JsonObject o = own(data, m, (String) s.state.get(PAY_ORDER));
		if (o == null) {
			return "没有待支付的订单";
		}
		if (!"0".equals(str(o, "order_status_code"))) {
			return "2".equals(str(o, "order_status_code")) ? "订单已取消" : "订单已支付";
		}
		JsonObject card = card(m, str(o, "CardNo"));
		if (!isMoneyCard(data, card)) {
			card = null;
			for (JsonObject c : MemberMethods.cardsByUse(data, m)) {
				if (card == null && isMoneyCard(data, c)) {
					card = c;
				}
			}
		}
		if (card == null) {
			return "没有可用的储值卡";
		}
		if (password.isEmpty() || !password.equals(str(m, "CardPassword"))) {
			return "支付密码错误";
		}
		double amount = due(o);
		if (num(card, "Money") < amount) {
			return "余额不足";
		}
		card.addProperty("Money", num(card, "Money") - amount);
		MemberMethods.log(m, "DepositLogs", card, "deposit_money", money(-amount), "订单支付<br/>订单" + str(o, "room_order_id"));
		o.addProperty("deposit", amount);
		o.addProperty("order_status_code", "1");
		return "OK";
	}

	/** What is to pay online: the first night (pay codes 7, 10) or the whole stay, less vouchers. */
	private static double due(JsonObject o) {
		String code = str(o, "payment_mode_id_code");
		double fee = "7".equals(code) || "10".equals(code) ? num(o, "FirstNightFee") : num(o, "TotalFee");
		return Math.max(0, fee - num(o, "VoucherMoney"));
	}

	private static String status(JsonObject o) {
		switch (str(o, "order_status_code")) {
		case "0":
			return "0".equals(str(o, "PayWay")) ? "新订单" : "待付款";
		case "1":
			return "已支付";
		case "2":
			return "已取消";
		case "3":
			return "已入住";
		case "4":
			return "已离店";
		default:
			return "";
		}
	}

	private static String payName(JsonObject o) {
		switch (str(o, "payment_mode_id_code")) {
		case "0":
			return "门店支付";
		case "3":
			return "支付宝支付";
		case "7":
			return "支付宝首晚支付";
		case "8":
			return "储值卡支付";
		case "10":
			return "储值卡首晚支付";
		default:
			return "";
		}
	}

	private static JsonObject own(Data data, JsonObject m, String orderId) {
		JsonObject o = find(orders(data), "room_order_id", orderId == null ? "" : orderId.trim());
		return o != null && str(o, "MemberID").equals(str(m, "MemberID")) ? o : null;
	}

	static JsonArray orders(Data data) {
		return data.get("orders").getAsJsonArray();
	}

	/** A new payment serial (NC_CODE, Alipay payment order number): digits, after every one issued. */
	static String serial(Data data) {
		JsonArray issued = new JsonArray();
		for (JsonElement e : orders(data)) {
			JsonObject n = new JsonObject();
			n.addProperty("id", str(e.getAsJsonObject(), "NC_CODE"));
			issued.add(n);
		}
		issued.addAll(data.get("payments").getAsJsonArray());
		return MemberMethods.nextId(issued, "id", 9000000001L);
	}
}
