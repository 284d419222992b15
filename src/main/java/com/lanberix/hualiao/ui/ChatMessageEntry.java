/*
 * Holds one chat line for the pad: sender name, jid, text, direction and time, all set at
 * construction. Only content and time can be changed later, and only name and content can be read.
 */
package com.lanberix.hualiao.ui;

import java.util.Date;

final class ChatMessageEntry {
	
	final DrawPad pad;
	private String name;
	private String content;
	private boolean outgoing;
	private Date time;
	private String jid;
	
	public ChatMessageEntry(DrawPad s, String name, String jid, String content, boolean outgoing, Date time) {
		pad = s;
		this.name = name;
		this.jid = jid;
		this.content = content;
		this.outgoing = outgoing;
		this.time = time;
	}
	
	public final String getName() {
		return name;
	}
	
	public final void setContent(String content2) {
		content = content2;
	}
	
	public final void setTime(Date time2) {
		time = time2;
	}
	
	public final String getContent() {
		return content;
	}
}
