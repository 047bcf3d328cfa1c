/*
 * Groups a named list of ImageItem entries with a separate count field.
 */
package com.taobao.daogoubao.xUI.photo;

import java.util.List;

/**
 * @category 图片保存资料
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
