package com.lanberix.hualiao.model;

/**
 * A forum plate administrator: name and jid.
 */
public class Author {
	private String name;
	private String jid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

}
