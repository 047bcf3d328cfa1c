/*
 * Shows one product's detail screen: an image pager, price and stock, SKU property buttons, a
 * delivery-type choice, a quantity stepper, a delivery-region picker, a bookmark toggle and an
 * add-to-cart action. onCreate builds the views, shows a loading dialog and starts the detail and
 * product-code tasks. Their results, and those of the city, county and add-cart tasks, come back
 * as messages to one handler, which redraws the views. Selection state is shared through fields:
 * allSkuBtnList and allSelectBtnList hold the SKU buttons, the default bean inside
 * commodityDetailResult holds price and stock for the current selection, and addCartBean gathers
 * item id, SKU id, delivery type and quantity for the cart request. Region picks persist in
 * SharedPreferences as "name:id" strings, and a county pick reloads the detail with the province,
 * city and county ids.
 */
package com.taobao.daogoubao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.DbException;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.asynctask.CommodityCountyAsyncTask;
import com.taobao.daogoubao.asynctask.CommodityDetailAsyncTask;
import com.taobao.daogoubao.asynctask.DetailAddCartAsyncTask;
import com.taobao.daogoubao.asynctask.DetailCityAsyncTask;
import com.taobao.daogoubao.asynctask.ProductCodeAsyncTask;
import com.taobao.daogoubao.bean.AddCartBean;
import com.taobao.daogoubao.bean.CityBean;
import com.taobao.daogoubao.bean.CountyBean;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.bean.ItemDefaultBean;
import com.taobao.daogoubao.bean.ItemInfoBean;
import com.taobao.daogoubao.bean.PolyCostBean;
import com.taobao.daogoubao.bean.PreferentialPriceBean;
import com.taobao.daogoubao.bean.PromotionDataBean;
import com.taobao.daogoubao.bean.PropBean;
import com.taobao.daogoubao.bean.SkuBean;
import com.taobao.daogoubao.bean.SkuPropBean;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.param.DeliveryBean;
import com.taobao.daogoubao.net.result.CheckProductCodeResult;
import com.taobao.daogoubao.net.result.CommodityCountyResult;
import com.taobao.daogoubao.net.result.CommodityDetailResult;
import com.taobao.daogoubao.net.result.DetailAddCartResult;
import com.taobao.daogoubao.net.result.DetailCitysResult;
import com.taobao.daogoubao.storage.DatabaseUtil;
import com.taobao.daogoubao.storage.DbItem;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.taobao.daogoubao.xUI.view.DetailShowPictureView;
import com.taobao.daogoubao.xUI.view.LineView;
import com.taobao.daogoubao.xUI.view.PriceTextView;
import com.taobao.daogoubao.xUI.view.SpinnerEditText;
import com.taobao.daogoubao.zxing.etc.QRUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommodityDetailActivity extends BaseActivity implements OnPageChangeListener, OnClickListener{
	/**
	 * Name of the private preferences file that keeps the chosen province, city and county between
	 * visits to this screen.
	 */
	private static final String SHAREDPREFERENCES_NAME = "guide_display_pre";	  
	private Context context;
	private ViewPager viewPager;
	private List<View> viewList;
	private LinearLayout dotsLayout,titleContentLayout,juContentLayout;
	private BitmapUtils bitmapUtils;
	private Button minusNumberBtn,plusNumberBtn,onSiteBtn,fromMentioningBtn,addCartBtn,priceBtn,
	 			   closeCityDialogBtn,provincePreviousBtn,cityPreviousBtn,nextProvinceBtn,
	 			   nextCityBtn, displayQrcodeBtn;
	private ImageView bookMarkImageView;
	private TextView tvEticketTag;
	private TextView tvEticketAvailable;
	private EditText purchasingNumberEditText;
	private PriceTextView oldPriceTextView,preferentialPriceTextView;
	private View includeView,eticketQuantityArea,middleView,leftWidth,quantityDeliveryArea;
	private LinearLayout oldPriceLayout,skuCotentLayout,mainSkuLayout,cityLayout;
	private ScrollView mContentView;
	private SharedPreferences sharedPreferences;
	private TextView titleView,shopNumberView,quantityView,bookMarkerTxt,shopNumberTextView,
			jhsDiscountsText,jhsTimeText,jhsRestrictionNumberText,jhsBuyText;
	private  SpinnerEditText provinceView;
	private ListView cityListView;
	private Dialog dialog = null;
	private View dialogView;
	private  CityAdapter cityAdapter;
	private DatabaseUtil mDataBaseUtil = null;
	/**
	 * Level the region dialog is showing, one of PROVINCE, CITY or COUNTRY; the list item click
	 * reads it to choose which preference key to write and whether to reload the detail.
	 */
	private int cityType = 0;
	private String itemId = "";
	/**
	 * One list per SKU property, in property order, holding that property's buttons when it has
	 * more than one value; a single-valued property adds an empty list, so the outer size still
	 * equals the property count that isAddCartOK compares against.
	 */
	private List<List<Button>> allSkuBtnList = new ArrayList<List<Button>>();
	/**
	 * The chosen value button of each property; single-valued properties are put here pre-selected
	 * by createSkuItemView, and the SKU click listener replaces a group's earlier choice.
	 */
	private List<Button> allSelectBtnList = new ArrayList<Button>();
	private CommodityDetailResult commodityDetailResult;
	private TopBar topBar = null;
	private AddCartBean addCartBean = null;
	/**
	 * Property list cached by isFullChannel; initSkuView and the SKU click listener read it, so
	 * isFullChannel has to run before either of them.
	 */
	List<SkuPropBean> allSkuProList = null;
	private boolean isFullChannel = false;
	private TextView tvJhsPreferentialPrice;
	/**
	 * Sale line from the detail result, compared against ONLINE_TYPE, OFFLINE_TYPE and OO_TYPE; a
	 * null sale line is replaced by ONLINE_TYPE when the detail loads.
	 */
	private String saleType = "";
	/**
	 * True once a delivery type is in effect, either fixed by a single-line sale type or picked
	 * with the onsite or from-mentioning button; cleared on every detail load.
	 */
	private boolean isSend = false;
	/**
	 * True when the item is sold by region; isAddCartOK then refuses the cart until both a
	 * province and a city are stored.
	 */
	private boolean isSendDelivery = false;
	/**
	 * Set when the detail carries a PolyCostBean; the quantity cap then comes from limitNum
	 * instead of the stock count.
	 */
	private boolean isPolyCost=false;
	private PriceTextView jhsPriceText;
	private TextView jhsRealPriceBtn;
	private LinearLayout numberLayout;
	/**
	 * Per-order limit parsed in initJhsView and later lowered to the stock of the loaded or
	 * selected SKU when that is smaller, e.g. a limit of 5 with stock 3 becomes 3.
	 */
	private int limitNum = 0;
	private static final int SKU_ITEM_HEIGHT = 150;
	private ProductCodeAsyncTask productCodeAsyncTask;
	private CheckProductCodeResult checkProductCodeResult;
	/**
	 * Preference keys for the region picks; each stored value is "name:id", with the name cut to
	 * four characters when it is picked.
	 */
	private static final String CITY_NAME = "SELECT_CITY_NAME";
	private static final String PROVINCE_NAME = "SELECT_PROVINCE_NAME";
	private static final String COUNTY_NAME = "SELECT_COUNTY_NAME";
	private static final String OFFLINE_TYPE = "offline";
	private static final String ONLINE_TYPE = "online";
	private static final String OO_TYPE = "oo";
	/**
	 * Values for cityType; COUNTRY is the county step, whose pick restarts the detail task.
	 */
	private static final int PROVINCE = 1;
	private static final int CITY = 2;
	private static final int COUNTRY = 3;
	private CommodityDetailAsyncTask commodityDetailAsyncTask;
	private DetailCityAsyncTask detailCityAsyncTask;
	private DetailCitysResult detailCitysResult;
	private Map<CityBean, List<CityBean>> allProvinceList;
	private List<CityBean> provinceList;
	private Dialog mDialog;
	/**
	 * Intent extra read as an int; the value 1 marks an e-ticket item, which hides the quantity
	 * and delivery area, shows the e-ticket area and later swaps add-cart for the QR button.
	 */
	public static final String EXTRA_IS_ETICKET = "extra_is_eticket";
	private int isEticket;
	/**
	 * Posts mRunnable to build the image pager after a detail load; onPause removes a post that
	 * has not run yet.
	 */
	private Handler mHandler =new Handler();
	
	/**
	 * Builds the image pager from the picture list of the latest detail result, so it is only
	 * posted once commodityDetailResult has been set by the handler.
	 */
	private Runnable mRunnable = new Runnable() {	
		@Override
		public void run() {
			ItemInfoBean itemInfoBean = commodityDetailResult.getItemInfoBean(); 
			
			initShopImage(itemInfoBean.getPicList());
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views and listeners are set up before initData starts the network tasks, because their
		// results arrive at handler, which writes straight into these views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_detail);
		context = this;
		initView();
		setViewListener();
		showRoundProcessDialog(this, R.layout.loading_process_dialog_anim);
		initData();
	}
	public void showRoundProcessDialog(Context mContext, int layout) {  
		// The loading layout is set after show(), replacing the AlertDialog's default content; the
		// dialog stays up until the detail success or failure message dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);  
		mDialog = builder.create();  
		mDialog.show();  
		mDialog.setContentView(layout);  
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				// Only the back key is consumed: it closes the dialog and finishes the activity,
				// letting the user leave while loading; other keys fall through to the dialog's
				// default handling.
				boolean flag = false;
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
					mDialog.dismiss();
					finish();
					flag = true;
				}
				return flag;
			}
		});
	}
	/**
	 * Receives the results of every task started here on the main thread, keyed by the Constant
	 * message codes, and applies them to the views.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case Constant.COMMODITY_DETAIL_SUCCESS:
				// Clears SKU button lists and delivery state first, because this message also
				// arrives after a county pick restarts the detail task and the SKU area is rebuilt
				// from scratch; otherwise buttons from the earlier build would be counted again.
				initViewStates();
				commodityDetailResult = (CommodityDetailResult)msg.obj;
				// A ret containing this code means the item could not be queried, so the screen
				// closes with a toast instead of drawing anything.
				if(commodityDetailResult.getRet().contains("ERRCODE_QUERY_DETAIL_FAIL")){
					ViewUtil.showToast(getResources().getString(R.string.commodity_shop_not_exits_txt));
					finish();
					break;
				}else{
					ItemInfoBean itemInfoBean = commodityDetailResult.getItemInfoBean();     
					saleType = itemInfoBean.getSaleLine();
					if(saleType == null)saleType = ONLINE_TYPE;
					PolyCostBean polyCostBean = commodityDetailResult.getPolyCostBean();
					LinearLayout.LayoutParams jhsLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getInteger(R.integer.commodity_detial_jus_title_height));
					LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getInteger(R.integer.commodity_integer_detial_title_height));
					// A PolyCostBean switches the header to the promotion layout with its own
					// height resource; without one the plain title layout and buy text are used.
					if(polyCostBean != null){
						isPolyCost = true;
						includeView.setLayoutParams(jhsLp);
						titleContentLayout.setVisibility(View.GONE);
						juContentLayout.setVisibility(View.VISIBLE);
						initJhsView(commodityDetailResult.getPolyCostBean());	
					} else {
						jhsBuyText.setText(getString(R.string.buy_text));
						isPolyCost = false;
						includeView.setLayoutParams(titleLp);
						juContentLayout.setVisibility(View.GONE);
						titleContentLayout.setVisibility(View.VISIBLE);
					}
					Map<String,Object> poiInfoMap =commodityDetailResult.getPointInfoMap();
					// Must run before initSkuView: it caches allSkuProList and sets the initial
					// delivery type, isSend and delivery button visibility from the sale line.
					isFullChannel(saleType, poiInfoMap);
					titleView.setText(itemInfoBean.getTitle());	
					// E-ticket items without a PolyCostBean replace the add-cart button with the
					// QR button and show the available quantity.
					if (polyCostBean == null && isEticket == 1) {
						tvEticketTag.setVisibility(View.VISIBLE);
						displayQrcodeBtn.setVisibility(View.VISIBLE);
						addCartBtn.setVisibility(View.GONE);
						tvEticketAvailable.setText(getString(R.string.avaialable_quantity) + " " + commodityDetailResult.getItemDefaultBean().getQuantity() + " " + getString(R.string.jian));
					} else {
						tvEticketTag.setVisibility(View.GONE);
						displayQrcodeBtn.setVisibility(View.GONE);
						addCartBtn.setVisibility(View.VISIBLE);
					}
					//显示价格
					ItemDefaultBean itemDefaultBean =commodityDetailResult.getItemDefaultBean();
					if(itemDefaultBean != null){
						initPriceDisplay(itemDefaultBean, true);						
					}
					numberLayout.setVisibility(View.VISIBLE);
					// Missing default bean or zero stock disables the stepper and shows 0;
					// positive stock re-applies the current entry. The stepper reads the delivery
					// type that isFullChannel just stored in addCartBean.
					if(itemDefaultBean==null){
						setButtonStatus(false, 0, null, addCartBean.getAttributes());
						shopNumberTextView.setText("0");
					}else{
						if(itemDefaultBean.getQuantity()==0){
							setButtonStatus(false, 0, null, addCartBean.getAttributes());
							shopNumberTextView.setText("0");
						}else if(itemDefaultBean.getQuantity() > 0){
							Editable value = purchasingNumberEditText.getText();
							int selNum = 0;
							if(value != null && !"".equals(value)){
								selNum = Integer.valueOf(value.toString());
							}
							setButtonStatus(true,selNum,itemDefaultBean, addCartBean.getAttributes());
							shopNumberTextView.setText(""+itemDefaultBean.getQuantity());
						}
					}
					// Region picking only applies when the detail carries a DeliveryBean; the
					// returned flag becomes isSendDelivery.
					if(commodityDetailResult.getDeliveryBean() != null){
						isSendDelivery = initCityView(commodityDetailResult.getDeliveryBean(), isSendDelivery);
					}
					SkuBean allSkuBean =commodityDetailResult.getSkuBean();
					if(allSkuBean != null){				
						initSkuView(allSkuBean);
					}
					// Add-cart is switched on once the SKU views exist; the SKU click listener
					// turns it off again while a selection is incomplete.
					addCartBtn.setEnabled(true);
					addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_red);
				}
				// The pager is built 500 ms later through mHandler, and the loading dialog is
				// closed here on success.
				mHandler.postDelayed(mRunnable, 500);
				mDialog.dismiss();
				break;
			// A failed detail load closes the loading dialog and the screen, then shows an error
			// toast.
			case Constant.COMMODITY_DETAIL_FAILED:
				mDialog.dismiss();
				finish();			
				ViewUtil.showToast(getString(R.string.commodity_error_get_detail_txt));
				break;
			case Constant.COMMODITY_DETAIL_ADD_CART_SUCCESS:
				DetailAddCartResult detailAddCart = (DetailAddCartResult)msg.obj;
				// Only a retCode containing SUCCESS opens MainActivity with GO_TO_CART_OK set to
				// "1" and closes this screen; any other code on this message does nothing.
				if(detailAddCart.getRetCode().contains("SUCCESS")){
					Intent intent = new Intent( getApplicationContext(), MainActivity.class);
					intent.putExtra("GO_TO_CART_OK", "1");
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);    
					ViewUtil.showToast(getString(R.string.commodity_detail_add_success));
				}
				break;
			case Constant.COMMODITY_DETAIL_ADD_CART_FAILED:
				DetailAddCartResult detailAddCart2 = (DetailAddCartResult)msg.obj;
				// Failure codes are matched by substring; two known codes get their own messages
				// and anything else gets the generic add-failed toast.
				if(detailAddCart2.getRetCode().contains("CART_ADD_FORBID_FOR_DIFF_O2O_DELIVERY_TYPE")){
					ViewUtil.showToast(getString(R.string.commodity_detail_cart_is_exists));
				}else if(detailAddCart2.getRetCode().contains("CART_ITEM_INSTOCK_BY_SELLER")){
					ViewUtil.showToast(getString(R.string.commodity_detail_add_car_not_buy));
				}else{
					ViewUtil.showToast(getString(R.string.commodity_detail_add_falied));
				}
				break;
			case Constant.COMMODITY_DETAIL_CHECK_PRODUCT_SUCCESS:
				checkProductCodeResult  = (CheckProductCodeResult)msg.obj;
				// The product code label is shown only for a non-empty code, prefixed by the label
				// text; otherwise it is removed from the layout.
				if(checkProductCodeResult.getProductuCode() != null && !"".equals(checkProductCodeResult.getProductuCode())){
					String productCode = getResources().getString(R.string.commodity_product_code_txt) + checkProductCodeResult.getProductuCode();
					shopNumberView.setVisibility(View.VISIBLE);
					shopNumberView.setText(productCode);
				}else {
					shopNumberView.setVisibility(View.GONE);
				}
				break;
			case Constant.COMMODITY_DETAIL_CITYS_SUCCESS:
				// City data only fills provinceList and the province map; the dialog itself opens
				// when the user taps the province field.
				detailCitysResult = (DetailCitysResult)msg.obj;
				if(detailCitysResult != null){
					saxCityData(detailCitysResult);
				}
				break;
			case Constant.COMMODITY_DETAIL_COUNTY_SUCCESS:
				// County results are copied into CityBeans (division code to area id, division
				// name to area name) so the same CityAdapter can list them; an empty or missing
				// list leaves the dialog unchanged.
				CommodityCountyResult commodityCountyResult = (CommodityCountyResult)msg.obj;
				List<CountyBean> countyList = commodityCountyResult.getAreaList();
				List<CityBean> listCityBean = new ArrayList<CityBean>();
				if(countyList != null && countyList.size() > 0){
					for(CountyBean countyBean: countyList){
						CityBean tempCityBean = new CityBean();
						tempCityBean.setAreaId(countyBean.getDivisionCode());
						tempCityBean.setAreaName(countyBean.getDivisionName());
						listCityBean.add(tempCityBean);
					}
					changeProvinceList = null;
					changeProvinceList = listCityBean;
					cityAdapter = new CityAdapter(changeProvinceList);
					cityListView.setAdapter(cityAdapter);
					cityAdapter.notifyDataSetChanged();
				}
				break;
			case Constant.COMMODITY_DETAIL_COUNTY_FAILED:
				CommodityCountyResult commodityCountyResult2 = (CommodityCountyResult)msg.obj;
				// NO_CHILDDIVISION means the picked city has no counties: the county pick is
				// cleared, the field shows "province -> city" and the dialog closes at the city
				// step.
				if(commodityCountyResult2.getRetCode().contains("NO_CHILDDIVISION")){
					sharedPreferences.edit().remove(COUNTY_NAME).commit();
					String showAreaName = "";
					String provinceName = sharedPreferences.getString(PROVINCE_NAME, "");
					if(!"".equals(provinceName)){
						String[] provinceArrayObj = provinceName.split(":");
						showAreaName = provinceArrayObj[0]+" -> ";
					}
					String cityName = sharedPreferences.getString(CITY_NAME, "");
					if(!"".equals(cityName)){
						String[] citysArrayObj = cityName.split(":");
						showAreaName +=citysArrayObj[0];
					}	
					provinceView.setText(showAreaName);
					dialog.dismiss();
					nextCityBtn.setVisibility(View.GONE);
				}
				break;
			}
		}
	};
	private void initJhsView(PolyCostBean polyCostBean){
		// With more than one price entry, each entry with a display price writes the real-price
		// label and each entry with only an old price writes jhsPriceText, so later entries
		// overwrite earlier ones; a single entry leaves both labels as they were.
		tvJhsPreferentialPrice.setText(" "+getString(R.string.jhs_btn_text_name)+" ");
		List<PreferentialPriceBean> preferentialPriceBeanList= polyCostBean.getPreferentialPriceBeanList();
		if(preferentialPriceBeanList.size() > 1){
			for(PreferentialPriceBean preferentialPriceBean : preferentialPriceBeanList){
				String priceStr = preferentialPriceBean.getDisplayPrice();
				if(priceStr != null && !"".equals(priceStr)){
					String tmpPrice = "￥"+preferentialPriceBean.getDisplayPrice();
					jhsRealPriceBtn.setText(tmpPrice);
				}else if(preferentialPriceBean.getOldPrice()!=null&&!"".equals(preferentialPriceBean.getOldPrice())){
					String oldPrice = "￥"+preferentialPriceBean.getOldPrice();
					jhsPriceText.setTextViewText(oldPrice, true);
				}
		    }
		}
		
		// limitNum must parse as an int; it then drives the text watcher's cap, the restriction
		// text and the number shown as stock.
		limitNum = Integer.valueOf(polyCostBean.getLimitNum());
		jhsDiscountsText.setText(polyCostBean.getDiscount()+getString(R.string.jhs_discount_text));
		jhsTimeText.setText(polyCostBean.getTimeTip());
		jhsRestrictionNumberText.setText(getString(R.string.jhs_pieces_msg)+limitNum+getString(R.string.jhs_pieces_unit));
		numberLayout.setVisibility(View.VISIBLE);
		shopNumberTextView.setText(""+limitNum);
		jhsBuyText.setText(getString(R.string.buy_text));
	}
	private void initViewStates(){
		// Also re-enables both delivery buttons with the unselected background and forgets the
		// previous delivery choice.
		allSkuBtnList.clear();
		allSelectBtnList.clear();
		isSend = false;
		fromMentioningBtn.setEnabled(true);
		onSiteBtn.setEnabled(true);
		fromMentioningBtn.setBackgroundResource(R.drawable.bg_sku_button_red);
		onSiteBtn.setBackgroundResource(R.drawable.bg_sku_button_red);
	}
	public void setButtonStatus(boolean isTrue,int selNum,ItemDefaultBean bean, String deliveryType){
		// Updates the quantity stepper after a stock or selection change. For "online" delivery
		// the plus button is also disabled once selNum reaches the stored stock, e.g. stock 3 and
		// selNum 3. When enabled the field gets "1" if there is no bean and selNum is 0, else
		// selNum; when disabled it gets "0". Each setText passes through mTextWatcher, which may
		// clamp it.
		minusNumberBtn.setEnabled(isTrue);	
		plusNumberBtn.setEnabled(isTrue);
		if(deliveryType!= null && deliveryType.equals("online")){
			if(selNum >= commodityDetailResult.getItemDefaultBean().getQuantity()){
				plusNumberBtn.setEnabled(false);
			}else{
				plusNumberBtn.setEnabled(true);
			}
		}
		purchasingNumberEditText.setEnabled(isTrue);	
		if(isTrue){
			if(null == bean && selNum==0)
				purchasingNumberEditText.setText("1");	
			else
				purchasingNumberEditText.setText(""+selNum);	
		}else{
			purchasingNumberEditText.setText("0");	
		}
		// E-ticket items without a PolyCostBean refresh the available-quantity label from the
		// passed bean.
		if (commodityDetailResult.getPolyCostBean() == null && isEticket == 1) {
			tvEticketAvailable.setText(getString(R.string.avaialable_quantity) + " " + bean.getQuantity() + " " + getString(R.string.jian));
		}
		// Keeps the caret after the digits once the text has changed.
		purchasingNumberEditText.setSelection(purchasingNumberEditText.getText().length());
	}
	public void setButtonStatus(boolean isTrue,int selNum,ItemDefaultBean bean){
		// Same stepper update without the online plus-button rule and without the e-ticket label.
		minusNumberBtn.setEnabled(isTrue);	
		plusNumberBtn.setEnabled(isTrue);
		purchasingNumberEditText.setEnabled(isTrue);	
		if(isTrue){
			if(null == bean && selNum==0)
				purchasingNumberEditText.setText("1");	
			else
				purchasingNumberEditText.setText(""+selNum);	
		}else{
			purchasingNumberEditText.setText("0");	
		}
		purchasingNumberEditText.setSelection(purchasingNumberEditText.getText().length());
	}
	private void isFullChannel(String saleType, Map<String, Object> poiInfoMap) {
		// Applies the sale line to the delivery buttons and addCartBean. ONLINE and OFFLINE fix
		// the type at once, with isSend true and one button shown selected; OO shows both buttons
		// and leaves the choice open. It runs right after initViewStates, so allSelectBtnList is
		// still empty and equals allSkuSize only when the item has no properties; then OO gets
		// neutral backgrounds and an enabled add-cart.
		int allSkuSize = 0;
		if(commodityDetailResult.getSkuBean() != null){
			allSkuProList = commodityDetailResult.getSkuBean().getSkuPropList();
			allSkuSize = allSkuProList.size();
		}
		if(poiInfoMap !=null && poiInfoMap.size() > 0){
			isFullChannel = false;	
		}
		if(saleType.equals(ONLINE_TYPE)){
			isSend = true;
			onSiteBtn.setBackgroundResource(R.drawable.bg_sku_button_red_select);
			addCartBean.setAttributes(ONLINE_TYPE);
			onSiteBtn.setVisibility(View.VISIBLE);
			fromMentioningBtn.setVisibility(View.GONE);
		}else if(saleType.equals(OFFLINE_TYPE)){
			isSend = true;
			fromMentioningBtn.setBackgroundResource(R.drawable.bg_sku_button_red_select);
			addCartBean.setAttributes(OFFLINE_TYPE);
			onSiteBtn.setVisibility(View.GONE);
			middleView.setVisibility(View.GONE);
			fromMentioningBtn.setVisibility(View.VISIBLE);
			addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_red);
			addCartBtn.setEnabled(true);
		}
		if((isFullChannel || saleType.equals(OO_TYPE)) && allSelectBtnList.size() == allSkuSize){
			onSiteBtn.setVisibility(View.VISIBLE);
			fromMentioningBtn.setVisibility(View.VISIBLE);
			onSiteBtn.setBackgroundResource(R.drawable.bg_sku_number_style);
			fromMentioningBtn.setBackgroundResource(R.drawable.bg_sku_number_style);		
			addCartBtn.setEnabled(true);
			addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_red);
		}else if(allSelectBtnList.size() != allSkuSize && saleType.equals(OO_TYPE)){
			onSiteBtn.setVisibility(View.VISIBLE);
			fromMentioningBtn.setVisibility(View.VISIBLE);
		}
		// OO items without buy support keep only the from-mentioning button.
		if(saleType.equals(OO_TYPE)){
			if(!commodityDetailResult.isBuySupport()){
				onSiteBtn.setVisibility(View.GONE);
			}
		}
	}
	private void saxCityData(DetailCitysResult detailCitysResult) {
		// Keeps the province-to-cities map for provinceClick and lists its keys, in the map's
		// iteration order, as the province choices.
		allProvinceList = detailCitysResult.getAllCityBean();
		provinceList = new ArrayList<CityBean>();
		Set<Entry<CityBean, List<CityBean>>> set = allProvinceList.entrySet();
		Iterator<Entry<CityBean, List<CityBean>>> iterator = set.iterator();
		while(iterator.hasNext()){
			Entry<CityBean,List<CityBean>> entry = iterator.next();
			CityBean key = entry.getKey();
			provinceList.add(key);
		}
	}
	private void initView(){
		topBar = (TopBar) findViewById(R.id.item_detail_top_bar);
		topBar.setTitle(getString(R.string.title_item_detail));
		topBar.setButtonVisible(true, true, false, false);
		// Back in the top bar closes the screen with the same slide animation used after a
		// successful add-to-cart.
		topBar.setLeftLabel("返回");
		topBar.getBtnLeft().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);    
			}
		});
		bitmapUtils = new BitmapUtils(this);
		viewPager = (ViewPager) findViewById(R.id.commodity_viewpager);
		dotsLayout = (LinearLayout) findViewById(R.id.commodity_guide_dots);
		oldPriceTextView  = (PriceTextView)findViewById(R.id.commodity_old_price_txt);
		preferentialPriceTextView = (PriceTextView)findViewById(R.id.commodity_preferential_price_text);	
		oldPriceLayout = (LinearLayout)findViewById(R.id.commodity_old_price_layout);
		priceBtn = (Button)findViewById(R.id.commodity_preferential_price_view);
		tvEticketTag = (TextView) findViewById(R.id.eticket_tag);
		tvEticketAvailable = (TextView) findViewById(R.id.available_buy_quantity);
		titleView = (TextView)findViewById(R.id.t_shop_title_txt);
		quantityView = (TextView)findViewById(R.id.t_shop_inventory_number);
		shopNumberView= (TextView)findViewById(R.id.t_shop_number);
		cityLayout = (LinearLayout)findViewById(R.id.l_city_layout);
		provinceView= (SpinnerEditText)findViewById(R.id.e_province_spinner);		
		mainSkuLayout = (LinearLayout)findViewById(R.id.sku_model_layout);
		skuCotentLayout = (LinearLayout)findViewById(R.id.l_sku_content_layout);
		numberLayout = (LinearLayout)findViewById(R.id.l_show_number_layout);
		shopNumberTextView = (TextView)findViewById(R.id.shop_number_txt);
		mContentView= (ScrollView)findViewById(R.id.s_scroll_content);
		minusNumberBtn = (Button)findViewById(R.id.minus_number);
		plusNumberBtn = (Button)findViewById(R.id.plus_number);
		purchasingNumberEditText = (EditText)findViewById(R.id.purchasing_number);
		purchasingNumberEditText.setSelection(purchasingNumberEditText.getText().length());
		// The watcher is attached here, so both typed and programmatic changes to the quantity are
		// clamped.
		purchasingNumberEditText.addTextChangedListener(mTextWatcher);
		onSiteBtn = (Button)findViewById(R.id.b_onsite_btn);
		fromMentioningBtn= (Button)findViewById(R.id.b_from_mentioning_btn);
		addCartBtn= (Button)findViewById(R.id.b_add_cart_btn);
		displayQrcodeBtn = (Button) findViewById(R.id.display_qrcode);
		bookMarkImageView=(ImageView)findViewById(R.id.i_book_mark_btn);
		bookMarkerTxt =  (TextView)findViewById(R.id.t_book_mark_txt);
		middleView = findViewById(R.id.middle_view);
		leftWidth = findViewById(R.id.left_width);
		titleContentLayout = (LinearLayout)findViewById(R.id.l_detial_title_content_layout);
		juContentLayout = (LinearLayout)findViewById(R.id.l_ju_content_layout);
		includeView= findViewById(R.id.l_title_layout);
		jhsDiscountsText = (TextView)findViewById(R.id.t_jhs_discounts_text);
		jhsPriceText = (PriceTextView)findViewById(R.id.t_jhs_price_text);
		jhsRealPriceBtn = (TextView)findViewById(R.id.b_jhs_real_price_btn);
		jhsRestrictionNumberText = (TextView)findViewById(R.id.t_jhs_restriction_number_text);
		jhsTimeText = (TextView)findViewById(R.id.t_jhs_time_text);
		tvJhsPreferentialPrice = (TextView)findViewById(R.id.b_jhs_preferential_price_view);
		jhsBuyText = (TextView)findViewById(R.id.t_buy_text);
		// Same id as mainSkuLayout, so hiding this area for e-tickets hides the SKU block too.
		quantityDeliveryArea = findViewById(R.id.sku_model_layout);
		eticketQuantityArea = findViewById(R.id.eticket_quantity_area);
	}
	TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}	
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable editable) {
			String number = editable.toString();	
			// Cap is the current selection's stock, or limitNum for PolyCost items.
			int allQuantity = commodityDetailResult.getItemDefaultBean().getQuantity();
			if(isPolyCost){
				allQuantity = limitNum;
			}
			if(number!=null&&!number.equals("")){
				// The watcher detaches before its own setText calls and reattaches afterwards;
				// otherwise every correction would re-enter this method.
				purchasingNumberEditText.removeTextChangedListener(mTextWatcher);
				// Example with cap 5: "8" becomes "5" and disables plus, unless delivery is
				// offline (offline sale line, or OO with offline picked) where the number is kept;
				// "0" becomes "1" and disables minus; "3" enables both buttons. "1" with cap 1
				// falls in the first branch.
				if(Integer.valueOf(number) >= allQuantity){
					if((saleType.equals(OFFLINE_TYPE) ||(saleType.equals(OO_TYPE) && isSend && addCartBean.getAttributes() != null && addCartBean.getAttributes().equals(OFFLINE_TYPE))) && !isFullChannel){
						purchasingNumberEditText.setText(number);	
					}else{
						purchasingNumberEditText.setText(String.valueOf(allQuantity));
						plusNumberBtn.setEnabled(false);
					}
				}else if((number.equals("0") || number.equals("1")) && allQuantity > 0){
					purchasingNumberEditText.setText("1");	
					if(allQuantity >0 ){
						minusNumberBtn.setEnabled(false);
					}
				}else{
					plusNumberBtn.setEnabled(true);
					minusNumberBtn.setEnabled(true);
				}
				purchasingNumberEditText.setSelection(purchasingNumberEditText.getText().length());
				purchasingNumberEditText.addTextChangedListener(mTextWatcher);
			}	
		}
	};
	private void setViewListener(){
		
		// Province field, stepper, delivery, cart, QR and bookmark clicks all go to onClick; the
		// pager reports page changes to onPageSelected for the dots.
		provinceView.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
		
		minusNumberBtn.setOnClickListener(this);
		plusNumberBtn.setOnClickListener(this);
		onSiteBtn.setOnClickListener(this);
		fromMentioningBtn.setOnClickListener(this);
		addCartBtn.setOnClickListener(this);
		displayQrcodeBtn.setOnClickListener(this);
		bookMarkImageView.setOnClickListener(this);
	}
	private void initData(){
		// Reads the item id from the "o2oUrl" extra and the e-ticket flag, then starts the detail
		// and product-code tasks. The id is parsed with Long.valueOf for the bookmark check and
		// addCartBean, so it has to be numeric.
		sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);   
		itemId = getIntent().getExtras().getString("o2oUrl");
		isEticket = getIntent().getExtras().getInt(EXTRA_IS_ETICKET);		
		// E-ticket items swap the quantity and delivery area for the e-ticket quantity area.
		if (isEticket == 1) {
			//隐藏数量和配送区域
			quantityDeliveryArea.setVisibility(View.GONE);
			eticketQuantityArea.setVisibility(View.VISIBLE);
		} else {
			quantityDeliveryArea.setVisibility(View.VISIBLE);
			eticketQuantityArea.setVisibility(View.GONE);
		}
		try{
			// The bookmark icon and text start from whether DbItem already holds this id; a
			// database error is printed and leaves the layout's default icon.
			if(DbItem.isExist(this, Long.valueOf(itemId))){
				bookMarkImageView.setImageResource(R.drawable.icon_book_mark_select);
				bookMarkerTxt.setText(getString(R.string.commodity_book_mark_select));
			}else{
				bookMarkImageView.setImageResource(R.drawable.icon_book_mark);
				bookMarkerTxt.setText(getString(R.string.commodity_book_mark));
			}
		}catch(DbException e){
			e.printStackTrace();
		}
		addCartBean = new AddCartBean();
		addCartBean.setItemNumId(Long.valueOf(itemId));
		// A still-running earlier detail task is cancelled so only the newest result reaches the
		// handler.
		if(commodityDetailAsyncTask != null && !commodityDetailAsyncTask.isCancelled()){
			commodityDetailAsyncTask.cancel(true);
		}
		commodityDetailAsyncTask = new CommodityDetailAsyncTask(handler);
		// The three empty strings are the province, city and county ids; the county pick in the
		// region dialog runs this task again with real ids.
		commodityDetailAsyncTask.execute(itemId,String.valueOf(GlobalVar.storeId),"","","");
		if(productCodeAsyncTask != null && !productCodeAsyncTask.isCancelled()){
			productCodeAsyncTask.cancel(true);
		}
		productCodeAsyncTask = new ProductCodeAsyncTask(handler);
		productCodeAsyncTask.execute(itemId);
	}
	public void initShopImage(List<String> allShopList){
		// One pager page per picture URL; dots and adapter are set up only when there is at least
		// one picture, which keeps initDots from selecting child 0 of an empty row.
		viewList = new ArrayList<View>();
		for (int i = 0; i < allShopList.size(); i++) {
			viewList.add(initImageViewView(allShopList,allShopList.get(i)));
		}
		if(allShopList.size() > 0){
			initDots(allShopList.size());
			viewPager.setAdapter(new ViewPagerAdapter(viewList));
		}
	}
	private void initDots(int count) {
		// Rebuilds the dot row with one dot per page and marks the first, matching the pager's
		// starting page.
		dotsLayout.removeAllViews();
		for (int j = 0; j < count; j++) {
			dotsLayout.addView(initDot());	
		}
		dotsLayout.getChildAt(0).setSelected(true);
	}
	private View initDot() {
		return LayoutInflater.from(getApplicationContext()).inflate(R.layout.l_dot_layout, null);
	}
	private View initImageViewView(List<String> allShopList,String bitmapPath){
		// The tag is the whole URL list, so a tap handled in onClick opens DetailShowPictureView
		// with every picture; the image loaded is the URL with "_300x300.jpg" appended.
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.l_item_guide, null);
		ImageView imageView = (ImageView)view.findViewById(R.id.iguide_img);
		imageView.setTag(allShopList);
		bitmapUtils.display(imageView, bitmapPath+"_300x300.jpg");
		imageView.setOnClickListener(this);
		return view;
	}
	/**
	 * 送货城市
	 */
	private boolean initCityView(DeliveryBean deliveryBean, boolean isSendDelivery) {
		// When the item is sold by region, shows the region row with the stored picks joined as
		// "province -> city -> county", or a prompt when nothing is stored, and loads the region
		// list from the delivery bean's URL. Example: "Abcd:11" and "Efgh:22" with no county show
		// "Abcd -> Efgh". Returns the new isSendDelivery value, since the parameter is only a
		// local copy.
		if(deliveryBean.isSaleRegionInfo()){
			isSendDelivery = true;
			String cityUrl = deliveryBean.getAreaApiUrl();
			cityLayout.setVisibility(View.VISIBLE);
			String provinceName = sharedPreferences.getString(PROVINCE_NAME, "");
			String cityName = sharedPreferences.getString(CITY_NAME, "");
			String countyName = sharedPreferences.getString(COUNTY_NAME, "");
			String showAreaName = "";
			CityBean proTempBean = null;
			CityBean cityTempBean = null;
			CityBean countyTempBean = null;
			if(!"".equals(provinceName)){
				String[] provinceArrayObj = provinceName.split(":");
				proTempBean = new CityBean();
				proTempBean.setAreaId(provinceArrayObj[1]);
				proTempBean.setAreaName(provinceArrayObj[0]);
				showAreaName = provinceArrayObj[0]+" -> ";
			}
			if(!"".equals(cityName)){
				String[] citysArrayObj = cityName.split(":");
				cityTempBean = new CityBean();
				cityTempBean.setAreaId(citysArrayObj[1]);
				cityTempBean.setAreaName(citysArrayObj[0]);
				showAreaName +=citysArrayObj[0];
			}
			if(!"".equals(countyName)){
				String[] countyArrayObj = countyName.split(":");
				countyTempBean = new CityBean();
				countyTempBean.setAreaId(countyArrayObj[1]);
				countyTempBean.setAreaName(countyArrayObj[0]);
				showAreaName +=" -> "+countyArrayObj[0];
			}
			if(!"".equals(showAreaName)){
				provinceView.setText(showAreaName);
			}else{
				provinceView.setText(getString(R.string.commodity_detail_city_not_select_province));
			}
			// An earlier region task is cancelled before the new one starts, as with the detail
			// task.
			if(detailCityAsyncTask != null && !detailCityAsyncTask.isCancelled()){
				detailCityAsyncTask.cancel(true);
			}
			detailCityAsyncTask = new DetailCityAsyncTask(handler);
			detailCityAsyncTask.execute(cityUrl);
			
		}else{
			isSendDelivery = false;
			cityLayout.setVisibility(View.GONE);
		}
		return isSendDelivery;
	}
	/**
	 * 显示价格
	 * @param itemDefaultBean
	 * @param isShow 是否同时显示库存
	 */
	private void initPriceDisplay(ItemDefaultBean itemDefaultBean, boolean isShow) {
	
		//显示价格
		if(itemDefaultBean.getPreferentialPriceList().size() > 1){
			// With several entries, one with a display price sets the current price and its label
			// (promotion name, else display text), and one with only an old price sets the
			// old-price view; later entries overwrite earlier ones. E.g. refSkuByUI's two units
			// give price 10 labelled A and old price 12. An empty list leaves the price views as
			// they were.
			for(PreferentialPriceBean preferentialPriceBean : itemDefaultBean.getPreferentialPriceList()){
				String priceStr = preferentialPriceBean.getDisplayPrice();
				if(priceStr != null && !"".equals(priceStr)){
					String tmpPrice = "￥"+preferentialPriceBean.getDisplayPrice();
					preferentialPriceTextView.setTextViewText(tmpPrice, false);
					if(preferentialPriceBean.getPromotionName() != null && !"".equals(preferentialPriceBean.getPromotionName())){
						priceBtn.setText(" "+preferentialPriceBean.getPromotionName()+" ");
					}else{
						priceBtn.setText(" "+preferentialPriceBean.getDisplayText()+" ");
					}
				}else if(preferentialPriceBean.getOldPrice() != null && !"".equals(preferentialPriceBean.getOldPrice())){
					String oldPrice = "￥"+preferentialPriceBean.getOldPrice();
					oldPriceTextView.setTextViewText(oldPrice,true);
				}
		    }
		} else if(itemDefaultBean.getPreferentialPriceList().size() == 1){
			// A single entry hides the old-price row and shows only its display price and label.
			oldPriceLayout.setVisibility(View.INVISIBLE);
			oldPriceTextView.setVisibility(View.GONE);
			String displayPrice = "￥"+itemDefaultBean.getPreferentialPriceList().get(0).getDisplayPrice();
			String showPriceTxt = "";
			String PromptionName = itemDefaultBean.getPreferentialPriceList().get(0).getPromotionName();
			if(PromptionName != null && !"".equals(PromptionName)){
				showPriceTxt = " "+PromptionName+" ";
			}else{
				showPriceTxt = " "+itemDefaultBean.getPreferentialPriceList().get(0).getDisplayText()+" ";
			}
			preferentialPriceTextView.setTextViewText(displayPrice, false);
			priceBtn.setText(showPriceTxt);
		}
		// An INVISIBLE product-code label collapses to GONE; a visible one is left as it is.
		if(shopNumberView.getVisibility() != View.VISIBLE){
			shopNumberView.setVisibility(View.GONE);
		}
		// isShow is true only for the initial load; SKU refreshes pass false and update the stock
		// number elsewhere.
		if(isShow){
			String quantityTxt = getResources().getString(R.string.commodity_inventory_txt) + itemDefaultBean.getQuantity();
			quantityView.setText(quantityTxt);
		}
	}
	/**
	 * 激活显示sku列表
	 * @param skuBean
	 */
	private void initSkuView(SkuBean skuBean) {
		if(skuBean != null){
			// Rebuilds the SKU area with one block per cached property. If every property is
			// single-valued, the pre-selected buttons already fill allSelectBtnList and the stock
			// is shown; PolyCost items show the limit, lowered to the stock; otherwise the number
			// row stays hidden until a full selection.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
			skuCotentLayout.setLayoutParams(lp);
			skuCotentLayout.removeAllViews();
			for(SkuPropBean skuPropBean:allSkuProList){
				skuCotentLayout.addView(createSkuItemView(skuPropBean));
			}
			
			if(allSelectBtnList.size() == allSkuProList.size()){
				numberLayout.setVisibility(View.VISIBLE);
				shopNumberTextView.setText(String.valueOf(commodityDetailResult.getItemDefaultBean().getQuantity()));
			}else if(isPolyCost){
				numberLayout.setVisibility(View.VISIBLE);
				int totalQuantity = commodityDetailResult.getItemDefaultBean().getQuantity();
				if(totalQuantity < limitNum){
					limitNum = totalQuantity;
				}
				shopNumberTextView.setText(""+limitNum);
			}else {
				numberLayout.setVisibility(View.GONE);
			}
			
			int i = allSkuProList.size() * SKU_ITEM_HEIGHT;
		}
		
	}
	
	/**
	 * 显示一个特有的布局
	 * @param skuPropBean
	 * @return
	 */
	private LinearLayout createSkuItemView(SkuPropBean skuPropBean){
		// Builds one property block: title, divider, then the value buttons wrapped into rows.
		// Widths are estimated rather than measured on screen: default Paint text width times an
		// integer resource multiple.
		DisplayMetrics dm = getResources().getDisplayMetrics();  
		int wScreen = dm.widthPixels;  
		int heightPixels = dm.heightPixels ;
		LinearLayout skuLinearLayout = new LinearLayout(this);
		skuLinearLayout.setOrientation(LinearLayout.VERTICAL);
		skuLinearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		skuLinearLayout.setLayoutParams(lp);
		
		TextView skuTitle = new TextView(this);
		skuTitle.setTextColor(getResources().getColor(R.color.black));
		skuTitle.setTextSize(12);
		LinearLayout.LayoutParams titileLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getInteger(R.integer.commodity_detial_sku_title_size));
		skuTitle.setText(skuPropBean.getPropName());
		skuTitle.setLayoutParams(titileLp);
		skuTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		//分隔线
		LineView line = new LineView(this);
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getInteger(R.integer.commodity_detial_sku_line_size));
        line.setLayoutParams(lineLp);

		skuLinearLayout.addView(skuTitle);
		skuLinearLayout.addView(line);
		List<PropBean> allProList  = skuPropBean.getPropList();
		LinearLayout.LayoutParams skuItemlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getInteger(R.integer.commodity_detial_sku_button_size));
		List<Button> allButton = new ArrayList<Button>();
		Map<Button,Integer> rowAllButton = new HashMap<Button, Integer>();
		for(PropBean propBean: allProList){
			String skuName = propBean.getName();
			Paint paint = new Paint();
			int leng = (int) paint.measureText(skuName);
			int txtWidth = leng * getResources().getInteger(R.integer.commodity_detial_font_multiples);
			Button btn = new Button(this);
			// The property bean as tag and the value id as view id let findPpathMap build
			// "propId:valueId" keys and let the click listener find a button's group.
			btn.setTag(skuPropBean);
			// A property with one value gets its button selected from the start.
			if(allProList.size() == 1){
				btn.setBackgroundResource(R.drawable.bg_sku_button_red_select);
			}else{
				btn.setBackgroundResource(R.drawable.bg_sku_button_red);
			}
			
			btn.setId(Integer.valueOf(propBean.getValueId()));
			btn.setText(skuName);
			btn.setGravity(Gravity.CENTER);
			// Single-valued buttons skip the group list and the click listener and go straight
			// into allSelectBtnList.
			if(allProList.size() > 1){
				allButton.add(btn);
			}else if(allProList.size() == 1){
				allSelectBtnList.add(btn);
			}
			if(allProList.size() > 1){
				btn.setOnClickListener(skuButtonOnClickListener);
			}
			LinearLayout.LayoutParams skuBtnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getInteger(R.integer.commodity_detial_sku_button_height));
			btn.setLayoutParams(skuBtnLp);
			rowAllButton.put(btn, txtWidth);
		}
		//对Map排序
		List<Map.Entry<Button, Integer>> mapToList = new ArrayList<Map.Entry<Button, Integer>>(rowAllButton.entrySet());  
		// Orders the entries by button text, descending.
		Collections.sort(mapToList, new Comparator<Map.Entry<Button, Integer>>(){  
		    @Override  
		    public int compare(Entry<Button, Integer> o1,Entry<Button, Integer> o2) {  
		        return (o2.getKey().getText().toString().compareTo(o1.getKey().getText().toString()));
		    } 
		}); 
		// The group is added even when empty, keeping allSkuBtnList at one entry per property.
		allSkuBtnList.add(allButton);
		Iterator<Entry<Button, Integer>> iter = rowAllButton.entrySet().iterator();
		// mail is twice the left-margin view's width; it is reserved against the screen width and
		// is the starting width of a fresh row.
		int mail = 2*leftWidth.getWidth();
		int totalWidth= 0;
		totalWidth+=mail;
		int index = 0;
		List<Integer> indexList = new ArrayList<Integer>();
		List<Button> btnAllList = new ArrayList<Button>();
		while(iter.hasNext()){
		    Entry entry = iter.next(); 
		    Button key = (Button)entry.getKey();
		    btnAllList.add(key);
		    int val = Integer.valueOf(entry.getValue().toString());
		    totalWidth+=val;
		    // When the running width passes the screen width minus mail, a break index is
		    // recorded. Example with limit 1020, mail 60 and widths 400 each: after three buttons
		    // the total is 1260, index 2 minus 0 breaks is below 3, so index 2 is recorded and the
		    // row restarts at mail; the else branch records index-1 and restarts at the button's
		    // width plus the 8-pixel spacer.
		    if(totalWidth > (wScreen-mail)){
		    	if(index-indexList.size() < 3){
		    		indexList.add(index);
		    		totalWidth = mail;
		    	}else{
		    		indexList.add(index-1);
		    		totalWidth = val+8;
		    	}	    	
		    }
		    index++;
		}
		LinearLayout skuBtnLongLinearLayout = null;
		LinearLayout.LayoutParams skuBtnLongLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getInteger(R.integer.commodity_detial_sku_button_size));
		List<LinearLayout> allLayoutList = new ArrayList<LinearLayout>();
		// A new row starts at position 0 and right after each recorded break index; each button is
		// followed by an 8-pixel spacer.
		for(int i=0; i < btnAllList.size(); i++){
			if(i == 0){
				skuBtnLongLinearLayout = new LinearLayout(this);
				skuBtnLongLinearLayout.setLayoutParams(skuItemlp);
				skuBtnLongLinearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				allLayoutList.add(skuBtnLongLinearLayout);
			}else {
				for(int index2: indexList){
					if(i == (index2+1)){
						skuBtnLongLinearLayout = new LinearLayout(this);
						skuBtnLongLinearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						skuBtnLongLinearLayout.setLayoutParams(skuItemlp);
						allLayoutList.add(skuBtnLongLinearLayout);
					}
				}			
			}	
			Button btn = btnAllList.get(i);
			skuBtnLongLinearLayout.addView(btn);
			LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(8, LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView textView = new TextView(this);
			textView.setLayoutParams(textLp);
			skuBtnLongLinearLayout.addView(textView);
		}
		for(int i=0; i< allLayoutList.size(); i++){
			// A 6-pixel-high spacer follows each row.
			LinearLayout.LayoutParams textHeightLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 6);
			skuLinearLayout.addView(allLayoutList.get(i));
			TextView heightTextDownView = new TextView(this);
			heightTextDownView.setLayoutParams(textHeightLp);
			skuLinearLayout.addView(heightTextDownView);
		}
		return skuLinearLayout;
	}
	/**
	 * 创建一个Button
	 * @param creatBtnList
	 * @param propBean
	 */
	public void createSkuButton(List<Button> creatBtnList,PropBean propBean){
		// Creates a centered button labelled with the value name and appends it to the given list;
		// no tag, id or listener is set.
		String btnText = propBean.getName();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Button btn = new Button(this);
		btn.setGravity(Gravity.CENTER);
		btn.setText(btnText);
		creatBtnList.add(btn);
	}
	
	private String findPpathMap(Map<String, String> allPpathMap,Button tmpBtn){
		// Resolves the SKU id for the current selection plus tmpBtn, which is appended to
		// allSelectBtnList first and stays there. Each selected button becomes "propId:valueId",
		// and a ppath key matches when it contains every such string; the last matching key in the
		// map's iteration order wins and no match gives "". Example: selections "10:3" and "20:7"
		// match a key containing both.
		String skuId = "";
		allSelectBtnList.add(tmpBtn);
		List<String> allSelectKey = new ArrayList<String>();
		for(Button btn: allSelectBtnList){
			String mapKey = "";
			SkuPropBean skuPropBean = (SkuPropBean)btn.getTag();
			mapKey+= skuPropBean.getPropId()+":"+btn.getId();
			allSelectKey.add(mapKey);
		}
		List<String> allKeys = new ArrayList<String>();
		Iterator<String> iter = allPpathMap.keySet().iterator();          
		while (iter.hasNext()) {          
		    String keys = iter.next();    
		    allKeys.add(keys);
		} 
		for(int t=0; t<allKeys.size(); t++){
			String tmpKey = allKeys.get(t);
			List<Boolean> allBooleanList = new ArrayList<Boolean>();
			for(String oneKey: allSelectKey ){
				if(tmpKey.contains(oneKey)){
					allBooleanList.add(true);
				}
			}
			if(allBooleanList.size() == allSelectKey.size()){
				skuId = allPpathMap.get(tmpKey);
			}
		}
		return skuId;
	}
	private String findPpathMap(Map<String, String> allPpathMap){
		// Same lookup over the selection as it stands, without adding a button; with an empty
		// selection every key matches.
		String skuId = "";
		List<String> allSelectKey = new ArrayList<String>();
		for(Button btn: allSelectBtnList){
			String mapKey = "";
			SkuPropBean skuPropBean = (SkuPropBean)btn.getTag();
			mapKey+= skuPropBean.getPropId()+":"+btn.getId();
			allSelectKey.add(mapKey);
		}
		List<String> allKeys = new ArrayList<String>();
		Iterator<String> iter = allPpathMap.keySet().iterator();          
		while (iter.hasNext()) {          
		    String keys = iter.next();    
		    allKeys.add(keys);
		} 
		for(int t=0; t<allKeys.size(); t++){
			String tmpKey = allKeys.get(t);
			List<Boolean> allBooleanList = new ArrayList<Boolean>();
			for(String oneKey: allSelectKey ){
				if(tmpKey.contains(oneKey)){
					allBooleanList.add(true);
				}
			}
			if(allBooleanList.size() == allSelectKey.size()){
				skuId = allPpathMap.get(tmpKey);
			}
		}
		
		return skuId;
	}
	/**
	 * 解析poi_info
	 */
	public ItemDefaultBean saxPoiInfoObj(Object poiObj){
		// Turns a poi-info JSON object into a default bean with its "quantity" and one price entry
		// from "simplePrice" labelled with the common-price text, so initPriceDisplay takes its
		// one-entry branch. Any failure, such as a missing key, is printed and the bean is
		// returned as filled so far.
		ItemDefaultBean defalultBean = new ItemDefaultBean();
		try {
			JSONObject jsonPoiObj = (JSONObject)poiObj;
			Iterator<String> poiInfoIterator = jsonPoiObj.keys();
			Map<String,Object> poiInfoChildMap = new HashMap<String, Object>();
			while(poiInfoIterator.hasNext()){
				String key = poiInfoIterator.next();
				Object objValue = jsonPoiObj.get(key);
				poiInfoChildMap.put(key, objValue);
			}
			defalultBean.setQuantity(Integer.valueOf(poiInfoChildMap.get("quantity").toString()));
			PreferentialPriceBean preferentialPriceBean = new PreferentialPriceBean();
			preferentialPriceBean.setDisplayPrice(poiInfoChildMap.get("simplePrice").toString());
			preferentialPriceBean.setDisplayText(getString(R.string.commodity_common_price_name_txt));
			List<PreferentialPriceBean> preferentialPriceBeanList = new ArrayList<PreferentialPriceBean>();
			preferentialPriceBeanList.add(preferentialPriceBean);
			defalultBean.setPreferentialPriceList(preferentialPriceBeanList);
		} catch (Exception ex) {
			ex.printStackTrace();
		}			
		return defalultBean;
		
	}
	/**
	 * 解析sku_model
	 */
	public ItemDefaultBean refSkuByUI(Object obj){
		// Turns one SKU model JSON object into a default bean: "quantity" plus one price entry per
		// "priceUnits" element, in order. Element 0 gives the display price and, without tips, its
		// name as label; element 1 gives the old price and name; "rangePrice" is copied for any
		// element. Example: {name A, price 10} and {name B, price 12} give price 10 labelled A and
		// old price 12 named B. Exceptions are printed and the partly filled bean is returned.
		ItemDefaultBean defalultBean = new ItemDefaultBean();
		try {
			JSONObject jsoObject = (JSONObject)obj;
			Iterator<String> itemInfoModelIter = jsoObject.keys();
			Map<String,Object> intemInfoMap = new HashMap<String, Object>();
			while(itemInfoModelIter.hasNext()){
				String itemInfoKey = itemInfoModelIter.next();
				Object objValue = jsoObject.get(itemInfoKey);
				intemInfoMap.put(itemInfoKey, objValue);
			}
			defalultBean.setQuantity(Integer.valueOf(intemInfoMap.get("quantity").toString()));
			List<PreferentialPriceBean> preferentialPriceBeanList = new ArrayList<PreferentialPriceBean>();
			// priceUnits is reparsed from its text form, so the stored value can be a JSONArray or
			// a JSON string.
			JSONArray allPriceList = new JSONArray(intemInfoMap.get("priceUnits").toString());
			for(int k = 0; k< allPriceList.length(); k++){
				Map<String,String> priMap = new HashMap<String, String>();
				PreferentialPriceBean preferentialPriceBean = new PreferentialPriceBean();
				JSONObject prePriceObj = new JSONObject(allPriceList.get(k).toString());
				Iterator<String> prePriceIterator = prePriceObj.keys();
				boolean isTips = false;
				while(prePriceIterator.hasNext()){
				    String priceKey = prePriceIterator.next();
				    if(priceKey != null && !"".equals(priceKey)){
				    	// The "txt" of the first tips element becomes the label and stops element
				    	// 0 from falling back to its name.
				    	if(priceKey.equals("tips")){
				    		isTips  = true;
				    		JSONArray tipList = new JSONArray(prePriceObj.get(priceKey).toString());
				    		if(tipList.length() > 0){
				    			JSONObject tipJsonObj = new JSONObject(tipList.get(0).toString());
				    			Iterator<String> tipIterator = tipJsonObj.keys();
				    			while(tipIterator.hasNext()){
				    				String tipKey = tipIterator.next();
				    				if(tipKey.equals("txt")){
				    					preferentialPriceBean.setDisplayText(tipJsonObj.get(tipKey).toString());
				    				}
				    			}
				    		}
				    	}
				    	
				    }
				    // Every key, tips included, is copied as a string into priMap for the name and
				    // price lookups below.
				    priMap.put(priceKey, prePriceObj.get(priceKey).toString());
				}
				if(priMap.get("rangePrice") != null)preferentialPriceBean.setRangePrice(priMap.get("rangePrice"));
				if(!isTips && k==0)preferentialPriceBean.setDisplayText(priMap.get("name"));
				if(k==0){
					preferentialPriceBean.setDisplayPrice(priMap.get("price"));
				}else if(k==1){
					preferentialPriceBean.setOldPrice(priMap.get("price"));
					preferentialPriceBean.setOldDisplayName(priMap.get("name"));
				}
				preferentialPriceBeanList.add(preferentialPriceBean);
			}
			defalultBean.setPreferentialPriceList(preferentialPriceBeanList);
		} catch (Exception e) {
			e.printStackTrace();
		}			
		return defalultBean;
	}
	
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Marks only the dot whose index equals the selected page.
		for (int i = 0; i < dotsLayout.getChildCount(); i++) {
			if (i == arg0) {
				dotsLayout.getChildAt(i).setSelected(true);
			} else {
				dotsLayout.getChildAt(i).setSelected(false);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	/**
	 * Bottom-anchored, full-width dialog that draws the given URL as a QR bitmap; a null or empty
	 * URL leaves the image blank.
	 */
	public class ItemQrCodeDialog extends Dialog {
		private String qrCodeUrl;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_item_qrcode);
			getWindow().setGravity(Gravity.BOTTOM);
			getWindow().setBackgroundDrawableResource(R.color.transparent);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(getWindow().getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(lp);
			// The slide animation is set on the live window attributes after the size has been
			// applied.
			getWindow().getAttributes().windowAnimations = R.style.SlideDialog;
			ImageView ivQrcode = (ImageView) findViewById(R.id.qrcode_img);
			if (qrCodeUrl != null && !TextUtils.isEmpty(qrCodeUrl)) {
				ivQrcode.setImageBitmap(QRUtil.createQRImage(qrCodeUrl));
			}
		}

		public ItemQrCodeDialog(Context context, String qrCodeUrl) {
			super(context);
			this.qrCodeUrl = qrCodeUrl;
		}
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch(id){
		// Opening the picker clears all three stored picks, so the region is chosen again from
		// province down; nothing happens until the city task has filled provinceList.
		case R.id.e_province_spinner:
			if(provinceList != null && provinceList.size() > 0){
				sharedPreferences.edit().remove(PROVINCE_NAME).commit();
				sharedPreferences.edit().remove(COUNTY_NAME).commit();
				sharedPreferences.edit().remove(CITY_NAME).commit();
				cityType = PROVINCE;
				showDilaog(provinceList);
			}
			break;
			case R.id.minus_number:
				String minusNumber = purchasingNumberEditText.getText().toString();
				if(minusNumber==null||"".equals(minusNumber))
					return;
				// Example with stock 5: "3" becomes "2"; "2" becomes "1" and disables minus; "1"
				// gives 0, which only disables minus and leaves the field as it is. Plus is
				// re-enabled whenever the new count is below stock.
				int totalNumber = Integer.valueOf(minusNumber)-1;
				int purchasingNumber = 0;
				if(totalNumber>= commodityDetailResult.getItemDefaultBean().getQuantity()){
					plusNumberBtn.setEnabled(false);
				}else{
					plusNumberBtn.setEnabled(true);
				}
				if(totalNumber == 1){
					purchasingNumber = 1;
					minusNumberBtn.setEnabled(false);
					purchasingNumberEditText.setText(String.valueOf(purchasingNumber));	

				}else if(totalNumber >= 1){
					purchasingNumberEditText.setText(String.valueOf(totalNumber));
				}else if(totalNumber < 1){
					minusNumberBtn.setEnabled(false);
				}
				purchasingNumberEditText.setSelection(purchasingNumberEditText.getText().length());
				break;
			case R.id.plus_number:
				String number = purchasingNumberEditText.getText().toString();
				if(number==null||"".equals(number))
					return;
				// Example with stock 5: "3" becomes "4"; "4" becomes "5" and plus is disabled here
				// for online delivery; "5" gives 6, written only for offline delivery outside full
				// channel and otherwise just disabling plus.
				purchasingNumber = Integer.valueOf(number)+1;
				minusNumberBtn.setEnabled(true);
				int allQuantity = commodityDetailResult.getItemDefaultBean().getQuantity();
				if(purchasingNumber == allQuantity){
					purchasingNumber = allQuantity;
					purchasingNumberEditText.setText(String.valueOf(purchasingNumber));
					if(addCartBean.getAttributes()!=null&&addCartBean.getAttributes().equals(ONLINE_TYPE))
						plusNumberBtn.setEnabled(false);
				}else if(purchasingNumber < allQuantity){
					purchasingNumberEditText.setText(String.valueOf(purchasingNumber));
				}else if(purchasingNumber > allQuantity){
					if((saleType.equals(OFFLINE_TYPE) || (saleType.equals(OO_TYPE) && isSend && addCartBean.getAttributes() != null && addCartBean.getAttributes().equals(OFFLINE_TYPE))) && !isFullChannel){
						purchasingNumberEditText.setText(String.valueOf(purchasingNumber));	
					}else{
						plusNumberBtn.setEnabled(false);
					}
				}
				purchasingNumberEditText.setSelection(purchasingNumberEditText.getText().length());
				break;
			case R.id.i_book_mark_btn:
				// Toggles the DbItem row. Removing updates the icon only when deleteItem reports
				// success; adding updates the icon first, then saves title, stock, e-ticket flag,
				// first picture and price, plus promotion data for PolyCost items. Any exception,
				// e.g. an unparsable price, is printed and nothing is saved.
				try {
					long itemID = Long.valueOf(itemId);
					if(DbItem.isExist(this, itemID)){
						Item delitem = DbItem.get(this,itemID);
						if (delitem!=null) {
							if(DbItem.deleteItem(this,delitem)){
								bookMarkImageView.setImageResource(R.drawable.icon_book_mark);
								bookMarkerTxt.setText(getString(R.string.commodity_book_mark));
							}
						}
					}else {
						bookMarkImageView.setImageResource(R.drawable.icon_book_mark_select);
						bookMarkerTxt.setText(getString(R.string.commodity_book_mark_select));

						Item item = new Item();
						item.setItemId(itemID);
						item.setQuantity(commodityDetailResult.getItemDefaultBean().getQuantity());
						item.setItemTitle(commodityDetailResult.getItemInfoBean().getTitle());
						// The price is read back from the view: "￥12.5" drops the first character
						// to give "12.5", while a range "￥10-20" keeps the part after the dash,
						// "20".
						String price=preferentialPriceTextView.getTextViewText();
						if(price.indexOf("-")>0)
							price=price.split("-")[1];
						else 
							price=price.substring(1, price.length());
						item.setPrice(Double.valueOf(price));
						item.setIsEticket(isEticket);
						item.setPicUrl(commodityDetailResult.getItemInfoBean().getPicList().get(0));
						if (commodityDetailResult.getPolyCostBean() != null) {
							item.setIs_jhs("1");
							item.setJuct("1111");							
							PromotionDataBean juPromotionDataModelVo = new PromotionDataBean();
							juPromotionDataModelVo.setActivityPriceStr(commodityDetailResult.getPolyCostBean().getPreferentialPriceBeanList().get(0).getDisplayPrice());
							item.setJuPromotionDataModelVo(juPromotionDataModelVo);
						}						
						DbItem.saveItem(this, item);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			case R.id.display_qrcode:
				// The QR content is the environment's prefix URL followed by the item id and
				// ".htm".
				ItemQrCodeDialog dialog = new ItemQrCodeDialog(
						CommodityDetailActivity.this, CommonUtil
								.getEnvValue(ApiEnvEnum.QRCODE_PREFIX_URL, null)
								+ itemId + ".htm");
				dialog.show();
				break;
			case R.id.b_from_mentioning_btn:
			    // Switches to offline pickup: this button is disabled while chosen, onsite is
			    // re-enabled and the stock row is hidden. With a complete SKU selection the
			    // selected SKU's price and stock are reloaded; without SKU properties only the
			    // stepper is reset.
			    fromMentioningBtn.setEnabled(false);	
				onSiteBtn.setEnabled(true);
				showOrHideStockView(false);
				SkuBean fromTotalSkuBean = commodityDetailResult.getSkuBean();
				int fromTotalSize = 0;
				if(fromTotalSkuBean == null){
					fromTotalSize = 0;
				}else{
					fromTotalSize = commodityDetailResult.getSkuBean().getSkuPropList().size();
				}
				if(allSelectBtnList.size() == fromTotalSize && fromTotalSkuBean !=null){
					if(isFullChannel){//进入全渠道
						fullChannelShowView("offline");
					}else{
						updateRefLineOrOffline(OFFLINE_TYPE);
						addCartBtn.setEnabled(true);
						addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_red);
					}
				}else if(allSelectBtnList.size() == fromTotalSize && fromTotalSkuBean == null){
					if(!isFullChannel){
						Editable value = purchasingNumberEditText.getText();
						int selNum = 0;
						if(value != null){
							selNum = Integer.valueOf(value.toString());
						}
						setButtonStatus(true,selNum,null, OFFLINE_TYPE);
					}
				}
				// The stepper and add-cart are set again here: in full channel zero stock disables
				// both, every other case enables both with the current count.
				if(isFullChannel){
					if(commodityDetailResult.getItemDefaultBean().getQuantity() == 0){
						setButtonStatus(false,0,null, OFFLINE_TYPE);
						addCartBtn.setEnabled(false);
						addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_enable);
					}else{
						Editable value = purchasingNumberEditText.getText();
						int selNum = 0;
						if(value != null){
							selNum = Integer.valueOf(value.toString());
						}
						setButtonStatus(true,selNum,null, OFFLINE_TYPE);
						addCartBtn.setEnabled(true);
						addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_red);
					}
				}else{
					Editable value = purchasingNumberEditText.getText();
					int selNum = 0;
					if(value != null){
						selNum = Integer.valueOf(value.toString());
					}
					setButtonStatus(true,selNum,null, OFFLINE_TYPE);
					addCartBtn.setEnabled(true);
					addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_red);
				}
				// The delivery type is recorded last, after the refresh calls above, which pass
				// addCartBean's attributes as they stood before this click.
				isSend = true;
				addCartBean.setAttributes(OFFLINE_TYPE);
				fromMentioningBtn.setBackgroundResource(R.drawable.bg_sku_button_red_select);
				onSiteBtn.setBackgroundResource(R.drawable.bg_sku_button_red);
				break;
			case R.id.b_onsite_btn:
				// Switches to onsite delivery and shows the stock row; with a complete SKU
				// selection the selected SKU's data is reloaded first.
				fromMentioningBtn.setEnabled(true);
				onSiteBtn.setEnabled(false);
				isSend = true;
				showOrHideStockView(true);
				SkuBean totalSkuBean = commodityDetailResult.getSkuBean();
				int totalSize = 0;
				if(totalSkuBean == null){
					totalSize = 0;
				}else{
					totalSize = commodityDetailResult.getSkuBean().getSkuPropList().size();
				}
				if(allSelectBtnList.size() == totalSize  && totalSkuBean != null){
					if(isFullChannel){//进入全渠道
						fullChannelShowView("online");
					}else{
						updateRefLineOrOffline(ONLINE_TYPE);
					}
				}
				// Zero stock for a complete selection disables the stepper and add-cart; otherwise
				// the count is kept and a toast warns when it already exceeds stock, e.g. 6
				// entered for stock 4.
				if(allSelectBtnList.size() == totalSize && commodityDetailResult.getItemDefaultBean().getQuantity()==0){
					setButtonStatus(false,0,null, ONLINE_TYPE);
					addCartBtn.setEnabled(false);
					addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_enable);
				}else{
					Editable value = purchasingNumberEditText.getText();
					int selNum = 0;
					if(value != null){
						selNum = Integer.valueOf(value.toString());
					}
					setButtonStatus(true,selNum,null, ONLINE_TYPE);
					if(selNum > commodityDetailResult.getItemDefaultBean().getQuantity()){
						ViewUtil.showToast(getString(R.string.commodity_error_overstack));
					}
					addCartBtn.setEnabled(true);
					addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_red);
				}
				addCartBean.setAttributes(ONLINE_TYPE);
				onSiteBtn.setBackgroundResource(R.drawable.bg_sku_button_red_select);
				fromMentioningBtn.setBackgroundResource(R.drawable.bg_sku_button_red);
				break;
			case R.id.b_add_cart_btn://把添加购物车上面的逻辑全部集中在这里
				// isAddCartOK runs first and shows its own toasts; the bean is still filled below,
				// but the request is sent only if it passed.
				boolean isAddCart = isAddCartOK();
				List<SkuPropBean> allSkuPropBeanList;
				if(commodityDetailResult.getSkuBean()==null){
					allSkuPropBeanList= new ArrayList<SkuPropBean>();
				}else{
					allSkuPropBeanList = commodityDetailResult.getSkuBean().getSkuPropList();
				}
				// The SKU id is set only for a complete selection with a delivery type: "0" when
				// the item has no SKU model, otherwise the id found for the selected buttons.
				if(allSelectBtnList.size()==allSkuPropBeanList.size()&& isSend){
					if(commodityDetailResult.getSkuBean() == null){
						addCartBean.setSkuId("0");
					}else{
						Map<String, String> allTotalPpathMap = commodityDetailResult.getSkuBean().getPpathIdMap();
						String skuID = findPpathMap(allTotalPpathMap);
						addCartBean.setSkuId(skuID);
					}
				}
				
				String quantity = purchasingNumberEditText.getText().toString();
				//当不合法的时候就要提示
				if("".equals(quantity)||("0").equals(quantity)){
					boolean isToast = false;
					if(saleType.equals(ONLINE_TYPE)){
						ViewUtil.showToast(getString(R.string.commodity_error_number_is_entry));
						isToast = true;
					}else if(saleType.equals(OO_TYPE) && isSend && addCartBean.getAttributes() != null && addCartBean.getAttributes().equals(ONLINE_TYPE)){
						ViewUtil.showToast(getString(R.string.commodity_error_number_is_entry));
						isToast = true;
					}else if(isFullChannel && isSend){
						ViewUtil.showToast(getString(R.string.commodity_error_number_is_entry));
						isToast = true;
					}
					if(isToast){
						break;
					}
				}
				addCartBean.setQuantity(Integer.valueOf(quantity));
				// The cart task's result returns to handler as the add-cart success or failure
				// message.
				if(isAddCart){
					DetailAddCartAsyncTask detailAddCartAsyncTask = new DetailAddCartAsyncTask(handler);
					detailAddCartAsyncTask.execute(addCartBean);
				}
				break;
			case R.id.iguide_img:
				// The tag set in initImageViewView carries every picture URL to the full-screen
				// viewer.
				ArrayList<String> arrayList = (ArrayList<String>) view.getTag();
				Intent pictureIntent = new Intent(this, DetailShowPictureView.class);
				pictureIntent.putStringArrayListExtra("all_picture_path", arrayList);
				startActivity(pictureIntent);
				break;
		}
		
	}
	private void showOrHideStockView(boolean isShow){
		// Shows or hides the number row that displays stock, used when switching between onsite
		// and offline.
		if(numberLayout != null){
			numberLayout.setVisibility(isShow ? View.VISIBLE:View.GONE);
		}
	}
	/**
	 * Looks up the SKU id for the current selection, stores it in addCartBean, parses that SKU's
	 * model into a new default bean and makes it the current one, then redraws stock and price. An
	 * empty quantity counts as 1. Online delivery with zero stock disables the stepper and
	 * add-cart; every other case enables both with the entered count.
	 */
	public void updateRefLineOrOffline(String type){
		Map<String, String> allPpathMap = commodityDetailResult.getSkuBean().getPpathIdMap();
		String skuId = findPpathMap(allPpathMap);
		Map<String, Object> skusMap = commodityDetailResult.getSkuModelMap();
		addCartBean.setSkuId(skuId);
		Object obj = skusMap.get(skuId);
		ItemDefaultBean bean = refSkuByUI(obj);
		commodityDetailResult.setItemDefaultBean(bean);
		shopNumberTextView.setText(""+bean.getQuantity());
		String selectNum = purchasingNumberEditText.getText().toString();
		int selNum = 1;
		if(selectNum.equals("")){
			selNum = 1;
		}else{
			selNum = Integer.valueOf(selectNum);
		}
		initPriceDisplay(bean, false);
		if(type.equals(ONLINE_TYPE) && bean.getQuantity()==0){
			setButtonStatus(false,0,null, addCartBean.getAttributes());
			addCartBtn.setEnabled(false);
			addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_enable);
		}else{
			setButtonStatus(true,selNum,bean, addCartBean.getAttributes());
			addCartBtn.setEnabled(true);
			addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_red);
		}
	}
	/**
	 * Picks stock and price for the stored SKU id by delivery type. Offline uses that SKU's
	 * poi-info entry, else the "0" entry, else the SKU model; online uses the SKU model. When
	 * nothing is found the stock shows 0 and the previous bean's quantity is zeroed. The stepper
	 * and add-cart follow the result, and the bean found becomes the current default bean.
	 */
	private void fullChannelShowView(String type){
		Map<String, Object> poinInfoMap = commodityDetailResult.getPointInfoMap();
		Map<String, Object> skusMap = commodityDetailResult.getSkuModelMap();
		Object poiObj = poinInfoMap.get(addCartBean.getSkuId());
		ItemDefaultBean itemDefaultBean = null;
		if(type.equals(OFFLINE_TYPE) && poiObj == null){//线下
			Object zeroObj = poinInfoMap.get("0");
			if(zeroObj != null){
				itemDefaultBean = saxPoiInfoObj(zeroObj);
			}else{
				Object skuObj = skusMap.get(addCartBean.getSkuId());
				if(skuObj==null){
					String s = getResources().getString(R.string.commodity_inventory_txt) + "0";
					shopNumberTextView.setText("0");
					commodityDetailResult.getItemDefaultBean().setQuantity(0);
				}else{
					itemDefaultBean = refSkuByUI(skuObj);
				}
			}
		}else if(type.equals(OFFLINE_TYPE) && poiObj != null){//线下
			itemDefaultBean = saxPoiInfoObj(poiObj);
		}else if(type.equals(ONLINE_TYPE)){//线上
			Object skuObj = skusMap.get(addCartBean.getSkuId());
			if(skuObj==null){
				String s = getResources().getString(R.string.commodity_inventory_txt) + "0";
				shopNumberTextView.setText("0");
				commodityDetailResult.getItemDefaultBean().setQuantity(0);
			}else{
				itemDefaultBean = refSkuByUI(skuObj);
			}
		}
		if(itemDefaultBean == null){
			setButtonStatus(false,0,null, addCartBean.getAttributes());
		}else if((itemDefaultBean.getQuantity()==0)&&(type.equals(OFFLINE_TYPE) || type.equals(ONLINE_TYPE))){
			setButtonStatus(false,0,null, addCartBean.getAttributes());
			addCartBtn.setEnabled(false);
			addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_enable);
		}else{
			Editable value = purchasingNumberEditText.getText();
			int selNum = 0;
			if(value != null){
				selNum = Integer.valueOf(value.toString());
			}
			setButtonStatus(true,selNum,itemDefaultBean, addCartBean.getAttributes());
			addCartBtn.setEnabled(true);
			addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_red);
		}
		initPriceDisplay(itemDefaultBean, false);	
		commodityDetailResult.setItemDefaultBean(itemDefaultBean);
	}

	/**
	 * Checks cart preconditions in order and toasts the first failing one: a value for every
	 * property (selection count equal to the number of groups), a delivery type for OO or
	 * full-channel items, then a stock check for online delivery or full-channel offline. The
	 * region check is separate: with isSendDelivery set, a stored province and city are both
	 * required, and its toast can follow another.
	 */
	private boolean isAddCartOK() {
		boolean isAddCart = true;
		int allSkuSize;
		if(allSkuBtnList == null){
			allSkuSize = 0;
		}else{
			allSkuSize = allSkuBtnList.size();
		}
		if(allSelectBtnList.size() != allSkuSize ){
			ViewUtil.showToast(getString(R.string.commodity_error_not_select_sku));
			isAddCart =false;
		}else if(!isSend && (saleType.equals(OO_TYPE) || isFullChannel)){
			ViewUtil.showToast(getString(R.string.commodity_error_not_select_send));
			isAddCart = false;
		}else if((saleType.equals(OO_TYPE) || saleType.equals(ONLINE_TYPE)) && addCartBean.getAttributes() != null &&addCartBean.getAttributes().equals(ONLINE_TYPE)){
			isAddCart = showToastNoStock(isAddCart);
		}else if(isFullChannel && addCartBean.getAttributes() != null && addCartBean.getAttributes().equals(OFFLINE_TYPE)){//全渠道
			isAddCart = showToastNoStock(isAddCart);
		}
		if(isSendDelivery){
			String proviceName = sharedPreferences.getString(PROVINCE_NAME, null);
			String cityName = sharedPreferences.getString(CITY_NAME, null);
			if(proviceName==null||cityName == null||"".equals(proviceName)||"".equals(cityName)){
				ViewUtil.showToast(getString(R.string.commodity_error_not_select_send_city));
				isAddCart = false;
			}
		}
		return isAddCart;
	}
	/**
	 * 数量为空时提醒
	 * @param isAddCart
	 * @return
	 */
	private boolean showToastNoStock(boolean isAddCart){
		// Zero stock blocks the cart in full channel; for online delivery an entered count above
		// stock blocks it, e.g. 5 entered for stock 3. Otherwise the incoming flag is returned
		// unchanged.
		int quantity = commodityDetailResult.getItemDefaultBean().getQuantity();
		String selQuantity =purchasingNumberEditText.getText().toString();
		if(quantity == 0 && isFullChannel){
			isAddCart =false;
			ViewUtil.showToast(getString(R.string.commodity_error_not_shop));
		}else if(addCartBean.getAttributes() != null &&addCartBean.getAttributes().equals(ONLINE_TYPE)){
			if(selQuantity != null){
				if(Integer.valueOf(selQuantity) > quantity){
					isAddCart =false;
					ViewUtil.showToast(getString(R.string.commodity_error_overstack));
				}
			}
		}
		return isAddCart;
	}
	/**
	 * Caches the name and radio image of one region row so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		private TextView cityName;
		private ImageView imageView;
	}
	/**
	 * Lists CityBeans for the region dialog; each row shows the area name, and its radio image
	 * reflects the bean's select flag, which the item click updates before notifyDataSetChanged.
	 */
	class CityAdapter extends BaseAdapter{
		List<CityBean> cityList;
		private LayoutInflater mInflater;
		public CityAdapter(List<CityBean> cityList){
			this.cityList = cityList;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return cityList.size();
		}

		@Override
		public Object getItem(int i) {
			return cityList.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Item ids are not used; clicks go by position into changeProvinceList.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// A new row view is inflated only when the list offers none to recycle; a recycled
			// view reuses the holder in its tag.
			if(view ==null){
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.item_city_list,null);
				holder.cityName = (TextView)view.findViewById(R.id.city_name);
				holder.imageView = (ImageView)view.findViewById(R.id.radio_button);
				view.setTag(holder);
			}else{
				holder=(ViewHolder)view.getTag();
			}
			holder.cityName.setText(cityList.get(i).getAreaName());
			holder.cityName.setTag(cityList.get(i));
			if(cityList.get(i).isSelect()){
				holder.imageView.setBackgroundResource(R.drawable.radio_button_pressed);
			}else{
				cityList.get(i).setSelect(false);
				holder.imageView.setBackgroundResource(R.drawable.radio_button_normal);
			}
			return view;
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Opens a new region dialog on the given list, marking the stored province if any. Next and
	 * previous buttons move between the province, city and county lists, close writes the field
	 * label, and item clicks store the pick for the current level. The dialog takes 80% of the
	 * screen width and 70% of its height.
	 */
	private void showDilaog(final List<CityBean> provinceList){
		changeProvinceList = provinceList;
		String proviceName = sharedPreferences.getString(PROVINCE_NAME, null);
		if(proviceName != null){
			String[] proviceList = proviceName.split(":");
			for(int y=0; y< changeProvinceList.size(); y++){							
				if(changeProvinceList.get(y).getAreaId().equals(proviceList[1])){
					changeProvinceList.get(y).setSelect(true);
					}else{
						changeProvinceList.get(y).setSelect(false);
					}
				}
			}
			cityAdapter = new CityAdapter(changeProvinceList);
			dialogView = LayoutInflater.from(this).inflate(R.layout.commodity_detail_city_dialog, null);
			dialog = new AlertDialog.Builder(this).create();
			
			if(!dialog.isShowing()){
				cityListView =(ListView)dialogView.findViewById(R.id.city_list);
				nextProvinceBtn =(Button)dialogView.findViewById(R.id.b_province_next);	
				nextCityBtn =(Button)dialogView.findViewById(R.id.b_city_next);	
				closeCityDialogBtn =(Button)dialogView.findViewById(R.id.b_close_city_dialog);
				provincePreviousBtn=(Button)dialogView.findViewById(R.id.b_province_previous);	
				cityPreviousBtn=(Button)dialogView.findViewById(R.id.b_city_previous);	
				provincePreviousBtn.setOnClickListener(provincePreviousClick);
				cityPreviousBtn.setOnClickListener(cityPreviousClick);
				nextProvinceBtn.setOnClickListener(provinceClick);
				nextCityBtn.setOnClickListener(cityClick);
				closeCityDialogBtn.setOnClickListener(closeCityDialogClick);
				cityListView.setItemsCanFocus(false);
				if(changeProvinceList != null && changeProvinceList.size() > 0){
					cityListView.setAdapter(cityAdapter);
					cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> adapterView,View view, int position, long id) {
							// The stored name is the row text cut to four characters, joined with
							// the area id, e.g. "Abcdefg" with id 12 is stored as "Abcd:12". Every
							// other row is unmarked so only the tapped one shows as selected.
							TextView titleView = (TextView)view.findViewById(R.id.city_name);
							String showName = titleView.getText().toString();
							if(showName.length() > 4){
								showName = showName.substring(0, 4);
							}
							CityBean cityBean = changeProvinceList.get(position);
							String shareValue = showName+":"+cityBean.getAreaId();
							for(int y=0; y<changeProvinceList.size(); y++){
								if(changeProvinceList.get(y).getAreaId().equals(cityBean.getAreaId())){
									changeProvinceList.get(y).setSelect(true);
								}else{
									changeProvinceList.get(y).setSelect(false);
								}
							}		
							cityAdapter.notifyDataSetChanged();
							// Province and city picks are only stored; the user moves on with the
							// next buttons.
							if(cityType ==PROVINCE){
								sharedPreferences.edit().putString(PROVINCE_NAME, shareValue).commit();	
							}else if(cityType == CITY){
								sharedPreferences.edit().putString(CITY_NAME, shareValue).commit();	
							}else {
								// At county level the province and city ids are split out of their
								// stored "name:id" values (empty when absent), the county is
								// stored and the detail task restarts with all three ids; its
								// success message rebuilds the whole screen.
								String cityName = sharedPreferences.getString(CITY_NAME, null);
								String cityId = "";
								if(cityName != null){
									cityId = cityName.split(":")[1];
								}
								String provinceName = sharedPreferences.getString(PROVINCE_NAME, null);
								String provinceId = "";
								if(provinceName != null){
									provinceId = provinceName.split(":")[1];
								}
								sharedPreferences.edit().putString(COUNTY_NAME, shareValue).commit();
								if(commodityDetailAsyncTask != null && !commodityDetailAsyncTask.isCancelled()){
									commodityDetailAsyncTask.cancel(true);
								}
								commodityDetailAsyncTask = new CommodityDetailAsyncTask(handler);
								commodityDetailAsyncTask.execute(itemId,String.valueOf(GlobalVar.storeId),provinceId,cityId,cityBean.getAreaId());
								
								dialog.dismiss();
							}
						}						
					});
					dialog.show();
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); 
					params.gravity = Gravity.CENTER;
					params.width=(int) (getWindowManager().getDefaultDisplay().getWidth()*0.8);
					params.height=(int) (getWindowManager().getDefaultDisplay().getHeight()*0.7);
					dialog.getWindow().setAttributes(params);
					// The custom view is installed on the window after show(), since an
					// AlertDialog sets up its own content when first shown and would replace a
					// view set earlier.
					dialog.getWindow().setContentView(dialogView);
					dialog.setOnKeyListener(cityOnKeyListener);
				}
			}
	}
	/**
	 * Returning false lets every key, back included, reach the dialog's default handling.
	 */
	DialogInterface.OnKeyListener cityOnKeyListener = new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
			return false;
		}
	};
	@Override
	protected void onPause() {
		super.onPause();
		// Drops a pending pager build so it does not run while the screen is paused.
		mHandler.removeCallbacks(mRunnable);
	}
	/**
	 * List shown in the region dialog; each step swaps it and builds a new CityAdapter over it,
	 * and item clicks index into it by position.
	 */
	private List<CityBean> changeProvinceList = null;
	/**
	 * Goes back from cities to the province list parked on this button's tag by provinceClick,
	 * showing only the next-province button.
	 */
	View.OnClickListener provincePreviousClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			List<CityBean> cityList = (List<CityBean>) view.getTag();
			changeProvinceList = cityList;
			cityType = PROVINCE;
			cityAdapter = new CityAdapter(changeProvinceList);
			cityListView.setAdapter(cityAdapter);
			cityAdapter.notifyDataSetChanged();
			provincePreviousBtn.setVisibility(View.GONE);
			cityPreviousBtn.setVisibility(View.GONE);
			nextProvinceBtn.setVisibility(View.VISIBLE);
			nextCityBtn.setVisibility(View.GONE);
		}
	};
	/**
	 * Goes back from counties to the city list parked by cityClick; cityType returns to CITY, so
	 * the next pick overwrites the stored city.
	 */
	View.OnClickListener cityPreviousClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			List<CityBean> cityList = (List<CityBean>) view.getTag();
			changeProvinceList = cityList;
			cityType = CITY;
			cityAdapter = new CityAdapter(changeProvinceList);
			cityListView.setAdapter(cityAdapter);
			cityAdapter.notifyDataSetChanged();
			provincePreviousBtn.setVisibility(View.VISIBLE);
			cityPreviousBtn.setVisibility(View.GONE);
			nextProvinceBtn.setVisibility(View.GONE);
			nextCityBtn.setVisibility(View.VISIBLE);
		}
	};
	/**
	 * Closes the dialog and rebuilds the field text from the stored picks, e.g. "Abcd -> Efgh", or
	 * the not-selected prompt when nothing has been picked since opening.
	 */
	View.OnClickListener closeCityDialogClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			String showAreaName = "";
			String provinceName = sharedPreferences.getString(PROVINCE_NAME, "");
			if(!"".equals(provinceName)){
				String[] provinceArrayObj = provinceName.split(":");
				showAreaName = provinceArrayObj[0]+" -> ";
			}
			String cityName = sharedPreferences.getString(CITY_NAME, "");
			if(!"".equals(cityName)){
				String[] citysArrayObj = cityName.split(":");
				showAreaName +=citysArrayObj[0];
			}
			String countyName = sharedPreferences.getString(COUNTY_NAME, "");
			if(!"".equals(countyName)){
				String[] countyArrayObj = countyName.split(":");
				showAreaName +=" -> "+countyArrayObj[0];
			}
			if(!"".equals(showAreaName)){
				provinceView.setText(showAreaName);
			}else{
				provinceView.setText(getString(R.string.commodity_detail_city_not_select_province));
			}
			dialog.dismiss();
		}
	};
	/**
	 * Moves from cities to counties: needs a stored city, parks the city list on cityPreviousBtn's
	 * tag and asks the county task for the city's children; the list swaps when the county success
	 * message arrives, or the dialog closes on NO_CHILDDIVISION.
	 */
	View.OnClickListener cityClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			String cityStr = sharedPreferences.getString(CITY_NAME, null);
			if(cityStr != null){
				cityPreviousBtn.setTag(changeProvinceList);
				nextCityBtn.setVisibility(View.GONE);
				nextProvinceBtn.setVisibility(View.GONE);
				cityType = COUNTRY;
				String[] provinceList = cityStr.split(":");
				String areaId = provinceList[1];
				provincePreviousBtn.setVisibility(View.GONE);
				cityPreviousBtn.setVisibility(View.VISIBLE);
				//调用接口
				CommodityCountyAsyncTask commodityCountyAsyncTask = new CommodityCountyAsyncTask(handler);
	 			commodityCountyAsyncTask.execute(areaId);
			}else{
				ViewUtil.showToast(getString(R.string.commodity_detail_city_not_select_city));
			}
		}
	};
	/**
	 * Moves from provinces to cities: needs a stored province, finds its city list in
	 * allProvinceList by area id, and parks the province list on provincePreviousBtn's tag so
	 * provincePreviousClick can restore it.
	 */
	View.OnClickListener provinceClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			String provinceStr = sharedPreferences.getString(PROVINCE_NAME, null);
			if(provinceStr != null){
				String[] provinceList = provinceStr.split(":");
				 String areaId =provinceList[1];
				Set<Entry<CityBean, List<CityBean>>> set = allProvinceList.entrySet();
				Iterator<Entry<CityBean, List<CityBean>>> cityIterator = set.iterator();
				List<CityBean> cityBeanList = null;
				while(cityIterator.hasNext()){
					Entry<CityBean,List<CityBean>> entry = cityIterator.next();
					CityBean key = entry.getKey();
					if(key.getAreaId().equals(areaId)){
						cityBeanList = allProvinceList.get(key);
						break;
					}
				}
				List<CityBean> tempList = changeProvinceList;
				provincePreviousBtn.setVisibility(View.VISIBLE);
				cityPreviousBtn.setVisibility(View.GONE);
				provincePreviousBtn.setTag(tempList);
				cityType = CITY;
				nextProvinceBtn.setVisibility(View.GONE);
				nextCityBtn.setVisibility(View.VISIBLE);
				changeProvinceList = null;
				changeProvinceList = cityBeanList;
				cityAdapter = new CityAdapter(changeProvinceList);
				cityListView.setAdapter(cityAdapter);
				cityAdapter.notifyDataSetChanged();
			}else{
				ViewUtil.showToast(getString(R.string.commodity_detail_city_not_select_province));
			}
		}
	};
	/**
	 * Handles a tap on a multi-valued SKU button. The group is found by view id; in it the tapped
	 * button is marked and its siblings are unmarked and dropped from allSelectBtnList. A complete
	 * selection resolves the SKU and updates stock, price and stepper; an incomplete one turns
	 * add-cart off and appends the button.
	 */
	OnClickListener skuButtonOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			List<Button> allButtonList = null;
			for(List<Button> groupButton : allSkuBtnList){
				for(Button button: groupButton){
					if(button.getId() == id){
						allButtonList = groupButton;
						break;
					}
				}
			}
			if(allButtonList != null){
				for(Button tmpBtn: allButtonList){
					if(tmpBtn.getId() == id){
						tmpBtn.setBackgroundResource(R.drawable.bg_sku_button_red_select);
						//判断原有的数据，没有才加入
						int allSelectSize = allSelectBtnList.size() + 1;
						if(allSelectSize > allSkuProList.size()){
							for(Button tmp:allButtonList){
								for(int y=0; y< allSelectBtnList.size(); y++){
									if(allSelectBtnList.get(y).equals(tmp)){
										allSelectBtnList.remove(y);
										allSelectSize--;
									}
								}
							}
						}
						
						// Complete selection: findPpathMap appends the tapped button and resolves
						// the SKU id.
						if(allSkuProList.size() == allSelectSize){
							numberLayout.setVisibility(View.VISIBLE);
							Map<String, String> allPpathMap = commodityDetailResult.getSkuBean().getPpathIdMap();
							//功能点:点击是显示对应的库存商品和已选商品的SKU
							Map<String, Object> skusMap = commodityDetailResult.getSkuModelMap();
							String skuId = findPpathMap(allPpathMap, tmpBtn);
							// No matching SKU: stock becomes 0, and the stepper is disabled when
							// online delivery applies.
							if(skuId==null||"".equals(skuId)){
								if(isSend){
									if(saleType.equals(ONLINE_TYPE) ||(addCartBean.getAttributes() != null&&addCartBean.getAttributes().equals(ONLINE_TYPE))){
										setButtonStatus(false,0,null, addCartBean.getAttributes());
									}
								}
								String s = getResources().getString(R.string.commodity_inventory_txt) + "0";
								shopNumberTextView.setText("0");
								commodityDetailResult.getItemDefaultBean().setQuantity(0);
							}else{
								// Full channel with a chosen type hands the refresh to
								// fullChannelShowView.
								if(isSend && isFullChannel){
									if(addCartBean.getAttributes()!=null && addCartBean.getAttributes().equals(OFFLINE_TYPE)){
										fullChannelShowView(OFFLINE_TYPE);
									}else if(addCartBean.getAttributes() != null && addCartBean.getAttributes().equals(ONLINE_TYPE)){
										fullChannelShowView(ONLINE_TYPE);
									}
								}else{
									// Otherwise the SKU model for the id becomes the current bean.
									// With a delivery type chosen, zero stock disables add-cart
									// only for online; without one, zero stock disables the
									// stepper, and add-cart too for an online sale line.
									addCartBean.setSkuId(skuId);
									Object obj = skusMap.get(skuId);
									ItemDefaultBean bean = refSkuByUI(obj);
									if(isSend){
										if((bean.getQuantity()==0)&&(addCartBean.getAttributes()!=null && addCartBean.getAttributes().equals(ONLINE_TYPE))){
											setButtonStatus(false, 0, null, addCartBean.getAttributes());
											addCartBtn.setEnabled(false);
											addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_enable);
										}else{
											Editable value = purchasingNumberEditText.getText();
											int selNum = 0;
											if(value != null){
												selNum = Integer.valueOf(value.toString());
											}
											setButtonStatus(true,selNum,bean, addCartBean.getAttributes());	
											addCartBtn.setEnabled(true);
											addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_red);
										}
									}else{
										if((bean.getQuantity()==0)&&(saleType.equals(ONLINE_TYPE))){
											setButtonStatus(false, 0, null, addCartBean.getAttributes());
											addCartBtn.setEnabled(false);
											addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_enable);
										}else if(bean.getQuantity()==0){
											setButtonStatus(false, 0, null, addCartBean.getAttributes());
										}else{
											Editable value = purchasingNumberEditText.getText();
											int selNum = 0;
											if(value != null){
												selNum = Integer.valueOf(value.toString());
											}
											setButtonStatus(true,selNum,bean, addCartBean.getAttributes());	
											addCartBtn.setEnabled(true);
											addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_red);
										}
									}
									commodityDetailResult.setItemDefaultBean(bean);
									// PolyCost items show the purchase limit lowered to this SKU's
									// stock, e.g. limit 5 and stock 2 shows 2; limitNum stays
									// lowered for later selections.
									if(isPolyCost){
										int  sumQuantity =bean.getQuantity();
										if(sumQuantity < limitNum){
											limitNum = sumQuantity;
										}
										shopNumberTextView.setText(""+limitNum);
									}else{
										shopNumberTextView.setText(""+bean.getQuantity());
									}
									
									initPriceDisplay(bean, false);
									
								}
								
							}
						}else{
							// Incomplete selection: add-cart stays greyed until the remaining
							// properties are chosen.
							addCartBtn.setEnabled(false);
							addCartBtn.setBackgroundResource(R.drawable.bg_commodity_add_cart_enable);
							allSelectBtnList.add(tmpBtn);
						}
					}else{
						// Siblings lose their selection, so the group keeps only the tapped value.
						if(allSelectBtnList.contains(tmpBtn)){
							allSelectBtnList.remove(tmpBtn);
						}
						tmpBtn.setBackgroundResource(R.drawable.bg_sku_button_red);
					}	
				}		
			}
		}
	};
}
