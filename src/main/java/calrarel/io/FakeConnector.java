/*
 * Opens connections and streams through the standard Connector and returns wrapped objects in
 * place of the raw ones. Each open overload passes its result to getConnection, which picks a
 * wrapper by interface type. The stream openers pick by URL prefix through protocolIndex instead.
 * Anything matching no case is returned as opened.
 */
package calrarel.io;

import __.d;
import __.f;
import __.i;
import __.k;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.HttpsConnection;
import javax.microedition.io.SocketConnection;

/**
 * Wraps connections and streams opened through {@link Connector}.
 */
public class FakeConnector {

	/**
	 * Tests run in order, so the first matching interface decides the wrapper; the ints given to k
	 * equal protocolIndex's codes for http and https.
	 */
	private static Connection getConnection(Connection con) {
		if (con instanceof HttpConnection) {
			return new k((HttpConnection) con, 0);
		}
		else if (con instanceof HttpsConnection) {
			return new k((HttpsConnection) con, 1);
		}
		else if (con instanceof SocketConnection) {
			return new f((SocketConnection) con);
		}
		else {
			// Message connections fall here, which lets B cast the result to MessageConnection.
			return con;
		}
	}


	public static Connection open(String name) throws IOException {
		return getConnection(Connector.open(name));
	}


	public static Connection open(String name, int mode) throws IOException {
		return getConnection(Connector.open(name, mode));
	}


	public static Connection open(String name, int mode, boolean timeouts) throws IOException {
		return getConnection(Connector.open(name, mode, timeouts));
	}


	/**
	 * Retrieve protocol type from URL.
	 * 
	 * @param url
	 *        URL to parse.
	 * 
	 * @return protocol type. Currently are supported http(0), https(1) and
	 *         socket(2) protocol. Return -1, if protocol type is unset or is
	 *         unknown.
	 */
	private static int protocolIndex(String url) {
		url = url.toLowerCase();
		int prot = -1;

		if (url.startsWith("http:")) {
			prot = 0;
		}
		else if (url.startsWith("https:")) {
			prot = 1;
		}
		else if (url.startsWith("socket:")) {
			prot = 2;
		}

		return prot;
	}


	public static DataInputStream openDataInputStream(String name) throws IOException {
		return new DataInputStream(openInputStream(name));
	}


	public static DataOutputStream openDataOutputStream(String name) throws IOException {
		return new DataOutputStream(openOutputStream(name));
	}


	public static InputStream openInputStream(String name) throws IOException {
		int prot = protocolIndex(name);

		// Unrecognised schemes, such as file URLs, skip the wrapper.
		if (prot == -1) {
			return Connector.openInputStream(name);
		}
		else {
			return new i(Connector.openInputStream(name), prot);
		}
	}


	public static OutputStream openOutputStream(String name) throws IOException {
		int prot = protocolIndex(name);

		if (prot == -1) {
			return Connector.openOutputStream(name);
		}
		else {
			return new d(Connector.openOutputStream(name), prot);
		}
	}
}
