package __;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps an output stream of a connection and hands writes to it.
 */
public class d extends OutputStream {

	private final OutputStream out;

	/**
	 * Protocol index, as FakeConnector gives it: http(0), https(1), socket(2).
	 */
	private final int protocol;

	public d(OutputStream out, int protocol) {
		this.out = out;
		this.protocol = protocol;
	}

	public void write(int b) throws IOException {
		out.write(b);
	}

	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
	}

	public void flush() throws IOException {
		out.flush();
	}

	public void close() throws IOException {
		out.close();
	}
}
