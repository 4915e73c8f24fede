/*
 * Sends e-mail through JavaMail using SMTP settings and credentials read once from ReadProperties
 * when the class loads. Every send method builds a fresh Session from the shared props and auth,
 * fills a MimeMessage and passes it to Transport.send. One overload sends an HTML body to a
 * comma-separated recipient list. enviaMailCO takes TO, CC and BCC arrays with a caller-chosen
 * content type. The other overloads build a multipart message with a text body followed by file
 * attachments. Some methods print and swallow failures, while the @SneakyThrows methods let them
 * reach the caller.
 */
package ad.andorratelecom.nodeserveis.util;

import java.io.File;
import java.util.Date;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EnviaMail {

	private static final Log log = LogFactory.getLog(EnviaMail.class);

	/**
	 * The user and password are read once at class initialization. The same PasswordAuthentication
	 * instance is then returned for every session.
	 */
	static Authenticator auth = new Authenticator() {
		PasswordAuthentication pa = new PasswordAuthentication(ReadProperties.getEmail_userSmtp(),
				ReadProperties.getEmail_passwordSmtp());

		public PasswordAuthentication getPasswordAuthentication() {
			return pa;
		}
	};

	static Properties props = new Properties();
	static {
		props.put("mail.transport.protocol", "");
		props.put("mail.smtp.host", ReadProperties.getEmail_smtpHost());
		props.put("mail.smtp.port", ReadProperties.getEmail_smtpPort());
		// Setting auth to true makes the session ask the authenticator above for credentials when
		// connecting.
		props.put("mail.smtp.auth", "true");
	}

	/**
	 * Session creation opens no connection to the SMTP host. A true result only means a session
	 * object could be obtained, not that the server is reachable.
	 */
	public static boolean conexioDisponible() {
		boolean correo = false;
		// Verificar disponibilidad del correo electrónico.
		try {
			Session emailSession = Session.getDefaultInstance(props, auth);
			correo = true;
		} catch (Exception ex) {
		}
		// fi verificar disponibilidad del correo.

		return correo;
	}

	/**
	 * Being synchronized static, this method shares the class lock with the other synchronized
	 * overloads, so their sends run one at a time. InternetAddress.parse splits tos on commas into
	 * several recipients. Any failure is printed and swallowed, so the caller cannot tell whether
	 * the mail left.
	 */
	public synchronized static void enviaMail(String subject, String missatge, String from, String tos) {
		MimeMessage emailMessage;
		Session emailSession = Session.getInstance(props, auth);
		emailMessage = new MimeMessage(emailSession);
		try {
			emailMessage.setHeader("Content-Type", "text/html");
			emailMessage.setFrom(new InternetAddress(from));
			InternetAddress[] ta = InternetAddress.parse(tos);
			emailMessage.setRecipients(Message.RecipientType.TO, ta);
			byte[] asciiBytes = subject.getBytes("ISO-8859-1");
			subject = new String(asciiBytes, "ISO-8859-1");
			// Strips CDATA markers anywhere in the body, so "<![CDATA[<b>x</b>]]>" is sent as
			// "<b>x</b>".
			missatge = missatge.replace("<![CDATA[", "");
			missatge = missatge.replace("]]>", "");
			emailMessage.setSubject(subject);
			emailMessage.setSentDate(new java.util.Date());
			emailMessage.setContent(missatge, "text/html");
			Transport.send(emailMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * enviaMailCO
	 * 
	 * Sends an e-mail with optional TO, CC and BCC recipients, using the given
	 * content type.
	 */
	@SneakyThrows
	public static void enviaMailCO(String m_subject, String missatgeCO, String m_from, InternetAddress[] to,
			InternetAddress[] cc, InternetAddress[] bcc, String contentTypeEmail) {
		// A null array skips that recipient type. If all three are null the message has no
		// recipients and Transport.send fails, which ends in the catch below. This method is not
		// synchronized.
		MimeMessage emailMessage;
		Session emailSession = Session.getInstance(props, auth);
		emailMessage = new MimeMessage(emailSession);
		try {
			emailMessage.setHeader("Content-Type", contentTypeEmail);
			emailMessage.setFrom(new InternetAddress(m_from));
			// to
			if (to != null)
				emailMessage.setRecipients(Message.RecipientType.TO, to);
			// cc
			if (cc != null)
				emailMessage.setRecipients(Message.RecipientType.CC, cc);
			// bcc
			if (bcc != null)
				emailMessage.setRecipients(Message.RecipientType.BCC, bcc);

			byte[] asciiBytes = m_subject.getBytes("ISO-8859-1");
			m_subject = new String(asciiBytes, "ISO-8859-1");
			emailMessage.setSubject(m_subject);
			emailMessage.setSentDate(new java.util.Date());
			// The full body is logged at info level both before and after the markers are removed.
			log.info("Escrivim missatgeCO: " + missatgeCO);
			missatgeCO = missatgeCO.replace("<![CDATA[", "");
			missatgeCO = missatgeCO.replace("]]>", "");
			log.info("Escrivim missatgeCO despres: " + missatgeCO);
			emailMessage.setContent(missatgeCO, contentTypeEmail);
			log.info("Sending email through server: " + ReadProperties.getEmail_smtpHost());
			Transport.send(emailMessage);
		} catch (Exception e) {
			log.error("enviaMailCO. Exception raised when sending email. " + e.getClass().getName() + ". " + e.getMessage());
			e.printStackTrace();
			// The original exception is rethrown after logging. @SneakyThrows lets checked
			// MessagingException types pass without a throws clause.
			throw e;
		}
	}

	private boolean isValidEmail(String email) {
		Pattern pattern = Pattern.compile("");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * Returns false for null or for any string that InternetAddress rejects in its constructor or
	 * in validate(), and true otherwise. The input and any error are printed to standard output.
	 */
	public static boolean validateEmailFormat(String emailStr) {
		if (emailStr == null) {
			return false;
		}
		try {
			System.out.println(emailStr);
			InternetAddress emailAddr = new InternetAddress(emailStr);
			emailAddr.validate();
		} catch (AddressException ex) {
			System.out.println(ex);
			return false;
		}
		return true;
	}

	@SneakyThrows
	public synchronized static void enviaMail(String subject, String cos, String from, String email_to, File files[]) {
		Session emailSession = Session.getInstance(props, auth);
		Message emailMessage = new MimeMessage(emailSession);

		emailMessage.setFrom(new InternetAddress(from));
		emailMessage.setSubject(subject);

		// TO
		InternetAddress[] iaRecipients = new InternetAddress[1];
		// Exactly one TO address is set from email_to.
		iaRecipients[0] = new InternetAddress(email_to);
		emailMessage.setRecipients(Message.RecipientType.TO, iaRecipients);

		emailMessage.setSentDate(new java.util.Date());

		Multipart multipart = new MimeMultipart();
		// Part 1: Cos
		BodyPart part = new MimeBodyPart();
		part.setText(cos);
		multipart.addBodyPart(part);
		// Part 2: Attachments
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				BodyPart part2 = new MimeBodyPart();
				FileDataSource fds = new FileDataSource(files[i]);
				part2.setDataHandler(new DataHandler(fds));
				part2.setFileName(files[i].getName());
				multipart.addBodyPart(part2);
			}
		}
		emailMessage.setContent(multipart);
		emailMessage.saveChanges();

		Transport.send(emailMessage);
	}

	/**
	 * Attachments are given as path strings, and setFileName receives the whole string, so a path
	 * with directories becomes the attachment name. A null fileToAttach makes the loop throw
	 * inside the try, and that exception is only printed, so nothing is sent.
	 */
	public synchronized static void enviaMail(String subject, String body, String from, String email_to,
			String[] fileToAttach) {
		Session emailSession = Session.getInstance(props, auth);
		Message emailMessage = new MimeMessage(emailSession);
		try {
			emailMessage.setHeader("Content-Type", "multipart/mixed; charset=ISO-8859-1");
			emailMessage.setFrom(new InternetAddress(from));

			// TO
			InternetAddress[] iaRecipients = new InternetAddress[1];
			iaRecipients[0] = new InternetAddress(email_to);
			emailMessage.setRecipients(Message.RecipientType.TO, iaRecipients);

			byte[] asciiBytes = subject.getBytes("ISO-8859-1");
			subject = new String(asciiBytes, "ISO-8859-1");
			emailMessage.setSubject(subject);
			// The subject is printed to standard output, not to the log.
			System.out.println("mail subject :" + emailMessage.getSubject());

			emailMessage.setSentDate(new java.util.Date());
			Multipart multipart = new MimeMultipart();
			// Part 1: Cos
			BodyPart part = new MimeBodyPart();
			part.setText(body);

			multipart.addBodyPart(part);
			// Part 2: Attachments
			for (int i = 0; i < fileToAttach.length; i++) {
				BodyPart part2 = new MimeBodyPart();
				FileDataSource fds = new FileDataSource(fileToAttach[i]);
				part2.setDataHandler(new DataHandler(fds));
				part2.setFileName(fileToAttach[i]);
				multipart.addBodyPart(part2);
			}
			emailMessage.setContent(multipart);

			Transport.send(emailMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Behaves the same as the File[] overload above, differing only in parameter order, with files
	 * before from. Exceptions propagate the same way.
	 */
	@SneakyThrows
	public synchronized static void enviaMail(String subject, String cos, File files[], String from, String email_to) {

		Session emailSession = Session.getInstance(props, auth);
		Message emailMessage = new MimeMessage(emailSession);

		emailMessage.setFrom(new InternetAddress(from));
		emailMessage.setSubject(subject);

		// TO
		InternetAddress[] iaRecipients = new InternetAddress[1];
		iaRecipients[0] = new InternetAddress(email_to);
		emailMessage.setRecipients(Message.RecipientType.TO, iaRecipients);

		emailMessage.setSentDate(new java.util.Date());

		Multipart multipart = new MimeMultipart();
		// Part 1: Cos
		BodyPart part = new MimeBodyPart();
		part.setText(cos);

		multipart.addBodyPart(part);
		// Part 2: Attachments
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				BodyPart part2 = new MimeBodyPart();
				FileDataSource fds = new FileDataSource(files[i]);
				part2.setDataHandler(new DataHandler(fds));
				part2.setFileName(files[i].getName());
				multipart.addBodyPart(part2);
			}
		}
		emailMessage.setContent(multipart);

		emailMessage.saveChanges();
		Transport.send(emailMessage);
	}
}
