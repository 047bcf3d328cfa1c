/*
 * Builds the settings screen: onCreate wires click handlers for feedback, Alipay binding, the
 * update check, the download page, logout and the top bar's back button. It then starts a
 * background fetch of the user's Alipay binding and sets the new-version marker and the version
 * label. The handlers share one piece of state, alipayInfo. It stays null until the fetch returns
 * a non-null result, so the binding handler can add name and account only after that. The update
 * listener set on the static update agent is cleared on logout and in onDestroy, so no later
 * result reaches this screen.
 */
package com.taobao.daogoubao.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.bean.AlipayInfo;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.service.UserService;
import com.taobao.daogoubao.service.WangxinServiceControl;
import com.taobao.daogoubao.storage.SpUser;
import com.taobao.daogoubao.thirdparty.AgooUtil;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class DetailSettingsActivity extends BaseActivity {

	private FeedbackAgent agent;
	private AlipayInfo alipayInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// sync() runs once per creation, before the layout is set; the feedback row later opens
		// the agent's own activity.
		agent = new FeedbackAgent(this);
		agent.sync();
		setContentView(R.layout.detail_settings_activity);
		RelativeLayout layoutFeedback = (RelativeLayout) findViewById(R.id.layout_feedback);
		layoutFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				agent.startFeedbackActivity();
			}
		});

        RelativeLayout layoutAlipay = (RelativeLayout) findViewById(R.id.layout_bind_alipay);
        layoutAlipay.setVisibility(View.VISIBLE);
        layoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                // alipayInfo stays null until the background fetch below returns a binding, so a
                // tap before that, or by an unbound user, opens the bare binding URL with no query
                // parameters.
                if(alipayInfo != null){
                  String url = CommonUtil.getEnvValue(ApiEnvEnum.URL_BIND_ALIPAY, null);
                  StringBuffer buffer = new StringBuffer();
                  // Name and account are URL-encoded, giving
                  // "<url>?name=<name>&alipayAccount=<account>".
                  buffer.append(url).append("?name=").append(Uri.encode(alipayInfo.getName()))
                  .append("&alipayAccount=").append(Uri.encode(alipayInfo.getAlipayAccount()));
                  // WebViewActivity gets the page address under the "o2oUrl" key; the download row
                  // uses the same key.
                  extras.putString("o2oUrl",buffer.toString());
                }else{
                  extras.putString("o2oUrl", CommonUtil.getEnvValue(ApiEnvEnum.URL_BIND_ALIPAY, null));
                }
                Intent intent = new Intent();
                intent.putExtras(extras);
                intent.setClass(DetailSettingsActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        });

		RelativeLayout layoutCheckUpdate = (RelativeLayout) findViewById(R.id.layout_check_update);
		layoutCheckUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These settings are applied to the static agent on every tap: check over any
				// network, and suppress the agent's own popup so that the listener below decides
				// what is shown.
				UmengUpdateAgent.setUpdateOnlyWifi(false);
				UmengUpdateAgent.setUpdateAutoPopup(false);
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus,
												 UpdateResponse updateInfo) {
						// Status 0 shows the agent's update dialog with the response and status 1
						// shows a no-update toast; any other status shows nothing.
						switch (updateStatus) {
							// 有新版本
							case 0:
								UmengUpdateAgent.showUpdateDialog(
										DetailSettingsActivity.this,
										updateInfo);
								break;
							// 没有新版本
							case 1:
								ViewUtil.showToast(
									"没有新版本可以更新");
								break;
						}
					}
				});
				// Starts the check; the result comes back through the listener registered just
				// above.
				UmengUpdateAgent.update(DetailSettingsActivity.this);
			}
		});

		RelativeLayout layoutDownloadUpdate = (RelativeLayout) findViewById(R.id.layout_show_download);
		layoutDownloadUpdate.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
		            Bundle extras = new Bundle();
		            extras.putString("o2oUrl", CommonUtil.getEnvValue(ApiEnvEnum.URL_UPGRADE, null));
		            Intent intent = new Intent();
		            intent.putExtras(extras);
		            intent.setClass(DetailSettingsActivity.this,WebViewActivity.class);
		            startActivity(intent);
           }
		});

		Button btnLogout = (Button) findViewById(R.id.btn_logout);
		btnLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// LoginActivity is started before this screen finishes, and stored login, chat
				// login and push registration are cleared in between.
				Intent intent = new Intent(DetailSettingsActivity.this,
						LoginActivity.class);
				startActivity(intent);
				// Dropping the listener here as well as in onDestroy keeps a pending update result
				// from reaching this finishing screen.
				UmengUpdateAgent.setUpdateListener(null);
				SpUser.clearLogin();
				// 聊天服务退出
				WangxinServiceControl.getInstance().Wxlogout();
				//注销推送服务
				AgooUtil.unregister(getApplicationContext());
				finish();
				//销毁MainActivity与其fragment的单例
				MainActivity.closeShareInstance();
			}
		});

		TopBar topBar = (TopBar) findViewById(R.id.setting_top_bar);
		topBar.setTitle(this.getString(R.string.title_setting));
		topBar.setButtonVisible(true, true, false, false);
		topBar.setLeftLabel("返回");
		topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

        // The field becomes non-null only in onPostExecute below, and only for a non-null result.
        alipayInfo = null;
        new AsyncTask<Integer, Object,AlipayInfo>(){
          @Override
          protected AlipayInfo doInBackground(Integer[] params) {
              // Runs off the main thread; the Integer argument passed to execute is not read.
              AlipayInfo info = UserService.getAlipay();
            return info;
          }


          @Override
          protected void onPostExecute(AlipayInfo alipayInfo) {
            TextView bind_status = (TextView)layoutAlipay.findViewById(R.id.alipay_bind_status);
            if(alipayInfo != null){
              DetailSettingsActivity.this.alipayInfo = alipayInfo;
              bind_status.setText(R.string.alipay_bind);
            }else{
              bind_status.setText(R.string.alipay_not_bind);
            }
          }
        }.execute(new Integer(0));


		View newMsgView = findViewById(R.id.show_download_new_msg);
		// The marker reflects the flag as it is at creation and is not updated while the screen
		// stays open.
		if (GlobalVar.isNewVersionAvailable) {
			newMsgView.setVisibility(View.VISIBLE);
		} else {
			newMsgView.setVisibility(View.GONE);
		}

		TextView tvVersion = (TextView) findViewById(R.id.version_code);
		tvVersion.setText(getVersion());
	}

	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy so the static agent holds no listener tied to this
		// activity.
		UmengUpdateAgent.setUpdateListener(null);
		super.onDestroy();
	}

	/**
	 * Returns the app name followed directly by versionName, with no separator: a name "X" and
	 * version "2.1" give "X2.1". If the package lookup throws, it returns the app name alone.
	 */
	private String getVersion() {
		String version_res = "";
		try {
			PackageManager packageManager = getPackageManager();
			// 获取当前应用的包信息
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			String version = packInfo.versionName;
			version_res = getString(R.string.app_name) + version;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version_res = getString(R.string.app_name);
		}

		return version_res;
	}

}
