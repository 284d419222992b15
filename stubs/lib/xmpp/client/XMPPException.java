// Stand-in for the XMPP client library: a failed connect, login or request.
package lib.xmpp.client;

public class XMPPException extends Exception {
	public XMPPException(String message) {
		super(message);
	}
}
