/*
 * Process-wide singleton holding three strings, a contract code, a total fee and a sign date;
 * check verifies all three are filled in and clearData resets them.
 */
package com.taobao.daogoubao.bean;

import android.text.TextUtils;

public class ContractTempBean {
    private String totalFee;
    private String contractCode;
    private String signDate;

    private static ContractTempBean contractTempBean = null;

    /**
     * Created on first call under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized ContractTempBean getInstance() {
        if (contractTempBean == null) {
            contractTempBean = new ContractTempBean();
        }
        return contractTempBean;
    }

    public void clearData() {
        contractCode = "";
        totalFee = "";
        signDate = "";
    }

    public boolean check() {
        // TextUtils.isEmpty treats null and "" alike, so a fresh instance (all null) and a
        // just-cleared one (all "") both fail.
        if (!TextUtils.isEmpty(contractCode) && !TextUtils.isEmpty(totalFee) && !TextUtils.isEmpty(signDate)) {
            return true;
        }
        return false;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }
}
