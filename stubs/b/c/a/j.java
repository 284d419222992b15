// Stand-in for the XMPP client library: the connection configuration (service name, proxy).
package b.c.a;

public class j {
	private final String serviceName;
	private final b.c.a.e.d proxy;

	public j(String serviceName) {
		this(serviceName, null, (byte) 0);
	}

	public j(String serviceName, b.c.a.e.d proxy, byte unused) {
		this.serviceName = serviceName;
		this.proxy = proxy;
	}

	public String getServiceName() {
		return serviceName;
	}

	public b.c.a.e.d getProxy() {
		return proxy;
	}
}
