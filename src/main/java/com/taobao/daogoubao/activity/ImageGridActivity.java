/*
 * Shows a grid of images passed in by the caller and lets the user pick some, then appends the
 * picked entries to the shared static list Bimp.drr. onCreate reads the image list from the intent
 * and calls initView, which binds that list to an ImageGridAdapter. The adapter is given mHandler
 * and a TextCallback that keeps the save button's label and enabled state in step with its
 * selection. Pressing save copies the adapter's map values into Bimp.drr up to
 * Constant.MAX_UPLOAD_NUMBER and finishes, while the top bar buttons leave for other activities.
 */
package com.taobao.daogoubao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.taobao.daogoubao.xUI.photo.AlbumHelper;
import com.taobao.daogoubao.xUI.photo.Bimp;
import com.taobao.daogoubao.xUI.photo.ImageGridAdapter;
import com.taobao.daogoubao.xUI.photo.ImageItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 选择要显示的图片Activity
 * 
 */
public class ImageGridActivity extends BaseActivity {

	/**
	 * Intent extra key for a Serializable List of ImageItem; onCreate casts it unchecked, and the
	 * adapter gets whatever it holds, including null when the extra is absent.
	 */
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	List<ImageItem> dataList;
	AlbumHelper albumHelper;
	GridView showAllPhotoGridView;
	ImageGridAdapter allPhotoAdapter; // 自定义的adapter
	private static final String FINISH = "完成";
	private static final String CANCEL = "取 消";
	Button saveBtn;
	/**
	 * 选择图片超过界限后提示
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(ImageGridActivity.this, Constant.showSelectPictureMessage, 400).show();
				break;

			default:
				break;
			}
		}
	};

	TopBar topBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);

		albumHelper = AlbumHelper.getHelper();
		albumHelper.init(getApplicationContext());

		
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);
		getIntent().getExtras();
		initView();
		saveBtn = (Button) findViewById(R.id.b_save_select_btn);

		// Bimp.drr is static and outlives this screen, so the button starts disabled only when
		// nothing was picked before; setButtonDisplay in initView can enable it later.
		if (Bimp.drr.size() == 0) {
			saveBtn.setEnabled(false);
		}
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> list = new ArrayList<String>();
				// The adapter's map holds the current selection; its values are copied out first
				// so the loop below can add them even after navigation starts.
				Collection<String> c = allPhotoAdapter.map.values();
				Iterator<String> it = c.iterator();
				for (; it.hasNext();) {
					list.add(it.next());
				}
				// When Bimp.isActBool is set, PublishedActivity is started in a new task and this
				// screen finishes, yet the method carries on and still appends the selection
				// below.
				if(Bimp.isActBool){
					 Bundle bundle = new Bundle();
				 	 Intent intent = new Intent(ImageGridActivity.this,
								PublishedActivity.class);
				 	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
				// An entry is added only while Bimp.drr is below the cap; with a cap of 9, 7
				// entries already held and 4 selected, the first 2 are added and the other 2 are
				// dropped.
				for (int i = 0; i < list.size(); i++) {
					if (Bimp.drr.size() < Constant.MAX_UPLOAD_NUMBER) {
						Bimp.drr.add(list.get(i));
					}
				}
				finish();
			}

		});

	}

	private void initView() {
		this.topBar = (TopBar) findViewById(R.id.t_select_photo_topbar);
		this.topBar.setTitle(getString(R.string.statement_photo_text));
		this.topBar.setButtonVisible(true, true, false, false);
		this.topBar.setLeftLabel(getString(R.string.back));
		this.topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(PhotoTypeActivity.class, null, true);
				finish();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}

		});
		this.topBar.setTextContext(true);
		this.topBar.getmSetCarButton().setText("取 消");
		this.topBar.getmSetCarButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Bundle msgBundle = new Bundle();
				startActivity(ContractDetailActivity.class, msgBundle, true);
			}
		});
		showAllPhotoGridView = (GridView) findViewById(R.id.l_all_photo_gridview);
		showAllPhotoGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 选择框置空
		// mHandler lets the adapter post the limit warning; dataList comes straight from the
		// intent extra.
		allPhotoAdapter = new ImageGridAdapter(ImageGridActivity.this, dataList, mHandler);
		showAllPhotoGridView.setAdapter(allPhotoAdapter);

		allPhotoAdapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			public void onListen(int count) {
				// The label follows the adapter's selection count, so 3 selected gives 完成(3).
				saveBtn.setText(FINISH + "(" + count + ")");
			}

			@Override
			public void setButtonDisplay(boolean isShow) {
				// Enabled state and text colour are switched together so a disabled button also
				// looks inactive.
				if (isShow == true) {
					saveBtn.setTextColor(ImageGridActivity.this.getResources().getColor(R.color.photo_save_btn_color));
					saveBtn.setEnabled(isShow);
				} else {
					saveBtn.setTextColor(ImageGridActivity.this.getResources().getColor(R.color.photo_save_btn_enable_color));
					saveBtn.setEnabled(isShow);
				}
			}
		});

		showAllPhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The listener only asks the grid to rebind its cells from the adapter.
				allPhotoAdapter.notifyDataSetChanged();

			}

		});
	}

	

	@Override
	protected void onPause() {
		super.onPause();
	}

	
}
