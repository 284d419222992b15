/*
 * Plain holder for one search hit; no field is validated, and unset fields stay 0 or null.
 */
package com.lanberix.hualiao.model;

/**
 * A user found by the friend search.
 */
public class SearchUser {
	/**
	 * Gender is a bare int with no range check here.
	 */
	private int gender;
	private String jid;
	private String nickname;
	private String zone;

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

}
