package __;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.SocketConnection;

/**
 * Wraps a socket connection and hands every call to it.
 */
public class f implements SocketConnection {

	/**
	 * Set once in the constructor, so after close every later call still goes to the same closed
	 * connection.
	 */
	private final SocketConnection con;

	public f(SocketConnection con) {
		this.con = con;
	}

	public void setSocketOption(byte option, int value) throws IllegalArgumentException, IOException {
		con.setSocketOption(option, value);
	}

	public int getSocketOption(byte option) throws IllegalArgumentException, IOException {
		return con.getSocketOption(option);
	}

	public String getLocalAddress() throws IOException {
		return con.getLocalAddress();
	}

	public int getLocalPort() throws IOException {
		return con.getLocalPort();
	}

	public String getAddress() throws IOException {
		return con.getAddress();
	}

	public int getPort() throws IOException {
		return con.getPort();
	}

	public InputStream openInputStream() throws IOException {
		return con.openInputStream();
	}

	public DataInputStream openDataInputStream() throws IOException {
		return con.openDataInputStream();
	}

	public OutputStream openOutputStream() throws IOException {
		return con.openOutputStream();
	}

	public DataOutputStream openDataOutputStream() throws IOException {
		return con.openDataOutputStream();
	}

	public void close() throws IOException {
		con.close();
	}
}
