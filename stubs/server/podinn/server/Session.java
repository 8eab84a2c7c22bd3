// Stand-in backend: one client session, known by its cookie.
package podinn.server;

import java.util.HashMap;
import java.util.Map;

public final class Session {
	public final String id;
	public String securityKey;
	public boolean authorised;
	/** The member logged in on this session, or null. */
	public String memberId;
	/** Per-session state of the methods (pending order, pay order, …), keyed by name. */
	public final Map<String, Object> state = new HashMap<String, Object>();

	Session(String id) {
		this.id = id;
	}
}
