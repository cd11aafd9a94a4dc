/*
 * Hands display calls to the lcdui Display of a FakeMIDlet: getDisplay makes a new wrapper on each
 * call around the Display belonging to that MIDlet, and each method returns that Display's result.
 */
package calrarel;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Hands display calls to the lcdui {@link Display} of a {@link FakeMIDlet}.
 */
public class FakeDisplay {

	private final Display display;

	private FakeDisplay(Display display) {
		this.display = display;
	}

	public static FakeDisplay getDisplay(FakeMIDlet midlet) {
		return new FakeDisplay(Display.getDisplay(midlet));
	}

	public void setCurrent(Displayable next) {
		display.setCurrent(next);
	}

	public boolean flashBacklight(int duration) {
		return display.flashBacklight(duration);
	}

	public boolean vibrate(int duration) {
		return display.vibrate(duration);
	}
}
