package calrarel.misc;

/**
 * Interface that ensure invoking key functions externally.
 */
public interface PublicKeys {
	/**
	 * Lets outside code deliver key events. Each method takes a key code.
	 */
	public void __keyPressed(int keyCode);

	public void __keyReleased(int keyCode);

	public void __keyRepeated(int keyCode);
}
