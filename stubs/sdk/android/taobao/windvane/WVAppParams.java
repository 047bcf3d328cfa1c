// Stand-in for the WindVane web container's app parameters.
package android.taobao.windvane;

public class WVAppParams {
	public String imei;
	public String imsi;
	public String deviceId;
	public String appKey;
	public String appSecret;
	public String ttid;
}
