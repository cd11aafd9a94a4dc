package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import calrarel.CalraRel;

/**
 * Settings and helpers of the application.
 */
public final class I
{
	public static boolean bf = false;

	public static boolean ak = false;

	public static int aV_2 = 0;

	static {
		CalraRel.classLoaded("I");
	}

	/**
	 * Runs the task on a thread of its own.
	 */
	public static void start(Runnable task) {
		new Thread(task).start();
	}

	/**
	 * Closes the connection, if there is one. A failure to close is ignored.
	 */
	public static void close(Connection conn) {
		if (conn != null) {
			try {
				conn.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The app's strings are hidden and none is decoded here, so the number stands for its string.
	 */
	public static String string(int number) {
		return String.valueOf(number);
	}

	/**
	 * Saves the settings and the given flag into record store "settings".
	 */
	public static void saveSettings(boolean flag) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeBoolean(bf);
			out.writeBoolean(ak);
			out.writeInt(aV_2);
			out.writeBoolean(flag);
		} catch (IOException e) {
			// Writing into memory does not fail.
		}
		saveRecord("settings", bytes.toByteArray());
	}

	/**
	 * Writes data as the one record of the record store, replacing the one before. A failure of the
	 * record store is ignored.
	 */
	public static void saveRecord(String store, byte[] data) {
		try {
			RecordStore.deleteRecordStore(store);
		} catch (RecordStoreException e) {
			// There was no record store yet.
		}
		try {
			RecordStore rs = RecordStore.openRecordStore(store, true);
			rs.addRecord(data, 0, data.length);
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
		}
	}


	public static void staticSuperCleaningRoutine() {
	}


	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("I");
	}

}
