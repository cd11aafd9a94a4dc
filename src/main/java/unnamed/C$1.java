package unnamed;

import java.util.TimerTask;

import calrarel.CalraRel;

/**
 * Timer task that calls C.Code() with its owner and stored value.
 */
final public class C$1 extends TimerTask {
	/**
	 * Value taken from the owner when the task is created.
	 */
	public int Code;

	/**
	 * Reference to C class.
	 */
	private final C owner;

	static {
		CalraRel.classLoaded("e");
	}

	public final void run() {
		C.Code(owner, Code);
	}


	public C$1(C owner)
	{
		this.owner = owner;
		// The value is captured once, at construction. Every run passes this same value, not a
		// fresh one.
		Code = C.Code(this.owner);
	}


	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("e");
	}


	public static void staticSuperCleaningRoutine() {
	}

}
