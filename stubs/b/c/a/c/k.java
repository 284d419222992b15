// Stand-in for the XMPP client library: a presence stanza with its type and status text.
package b.c.a.c;

public class k extends i {
	private final m type;
	private String status;

	public k(m type) {
		this.type = type;
	}

	public m getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toXml() {
		return "<presence" + attributes()
				+ (type == m.available ? "" : attr("type", type.name())) + ">"
				+ (status == null ? "" : "<status>" + escape(status) + "</status>")
				+ extensionsXml() + "</presence>";
	}
}
