package calrarel;

import javax.microedition.midlet.MIDlet;

/**
 * Base class of the suite's MIDlets. The host loads them as plain MIDlets.
 */
public abstract class FakeMIDlet extends MIDlet {
}
