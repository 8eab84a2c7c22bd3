// Stand-in for the yek.bi analytics SDK's LabelEvent: a named action under a label (the screen).
package yek.bi.event;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

public class LabelEvent extends Event {
	private String label;
	private String name;

	public void setLabel(String label) {
		this.label = label;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int getID() {
		return 1002;
	}

	@Override
	protected void store(EventDataOutput output) throws IOException {
		output.writeString(label);
		output.writeString(name);
	}
}
