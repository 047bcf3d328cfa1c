/*
 * A scanning screen that turns camera decodes, QR codes picked from the album, or typed codes into
 * a lookup, then opens the matching screen. Both decode processors and the manual-entry dialog
 * pass the code to visitItemDetail. When the caller supplied a consume id, visitItemDetail only
 * compares the code with that id. Otherwise it queries BeforeConsumeService or CartService on a
 * background thread, depending on the scanType chosen with the two area buttons. Failed lookups
 * show a toast and restart the preview 1500 ms later through the scan controller. The kick-off
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.taobao.daogoubao.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.etao.kaka.decode.DecodeResult;
import com.etao.kakalib.CaptureCodeFragment;
import com.etao.kakalib.KakaLibScanController;
import com.etao.kakalib.business.KakaLibImageWrapper;
import com.etao.kakalib.business.decodeflow.KakaLibAbsDecodeFlow;
import com.etao.kakalib.business.decodeflow.KakaLibDecodeFlowBuilder;
import com.etao.kakalib.business.decodeflow.KakaLibQRCodeFromAlbumDecodeFlow;
import com.etao.kakalib.business.resultprocesser.KakaLibAbsDecodeResultProcesser;
import com.etao.kakalib.business.resultprocesser.KakaLibDecodeResultDefaultProcesser;
import com.etao.kakalib.business.resultprocesser.KakaLibDecodeResultQrFromAlbumRawProcesser;
import com.etao.kakalib.util.KaKaLibConfig;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.bean.ClassifiedOrder;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.result.BeforeConsumeResult;
import com.taobao.daogoubao.net.result.IsItemExistResult;
import com.taobao.daogoubao.service.BeforeConsumeService;
import com.taobao.daogoubao.service.CartService;
import com.taobao.daogoubao.thirdparty.KickOffReceiver;
import com.taobao.daogoubao.thirdparty.LogUtil;
import com.taobao.daogoubao.thirdparty.NetworkUtil;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

/**
 * 货严界面
 */
public class HuoyanActivity extends FragmentActivity {
	/**
	 * Bundle key sent to ConsumeVerifyActivity: true only when a scanned or typed code equals
	 * mExtraConsumeId, and false when leaving through the back button or the back key.
	 */
	public static final String IS_CONSUME_ID_SAME = "is_consume_id_same";
	/**
	 * Expected consume id from the launching intent, or "" when the extra is absent. Any non-empty
	 * value makes visitItemDetail compare codes against it instead of querying a service.
	 */
	private String mExtraConsumeId = "";
    /**
     * When non-null, both back paths return to ConsumeVerifyActivity with the saved data instead
     * of just finishing. The consume-id match path also reads its order id.
     */
    private BeforeConsumeResult mExtraBeforeConsumeResult = null;
    /**
     * Carried through this screen unchanged and handed back to ConsumeVerifyActivity under
     * "order_detail_result_extra".
     */
    private ClassifiedOrder mExtraClassifiedOrder = null;
    /**
     * Echoed back to ConsumeVerifyActivity as "consume_id_valid" on the back paths; defaults to
     * false when the extra is missing.
     */
    private boolean mIsConsumeIdValid = false;
	/**
	 * Manual-entry button; the scan type listener relabels it so its text matches the current
	 * mode.
	 */
	Button btn_hand_in;

	// 扫描类型： 0: 扫描商品码; 1: 扫描消费码
	private static final int SCAN_TYPE_ITEM = 0;
	/**
	 * Decides which service visitItemDetail calls when no consume id was supplied.
	 */
	private static final int SCAN_TYPE_CONSUME = 1;
	private View scanTypeItemArea, scanTypeConsumeArea;
	/**
	 * Starts in item mode until the user taps the consume area.
	 */
	private int scanType = SCAN_TYPE_ITEM;

	/**
	 * Shared by both area views. The tapped area turns gray, the other gets the default
	 * background, and the hand-in label changes, so the highlight, label and dialog title always
	 * agree with scanType.
	 */
	private View.OnClickListener scanTypeSelectListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.scan_type_item_area:
					scanType = SCAN_TYPE_ITEM;
					btn_hand_in.setText(R.string.hand_in_scan_item);
					scanTypeItemArea.setBackgroundResource(R.color.gray);
					scanTypeConsumeArea.setBackgroundResource(R.drawable.daogoubao_bg);
					break;
				case R.id.scan_type_consume_area:
					scanType = SCAN_TYPE_CONSUME;
					btn_hand_in.setText(R.string.hand_in_scan_consume);
					scanTypeConsumeArea.setBackgroundResource(R.color.gray);
					scanTypeItemArea.setBackgroundResource(R.drawable.daogoubao_bg);
					break;
				default:
					break;
			}
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on the library config before the scan controller and decode flows are built below.
        KaKaLibConfig.needUserTrack = false;
        setContentView(R.layout.kaaklib_demo_activity_main);

        // 绑定预览控件
        CaptureCodeFragment previewFragment = (CaptureCodeFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentScan);

        /** 构建必须的 **/

        // 创建扫码控制器
        final KakaLibScanController scanController = new KakaLibScanController(previewFragment, this);

        // 构建预览扫码流程

        // 创建解码结果预处理器——处理解码结果，并只返回解码结果原始数据
        final KakaLibAbsDecodeResultProcesser decodeResultPreprocessor = new MyDecodeResultProcesser(scanController, this);

        // 构建解码流程，包括扫描一维码 和 二维码
        final KakaLibAbsDecodeFlow decodeFlow = KakaLibDecodeFlowBuilder.buildDecodeQRAndBarCodeFlow(scanController, decodeResultPreprocessor);

        // 注册解码流程
        scanController.registerDecodeResultProcesser(decodeFlow);

        // 设置当前预览流程，必须设置
        scanController.setCurrentPreviewDecodeFlow(decodeFlow);

        // 构建从相册扫码流程
        // 创建解码结果预处理器——处理解码结果，并只返回解码结果原始数据
        KakaLibDecodeResultQrFromAlbumRawProcesser rawDecodeResultPreprocessor = new CustomDecodeResultQrFromAlbumRawProcesser(scanController, this);
        // The album flow uses CustomDecodeResultQrFromAlbumRawProcesser, so a QR code read from a
        // picture takes the same path as a camera scan.
        KakaLibQRCodeFromAlbumDecodeFlow mAlbumDecodeFlow = KakaLibDecodeFlowBuilder.buildQRCodeFromAlbumDecodeFlow(scanController, rawDecodeResultPreprocessor);

        // 设置从相册扫码需要的对象
        scanController.setmAlbumDecodeFlow(mAlbumDecodeFlow);


        // Completes the two-way link between fragment and controller.
        previewFragment.setScanController(scanController);

        btn_hand_in = (Button) findViewById(R.id.btn_hand_in_qrcode);
        btn_hand_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog and EditText are built on each click, so the title and hint
                // reflect scanType at the moment of the click.
                AlertDialog.Builder cancleDialog = new AlertDialog.Builder(HuoyanActivity.this);
                final EditText input = new EditText(HuoyanActivity.this);
                if (scanType == SCAN_TYPE_ITEM) {
                    cancleDialog.setTitle(R.string.hand_in_scan_item);
                    input.setHint(R.string.hand_in_scan_item);
                } else {
                    cancleDialog.setTitle(R.string.hand_in_scan_consume);
                    input.setHint(R.string.hand_in_scan_consume);
                }
                cancleDialog.setView(input);
                cancleDialog.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 处理编号
                                if (null == input.getText() || input.getText().toString().equals("")) {

                                } else {
                                    visitItemDetail(input.getText().toString(), null);
                                }
                            }
                        }
                );
                cancleDialog.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //隐藏软键盘
                                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                // The keyboard is hidden through the focused view's window token,
                                // so the call is skipped when nothing holds focus.
                                if (imm != null && HuoyanActivity.this.getCurrentFocus() != null) {
                                    imm.hideSoftInputFromWindow(HuoyanActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            }
                        }
                );
                cancleDialog.show();
            }
        });

        // ---- start 自定义顶部标题栏
        final TopBar topbar = (TopBar) findViewById(R.id.cart_list_top_bar);
        topbar.setButtonVisible(true, true, false, false);
        topbar.setLeftLabel("返回");

        topbar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// With a before-consume result, the user goes back to ConsumeVerifyActivity
            	// carrying the saved data and IS_CONSUME_ID_SAME false. FLAG_ACTIVITY_CLEAR_TOP
            	// closes activities above an existing ConsumeVerifyActivity in the task instead of
            	// stacking a new copy.
            	if (null != mExtraBeforeConsumeResult){
            		Bundle bundle = new Bundle();
                    bundle.putBoolean(IS_CONSUME_ID_SAME, false);
                    bundle.putBoolean("launch_from_consumeactivity", true);
                    bundle.putSerializable("before_consume_result_extra", mExtraBeforeConsumeResult);
                    bundle.putSerializable("order_detail_result_extra", mExtraClassifiedOrder);
                    bundle.putBoolean("consume_id_valid", mIsConsumeIdValid);
                    // The order id from the result is converted with Long.valueOf and sent as
                    // "extra_order_id".
                    bundle.putLong("extra_order_id", Long.valueOf(mExtraBeforeConsumeResult.getOrderId()));

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(HuoyanActivity.this, ConsumeVerifyActivity.class);
                    startActivity(intent);
                    finish();
            	} else {
            		HuoyanActivity.this.finish();
            	}
            }
        });

        // The top bar gets a flashlight button only when the layout's torch button exists and is
        // visible. The top-bar button then mirrors that button's icon.
        boolean showLamp = false;
        final ImageButton torchButton = (ImageButton) findViewById(R.id.imageButtonScanTorch);
        if (torchButton != null && torchButton.getVisibility() == View.VISIBLE) {
            showLamp = true;
        }

        if (showLamp) {
            topbar.setRightLabel("闪光灯");
            topbar.setIvRightBackground(R.drawable.kakalib_scan_flashlight_normal);
            topbar.getIvRight().setImageDrawable(torchButton.getDrawable());
            topbar.setButtonVisible(true, true, true, true);

            topbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (torchButton != null) {
                        // Delegates to the library's torch button, then copies its icon once the
                        // AsyncTask below finishes.
                        torchButton.callOnClick();

                        // 稍等片刻后再同步闪光灯按钮的图标
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... unused) {
                                try {
                                    // The 50 ms background wait gives the torch button time to
                                    // swap its drawable before onPostExecute reads it.
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                HuoyanActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        topbar.getIvRight().setImageDrawable(torchButton.getDrawable());

                                    }
                                });
                            }
                        }.execute();
                    }

                }
            });
        }
        // ----- end

        mExtraConsumeId = getIntent().getExtras().getString("consume_id_extra", "");
        mExtraBeforeConsumeResult = (BeforeConsumeResult) getIntent().getSerializableExtra("before_consume_result_extra");
        mExtraClassifiedOrder = (ClassifiedOrder) getIntent().getSerializableExtra("order_detail_result_extra");
        mIsConsumeIdValid = getIntent().getBooleanExtra("consume_id_valid", false);
        // Analytics event recorded once per creation of this screen.
        MobclickAgent.onEvent(this, "qrcodeScan");

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 注册退出广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taobao.daogoubao.base.kickoff");
        // Registered on the application context's LocalBroadcastManager. The matching unregister
        // in onDestroy uses the same context and receiver.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mOffReceiver, filter);

        // 下面4行是选择扫描类型的大按钮的逻辑
        scanTypeItemArea = findViewById(R.id.scan_type_item_area);
        scanTypeConsumeArea = findViewById(R.id.scan_type_consume_area);
        // Both areas share one listener that switches on the clicked view id.
        scanTypeConsumeArea.setOnClickListener(scanTypeSelectListener);
		scanTypeItemArea.setOnClickListener(scanTypeSelectListener);
    }

    @Override
	public void onBackPressed() {
		// Same hand-back to ConsumeVerifyActivity as the top-bar back button, used when a
		// before-consume result was passed in.
		if (null != mExtraBeforeConsumeResult){
    		Bundle bundle = new Bundle();
            bundle.putBoolean(IS_CONSUME_ID_SAME, false);
            bundle.putBoolean("launch_from_consumeactivity", true);
            bundle.putSerializable("before_consume_result_extra", mExtraBeforeConsumeResult);
            bundle.putSerializable("order_detail_result_extra", mExtraClassifiedOrder);
            bundle.putBoolean("consume_id_valid", mIsConsumeIdValid);
            bundle.putLong("extra_order_id", Long.valueOf(mExtraBeforeConsumeResult.getOrderId()));

            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(HuoyanActivity.this, ConsumeVerifyActivity.class);
            startActivity(intent);
            finish();
    	}
		// Runs in both cases and takes the default back action.
		super.onBackPressed();
	}

	/**
     * 从扫描的码跳转到详情页面
     */
    public class MyDecodeResultProcesser extends KakaLibDecodeResultDefaultProcesser {

        /**
         * Kept so that visitItemDetail can restart this controller's preview after a failed
         * lookup.
         */
        private KakaLibScanController scanController;

        public MyDecodeResultProcesser(KakaLibScanController scanController, FragmentActivity activity) {
            super(scanController, activity);
            this.scanController = scanController;
        }

        @Override
        public <T> boolean handleDecodeResult(T input, KakaLibImageWrapper resultImg) {
            // The QR/bar decode flow delivers a DecodeResult; only its strCode text is used.
            DecodeResult scanResult = (DecodeResult) input;
            String codeString = scanResult.strCode;
            visitItemDetail(codeString, scanController);
            return true;
        }
    }

    /**
     * 退出app时关闭此页面的广播接收器
     */
    private BroadcastReceiver mOffReceiver = new KickOffReceiver(HuoyanActivity.this);

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mOffReceiver);
    }

	/**
	 * 自定义的二维码从相册扫描的处理器，识别出的码和扫描的码一样处理
	 */
	public class CustomDecodeResultQrFromAlbumRawProcesser extends KakaLibDecodeResultQrFromAlbumRawProcesser {

		/**
		 * Built in onCreate with the same controller as the camera flow.
		 */
		public CustomDecodeResultQrFromAlbumRawProcesser(KakaLibScanController scanController, FragmentActivity activity) {
			super(scanController, activity);
		}

		@Override
		public <T> boolean handleDecodeResult(T input, KakaLibImageWrapper resultImg) {
			// debug
			Serializable okeyValue = getIntent().getExtras().getSerializable("SourceActivity");
			if (null == okeyValue) {
				throw new IllegalArgumentException("Key 'input' must not be null!");
			}

			LogUtil.logV(input.toString() + ((Class)okeyValue).toString());
			// Uses the controller held by the base class, so a failed album lookup restarts the
			// camera preview just like a failed camera scan.
			visitItemDetail(((DecodeResult) input).strCode, mScanController);
			return true;
		}
	}

    /**
     * @param codeString 验证码
     * @param scanController 用于启动预览和停止预览的接口
     */
    private void visitItemDetail(String codeString, final KakaLibScanController scanController) {
    	// 在扫描消费码或者商品码逻辑之前，判断是否有 mExtraConsumeId 输入，如果有的话就只检验这个 codeString 和 mExtraConsumeId 是否相同
        if(!TextUtils.isEmpty(mExtraConsumeId)) {
            // Exact string match. For example, expected "123456" and scanned "123456" opens
            // ConsumeVerifyActivity with IS_CONSUME_ID_SAME true. Scanned "123457" shows
            // consume_id_not_match and restarts the preview after 1500 ms.
            if(mExtraConsumeId.equals(codeString)) {
                // consume id 和用户需要扫描的一致, 跳转至 ConsumeVerifyActivity
                Bundle bundle = new Bundle();
                bundle.putBoolean(IS_CONSUME_ID_SAME, true);
                bundle.putBoolean("launch_from_consumeactivity", true);
                bundle.putSerializable("before_consume_result_extra", mExtraBeforeConsumeResult);
                bundle.putSerializable("order_detail_result_extra", mExtraClassifiedOrder);
                // Needs mExtraBeforeConsumeResult to be present whenever the caller passes a
                // consume id, because its order id is read here.
                bundle.putLong("extra_order_id", Long.valueOf(mExtraBeforeConsumeResult.getOrderId()));

                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(HuoyanActivity.this, ConsumeVerifyActivity.class);
                startActivity(intent);
                // Closing this screen after starting ConsumeVerifyActivity keeps only one scan
                // screen in the task.
                finish();
                
            } else {
            	// 输入的消费码和扫描的消费码不相同
            	toastAndRestartPreview(getString(R.string.consume_id_not_match), scanController);
            }
        } else {
        	// codeString 有可能是消费码或者商品码
        	ViewUtil.showProgressDialog(this, getString(R.string.quering));
        	
			// The progress dialog was opened before this branch; each onPostExecute below closes
			// it first.
			if (scanType == SCAN_TYPE_CONSUME) {
				new AsyncTask<String, Void, ResultWrapper>() {
					@Override
					protected ResultWrapper doInBackground(String... params) {
						ResultWrapper resultWrapper = new ResultWrapper();
						// Runs off the UI thread. The service result alone decides the branch
						// taken in onPostExecute.
						resultWrapper.mBeforeConsumeResult = BeforeConsumeService.getVerificationCode(codeString);
						// For bizType 3, the background thread waits 2000 ms before returning, so
						// the progress dialog stays up about two seconds longer.
						if (resultWrapper.mBeforeConsumeResult != null && resultWrapper.mBeforeConsumeResult.getBizType() == 3) {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						return resultWrapper;
					}

					@Override
					protected void onPostExecute(ResultWrapper resultWrapper) {
						super.onPostExecute(resultWrapper);
						ViewUtil.closeProgressDialog();

						// Connectivity is checked when the result arrives, not before the request.
						// With no network, the network toast wins whatever the result holds.
						if (NetworkUtil.isNetworkConnected()) {
							if (resultWrapper != null && resultWrapper.mBeforeConsumeResult != null) {
								
								// Branches on bizType. 3 opens EticketConsumeActivity, 2 opens
								// VerificationCodeDetailActivity, and 1 goes through the success
								// and flag checks. Any other value gives toast_searched_failed.
								if (resultWrapper.mBeforeConsumeResult.getBizType() == 3) {

									ViewUtil.closeProgressDialog();
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putString("verification_code", codeString);
									bundle.putSerializable("code_result_obj", resultWrapper.mBeforeConsumeResult);
									intent.putExtras(bundle);
									intent.setClass(HuoyanActivity.this, EticketConsumeActivity.class);
									startActivity(intent);
									finish();
								} else if (resultWrapper.mBeforeConsumeResult
										.getBizType() == 2) {

									// Fetches a token for the code from BeforeConsumeService and
									// passes it as "eticketToken".
									String operatorId=BeforeConsumeService.getQueryETicketToken(codeString);
									// The global store id is turned into a string by
									// concatenation, since it is sent as a String extra.
									String storeId=GlobalVar.storeId+"";
					        		
									Intent verifiCationIntent = new Intent();
									verifiCationIntent.putExtra("storeId", storeId);
									verifiCationIntent.putExtra("eticketOrderId", resultWrapper.mBeforeConsumeResult.getOrderId());
									verifiCationIntent.putExtra("eticketCode", codeString);
									verifiCationIntent.putExtra("eticketToken", operatorId);
									verifiCationIntent.setClass(
											HuoyanActivity.this,
											VerificationCodeDetailActivity.class);
									// Started with FLAG_ACTIVITY_NEW_TASK, and this screen
									// finishes right after.
									verifiCationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									HuoyanActivity.this.startActivity(verifiCationIntent);
									HuoyanActivity.this.finish();

								} else if (resultWrapper.mBeforeConsumeResult
										.getBizType() == 1) {
									// A successful result is sent to ConsumeVerifyActivity with
									// "launch_from_consumeactivity" false. This tells it the
									// lookup started from this screen's own scan, not from a
									// returning consume flow.
									if (resultWrapper.mBeforeConsumeResult.isSuccess()) {
										// 预售单可以消费
										Bundle bundle = new Bundle();
										bundle.putSerializable(
												"before_consume_result_extra",
												(Serializable) resultWrapper.mBeforeConsumeResult);
										bundle.putLong("extra_order_id", Long.valueOf(resultWrapper.mBeforeConsumeResult.getOrderId()));
										bundle.putBoolean("launch_from_consumeactivity", false);
										// 跳转至 ConsumeVerifyActivity
										Intent intent = new Intent();
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.putExtras(bundle);
										intent.setClass(HuoyanActivity.this, ConsumeVerifyActivity.class);
										startActivity(intent);
										HuoyanActivity.this.finish();
									} else {
										// The code-not-available flag with a known order id means
										// the code was already consumed. ConsumeVerifyActivity
										// then opens that order with "order_has_been_consumed"
										// true and the code in "id_has_been_consumed".
										if (resultWrapper.mBeforeConsumeResult != null
												&& resultWrapper.mBeforeConsumeResult
														.getFlag()
														.equals("isv.eticket-consume-error:code-not-available")
												&& resultWrapper.mBeforeConsumeResult.getOrderId() != null) {

											// 表示是消费码，但是已经被消费过
											{ // 预售单已被消耗
												Bundle bundle = new Bundle();
												bundle.putLong("extra_order_id", Long.valueOf(resultWrapper.mBeforeConsumeResult.getOrderId()));
												bundle.putBoolean("launch_from_consumeactivity", false);
												bundle.putBoolean("order_has_been_consumed", true);
												bundle.putString("id_has_been_consumed", codeString);
												// 跳转至 ConsumeVerifyActivity
												Intent intent = new Intent();
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.putExtras(bundle);
												intent.setClass(HuoyanActivity.this, ConsumeVerifyActivity.class);
												startActivity(intent);
												HuoyanActivity.this.finish();
											}
										} else if (resultWrapper.mBeforeConsumeResult != null
												&& resultWrapper.mBeforeConsumeResult.getFlag().equals("isv.eticket-code-not-found:not-eticket-code")) {
											// 既不是商品码，也不是消费码
											toastAndRestartPreview(getString(R.string.toast_searched_failed), scanController);
										} else {
											// 其他错误，显示对应的错误提示
											String errorPromptString = getErrCodeString(resultWrapper.mBeforeConsumeResult);
											// Any other failure shows the server prompt, or a
											// local message chosen from the flag by
											// getErrCodeString.
											toastAndRestartPreview(errorPromptString, scanController);
										}
									}
								} else {
									toastAndRestartPreview(getString(R.string.toast_searched_failed), scanController);
								}
							} else {
								// A null wrapper or result counts as a failed search, not a
								// network problem.
								toastAndRestartPreview(getString(R.string.toast_searched_failed), scanController);
							}
						} else {
							toastAndRestartPreview(getString(R.string.toast_network_unavailable), scanController);
						}
					}
				}.execute();

			} else {
				// Item mode: the code is checked with CartService in the background, and only
				// mIsItemExistResult is filled in.
				new AsyncTask<String, Void, ResultWrapper>() {
					@Override
					protected ResultWrapper doInBackground(String... params) {
						ResultWrapper resultWrapper = null;
						resultWrapper = new ResultWrapper();
						resultWrapper.mIsItemExistResult = CartService.isItemExist(codeString);

						return resultWrapper;
					}

					@Override
					protected void onPostExecute(ResultWrapper resultWrapper) {
						super.onPostExecute(resultWrapper);
						ViewUtil.closeProgressDialog();

						if (NetworkUtil.isNetworkConnected()) {
							if (resultWrapper != null) {
								// When the item exists, its id is sent as a string under "o2oUrl"
								// to CommodityDetailActivity. This screen stays open beneath it.
								if (resultWrapper.mIsItemExistResult != null
										&& resultWrapper.mIsItemExistResult
												.isExist()) {
									Bundle bundle = new Bundle();
									bundle.putString("o2oUrl", resultWrapper.mIsItemExistResult
											.getItemId() + "");
									Intent intent = new Intent();
									intent.putExtras(bundle);
									intent.setClass(HuoyanActivity.this,
											CommodityDetailActivity.class);
									HuoyanActivity.this.startActivity(intent);
								} else {
									// A missing item shows a toast and restarts the preview after
									// 1500 ms, like toastAndRestartPreview but through
									// showNewToast.
									ViewUtil.showNewToast(getString(R.string.toast_searched_item_not_existed));
									// 为了避免 toast 重叠， 在 1500ms 后重新启动预览
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											if (scanController != null){
												scanController.restartPreviewModeAndRequestOneFrame();
											}
										}
									}, 1500);
								}
							}
						} else {
							// In item mode a lost connection shows a toast only; no restart is
							// scheduled here.
							ViewUtil.showToast(getString(R.string.toast_network_unavailable));
						}
					}
				}.execute();
			}
        }
    }
    
    
    /**
     * Shows the toast and restarts the preview 1500 ms later, so that toasts do not overlap.
     * scanController is null for codes typed in the dialog, and then there is no preview to
     * restart.
     */
    private void toastAndRestartPreview(String text, final KakaLibScanController scanController) {
        ViewUtil.showToast(text);
        // 为了避免 toast 重叠， 在 1500ms 后重新启动预览
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanController != null){
                    scanController.restartPreviewModeAndRequestOneFrame();
                }
            }
        }, 1500);
    }

    /**
     * A non-empty prompt from the server is returned as is. Otherwise the flag picks a local
     * string. For example, an empty prompt with "isv.eticket-order-not-found:invalid-orderid"
     * returns before_consume_error_invalid_orderid.
     */
    private String getErrCodeString(BeforeConsumeResult beforeConsumeResult) {
		String erroPrompt = beforeConsumeResult.getPrompt();
		String errorCode = beforeConsumeResult.getFlag();
		// TextUtils.isEmpty already returns true for null, so both null and "" fall through to the
		// flag mapping.
		if (erroPrompt == null || TextUtils.isEmpty(erroPrompt)) {
			if (errorCode
					.equals("isv.eticket-service-unavailable:op-failed")) {
				erroPrompt = getString(R.string.before_consume_error_op_failed);
			} else if (errorCode
					.equals("isv.eticket-order-status-error:invalid-order-status")) {
				erroPrompt = getString(R.string.before_consume_error_invalid_order_status);
			} else if (errorCode
					.equals("isv.eticket-order-not-found:invalid-orderid")) {
				erroPrompt = getString(R.string.before_consume_error_invalid_orderid);
			} else if (errorCode
					.equals("isv.eticket-consume-error:code-not-available")) {
				erroPrompt = getString(R.string.before_consume_error_code_not_available);
			} else if (errorCode
					.equals("isv.eticket-privilege-error:order-not-belongto-seller")) {
				erroPrompt = getString(R.string.before_consume_error_order_not_belongto_seller);
			} else if (errorCode
					.equals("isv.eticket-operatorid-error:invalid-operatorid")) {
				erroPrompt = getString(R.string.before_consume_error_invalid_operatorid);
			} else if (errorCode
					.equals("isv.eticket-userid-error:invalid-userid")) {
				erroPrompt = getString(R.string.before_consume_error_invalid_userid);
			} else {
				// Unrecognised flags share the message used for the op-failed flag.
				erroPrompt = getString(R.string.before_consume_error_op_failed);
			}
		}
		return erroPrompt;
	}
    
    

    /**
     * 商品查询和消费码查询的结果
     */
    public class ResultWrapper {
        /**
         * Each task fills only one field: item mode sets mIsItemExistResult and consume mode sets
         * mBeforeConsumeResult. The other field stays null.
         */
        IsItemExistResult mIsItemExistResult;
        BeforeConsumeResult mBeforeConsumeResult;
    }
}
