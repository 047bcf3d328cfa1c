/*
 * Passes a buyer id and order id to ShipRequest.shipMsg and returns the ShipResult it produces.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.net.request.ShipRequest;
import com.taobao.daogoubao.net.result.ShipResult;

public class ShipService {

    public static ShipResult shipMsg(long buyerId, long bizOrderId){
        return ShipRequest.shipMsg(buyerId, bizOrderId);
    }
}
