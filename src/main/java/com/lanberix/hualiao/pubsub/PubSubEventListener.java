/*
 * Handles packets that carry a pubsub event: for an items event whose inner type is also items, it
 * gives every registered listener the sender, the node from f() and the item list.
 */
package com.lanberix.hualiao.pubsub;

import b.c.a.c.i;
import b.c.a.r;
import b.c.b.c.b_2;
import b.c.b.c.c;
import b.c.b.c.e;
import b.c.b.c.f;

import java.util.Iterator;
import java.util.List;

final class PubSubEventListener implements r {
	final PubSubManager manager;

	PubSubEventListener(PubSubManager pubSubManager) {
		manager = pubSubManager;
	}

	@Override
	public final void a(i packet) {
		b_2 event = (b_2) packet.b("event",
				"http://jabber.org/protocol/pubsub#event");
		if (event.a() == c.items) {
			e itemsEventExt = (e) event.e();
			if (itemsEventExt.a() == f.items) {
				List items = itemsEventExt.e();
				// The list is copy-on-write, so listeners added during delivery do not disturb
				// this loop.
				Iterator iterator = manager.listeners.iterator();
				while (iterator.hasNext()) {
					PubSubItemListener listener = (PubSubItemListener) iterator
							.next();
					listener.onItemsReceived(packet.j(),
							itemsEventExt.f(), items);
				}
			}
		}
	}
}
