/*
 * Records a hotel search as an event: setters fill city, hotel name, and check-in and leave times,
 * and store writes them out under event ID 5001.
 */
package yek.bi.event.user;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

public class HotelSearch extends Event {

	public HotelSearch() {
		
	}
	
	@Override
	public int getID() {
		// Fixed ID for this event type, one below BookingHotel's 5002.
		return 5001;
	}
	
	private String city;
	private String hotelName;
	private long checkinTime;
	private long leaveTime;
	
	public void setCheckinTime(long checkinTime) {
		this.checkinTime = checkinTime;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setLeaveTime(long leaveTime) {
		this.leaveTime = leaveTime;
	}

	@Override
	protected void store(EventDataOutput output) throws IOException {
		// The strings are written before the longs, the reverse of BookingHotel's order; times
		// never set are passed as 0.
		output.writeString(city);
		output.writeString(hotelName);
		output.writeLong(checkinTime);
		output.writeLong(leaveTime);	
	}

}
