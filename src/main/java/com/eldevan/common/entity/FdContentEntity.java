/*
 * Carries one content item as three text fields (identifier, display flag and body), set and read
 * through plain accessors.
 */
package com.eldevan.common.entity;

public class FdContentEntity {
	private String content_id;
	
	private String show_flag;

	private String content;

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getShow_flag() {
		return show_flag;
	}

	public void setShow_flag(String show_flag) {
		this.show_flag = show_flag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the three fields in bracketed name=value form; a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "FdContentEntity [content_id=" + content_id + ", show_flag="
				+ show_flag + ", content=" + content + "]";
	}

	
}
