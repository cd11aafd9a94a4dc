package unnamed;

import java.util.TimerTask;

import calrarel.CalraRel;

/**
 * Timer task that calls C.tick with its owner and the period taken from it.
 */
final public class C$1 extends TimerTask {
	/**
	 * Value taken from the owner when the task is created.
	 */
	public int period;

	/**
	 * Reference to C class.
	 */
	private final C owner;

	static {
		CalraRel.classLoaded("e");
	}

	public final void run() {
		C.tick(owner, period);
	}


	public C$1(C owner)
	{
		this.owner = owner;
		// The value is captured once, at construction. Every run passes this same value, not a
		// fresh one.
		period = C.period(this.owner);
	}


	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("e");
	}


	public static void staticSuperCleaningRoutine() {
	}

}
