// Stand-in for the XMPP client library: a service-discovery info IQ (identities and features).
package b.c.b.a;

import java.util.ArrayList;
import java.util.List;

public class h extends b.c.a.c.d {
	public static final String NAMESPACE = "http://jabber.org/protocol/disco#info";
	private final List<j> identities = new ArrayList<j>();
	private final List<String> features = new ArrayList<String>();
	private String node;

	public List<j> getIdentities() {
		return identities;
	}

	public List<String> getFeatures() {
		return features;
	}

	public void setNode(String node) {
		this.node = node;
	}

	@Override
	public String a() {
		StringBuilder buf = new StringBuilder("<query xmlns=\"" + NAMESPACE + "\"" + attr("node", node) + ">");
		for (j identity : identities)
			buf.append("<identity").append(attr("category", identity.a()))
					.append(attr("name", identity.b())).append(attr("type", identity.c())).append("/>");
		for (String feature : features)
			buf.append("<feature").append(attr("var", feature)).append("/>");
		return buf.append("</query>").toString();
	}
}
