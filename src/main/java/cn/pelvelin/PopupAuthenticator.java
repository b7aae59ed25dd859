/*
 * Supplies one fixed sender name and password to JavaMail whenever a mail session asks for
 * authentication.
 */
package cn.pelvelin;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class PopupAuthenticator extends Authenticator {
	@Override
	public PasswordAuthentication getPasswordAuthentication() {
		String username = "sender@mail.example";
		String pwd = "YOUR_MAIL_PASSWORD";
		return new PasswordAuthentication(username, pwd);
	}
}
