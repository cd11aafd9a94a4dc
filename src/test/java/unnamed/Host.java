package unnamed;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs a MIDlet in MicroEmulator in-process, without a window, as the emulator itself starts it.
 */
final class Host {

	static MIDlet start(String... args) {
		String[] all = new String[args.length + 4];
		System.arraycopy(new String[] {"--rms", "memory", "--appclassloader", "system"}, 0, all, 0, 4);
		System.arraycopy(args, 0, all, 4, args.length);
		Headless.main(all);
		return MIDletBridge.getCurrentMIDlet();
	}

	static Displayable current(MIDlet midlet) {
		return Display.getDisplay(midlet).getCurrent();
	}

	/** The command with that label on the screen, or null. */
	static Command command(Displayable screen, String label) throws Exception {
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object c : (Vector<?>) commands.invoke(screen)) {
			if (((Command) c).getLabel().equals(label)) {
				return (Command) c;
			}
		}
		return null;
	}

	/** Presses the command with that label on the screen, as its soft key does. */
	static void press(Displayable screen, String label) throws Exception {
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		listener.setAccessible(true);
		((CommandListener) listener.invoke(screen)).commandAction(command(screen, label), screen);
	}

	/** Waits up to ten seconds for the condition; true if it came. */
	static boolean until(BooleanSupplier condition) throws InterruptedException {
		for (int n = 0; n < 200 && !condition.getAsBoolean(); n++) {
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}
}
