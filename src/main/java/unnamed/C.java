package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Alert;

import calrarel.CalraRel;

/**
 * The core of the application. Its timer ticks C$1 at a fixed period.
 */
public final class C
{
	/**
	 * The core's timer.
	 */
	public Timer timer;

	/**
	 * Data kept under a record store's name, null until the core has one.
	 */
	public static j TBHT = null;

	/**
	 * The core's data, saved into record store "h1".
	 */
	public static byte[] I_12 = new byte[0];

	/**
	 * Tick period of the timer, in ms.
	 */
	private final int period = 100;

	/**
	 * Time the core has run, in ms.
	 */
	long runTime = 0;

	static {
		CalraRel.classLoaded("C");
	}

	public C() {
		Browser.core = this;
		timer = new Timer();
		timer.scheduleAtFixedRate(new C$1(this), period, period);
	}

	/**
	 * Shows text under title to the user.
	 */
	public static void showAlert(String title, String text) {
		Browser.display.setCurrent(new Alert(title, text, null, null));
	}

	/**
	 * @return the core's tick period in ms.
	 */
	static int period(C core) {
		return core.period;
	}

	/**
	 * One tick: the core has run one more period.
	 */
	static void tick(C core, int period) {
		core.runTime += period;
	}


	public static void staticSuperCleaningRoutine() {
	}


	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("C");
	}

}
