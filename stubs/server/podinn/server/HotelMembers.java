// Stand-in backend: what the hotel side reads of the members and their orders (members.json, kept
// and changed by MemberMethods): card price codes, names, and the stays waiting for a review.
package podinn.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static podinn.server.HotelStock.list;
import static podinn.server.HotelStock.str;

final class HotelMembers {
	static final class Stay {
		String orderId;
		String hotelId;
		String hotelName;
		String roomTypeName;
		LocalDate in;
		LocalDate out;
	}

	private HotelMembers() {
	}

	static JsonObject member(String memberId) {
		synchronized (MemberMethods.LOCK) {
			return MemberMethods.member(HotelStock.data(), memberId);
		}
	}

	/** The price codes of the session member's cards (MemberMethods.codes); null for a guest. */
	static List<String> priceCodes(Session s) {
		if (s == null || s.memberId == null) {
			return null;
		}
		synchronized (MemberMethods.LOCK) {
			JsonObject m = member(s.memberId);
			return m == null ? new ArrayList<String>() : MemberMethods.codes(HotelStock.data(), m);
		}
	}

	static String name(String memberId) {
		JsonObject m = member(memberId);
		return m == null ? "" : str(m, "PM_NAME");
	}

	static String mobile(String memberId) {
		JsonObject m = member(memberId);
		return m == null ? "" : str(m, "PM_MOBILE");
	}

	/** The member's stays that are over (checked out, or paid and past) and not reviewed yet. */
	static List<Stay> staysToReview(String memberId) {
		List<Stay> stays = new ArrayList<Stay>();
		LocalDate today = LocalDate.now();
		synchronized (MemberMethods.LOCK) {
			for (JsonObject o : list("orders")) {
				if (!memberId.equals(str(o, "MemberID")) || HotelStock.reviewed(str(o, "room_order_id"))) {
					continue;
				}
				Stay st = new Stay();
				st.in = HotelMethods.date(str(o, "check_in_date"));
				st.out = HotelMethods.date(str(o, "check_out_date"));
				String status = str(o, "order_status_code");
				if (st.in == null || st.out == null
						|| !("4".equals(status) || "1".equals(status) && !st.out.isAfter(today))) {
					continue;
				}
				st.orderId = str(o, "room_order_id");
				st.hotelId = str(o, "hotel_id");
				st.hotelName = str(o, "HotelName");
				st.roomTypeName = str(o, "room_type_name");
				stays.add(st);
			}
		}
		return stays;
	}
}
