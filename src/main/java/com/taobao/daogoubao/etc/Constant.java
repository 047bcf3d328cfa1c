/*
 * Holds the app's shared static values: integer status codes, string keys, server error strings,
 * format templates and a few mutable flags and strings. The only logic is isTest, which reads
 * GlobalVar.mode, and four getters that use it to pick between two private sets of ET parameters.
 * GlobalVar.mode must therefore be set before those getters return the test set. Until then they
 * return the production set.
 */
package com.taobao.daogoubao.etc;

/**
 * 该类定义一些通用的常量
 */
public final class Constant {

	/**
	 * Mutable static flag, not final, so any code may change it. It starts false, and nothing in
	 * this class reads or writes it.
	 */
	public static boolean isSave = false;
	
	public static final String CART_ITEM_INSTOCK_BY_SELLER = "CART_ITEM_INSTOCK_BY_SELLER";
	/**
	 * No rule links a success code to its failure code: 10201 and 10202 differ by one, but 11211
	 * and 11210 or 22666 and 22333 do not. Compare against the named constant rather than deriving
	 * one value from the other.
	 */
	public static final int GET_IS_ITEM_EXIST_SUCCESS = 11001;
	public static final int GET_IS_ITEM_EXIST_FAILED = 11002;
	public static final int CHECKCODE_SUCCESS = 10001;
	public static final int CHECKCODE_FAIL = 10002;
	/** 图片加载状态 */
	public static final int BITMAP_LOAD_SUCCESS = 2;
	public static final int BITMAP_LOAD_FAIL = 3;
	/** 商品详情 成功标识*/
	public static final int COMMODITY_DETAIL_SUCCESS = 22666;

	/** 商品详情 失败标识*/
	public static final int COMMODITY_DETAIL_FAILED = 22333;

	/**
	 * Pairs with COMMODITY_DETAIL_COUNTY_FAILED below, which is 22555 and not a neighbouring
	 * value.
	 */
	public static final int COMMODITY_DETAIL_COUNTY_SUCCESS = 22111;
	
	/** 商品详情县城 失败标识*/
	public static final int COMMODITY_DETAIL_COUNTY_FAILED = 22555;

	/** 商品详情县城级别 成功标识*/
	public static final int COMMODITY_DETAIL_CITYS_SUCCESS = 22999;
	/** 商品详情县城级别 失败标识*/
	public static final int COMMODITY_DETAIL_CITYS_FAILED = 22777;

	/** 商品详情购物车的网络请求 成功的网络标识*/
	public static final int COMMODITY_DETAIL_ADD_CART_SUCCESS = 33777;

	/** 商品详情购物车的网络请求 失败的网络标识*/
	public static final int COMMODITY_DETAIL_ADD_CART_FAILED = 33999;

	/** 商品检测（加入到购物车）  成功 */
	public static final int COMMODITY_DETAIL_CHECK_PRODUCT_SUCCESS = 22888;

	/** 商品检测（加入到购物车）  失败 */
	public static final int COMMODITY_DETAIL_CHECK_PRODUCT_FAILED = 22444;

	/** 合同详情的 网络状态(显示合同的状态) */
	public static final int CONTRACT_DETAIL_SUCCESS = 21230;
	/** 错误 */
	public static final int CONTRACT_DETAIL_ERROR = 21210;
	/** 详情没有数据*/
	public static final int CONTRACT_DETAIL_NOT_DATE = 21220;
	/** 提交合同 */
	public static final int PHOTO_UPLOAD_SERVER = 22910;
	/** 图片上传失败 */
	public static final int PHOTO_UPLOAD_SERVER_ERROR = 22950;
	/** 成功*/
	public static final int CONTRACT_SUBMIT_SUCCES  = 22930;
	/** 失败*/
	public static final int CONTRACT_SUBMIT_ERROR = 22940;
	/** 图片上传的舞台状态 */
	public static final int STAGE_ADD_VIEW = 22920;


	/** 合同金额修改的四种状态*/
	public static final int CHANGE_INSTALLMENT_PRICE_ERROR = 21120;

	public static final int CHANGE_INSTALLMENT_PRICE_SUCCESS = 21130;
	/** 修改没有数据*/
	public static final int CHANGE_INSTALLMENT_NOT_DATE = 21140;
	/** 合同 分期状态*/

	public static final int CHANGE_CONFIRM_ORDER_ERROR= 21150;

	public static final int CHANGE_CONFIRM_ORDER_SUCCESS = 21160;

	public static final int CHANGE_CONFIRM_ORDER_NOT_DATE = 21170;
	/** ship 的状态 get*/
	public static final int SHIP_DETAIL_SUCCESS   =    21260;

	public static final int SHIP_DETAIL_ERROR    =           21240;

	public static final int SHIP_DETAIL_NOT_DATE  =           21250;
	/** ship s修改联系人 */
	public static final int SHIP_SELLER_MOMOAND_SUCCESS = 21280;

	public static final int SHIP_SELLER_MOMOAND_ERROR  =  21270;
	/** 获取订单的备注，以及短信的提示 */
	public static final int SHIP_GET_ORDER_MESSAGE_SUCCESS = 21310;

	public static final int SHIP_GET_ORDER_MESSAGE_ERROR = 21320;
	/** 跳转的dialog问题 */
	public static final int STAGE_MESSAGE = 112133;
	/** 电子卷 通知现实详情列表 */
	public static final int ELECTRONI_CONSUME_SUCCESS = 21410;
	public static final int ELECTRONI_CONSUME_ERROR =21420;
	/** 电子卷 的撤销 */
	public static final int ELECTRONI_REVERSE_SUCCESS = 21430;
	public static final int ELECTRONI_REVERSE_ERROR = 21440;
	/** 电子卷 的  核销 详情列表  */
	public static final int ELECTRONI_DETAIL_SUCCESS = 21450;
	public static final int ELECTRONI_DETAIL_ERROR  = 21460;
	/**
	 * Third outcome beside success and error, as in the other NO_MORE codes (10303, 10403, 11203,
	 * 11216, 11221, 11230). A handler for these lists has three distinct values to cover.
	 */
	public static final int ELECTRONI_DETAIL_NO_MORE = 21470;



	/**
	 * WX_ codes fill the block 22224 to 22232 with one value each. USERNAME_NOT_EXIST_STATUS and
	 * USERNAME_PASSWORD_NOT_MATCH_STATUS sit just below at 22222 and 22223, so a new code in this
	 * area must be checked against the whole range.
	 */
	public static final int WX_LOGIN_SUCCESS = 22232;
	public static final int WX_NETWORK_UNAVAILABLE = 22231; // 异常断网
	public static final int WX_EXCEPTION = 22230; // 异常
	public static final int WX_INVALID_PSW = 22229; // 异常

	public static final int WX_INVALID_USER = 22228; // 异常
	public static final int WX_CHECKCODE_GETNEW = 22227;

	public static final int WX_ACCOUNT_INVALIDPWD_NEEDAUTHCHECK = 22226;
	public static final int WX_ACCOUNT_NEEDAUTHCHECK = 22225;
	public static final int WX_ACCOUNT_BE_KICKOFF = 22224;
	public static final int USERNAME_NOT_EXIST_STATUS = 22222;

	/*
	 * 账号和密码不存在
	 */
	public static final int USERNAME_OR_PASSWORD_NOT_EXIST_STATUS = 22228;

	public static final int USERNAME_PASSWORD_NOT_MATCH_STATUS = 22223;

	/**
	 * ET 分销商账户标签的url
	 */
	public final static String O2O_URL = "o2oUrl";
	/**
	 * ET 分销商账户标签的title
	 */
	public final static String O2O_TITLE = "title";

	public static final int GO_TO_FRAGMENT = 4;
	public static final int SHOW_DIALOG_MAIN = 5;

	public static final int NETWORK_UNAVAILABLE = 1;

	/**
	 * These key values are spelled the same as their constant names, so sender and reader must
	 * both use the constant for the strings to match.
	 */
	public static final String KEY_GO_TO_FRAGMENT = "GO_TO_FRAGMENT";
	public static final String KEY_GO_TO_CART_OK = "GO_TO_CART_OK";
	public static final String KEY_GO_TO_CART_OK_ITEM = "GO_TO_CART_OK_ITEM";

	public static final String KEY_QRCODE = "qrcode";
	public static final String O2O_ITEM = "o2oItem";

	public static final int GET_TITLE_TEXT_CHANGE = 11205;
	public static final int SET_ICON_STATE = 11206;
	public static final int SET_UPDATE_ICON_STATE = 11207;
	public static final String FAIL = "FAIL";
	// 文件上传需要的bizcode值
	public static final String FILE_UPLOAD_BIZCODE = "verify";

	/**
	 * The value ends in a space, which is part of the key. Any code that reads or writes with it
	 * must use this constant rather than retyping the text.
	 */
	public static final String FILE_UPLOAD_NETWORK_PATH = "network_path_list ";

	/**
	 * Eight private values in four pairs, each ET_ field with an ET_..._TEST twin. They are
	 * reachable only through the getters below, which pick one side of each pair.
	 */
	private static final long ET_USER_ID = 854379759l;
	private static final long ET_USER_ID_TEST = 111111l;
	private static final String ET_BIZ_CODE = "daogoubao630";
	private static final String ET_BIZ_CODE_TEST = "dailytest";
	private static final String ET_DES_SECRET = "YOUR_ET_DES_SECRET";
	private static final String ET_DES_SECRET_TEST = "YOUR_ET_DES_SECRET_TEST";
	/**
	 * Both consume-type values are "2", so getEtConsumeType returns "2" in every mode.
	 */
	private static final String ET_CONSUME_TYPE = "2";
	private static final String ET_CONSUME_TYPE_TEST = "2";

	/**
	 * Uses equals, so the match is exact and case-sensitive: mode "test" gives true, while "Test",
	 * "dev", "prod" or the initial empty string give false. NetConstant compares against prod with
	 * equalsIgnoreCase instead, so the two checks treat letter case differently.
	 */
	public static boolean isTest() {
		return V_TEST.equals(GlobalVar.mode);
	}

	/**
	 * Example: with GlobalVar.mode still at its initial empty string, isTest is false and this
	 * returns ET_USER_ID. After mode becomes "test" it returns ET_USER_ID_TEST. Dev mode also gets
	 * ET_USER_ID, since only test is singled out.
	 */
	public static long getEtUserId() {
		return isTest() ? ET_USER_ID_TEST : ET_USER_ID;
	}

	/**
	 * Same choice as getEtUserId: test mode gives ET_BIZ_CODE_TEST, and every other mode gives
	 * ET_BIZ_CODE.
	 */
	public static String getEtBizCode() {
		return isTest() ? ET_BIZ_CODE_TEST : ET_BIZ_CODE;
	}

	/**
	 * Same choice as getEtUserId: only mode "test" selects the test secret, and dev, prod or empty
	 * all get ET_DES_SECRET.
	 */
	public static String getEtDesSecret() {
		return isTest() ? ET_DES_SECRET_TEST : ET_DES_SECRET;
	}

	public static String getEtConsumeType() {
		return isTest() ? ET_CONSUME_TYPE_TEST : ET_CONSUME_TYPE;
	}

	/**
	 * 传给服务端的标识id
	 */
	public static final String TTID = "700342@daogoubao_android4.2_1.0.0";

	/**
	 * Relative resource path held as a string only; nothing in this class opens or loads it.
	 */
	public static final String F_CONFIG_PROPERTIES = "properties/config.properties";

	/**
	 * From 10201 through 11203 the hundreds part groups one feature and the last two digits give
	 * the outcome: 01 success, 02 failed, 03 no more. For example, 10301, 10302 and 10303 belong
	 * to the cart list.
	 */
	public static final int LOGIN_SUCCESS = 10201;
	public static final int LOGIN_FAIL = 10202;

	public static final int WELCOME_TO_LOGIN = 10101;
	public static final int WELCOME_TO_MAIN = 10102;

	public static final int GET_CART_LIST_SUCCESS = 10301;
	public static final int GET_CART_LIST_FAILED = 10302;
	public static final int GET_CART_LIST_NO_MORE = 10303;

	public static final int DELETE_CART_ITEM_SUCCESS = 10501;
	public static final int DELETE_CART_ITEM_FAILED = 10502;

	public static final int DELETE_CART_ITEM_ALL_SUCCESS = 10601;
	public static final int DELETE_CART_ITEM_ALL_FAILED = 10602;
	public static final int GET_ORDER_LIST_SUCCESS = 10401;
	public static final int GET_ORDER_LIST_FAILED = 10402;
	public static final int GET_ORDER_LIST_NO_MORE = 10403;

	public static final int GET_MY_INFO_SUCCESS = 10901;
	public static final int GET_MY_INFO_FAILED = 10902;

	public static final int GET_PERFORMANCE_SUCCESS = 10801;
	public static final int GET_PERFORMANCE_FAILED = 10802;

	public static final int CREATE_ORDER_SUCCESS = 10701;
	public static final int CREATE_ORDER_FAILED = 10702;

	public static final int GET_CATALOG_LIST_SUCCESS = 11101;
	public static final int GET_CATALOG_LIST_FAILED = 11102;

	public static final int GET_ITEM_LIST_SUCCESS = 11201;
	public static final int GET_ITEM_LIST_FAILED = 11202;
	public static final int GET_ITEM_LIST_NO_MORE = 11203;

	public static final int GET_ITEM_LIST_DB_SUCCESS = 11204;
	/**
	 * Codes 11204 to 11230 do not follow the hundreds grouping above, and 11205 to 11207 are used
	 * by the title and icon codes. Scan this whole block before taking a new value from it.
	 */
	public static final int CONSUME_VERIFY_SUCCESS = 11223;
	public static final int CONSUME_VERIFY_FAILED = 11224;
	public static final int CONSUME_EXECUTE_SUCCESS = 11212;
	public static final int CONSUME_EXECUTE_FAIL = 11213;
	public static final int REFUND_SUCCESS = 11226;
	public static final int REFUND_FAILED = 11227;
	public static final int GET_CONSUME_HISTORY_SUCCESS = 11228;
	public static final int GET_CONSUME_HISTORY_FAILED = 11229;
	public static final int GET_CONSUME_HISTORY_NO_MORE = 11230;
	public static final int GET_CONSUME_ID_SUCCESS = 11217;
	public static final int GET_CONSUME_ID_FAILED = 11218;

	public static final int CONSUME_QUERY_SUCCESS = 11211;
	public static final int CONSUME_QUERY_FAIL = 11210;

	public static final int GET_CONSUME_ORDER_LIST_SUCCESS = 11214;
	public static final int GET_CONSUME_ORDER_LIST_FAILED = 11215;
	public static final int GET_CONSUME_ORDER_LIST_NO_MORE = 11216;
	/**
	 * 微信接口错误码:服务绑定成功
	 */
	public static final int WX_SERVICE_BOUND_SUCCESS = 11225;
	/**
	 * ET网络接口返回的错误码
	 */
	public static final String BEFORE_CONSUME_ERROR_CODE_INVALID_ORDER_STATUS = "isv.eticket-order-status-error:invalid-order-status";

	/**
	 * These error strings are kept as full literal texts and only match when compared whole and
	 * exactly, including every space and colon. Change one only to mirror the exact text being
	 * matched.
	 */
	public static final String BEFORE_CONSUME_ERROR_CODE_CODE_NOT_AVAILABLE = "isv.eticket-consume-error:code-not-available";

	public static final String BEFORE_CONSUME_ERROR_CODE_ORDER_NOT_BELONGTO_SELLER = "isv.eticket-privilege-error:order-not-belongto-seller";

	public static final String GET_CONSUME_ID_ERROR_ORDER_EXPIRED = "isv.eticket-wireless-order-expired: order expired";
	public static final String GET_CONSUME_ID_ERROR_HAS_BEEN_CONSUMED = "isv.eticket-wireless-order-userd:code has been consumed";

	public static final String GET_CONSUME_ID_FLAG_INVALID = "isv.eticket-wireless-order-error:invalid  orderid";
	public static final String BEFORE_CONSUME_ERROR_CODE_INVALID_ORDERID = "isv.eticket-order-not-found:invalid-orderid";
	public static final String BEFORE_CONSUME_ERROR_CODE_INVALID_OPERATORID = "isv.eticket-operatorid-error:invalid-operatorid";
	public static final String BEFORE_CONSUME_ERROR_CODE_INVALID_USERID = "isv.eticket-userid-error:invalid-userid";
	public static final String BEFORE_CONSUME_ERROR_CODE_UNAVAILABLE = "isv.eticket-service-unavailable:op-failed";
	public static final String BEFORE_CONSUME_ERROR_CODE_NOT_FOUND = "isv.eticket-code-not-found:not-eticket-code";

	/**
	 * ET消费记录输入关键字查询条件值
	 */
	public static final String ORDER_STATUS_CODE_WAIT = "WAIT_BUYER_CONFIRM_GOODS";
	/**
	 * Order status values are upper-case words joined by underscores, so a case-sensitive equals
	 * needs exactly this spelling.
	 */
	public static final String ORDER_STATUS_CODE_FINISH = "TRADE_FINISHED";
	public static final int GET_ORDER_SEARCH_LIST_SUCCESS = 11219;
	public static final int GET_ORDER_SEARCH_LIST_FAILED = 11220;
	public static final int GET_ORDER_SEARCH_LIST_NO_MORE = 11221;

	/**
	 * Each of these values equals its own constant name, so a comparison succeeds only on that
	 * exact upper-case text.
	 */
	public static final String ERROR_PASSWORD_NOT_MATCH = "ERROR_PASSWORD_NOT_MATCH";
	public static final String ERROR_NEED_CHECK_CODE = "ERROR_NEED_CHECK_CODE";
	public static final String USER_NOT_FOUND = "USER_NOT_FOUND";
	public static final String USERNAME_OR_PASSWORD_NOT_EXIST = "USERNAME_OR_PASSWORD_NOT_EXIST";
	public final static String ERRCODE_QUERY_DETAIL_FAIL = "ERRCODE_QUERY_DETAIL_FAIL";

	/**
	 * The value is the bare word SUCCESS, unlike the longer upper-case error code that follows.
	 */
	public final static String DETAIL_ADD_SHOP_SUCCESS = "SUCCESS";
	// 分店不能操作
	public final static String ERRCODE_DETAIL_ADD_SHOP_EXISTS = "CART_ADD_FORBID_FOR_DIFF_O2O_DELIVERY_TYPE";

	// 异常
	public static final int EXCEPTION = 0;
	// 友盟统计
	public static final String UMENG_MY_ORDER = "myOrder";
	/**
	 * These strings are event names for Umeng statistics, so the value text, not the constant
	 * name, is what gets recorded.
	 */
	public static final String UMENG_MY_PERFORMANCE = "myPerformance";
	public static final String UMENG_MY_INFO = "myInfo";
	public static final String UMENG_QRCODE_SCAN = "qrcodeScan";
	public static final String UMENG_QRCODE_ENTER_FROM_CART_LIST = "qrcodeScanFromCartList";
	public static final String UMENG_QRCODE_ENTER_FROM_ORDER_LIST = "qrcodeScanFromOrderList";
	public static final String UMENG_QRCODE_ENTER_FROM_ITEM_LIST = "qrcodeScanFromItemList";

	public static final String UMENG_QRCODE_ENTER_FROM_QRCODE = "qrcodeScanFromQrcode";
	public static final String UMENG_QRCODE_ENTER_FROM_GUIDE = "qrcodeScanFromGuide";

	public static final String UMENG_CLEAR_CART = "clearCartList";
	public static final String UMENG_CREATE_ORDER_SUCCESS = "createOrderSuccess";
	public static final String UMENG_DELETE_CART_ITEM = "deteleCartItem";
	public static final String UMENG_CONSUME_EXECUTE_SUCCESS = "consumeExecuteSuccess";

	// 门店代购环境：环境选择 dev/prod/test
	public final static String V_DEV = "dev";
	/**
	 * The environment values are compared against GlobalVar.mode: isTest checks V_TEST and
	 * NetConstant.getErrorToast checks V_PROD. V_DEV is not read in this class.
	 */
	public final static String V_PROD = "prod";
	public final static String V_TEST = "test";

	// 门店代购环境： 选择下载 enable/disable
	public final static String V_ENABLE = "enable";
	/**
	 * Two lower-case switch values. Like the environment values, they only match text spelled
	 * exactly this way.
	 */
	public final static String V_DISABLE = "disable";

	// 店长更换功能，自己存起来
	public final static String K_COOKIES = "login_cookies";
	public final static String K_USERNAMES = "login_usernames";

	/**
	 * Short key names for stored settings, kept distinct from the K_COOKIES and K_USERNAMES login
	 * keys above.
	 */
	public final static String K_MODE = "mode";
	public final static String K_LOG = "log";
	public final static String K_LOGIN = "login";

	// 我的信息和绩效
	public final static String K_MY_INFO = "my_info";
	public final static String K_MY_PERFORMANCE = "my_performance";
	public final static String K_ITEM_CATALOG = "item_catalog";
	// 购物车或者订单 fragment关键字
	public final static String CART_LIST = "cart_list";
	public final static String ORDER_LIST = "order_list";
	public final static String ITEM_LIST = "item_list";
	// 查询全部的类型
	public final static String CATALOG_ALL = "0";
	public final static String CATALOG_MY_COLLECT = "my_collect";
	// 离线的消费记录
	public final static String CONSUME_ORDER_LIST = "consume_order_list";
	/**
	 * Value 1 shares its number with NETWORK_UNAVAILABLE, so the two should not be mixed in one
	 * comparison.
	 */
	public final static int SELECT_TYPE_FOR_PHOTO = 1;

	/**
	 * Not final, so it can be reassigned at run time. The picture message below reads it only
	 * once.
	 */
	public static int MAX_UPLOAD_NUMBER = 100;
	/**
	 * Templates for String.format in which each %s takes one argument in order. For example,
	 * showTextStr with 3 and "59.00" yields 共计3件，订单合计: ￥59.00. These are mutable static fields, so
	 * any assignment changes every later use.
	 */
	public static String showTextStr = "共计%s件，订单合计: ￥%s";
	public static String totalStr = "共%s件商品 , 合同金额￥%s";
	public static String showPriceStr = "实付￥%s 抵￥%s";
	/**
	 * %d needs an integer argument, and passing a String makes String.format throw
	 * IllegalFormatConversionException. With 5 it gives 还可上传5张.
	 */
	public static String uploadNumber = "还可上传%d张";
	public static String showIputContractNum = "合同编号：%s";
	public static String showIputContractPrice = "合同总额：￥%s";
	/**
	 * Built once when the class initialises, so with the default MAX_UPLOAD_NUMBER of 100 it reads
	 * 最多选择100张图片. Assigning MAX_UPLOAD_NUMBER later leaves this text unchanged.
	 */
	public static String showSelectPictureMessage = "最多选择" + MAX_UPLOAD_NUMBER
			+ "张图片";
	public static String electronicNumberStr = "已核销%s份";
	public static String electronicReverseStr = "已撤销核销%s份";
	public static String electronicRedoStr = "已过期%s份";
	public static String showOrderTotalPriceStr = "共计%s件，订单总额: ￥%s";
	// 不同的标志传递ship
	public static final String CONTRACT_MSG_BEAN_KEY = "msg_key ";
	public static final String GO_CONTRACT_KEY = "photo_type_key"; // 合同类型 有订单图和分期图区别
	public static final String GO_CONTRACT_MESSAGE = "contract_obj"; // 合同头部信息
	public static final int CONTRACT_PIC_SMALL_TYPE = 0; // 订单图
	public static final int CONTRACT_PIC_BIG_TYPE = 1; // 分期图
	/**
	 * Spelled as the standard HTTP request header name, so it can be used directly as a header
	 * key.
	 */
	public static final String COOKIE_NAME = "Cookie"; //cookie名称
	/**
	 * Two delay values, 100 and 150. This class gives no unit for either, so check each caller
	 * before changing them.
	 */
	public static final long DELAYED = 100;
	public static final long DELAYED_TIME = 150;
	public static final String LOGIN_SHOW_STEP_PAY_KEY = "showSteppay_key";

	/* 订单详情二维码扫码汇报 */
	public static final String SETTING = "setting";
	/**
	 * Keys for passing values between screens; the reader must use the same constant as the
	 * writer.
	 */
	public static final String SCAN_ITEM_ID = "scanItemId";

}
