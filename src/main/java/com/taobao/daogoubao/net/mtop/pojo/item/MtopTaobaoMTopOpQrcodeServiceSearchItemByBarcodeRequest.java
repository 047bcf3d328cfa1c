/*
 * Request for mtop.taobao.mTopOpQrcodeService.searchItemByBarcode at version 1.0, needing a
 * session but no ecode, and carrying a single barcode string. The mixed-case API name is stored
 * exactly as written, so any edit to that string changes which API the object names.
 */
package com.taobao.daogoubao.net.mtop.pojo.item;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoMTopOpQrcodeServiceSearchItemByBarcodeRequest implements IMTOPDataObject {

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String aPI_NAME) {
        API_NAME = aPI_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String vERSION) {
        VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        NEED_SESSION = nEED_SESSION;
    }

    private String API_NAME = "mtop.taobao.mTopOpQrcodeService.searchItemByBarcode";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    /**
     * Stays null until setBarcode runs. The value is kept as given, with no trimming or format
     * check.
     */
    private String barcode = null;

    public String getBarcode() {
        return this.barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
