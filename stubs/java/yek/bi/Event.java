// Stand-in for the yek.bi analytics SDK's Event: an event writes its own record through store().
package yek.bi;

import java.io.IOException;

public abstract class Event {

	public abstract int getID();

	protected abstract void store(EventDataOutput output) throws IOException;
}
