/*
 * Drives a contract-entry screen for one order. Order identifiers come from the launching Intent's
 * extras and are saved to SharedPreferences, so a later launch without an order id can restore the
 * last one. On every resume the views are looked up again, the buyer and payment data are fetched
 * once through ContractSteppayAsyncTask (or taken from the copy cached in the ContractMsgBean
 * singleton), and the contract details, photos and staged prices that other screens stored are
 * rendered. Both async tasks report to mHandle on the UI thread. Submitting joins the photo list,
 * converts the total fee to cents and sends the ContractTempBean JSON; leaving by back, by the top
 * bar or after a submit result clears the shared singletons, the Bimp photo state and the photo
 * directory.
 */
package com.taobao.daogoubao.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.asynctask.ContractSteppayAsyncTask;
import com.taobao.daogoubao.asynctask.ContractSubmitAsyncTask;
import com.taobao.daogoubao.bean.ContractMsgBean;
import com.taobao.daogoubao.bean.ContractTempBean;
import com.taobao.daogoubao.bean.ItemInstallmentBean;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.param.ContractParam;
import com.taobao.daogoubao.net.result.ContractSteppayResult;
import com.taobao.daogoubao.net.result.ContractSubmitResult;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.BorderImageView;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.taobao.daogoubao.xUI.photo.Bimp;
import com.taobao.daogoubao.xUI.photo.FileUtils;
import com.taobao.daogoubao.xUI.view.StageShowPaymentsView;

// 支付凭证详情控制器
public class VerificationCodeDetailActivity extends BaseActivity implements OnClickListener {

    private static final String TAG = VerificationCodeDetailActivity.class.getSimpleName();

    private TopBar topBar;

    /**
     * Last fetch result delivered to mHandle; the copy that later resumes render from is the one
     * kept in contractMsgBean.
     */
    ContractSteppayResult contractSteppayResult;
    /**
     * Both beans are process-wide singletons taken in initData, so their contents outlive this
     * activity and are shared with the contract and stage screens; clearData is what resets them.
     */
    ContractTempBean contractTempBean;
    ContractMsgBean contractMsgBean = null;

    /** 阶梯显示付款金额 */
    private LinearLayout showInputTotalPriceLayout;
    /** 合同信息输入页面 */
    private LinearLayout concractInputMessageLayout;
    /** 合同图片显示（一张） */
    private ImageView contractImage;
    /** 输入的合同号 */
    private TextView mInputContractNumberText;
    /** 输入的合同总价：(此合同总价也为实付的价钱) */
    private TextView mInputPriceText;
    /** 买家昵称 */
    private TextView mUserNameTextView;
    /** 联系电话 */
    private TextView mBuyersPhoneText;
    /** 预付款 */
    private TextView mShipText;
    /** 预付款: 数字显示 */
    private TextView mArrivedWithCouponsPirceText;
    /** 预付款填写 **/
    private RelativeLayout mContractShipPriceLayout;
    /** 显示“填写合同信息列表” */
    private RelativeLayout mContractMessageLayout;
    private RelativeLayout mArrivedWithCouponsLayout;
    /** 提交按钮 */
    private Button mSubmitContractBtn;
    /** 显示合同页面*/
    private LinearLayout layoutContractShowImg;
    /** 商品图片 */
    private BorderImageView itemPic;
    /** 商品标题 */
    private TextView itemTitle;
    /** 原价款，销价 */
    private TextView itemPrice;
    
    /**
     * Static, so each new instance's initData replaces it; parseItemInfo uses it to load the item
     * picture, with a placeholder image when loading fails.
     */
    private static BitmapUtils bitmapUtils;
    
    /**
     * Kept so onResume can cancel a fetch still running from an earlier resume before starting
     * another.
     */
    private ContractSteppayAsyncTask contractSteppayAsyncTask;

   /** 店铺ID */
    private String mStoreId;
    /**
     * Both ids are later parsed with Long.valueOf, so they must hold numeric strings by the time
     * onResume fetches or the user submits.
     */
    private String eticketOrderId;
    private String eticketCode;
    private String eticketToken;

    /**
     * Remembers the last order's ids between launches; the editor is only created when new ids
     * arrive in the extras.
     */
    private SharedPreferences sharedPreferences;
    private static final String SHAREDPREFERENCES_NAME = "guide_display_pre";
    private SharedPreferences.Editor editor;

    /**
     * 跳转到分期详情页面，并关闭当前页面
     * @param orderId
     */
    public void jumpPage(long orderId) { 
        // InstallmentDetailActivity gets the new order id under extra_order_id; clearData runs
        // before finish so the next contract starts from empty shared state.
        Bundle extras = new Bundle(); 
        extras.putLong("extra_order_id", orderId);
        startActivity(InstallmentDetailActivity.class, extras, true);
        
        clearData();
        finish();
    }
    
    /**
     * 页面关闭时需要清理信息<br>
     * 1、清理全局常变量<br>
     * 2、清理合同照片记录和存储目录<br>
     * 3、清理合同临时信息，包括合同号、合同总价和成交时间等<br>
     */
    public void clearData(){
        
        //1、清理全局常变量
        Constant.isSave = false;
        
        //2、清理合同照片记录和存储目录
        Bimp.max = 0;
        // Bimp keeps the taken photos in static lists, so they must be emptied here or the next
        // contract would show this one's photos.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        contractMsgBean.clearData();
        
        //3、清理合同临时信息，包括合同号、合同总价和成交时间等
        contractTempBean.clearData();
        
        // Deletes the stored photo files as well, after the in-memory references are gone.
        FileUtils.deleteDir();
    };
    
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages from both async tasks are handled on the UI thread and may touch views directly.
     */
    Handler mHandle = new Handler() {
        
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case Constant.SHIP_GET_ORDER_MESSAGE_SUCCESS:
                // Caching the result in contractMsgBean makes later resumes skip the network fetch
                // and render from the cache in showInputContractMessage.
                contractSteppayResult = (ContractSteppayResult) msg.obj;
                // 将信息保存到ContractMsgBean, 这里次操作，是对历史消息的保留
                if (contractSteppayResult != null) {
                    contractMsgBean.setContractSteppayResult(contractSteppayResult);
                    contractMsgBean.setIsUploadContract(contractSteppayResult.getIsUploadContract());
                    // 显示信息
                    mUserNameTextView.setText(contractSteppayResult.getBuyerNick());
                    mBuyersPhoneText.setText(contractSteppayResult.getBuyerTelPhone());
                    // Constant.showPriceStr is filled with the pay fee first and the ticket value
                    // second.
                    String priceStr = String.format(Constant.showPriceStr, contractSteppayResult.getPayFee(), contractSteppayResult.getTicket());
                    mArrivedWithCouponsPirceText.setText(priceStr);
                    //显示分期商品数据
                    parseItemInfo(contractSteppayResult.getItemInstallmentBean());
                }
                break;
            case Constant.SHIP_GET_ORDER_MESSAGE_ERROR:
                ViewUtil.showToast(getString(R.string.statement_get_order_msg_error_text));
                break;
            // getObject() supplies the id of the created order as a long; jumpPage opens its
            // installment detail and clears all contract state.
            case Constant.CONTRACT_SUBMIT_SUCCES:
                ContractSubmitResult contractSubmitResult = (ContractSubmitResult) msg.obj;
                ViewUtil.closeProgressDialog();
                jumpPage(contractSubmitResult.getObject());
                ViewUtil.showToast(getString(R.string.statement_create_order_success_text));
                FileUtils.deleteDir();
                break;
            // On failure everything entered is discarded and the screen closes, so the user has to
            // start the contract over.
            case Constant.CONTRACT_SUBMIT_ERROR:
                ViewUtil.closeProgressDialog();
                ViewUtil.showToast(getString(R.string.statement_create_order_error_text));
                clearData();
                finish();
                break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are not looked up here; initActivity does that on every onResume.
        setContentView(R.layout.activity_verification_code);
        initData();
    }

   /**
    * 接收页面传过来的数据
    */
    private void initData() {
        // 初始化合同页面使用的数据
        contractMsgBean = ContractMsgBean.getInstance();
        // With no extras at all, none of the ids below are set.
        contractTempBean = ContractTempBean.getInstance();
        Bundle mBundle = getIntent().getExtras();
        sharedPreferences = CommonApplication.context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE); 
        if (mBundle != null) {
            // 接收从支付凭证页面跳转过来的数据，没有时读取上次保存的数据
            eticketOrderId = mBundle.getString("eticketOrderId");
            // Extras without an order id fall back to the ids saved by the last launch that had
            // them; if the saved order id is empty, the fields stay null.
            if(eticketOrderId == null) {
                String str = sharedPreferences.getString("eticket_orderId_key", "");
                if(!TextUtils.isEmpty(str)) {
                    mStoreId = sharedPreferences.getString("storeId_key", "");
                    // Reached only after the saved order id was checked non-empty, so the "0"
                    // default is not used in practice.
                    eticketOrderId = sharedPreferences.getString("eticket_orderId_key", "0");
                    eticketCode = sharedPreferences.getString("eticketCode_key", "");
                    eticketToken = sharedPreferences.getString("eticketToken_key", "");
                }
            } else { 
                // Fresh ids from the extras overwrite the saved ones, so the newest order is what
                // a later id-less launch restores.
                editor =  sharedPreferences.edit();
                mStoreId = mBundle.getString("storeId");
                eticketOrderId = mBundle.getString("eticketOrderId");
                eticketCode = mBundle.getString("eticketCode");
                eticketToken = mBundle.getString("eticketToken");
                editor.putString("storeId_key", mStoreId);
                editor.putString("eticket_orderId_key", eticketOrderId);
                editor.putString("eticketCode_key", eticketCode);
                editor.putString("eticketToken_key", eticketToken);
                // commit writes synchronously, so the values are on disk before the fetch starts.
                editor.commit(); 
            }            
        }
        
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_160x160_nopic);
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at
        // the cost of transparency.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 初始化合同页面控件
     */
    public void initActivity() {
        // Called from onResume, so views and listeners are set up again each time the user returns
        // from the contract or stage screens.
        topBar = (TopBar) findViewById(R.id.contract_ship_top_bar);
        topBar.setTitle(getString(R.string.statement_create_contract_txt));
        topBar.setButtonVisible(true, true, false, false);
        topBar.setLeftLabel("返回");
        topBar.getBtnLeft().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "取消" button only closes the dialog; "确认" clears all shared contract state,
                // finishes, and plays the slide-right animation.
                new AlertDialog.Builder(VerificationCodeDetailActivity.this).setTitle(getString(R.string.statement_prompt_txt))
                        .setMessage(getString(R.string.statement_prompt_msg_txt)).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        }).setNegativeButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            	clearData();
                                finish();
                                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            }
                        }).show();

            }
        });

        showInputTotalPriceLayout = (LinearLayout) findViewById(R.id.l_show_input_totoal_price_layout);
        concractInputMessageLayout = (LinearLayout) findViewById(R.id.l_contract_input_message_layout);
        contractImage = (ImageView) findViewById(R.id.b_contract_show_img);
        mInputContractNumberText = (TextView) findViewById(R.id.t_contract_input_number_txt);
        mInputPriceText = (TextView) findViewById(R.id.t_input_total_price_txt);
        mUserNameTextView = (TextView) findViewById(R.id.t_user_name_txt);
        mBuyersPhoneText = (TextView) findViewById(R.id.t_buyers_phone);
        mShipText = (TextView) findViewById(R.id.t_ship_price_text_view);
        // The shipping-price label starts grey; onResume turns it black once contract data and
        // photos are complete.
        mShipText.setTextColor(getResources().getColor(R.color.divider));
        mArrivedWithCouponsPirceText = (TextView) findViewById(R.id.t_arrived_with_coupons_pirce_txt);
        mArrivedWithCouponsLayout = (RelativeLayout) findViewById(R.id.l_arrived_with_coupons_layout);

        mContractShipPriceLayout = (RelativeLayout) findViewById(R.id.l_contract_ship_price_layout);
        mContractMessageLayout = (RelativeLayout) findViewById(R.id.l_contract_message_layout);
        mSubmitContractBtn = (Button) findViewById(R.id.b_submit_contract_btn);
        // Only the "fill in contract" row is clickable at first; the ship-price row and submit
        // button get listeners in onResume once their preconditions hold.
        mContractMessageLayout.setOnClickListener(this);
        
        layoutContractShowImg = (LinearLayout)findViewById(R.id.layout_contract_show_img);
        itemPic = (BorderImageView)findViewById(R.id.img_item_pic);
        itemTitle = (TextView)findViewById(R.id.tv_item_title);
        itemPrice = (TextView)findViewById(R.id.tv_item_price);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initActivity();
        // Disabled on every resume and re-enabled below only when all required data exists.
        mSubmitContractBtn.setEnabled(false);
        mSubmitContractBtn.setBackgroundResource(R.drawable.bg_contract_save_enable);
        
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The ship-price row is unlocked only when the contract fields and photos both pass
            // their checks, and submit additionally needs a non-empty modified price list from the
            // stage screen.
            if (contractTempBean.check() && contractMsgBean.checkPhotos()) {
                mShipText.setTextColor(getResources().getColor(R.color.black));
                mContractShipPriceLayout.setOnClickListener(this);

                if (!TextUtils.isEmpty(contractMsgBean.getModifyPriceList())) {
                    mSubmitContractBtn.setEnabled(true);
                    mSubmitContractBtn.setBackgroundResource(R.drawable.bg_contract_sumbit_red);
                    mSubmitContractBtn.setOnClickListener(this);
                }
            }
        }
        //向服务器请求货款信息
        if(contractSteppayAsyncTask != null && contractSteppayAsyncTask.isCancelled() == false) {
            contractSteppayAsyncTask.cancel(true);
        }
        //没有缓存的用户信息和支付方案信息时才请求
        if(contractMsgBean.getContractSteppayResult() == null) {
            contractSteppayAsyncTask = new ContractSteppayAsyncTask(mHandle);
            contractSteppayAsyncTask.execute(Long.valueOf(eticketOrderId));
        } else {
            // With a cached result the item block is drawn at once without a network round trip.
            parseItemInfo(contractMsgBean.getContractSteppayResult().getItemInstallmentBean());
        }
        //显示合同信息GUI
        showInputContractMessage();
    }

    /**
     * 显示已填写的合同信息
     */
    public void showInputContractMessage() {
        // Only when number, total fee and sign date are all non-empty is the "fill in" row swapped
        // for the summary row, which also opens ContractDetailActivity when tapped.
        if(!TextUtils.isEmpty(contractTempBean.getContractCode()) 
            && !TextUtils.isEmpty(contractTempBean.getTotalFee()) 
            && !TextUtils.isEmpty(contractTempBean.getSignDate())) {

            this.mContractMessageLayout.setVisibility(View.GONE);
            this.concractInputMessageLayout.setVisibility(View.VISIBLE);
            concractInputMessageLayout.setOnClickListener(this);
            
            if (contractMsgBean.getPhotoList() != null && contractMsgBean.getPhotoList().size() > 0) {
                layoutContractShowImg.setVisibility(View.VISIBLE);
                // Shows the first bitmap held in Bimp.bmp, so that list is expected to be
                // non-empty whenever the photo list is.
                contractImage.setImageBitmap(Bimp.bmp.get(0));
            }
            else {
                layoutContractShowImg.setVisibility(View.GONE);
            }

            String numStr = String.format(Constant.showIputContractNum, contractTempBean.getContractCode());
            String priceStr = String.format(Constant.showIputContractPrice, contractTempBean.getTotalFee());

            mInputContractNumberText.setText(numStr);
            mInputPriceText.setText(priceStr);
        }
        
        // Fills buyer and price fields from the cache, since no fetch result arrives when the
        // cached copy is used.
        if( contractMsgBean.getContractSteppayResult() != null 
           &&( !TextUtils.isEmpty(contractMsgBean.getContractSteppayResult().getPayFee()))) {
            String priceStr = String.format(Constant.showPriceStr, contractMsgBean.getContractSteppayResult().getPayFee(), contractMsgBean.getContractSteppayResult().getTicket());
            mArrivedWithCouponsPirceText.setText(priceStr);
            mUserNameTextView.setText(contractMsgBean.getContractSteppayResult().getBuyerNick());
            mBuyersPhoneText.setText(contractMsgBean.getContractSteppayResult().getBuyerTelPhone());
        }
        if (contractMsgBean.getModifyPriceList() != null && !TextUtils.isEmpty(contractMsgBean.getModifyPriceList())) {
            showInputTotalPriceLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps rows from piling up, because this runs on every resume.
            showInputTotalPriceLayout.removeAllViews();
            
            // The spacer height 18 is in raw pixels, as LayoutParams takes pixels, not dp.
            LayoutParams hegithLp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 18);            
            LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, getResources().getInteger(R.integer.commodity_integer_stage_height));
            
            // Adds one StageShowPaymentsView per stage price, numbered from 1, each followed by an
            // empty spacer TextView; three stages give six children.
            for (int i = 0; i < contractMsgBean.getStagePriceList().size(); i++) {
                StageShowPaymentsView stageShowPaymentsView = new StageShowPaymentsView(this);
                stageShowPaymentsView.setLayoutParams(lp);
                stageShowPaymentsView.setViewData(i + 1, contractMsgBean.getStagePriceList().get(i));
                showInputTotalPriceLayout.addView(stageShowPaymentsView);
                
                TextView txt = new TextView(this);
                txt.setLayoutParams(hegithLp);
                showInputTotalPriceLayout.addView(txt);
            }
        }
    }

    private void parseItemInfo(ItemInstallmentBean bean) {
        // Builds a label like "<label> ￥100 抵 ￥80" for an item price of 100 and a voucher price of
        // 80.
        bitmapUtils.display(itemPic, bean.getItemPic());
        itemTitle.setText(bean.getTitle());
        itemPrice.setText(getString(R.string.statement_electronic_coupons_text)+" ￥"+bean.getItemPrice()+" 抵 ￥"+bean.getVoucherPrice());
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always discards the entered contract data before finishing; the event still goes on
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	clearData();
            finish(); 
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转到合同详情页面
     */
    public void startView() {
        // The activity finishes without clearData, so the shared contract beans stay filled for
        // ContractDetailActivity to edit.
        Bundle bundle = new Bundle();

        Intent intent = new Intent(VerificationCodeDetailActivity.this, ContractDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 处理页面点击事件
     * 
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.l_contract_message_layout:
        case R.id.l_contract_input_message_layout:
            startView();
            break;
        // Unlike the contract row, this keeps the activity open, so onResume redraws the stage
        // prices on return.
        case R.id.l_contract_ship_price_layout:
            final Bundle stageBundle = new Bundle();
            Intent stageIntent = new Intent(VerificationCodeDetailActivity.this, StageSettingActivity.class);
            stageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            stageIntent.putExtras(stageBundle);
            startActivity(stageIntent);
            break;
        case R.id.b_submit_contract_btn:
            //提交合同更新
            String urlStr = "";
            if (contractMsgBean.getPhotoList() != null) {
                for (int i = 0; i < contractMsgBean.getPhotoList().size(); i++) {
                    if (i == contractMsgBean.getPhotoList().size() - 1) {
                        urlStr += contractMsgBean.getPhotoList().get(i);
                    }
                    else {
                        urlStr += contractMsgBean.getPhotoList().get(i) + ",";
                    }
                }
            }

            // The fee string is taken as yuan and converted to whole cents by multiplying by 100
            // and rounding to the nearest cent: "12.5" becomes 1250. Double.valueOf
            // throws NumberFormatException on a non-numeric fee.
            double sumTotal = Double.valueOf(contractTempBean.getTotalFee()) * 100;
            long totalFree = Math.round(sumTotal);

            // The cents value replaces the yuan string in the shared bean before serialization, so
            // the JSON sent carries cents.
            contractTempBean.setTotalFee("" + totalFree);
            // fastjson serializes the bean through its getters, so every contract field with a
            // getter is included.
            String contractStr = JSONObject.toJSONString(contractTempBean);

            ContractParam contractParam = new ContractParam();
            
            contractParam.setStatus(0L);
            contractParam.setUrlStr(urlStr);
            // mStoreId and eticketOrderId must be numeric strings here; Long.valueOf throws
            // NumberFormatException otherwise.
            contractParam.setStoreId(Long.valueOf(mStoreId));
            contractParam.setEticketCode(eticketCode);
            contractParam.setEticketOrderId(Long.valueOf(eticketOrderId));
            contractParam.setContractJson(contractStr);                
            // The stage price list is sent as the string kept in contractMsgBean, which the submit
            // button's precondition required to be non-empty.
            contractParam.setModifyPriceList(contractMsgBean.getModifyPriceList());
            
            // The dialog is closed by mHandle in both the success and error branches of the submit
            // result.
            ViewUtil.showProgressDialog(this, getString(R.string.is_loading));
            ContractSubmitAsyncTask submitAsyncTask = new ContractSubmitAsyncTask(mHandle);
            submitAsyncTask.execute(contractParam);
            break;
        }
    }

}
