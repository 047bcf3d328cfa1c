/*
 * Payload type for the addBag response. It declares no fields, so it carries no values of its own.
 */
package com.taobao.daogoubao.net.mtop.pojo.detail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeAddBagResponseData implements IMTOPDataObject {
}
