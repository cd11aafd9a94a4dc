/*
 * Drives the pinger MIDlet through its form in the headless emulator. Setup waits until the form
 * is current. The ping helper fills in host, port and a 1 s interval and presses Ok. shows polls
 * the form's StringItems for one exact result line, and serve starts an HTTP or HTTPS server that
 * answers with the current status. Tests cover the form's layout, HTTP, HTTPS and socket pings
 * with alive and failed cases, and the Stop and Exit commands.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.MIDletBridge;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import calrarel.CalraRel;

/**
 * The pinger as the emulator runs it: its form, its commands and its pings of loopback servers.
 */
public class PingerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private pinger app;

	private HttpServer server;

	/** The status the HTTP(S) server answers with. */
	private final AtomicInteger status = new AtomicInteger(200);

	@Before
	public void start() throws Exception {
		app = (pinger) Host.start("unnamed.pinger");
		// startApp may still be running when Host.start returns, so the test polls until the form
		// is shown.
		assertTrue(Host.until(() -> Host.current(app) == app.form));
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Types host and port into the form, an interval of 1 s, and presses Ok. */
	private void ping(String host, int port) throws Exception {
		app.host.setString(host);
		app.port.setString(String.valueOf(port));
		((TextField) app.form.get(2)).setString("1");
		// Pressed through the form's own CommandListener, as a soft key would.
		Host.press(app.form, "Ok");
	}

	private boolean shows(String line) throws InterruptedException {
		return Host.until(() -> {
			for (int n = 0; n < app.form.size(); n++) {
				// Matches the whole item text, trailing newline included, so a prefix of a result
				// line never counts.
				if (app.form.get(n) instanceof StringItem && line.equals(((StringItem) app.form.get(n)).getText())) {
					return true;
				}
			}
			return false;
		});
	}

	private int serve(HttpServer server) throws Exception {
		this.server = server;
		server.createContext("/", exchange -> {
			// Length -1 sends no response body, so only the status code matters.
			exchange.sendResponseHeaders(status.get(), -1);
			exchange.close();
		});
		server.start();
		return server.getAddress().getPort();
	}

	@Test
	public void startShowsTheSettingsForm() throws Exception {
		assertEquals("Pinger", app.form.getTitle());
		String[] labels = {"Host", "Port", "Interval", "Options"};
		assertEquals(labels.length, app.form.size());
		for (int n = 0; n < labels.length; n++) {
			assertEquals(labels[n], app.form.get(n).getLabel());
		}
		assertEquals("Flash on alive", app.options.getString(0));
		assertEquals("Vibrate on alive", app.options.getString(1));
		assertNotNull(Host.command(app.form, "Exit"));
		assertNotNull(Host.command(app.form, "Ok"));
		assertTrue(CalraRel.loadedClasses.contains("pinger"));
	}

	@Test
	public void httpPingIsAliveOn200AndVibratesElseNoAnswer() throws Exception {
		// A synchronized Vector, since the proxy records calls from the emulator's threads while
		// the test reads the list.
		List<Integer> vibrations = new Vector<>();
		Field device = DeviceFactory.class.getDeclaredField("device");
		device.setAccessible(true);
		Device real = (Device) device.get(null);
		// Swaps the emulator's static device for a proxy that records each vibrate duration and
		// forwards every call to the real device.
		device.set(null, Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {Device.class},
			(proxy, method, args) -> {
				if (method.getName().equals("vibrate")) {
					vibrations.add((Integer) args[0]);
				}
				return method.invoke(real, args);
			}));
		app.options.setSelectedIndex(0, true);
		app.options.setSelectedIndex(1, true);
		// The server's port goes into the host text; the test expects that port to be reached,
		// whatever the Port field says.
		String host = "127.0.0.1:" + serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));

		ping(host, 80);
		assertTrue(shows(host + " is alive\n"));
		assertTrue(CalraRel.loadedClasses.contains("pinger$1httpTimerTask"));
		// With "Vibrate on alive" selected, an alive ping must vibrate for app.vInterval.
		assertTrue(vibrations.contains(app.vInterval));

		// The 1 s interval keeps pinging, so the next answer, 404, must turn the line into no
		// answer.
		status.set(404);
		assertTrue(shows("no answer from " + host + "\n"));
	}

	@Test
	public void httpsPingIsAliveOn200ElseNoAnswer() throws Exception {
		File keys = new File(folder.getRoot(), "keys.p12");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
			"-alias", "server", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
			"-validity", "2", "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "secret")
			.inheritIO().start();
		assertEquals(0, keytool.waitFor());
		// The client trusts the same keystore, so it accepts the server's self-signed certificate.
		System.setProperty("javax.net.ssl.trustStore", keys.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "secret");
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keys)) {
			store.load(in, "secret".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(store, "secret".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		// Null trust managers and random source make the context use the JDK defaults; only the
		// server key is set here.
		tls.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		String host = "127.0.0.1:" + serve(https);

		ping(host, 443);
		assertTrue(shows(host + " is alive\n"));

		status.set(500);
		assertTrue(shows("no answer from " + host + "\n"));
	}

	@Test
	public void socketPingIsAliveWhileListeningElseNoAnswer() throws Exception {
		// The socket is never accepted, yet connects still succeed while it listens, because the
		// system completes them into the backlog.
		ServerSocket listening = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));

		ping("127.0.0.1", listening.getLocalPort());
		assertTrue(shows("127.0.0.1 is alive\n"));

		// Once closed, connects are refused and the next ping must report no answer.
		listening.close();
		assertTrue(shows("no answer from 127.0.0.1\n"));
	}

	@Test
	public void stopBringsTheFormBackAndExitEndsTheMidlet() throws Exception {
		try (ServerSocket listening = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
			ping("127.0.0.1", listening.getLocalPort());
			assertTrue(shows("127.0.0.1 is alive\n"));

			// Stop must restore the four settings items and swap Stop back for Ok.
			Host.press(app.form, "Stop");
			assertEquals(4, app.form.size());
			assertNull(Host.command(app.form, "Stop"));
			assertNotNull(Host.command(app.form, "Ok"));
			// 1.5 s is longer than the 1 s interval, so a ping still scheduled would have added a
			// result item.
			Thread.sleep(1500);
			assertEquals("no ping after Stop", 4, app.form.size());
		}

		Host.press(app.form, "Exit");
		// Exit ends the MIDlet, so the emulator's current MIDlet changes.
		assertTrue(Host.until(() -> MIDletBridge.getCurrentMIDlet() != app));
	}
}
