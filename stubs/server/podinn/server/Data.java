// Stand-in backend: the data it answers from, the top-level keys of every JSON file listed in
// data.list beside it, merged, kept in memory and changed by what the app writes.
package podinn.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class Data {
	private final JsonObject root = new JsonObject();

	Data() {
		try (BufferedReader list = new BufferedReader(new InputStreamReader(
				StandInServer.resource("data.list"), StandardCharsets.UTF_8))) {
			String name;
			while ((name = list.readLine()) != null) {
				if (name.trim().isEmpty()) {
					continue;
				}
				JsonObject file = JsonParser.parseReader(new InputStreamReader(
						StandInServer.resource(name.trim()), StandardCharsets.UTF_8)).getAsJsonObject();
				for (Map.Entry<String, JsonElement> e : file.entrySet()) {
					root.add(e.getKey(), e.getValue());
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("stand-in data", e);
		}
	}

	public synchronized JsonElement get(String key) {
		return root.get(key);
	}
}
