// Stand-in for the XMPP client library: the stanza base (id, to, from, extensions, XML).
package b.c.a.c;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public abstract class i {
	private static final AtomicLong ids = new AtomicLong();
	private String id = "hl" + ids.incrementAndGet();
	private String to;
	private String from;
	private String error;
	private final List<j> extensions = new CopyOnWriteArrayList<j>();

	public String getPacketID() {
		return id;
	}

	public void setPacketID(String id) {
		this.id = id;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	/** The sender's JID. */
	public String j() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	/** The error condition of an error stanza, else null. */
	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	/** The extension with this element name and namespace, or null. */
	public j b(String element, String namespace) {
		for (j ext : extensions)
			if (ext.getElementName().equals(element) && ext.getNamespace().equals(namespace))
				return ext;
		return null;
	}

	/** Adds an extension. */
	public void a(j extension) {
		extensions.add(extension);
	}

	public abstract String toXml();

	/** The id, to and from attributes. */
	protected String attributes() {
		return attr("id", id) + attr("to", to) + attr("from", from);
	}

	/** The extensions and the error element. */
	protected String extensionsXml() {
		StringBuilder buf = new StringBuilder();
		for (j ext : extensions)
			buf.append(ext.toXml());
		if (error != null)
			buf.append("<error><").append(error)
					.append(" xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/></error>");
		return buf.toString();
	}

	public static String attr(String name, String value) {
		return value == null ? "" : " " + name + "=\"" + escape(value) + "\"";
	}

	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}
