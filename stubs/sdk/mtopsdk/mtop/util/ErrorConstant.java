// Stand-in for mtopsdk's ErrorConstant: the codes the client stand-in makes itself, and their tests.
package mtopsdk.mtop.util;

public class ErrorConstant {
    public static final String ERRCODE_SUCCESS = "SUCCESS";
    public static final String ERRCODE_NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    public static final String ERRMSG_NETWORK_ERROR = "网络错误";
    public static final String ERRCODE_JSONDATA_PARSE_ERROR = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
    public static final String ERRMSG_JSONDATA_PARSE_ERROR = "解析返回数据出错";
    public static final String ERRCODE_ILLEGAL_ARGUMENT = "ANDROID_SYS_ILLEGAL_ARGUMENT";
    public static final String ERRMSG_ILLEGAL_ARGUMENT = "请求参数不合法";
    public static final String ERRCODE_SID_INVALID = "ERR_SID_INVALID";

    /** True for the codes that the client side makes without an answer of the server. */
    public static boolean isMtopSdkError(String retCode) {
        return retCode != null && retCode.startsWith("ANDROID_SYS_");
    }

    /** True for failures of the server as a whole rather than of the business call. */
    public static boolean isSystemError(String retCode) {
        return retCode != null && (retCode.startsWith("FAIL_SYS_") || "SYSTEM_ERROR".equals(retCode));
    }

    public static boolean isSessionInvalid(String retCode) {
        return ERRCODE_SID_INVALID.equals(retCode);
    }
}
