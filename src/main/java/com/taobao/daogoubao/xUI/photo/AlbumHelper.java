/*
 * Builds a list of image folders from the device media store and caches it in one shared instance.
 * A caller gets the instance from getHelper, calls init once with a Context to obtain the
 * ContentResolver, and then calls getImagesBucketList. The first call, and any call with refresh
 * set, first reads the thumbnail table into an id-to-path map. It then walks every image row,
 * grouping rows by bucket id and attaching each image's thumbnail path by its id.
 */
package com.taobao.daogoubao.xUI.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从系统媒体库读取图片，按所在文件夹分组
 */
public class AlbumHelper {
	private static AlbumHelper instance;

	private ContentResolver cr;
	/**
	 * Keyed by bucket id; LinkedHashMap keeps the folders in the order their first image came from
	 * the cursor.
	 */
	private LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the first Context is used; later calls keep the resolver already held.
		if (cr == null) {
			cr = context.getContentResolver();
		}
	}

	/**
	 * 缩略图：图片id -> 缩略图路径
	 */
	private HashMap<String, String> getThumbnails() {
		HashMap<String, String> thumbnailList = new HashMap<String, String>();
		String[] projection = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
		Cursor cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
		if (cur == null) {
			return thumbnailList;
		}
		while (cur.moveToNext()) {
			// The id is read as an int and turned into a decimal string, so 42 becomes "42" and
			// matches the _ID string used for lookups when images are read.
			thumbnailList.put("" + cur.getInt(0), cur.getString(1));
		}
		cur.close();
		return thumbnailList;
	}

	private void buildImagesBucketList() {
		bucketList.clear();
		HashMap<String, String> thumbnailList = getThumbnails();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				String id = cur.getString(0);
				String bucketId = cur.getString(1);
				ImageBucket bucket = bucketList.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.imageList = new ArrayList<ImageItem>();
					bucket.bucketName = cur.getString(3);
					bucketList.put(bucketId, bucket);
				}
				ImageItem imageItem = new ImageItem();
				imageItem.imageId = id;
				imageItem.imagePath = cur.getString(2);
				imageItem.thumbnailPath = thumbnailList.get(id);
				bucket.imageList.add(imageItem);
				bucket.count++;
			}
			cur.close();
		}
		// Set even when the query returns no cursor, so an empty result is reused until a refresh.
		hasBuildImagesBucketList = true;
	}

	/**
	 * refresh为false时使用上次读取的结果
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// Each call returns a new list, but the buckets in it are the cached objects.
		return new ArrayList<ImageBucket>(bucketList.values());
	}
}
