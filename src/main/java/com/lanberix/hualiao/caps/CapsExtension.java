/*
 * Holds the four attributes of a caps element and writes them out as one self-closing c element in
 * the caps namespace. Hash, node and ver are fixed by the constructor; only ext can change
 * afterwards.
 */
package com.lanberix.hualiao.caps;

import b.c.a.c.i;
import b.c.a.c.j;

/**
 * The entity-capabilities element (XEP-0115) of a presence: hash, node, ver and ext.
 */
public final class CapsExtension extends j {
	private final String hash;
	private final String node;
	private final String ver;
	/**
	 * Stays null unless setExt is called, and has no getter here; toXml still passes it to i.attr
	 * like the other three.
	 */
	private String ext;

	public CapsExtension(String hash, String node, String ver) {
		this.hash = hash;
		this.node = node;
		this.ver = ver;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getHash() {
		return hash;
	}

	public String getNode() {
		return node;
	}

	public String getVer() {
		return ver;
	}

	@Override
	public String getElementName() {
		return "c";
	}

	@Override
	public String getNamespace() {
		return "http://jabber.org/protocol/caps";
	}

	@Override
	public String toXml() {
		// The element is built by string concatenation, and the namespace comes from getNamespace,
		// so the xmlns written and the namespace reported always agree.
		return "<c xmlns=\"" + getNamespace() + "\"" + i.attr("hash", hash) + i.attr("node", node)
				+ i.attr("ver", ver) + i.attr("ext", ext) + "/>";
	}
}
