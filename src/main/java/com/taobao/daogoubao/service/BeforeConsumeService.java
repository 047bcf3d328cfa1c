/*
 * Builds the pre-consume lookups for an electronic-ticket code. Both public methods fill a
 * BeforeConsumeParam with the session id from GlobalVar and a DESede-encrypted token, then send it
 * through BeforeConsumeRequest: one does the ticket lookup, the other fetches a verification code.
 * The token text mixes Constant values with the operator, the store and the scanned code, so
 * GlobalVar must be filled before either call.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.param.BeforeConsumeParam;
import com.taobao.daogoubao.net.request.BeforeConsumeRequest;
import com.taobao.daogoubao.net.result.BeforeConsumeResult;
import com.taobao.daogoubao.thirdparty.DESede;
import com.taobao.daogoubao.thirdparty.LogUtil;

public class BeforeConsumeService {
	/**
	 * 消费或验证前操作
	 */
	public static BeforeConsumeResult getBeforeConsume(String verifyId) {
		BeforeConsumeParam param = new BeforeConsumeParam();
		param.setSid(GlobalVar.sid);
		param.setEticketToken(getQueryETicketToken(verifyId));
		return BeforeConsumeRequest.request(param);
	}
	
	/**
	 * 消费或验证前操作，获取验证码
	 */
	public static BeforeConsumeResult getVerificationCode(String codeString) {
		BeforeConsumeParam param = new BeforeConsumeParam();
		param.setSid(GlobalVar.sid);
		param.setEticketToken(getQueryETicketToken(codeString));
		return BeforeConsumeRequest.getVerificationCode(param);
	}
	
	/**
	 * Unlike the consume tokens, this one has no consumeNum or seed field, and it takes
	 * consumeType from Constant rather than the literal "2".
	 */
	public static String getQueryETicketToken(String code) {
		String strTmp = String.format("userId:%s,operatorId:%s,code:%s,bizCode:%s,storeId:%s,consumeType:%s",
				Constant.getEtUserId(), GlobalVar.userId, code,
				Constant.getEtBizCode(), GlobalVar.storeId,
				Constant.getEtConsumeType());
		String token = new String(DESede.encrypt(strTmp,
				Constant.getEtDesSecret()));
		LogUtil.logV("token:" + token);
		return token;
	}
	
}
