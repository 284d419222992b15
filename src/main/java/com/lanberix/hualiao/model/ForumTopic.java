/*
 * Holds one plate's data as independent mutable fields. Members is kept as a single string, while
 * admins are a list of Author objects. Nothing checks that postCount or the lists agree with each
 * other.
 */
package com.lanberix.hualiao.model;

import java.util.List;

/**
 * A forum plate: id, name, logo, about text, admins, post count, last comment time and version.
 */
public class ForumTopic {
	private int id;
	private String name;
	private String logo;
	private String about;
	private String members;
	/**
	 * The list is stored and returned by reference and stays null until set, so callers share and
	 * can change it.
	 */
	private List<Author> authors;
	private int postCount;
	/**
	 * Like the other numbers, this stays 0 until set; no unit is enforced here.
	 */
	private long commentTime;
	/**
	 * The version is a plain int with no comparison logic here; callers decide what a change
	 * means.
	 */
	private int version;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}

	public List<Author> getAuthors() {
		return authors;
	}

	public void setAuthors(List<Author> authors) {
		this.authors = authors;
	}

	public int getPostCount() {
		return postCount;
	}

	public void setPostCount(int postCount) {
		this.postCount = postCount;
	}

	public long getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(long commentTime) {
		this.commentTime = commentTime;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

}
