/*
 * Lists the device's photo albums in a grid so the user can pick one. onCreate initializes the
 * shared AlbumHelper with the application context before initData reads the album list from it.
 * initView then builds the adapter over that list, so the two calls must run in this order.
 * Tapping an album passes its image list to ImageGridActivity and closes this screen; the back
 * button returns to PublishedActivity instead.
 */
package com.taobao.daogoubao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.taobao.daogoubao.xUI.photo.AlbumHelper;
import com.taobao.daogoubao.xUI.photo.ImageBucket;
import com.taobao.daogoubao.xUI.photo.ImageBucketAdapter;

import java.io.Serializable;
import java.util.List;

public class PhotoTypeActivity extends BaseActivity {
	
	/**
	 * Static, so other classes can reach the add-picture icon decoded in initData through the
	 * class name.
	 */
	public static Bitmap bimap ;
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	AlbumHelper albumHelper;
	GridView photoTypeGridView;
	ImageBucketAdapter photoTypeAdapter;
	List<ImageBucket> photoTypeList;

	private TopBar topBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		albumHelper = AlbumHelper.getHelper();
		albumHelper .init(getApplicationContext());
		initData();
		initView();
	}

	private void initData() {
		getIntent().getExtras();
		photoTypeList = albumHelper.getImagesBucketList(false);
		bimap = BitmapFactory.decodeResource(
				getResources(), 
				R.drawable.icon_addpic_unfocused); 
	}

	private void initView() {
		topBar=(TopBar)findViewById(R.id.t_select_photo_type_topbar);
		topBar.setTitle(getString(R.string.statement_system_photo_text));
		topBar.setButtonVisible(true, true, false, false);
		topBar.setLeftLabel("返回");
		topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle msgBundle = new Bundle();
				// Back goes to PublishedActivity with an empty bundle, and the animation override
				// makes the screen slide out to the right.
				startActivity(PublishedActivity.class, msgBundle, true);
				PhotoTypeActivity.this.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		photoTypeGridView = (GridView) findViewById(R.id.l_photo_type_gridview);
		photoTypeAdapter = new ImageBucketAdapter(PhotoTypeActivity.this, photoTypeList);
		photoTypeGridView.setAdapter(photoTypeAdapter);
		photoTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(PhotoTypeActivity.this, ImageGridActivity.class);
                // The album's imageList is cast to Serializable to travel as an extra; if that
                // list object were not serializable, the cast would throw. The empty bundle added
                // next puts no extras in.
                intent.putExtra(EXTRA_IMAGE_LIST, (Serializable) photoTypeList.get(position).imageList);
                intent.putExtras(bundle);
                
                startActivity(intent);
                // Finishing keeps this album list out of the back stack behind the image grid.
                finish();
            }
        });
	}	
}
