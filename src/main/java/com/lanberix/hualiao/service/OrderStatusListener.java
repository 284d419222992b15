package com.lanberix.hualiao.service;

/**
 * Told when the server reports a privilege order as opened (2) or failed (3).
 */
public interface OrderStatusListener {
	void onOrderStatusChanged(int code, String feedId);
}
