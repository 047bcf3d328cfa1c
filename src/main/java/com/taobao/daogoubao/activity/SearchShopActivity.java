/*
 * Search input screen with a stored search history. onCreate builds a popup of three buttons that
 * choose the online type (0 all, 1 online, 2 offline), and the spinner text and image toggle that
 * popup. onResume reloads the history from DatabaseUtil into mAllHistory, which
 * SearchHistroyAdapter displays. Submitting a query stores new text, asks mHandler to reload the
 * history, and starts SearchResultActivity with the query, show_cancel 1 and the chosen online
 * type. Tapping a history row submits its text again through the SearchView.
 */
package com.taobao.daogoubao.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.storage.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchShopActivity extends BaseActivity
        implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Message codes handled by mHandler. A successful add is reported as UPDATE_HISTORY_SUCCESS,
     * so the list reloads after both adding and clearing.
     */
    private static final int UPDATE_HISTORY_SUCCESS = 1001;
    private static final int DELETE_HISTORY_FAILED = 1002;
    private static final int ADD_HISTORY_SUCCESS = 1003;
    private static final int ADD_HISTORY_FAILED = 1004;

    private TextView mSpinner = null;
    private ImageView mSpinnerImg = null;
    private SearchView mSearchView = null;
    private ListView mListView = null;
    private DatabaseUtil mDataBaseUtil;
    private List<String> mAllHistory = new ArrayList<String>();
    private SearchHistroyAdapter mSearcherAdapter;
    private Button mClearBtn;
    private Button mCancelBtn = null;
    private Context mContext = null;
    /**
     * Chosen by the popup buttons and sent to the results screen as "online_type".
     */
    private int mOnlineType = 0;
    private View mSpinnerView = null;
    private PopupWindow mPopupWindow;
    private Button mAllLineBtn;
    private Button mOnlineBtn;
    private Button mOfflineBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The database helper is needed by onResume, submit and clear, so it is obtained before
        // any of them can run.
        initDatabaseObject();

        setContentView(R.layout.activity_search);

        mContext = this;

        mSpinnerView = getLayoutInflater().inflate(R.layout.popupmenu, null,true);

        // The popup is focusable. Setting a background drawable lets setOutsideTouchable take
        // effect, so touches outside the popup dismiss it.
        mPopupWindow = new PopupWindow(mSpinnerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
           
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        
        mPopupWindow.setOutsideTouchable(true);
   
        mAllLineBtn = (Button) mSpinnerView.findViewById(R.id.btn_popup_information);
        mOnlineBtn = (Button)mSpinnerView.findViewById(R.id.btn_popup_online);
        mOfflineBtn = (Button)mSpinnerView.findViewById(R.id.btn_popup_offline); 
                
        mAllLineBtn.setOnClickListener(this);
        
        mOnlineBtn.setOnClickListener(this);
        
        mOfflineBtn.setOnClickListener(this);
        
        mSpinnerImg = (ImageView)findViewById(R.id.i_spinner_img);
        
        mSpinner = (TextView)findViewById(R.id.planets_spinner);

        mSpinner.setOnClickListener(mSpinnerClickListener);

        mSpinnerImg.setOnClickListener(mSpinnerClickListener);

        mCancelBtn = (Button)findViewById(R.id.b_cancle_btn);

        mClearBtn = (Button)findViewById(R.id.b_clear_history_btn);

        mClearBtn.setOnClickListener(this);

        mCancelBtn.setOnClickListener(this);

        mListView = (ListView)findViewById(R.id.l_search_result_layout);

        mSearchView = (SearchView)findViewById(R.id.s_search_context);

        // The view is iconified by default but expanded straight away, so the field opens ready
        // for input.
        mSearchView.setIconifiedByDefault(true);

        mSearchView.setIconified(false);

        mSearchView.setOnQueryTextListener(this);

        mSearchView.setOnCloseListener(mSearchListener);

        mSpinner = (TextView)findViewById(R.id.planets_spinner);

    }

    @Override
    protected void onResume() {
        
        super.onResume();
        
        // History is reloaded on every resume. The clear button is hidden only when there are no
        // entries; it is shown again after a successful add.
        mAllHistory = mDataBaseUtil.selectSearchText();

        if (mAllHistory.size() == 0) {

            mClearBtn.setVisibility(View.GONE);

        }

        mSearcherAdapter = new SearchHistroyAdapter(this);

        mListView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, mAllHistory));

        // The adapter reads mAllHistory through the activity field, so later reassignments in
        // mHandler reach it.
        mListView.setAdapter(mSearcherAdapter);

        mListView.setTextFilterEnabled(true);

        mListView.setOnItemClickListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Message msg = new Message();

        switch (id) {

            case R.id.b_cancle_btn: {
                
                // Hides the soft keyboard before the screen closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                finish();
                
                break;
            }
            
            case R.id.b_clear_history_btn: {
                
                // The clear button is hidden whether or not the delete succeeded; mHandler then
                // reloads the list or shows the failure toast.
                boolean isSucces = mDataBaseUtil.delSearchText();

                if (!isSucces) {
                    
                    msg.what = DELETE_HISTORY_FAILED;
                }else {
                    
                    msg.what = UPDATE_HISTORY_SUCCESS;
                }
                
                mClearBtn.setVisibility(View.GONE);
                
                mHandler.sendMessage(msg);
                
                break;
            }
            // Each popup button sets the online type, updates the spinner label and closes the
            // popup.
            case R.id.btn_popup_information: {
                mOnlineType = 0;
                mSpinner.setText(getResources().getString(R.string.t_all_list_text));
                mPopupWindow.dismiss();
                break;
            }
            case R.id.btn_popup_online: {
                mOnlineType = 1;
                mSpinner.setText(getResources().getString(R.string.t_online_text));
                mPopupWindow.dismiss();
                break;
            }
            case R.id.btn_popup_offline: {
                mOnlineType = 2;
                mSpinner.setText(getResources().getString(R.string.t_offline_text));
                mPopupWindow.dismiss();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        
        boolean isExits = false;

        // Exact, case-sensitive match against the loaded history. A repeated query is not stored
        // again and no message is sent, but it is still searched.
        for (String mTmpStr : mAllHistory) {
            
            if (mTmpStr.equals(query)) {
               
                isExits = true;

            }
        }
        
        Message msg = new Message();

        if (!isExits) {
            
            // After a successful insert the clear button becomes visible, because the history now
            // has at least one entry.
            boolean isSucces = mDataBaseUtil.addSearchText(query);
            if (isSucces) {
                
                if (!mClearBtn.isShown()) {
                    
                    mClearBtn.setVisibility(View.VISIBLE);
                
                }
                msg.what = UPDATE_HISTORY_SUCCESS;
            }else {
                
                msg.what = ADD_HISTORY_FAILED;
            }

            mHandler.sendMessage(msg);
        }

        // The results screen reads these keys in its initData. A show_cancel of 1 makes it use the
        // query as the title and show a cancel button.
        Bundle mSendBundle = new Bundle();
        mSendBundle.putString("query_str", query);
        mSendBundle.putInt("show_cancel", 1);
        mSendBundle.putInt("online_type", mOnlineType);
        mSendBundle.putString("GO_TO_CART_OK","0");

        startActivity(SearchResultActivity.class, mSendBundle, true);
        
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the text of the tapped row. setQuery with submit set to true calls
        // onQueryTextSubmit, so the search runs as if typed.
        TextView mResultTxt = (TextView)view.findViewById(R.id.t_search_result_txt);
        mSearchView.setQuery(mResultTxt.getText(), true);
    }

    /**
     * Messages are sent from main-thread callbacks and handled after those callbacks return.
     * UPDATE_HISTORY_SUCCESS rereads the database into a new list before notifying the adapter.
     */
    Handler mHandler = new Handler() {
    
        public void handleMessage(Message msg) {
            
            int code = msg.what;
            
            switch (code) {
                case ADD_HISTORY_SUCCESS:
                    
                    break;
                case ADD_HISTORY_FAILED:
                    
                    Toast.makeText(mContext,getString(R.string.add_search_txt_failed),Toast.LENGTH_SHORT).show();
                    
                    break;
                case DELETE_HISTORY_FAILED:
                    
                    Toast.makeText(mContext,getString(R.string.del_search_txt_failed),Toast.LENGTH_SHORT).show();
                    
                    break;
                case UPDATE_HISTORY_SUCCESS:

                    mAllHistory = mDataBaseUtil.selectSearchText();
                    
                    mSearcherAdapter.notifyDataSetChanged();
                    
                    break;
                
            }
            
        }
    };
    
    /**
     * Shared by the spinner text and its image: each tap opens the popup below the tapped view, or
     * closes it if it is already open.
     */
    View.OnClickListener mSpinnerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
            }else{
                mPopupWindow.showAsDropDown(v);
            }
        }
    };

    /**
     * Returning true overrides the default close handling, so the close button neither clears the
     * field nor collapses the view.
     */
    SearchView.OnCloseListener mSearchListener = new SearchView.OnCloseListener() {
        @Override
        public boolean onClose() {
            return true;
        }
    };
    
    /**
     * Shows mAllHistory one string per row and reuses recycled rows through a ViewHolder kept in
     * the view's tag.
     */
    class SearchHistroyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private Context mContext;

        SearchHistroyAdapter(Context mContext) {
            this.mContext = mContext;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mAllHistory.size();
        }

        @Override
        public Object getItem(int position) {

            return mAllHistory.get(position);
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // A new row is inflated only when there is nothing to recycle; a recycled row gets its
            // cached TextView back from the tag.
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.l_search_rearch_result,null);

                holder.mTextView = (TextView)convertView.findViewById(R.id.t_search_result_txt);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder)convertView.getTag();

            }

            holder.mTextView.setText(mAllHistory.get(position));

            return convertView;
        }

        class ViewHolder {
            
            private TextView mTextView;
            
        }
    }

    /**
     * 初始化数据库
     * 
     */
    public void initDatabaseObject() {
        
        // Called at the start of onCreate; every later history read, insert and delete goes
        // through this helper.
        mDataBaseUtil = DatabaseUtil.getInstance(this);
        
    }

}
