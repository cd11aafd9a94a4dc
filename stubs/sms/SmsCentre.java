package sms;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

/**
 * STAND-IN SMS centre, not a real one: no SMS network can be had here, and the messaging
 * package's own "sms" connection is empty. Loaded with the emulator's --impl sms.SmsCentre, it
 * serves the "sms" scheme. newMessage("text") gives a text message addressed to the connection's
 * address, and send delivers its address and text to the outbox: one line a message, the address,
 * a tab and the text, appended to the file that the system property sms.outbox names
 * (sms-outbox.txt in the working folder by default). A message without an address can't be sent.
 */
public class SmsCentre extends ConnectorAdapter implements ImplementationInitialization {

	public void registerImplementation(Map parameters) {
		ImplFactory.registerGCF("sms", this);
	}

	public void notifyMIDletStart() {
	}

	public void notifyMIDletDestroyed() {
	}

	public Connection open(String name, int mode, boolean timeouts) {
		return new SmsConnection(name);
	}

	static class SmsConnection implements MessageConnection {

		private final String address;

		SmsConnection(String address) {
			this.address = address;
		}

		public Message newMessage(String type) {
			return newMessage(type, address);
		}

		public Message newMessage(String type, String to) {
			SmsText message = new SmsText();
			message.setAddress(to);
			return message;
		}

		public void send(Message message) throws IOException {
			String to = message.getAddress();
			if (to == null || to.length() <= "sms://".length()) {
				throw new IllegalArgumentException("no address: " + to);
			}
			String outbox = System.getProperty("sms.outbox", "sms-outbox.txt");
			try (FileWriter out = new FileWriter(outbox, StandardCharsets.UTF_8, true)) {
				out.write(to + "\t" + ((TextMessage) message).getPayloadText() + "\n");
			}
		}

		public int numberOfSegments(Message message) {
			return 1;
		}

		public Message receive() throws IOException {
			throw new IOException("the stand-in SMS centre receives nothing");
		}

		public void setMessageListener(MessageListener listener) {
		}

		public void close() {
		}
	}

	static class SmsText implements TextMessage {

		private String address;

		private String text;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
