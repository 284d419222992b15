// Stand-in for the XMPP client library: a message stanza (type chat, normal or error) with a body.
package lib.xmpp.client.packet;

import b.c.a.c.i;

public class Message extends i {
	private String type = "normal";
	private String body;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	@Override
	public String toXml() {
		return "<message" + attributes() + attr("type", type) + ">"
				+ (body == null ? "" : "<body>" + escape(body) + "</body>")
				+ extensionsXml() + "</message>";
	}
}
