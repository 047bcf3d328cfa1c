/*
 * Performs the verify step that follows a consume. It reads the code from a ConsumeResult, plus
 * the count that ConsumeService stored on it, and builds a fresh DESede token with a new seed. It
 * sends that token with the session id through ConsumeVerifyRequest and copies the count and token
 * onto the returned ConsumeVerifyResult. The token and seed building repeat ConsumeService's, so
 * the two formats must be changed together.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.param.ConsumeVerifyParam;
import com.taobao.daogoubao.net.request.ConsumeVerifyRequest;
import com.taobao.daogoubao.net.result.ConsumeResult;
import com.taobao.daogoubao.net.result.ConsumeVerifyResult;
import com.taobao.daogoubao.thirdparty.DESede;

/**
 * 消费接口
 */
public class ConsumeVerifyService {

	/**
	 * 消费数量
	 */
	public static final String CONSUME_NUM = "1";
	

	/**
	 * 消费或验证
	 * 
	 * @param consumeResult
	 *            消费接口返回的结果
	 * @return 验证结果，失败时为null
	 */
	public static ConsumeVerifyResult consumeVerify(ConsumeResult consumeResult) {
		// Null on null input or on any exception, since the exception is only printed.
		ConsumeVerifyResult result=null;
		try{
			if(consumeResult!=null){
				String code = consumeResult.getCode();
				consumeResult.getMobile();
				// This is the value ConsumeService.consume set on the result after its request.
				String consumeNum = consumeResult.getConsumeNum();
				
				// A new token is built instead of reusing the one on consumeResult, so its seed
				// carries the current time.
				String token=getConsumeETicketToken(code, consumeNum);
				
				ConsumeVerifyParam param=new ConsumeVerifyParam();
				param.setEticketToken(token);
				param.setSid(GlobalVar.sid);
				result=ConsumeVerifyRequest.request(param);
				result.setConsumeNum(consumeNum);
				result.setEticketToken(token);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static String getConsumeETicketToken(String code, String consumeNum){
        // consumeType is the literal "2" here, while the lookup token in BeforeConsumeService
        // takes it from Constant.
        String strTmp = String.format("userId:%s,operatorId:%s,code:%s,bizCode:%s,consumeNum:%s,seed:%s,storeId:%s,consumeType:%s",
        		Constant.getEtUserId(), GlobalVar.userId,  code, Constant.getEtBizCode(), consumeNum, getSeed(),
        		GlobalVar.storeId, "2");
        String token = new String(DESede.encrypt(strTmp, Constant.getEtDesSecret()));
        return token;
	}


	public static String getSeed(){
		StringBuffer buffer=new StringBuffer();
		// Same seed rule as ConsumeService: imei, imsi and current milliseconds joined with no
		// separator.
		buffer.append(GlobalVar.imei).append(GlobalVar.imsi).append(System.currentTimeMillis());
		return buffer.toString();
	}
	
}
