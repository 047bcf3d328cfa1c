/*
 * Exercises the contract photo screen. The first test picks two album pictures through the folder
 * and picture screens, then opens one full size and deletes it. It then uploads the remaining
 * photo and checks the returned URL and the enabled save button. The second test makes an upload
 * fail by deleting the local copies first. DevicePictures is registered under the media store
 * authority and answers the image query from files the test writes as JPEGs. The chosen paths live
 * in Bimp's static lists, which all these screens share, and forgetContract clears contract state
 * before each test.
 */
package com.taobao.daogoubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.OrderScreens;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.bean.ContractMsgBean;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.taobao.daogoubao.xUI.photo.Bimp;
import com.taobao.daogoubao.xUI.photo.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PublishedActivityTest {

	/** The device's pictures: two photos in the folder "Camera". */
	public static class DevicePictures extends ContentProvider {
		/**
		 * Must be set before the provider is registered; query reads it on every image query and
		 * would fail on null.
		 */
		static File[] files;

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Only the external images URI gets rows, one per file; any other URI gets an empty cursor
		 * with the requested columns. Each row gives _ID as the 1-based index ("2" for the second
		 * file), BUCKET_ID "7", DATA the file path, and "Camera" for any other column, so both
		 * pictures fall into one folder.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
				for (int i = 0; i < files.length; i++) {
					Object[] row = new Object[projection.length];
					for (int c = 0; c < projection.length; c++) {
						String column = projection[c];
						row[c] = column.equals(MediaStore.Images.Media._ID) ? "" + (i + 1)
								: column.equals(MediaStore.Images.Media.BUCKET_ID) ? "7"
								: column.equals(MediaStore.Images.Media.DATA) ? files[i].getPath() : "Camera";
					}
					cursor.addRow(row);
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void forgetContract() {
		OrderScreens.clearContract();
	}

	/**
	 * Writes a 40×30 image of one colour as a quality-90 JPEG under DCIM on external storage,
	 * creating the folder first.
	 */
	private static File picture(String name, int color) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/**
	 * Lays the grid out before returning so getChildAt finds cells to click.
	 */
	private static GridView grid(Activity activity, int id) {
		GridView grid = (GridView) activity.findViewById(id);
		OrderScreens.layout(grid);
		return grid;
	}

	/**
	 * Waits up to 10000 ms for the adapter count, then asserts it, so a timeout fails with the
	 * actual count.
	 */
	private static void waitForCells(final GridView grid, final int cells) throws Exception {
		AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getAdapter().getCount() == cells;
			}
		}, 10000);
		assertEquals(cells, grid.getAdapter().getCount());
	}

	@Test
	public void picksContractPhotosFromTheAlbumAndUploadsThem() throws Exception {
		DevicePictures.files = new File[] { picture("a.jpg", 0xFFCC3333), picture("b.jpg", 0xFF33CC33) };
		// The files are assigned first because the provider reads them on every query.
		Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);

		Activity verify = VerificationCodeDetailActivityTest.openVoucher();
		Activity contract = OrderScreens.clickAndOpen(verify, verify.findViewById(R.id.l_contract_message_layout));
		contract.findViewById(R.id.l_upload_picture_layout).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		// Builds PublishedActivity from the intent the contract screen last started; a controller
		// is kept so the lifecycle can be cycled later.
		ActivityController<PublishedActivity> controller = Robolectric.buildActivity(PublishedActivity.class,
				OrderScreens.lastStarted(contract)).setup();
		PublishedActivity published = controller.get();
		GridView photos = grid(published, R.id.l_no_scroll_gridview);
		// With nothing chosen the grid holds a single cell, the add cell.
		assertEquals(1, photos.getAdapter().getCount());

		// the add cell offers the album: its folders, then the pictures of one
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		Activity folders = OrderScreens.openNext(published);
		GridView folderGrid = grid(folders, R.id.l_photo_type_gridview);
		// Both rows share bucket "7", so the folder screen lists one folder.
		assertEquals(1, folderGrid.getAdapter().getCount());
		folderGrid.performItemClick(folderGrid.getChildAt(0), 0, 0);
		Activity pictures = OrderScreens.openNext(folders);
		GridView pictureGrid = grid(pictures, R.id.l_all_photo_gridview);
		pictureGrid.getChildAt(0).findViewById(R.id.image).performClick();
		pictureGrid.getChildAt(1).findViewById(R.id.image).performClick();
		pictures.findViewById(R.id.b_save_select_btn).performClick();
		// Tapping both images and saving puts both paths into Bimp.drr.
		assertEquals(2, Bimp.drr.size());

		// Cycling pause, stop, restart, start and resume makes the screen reload its grid, which
		// then holds the two photos plus the add cell.
		controller.pause().stop().restart().start().resume();
		waitForCells(photos, 3);

		// a picture opens full size and can be taken out
		OrderScreens.layout(photos);
		// The first path is recorded so the delete below can be shown to have removed the other
		// picture.
		String kept = Bimp.drr.get(0);
		photos.performItemClick(photos.getChildAt(2), 2, 2);
		Activity photo = OrderScreens.openNext(published);
		assertTrue(photo instanceof PhotoActivity);
		photo.findViewById(R.id.photo_bt_del).performClick();
		assertEquals(1, Bimp.drr.size());
		assertEquals(kept, Bimp.drr.get(0));
		photo.findViewById(R.id.photo_bt_enter).performClick();
		assertTrue(photo.isFinishing());

		// After another cycle the grid holds the one remaining photo plus the add cell.
		controller.pause().stop().restart().start().resume();
		waitForCells(photos, 2);
		((TopBar) published.findViewById(R.id.l_contract_upload_pic_bar)).getmSetCarButton().performClick();
		// The top-bar button uploads; the test waits for ContractDetailActivity to be started,
		// then expects one uploaded URL starting with http and the save button enabled.
		Activity back = AppDriver.open(OrderScreens.waitForStarted(published, ContractDetailActivity.class));
		assertEquals(1, ContractMsgBean.getInstance().getPhotoList().size());
		assertTrue(ContractMsgBean.getInstance().getPhotoList().get(0).startsWith("http"));
		assertTrue(back.findViewById(R.id.b_save_contract_btn).isEnabled());
	}

	@Test
	public void aFailedUploadKeepsThePhotosScreen() throws Exception {
		Activity verify = VerificationCodeDetailActivityTest.openVoucher();
		Activity contract = OrderScreens.clickAndOpen(verify, verify.findViewById(R.id.l_contract_message_layout));
		contract.findViewById(R.id.l_upload_picture_layout).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		VerificationCodeDetailActivityTest.takePhoto(contract);
		// Waits for the photo taken with the camera to land in Bimp.bmp before opening the photo
		// screen.
		AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Bimp.bmp.size() == 1;
			}
		}, 10000);
		contract.findViewById(R.id.l_upload_picture_layout).performClick();
		Activity published = OrderScreens.openNext(contract);

		// the copy that would be uploaded is gone
		FileUtils.deleteDir();
		((TopBar) published.findViewById(R.id.l_contract_upload_pic_bar)).getmSetCarButton().performClick();
		// With the local copies deleted the upload fails; the test waits for any toast, then
		// requires the upload-failed text.
		AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppDriver.latestToast() != null;
			}
		}, 10000);
		assertEquals(published.getString(R.string.statement_photo_upload_failed), AppDriver.latestToast());
		// No activity is started and the photo screen stays open.
		assertEquals(null, OrderScreens.lastStarted(published));
		assertTrue(!published.isFinishing());
	}
}
