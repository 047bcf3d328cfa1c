/*
 * Sends an UpdatePrice bean through UpdatePricesRequest.request and returns the resulting
 * UpdatePriceResult directly, with no checks or state of its own.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.bean.UpdatePrice;
import com.taobao.daogoubao.net.request.UpdatePricesRequest;
import com.taobao.daogoubao.net.result.UpdatePriceResult;

public class UpdatePricesService {
    public static UpdatePriceResult getChangePrice(UpdatePrice mUpdatePrice) {
        return UpdatePricesRequest.request(mUpdatePrice);
    }
}
