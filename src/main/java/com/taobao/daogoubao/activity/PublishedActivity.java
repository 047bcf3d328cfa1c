/*
 * Collects up to Constant.MAX_UPLOAD_NUMBER contract photos, taken with the camera or picked from
 * albums, and uploads them. Chosen paths live in the shared Bimp.drr list. GridAdapter.loading
 * decodes each new path on a background thread into Bimp.bmp, saves a copy under FileUtils.SDPATH,
 * and posts message 1 to redraw the grid and the remaining-count label. The "完 成" button queues
 * one upload per path through FileUploadMgr. Each listener adds the returned path to
 * photoNetPathList and notifies mHandler, which opens ContractDetailActivity once every file has
 * reported.
 */
package com.taobao.daogoubao.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.bean.ContractMsgBean;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.taobao.daogoubao.xUI.photo.Bimp;
import com.taobao.daogoubao.xUI.photo.FileUtils;
import com.taobao.daogoubao.xUI.view.PopupWindowController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.upload.FileUploadListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * 合同上传照片
 * */
public class PublishedActivity extends BaseActivity {
	
	private PopupWindowController mPopupController;
	private LinearLayout mainLayoutView;
	/**
	 * These strings are both the popup labels and the tags compared in popupClickListener: index 0
	 * means camera and index 1 means album. Editing one text changes both roles.
	 */
	private String[] mPopupMenuTags = { "拍照", "从相册选择" };  
	/**
	 * Local paths of the current upload batch, rebuilt on each press of the done button; its size
	 * is the count mHandler waits for.
	 */
	private List<String> fileUploadList;
	/**
	 * Server paths returned by finished uploads, in the order the uploads finish; cleared at the
	 * start of each batch.
	 */
	private ArrayList<String> photoNetPathList=new ArrayList<String>();
	private TopBar topBar;
	private TextView uploadNumberTxt;
	private GridView noScrollGridview;
	private GridAdapter adapter;
	private TextView activity_selectimg_send;
	/**
	 * Request code for the camera, matched in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x000000;
	Handler mHandler = new Handler() {  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);
            int what = msg.what;  
            switch (what) {                 
                // 合同图片上传成功
                case Constant.PHOTO_UPLOAD_SERVER:
                	// Each successful upload sends one message, and nothing happens until the
                	// returned paths match the queued files. Example: with 3 files, the first two
                	// messages pass through and the third moves on.
                	if (fileUploadList.size() == photoNetPathList.size()) {
                		ViewUtil.closeProgressDialog();
                		// The list goes both into the shared ContractMsgBean and into the bundle,
                		// with photo_type_key set to 1.
                		ContractMsgBean contractMsgBean = ContractMsgBean.getInstance();
        				contractMsgBean.setPhotoList(photoNetPathList);
        				Bundle bundle = new Bundle();
                		bundle.putStringArrayList("network_path_list ", photoNetPathList);
                		bundle.putInt("photo_type_key", 1);
                		Intent startIntent = new Intent(PublishedActivity.this, ContractDetailActivity.class);
                		startIntent.putExtras(bundle);
                		startActivity(startIntent);
                		PublishedActivity.this.finish();
                	}
                    break;
                case Constant.PHOTO_UPLOAD_SERVER_ERROR:
                	ViewUtil.closeProgressDialog();
                	ViewUtil.showToast(getString(R.string.statement_photo_upload_failed));
                    break;
            }
        }  
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectimg);
		Init();
	}
	
	/**
	 * 添加点击图片的事件
	 */
	private View.OnClickListener popupClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tapped menu item's tag is compared with the labels; a tap matching neither still
			// hides the popup below.
			if (mPopupMenuTags[0].equals(v.getTag())) {

				photo();
			}else if (mPopupMenuTags[1].equals(v.getTag())) {

				Bundle bundle = new Bundle();
				Intent openPhotoIntent = new Intent(PublishedActivity.this,
						PhotoTypeActivity.class);
				openPhotoIntent.putExtras(bundle);
				openPhotoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(openPhotoIntent);

			}
			mPopupController.hide();
		}
	};

	public void Init() {
		mainLayoutView = (LinearLayout) findViewById(R.id.l_photo_list_layout);
		mPopupController = new PopupWindowController(PublishedActivity.this, mainLayoutView,
				mPopupMenuTags, popupClickListener);

		topBar=(TopBar)findViewById(R.id.l_contract_upload_pic_bar);
		topBar.setTitle(getString(R.string.statement_upload_contract_text));
		topBar.setButtonVisible(true, true, false, false);
		topBar.setTextContext(true);
		topBar.setLeftLabel("返回");
		uploadNumberTxt=(TextView)findViewById(R.id.t_select_photo_number);
		// Shows the full maximum at first; once loading finishes, the adapter's handler replaces
		// it with the remaining count.
		String showNumText=String.format(Constant.uploadNumber, Constant.MAX_UPLOAD_NUMBER);
		uploadNumberTxt.setText(showNumText);
		topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle msgBundle = new Bundle();
				startActivity(ContractDetailActivity.class, msgBundle, true);
				PublishedActivity.this.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		
		topBar.getmSetCarButton().setText("完 成");
		// With no paths chosen the button is greyed and disabled; onRestart works this out again
		// on each return.
		if(Bimp.drr.size()<=0){
			topBar.getmSetCarButton().setTextColor(getResources().getColor(R.color.tf_G_gray));
			topBar.getmSetCarButton().setEnabled(false);
		}
		topBar.getmSetCarButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ViewUtil.showProgressDialog(PublishedActivity.this,
						PublishedActivity.this.getString(R.string.is_loading));
				List<UploadFileInfo> fileInfoList = new ArrayList<UploadFileInfo>();
				fileUploadList = new ArrayList<String>();
				photoNetPathList.clear();
				for (int i = 0; i < Bimp.drr.size(); i++) {
					// Takes the file name without its extension, for example "/x/myimage/123.jpg"
					// gives "123". The upload then reads SDPATH + "123.JPEG", which is meant to be
					// the copy saved there by loading, not the original file. Each path needs a
					// dot after its last slash for this substring.
					String Str = Bimp.drr.get(i).substring( 
							Bimp.drr.get(i).lastIndexOf("/") + 1,
							Bimp.drr.get(i).lastIndexOf("."));
					String photoPath =  FileUtils.SDPATH +  Str + ".JPEG";
					fileUploadList.add(photoPath);
					UploadFileInfo fileInfo = new UploadFileInfo();
					fileInfo.setFilePath(photoPath);
					fileInfo.setBizCode("verify");
					// Each file gets its own listener, and all of them report to the same
					// mHandler.
					fileInfo.setListener(new PhotoFileUploadListener(mHandler));
					fileInfoList.add(fileInfo);
				}
				FileUploadMgr.getInstance().addTask(fileInfoList);
			}
		});
		
		getIntent().getExtras();
		
		noScrollGridview = (GridView) findViewById(R.id.l_no_scroll_gridview);
		noScrollGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		adapter.update();
		noScrollGridview.setAdapter(adapter);
		noScrollGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Cell 0 is the add tile and opens the popup; cell n shows photo n-1, and that
				// index is passed to PhotoActivity as "ID".
				if (arg2 == 0) {
					mPopupController.show();
				} else {
					arg2 = arg2 - 1;
					Intent intent = new Intent(PublishedActivity.this,
							PhotoActivity.class);
					intent.putExtra("ID", arg2);
					startActivity(intent);
				}

			}
		});

	}
	
	/**
	 * Turns upload callbacks into mHandler messages: a finished file appends its server result to
	 * photoNetPathList before signalling, and an error sends the error code instead.
	 */
	class PhotoFileUploadListener implements FileUploadListener {
		private Handler mHandler;
		private Message upLoadMsg = new Message();
		
		public PhotoFileUploadListener(Handler mHandler) {
			super();
			this.mHandler = mHandler;
		}

		@Override
		public void onFinish(String arg0) {

		}

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(UploadFileInfo fileInfo, String result) {
			photoNetPathList.add(result);
			upLoadMsg.what = Constant.PHOTO_UPLOAD_SERVER;
			mHandler.sendMessage(upLoadMsg);
		}

		@Override
		public void onProgress(int arg0) {

		}

		@Override
		public void onError(String errCode, String errMsg) {
			upLoadMsg.what = Constant.PHOTO_UPLOAD_SERVER_ERROR;
			mHandler.sendMessage(upLoadMsg);
		}
	}
	
	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i++) {
			s.charAt(i);
		}
		return path;
	}
	
	/**
	 * Runs on return from the album or camera screens. It sets the done button to match Bimp.drr
	 * and starts loading for any paths added meanwhile.
	 */
	protected void onRestart() {
		if(Bimp.drr.size()>0){
			topBar.getmSetCarButton().setEnabled(true);
			topBar.getmSetCarButton().setTextColor(getResources().getColor(R.color.white));
		}else{
			topBar.getmSetCarButton().setTextColor(getResources().getColor(R.color.tf_G_gray));
			topBar.getmSetCarButton().setEnabled(false);
		}
		adapter.update();
		super.onRestart();
	}
	
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private boolean shape;
		private int selectedPosition = -1;
		
		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		public int getCount() {
			// One extra cell for the add tile: 2 loaded photos give 3 cells.
			return (Bimp.bmp.size() + 1);
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}
		
		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}
		
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Remaining slots equal the maximum minus the loaded bitmaps; with 2 loaded,
					// the label shows the maximum minus 2.
					int nowPicNumber=Constant.MAX_UPLOAD_NUMBER-Bimp.bmp.size();
					String nowPictureStr=String.format(Constant.uploadNumber,nowPicNumber);
					uploadNumberTxt.setText(nowPictureStr);
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.l_item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.image.setVisibility(View.VISIBLE);
			if (position == 0) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
			} else if(position > Constant.MAX_UPLOAD_NUMBER){
				holder.image.setVisibility(View.GONE);
			}else {
				
				holder.image.setImageBitmap(Bimp.bmp.get(position -1));
			}
			return convertView;
		}
		
		public class ViewHolder {
			public ImageView image;
		}
		
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					// Holding the class lock stops two loading threads, one from onCreate and one
					// from onRestart, from decoding the same index at once. Bimp.max counts the
					// paths already decoded.
					synchronized (PublishedActivity.class) {
					while (true) {
						// Works through Bimp.drr from index Bimp.max until it reaches the list's
						// size. Each success advances Bimp.max by one and posts a redraw.
						if (Bimp.max != Bimp.drr.size()) {
							try {
								String path = Bimp.drr.get(Bimp.max);
								System.out.println(path);
								Bitmap bm = Bimp.revitionImageSize(path);
								Bimp.bmp.add(bm);
								String newStr = path.substring(
										path.lastIndexOf("/") + 1,
										path.lastIndexOf("."));
								FileUtils.saveBitmap(bm, "" + newStr);
								Bimp.max += 1;
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							} catch (IOException e) {

								e.printStackTrace();
								// On failure the bad path is removed and Bimp.max stays put, so
								// the next path moves into that index and is tried next.
								Bimp.drr.remove(Bimp.max);
							}
						}
						else {
							// A final redraw is sent even when nothing new was decoded, so the
							// label always ends up with the current count.
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						}
					}
					}
				}
			}).start();
		}
	}
	
	public void photo() {  
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
        // The camera writes into a myimage folder on external storage, with a millisecond-based
        // file name. The path is kept in a field so onActivityResult can record it.
        String path = Environment.getExternalStorageDirectory() 
        		+ "/myimage/";
        
        File file = new File(path);
        if(!file.exists())
            file.mkdir();
		String path1 = System.currentTimeMillis()+ ".jpg";
		file = new File(path,path1);
		this.path = file.getPath();
        Uri imageUri = Uri.fromFile(file);
  
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);          
        startActivityForResult(openCameraIntent, TAKE_PICTURE);  
    }  
	  
	private String path="";
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        switch (requestCode) { 
        case TAKE_PICTURE:
            // A resultCode of -1 is Activity.RESULT_OK. The photo is kept only if the capture
            // succeeded and the list is below the maximum; the next loading run decodes it.
            if (Bimp.drr.size() < Constant.MAX_UPLOAD_NUMBER && resultCode == -1) {
                Bimp.drr.add(path);
            }
            break; 
        } 
    }
}
