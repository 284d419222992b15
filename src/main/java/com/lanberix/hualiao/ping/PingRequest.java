/*
 * Returns the ping element as this request's child XML, or null when e() is e.c.
 */
package com.lanberix.hualiao.ping;

import b.c.a.c.d;
import b.c.a.c.e;

public class PingRequest extends d {
	@Override
	public final String a() {
		return e() == e.c ? null
				: "<ping xmlns=\"urn:xmpp:ping\" />";
	}

}
