// Stand-in for the yek.bi analytics SDK's EventDataOutput: the writer an Event stores its record
// with. Longs are 8 bytes big-endian; a string is its UTF-8 length (-1 for null) and its bytes.
package yek.bi;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class EventDataOutput {
	private final DataOutputStream out;

	EventDataOutput(OutputStream out) {
		this.out = new DataOutputStream(out);
	}

	public void writeLong(long value) throws IOException {
		out.writeLong(value);
	}

	public void writeInt(int value) throws IOException {
		out.writeInt(value);
	}

	public void writeString(String value) throws IOException {
		if (value == null) {
			out.writeInt(-1);
			return;
		}
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		out.writeInt(bytes.length);
		out.write(bytes);
	}
}
