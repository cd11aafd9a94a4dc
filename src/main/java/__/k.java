package __;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.HttpConnection;
import javax.microedition.io.HttpsConnection;
import javax.microedition.io.SecurityInfo;

/**
 * Wraps an HTTP or HTTPS connection and hands every call to it.
 */
public class k implements HttpsConnection {

	/**
	 * Typed as HttpConnection so that plain HTTP connections fit here as well as HTTPS ones.
	 */
	private final HttpConnection con;

	/**
	 * Protocol index, as FakeConnector gives it: http(0), https(1).
	 */
	private final int protocol;

	public k(HttpConnection con, int protocol) {
		this.con = con;
		this.protocol = protocol;
	}

	/**
	 * Valid only when the wrapped connection really is an HttpsConnection; for a plain HTTP one
	 * the cast throws ClassCastException rather than an IOException.
	 */
	public SecurityInfo getSecurityInfo() throws IOException {
		return ((HttpsConnection) con).getSecurityInfo();
	}

	public String getURL() {
		return con.getURL();
	}

	public String getProtocol() {
		return con.getProtocol();
	}

	public String getHost() {
		return con.getHost();
	}

	public String getFile() {
		return con.getFile();
	}

	public String getRef() {
		return con.getRef();
	}

	public String getQuery() {
		return con.getQuery();
	}

	public int getPort() {
		return con.getPort();
	}

	public String getRequestMethod() {
		return con.getRequestMethod();
	}

	/**
	 * Under MIDP the method and request properties can only be changed while the wrapped
	 * connection is still in setup, before a response call or stream open connects it; the wrapper
	 * adds no check of its own.
	 */
	public void setRequestMethod(String method) throws IOException {
		con.setRequestMethod(method);
	}

	public String getRequestProperty(String key) {
		return con.getRequestProperty(key);
	}

	public void setRequestProperty(String key, String value) throws IOException {
		con.setRequestProperty(key, value);
	}

	public int getResponseCode() throws IOException {
		return con.getResponseCode();
	}

	public String getResponseMessage() throws IOException {
		return con.getResponseMessage();
	}

	public long getExpiration() throws IOException {
		return con.getExpiration();
	}

	public long getDate() throws IOException {
		return con.getDate();
	}

	public long getLastModified() throws IOException {
		return con.getLastModified();
	}

	public String getHeaderField(String name) throws IOException {
		return con.getHeaderField(name);
	}

	public int getHeaderFieldInt(String name, int def) throws IOException {
		return con.getHeaderFieldInt(name, def);
	}

	public long getHeaderFieldDate(String name, long def) throws IOException {
		return con.getHeaderFieldDate(name, def);
	}

	public String getHeaderField(int n) throws IOException {
		return con.getHeaderField(n);
	}

	public String getHeaderFieldKey(int n) throws IOException {
		return con.getHeaderFieldKey(n);
	}

	public String getType() {
		return con.getType();
	}

	public String getEncoding() {
		return con.getEncoding();
	}

	public long getLength() {
		return con.getLength();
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
