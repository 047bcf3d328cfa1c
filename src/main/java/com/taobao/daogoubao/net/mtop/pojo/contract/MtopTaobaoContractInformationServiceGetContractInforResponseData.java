/*
 * Declares the getContractInfor payload type with no fields.
 */
package com.taobao.daogoubao.net.mtop.pojo.contract;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoContractInformationServiceGetContractInforResponseData implements IMTOPDataObject {
}
