/*
 * Callback that receives the sender, node name and items of a pubsub items event.
 */
package com.lanberix.hualiao.pubsub;

import java.util.List;

public interface PubSubItemListener {
	public void onItemsReceived(String from, String node, List items);
}
