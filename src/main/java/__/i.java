package __;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an input stream of a connection and hands reads to it.
 */
public class i extends InputStream {

	private final InputStream in;

	/**
	 * Protocol index, as FakeConnector gives it: http(0), https(1), socket(2).
	 */
	private final int protocol;

	public i(InputStream in, int protocol) {
		this.in = in;
		this.protocol = protocol;
	}

	public int read() throws IOException {
		return in.read();
	}

	public int read(byte[] b, int off, int len) throws IOException {
		return in.read(b, off, len);
	}

	public int available() throws IOException {
		return in.available();
	}

	public void close() throws IOException {
		in.close();
	}
}
