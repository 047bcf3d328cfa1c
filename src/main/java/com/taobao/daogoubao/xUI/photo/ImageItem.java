package com.taobao.daogoubao.xUI.photo;

import java.io.Serializable;

/**
 * @category 一个图片资料（具体某个图片）
 *
 */
public class ImageItem implements Serializable{
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	/**
	 * Flipped by ImageGridAdapter on tap. It decides the tick icon when a recycled cell is
	 * rebound.
	 */
	public boolean isSelected = false;
}
