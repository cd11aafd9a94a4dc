package unnamed;

import calrarel.FakeDisplay;
import calrarel.FakeMIDlet;
import calrarel.CalraRel;

/**
 * Entry point for the application.
 */
public class Browser extends FakeMIDlet implements l
{
	/**
	 * Reference to the core instance.
	 */
	public static C core;

	/**
	 * Set to true once the application is being destroyed.
	 */
	public static boolean destroyed = false;

	/**
	 * App is currently paused.
	 */
	private boolean paused = false;

	/**
	 * Flag if core was allready started. If yes ... then only pasue-resume will happen (start point).
	 */
	private static boolean started = false;

	/**
	 * An instance of this class.
	 */
	public static Browser instance = null;

	/**
	 * Reference to display.
	 */
	public static FakeDisplay display = null;

	k handler;

	public static boolean KeyState = true;

	/**
	 * Stored handler urls.
	 */
	public static String[] HandlerUrl = new String[2];

	static {
		CalraRel.classLoaded("Browser");
	}

	public Browser() {

	}

	/**
	 * The app is cleaned up by destroyApp before the platform is told it is destroyed.
	 */
	public static void exit() {
		instance.destroyApp(false);
		instance.notifyDestroyed();
	}


	public void pauseApp() {
		paused = true;
	}


	public void startPoint() {
		// These are assigned on every start, before any new C is constructed.
		instance = this;
		display = FakeDisplay.getDisplay(this);

		// A resume after pause only clears the flag. C is constructed once until destroyApp resets
		// started.
		if (paused) {
			paused = false;
		}
		else if (started) {
			// Already running, nothing to do.
		}
		else {
			started = true;
			new C();
		}
	}


	public void destroyApp(boolean unconditional) {
		destroyed = true;

		// destroyed is set even when there is no core to clean up.
		if (core != null) {

			if (I.bf)
				I.aV_2 = -1;

			I.saveSettings(true);
			if (C.TBHT != null)
				C.TBHT.SaveRms();
			I.saveRecord("h1", C.I_12);

			if (!I.ak)
				core.timer.cancel();
		}

		started = false;

	}


	public void startApp() {

		// Repeated startApp calls reuse the existing handler.
		if (handler == null)
			handler = new k(this);

	}


	public static void staticSuperCleaningRoutine() {
		Browser.core = null;
		Browser.destroyed = false;
		Browser.started = false;
		Browser.instance = null;
		Browser.display = null;
		// KeyState stays false and HandlerUrl stays null until staticClinitSuperClone restores
		// them.
		Browser.KeyState = false;
		Browser.HandlerUrl = null;
	}


	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("Browser");
		Browser.KeyState = true;
		Browser.HandlerUrl = new String[2];
	}

}
