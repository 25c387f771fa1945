/*
 * Sends one UTF-8 plain-text mail per call through an SMTP session that logs in with the
 * credentials given at construction. The instance is its own Authenticator: Session.getInstance
 * receives this, and JavaMail calls getPasswordAuthentication when the server asks for a login.
 */
package com.fenmemex.followme.slovenia;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain text mail over SMTP with STARTTLS and a login. The host and port are the system
 * properties mail.smtp.host and mail.smtp.port, Gmail's by default.
 */
public class GMailSender extends Authenticator {

	private final String user;
	private final String password;

	public GMailSender(String user, String password) {
		this.user = user;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}

	/**
	 * recipients is a comma-separated list parsed by InternetAddress.parse. A malformed address, a
	 * refused login or an unreachable host reaches the caller as the thrown exception.
	 * synchronized keeps concurrent calls on one instance from overlapping.
	 */
	public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
		Properties props = new Properties();
		// The system properties are read on every call, so a value set later, as the tests do to
		// reach a local server, applies to the next send.
		props.setProperty("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
		props.setProperty("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
		props.setProperty("mail.smtp.auth", "true");
		props.setProperty("mail.smtp.starttls.enable", "true");

		MimeMessage message = new MimeMessage(Session.getInstance(props, this));
		message.setFrom(new InternetAddress(sender));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
		message.setSubject(subject, "UTF-8");
		message.setText(body, "UTF-8");
		Transport.send(message);
	}
}
