package unnamed;

import calrarel.CalraRel;

/**
 * Data kept under a record store's name.
 */
public final class j
{
	/**
	 * Name of the record store.
	 */
	private final String store;

	private final byte[] data;

	static {
		CalraRel.classLoaded("j");
	}

	public j(String store, byte[] data) {
		this.store = store;
		this.data = data;
	}

	public final void SaveRms() {
		I.saveRecord(store, data);
	}


	public static void staticSuperCleaningRoutine() {
	}


	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("j");
	}

}
