/*
 * Extends the pubsub base class. Each constructor registers a PubSubEventListener on the
 * connection for packets with the pubsub event extension, and that listener passes received items
 * to the PubSubItemListener objects added through addListener. createItemsRequest builds a g for a
 * node from the inherited field a and hands it field b.
 */
package com.lanberix.hualiao.pubsub;

import b.c.a.b.d;
import b.c.a.b.e;
import b.c.a.g_2;
import b.c.b.c.g;
import b.c.b.c.l;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PubSubManager extends l {
	List listeners = new CopyOnWriteArrayList();

	private e eventExtension = new d("event",
			"http://jabber.org/protocol/pubsub#event");

	public PubSubManager(g_2 connection) {
		super(connection);
		registerListeners(connection);
	}

	public PubSubManager(g_2 connection, String serviceName) {
		super(connection, serviceName);
		registerListeners(connection);
	}

	private void registerListeners(g_2 connection) {
		PubSubEventListener listener = new PubSubEventListener(this);
		connection.a(listener, eventExtension);
	}

	public final g createItemsRequest(String node) {
		g request = new g(a, node);
		request.a(b);
		return request;
	}

	/**
	 * Synchronized so the contains check and the add act as one step, which keeps a listener from
	 * being added twice.
	 */
	public final synchronized void addListener(PubSubItemListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}
}
