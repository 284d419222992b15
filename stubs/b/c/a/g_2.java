// Stand-in for the XMPP client library: the connection base. It is the app's RequestChannel, runs
// the interceptors on each packet it sends and hands each packet it receives to the listeners
// whose filters accept it.
package b.c.a;

import b.c.a.b.e;
import b.c.a.c.d;
import b.c.a.c.i;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import lib.xmpp.client.RequestChannel;
import lib.xmpp.client.XMPPException;

public abstract class g_2 implements RequestChannel {
	protected final j config;
	/** The full JID once logged in. */
	protected volatile String user;
	private final Map<r, e> listeners = new ConcurrentHashMap<r, e>();
	private final Map<q, e> interceptors = new ConcurrentHashMap<q, e>();

	protected g_2(j config) {
		this.config = config;
	}

	@Override
	public String getServiceName() {
		return config.getServiceName();
	}

	/** The full JID of the logged-in user, else null. */
	public String e() {
		return user;
	}

	/** Adds a listener for the packets that the filter accepts (all when it is null). */
	public void a(r listener, e filter) {
		listeners.put(listener, filter != null ? filter : packet -> true);
	}

	public void removePacketListener(r listener) {
		listeners.remove(listener);
	}

	public void addPacketInterceptor(q interceptor, e filter) {
		interceptors.put(interceptor, filter != null ? filter : packet -> true);
	}

	@Override
	public void sendPacket(i packet) {
		if (!isConnected())
			throw new IllegalStateException("not connected");
		for (Map.Entry<q, e> entry : interceptors.entrySet())
			if (entry.getValue().a(packet))
				entry.getKey().a(packet);
		write(packet.toXml());
	}

	/** Sends the IQ and waits for the reply with its id; an error reply or none throws. */
	public i sendAndWait(d iq, long timeoutMillis) throws XMPPException {
		final BlockingQueue<i> replies = new ArrayBlockingQueue<i>(1);
		final String id = iq.getPacketID();
		r collector = packet -> replies.offer(packet);
		a(collector, packet -> id.equals(packet.getPacketID()) && packet instanceof d);
		try {
			sendPacket(iq);
			i reply = replies.poll(timeoutMillis, TimeUnit.MILLISECONDS);
			if (reply == null)
				throw new XMPPException("no response from server");
			if (((d) reply).e() == b.c.a.c.e.d)
				throw new XMPPException(reply.getError());
			return reply;
		} catch (InterruptedException ex) {
			throw new XMPPException("interrupted");
		} finally {
			removePacketListener(collector);
		}
	}

	protected void processPacket(i packet) {
		for (Map.Entry<r, e> entry : listeners.entrySet())
			if (entry.getValue().a(packet))
				entry.getKey().a(packet);
	}

	public abstract boolean isConnected();

	protected abstract void write(String xml);
}
