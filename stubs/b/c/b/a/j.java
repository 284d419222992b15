// Stand-in for the XMPP client library: a service-discovery identity (category, name, type).
package b.c.b.a;

public class j {
	private final String category;
	private final String name;
	private final String type;

	public j(String category, String name, String type) {
		this.category = category;
		this.name = name;
		this.type = type;
	}

	/** The category. */
	public String a() {
		return category;
	}

	/** The name. */
	public String b() {
		return name;
	}

	/** The type. */
	public String c() {
		return type;
	}
}
