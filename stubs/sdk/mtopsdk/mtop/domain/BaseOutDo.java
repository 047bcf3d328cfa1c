// Stand-in for mtopsdk's BaseOutDo: the typed form of a gateway reply (api, v, ret, data).
package mtopsdk.mtop.domain;

public abstract class BaseOutDo {
    private String api;
    private String v;
    private String[] ret;

    public abstract Object getData();

    public String getApi() {
        return api;
    }

    public String getV() {
        return v;
    }

    public String[] getRet() {
        return ret;
    }
}
