/*
 * Handles sign-in: the user enters a username, with suggestions from saved names, and a password,
 * and doLogin starts LoginAsyncTask with the shared handler so its replies arrive in
 * handleMessage. On success the password is stored encrypted or removed, WangxinLoginAsyncTask is
 * started with the same credentials, and MainActivity opens. When a reply demands a check code, a
 * WebView shows the code image, and the id and token are kept for the next doLogin. doCheckCode
 * fetches a fresh code on a plain thread and posts through the same handler. AutoCompAdapter
 * filters and deletes saved usernames, sharing usernameList with the activity.
 */
package com.taobao.daogoubao.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.asynctask.LoginAsyncTask;
import com.taobao.daogoubao.asynctask.WangxinLoginAsyncTask;
import com.taobao.daogoubao.bean.LoginInput;
import com.taobao.daogoubao.bean.WxLoginInput;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.param.CheckCodeParam;
import com.taobao.daogoubao.net.request.CheckCodeRequest;
import com.taobao.daogoubao.net.result.CheckCodeResult;
import com.taobao.daogoubao.net.result.LoginResult;
import com.taobao.daogoubao.storage.DbUser;
import com.taobao.daogoubao.storage.SpUser;
import com.taobao.daogoubao.thirdparty.AESUtil;
import com.taobao.daogoubao.thirdparty.CharUnicodeUtil;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.LogUtil;
import com.taobao.daogoubao.thirdparty.SystemUtil;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.login.AutoCompItem;

import java.util.ArrayList;
import java.util.Set;

import org.android.agoo.client.Mode;

/**
 * 登录
 * 
 */
public class LoginActivity extends BaseActivity implements Handler.Callback {

	/**
	 * Sent as the ttid both in Agoo registration and in check-code requests.
	 */
	private static final String TTID = "YOUR_TTID";

	private EditText etPassword;// 密码
	private CheckBox cbPasswordReme;// 是否记住密码
	private Handler handler;
	private LoginAsyncTask loginAsyncTask;
	private WangxinLoginAsyncTask wangxinLoginAsyncTask;
	private EditText etcheckcode;// 验证码输入框
	private AutoCompleteTextView actvUsername;//用户名输入框和下拉提示框
	/**
	 * Set by a check-code fetch or by a LOGIN_FAIL reply that needs a code, and sent with the next
	 * login; null until then.
	 */
	private String checkCodeId;// 验证码ID
	/**
	 * Set only by a LOGIN_FAIL reply that demands a check code.
	 */
	private String token;//验证码的对应token
	/**
	 * Full list of saved usernames; the filter scans it, and the delete action removes from it.
	 */
	private ArrayList<String> usernameList;
	private AutoCompAdapter adapter;
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initData();
		initActivity();
	}

	@Override
	protected void onDestroy() {
		// Clearing handler makes a running doCheckCode thread drop its result instead of posting
		// to a destroyed activity.
		if (handler != null) {
			handler = null;
		}
		if (loginAsyncTask != null) {
			if (!loginAsyncTask.isCancelled())
				loginAsyncTask.cancel(true);
			loginAsyncTask = null;
		}
		ViewUtil.closeProgressDialog();
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every reply first closes the progress dialog opened by doLogin, including replies to a
		// check-code fetch.
		ViewUtil.closeProgressDialog();
		if (msg != null) {
			LoginResult apiResult = null;
			
			// Check-code messages carry a CheckCodeResult, so only the others are cast; each of
			// those must hold a LoginResult or null in obj.
			if (
					msg.what != Constant.CHECKCODE_SUCCESS && 
					msg.what != Constant.CHECKCODE_FAIL
			) {
				apiResult = (LoginResult) msg.obj;
			}
			
			switch (msg.what) {
			case 0:// 有异常产生
				ViewUtil.showToast(getToastException());
				break;
			case 1:// 网络不可用
				ViewUtil.showToast(getToastNetworkUnavailable());
				break;
				
				
			case Constant.CHECKCODE_SUCCESS:// 验证码加载完成
				CheckCodeResult result = (CheckCodeResult) msg.obj;
				checkCodeId = result.getCheckCodeId();
				WebView webview = (WebView) findViewById(R.id.wv_login_checkcode);
				webview.loadUrl(result.getCheckCodeUrl());
				break;
			case Constant.CHECKCODE_FAIL:// 验证码加载失败
				ViewUtil.showToast(getString(R.string.toast_network_not_well));
				break;
			
			case Constant.LOGIN_SUCCESS:// 登录成功
				findViewById(R.id.layout_login_checkcode).setVisibility(View.GONE);
				
				//保存用户名和密码
				try {
					// A database error while saving is only logged and does not stop the login.
					doSavePassword();
				} catch (DbException e) {
					LogUtil.logV(e.getMessage());
				}
		
				// Any earlier Wangxin task is cancelled so only one runs; the new one takes the
				// credentials still in the fields.
				if (wangxinLoginAsyncTask != null) {
					if (!wangxinLoginAsyncTask.isCancelled())
						wangxinLoginAsyncTask.cancel(true);
					wangxinLoginAsyncTask = null;
				}
				wangxinLoginAsyncTask = new WangxinLoginAsyncTask();
				WxLoginInput wxLoginInput = new WxLoginInput(
						false,// 预登录？
						actvUsername.getText().toString(), etPassword.getText().toString()
				);
				wangxinLoginAsyncTask.execute(wxLoginInput);
				
				startActivity(MainActivity.class, new Bundle(), true);
				break;
			case Constant.LOGIN_FAIL:// 登录失败
				if (apiResult != null) {
					// If either field equals ERROR_NEED_CHECK_CODE or 1003, a check code is
					// required. The code layout is shown, its image loaded, and the id and token
					// kept for the next doLogin. The method then returns early so no failure toast
					// appears.
					if (apiResult.getRetCode().equalsIgnoreCase(
							"ERROR_NEED_CHECK_CODE")
							|| apiResult.getFlag().equalsIgnoreCase(
									"ERROR_NEED_CHECK_CODE")
							|| apiResult.getFlag().equalsIgnoreCase(
									"1003")
							|| apiResult.getRetCode().equalsIgnoreCase(
									"1003")) {
						checkCodeId = apiResult.getCheckCodeId();
						findViewById(R.id.layout_login_checkcode).setVisibility(
								View.VISIBLE);
						WebView webview2 = (WebView) findViewById(R.id.wv_login_checkcode);
						webview2.loadUrl(apiResult.getCheckCodeUrl());
						token = apiResult.getToken();
						return true;
					}
				}
				// Any other failure, and a null result, falls through to a generic toast built
				// from apiResult.
				ViewUtil.showToast(getToastFail(apiResult));
				break;
			
			
			case Constant.USERNAME_NOT_EXIST_STATUS:
				ViewUtil.showToast(getString(R.string.t_username_not_exist));
				break;
			case Constant.USERNAME_PASSWORD_NOT_MATCH_STATUS:
				ViewUtil.showToast(getString(R.string.t_username_password_not_match));
				break;
			case 22228:
				ViewUtil.showToast(getString(R.string.t_username_password_not_exist));
				break;
			// Unknown codes return false, so the Handler passes the message on to its own
			// handleMessage.
			default:
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and then ends the whole process through System.exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initActivity() {
		// The handler must exist before any button can start a task, since doLogin and doCheckCode
		// both post to it.
		handler = new Handler(this);
		etPassword = (EditText) findViewById(R.id.et_login_password);
		cbPasswordReme = (CheckBox) findViewById(R.id.cb_login_remeber_password);
		etcheckcode = (EditText) findViewById(R.id.et_login_checkcode);
		actvUsername = (AutoCompleteTextView) findViewById(R.id.actv_login_username);
		
		TextView tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
		String title = getString(R.string.title_login);
		tvTopTitle.setText(title);

		Button btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doLogin();
			}
		});

		// 验证码button
		Button btnCheckCode = (Button) findViewById(R.id.btn_checkcode);
		btnCheckCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doCheckCode();
			}
		});
		

		
		//先生成自动提示列表
		this.adapter = new AutoCompAdapter(usernameList, this);
		// AutoCompleteTextView treats a threshold of 0 as 1, so suggestions appear from the first
		// character.
		actvUsername.setThreshold(0);
		actvUsername.setAdapter(adapter);
		actvUsername.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				if (charSequence != null) {
					int length = charSequence.length();
					
					try {
						// The whole text is looked up as a username on each edit. A stored
						// password is decrypted with the device's unique id as key and filled in
						// with remember checked; otherwise both are cleared. Empty text leaves
						// them unchanged.
						if (length > 0) {
							String password = DbUser.findPassword(LoginActivity.this, charSequence.toString());
							
							if (CommonUtil.isNotEmpty(password)) {
								
								String passwordX = null;
								
								try {
									// If decryption throws, passwordX stays null, so the password
									// field is emptied while remember is still checked.
									passwordX = AESUtil.decrypt(SystemUtil.getUniId(), password);
								} catch (Exception e) {
									LogUtil.logV(e.getMessage());
								}
								
								etPassword.setText(passwordX);
								cbPasswordReme.setChecked(true);
								
							} else {
								etPassword.setText("");
								cbPasswordReme.setChecked(false);
							}
							
						}
					} catch (DbException e) {
						LogUtil.logV("读取数据库失败" + e.getMessage());
					} 
				}
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

			@Override
			public void afterTextChanged(Editable editable) {
				
				//隐藏验证码
				findViewById(R.id.layout_login_checkcode).setVisibility(View.GONE);
				
				//用户输入中文冒号，替换之
				String mText = editable.toString();
				// Escaping turns a full-width colon into %uff1a; swapping it for %3a and
				// unescaping gives the same text with an ASCII colon, e.g. shop：a becomes shop:a.
				String unicodeStr = CharUnicodeUtil.escape(mText);
				if (unicodeStr.contains("%uff1a")) {
					String newChar = unicodeStr.replace("%uff1a", "%3a");
					String mNewChar = CharUnicodeUtil.unescape(newChar);
					// Both colons are one char, so the new text has the original length and
					// overwrites all of it; this edit fires the watcher again, which then finds no
					// full-width colon and stops.
					editable.replace(0, mNewChar.length(), mNewChar);
				}
				
			}
		});

		//用户名提示列表图标
		ImageView ivUsernameList = (ImageView) findViewById(R.id.iv_username_list);
		ivUsernameList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Restores the full list, since an earlier filter may have narrowed
				// adapter.usernames.
				adapter.usernames = usernameList;
				actvUsername.showDropDown();
			}
		});
		
	}

	private void initData() {
		Set<String> usernames = SpUser.getUsernames();
		// Falls back to an empty list rather than null so the adapter and filter can always
		// iterate it.
		if (usernames == null || usernames.isEmpty()) {
			usernameList = new ArrayList<String>();
		} else {
			usernameList = new ArrayList<String>(usernames);
		}
	}
	/**
	 * Chooses the Agoo push mode from Constant.isTest, turns on debug output, notification icon,
	 * sound and vibration, then registers with the app key and secret for the current environment;
	 * the device id is logged only when registration already reports success.
	 */
	private void initAgoo() {

		if (Constant.isTest()) {
			TaobaoRegister.setAgooMode(this, Mode.TEST);// 设置应用的状态
		}
		else {
			TaobaoRegister.setAgooMode(this, Mode.TAOBAO);// 设置应用的状态
		}
		TaobaoRegister.setDebug(this, true, false);
		TaobaoRegister.setNotificationIcon(this, R.drawable.ic_launcher);
		TaobaoRegister.setNotificationSound(this, true);
		TaobaoRegister.setNotificationVibrate(this, true);
		TaobaoRegister.register(this,
				CommonUtil.getEnvValue(ApiEnvEnum.APPKEY, null),
				CommonUtil.getEnvValue(ApiEnvEnum.APP_SECRET, null),
				TTID);

		if (TaobaoRegister.isRegistered(this)) {
			LogUtil.logV("AgooIntentService",
					"deviceId=" + TaobaoRegister.getRegistrationId(this));

		}
	}

	/**
	 * 点击登录txt
	 */
	private void doLogin() {

		// checkCodeId and token stay null unless an earlier reply or fetch supplied them.
		LoginInput input = new LoginInput(
				this.actvUsername.getText().toString(), 
				this.etPassword.getText().toString(), 
				this.etcheckcode.getText().toString(), 
				this.checkCodeId, 
				this.token
		);

		// 验证用户名和密码
		String toast = "";
		
		// Username is checked before password, so with both empty only the username prompt is
		// shown.
		if (!CommonUtil.isNotEmpty(input.getUsername())) {
			toast = getString(R.string.toast_login_input_username);
		} else if (!CommonUtil.isNotEmpty(input.getPassword())) {
			toast = getString(R.string.toast_login_input_password);
		}

		if (CommonUtil.isNotEmpty(toast)) {
			ViewUtil.showToast(toast);
			return;
		}
		
		// 进行用户名和密码的验证
		ViewUtil.showProgressDialog(this, getString(R.string.phrase_login_ing));
		loginAsyncTask = new LoginAsyncTask(handler, this);
		loginAsyncTask.execute(input);

	} 

	/**
	 * 保存密码
	 * 
	 * @throws DbException 
	 */
	private void doSavePassword() throws DbException {

		String password = etPassword.getText().toString();
		String username = actvUsername.getText().toString();
		
		// The password is encrypted with the device's unique id as key; if encryption throws, null
		// is saved for the username.
		if (cbPasswordReme.isChecked()) {
			
			String passwordX = null;
			
			try {
				passwordX = AESUtil.encrypt(SystemUtil.getUniId(), password);
			} catch (Exception e) {
				LogUtil.logV(e.getMessage());
			}
			
			DbUser.savePassword(this, username, passwordX);
			
		} else {
			// With remember unchecked, any stored password for this username is removed.
			DbUser.removePassword(this, username);
		}
		
	}

	/**
	 * 加载验证码
	 */
	private void doCheckCode() {
		// The request runs off the UI thread, and its result comes back through handler.
		new Thread() {
			public void run() {
				CheckCodeParam apiParam = new CheckCodeParam();
				apiParam.setAppKey(CommonUtil.getEnvValue(
						ApiEnvEnum.APPKEY, null));
				apiParam.setAppSecret(CommonUtil.getEnvValue(
						ApiEnvEnum.APP_SECRET, null));
				apiParam.setSid(GlobalVar.sid);
				apiParam.setTtid(TTID);
				
				CheckCodeResult apiResult = CheckCodeRequest.request(apiParam);
				
				Message msg = new Message();
				msg.what =  Constant.CHECKCODE_SUCCESS;
				// A null result marks the fetch as failed, and obj then holds null.
				if (apiResult == null) {
					msg.what = Constant.CHECKCODE_FAIL;
				}
				
				msg.obj = apiResult;
				// The handler is read once into a local, so onDestroy clearing the field between
				// the check and sendMessage cannot cause a null dereference.
				Handler h = handler;
				if (h != null) {
					h.sendMessage(msg);
				}
			};
		}.start();
	}



	/**
	 * 用户名自动提示列表的适配器
	 * 
	 *
	 */
	public class AutoCompAdapter extends BaseAdapter implements Filterable{
		
		private AutoCompFilter autoCompFilter;
		LayoutInflater mInflater;
		/**
		 * Starts as the same list object as usernameList; publishResults replaces it with a
		 * narrowed list, and the list icon resets it.
		 */
		ArrayList<String> usernames;
		Context context;
		
		public AutoCompAdapter(ArrayList<String> usernames, Context context) {
			this.usernames = usernames;
			this.context = context;
			mInflater= LayoutInflater.from(context); 
		}
		
		@Override
		public int getCount() {
			// Returns zero when no list is set, so the drop-down shows no rows instead of failing.
			return (usernames == null) ? 0 : this.usernames.size();
		}

		@Override
		public Object getItem(int position) {
			return (usernames == null) ? null : this.usernames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = null;
			// A new row is inflated on every call and convertView is ignored; the layout's root
			// must be an AutoCompItem for the cast below.
			view = mInflater.inflate(R.layout.listitem_actv_username, null);
			
			final AutoCompItem autoCompItem = (AutoCompItem) view;
			if (autoCompItem != null) {
				autoCompItem.setData(this.usernames.get(position));
				ImageView ivDelete = autoCompItem.getIvDelete();
				ivDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						
						AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
						builder.setTitle(R.string.title_delete_user);
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Removed from both lists because after filtering they can be
								// different objects; when they are the same, the second remove
								// finds nothing. The name and its password are also dropped from
								// SpUser and DbUser.
								usernames.remove(autoCompItem.getUsername());
								usernameList.remove(autoCompItem.getUsername());
								SpUser.removeUsername(autoCompItem.getUsername());
								try {
									DbUser.removePassword(context, autoCompItem.getUsername());
								} catch (DbException e) {
									LogUtil.logV("删除密码失败:" + e.getMessage());
								}
								
								// Emptying the username hides the suggestion list and stops the
								// watcher from refilling a password.
								actvUsername.setText("");//防止弹出提示列表
								etPassword.setText("");//清除密码
								
								notifyDataSetChanged();
								
							}
						});
						builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
						});
						builder.create().show();
					}
				});
			}
			return view;
		}
		
		@Override
		public Filter getFilter() {
			// Created once and reused for every query.
			if (autoCompFilter == null) {
				autoCompFilter = new AutoCompFilter();
			}
			return autoCompFilter;
		}

		private class AutoCompFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Runs on the filter's worker thread and scans the full usernameList, keeping
				// names that contain the typed text anywhere, so constraint b over abc, xbz and q
				// yields abc and xbz.
				FilterResults results = new FilterResults();
				ArrayList<String> result = new ArrayList<String>();
				for(String temp : usernameList){
					if(temp.contains(constraint)){//如果包含,则 
						result.add(temp);
					}
				}
				results.values = result;
				results.count = result.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Back on the UI thread, the adapter switches to the filtered list; an empty
				// result marks the data invalid rather than changed.
				usernames =  (ArrayList<String>) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		}
	}
	
}
