/*
 * Screen for redeeming an electronic voucher code against an order. It reads the code and a
 * BeforeConsumeResult from the Intent, shows the item, price and remaining count, and lets the
 * user choose how many to consume with minus/plus buttons or by typing. The chosen count is held
 * in consumeQuantity, kept in step with the edit field by the buttons and the TextChange watcher,
 * and bounded by the remaining count. The consume button starts an ElectronicAsyncTask that
 * reports through mHandler. mHandler also loads the item image after onResume and opens the
 * voucher details on success.
 */
package com.taobao.daogoubao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.asynctask.ElectronicAsyncTask;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.result.BeforeConsumeResult;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.BorderImageView;
import com.taobao.daogoubao.xUI.common.TopBar;

import java.math.BigDecimal;

public class EticketConsumeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message code for loading the item picture; it shares the handler's switch with the consume
     * result codes.
     */
    private final static int SHOW_IMAGE = 1;

    private BorderImageView ivItemPic;
    private TextView tvItemTitle;
    private TextView tvSkuInfo;
    private TextView tvConsumeQuantity;
    private TextView tvUnconsumedQauntity;//未消费/可消费
    private TextView tvNoMoreHint;// 购买数量超出限制的提示
    private RelativeLayout relativeConsumeItem;

    //购买数量插件
    private Button btnMinus;
    private Button btnPlus;
    private EditText tvToconsumeQuantity;
    private TextView tvGeneralCodePrice;
    private TextView tvNumberTextView;
    private Button btnConsume;

    /**
     * First argument given to ElectronicAsyncTask, ahead of the verification code, user id and
     * count.
     */
    private static String CONSUME_TYPE = "1"; //凭证消费 1
    /**
     * Set to match the field when it is pre-filled before the watcher is attached. After that it
     * only changes on a button tap or an edit.
     */
    private int consumeQuantity = 0;//当前选中的数量
    /**
     * Parsed from getCodeLeftNum in initData; it bounds the plus button.
     */
    private int availableQuantity = 0;//可以消费的数量
    private ElectronicAsyncTask electronicAsyncTask;
    private String verificationCode = "";//验证码

    /**
     * Static, so each new instance's initData replaces it.
     */
    public static  BitmapUtils bitmapUtils;
    private BeforeConsumeResult beforeConsumeResult;

    /**
     * Parsed from the same getCodeLeftNum as availableQuantity; it bounds typed input in
     * TextChange.
     */
    private int availableNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eticket_consume);

        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setTitle(getString(R.string.eticket_consume_title));
        topBar.setButtonVisible(true, true, false, false);
        topBar.setLeftLabel("返回");
        topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivItemPic = (BorderImageView) findViewById(R.id.item_pic);
        tvItemTitle = (TextView) findViewById(R.id.item_title);
        tvSkuInfo = (TextView) findViewById(R.id.item_skuinfo);
        tvConsumeQuantity = (TextView) findViewById(R.id.available_consume_quantity);
        tvUnconsumedQauntity = (TextView) findViewById(R.id.item_unconsume_quantity);
        tvGeneralCodePrice = (TextView) findViewById(R.id.t_general_code_price);
        relativeConsumeItem = (RelativeLayout) findViewById(R.id.relative_consume_item);
        relativeConsumeItem.setOnClickListener(this);
        btnConsume = (Button) findViewById(R.id.consume_verify_checkbtn);

        //插件
        btnMinus = (Button) findViewById(R.id.btn_minus);
        btnPlus = (Button) findViewById(R.id.btn_plus);
        btnMinus.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        btnConsume.setOnClickListener(this);
        tvToconsumeQuantity = (EditText) findViewById(R.id.to_consume_quantity);
        tvNoMoreHint = (TextView) findViewById(R.id.invalid_quantity_hint);
        tvNumberTextView = (TextView) findViewById(R.id.t_general_code_number);
        //初始化页面
        initData();

        // Integer.valueOf throws NumberFormatException if the remaining-count string is empty or
        // not a whole number.
        availableNum = Integer.valueOf(beforeConsumeResult.getCodeLeftNum());

        // The watcher is added only after initData has pre-filled the field, so that pre-fill does
        // not pass through it.
        tvToconsumeQuantity.addTextChangedListener(new TextChange());

        //更改插件的状态
        changeQuantityBtnState(consumeQuantity);

    }

    public void initData() {
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_160x160_nopic);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // The Intent must carry extras; the code and the serialized result are read under the keys
        // the caller sets.
        verificationCode = getIntent().getExtras().getString("verification_code");
        beforeConsumeResult = (BeforeConsumeResult) getIntent().getSerializableExtra("code_result_obj");
        if (beforeConsumeResult != null) {
            if (!TextUtils.isEmpty(beforeConsumeResult.getSku())) {
                tvSkuInfo.setVisibility(View.VISIBLE);
                tvSkuInfo.setText(beforeConsumeResult.getSku());
            } else {
                tvSkuInfo.setVisibility(View.GONE);
            }
            tvItemTitle.setText(beforeConsumeResult.getItemTitle());
            availableQuantity = Integer.valueOf(beforeConsumeResult.getCodeLeftNum());
            double nowPrice =  beforeConsumeResult.getAuctionPrice();
            // The price is appended in double's default form, so 12.5 shows as 12.5 and 12 shows
            // as 12.0, after the currency sign.
            tvGeneralCodePrice.setText(getString(R.string.rmb) + nowPrice);
            // Total is unit price times buy count, computed with BigDecimal on their string forms:
            // 12.5 and 3 give 37.5.
            double totalPrice = multiply(String.valueOf(beforeConsumeResult.getAuctionPrice()), "" + beforeConsumeResult.getBuyNum());
            tvConsumeQuantity.setText(String.format(Constant.showTextStr, beforeConsumeResult.getBuyNum(), totalPrice));
            tvUnconsumedQauntity.setText(beforeConsumeResult.getCodeLeftNum() + "件");
        }
        String avaitailNum = beforeConsumeResult.getCodeLeftNum();
        if (!TextUtils.isEmpty(avaitailNum)) {
            int number = Integer.valueOf(avaitailNum);
            // With at least one left the field starts at 1 and consumeQuantity matches it. With
            // none left the field shows 0 and consumeQuantity stays 0, which equals the limit of
            // 0, so both buttons end up disabled.
            if (number > 0) {
                tvToconsumeQuantity.setText("1");
                consumeQuantity = 1;
            } else {
                tvToconsumeQuantity.setText("0");
            }
        }

        tvNumberTextView.setText("x" + beforeConsumeResult.getCodeLeftNum());
    }

    /**
     * Multiplies two decimal strings exactly with BigDecimal and converts the product to double.
     * An empty second value counts as 0, and a non-numeric value throws NumberFormatException.
     */
    public double multiply(String val1, String val2) {
        if (TextUtils.isEmpty(val2))
            val2 = "0";
        BigDecimal decimal1 = new BigDecimal(val1);
        BigDecimal decimal2 = new BigDecimal(val2);
        String resultStr = decimal1.multiply(decimal2).toString();
        return Double.valueOf(resultStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consume_verify_checkbtn:
                String numbStr = tvToconsumeQuantity.getText().toString();
                // The check compares text, so it rejects only an empty field and exactly "0".
                if (TextUtils.isEmpty(numbStr) || numbStr.equals("0")) {
                    ViewUtil.showToast(getString(R.string.eticket_consume_consume_input_number_error));
                    break;
                }
                // A still-running earlier request is left to finish, so repeated taps send no
                // second one.
                if (electronicAsyncTask != null && !electronicAsyncTask.isCancelled()
                        && electronicAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                    break;
                }
                // Arguments in order: consume type, verification code, user id, then the count as
                // typed in the field rather than consumeQuantity.
                electronicAsyncTask = new ElectronicAsyncTask(mHandler);
                electronicAsyncTask.execute(CONSUME_TYPE, verificationCode, "" + GlobalVar.userId, numbStr);
                break;
            case R.id.relative_consume_item:
                Intent intent = new Intent();
                Bundle extras = new Bundle();
                // The voucher details screen receives the order id as a string extra.
                extras.putString("orderId", "" + beforeConsumeResult.getOrderId());
                intent.setClass(this, GeneralElectronicVouchersActivity.class);
                intent.putExtras(extras);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.btn_minus://插件
                // The count never drops below 1, and any over-limit hint from plus or typing is
                // hidden.
                if (consumeQuantity > 1) {
                    consumeQuantity--;
                }
                changeQuantityBtnState(consumeQuantity);
                tvNoMoreHint.setVisibility(View.GONE);
                tvToconsumeQuantity.setText(String.valueOf(consumeQuantity));
                break;
            case R.id.btn_plus://插件
                // At the limit the count stays put and the hint is shown. From the starting 1, a
                // tap gives 2.
                if (consumeQuantity == availableQuantity) {
                    tvNoMoreHint.setVisibility(View.VISIBLE);
                } else {
                    consumeQuantity++;
                }
                changeQuantityBtnState(consumeQuantity);
                tvToconsumeQuantity.setText(String.valueOf(consumeQuantity));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A placeholder is shown until the handler message loads the real picture.
        ivItemPic.setImageResource(R.drawable.default_160x160_nopic);
        // Sent through the handler so the image loads on a later main-thread turn. onResume also
        // follows onCreate, so this is the only place that loads it.
        mHandler.sendEmptyMessage(SHOW_IMAGE);
    }

    private void changeQuantityBtnState(int quantity) {
        // Both states come from the consumeQuantity field; the quantity argument is not read.
        // Minus is off at 1 or below, and plus is off exactly at the limit: with 3 left and a
        // count of 3, only minus is enabled.
        if (consumeQuantity <= 1) {
            btnMinus.setEnabled(false);
        } else {
            btnMinus.setEnabled(true);
        }

        if (consumeQuantity == availableQuantity) {
            btnPlus.setEnabled(false);
        } else {
            btnPlus.setEnabled(true);
        }
    }

    /**
     * Created with the activity on the main thread, so its messages run there; ElectronicAsyncTask
     * posts its result codes to it.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int state = msg.what;
            switch (state) {
                case SHOW_IMAGE:
                    //使用第三方框架：显示itemIcon
                    bitmapUtils.display(ivItemPic, beforeConsumeResult.getItemPicUrl() + "_120x120.jpg");
                    break;
                // 消费成功，跳转到凭证详情
                case Constant.ELECTRONI_CONSUME_SUCCESS:
                    Bundle mBundle = new Bundle();
                    mBundle.putString("orderId", beforeConsumeResult.getOrderId());
                    // Opens the voucher details for this order through the BaseActivity helper
                    // overload.
                    startActivity(GeneralElectronicVouchersActivity.class, mBundle, true);
                    break;
                // 消费失败
                case Constant.ELECTRONI_CONSUME_ERROR:
                    ViewUtil.showToast(getString(R.string.eticket_consume_error));
                    break;
            }
        }
    };


    class TextChange implements TextWatcher {

        public TextChange() {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text leaves consumeQuantity unchanged and the hint as it was.
            String mText = editable.toString();
            if (!TextUtils.isEmpty(mText)) {
                int inputNumber = Integer.valueOf(mText);
                if (inputNumber > availableNum) {
                    // Over the limit, the text is replaced with the limit. The append runs this
                    // method again with the limit value, which sets consumeQuantity, and the outer
                    // call then sets the over-limit hint text. For example, 5 typed with 3 left
                    // becomes 3.
                    editable.clear();
                    editable.append("" + availableNum);
                    tvNoMoreHint.setVisibility(View.VISIBLE);
                    tvNoMoreHint.setText(getString(R.string.eticket_out_input_number_size_big_txt));
                } else if (inputNumber == availableNum) {
                    tvNoMoreHint.setVisibility(View.VISIBLE);
                    tvNoMoreHint.setText(getString(R.string.eticket_input_number_size_big_txt));
                }

                // Below the limit the hint is hidden again here, so only input at or over the
                // limit leaves it visible.
                if (inputNumber <= availableNum) {
                    if (inputNumber < availableNum) {
                        tvNoMoreHint.setVisibility(View.GONE);
                    }
                    consumeQuantity = inputNumber;
                }
            }

        }
    }

}
