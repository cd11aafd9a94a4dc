package unnamed;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import calrarel.CalraRel;
import calrarel.io.FakeConnector;

/**
 * Sends a text SMS message.
 */
public final class B implements java.lang.Runnable
{
	/**
	 * The address of the SMS.
	 */
	private String address = null;

	/**
	 * Text of SMS message.
	 */
	private String text = null;

	static {
		CalraRel.classLoaded("B");
	}

	public B(String address, String text) {
		// Keep only digits and a leading '+'
		StringBuffer adr = new StringBuffer();
		if (address != null) {
			for (int i = 0; i < address.length(); i++) {
				// A '+' is kept only at index 0, so "+1 (555) 0" becomes "+15550" and "1+2"
				// becomes "12".
				if (Character.isDigit(address.charAt(i)) || (address.charAt(i) == '+' && i == 0))
					adr.append(address.charAt(i));
			}
		}
		address = adr.toString();
		this.address = new StringBuffer().append("sms://").append(address).toString();
		this.text = text;
	}

	public final void send() {
		I.start(this);
	}

	public final void run() {
		MessageConnection conn = null;
		try {

			conn = (MessageConnection)FakeConnector.open(address);
			TextMessage msg = (TextMessage) conn.newMessage("text");
			msg.setPayloadText(text);
			conn.send(msg);
			C.showAlert("SMS", I.string(71));
		} catch(Exception e) {
			// Any failure, including a bad address, shows the failure alert instead of
			// propagating.
			C.showAlert("SMS", I.string(55));
		} finally {
			I.close(conn);
		}
	}


	public static void staticSuperCleaningRoutine() {
	}


	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("B");
	}

}
