// Stand-in for the yek.bi analytics SDK's CountEvent: counts one named action.
package yek.bi.event;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

public class CountEvent extends Event {
	private String name;

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int getID() {
		return 1001;
	}

	@Override
	protected void store(EventDataOutput output) throws IOException {
		output.writeString(name);
	}
}
