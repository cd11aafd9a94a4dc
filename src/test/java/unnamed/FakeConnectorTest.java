/*
 * Checks which wrapper FakeConnector returns for each URL scheme while the pinger MIDlet runs in
 * the emulator. Each test gets a loopback HTTP server that answers "ok" and a socket server that
 * writes "hi" and then reads until the client closes. The socket server queues only non-empty
 * client data, so the queue holds exactly what the write tests sent, in accept order. The stop
 * method closes both servers, and closing the socket server ends its thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.ServerSocketConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import calrarel.io.FakeConnector;

/**
 * FakeConnector in the running emulator, against loopback servers.
 */
public class FakeConnectorTest {

	private HttpServer http;

	private ServerSocket sockets;

	/** What each socket client that sent anything sent, once it closed. */
	private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

	private String httpUrl;

	private String socketUrl;

	@Before
	public void start() throws Exception {
		// Starts a MIDlet first so that FakeConnector opens connections inside a running emulator.
		Host.start("unnamed.pinger");
		// Port 0 lets the system pick a free port, read back for the URL.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			// The declared length 2 matches the two bytes of "ok".
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes());
			exchange.close();
		});
		http.start();
		httpUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";

		sockets = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		socketUrl = "socket://127.0.0.1:" + sockets.getLocalPort();
		Thread server = new Thread(() -> {
			while (true) {
				// Clients are served one at a time, so a second client waits in the backlog until
				// the first closes.
				try (Socket client = sockets.accept()) {
					client.getOutputStream().write("hi".getBytes());
					// readAllBytes returns only when the client closes its side, so each entry is
					// a client's whole output.
					String sent = new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
					if (!sent.isEmpty()) {
						received.add(sent);
					}
				} catch (Exception closed) {
					// accept throws once stop closes the server socket, which ends this thread.
					return;
				}
			}
		});
		// Daemon, so a thread blocked in accept never keeps the JVM alive.
		server.setDaemon(true);
		server.start();
	}

	@After
	public void stop() throws Exception {
		http.stop(0);
		sockets.close();
	}

	@Test
	public void everyOpenWrapsHttpAndSocketAndGivesOthersAsTheyAre() throws Exception {
		Connection[][] opened = {
			{FakeConnector.open(httpUrl), FakeConnector.open(socketUrl), FakeConnector.open("socket://:0")},
			{FakeConnector.open(httpUrl, Connector.READ_WRITE), FakeConnector.open(socketUrl, Connector.READ_WRITE),
				FakeConnector.open("socket://:0", Connector.READ_WRITE)},
			{FakeConnector.open(httpUrl, Connector.READ_WRITE, true),
				FakeConnector.open(socketUrl, Connector.READ_WRITE, true),
				FakeConnector.open("socket://:0", Connector.READ_WRITE, true)}};
		for (Connection[] each : opened) {
			assertTrue(each[0] instanceof __.k);
			assertEquals(HttpConnection.HTTP_OK, ((HttpConnection) each[0]).getResponseCode());
			assertTrue(each[1] instanceof __.f);
			// Server sockets come back unwrapped, since only __.f is a client SocketConnection
			// wrapper.
			assertTrue(each[2] instanceof ServerSocketConnection);
			for (Connection c : each) {
				c.close();
			}
		}
	}

	@Test
	public void streamsGoThroughWrappersForHttpAndSocketAndAreBareForOtherSchemes() throws Exception {
		InputStream page = FakeConnector.openInputStream(httpUrl);
		assertTrue(page instanceof __.i);
		assertEquals("ok", new String(page.readAllBytes()));
		page.close();

		InputStream in = FakeConnector.openInputStream(socketUrl);
		assertTrue(in instanceof __.i);
		// readNBytes(2) stops after "hi". readAllBytes would wait for the server to close, while
		// the server waits for this client to close, so neither would ever return.
		assertEquals("hi", new String(in.readNBytes(2)));
		in.close();
		DataInputStream dataIn = FakeConnector.openDataInputStream(socketUrl);
		assertEquals('h', dataIn.readByte());
		dataIn.close();

		OutputStream out = FakeConnector.openOutputStream(socketUrl);
		assertTrue(out instanceof __.d);
		out.write("sent".getBytes());
		out.close();
		DataOutputStream dataOut = FakeConnector.openDataOutputStream(socketUrl);
		dataOut.writeBytes("data");
		dataOut.close();
		// Neither input-stream client sent anything, so the queue holds only the two writes, in
		// the order they were opened.
		assertEquals("sent", received.poll(10, TimeUnit.SECONDS));
		assertEquals("data", received.poll(10, TimeUnit.SECONDS));

		InputStream ssl = FakeConnector.openInputStream("ssl://127.0.0.1:" + sockets.getLocalPort());
		// The ssl scheme gets a bare stream, not the __.i wrapper.
		assertFalse(ssl instanceof __.i);
		ssl.close();
	}
}
