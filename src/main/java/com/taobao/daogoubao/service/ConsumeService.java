/*
 * Performs the consume step for a ticket already looked up through BeforeConsumeService. It reads
 * the code and the remaining count from the BeforeConsumeResult and encrypts them into a token,
 * together with the operator, the store and a time-based seed. It sends that token with the
 * session id through ConsumeRequest, then writes the count and token onto the returned
 * ConsumeResult.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.param.ConsumeParam;
import com.taobao.daogoubao.net.request.ConsumeRequest;
import com.taobao.daogoubao.net.result.BeforeConsumeResult;
import com.taobao.daogoubao.net.result.ConsumeResult;
import com.taobao.daogoubao.thirdparty.DESede;

public class ConsumeService {
	public static ConsumeResult consume(BeforeConsumeResult beforeConsumeResult){
		// Stays null when the input is null or when any step throws, because the exception is only
		// printed; callers must check for null.
		ConsumeResult result=null;
		try{
			if(beforeConsumeResult!=null){
				String code = beforeConsumeResult.getCode();
				beforeConsumeResult.getMobile();
				// The remaining count from the lookup is sent as the number to consume, so the
				// whole remaining count goes in one call.
				String consumeNum = beforeConsumeResult.getCodeLeftNum();
				
				String token=getConsumeETicketToken(code, consumeNum);
				
				ConsumeParam param=new ConsumeParam();
				param.setEticketToken(token);
				param.setSid(GlobalVar.sid);
				result=ConsumeRequest.request(param);
				// The count and token are copied onto the result because ConsumeVerifyService
				// reads consumeNum back from it.
				result.setConsumeNum(consumeNum);
				result.setEticketToken(token);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static String getConsumeETicketToken(String code, String consumeNum){
        String strTmp = String.format("userId:%s,operatorId:%s,code:%s,bizCode:%s,consumeNum:%s,seed:%s,storeId:%s,consumeType:%s",
        		Constant.getEtUserId(), GlobalVar.userId,  code, Constant.getEtBizCode(), consumeNum, getSeed(),
        		GlobalVar.storeId, "2");
        String token = new String(DESede.encrypt(strTmp, Constant.getEtDesSecret()));
        return token;
	}
	
	/**
	 * The seed joins imei, imsi and the current milliseconds with no separator, so tokens built at
	 * different times differ.
	 */
	public static String getSeed(){
		StringBuffer buffer=new StringBuffer();
		buffer.append(GlobalVar.imei).append(GlobalVar.imsi).append(System.currentTimeMillis());
		return buffer.toString();
	}
	
}
