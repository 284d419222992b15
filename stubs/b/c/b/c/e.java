// Stand-in for the XMPP client library: the items of a pubsub event, for one node.
package b.c.b.c;

import java.util.List;

public class e extends b.c.a.c.j {
	private final String node;
	private final List items;

	public e(String node, List items) {
		this.node = node;
		this.items = items;
	}

	/** The kind. */
	public f a() {
		return f.items;
	}

	/** The items. */
	public List e() {
		return items;
	}

	/** The node. */
	public String f() {
		return node;
	}

	@Override
	public String getElementName() {
		return "items";
	}

	@Override
	public String getNamespace() {
		return b_2.NAMESPACE;
	}

	@Override
	public String toXml() {
		return "<items" + b.c.a.c.i.attr("node", node) + "/>";
	}
}
