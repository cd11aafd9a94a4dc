package unnamed;

import calrarel.CalraRel;

/**
 * Start handler: has the application's start point run.
 */
public final class k
{
	static {
		CalraRel.classLoaded("k");
	}

	public k(l app) {
		app.startPoint();
	}


	public static void staticSuperCleaningRoutine() {
	}


	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("k");
	}

}
