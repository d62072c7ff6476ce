package com.teltetec.sdk.vo;

/**
 * One game of the more-apps list: the package it is sold under and the URL of its picture.
 */
public class GameInfoItemVo {

	/**
	 * Both fields are final and may be null; the constructor checks nothing.
	 */
	private final String packageName;

	private final String imgUrl;

	public GameInfoItemVo(String packageName, String imgUrl) {
		this.packageName = packageName;
		this.imgUrl = imgUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
