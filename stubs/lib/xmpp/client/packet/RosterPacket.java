// Stand-in for the XMPP client library: a roster IQ (jabber:iq:roster) with its items, and the
// provider that reads one.
package lib.xmpp.client.packet;

import b.c.a.c.d;
import b.c.a.d.a_2;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class RosterPacket extends d {
	public static final String NAMESPACE = "jabber:iq:roster";
	private final List<Item> items = new ArrayList<Item>();

	public List<Item> getItems() {
		return items;
	}

	@Override
	public String a() {
		StringBuilder buf = new StringBuilder("<query xmlns=\"" + NAMESPACE + "\">");
		for (Item item : items) {
			buf.append("<item").append(attr("jid", item.jid)).append(attr("name", item.name))
					.append(attr("subscription", item.subscription)).append(">");
			for (String group : item.groups)
				buf.append("<group>").append(escape(group)).append("</group>");
			buf.append("</item>");
		}
		return buf.append("</query>").toString();
	}

	/** One roster entry; subscription "remove" in a set removes it. */
	public static class Item {
		public final String jid;
		public String name;
		public String subscription;
		public final List<String> groups = new ArrayList<String>();

		public Item(String jid, String name) {
			this.jid = jid;
			this.name = name;
		}
	}

	public static final a_2 PROVIDER = new a_2() {
		@Override
		public d a(XmlPullParser parser) throws Exception {
			RosterPacket packet = new RosterPacket();
			Item item = null;
			for (int event = parser.next(); !(event == XmlPullParser.END_TAG && parser.getName().equals("query"));
					event = parser.next()) {
				if (event != XmlPullParser.START_TAG)
					continue;
				if (parser.getName().equals("item")) {
					// Each item's ask attribute, which the XMPP roster standard allows to mark a
					// pending subscription, is not read in this stub.
					item = new Item(parser.getAttributeValue("", "jid"), parser.getAttributeValue("", "name"));
					item.subscription = parser.getAttributeValue("", "subscription");
					packet.items.add(item);
				} else if (parser.getName().equals("group") && item != null) {
					item.groups.add(parser.nextText());
				}
			}
			return packet;
		}
	};
}
