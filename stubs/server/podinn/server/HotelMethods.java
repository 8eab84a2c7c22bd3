// Stand-in backend: the hotel side of the hotel service (hotel list and searches, hotel detail, rooms
// and prices, favourites, reviews, map, cities and areas, banners, promotions, help, version check,
// feedback), computed from hotels.json and what the app writes.
package podinn.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static podinn.server.HotelStock.find;
import static podinn.server.HotelStock.list;
import static podinn.server.HotelStock.str;
import static podinn.server.MemberMethods.NO_POWER;
import static podinn.server.MemberMethods.val;

public final class HotelMethods {
	private static final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();
	private static final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	private static final Map<String, Integer> clicks = new HashMap<String, Integer>();

	private HotelMethods() {
	}

	static void register(StandInServer server) {
		server.post("/hotelList", HotelMethods::hotelList);
		server.soap("SearchHotelMobileNew2", HotelMethods::searchHotels);
		server.soap("SearchHotelsByMap", HotelMethods::searchByMap);
		server.soap("LoadHotelDetail2", (s, p) -> hotelDetail(p.get("hotelNo")));
		server.soap("LoadHotelTag", (s, p) -> hotelTags(p.get("hotelNo")));
		server.soap("LoadHotelDetailPriceInfo", HotelMethods::priceInfo);
		server.soap("LoadHotelRoomDetail", (s, p) -> roomDetail(p.get("hotelNo"), p.get("RoomID")));
		server.soap("LoadHotelSelfPrice", (s, p) -> nightSale(p));
		server.soap("LoadHotelHourRoom", (s, p) -> hourRooms(p.get("HotelNo")));
		server.soap("AddMyCommonHotel", (s, p) -> addFavourite(s, p.get("HotelID")));
		server.soap("GetHotelCommentList", (s, p) -> hotelComments(p));
		server.soap("LoadHotelCommentList", (s, p) -> staysToReview(s));
		server.soap("GetMyDntList", HotelMethods::myComments);
		server.soap("GetCodeTable", (s, p) -> codeTable(p.get("CodeTableName")));
		server.soap("HotelComment2", HotelMethods::addComment);
		server.soap("HotelLuShu", (s, p) -> routes(p.get("hotelNo")));
		server.soap("GetCitys", (s, p) -> cities());
		server.soap("GetRegion", (s, p) -> regions(p.get("city")));
		server.soap("GetCityByMap", (s, p) -> cityByMap(p.get("map")));
		server.soap("GetMobileAd", (s, p) -> banners(p.get("adType")));
		server.soap("FavourableSearchList", (s, p) -> promotions(p));
		server.soap("FavourableDetail", (s, p) -> promotion(p.get("id")));
		server.soap("GetHelps", (s, p) -> helps());
		server.post("/version", HotelMethods::version);
		server.post(java.net.URI.create(str(server.data.get("version").getAsJsonObject(), "UpdateURL")).getPath(), f -> download());
		server.post("/Index/addreview", HotelMethods::addFeedback);
	}

	// ---- search ----

	/** The JSON hotel list of a city, area and brand, priced for the stay, sorted as asked, pages of 10. */
	static String hotelList(Map<String, String> f) {
		LocalDate in = date(f.get("start_date"));
		LocalDate out = date(f.get("end_date"));
		if (in == null || out == null || !in.isBefore(out)) {
			return "ex_入住日期有误";
		}
		List<JsonObject> hotels = filter(f.get("cityid"), f.get("area"), f.get("areaType"), f.get("brand"), f.get("hotelName"));
		Map<JsonObject, Integer> prices = new HashMap<JsonObject, Integer>();
		for (JsonObject h : hotels) {
			prices.put(h, stayPrice(h, f.get("priceCode"), in, out));
		}
		double[] point = point(f.get("jingdu"), f.get("weidu"));
		if ("1".equals(f.get("isdisSort")) && point != null) {
			sortByDistance(hotels, point);
		} else if ("1".equals(f.get("porder"))) {
			hotels.sort(Comparator.comparingInt((JsonObject h) -> prices.get(h) > 0 ? prices.get(h) : Integer.MAX_VALUE));
		} else if ("1".equals(f.get("plorder"))) {
			sortByRate(hotels);
		}
		int pageIndex = number(f.get("pageIndex"), 1);
		JsonArray page = new JsonArray();
		for (JsonObject h : page(hotels, pageIndex, 10)) {
			JsonObject o = new JsonObject();
			int[] counts = commentCounts(str(h, "PH_NO"));
			o.addProperty("HotelID", str(h, "PH_NO"));
			o.addProperty("HotelName", str(h, "PH_NAME"));
			o.addProperty("Grade", String.format("%.1f%%", counts[1] == 0 ? 0.0 : counts[0] * 100.0 / counts[1]));
			o.addProperty("Price", String.valueOf(prices.get(h)));
			JsonArray icons = new JsonArray();
			for (JsonElement t : h.getAsJsonArray("Tags")) {
				String pic = str(t.getAsJsonObject(), "CustomPic");
				if (!pic.isEmpty() && icons.size() < 3) {
					icons.add(pic);
				}
			}
			o.add("Icons", icons);
			o.addProperty("LatiLon", str(h, "PD_BAIDU_MAP"));
			page.add(o);
		}
		JsonObject reply = new JsonObject();
		reply.add("Hotle", page);
		reply.addProperty("TotalPage", String.valueOf((hotels.size() + 9) / 10));
		return new Gson().toJson(reply);
	}

	/** Nearby (map), night-sale (fun A), hourly (fun 8), name search and favourites (fun 1), paged. */
	static String searchHotels(Session s, Map<String, String> p) {
		String fun = val(p, "fun");
		LocalDate in = date(p.get("start"), LocalDate.now());
		LocalDate out = date(p.get("end"), in);
		if (!in.isBefore(out)) {
			out = in.plusDays(1);
		}
		List<JsonObject> hotels = filter(p.get("city"), p.get("area"), p.get("areaType"), p.get("brand"), p.get("hotelName"));
		if ("1".equals(fun)) {
			if (s == null || s.memberId == null) {
				return NO_POWER;
			}
			Set<String> mine = favouritesOf(s.memberId);
			List<JsonObject> kept = new ArrayList<JsonObject>();
			for (String id : mine) {
				JsonObject h = HotelStock.hotel(id);
				if (hotels.contains(h)) {
					kept.add(h);
				}
			}
			Collections.reverse(kept);
			hotels = kept;
		} else if ("A".equalsIgnoreCase(fun)) {
			hotels.removeIf(h -> nightSalePrice(h, null) < 0);
		} else if ("8".equals(fun)) {
			hotels.removeIf(h -> h.getAsJsonArray("HourRooms").size() == 0);
		}
		Map<JsonObject, Integer> prices = new HashMap<JsonObject, Integer>();
		for (JsonObject h : hotels) {
			if ("A".equalsIgnoreCase(fun)) {
				prices.put(h, Math.max(0, nightSalePrice(h, in)));
			} else if ("8".equals(fun)) {
				prices.put(h, hourPrice(h, in));
			} else {
				prices.put(h, stayPrice(h, p.get("priceCode"), in, out));
			}
		}
		double[] point = point(p.get("map"));
		if ("1".equals(p.get("plorder"))) {
			sortByRate(hotels);
		} else if (point != null) {
			sortByDistance(hotels, point);
		}
		return hotelMList(page(hotels, number(p.get("pageIndex"), 1), number(p.get("pageSize"), 15)), hotels.size(), prices);
	}

	/** Up to count hotels within distinct (km) of the map centre, nearest first. */
	static String searchByMap(Session s, Map<String, String> p) {
		double[] centre = point(p.get("map"));
		if (centre == null) {
			return "ex_无法定位";
		}
		LocalDate in = date(p.get("start"), LocalDate.now());
		LocalDate out = date(p.get("end"), in);
		if (!in.isBefore(out)) {
			out = in.plusDays(1);
		}
		double radius = number(p.get("distinct"), 50);
		List<JsonObject> hotels = filter(p.get("city"), p.get("area"), p.get("areaType"), p.get("brand"), null);
		hotels.removeIf(h -> distance(centre, point(str(h, "PD_BAIDU_MAP"))) > radius);
		sortByDistance(hotels, centre);
		hotels = page(hotels, 1, number(p.get("count"), 10));
		Map<JsonObject, Integer> prices = new HashMap<JsonObject, Integer>();
		int rooms = number(p.get("roomCount"), 1);
		for (JsonObject h : hotels) {
			prices.put(h, stayPrice(h, p.get("priceCode"), in, out, rooms));
		}
		return hotelMList(hotels, hotels.size(), prices);
	}

	private static String hotelMList(List<JsonObject> hotels, int count, Map<JsonObject, Integer> prices) {
		StringBuilder x = new StringBuilder("<ArrayOfHotelM><Count>").append(count).append("</Count>");
		for (JsonObject h : hotels) {
			String id = str(h, "PH_NO");
			int[] counts = commentCounts(id);
			x.append("<HotelMList>");
			leaf(x, "PH_NO", id);
			leaf(x, "PH_NAME", str(h, "PH_NAME"));
			leaf(x, "PH_ADDRESS", str(h, "PH_ADDRESS"));
			leaf(x, "PH_ORDER_PRICE", String.valueOf(prices.get(h)));
			leaf(x, "PH_PIC_PATH", str(h, "PH_PIC_PATH"));
			leaf(x, "PH_GOOD_PL_COUNT", String.valueOf(counts[0]));
			leaf(x, "PH_FEN_COUNT", String.valueOf(counts[1]));
			leaf(x, "PD_BAIDU_MAP", str(h, "PD_BAIDU_MAP"));
			x.append("<HotelTags>");
			for (JsonElement t : h.getAsJsonArray("Tags")) {
				tag(x, t.getAsJsonObject(), false);
			}
			x.append("</HotelTags></HotelMList>");
		}
		return x.append("</ArrayOfHotelM>").toString();
	}

	private static void tag(StringBuilder x, JsonObject t, boolean link) {
		x.append("<HomeModel.CustomLinkTag>");
		leaf(x, "KeyID", str(t, "KeyID"));
		leaf(x, "Title", str(t, "Title"));
		if (link) {
			leaf(x, "Link", str(t, "Link"));
		}
		leaf(x, "ImagePath", str(t, "ImagePath"));
		leaf(x, "CustomPic", str(t, "CustomPic"));
		leaf(x, "CL_DESC", str(t, "CL_DESC"));
		x.append("</HomeModel.CustomLinkTag>");
	}

	/** The hotels of the city ("0"/"" any), area (areaType 1) or region (areaType 2), brand ("" any) and name part. */
	static List<JsonObject> filter(String city, String area, String areaType, String brand, String name) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject h : list("hotels")) {
			if (!isAll(city) && !city.equals(str(h, "CityID"))) {
				continue;
			}
			if (!isAll(area) && "1".equals(areaType) && !area.equals(str(h, "AreaID"))) {
				continue;
			}
			if (!isAll(area) && "2".equals(areaType) && !area.equals(str(h, "RegionID"))) {
				continue;
			}
			if (brand != null && !brand.isEmpty() && !brand.equals(str(h, "Brand"))) {
				continue;
			}
			if (name != null && !name.trim().isEmpty() && !str(h, "PH_NAME").contains(name.trim())) {
				continue;
			}
			out.add(h);
		}
		return out;
	}

	private static boolean isAll(String id) {
		return id == null || id.isEmpty() || "0".equals(id);
	}

	static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
		int from = Math.max(0, (pageIndex - 1) * pageSize);
		if (pageSize <= 0 || from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
	}

	private static int stayPrice(JsonObject h, String priceCode, LocalDate in, LocalDate out) {
		return stayPrice(h, priceCode, in, out, 1);
	}

	/** The lowest average nightly price among the room types free for the stay under the code (else the public price); 0 = full. */
	private static int stayPrice(JsonObject h, String priceCode, LocalDate in, LocalDate out, int rooms) {
		int best = 0;
		for (JsonElement e : h.getAsJsonArray("Rooms")) {
			JsonObject room = e.getAsJsonObject();
			if (!HotelStock.available(str(h, "PH_NO"), str(room, "RoomTypeId"), in, out, rooms)) {
				continue;
			}
			int p = HotelStock.averagePrice(room, priceCode, in, out);
			if (p < 0) {
				p = HotelStock.averagePrice(room, "USER", in, out);
			}
			if (p > 0 && (best == 0 || p < best)) {
				best = p;
			}
		}
		return best;
	}

	/** The lowest night-sale price of the hotel: -1 = it has no night-sale rooms, 0 = all sold (night given). */
	private static int nightSalePrice(JsonObject h, LocalDate night) {
		int best = -1;
		for (JsonElement e : h.getAsJsonArray("Rooms")) {
			JsonObject room = e.getAsJsonObject();
			if (!room.has("NightPrice")) {
				continue;
			}
			if (night != null && HotelStock.nightSaleFree(str(h, "PH_NO"), str(room, "RoomTypeId"), night) < 1) {
				best = Math.max(best, 0);
				continue;
			}
			int p = room.get("NightPrice").getAsInt();
			if (best <= 0 || p < best) {
				best = p;
			}
		}
		return best;
	}

	/** The lowest price of the hotel's hourly rooms free on the day; 0 = all taken. */
	private static int hourPrice(JsonObject h, LocalDate day) {
		int best = 0;
		for (JsonElement e : h.getAsJsonArray("HourRooms")) {
			JsonObject room = e.getAsJsonObject();
			if (HotelStock.hourFree(str(h, "PH_NO"), str(room, "HR_ROOM_NO"), day) > 0) {
				int p = room.get("Price").getAsInt();
				if (best == 0 || p < best) {
					best = p;
				}
			}
		}
		return best;
	}

	private static void sortByDistance(List<JsonObject> hotels, double[] point) {
		hotels.sort(Comparator.comparingDouble((JsonObject h) -> distance(point, point(str(h, "PD_BAIDU_MAP")))));
	}

	/** Best good-review rate first. */
	private static void sortByRate(List<JsonObject> hotels) {
		hotels.sort(Comparator.comparingDouble((JsonObject h) -> {
			int[] c = commentCounts(str(h, "PH_NO"));
			return c[1] == 0 ? 0.0 : -(double) c[0] / c[1];
		}));
	}

	static double[] point(String lng, String lat) {
		try {
			double x = Double.parseDouble(lng);
			double y = Double.parseDouble(lat);
			return x == 0 && y == 0 ? null : new double[] { x, y };
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** "lng,lat" as two numbers, or null. */
	static double[] point(String map) {
		if (map == null) {
			return null;
		}
		String[] parts = map.split(",");
		return parts.length == 2 ? point(parts[0].trim(), parts[1].trim()) : null;
	}

	/** Great-circle distance in km. */
	static double distance(double[] a, double[] b) {
		if (a == null || b == null) {
			return Double.MAX_VALUE;
		}
		double lat1 = Math.toRadians(a[1]);
		double lat2 = Math.toRadians(b[1]);
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	// ---- hotel detail ----

	static String hotelDetail(String hotelNo) {
		JsonObject h = HotelStock.hotel(hotelNo);
		if (h == null) {
			return "ex_酒店不存在";
		}
		int[] counts = commentCounts(hotelNo);
		double score = 0;
		for (JsonObject c : commentsOf(hotelNo)) {
			score += totalFen(c);
		}
		LocalDate today = LocalDate.now();
		StringBuilder x = new StringBuilder("<HotelModel.HotelData>");
		leaf(x, "PH_NO", hotelNo);
		leaf(x, "PH_PP_ID", str(h, "ProvinceID"));
		leaf(x, "PH_PC_ID", str(h, "CityID"));
		for (String k : new String[] { "PH_NAME", "PH_DESC", "PH_ADDRESS", "PH_MAP_INFO", "PD_BAIDU_MAP" }) {
			leaf(x, k, str(h, k));
		}
		leaf(x, "PH_GOOD_PL_COUNT", String.valueOf(counts[0]));
		leaf(x, "PH_FEN_COUNT", String.valueOf(counts[1]));
		leaf(x, "PH_TEL", str(h, "PH_TEL"));
		leaf(x, "PH_FEN", counts[1] == 0 ? "0" : String.format("%.1f", score / counts[1]));
		for (String k : new String[] { "PH_TIP", "PH_SERVICE_SETTING", "PH_ROOT_SETTING" }) {
			leaf(x, k, str(h, k));
		}
		leaf(x, "PH_ORDER_PRICE", String.valueOf(stayPrice(h, "240_VIP5", today, today.plusDays(1))));
		leaf(x, "PH_PIC_PATH", str(h, "PH_PIC_PATH"));
		leaf(x, "PH_PIC_PATH2", str(h, "PH_PIC_PATH2"));
		leaf(x, "PH_PIC_PATH3", str(h, "PH_PIC_PATH3"));
		JsonArray gallery = h.getAsJsonArray("Gallery");
		for (int i = 0; i < 3; i++) {
			leaf(x, "PH_PIC_PATH" + (4 + i), i < gallery.size() ? gallery.get(i).getAsString() : "");
		}
		return x.append("</HotelModel.HotelData>").toString();
	}

	static String hotelTags(String hotelNo) {
		JsonObject h = HotelStock.hotel(hotelNo);
		if (h == null) {
			return "ex_酒店不存在";
		}
		StringBuilder x = new StringBuilder("<ArrayOfCustomLinkTag>");
		for (JsonElement t : h.getAsJsonArray("Tags")) {
			tag(x, t.getAsJsonObject(), true);
		}
		return x.append("</ArrayOfCustomLinkTag>").toString();
	}

	/** Every room type priced for the stay (rack, public, VIP5 and the member's best card price) and whether it can be booked. */
	static String priceInfo(Session s, Map<String, String> p) {
		String hotelNo = p.get("hotelNo");
		JsonObject h = HotelStock.hotel(hotelNo);
		if (h == null) {
			return "ex_酒店不存在";
		}
		LocalDate in = date(p.get("start"));
		LocalDate out = date(p.get("end"));
		if (in == null || out == null || !in.isBefore(out)) {
			return "ex_入住日期有误";
		}
		int count = number(p.get("count"), 1);
		List<String> codes = HotelMembers.priceCodes(s);
		StringBuilder x = new StringBuilder("<ArrayOfHotelPriceInfo>");
		for (JsonElement e : h.getAsJsonArray("Rooms")) {
			JsonObject room = e.getAsJsonObject();
			String id = str(room, "RoomTypeId");
			x.append("<HotelModel.HotelPriceInfo>");
			leaf(x, "RoomTypeId", id);
			leaf(x, "RoomTypeName", str(room, "RoomTypeName"));
			leaf(x, "PriceList", priceText(HotelStock.averagePrice(room, "LIST", in, out)));
			leaf(x, "PriceUser", priceText(HotelStock.averagePrice(room, "USER", in, out)));
			leaf(x, "PriceVIP5", priceText(HotelStock.averagePrice(room, "240_VIP5", in, out)));
			String code = codes == null ? null : HotelStock.bestCode(room, codes, in, out);
			leaf(x, "PriceMy", codes == null ? "" : code == null ? "-" : priceText(HotelStock.averagePrice(room, code, in, out)));
			leaf(x, "MyPriceCode", code == null ? "" : code);
			leaf(x, "Desc", str(room, "Desc"));
			leaf(x, "CanBook", HotelStock.available(hotelNo, id, in, out, count) ? "1" : "0");
			x.append("</HotelModel.HotelPriceInfo>");
		}
		return x.append("</ArrayOfHotelPriceInfo>").toString();
	}

	private static String priceText(int price) {
		return price < 0 ? "" : String.valueOf(price);
	}

	static String roomDetail(String hotelNo, String roomId) {
		JsonObject room = HotelStock.room(hotelNo, roomId);
		if (room == null) {
			return "ex_房型不存在";
		}
		StringBuilder x = new StringBuilder("<HotelModel.HotelRoomType>");
		leaf(x, "HRT_PH_NO", hotelNo);
		leaf(x, "HRT_NAME", str(room, "RoomTypeName"));
		for (String k : new String[] { "HRT_BED_TYPE_NAME", "HRT_BED_WIDTH_NAME", "HRT_ROOM_NETWORK_NAME", "HRT_ROOM_Area",
				"HRT_ROOM_FLOOR", "HRT_ROOM_Desc", "HRT_FILE_PATH", "HRT_IS_FEN_PAY", "HRT_FUN", "HRT_IS_NOT_VOUCHER",
				"HRT_NOT_DEISPLAY_LIST", "Key" }) {
			leaf(x, k, str(room, k));
		}
		return x.append("</HotelModel.HotelRoomType>").toString();
	}

	/** The hotel's night-sale rooms for the night of startDate, one detail each. */
	static String nightSale(Map<String, String> p) {
		String hotelNo = p.get("HotelNo");
		JsonObject h = HotelStock.hotel(hotelNo);
		if (h == null) {
			return "ex_酒店不存在";
		}
		LocalDate night = date(p.get("startDate"), LocalDate.now());
		int count = number(p.get("roomCount"), 1);
		StringBuilder x = new StringBuilder("<ArrayOfP>");
		for (JsonElement e : h.getAsJsonArray("Rooms")) {
			JsonObject room = e.getAsJsonObject();
			if (!room.has("NightPrice")) {
				continue;
			}
			String id = str(room, "RoomTypeId");
			boolean free = HotelStock.nightSaleFree(hotelNo, id, night) >= count;
			x.append("<HotelSelfPrice.P>");
			leaf(x, "BookStatus", free ? "1" : "0");
			leaf(x, "RoomID", id);
			leaf(x, "RoomName", str(room, "RoomTypeName"));
			x.append("<PDetailS><HotelSelfPrice.PDetail>");
			leaf(x, "Date", night + "T00:00:00");
			leaf(x, "ListPrice", String.valueOf(HotelStock.price(room, "LIST", night)));
			leaf(x, "Status", free ? "1" : "0");
			leaf(x, "VoucherPrice", str(room, "NightPrice"));
			x.append("</HotelSelfPrice.PDetail></PDetailS></HotelSelfPrice.P>");
		}
		return x.append("</ArrayOfP>").toString();
	}

	/** The hotel's hourly rooms with price and whether one is still free today (IsFull "1" = none). */
	static String hourRooms(String hotelNo) {
		JsonObject h = HotelStock.hotel(hotelNo);
		if (h == null) {
			return "ex_酒店不存在";
		}
		StringBuilder x = new StringBuilder("<ArrayOfHotelHourRoomInfo>");
		for (JsonElement e : h.getAsJsonArray("HourRooms")) {
			JsonObject room = e.getAsJsonObject();
			String no = str(room, "HR_ROOM_NO");
			x.append("<HotelHourRoomInfo>");
			leaf(x, "HR_ROOM_NO", no);
			leaf(x, "HR_NAME", str(room, "Name"));
			leaf(x, "HR_HOURS", str(room, "Hours"));
			leaf(x, "Pirce", str(room, "Price"));
			leaf(x, "IsFull", HotelStock.hourFree(hotelNo, no, LocalDate.now()) > 0 ? "0" : "1");
			x.append("</HotelHourRoomInfo>");
		}
		return x.append("</ArrayOfHotelHourRoomInfo>").toString();
	}

	static String addFavourite(Session s, String hotelId) {
		if (s == null || s.memberId == null) {
			return NO_POWER;
		}
		if (HotelStock.hotel(hotelId) == null) {
			return "ex_酒店不存在";
		}
		synchronized (favourites) {
			return favouritesOf(s.memberId).add(hotelId) ? "ok" : "HAS";
		}
	}

	/** The member's favourite hotel ids, oldest first. */
	public static Set<String> favouritesOf(String memberId) {
		synchronized (favourites) {
			Set<String> set = favourites.get(memberId);
			if (set == null) {
				set = new LinkedHashSet<String>();
				favourites.put(memberId, set);
			}
			return set;
		}
	}

	// ---- reviews ----

	static List<JsonObject> commentsOf(String hotelId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject c : list("comments")) {
			if (str(c, "PHC_PH_NO").equals(hotelId)) {
				out.add(c);
			}
		}
		return out;
	}

	/** {good reviews (total score >= 4), all reviews} of the hotel. */
	static int[] commentCounts(String hotelId) {
		int good = 0;
		List<JsonObject> all = commentsOf(hotelId);
		for (JsonObject c : all) {
			if (totalFen(c) >= 4) {
				good++;
			}
		}
		return new int[] { good, all.size() };
	}

	private static double totalFen(JsonObject c) {
		double sum = 0;
		for (int i = 1; i <= 4; i++) {
			sum += number(str(c, "PHC_FEN" + i), 0);
		}
		return sum / 4;
	}

	/** The hotel's reviews, newest first, paged. */
	static String hotelComments(Map<String, String> p) {
		String hotelId = p.get("HotelID");
		if (HotelStock.hotel(hotelId) == null) {
			return "ex_酒店不存在";
		}
		List<JsonObject> all = commentsOf(hotelId);
		all.sort(Comparator.comparing((JsonObject c) -> str(c, "PHC_DATE")).reversed());
		Map<String, String> dests = codes("CD_HOTEL_PEN_DEST");
		StringBuilder x = new StringBuilder("<ArrayOfHotelDetailComment><Count>").append(all.size()).append("</Count>");
		for (JsonObject c : page(all, number(p.get("pageIndex"), 1), number(p.get("pageSize"), 10))) {
			double total = totalFen(c);
			x.append("<HotelModel.HotelDetailComment>");
			for (String k : new String[] { "PHC_DATE", "PHC_PM_ID", "UserName", "PHC_PM_NAME", "PHC_COMMENT", "PHC_PH_NO",
					"PHC_FEN1", "PHC_FEN2", "PHC_FEN3", "PHC_FEN4" }) {
				leaf(x, k, str(c, k));
			}
			leaf(x, "PHC_TOTAL_FEN", String.format("%.1f", total));
			leaf(x, "PHC_FROM", str(c, "PHC_FROM"));
			leaf(x, "PHC_ROOM_TYPE_NAME", str(c, "PHC_ROOM_TYPE_NAME"));
			leaf(x, "PHC_FEN_TYPE", total >= 4 ? "1" : total >= 3 ? "2" : "3");
			leaf(x, "PHC_REPLAYS", str(c, "PHC_REPLAYS"));
			String dest = dests.get(str(c, "InDest"));
			leaf(x, "PH_IN_DEC_NAME", dest == null ? "" : dest);
			x.append("</HotelModel.HotelDetailComment>");
		}
		return x.append("</ArrayOfHotelDetailComment>").toString();
	}

	/** The member's past stays not yet reviewed. */
	static String staysToReview(Session s) {
		if (s == null || s.memberId == null) {
			return NO_POWER;
		}
		StringBuilder x = new StringBuilder("<ArrayOfHotelComment>");
		for (HotelMembers.Stay stay : HotelMembers.staysToReview(s.memberId)) {
			x.append("<HotelModel.HotelComment>");
			leaf(x, "MIH_HOTEL_NAME", stay.hotelName);
			leaf(x, "MIH_IN_DATE", stay.in + "T00:00:00");
			leaf(x, "MIH_OUT_DATE", stay.out + "T00:00:00");
			leaf(x, "MIH_ORDER_ID", stay.orderId);
			leaf(x, "MIH_HOTEL_ID", stay.hotelId);
			x.append("</HotelModel.HotelComment>");
		}
		return x.append("</ArrayOfHotelComment>").toString();
	}

	/** The member's own reviews, newest first, paged. */
	static String myComments(Session s, Map<String, String> p) {
		if (s == null || s.memberId == null) {
			return NO_POWER;
		}
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject c : list("comments")) {
			if (s.memberId.equals(str(c, "PHC_PM_ID"))) {
				mine.add(c);
			}
		}
		mine.sort(Comparator.comparing((JsonObject c) -> str(c, "PHC_DATE")).reversed());
		StringBuilder x = new StringBuilder("<ArrayOfForumTopic><Count>").append(mine.size()).append("</Count>");
		for (JsonObject c : page(mine, number(p.get("PageIndex"), 1), number(p.get("pageSize"), 10))) {
			JsonObject h = HotelStock.hotel(str(c, "PHC_PH_NO"));
			x.append("<ForumTopic>");
			leaf(x, "LastPostTime", str(c, "PHC_DATE").replace('T', ' '));
			leaf(x, "Title", (h == null ? "" : str(h, "PH_NAME") + "：") + str(c, "PHC_COMMENT"));
			x.append("</ForumTopic>");
		}
		return x.append("</ArrayOfForumTopic>").toString();
	}

	private static Map<String, String> codes(String table) {
		Map<String, String> out = new LinkedHashMap<String, String>();
		JsonObject tables = HotelStock.data().get("codeTables").getAsJsonObject();
		if (table != null && tables.has(table)) {
			for (JsonElement e : tables.getAsJsonArray(table)) {
				out.put(str(e.getAsJsonObject(), "CODE_VALUE"), str(e.getAsJsonObject(), "CODE_NAME"));
			}
		}
		return out;
	}

	static String codeTable(String name) {
		Map<String, String> codes = codes(name);
		if (codes.isEmpty()) {
			return "ex_无此代码表";
		}
		StringBuilder x = new StringBuilder("<ArrayOfCodeTable>");
		for (Map.Entry<String, String> e : codes.entrySet()) {
			x.append("<CodeTable>");
			leaf(x, "CODE_VALUE", e.getKey());
			leaf(x, "CODE_NAME", e.getValue());
			x.append("</CodeTable>");
		}
		return x.append("</ArrayOfCodeTable>").toString();
	}

	/** A review of one of the member's stays waiting for it; it joins the hotel's reviews. */
	static String addComment(Session s, Map<String, String> p) {
		if (s == null || s.memberId == null) {
			return NO_POWER;
		}
		HotelMembers.Stay stay = null;
		for (HotelMembers.Stay st : HotelMembers.staysToReview(s.memberId)) {
			if (st.orderId.equals(p.get("orderID"))) {
				stay = st;
			}
		}
		if (stay == null) {
			return "此订单无法点评";
		}
		String content = val(p, "content").trim();
		if (content.isEmpty()) {
			return "请填写点评内容";
		}
		String name = HotelMembers.name(s.memberId);
		String mobile = HotelMembers.mobile(s.memberId);
		JsonObject c = new JsonObject();
		synchronized (HotelStock.class) {
			JsonArray comments = HotelStock.data().get("comments").getAsJsonArray();
			c.addProperty("PHC_ID", String.valueOf(comments.size() + 1));
			c.addProperty("PHC_PH_NO", stay.hotelId);
			c.addProperty("PHC_PM_ID", s.memberId);
			c.addProperty("PHC_PM_NAME", name);
			c.addProperty("UserName", mobile);
			c.addProperty("PHC_DATE", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
			c.addProperty("PHC_COMMENT", content);
			for (int i = 1; i <= 4; i++) {
				c.addProperty("PHC_FEN" + i, String.valueOf(Math.max(0, Math.min(5, number(p.get("J_Star" + i), 0)))));
			}
			c.addProperty("PHC_FROM", "手机客户端");
			c.addProperty("PHC_ROOM_TYPE_NAME", stay.roomTypeName);
			c.addProperty("PHC_REPLAYS", "");
			c.addProperty("InDest", val(p, "InDest"));
			c.addProperty("OrderID", stay.orderId);
			comments.add(c);
			HotelStock.markReviewed(stay.orderId);
		}
		return "ok";
	}

	// ---- map, cities ----

	/** The hotel's directions, lines "title：detail". */
	static String routes(String hotelNo) {
		JsonObject h = HotelStock.hotel(hotelNo);
		if (h == null) {
			return "ex_酒店不存在";
		}
		JsonObject r = h.getAsJsonObject("Routes");
		StringBuilder x = new StringBuilder("<HotelLuShu>");
		leaf(x, "N", str(r, "N"));
		leaf(x, "N2", str(r, "N2"));
		return x.append("</HotelLuShu>").toString();
	}

	/** The brands with hotels in the city: "0", "1", "0,1" or "". */
	private static String brands(String cityId) {
		Set<String> b = new TreeSet<String>();
		for (JsonObject h : filter(cityId, null, null, null, null)) {
			b.add(str(h, "Brand"));
		}
		return String.join(",", b);
	}

	static String cities() {
		StringBuilder x = new StringBuilder("<ArrayOfCity>");
		for (JsonObject c : list("cities")) {
			x.append("<HotelModel.City>");
			leaf(x, "CityID", str(c, "CityID"));
			leaf(x, "CityName", str(c, "CityName"));
			leaf(x, "SName", str(c, "SName"));
			leaf(x, "B", brands(str(c, "CityID")));
			x.append("</HotelModel.City>");
		}
		return x.append("</ArrayOfCity>").toString();
	}

	/** The city's areas and regions, as JSON; a city without either gets no such key. */
	static String regions(String city) {
		JsonArray areas = new JsonArray();
		for (JsonObject a : list("areas")) {
			if (str(a, "CityID").equals(city)) {
				JsonObject o = new JsonObject();
				o.addProperty("AreaID", str(a, "AreaID"));
				o.addProperty("AreaName", str(a, "AreaName"));
				areas.add(o);
			}
		}
		JsonArray regions = new JsonArray();
		for (JsonObject r : list("regions")) {
			if (str(r, "CityID").equals(city)) {
				JsonObject o = new JsonObject();
				o.addProperty("RegionID", str(r, "RegionID"));
				o.addProperty("RegionName", str(r, "RegionName"));
				regions.add(o);
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("Area", areas.size() > 0 ? areas : null);
		reply.add("Region", regions.size() > 0 ? regions : null);
		return new Gson().toJson(reply);
	}

	/** The city and region of the hotel nearest the point. */
	static String cityByMap(String map) {
		double[] point = point(map);
		if (point == null) {
			return "ex_无法定位";
		}
		List<JsonObject> hotels = filter(null, null, null, null, null);
		sortByDistance(hotels, point);
		JsonObject h = hotels.get(0);
		JsonObject city = find(HotelStock.data().get("cities").getAsJsonArray(), "CityID", str(h, "CityID"));
		String regionName = str(find(HotelStock.data().get("regions").getAsJsonArray(), "RegionID", str(h, "RegionID")), "RegionName");
		StringBuilder x = new StringBuilder("<HotelModel.CityByMap>");
		leaf(x, "CityID", str(city, "CityID"));
		leaf(x, "CityName", str(city, "CityName"));
		leaf(x, "SName", str(city, "SName"));
		leaf(x, "RegionID", str(h, "RegionID"));
		leaf(x, "RegionName", regionName);
		leaf(x, "B", brands(str(city, "CityID")));
		return x.append("</HotelModel.CityByMap>").toString();
	}

	// ---- banners, promotions, help, version, feedback ----

	static String banners(String adType) {
		JsonArray out = new JsonArray();
		for (JsonObject b : list("banners")) {
			if (str(b, "AdType").equals(adType)) {
				JsonObject o = new JsonObject();
				o.addProperty("PicPath", str(b, "PicPath"));
				o.addProperty("Link", str(b, "Link"));
				o.addProperty("Title", str(b, "Title"));
				out.add(o);
			}
		}
		return new Gson().toJson(out);
	}

	/** Promotions of the type, newest first, paged. */
	static String promotions(Map<String, String> p) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject c : list("promotions")) {
			if (p.get("type") == null || p.get("type").equals(str(c, "Type"))) {
				all.add(c);
			}
		}
		all.sort(Comparator.comparing((JsonObject c) -> str(c, "CL_DATE")).reversed());
		StringBuilder x = new StringBuilder("<ArrayOfFavourable><Count>").append(all.size()).append("</Count>");
		for (JsonObject c : page(all, number(p.get("pageIndex"), 1), number(p.get("pageSize"), 10))) {
			favourable(x, c);
		}
		return x.append("</ArrayOfFavourable>").toString();
	}

	private static void favourable(StringBuilder x, JsonObject c) {
		x.append("<HomeModel.Favourable>");
		for (String k : new String[] { "CL_ID", "CL_TITLE", "CL_DESC", "CL_URL", "CL_DATE", "CL_FILE_PATH" }) {
			leaf(x, k, str(c, k));
		}
		Integer more;
		synchronized (clicks) {
			more = clicks.get(str(c, "CL_ID"));
		}
		leaf(x, "CL_COUNT", String.valueOf(number(str(c, "CL_COUNT"), 0) + (more == null ? 0 : more)));
		x.append("</HomeModel.Favourable>");
	}

	/** One promotion; the view counts as a click. */
	static String promotion(String id) {
		for (JsonObject c : list("promotions")) {
			if (str(c, "CL_ID").equals(id)) {
				synchronized (clicks) {
					clicks.merge(id, 1, Integer::sum);
				}
				StringBuilder x = new StringBuilder();
				favourable(x, c);
				return x.toString();
			}
		}
		return "ex_活动不存在";
	}

	static String helps() {
		StringBuilder x = new StringBuilder("<ArrayOfHelpCenter>");
		for (JsonObject h : list("helps")) {
			x.append("<HelpCenterModel.HelpCenter>");
			for (String k : new String[] { "HC_NO", "HC_TYPE", "HC_QUESTION", "HC_ANSWER" }) {
				leaf(x, k, str(h, k));
			}
			x.append("</HelpCenterModel.HelpCenter>");
		}
		return x.append("</ArrayOfHelpCenter>").toString();
	}

	/** An update when the client's version is below the latest, forced below the minimum. */
	static String version(Map<String, String> f) {
		JsonObject v = HotelStock.data().get("version").getAsJsonObject();
		String client = val(f, "clientver");
		boolean older = compareVersions(client, str(v, "LatestVersion")) < 0;
		JsonObject info = new JsonObject();
		info.addProperty("IsNeedUpdate", older ? "1" : "0");
		info.addProperty("UpdateType", older && compareVersions(client, str(v, "MinVersion")) < 0 ? "1" : "0");
		info.addProperty("UpdateURL", older ? str(v, "UpdateURL") : "");
		info.addProperty("UpdateMessage", older ? str(v, "UpdateMessage") : "");
		JsonObject reply = new JsonObject();
		reply.add("UpdateInfo", info);
		return new Gson().toJson(reply);
	}

	/** The package the version reply names (UpdateURL): the latest version's build. */
	static String download() {
		JsonObject v = HotelStock.data().get("version").getAsJsonObject();
		return "podinn-android " + str(v, "LatestVersion") + "\n" + str(v, "UpdateMessage") + "\n";
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? number(x[i], 0) : 0) - (i < y.length ? number(y[i], 0) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	/** Keeps the feedback. */
	static String addFeedback(Map<String, String> f) {
		JsonObject reply = new JsonObject();
		String text = val(f, "description").trim();
		if (text.isEmpty()) {
			reply.addProperty("Result", "0");
			reply.addProperty("Message", "请填写反馈内容");
		} else {
			synchronized (feedback) {
				feedback.add(new LinkedHashMap<String, String>(f));
			}
			reply.addProperty("Result", "1");
			reply.addProperty("Message", "提交成功，感谢您的反馈");
		}
		return new Gson().toJson(reply);
	}

	// ---- helpers ----

	/** The day "yyyy-MM-dd…" names, or null. */
	static LocalDate date(String s) {
		return date(s, null);
	}

	static LocalDate date(String s, LocalDate otherwise) {
		try {
			return s == null || s.length() < 10 ? otherwise : LocalDate.parse(s.substring(0, 10));
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	static int number(String s, int fallback) {
		try {
			return s == null ? fallback : (int) Math.round(Double.parseDouble(s.trim()));
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	static void leaf(StringBuilder x, String tag, String value) {
		x.append('<').append(tag).append('>').append(StandInServer.escape(value == null ? "" : value))
				.append("</").append(tag).append('>');
	}
}
