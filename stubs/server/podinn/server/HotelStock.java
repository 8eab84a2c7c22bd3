// Stand-in backend: the hotels' rooms, nightly prices and free rooms (the service's inventory),
// computed from hotels.json and the bookings made while the server runs. The member side prices and
// books its orders through these calls.
package podinn.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HotelStock {
	private static final Map<String, Integer> booked = new HashMap<String, Integer>();
	private static final Set<String> reviewedOrders = new HashSet<String>();

	private HotelStock() {
	}

	static Data data() {
		return StandInServer.get().data;
	}

	/** The objects of a top-level array of the data (a copy of the list; the objects are the data's). */
	static synchronized List<JsonObject> list(String key) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		JsonElement e = data().get(key);
		if (e != null) {
			for (JsonElement o : e.getAsJsonArray()) {
				out.add(o.getAsJsonObject());
			}
		}
		return out;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** The first object of the list whose key holds the value, or null (always for an empty value). */
	static JsonObject find(JsonArray list, String key, String value) {
		if (list != null && value != null && !value.isEmpty()) {
			for (JsonElement e : list) {
				if (value.equals(str(e.getAsJsonObject(), key))) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** The hotel with this id (PH_NO), or null. */
	public static JsonObject hotel(String hotelId) {
		return find(data().get("hotels").getAsJsonArray(), "PH_NO", hotelId);
	}

	/** The room type (RoomTypeId) of the hotel, or null. */
	public static JsonObject room(String hotelId, String roomTypeId) {
		JsonObject h = hotel(hotelId);
		return h == null ? null : find(h.getAsJsonArray("Rooms"), "RoomTypeId", roomTypeId);
	}

	/** The hourly room (HR_ROOM_NO) of the hotel, or null. */
	public static JsonObject hourRoom(String hotelId, String roomNo) {
		JsonObject h = hotel(hotelId);
		return h == null ? null : find(h.getAsJsonArray("HourRooms"), "HR_ROOM_NO", roomNo);
	}

	/** The date rule of the room type that applies to the night, or null. */
	private static JsonObject rule(JsonObject room, LocalDate night) {
		JsonArray rules = room.getAsJsonArray("Rules");
		if (rules != null) {
			for (JsonElement r : rules) {
				for (JsonElement d : r.getAsJsonObject().getAsJsonArray("Days")) {
					if (d.getAsInt() == night.getDayOfWeek().getValue()) {
						return r.getAsJsonObject();
					}
				}
			}
		}
		return null;
	}

	/** The room's price of the night under the price code (LIST, USER, 240_VIP…), or -1 without one. */
	public static int price(JsonObject room, String priceCode, LocalDate night) {
		JsonObject prices = room.getAsJsonObject("Prices");
		if (priceCode == null || !prices.has(priceCode)) {
			return -1;
		}
		JsonObject rule = rule(room, night);
		return prices.get(priceCode).getAsInt() + (rule != null && rule.has("Add") ? rule.get("Add").getAsInt() : 0);
	}

	/** The price of each night of in..out (out excluded), or null when the room has no such price. */
	public static List<Integer> nightPrices(JsonObject room, String priceCode, LocalDate in, LocalDate out) {
		List<Integer> prices = new ArrayList<Integer>();
		for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
			int p = price(room, priceCode, d);
			if (p < 0) {
				return null;
			}
			prices.add(p);
		}
		return prices;
	}

	/** The average nightly price (rounded) of the stay under the code, or -1 without one. */
	public static int averagePrice(JsonObject room, String priceCode, LocalDate in, LocalDate out) {
		List<Integer> prices = nightPrices(room, priceCode, in, out);
		if (prices == null || prices.isEmpty()) {
			return -1;
		}
		int sum = 0;
		for (int p : prices) {
			sum += p;
		}
		return Math.round((float) sum / prices.size());
	}

	/** Of the codes (e.g. a member's card price codes), the one giving the lowest price for the stay, or null. */
	public static String bestCode(JsonObject room, Collection<String> codes, LocalDate in, LocalDate out) {
		String best = null;
		int bestPrice = Integer.MAX_VALUE;
		for (String code : codes) {
			int p = averagePrice(room, code, in, out);
			if (p >= 0 && p < bestPrice) {
				best = code;
				bestPrice = p;
			}
		}
		return best;
	}

	private static String key(String kind, String hotelId, String roomId, LocalDate day) {
		return kind + "|" + hotelId + "|" + roomId + "|" + day;
	}

	private static int bookedOf(String key) {
		Integer n = booked.get(key);
		return n == null ? 0 : n;
	}

	/** Free rooms of the room type on the night: the date rule's (or the room's) count less the bookings. */
	public static synchronized int free(String hotelId, String roomTypeId, LocalDate night) {
		JsonObject room = room(hotelId, roomTypeId);
		if (room == null) {
			return 0;
		}
		JsonObject rule = rule(room, night);
		int rooms = rule != null && rule.has("Rooms") ? rule.get("Rooms").getAsInt() : room.get("Rooms").getAsInt();
		return Math.max(0, rooms - bookedOf(key("N", hotelId, roomTypeId, night)));
	}

	/** Whether count rooms are free on every night of in..out (out excluded). */
	public static synchronized boolean available(String hotelId, String roomTypeId, LocalDate in, LocalDate out, int count) {
		if (!in.isBefore(out)) {
			return false;
		}
		for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
			if (free(hotelId, roomTypeId, d) < count) {
				return false;
			}
		}
		return true;
	}

	/** Takes count rooms for every night of the stay; false (nothing taken) when they aren't free. */
	public static synchronized boolean book(String hotelId, String roomTypeId, LocalDate in, LocalDate out, int count) {
		if (!available(hotelId, roomTypeId, in, out, count)) {
			return false;
		}
		for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
			booked.put(key("N", hotelId, roomTypeId, d), bookedOf(key("N", hotelId, roomTypeId, d)) + count);
		}
		return true;
	}

	/** Gives back the rooms of a cancelled stay. */
	public static synchronized void release(String hotelId, String roomTypeId, LocalDate in, LocalDate out, int count) {
		for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
			booked.put(key("N", hotelId, roomTypeId, d), Math.max(0, bookedOf(key("N", hotelId, roomTypeId, d)) - count));
		}
	}

	/** The night-sale price of the room type, or -1 when it has none. */
	public static int nightSalePrice(String hotelId, String roomTypeId) {
		JsonObject room = room(hotelId, roomTypeId);
		return room == null || !room.has("NightPrice") ? -1 : room.get("NightPrice").getAsInt();
	}

	/** Night-sale rooms of the room type still free on the night. */
	public static synchronized int nightSaleFree(String hotelId, String roomTypeId, LocalDate night) {
		JsonObject room = room(hotelId, roomTypeId);
		if (room == null || !room.has("NightRooms")) {
			return 0;
		}
		return Math.max(0, room.get("NightRooms").getAsInt() - bookedOf(key("S", hotelId, roomTypeId, night)));
	}

	/** Takes count night-sale rooms of the night; false when they aren't free. */
	public static synchronized boolean bookNightSale(String hotelId, String roomTypeId, LocalDate night, int count) {
		if (count < 1 || nightSaleFree(hotelId, roomTypeId, night) < count) {
			return false;
		}
		booked.put(key("S", hotelId, roomTypeId, night), bookedOf(key("S", hotelId, roomTypeId, night)) + count);
		return true;
	}

	public static synchronized void releaseNightSale(String hotelId, String roomTypeId, LocalDate night, int count) {
		booked.put(key("S", hotelId, roomTypeId, night), Math.max(0, bookedOf(key("S", hotelId, roomTypeId, night)) - count));
	}

	/** The hourly room's price (HourRooms Price), or -1 when there is no such room. */
	public static int hourPrice(String hotelId, String roomNo) {
		JsonObject room = hourRoom(hotelId, roomNo);
		return room == null ? -1 : room.get("Price").getAsInt();
	}

	/** Hourly rooms of the kind still free on the day. */
	public static synchronized int hourFree(String hotelId, String roomNo, LocalDate day) {
		JsonObject room = hourRoom(hotelId, roomNo);
		if (room == null) {
			return 0;
		}
		return Math.max(0, room.get("Rooms").getAsInt() - bookedOf(key("H", hotelId, roomNo, day)));
	}

	/** Takes one hourly room of the day; false when none is free. */
	public static synchronized boolean bookHour(String hotelId, String roomNo, LocalDate day) {
		if (hourFree(hotelId, roomNo, day) < 1) {
			return false;
		}
		booked.put(key("H", hotelId, roomNo, day), bookedOf(key("H", hotelId, roomNo, day)) + 1);
		return true;
	}

	public static synchronized void releaseHour(String hotelId, String roomNo, LocalDate day) {
		booked.put(key("H", hotelId, roomNo, day), Math.max(0, bookedOf(key("H", hotelId, roomNo, day)) - 1));
	}

	/** Whether the order's stay has been reviewed (HotelComment2), from the data or while running. */
	public static synchronized boolean reviewed(String orderId) {
		if (orderId == null || orderId.isEmpty()) {
			return false;
		}
		if (reviewedOrders.contains(orderId)) {
			return true;
		}
		for (JsonObject c : list("comments")) {
			if (orderId.equals(str(c, "OrderID"))) {
				return true;
			}
		}
		return false;
	}

	static synchronized void markReviewed(String orderId) {
		reviewedOrders.add(orderId);
	}
}
