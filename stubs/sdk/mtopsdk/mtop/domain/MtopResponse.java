// Stand-in for mtopsdk's MtopResponse: one gateway reply, split into ret code, message and data.
package mtopsdk.mtop.domain;

import org.json.JSONObject;

public class MtopResponse {
    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private String[] ret;
    private String dataText;
    private byte[] bytedata;

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.ret = new String[] { retCode + "::" + retMsg };
    }

    /** Fills the response from the body: ret[0] is "CODE::message", data is an object. */
    public MtopResponse(String api, String v, byte[] body, String[] ret, String dataText) {
        this(api, v, "", "");
        this.bytedata = body;
        this.ret = ret == null ? new String[0] : ret;
        this.dataText = dataText;
        String first = this.ret.length > 0 && this.ret[0] != null ? this.ret[0] : "";
        int i = first.indexOf("::");
        retCode = i < 0 ? first : first.substring(0, i);
        retMsg = i < 0 ? "" : first.substring(i + 2);
    }

    public boolean isApiSuccess() {
        return "SUCCESS".equals(retCode);
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String[] getRet() {
        return ret;
    }

    public String getApi() {
        return api;
    }

    public String getV() {
        return v;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    /** The data object of the reply, or null when there is none. */
    public JSONObject getDataJsonObject() {
        if (dataText == null) {
            return null;
        }
        try {
            return new JSONObject(dataText);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + api + ",v=" + v + ",retCode=" + retCode + ",retMsg=" + retMsg + "]";
    }
}
