/*
 * Holds one local document entry: an int id plus five string fields, all set and read through
 * plain accessors.
 */
package com.eldevan.common.entity;

/**
 * 本地文档(document)
 */
public class Doc {

	/**
	 * The only primitive field, defaulting to 0. A reader therefore cannot tell an unset id from a
	 * stored 0.
	 */
	private int id;// _id
	private String name;
	private String title;
	private String path;
	private String publishedtime;
	private String publishedby;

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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getPublishedtime() {
		return publishedtime;
	}
	public void setPublishedtime(String publishedtime) {
		this.publishedtime = publishedtime;
	}
	public String getPublishedby() {
		return publishedby;
	}
	public void setPublishedby(String publishedby) {
		this.publishedby = publishedby;
	}

}
