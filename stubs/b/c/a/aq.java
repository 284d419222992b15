// Stand-in for the XMPP client library: the XMPP connection. It reaches the in-process stand-in
// server (imserver.ImServer) by the configuration's service name, with no socket: each stanza goes
// out as XML (toXml) and each incoming one is read from XML with an XmlPullParser on the
// connection's own reader thread, an IQ's child element by the provider registered for its element
// and namespace.
package b.c.a;

import b.c.a.c.d;
import b.c.a.c.i;
import b.c.a.c.k;
import b.c.a.c.m;
import b.c.a.d.a_2;
import b.c.a.d.b_2;

import imserver.ImServer;

import java.io.StringReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import lib.xmpp.client.ProviderManager;
import lib.xmpp.client.XMPPException;
import lib.xmpp.client.packet.Message;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class aq extends g_2 {
	private static final String CLOSED = "";
	private volatile ImServer.Session session;
	private BlockingQueue<String> incoming;

	public aq(j config) {
		super(config);
	}

	public synchronized void connect() throws XMPPException {
		if (session != null)
			return;
		ImServer server = ImServer.forService(getServiceName());
		if (server == null)
			throw new XMPPException("no route to " + getServiceName());
		final BlockingQueue<String> queue = new LinkedBlockingQueue<String>();
		incoming = queue;
		session = server.open(queue::add);
		Thread reader = new Thread(() -> read(queue), "xmpp-reader");
		reader.setDaemon(true);
		reader.start();
	}

	/** Logs in (non-SASL auth); the server binds user@domain/resource. */
	public void login(final String username, final String password, final String resource)
			throws XMPPException {
		d auth = new d() {
			@Override
			public String a() {
				return "<query xmlns=\"jabber:iq:auth\"><username>" + escape(username)
						+ "</username><password>" + escape(password) + "</password><resource>"
						+ escape(resource) + "</resource></query>";
			}
		};
		auth.setType(b.c.a.c.e.b);
		user = sendAndWait(auth, 10000).getTo();
	}

	public boolean isAuthenticated() {
		return isConnected() && user != null;
	}

	@Override
	public boolean isConnected() {
		return session != null;
	}

	public synchronized void disconnect() {
		if (session == null)
			return;
		session.close();
		session = null;
		user = null;
		incoming.add(CLOSED);
	}

	@Override
	protected void write(String xml) {
		ImServer.Session s = session;
		if (s == null)
			throw new IllegalStateException("not connected");
		s.receive(xml);
	}

	private void read(BlockingQueue<String> queue) {
		try {
			for (String xml = queue.take(); xml != CLOSED; xml = queue.take()) {
				i packet;
				try {
					packet = parse(xml);
				} catch (Exception ex) {
					ex.printStackTrace();
					continue;
				}
				if (packet != null)
					processPacket(packet);
			}
		} catch (InterruptedException ex) {
			// the connection is gone
		}
	}

	private static i parse(String xml) throws Exception {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(xml));
		parser.nextTag();
		String name = parser.getName();
		String type = parser.getAttributeValue("", "type");
		String id = parser.getAttributeValue("", "id");
		String to = parser.getAttributeValue("", "to");
		String from = parser.getAttributeValue("", "from");
		i packet = null;
		String body = null;
		String status = null;
		String error = null;
		java.util.List<b.c.a.c.j> extensions = new java.util.ArrayList<b.c.a.c.j>();
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() != XmlPullParser.START_TAG || parser.getDepth() != 2)
				continue;
			String child = parser.getName();
			String ns = parser.getNamespace();
			if (child.equals("error")) {
				parser.nextTag();
				error = parser.getEventType() == XmlPullParser.START_TAG ? parser.getName() : "error";
			} else if (name.equals("iq") && packet == null
					&& ProviderManager.getIQProvider(child, ns) != null) {
				a_2 provider = ProviderManager.getIQProvider(child, ns);
				packet = provider.a(parser);
			} else if (child.equals("body") && name.equals("message")) {
				body = parser.nextText();
			} else if (child.equals("status") && name.equals("presence")) {
				status = parser.nextText();
			} else if (ProviderManager.getExtensionProvider(child, ns) != null) {
				b_2 provider = ProviderManager.getExtensionProvider(child, ns);
				extensions.add(provider.a(parser));
			}
			skipRest(parser, 2);
		}
		if (name.equals("iq")) {
			if (packet == null)
				packet = new d() {
					@Override
					public String a() {
						return null;
					}
				};
			((d) packet).setType(b.c.a.c.e.fromString(type));
		} else if (name.equals("message")) {
			Message message = new Message();
			message.setType(type == null ? "normal" : type);
			message.setBody(body);
			packet = message;
		} else if (name.equals("presence")) {
			k presence = new k(type == null ? m.available : m.valueOf(type));
			presence.setStatus(status);
			packet = presence;
		} else {
			return null;
		}
		packet.setPacketID(id);
		packet.setTo(to);
		packet.setFrom(from);
		packet.setError(error);
		for (b.c.a.c.j ext : extensions)
			packet.a(ext);
		return packet;
	}

	/** Moves the parser to the end tag of the element at this depth that it is in. */
	private static void skipRest(XmlPullParser parser, int depth) throws Exception {
		while (!(parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == depth))
			parser.next();
	}
}
