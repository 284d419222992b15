/*
 * Orders identity objects by the string from a(), then by the string from c(), treating null as
 * the empty string.
 */
package com.lanberix.hualiao.caps;

import b.c.b.a.j;

import java.util.Comparator;

final class IdentityComparator implements Comparator {
	final CapsManager manager;

	IdentityComparator(CapsManager capsManager) {
		manager = capsManager;
	}

	@Override
	public final int compare(Object obj, Object obj2) {
		j identity = (j) obj;
		j identity2 = (j) obj2;
		String a = identity.a();
		if (a == null)
			a = "";
		String a2 = identity2.a();
		if (a2 == null)
			a2 = "";
		// Example: a() values null and "x" compare as "" against "x", a negative result; c() is
		// compared only when a() ties.
		int compareTo = a.compareTo(a2);
		if (compareTo == 0) {
			a = identity.c();
			if (a == null)
				a = "";
			a2 = identity2.c();
			if (a2 == null)
				a2 = "";
			compareTo = a.compareTo(a2);
			if (compareTo == 0) {
				compareTo = 0;
			}
		}
		return compareTo;
	}

}
