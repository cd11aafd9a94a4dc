/*
 * Starts the Browser MIDlet in the headless emulator with the SMS implementation named by --impl
 * and waits for its core. It then checks that the core's timer survives a pause, that exiting
 * writes the state records and stops the timer, and that an SMS reaches the outbox file with its
 * status shown as an alert.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.MIDletBridge;

/**
 * The Browser as the emulator runs it, with the stand-in SMS centre.
 */
public class BrowserTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Browser app;

	private C core;

	@Before
	public void start() throws Exception {
		app = (Browser) Host.start("--impl", "sms.SmsCentre", "unnamed.Browser");
		// Polls because Host.start may return before a C exists; only C's constructor sets
		// Browser.core.
		assertTrue(Host.until(() -> Browser.instance == app && Browser.core != null));
		core = Browser.core;
	}

	private static byte[] record(String store) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(store, false);
		assertEquals(1, rs.getNumRecords());
		byte[] data = rs.enumerateRecords(null, null, false).nextRecord();
		rs.closeRecordStore();
		return data;
	}

	/**
	 * True once the timer has run one more tick; each tick adds the 100 ms period to runTime.
	 */
	private boolean ticks() throws InterruptedException {
		long before = core.runTime;
		return Host.until(() -> core.runTime > before);
	}

	@Test
	public void startMakesTheCoreOnceAndAPauseKeepsIt() throws Exception {
		assertTrue(ticks());

		MIDletBridge.getMIDletAccess(app).pauseApp();
		MIDletBridge.getMIDletAccess(app).startApp();

		assertSame(core, Browser.core);
		assertTrue(ticks());
	}

	@Test
	public void destroySavesTheStateAndStopsTheTimerUnlessAk() throws Exception {
		I.bf = true;
		I.ak = true;
		C.I_12 = new byte[] {9};
		app.destroyApp(false);
		// With ak set, destroyApp(false) must leave the timer running.
		assertTrue("ak keeps the timer", ticks());

		I.ak = false;
		C.I_12 = new byte[] {1, 2, 3};
		C.TBHT = new j("t1", new byte[] {4});
		Browser.exit();

		assertTrue(Host.until(() -> MIDletBridge.getCurrentMIDlet() != app));
		// h1 holds the C.I_12 set just before exit, not the earlier {9}. settings follows
		// I.saveSettings: one byte per boolean and four big-endian bytes for aV_2, so -1 shows as
		// four -1 bytes.
		assertArrayEquals(new byte[] {1, 2, 3}, record("h1"));
		assertArrayEquals(new byte[] {4}, record("t1"));
		// bf, ak, aV_2 (set to -1 by bf) and the flag destroyApp gives
		assertArrayEquals(new byte[] {1, 0, -1, -1, -1, -1, 1}, record("settings"));
		long stopped = core.runTime;
		// 300 ms is three periods, so a timer still running would have changed runTime.
		Thread.sleep(300);
		assertEquals(stopped, core.runTime);
	}

	@Test
	public void smsGoesToTheNumberAndItsStatusIsShown() throws Exception {
		File outbox = new File(folder.getRoot(), "outbox.txt");
		System.setProperty("sms.outbox", outbox.getPath());

		new B("+1 (555) 010-0199", "hello").send();
		assertTrue(Host.until(() -> shows(I.string(71))));
		assertEquals("SMS", ((Alert) Host.current(app)).getTitle());
		// The number reaches the outbox without spaces, brackets or dashes, written as one
		// tab-separated line per message.
		assertEquals("sms://+15550100199\thello\n", Files.readString(outbox.toPath()));

		new B("no number", "lost").send();
		assertTrue(Host.until(() -> shows(I.string(55))));
		// A recipient with no digits gets the other status and leaves the outbox unchanged.
		assertEquals("sms://+15550100199\thello\n", Files.readString(outbox.toPath()));
	}

	private boolean shows(String status) {
		Displayable current = Host.current(app);
		return current instanceof Alert && status.equals(((Alert) current).getString());
	}
}
