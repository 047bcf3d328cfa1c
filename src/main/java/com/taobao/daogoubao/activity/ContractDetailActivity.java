/*
 * Android screen for entering a contract's number, signing date and total price, and for attaching
 * photos taken with the camera or chosen on another screen. State is shared through the singletons
 * ContractMsgBean, ContractTempBean and TempMsgBean and through the static Bimp lists: drr holds
 * image paths, bmp holds decoded bitmaps, and max counts how many paths are decoded. onCreate and
 * onResume rebuild the views and refill them from the beans. loading() decodes pending paths on a
 * worker thread and posts to handler, which redraws the thumbnails. The top bar's finish button
 * stores the input and a TempMsgBean snapshot; its cancel button clears the input or restores that
 * snapshot.
 */
package com.taobao.daogoubao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.bean.ContractMsgBean;
import com.taobao.daogoubao.bean.ContractTempBean;
import com.taobao.daogoubao.bean.TempMsgBean;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.xUI.common.CleanableEditText;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.taobao.daogoubao.xUI.photo.Bimp;
import com.taobao.daogoubao.xUI.photo.FileUtils;
import com.taobao.daogoubao.xUI.view.DateTimePickDialogUtil;
import com.taobao.daogoubao.xUI.view.PopupWindowController;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

//合同单
public class ContractDetailActivity extends Activity implements OnClickListener{

	/**
	 * Holds the values the save checks rely on, plus the photo list whose size enables the save
	 * button.
	 */
	ContractMsgBean contractMsgBean;
	/**
	 * Holds the values onResume puts back into the fields; saveConvertedInput overwrites them with
	 * the reformatted date and fee.
	 */
	ContractTempBean contractTempBean;
	
	private TopBar topBar;
	private EditText mOrderText;
	private TextView mDateText;
	private LinearLayout mainView;
	private TextView	mTotalPictureText;
	private CleanableEditText		cleanableEditText;
	private RelativeLayout dateSelectLayout;
	private RelativeLayout uploadPhotoLayout;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	 private Button saveMsgBtn;
	 private static final String YEAR="年";
	 private static final String MONTH="月";
	 private static final String DAY="日";
	
	/**
	 * Index 0 is the camera entry and index 1 the album entry; popupClickListener matches the
	 * clicked view's tag against these strings.
	 */
	private String[] mPopupMenuTags = { "拍照", "从相册选择" };
	private PopupWindowController mPopupController;
	
	/**
	 * Snapshot written by saveTempMsg when finishing and read back by assignmentVal on cancel
	 * while Constant.isSave is true.
	 */
	private TempMsgBean tempMsgBean;
	
	/**
	 * Today's date as yyyy-MM-dd. It is the default shown date and the date picker's starting
	 * value.
	 */
	private String	dateTime = "";
	int photoType=0;//为1时在onResume中加载图片
	
	/**
	 * initDate must run before initView, because initView reads contractMsgBean to decide whether
	 * the photo row is shown.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_contract_detail);
	    
	    initDate();
	    initView();
	}
	/**
	 * Intent.getExtras() returns null when the intent carries no extras, so the launching intent
	 * must carry extras for the photo_type_key read to work.
	 */
	private void initDate(){
		tempMsgBean = TempMsgBean.getInstance();
	    contractMsgBean = ContractMsgBean.getInstance();
	    contractTempBean = ContractTempBean.getInstance();
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		dateTime = sdf.format(new Date());
		 photoType = getIntent().getExtras().getInt("photo_type_key");
	}
	/**
	 * Runs from both onCreate and onResume, so listeners are set again and the date text goes back
	 * to today before onResume refills it from contractTempBean.
	 */
	private void initView(){
	    topBar = (TopBar) findViewById(R.id.contract_ship_top_bar);
		topBar.setTitle(getString(R.string.statement_contract_message_txt));
		topBar.setButtonVisible(true, true, false, false);
		topBar.setLeftLabel(getString(R.string.cancel));
	    
		topBar.getBtnLeft().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The positive button labelled 取消 only closes the dialog; the negative button
				// labelled 确认 discards the edits and leaves the screen.
				new AlertDialog.Builder(ContractDetailActivity.this)
				.setTitle(getString(R.string.statement_prompt_txt))
				.setMessage(getString(R.string.statement_contract_cancel_messsage_txt))
				.setPositiveButton(
						"取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
							}
						})
                .setNegativeButton(
						"确认",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// With no earlier finish (Constant.isSave false) everything is
								// wiped; otherwise the last snapshot is restored, dropping edits
								// made since then.
								if(!Constant.isSave){
									cancelInputMsg();
								}else{
									//恢复之前保存的信息
									assignmentVal();
								}
								// Returns to VerificationCodeDetailActivity with an empty bundle
								// and closes this screen.
								Bundle msgBundle = new Bundle();
								Intent backVeriIntent = new Intent(ContractDetailActivity.this, VerificationCodeDetailActivity.class);
								backVeriIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								backVeriIntent.putExtras(msgBundle);
								startActivity(backVeriIntent);
								finish();
								//修改activity切换的动画效果
								overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
							}
						}).show();
			}
		});
		
		topBar.setTextContext(true);
		topBar.getmSetCarButton().setText(getString(R.string.statement_contract_finish_messsage_txt));
		topBar.getmSetCarButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The three visible fields are checked first. The photo and bean checks follow
				// only when all three are non-empty.
				if(TextUtils.isEmpty(mOrderText.getText().toString()) || TextUtils.isEmpty(mDateText.getText().toString()) || TextUtils.isEmpty(cleanableEditText.getText().toString())){ 
					Toast.makeText(ContractDetailActivity.this, getResources().getString(R.string.statement_input_message_incomplete_txt), 500).show();
				}else{
					//上传合同图片为可选模式时不校验图片
					if(contractMsgBean.getIsUploadContract() == ContractMsgBean.HIDE_UPLOAD || (Bimp.drr.size() != 0 && (!TextUtils.isEmpty(contractMsgBean.getContractNumber())) && (!TextUtils.isEmpty(contractMsgBean.getCreateDate())) && (!TextUtils.isEmpty(contractMsgBean.getTotalPrice())))){
						// Reached when uploads are hidden, or when at least one photo path exists
						// and contractMsgBean already holds a number, date and price from an
						// earlier saveInputMsg or assignmentVal.
						saveInputMsg();
						// The flag is set before the snapshot so a later cancel restores this
						// state instead of clearing it.
						Constant.isSave = true;
						saveTempMsg();
						Bundle msgBundle = new Bundle();
						Intent backVeriIntent = new Intent(ContractDetailActivity.this, VerificationCodeDetailActivity.class);
						backVeriIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						backVeriIntent.putExtras(msgBundle);
						startActivity(backVeriIntent);
						finish();
					}else{
						Toast.makeText(ContractDetailActivity.this, getResources().getString(R.string.statement_input_message_incomplete_txt), 500).show();
					}
				}
			}
		});
		
		saveMsgBtn = (Button)findViewById(R.id.b_save_contract_btn);
	    
		mainView = (LinearLayout) findViewById(R.id.verification_webview_container);
		mOrderText = (EditText) findViewById(R.id.t_contract_number_txt);
		mDateText = (TextView) findViewById(R.id.t_show_create_contarct_date_text);
		mTotalPictureText = (TextView) findViewById(R.id.t_total_picture_txt);
		cleanableEditText = (CleanableEditText) findViewById(R.id.t_contract_total_price_txt);
		dateSelectLayout = (RelativeLayout) findViewById(R.id.l_create_date_layout);
		uploadPhotoLayout = (RelativeLayout) findViewById(R.id.l_upload_picture_layout);
		
		imageView1 = (ImageView)findViewById(R.id.i_show_select_photo_img1);
		imageView2 = (ImageView)findViewById(R.id.i_show_select_photo_img2);
		imageView3 = (ImageView)findViewById(R.id.i_show_select_photo_img3);
		
		// onResume replaces this with the stored sign date when one exists.
		mDateText.setText(dateTime);
		//上传合同图片为可选
		if(contractMsgBean.getIsUploadContract() == ContractMsgBean.HIDE_UPLOAD){
			// With HIDE_UPLOAD the photo row is hidden and the finish button skips the photo
			// requirement.
			uploadPhotoLayout.setVisibility(View.GONE);
		}else{
			uploadPhotoLayout.setVisibility(View.VISIBLE);
		}
		uploadPhotoLayout.setOnClickListener(this);
		dateSelectLayout.setOnClickListener(this);
	}
	
	//将临时保存的信息和图片赋值给public static
	public void assignmentVal(){
		// Clears the shared lists first so the copied snapshot entries do not stack onto the
		// current ones.
		Bimp.drr.clear();
		Bimp.bmp.clear();
		contractMsgBean.getPhotoList().clear();
		Bimp.max = tempMsgBean.getMax();
		contractMsgBean.setContractNumber(tempMsgBean.getContractNumber());
		contractMsgBean.setCreateDate(tempMsgBean.getCreateDate());
		contractMsgBean.setTotalPrice(tempMsgBean.getTotalPrice());
		contractTempBean.setContractCode(tempMsgBean.getContractNumber());
		contractTempBean.setTotalFee(tempMsgBean.getTotalPrice());
		contractTempBean.setSignDate(tempMsgBean.getCreateDate());
		contractMsgBean.setPhotoList(tempMsgBean.getPhotoList());

		for (Bitmap bitmap : tempMsgBean.getBmp()) {
			Bimp.bmp.add(bitmap);
		}
		for (String path : tempMsgBean.getDrr()) {
			Bimp.drr.add(path);
		}
	}
	
	//为临时变量赋值
	private void saveTempMsg(){
		// Copies the values just stored by saveInputMsg, together with the current photo state,
		// into the snapshot.
		tempMsgBean.setMax(Bimp.max);
		tempMsgBean.setContractNumber(contractMsgBean.getContractNumber());
		tempMsgBean.setCreateDate(contractMsgBean.getCreateDate());
		tempMsgBean.setTotalPrice(contractMsgBean.getTotalPrice());
		tempMsgBean.setPhotoList(contractMsgBean.getPhotoList());
		tempMsgBean.getDrr().clear();
		tempMsgBean.getBmp().clear();
		tempMsgBean.setBmp(Bimp.bmp);
		tempMsgBean.setDrr(Bimp.drr);
	}
	
	/**
	 * Enables the red save button and routes its clicks to the b_save_contract_btn case in
	 * onClick.
	 */
	public void setSaveStatus(){
		 saveMsgBtn.setBackgroundResource(R.drawable.bg_contract_sumbit_red);
		 saveMsgBtn.setEnabled(true);
		 saveMsgBtn.setOnClickListener(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the singletons and photo_type_key, then re-binds the views, so the screen
		// reflects changes made elsewhere.
		initDate();
		initView();
		// The save button is enabled only while contractMsgBean has at least one photo.
		if(contractMsgBean.getPhotoList() != null && contractMsgBean.getPhotoList().size() != 0){
			setSaveStatus();
		}else{
			saveMsgBtn.setBackgroundResource(R.drawable.bg_contract_save_enable);
			saveMsgBtn.setEnabled(false);
		}
		// Each field is refilled only when contractTempBean holds a non-empty value, so an empty
		// value keeps the field's current text.
		if(!TextUtils.isEmpty(contractTempBean.getTotalFee())){
			cleanableEditText.setText(contractTempBean.getTotalFee());
		}
		if(!TextUtils.isEmpty(contractTempBean.getContractCode())){
			mOrderText.setText(contractTempBean.getContractCode());
		}
		if(!TextUtils.isEmpty(contractTempBean.getSignDate())){
			mDateText.setText(contractTempBean.getSignDate());
		}
		// Enables saving when the bean has a price, date, number and at least one photo.
		if(!TextUtils.isEmpty(contractMsgBean.getTotalPrice()) && !TextUtils.isEmpty(contractMsgBean.getCreateDate()) && !TextUtils.isEmpty(contractMsgBean.getContractNumber()) && contractMsgBean.getPhotoList() != null && contractMsgBean.getPhotoList().size() > 0){
			 saveMsgBtn.setBackgroundResource(R.drawable.bg_contract_sumbit_red);
			 saveMsgBtn.setEnabled(true);
			 saveMsgBtn.setOnClickListener(this);
		}
		// Photo type 1 decodes any pending paths; other types only redraw bitmaps that are already
		// decoded.
		if(photoType == 1){
			loading();
		}else{
			if(Bimp.bmp.size() > 0){	
				setShowBitmap();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the camera request code is handled; results for any other code are ignored.
		switch (requestCode) {
		case TAKE_PICTURE://拍照传图
			// -1 is RESULT_OK. path was set in photo() before the camera started. It is appended
			// only while under Constant.MAX_UPLOAD_NUMBER. loading() still runs so that any
			// undecoded paths get displayed; for photo type 1 onResume starts it instead.
			if (Bimp.drr.size() < Constant.MAX_UPLOAD_NUMBER && resultCode == -1) {
				Bimp.drr.add(path);
			}
			if (photoType != 1) {
				loading();
			}
			break;
		}
		
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * A no-argument overload, separate from startActivity(Intent). It opens PublishedActivity for
	 * photo selection and closes this screen.
	 */
	public void startActivity() {
		contractTempBean = ContractTempBean.getInstance();
		// The converted input is stored before leaving for PublishedActivity.
		saveConvertedInput();
		Bundle bundle = new Bundle();
		Intent openPhotoIntent = new Intent(ContractDetailActivity.this,
				PublishedActivity.class);
		openPhotoIntent.putExtras(bundle);
		openPhotoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(openPhotoIntent);
		finish();
	}
	

	// 拍照请求码
	private final static int TAKE_PICTURE = 0;
	
	private final static int TAKE_PHOTO = 4001;
	private final static int PICK_PHOTO = 4002;

	/**
	 * Camera output path set by photo() and appended to Bimp.drr in onActivityResult.
	 */
	private String path = "";
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The picker starts at today's date and writes its choice into mDateText.
		case R.id.l_create_date_layout:
			DateTimePickDialogUtil dateTimePicKDialog=new DateTimePickDialogUtil(ContractDetailActivity.this,dateTime);
            dateTimePicKDialog.dateTimePicKDialog(mDateText);
			break;
		case R.id.l_upload_picture_layout:// 上传图片
			// With no paths yet, the popup asks for camera or album; once any path exists, the row
			// opens PublishedActivity directly.
			if (Bimp.drr.size() == 0) {
				mPopupController = new PopupWindowController(this, mainView,
						mPopupMenuTags, popupClickListener);
				mPopupController.show();
			} else {
				startActivity();
			}
			break;
		case R.id.b_save_contract_btn:
			////信息不完整判断
			if(TextUtils.isEmpty(mOrderText.getText().toString()) || TextUtils.isEmpty(mDateText.getText().toString()) || TextUtils.isEmpty(cleanableEditText.getText().toString()) || TextUtils.isEmpty(contractMsgBean.getTotalPrice()) || TextUtils.isEmpty(contractMsgBean.getCreateDate()) || TextUtils.isEmpty(contractMsgBean.getContractNumber()) || contractMsgBean.getPhotoList().size() <= 0 ){ 
				Toast.makeText(ContractDetailActivity.this, getResources().getString(R.string.statement_input_message_incomplete_txt), 500).show();
			}else{
				saveInputMsg();
				Bundle msgBundle = new Bundle();
				Intent backVeriIntent = new Intent(this, VerificationCodeDetailActivity.class);
				backVeriIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				backVeriIntent.putExtras(msgBundle);
				startActivity(backVeriIntent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the typed text unchanged into both beans. photo() and startActivity() then run
	 * saveConvertedInput, so contractTempBean ends up with the converted forms.
	 */
	public void saveInputMsg(){
		String totalPrice = cleanableEditText.getText().toString();
		String createDate = mDateText.getText().toString();
		String contractNum = mOrderText.getText().toString();
		contractMsgBean.setContractNumber(contractNum);
		contractMsgBean.setCreateDate(createDate);
		contractMsgBean.setTotalPrice(totalPrice);
		/**将数据保存临时类中*/
		contractTempBean.setContractCode(contractNum);
		contractTempBean.setTotalFee(totalPrice);
		contractTempBean.setSignDate(createDate);
	}
	
	public void cancelInputMsg(){
		// Resetting max to 0 makes loading start again from index 0. contractMsgBean's photo list
		// is left as it is.
		Bimp.max = 0;
		Bimp.drr.clear();
		Bimp.bmp.clear();
		contractMsgBean.setContractNumber("");
		contractMsgBean.setCreateDate("");
		contractMsgBean.setTotalPrice("");
		contractTempBean.setContractCode("");
		contractTempBean.setTotalFee("");
		contractTempBean.setSignDate("");
		
	}
	
	/**
	 * Expects three dash-separated parts, as in the yyyy-MM-dd value from initDate. The parts are
	 * joined with 年, 月 and 日; text without a dash is returned unchanged, and empty input gives "".
	 */
	public String formatDate(String createDate){
		String newDate = "";
		if(!TextUtils.isEmpty(createDate)){
			if(createDate.indexOf("-") >= 0){
				String[] tempStr = createDate.split("-");
				newDate = tempStr[0] + YEAR + tempStr[1] + MONTH + tempStr[2] + DAY;
			}else{
				newDate = createDate;
			}
		}
		return newDate;
	}

	/**
	 * Built in a field initializer on the activity's thread, so setShowBitmap runs on the UI
	 * thread even when loading() posts from its worker.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://图片显示
				setShowBitmap();
				break;
			}
			super.handleMessage(msg);
		}
	};

	//数据异步加载抽象处理
	public void loading() {
		// The worker decodes drr from index Bimp.max until max equals drr's size, posting a redraw
		// after each image and once at the end. Example: 3 paths with max 1 decode indexes 1 and
		// 2. A failed decode removes that path, so the same index is tried with the next path.
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					if (Bimp.max == Bimp.drr.size()) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						break;
					} else {
						try {
							String path = Bimp.drr.get(Bimp.max);
							System.out.println(path);
							Bitmap bm = Bimp.revitionImageSize(path);
							Bimp.bmp.add(bm);
							// Takes the file name without its extension, so ".../myimage/123.jpg"
							// gives "123" as the name passed to saveBitmap.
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
							Bimp.drr.remove(Bimp.max);
						}
					}
				}
			}
		}).start();
	}
	
	/**
	 * Overwrites what saveInputMsg stored: the date becomes the 年月日 form and the fee is cut to
	 * whole units ("12.9" becomes "12"). Price text that does not parse as a double, such as ".",
	 * leaves the fee as typed.
	 */
	private void saveConvertedInput() {
		contractTempBean.setContractCode(mOrderText.getText().toString());
		contractTempBean.setSignDate(formatDate(mDateText.getText().toString()));
		String str = cleanableEditText.getText().toString();
		if(!TextUtils.isEmpty(str)){
			try {
				double total = Double.valueOf(str);
				// The cast drops the fraction toward zero, so "-1.5" becomes "-1".
				long totalFree=(long)total;
				contractTempBean.setTotalFee(""+totalFree);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stores the converted input, creates the myimage directory under external storage if it is
	 * missing (mkdir makes only that last level), and names the file after the current
	 * milliseconds. The camera writes to that file through EXTRA_OUTPUT.
	 */
	public void photo() {
		saveConvertedInput();
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 定义文件保存的路径
		String storagePath = Environment.getExternalStorageDirectory() + "/myimage/";
		File storagePathFile = new File(storagePath);
		if (!storagePathFile.exists()) {
			// 创建文件目录
			storagePathFile.mkdir();
		}
		// 创建图片
		File file = new File(storagePath, String.valueOf(System
				.currentTimeMillis()) + ".jpg");
		// 取得图片路径
		path = file.getPath();

		// 根据文件地址创建文件
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// 开启系统拍照的Activity
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	// 弹出层点击监听
	private OnClickListener popupClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Stores the typed values before leaving, because both choices start another activity.
			saveInputMsg();
			if (mPopupMenuTags[0].equals(v.getTag())) {
				// The camera choice launches the capture; the album choice opens
				// PublishedActivity. hide() runs again after either branch.
				photo();
				mPopupController.hide();
			} else if (mPopupMenuTags[1].equals(v.getTag())) {
					startActivity();
			}
			mPopupController.hide();
		}
	};
	
	//视图绘图显示
	public void setShowBitmap(){
		// Shows up to the first three bitmaps and hides the picture-count text once any exist.
		// Image views beyond the current count keep whatever they showed before.
		if (Bimp.bmp.size() > 0) {
			mTotalPictureText.setVisibility(View.GONE);
		}
		if(Bimp.bmp.size()==1){
			imageView1.setImageBitmap(Bimp.bmp.get(0));
		}else if(Bimp.bmp.size()==2){
			imageView1.setImageBitmap(Bimp.bmp.get(0));
			imageView2.setImageBitmap(Bimp.bmp.get(1));
		}else if(Bimp.bmp.size()>2){
			imageView1.setImageBitmap(Bimp.bmp.get(0));
			imageView2.setImageBitmap(Bimp.bmp.get(1));
			imageView3.setImageBitmap(Bimp.bmp.get(2));
		}
	}
}
