package calrarel;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Keeps the list of loaded classes and sees the MIDlets' commands first.
 */
public class CalraRel {

	/**
	 * Names of the classes that reported their loading, each once.
	 */
	public static final Vector loadedClasses = new Vector();

	public static void classLoaded(String name) {
		synchronized (loadedClasses) {
			if (!loadedClasses.contains(name)) {
				loadedClasses.addElement(name);
			}
		}
	}

	/**
	 * CalraRel adds no command of its own, so every command goes back to the MIDlet.
	 * 
	 * @return true if CalraRel handled the command itself.
	 */
	public static boolean previewCommandAction(FakeMIDlet midlet, Command c, Displayable d) {
		return false;
	}
}
