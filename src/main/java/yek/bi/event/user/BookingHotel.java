/*
 * Records a hotel booking as an event: setters fill the check-in and leave times, guest and phone,
 * and store writes them out under event ID 5002.
 */
package yek.bi.event.user;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

public class BookingHotel extends Event {
	
	public BookingHotel() {
		
	}
	
	@Override
	public int getID() {
		// Fixed ID for this event type, distinct from the 5001 used by HotelSearch.
		return 5002;
	}
	
	private long checkinTime;
	private long leaveTime;
	private String people;
	private String phone;

	public void setCheckinTime(long checkinTime) {
		this.checkinTime = checkinTime;
	}

	public void setLeaveTime(long leaveTime) {
		this.leaveTime = leaveTime;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	protected void store(EventDataOutput output) throws IOException {
		// The field order here fixes the stored layout: two longs, then two strings; times never
		// set are passed as 0.
		output.writeLong(checkinTime);
		output.writeLong(leaveTime);
		output.writeString(people);
		output.writeString(phone);
	}

}
