package com.cydero;

/**
 * One group of images: a photo folder in Selimage, or a month (yyyyMM) in Range.
 */
public class folders {
	private int id;
	private String name;
	private String[] images;
	private String count;
	private String path;

	public folders(int id, String name, String[] images, String count, String path) {
		this.id=id;
		this.name=name;
		this.images=images;
		this.count=count;
		this.path=path;
	}

	public int getid() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String[] getImages() {
		return images;
	}

	public String getcount() {
		return count;
	}

	public String getpath() {
		return path;
	}

	public void setImages(String[] images) {
		this.images=images;
	}

	public void setcount(String count) {
		this.count=count;
	}
}
