/*
 * Carries the token and track string for mtop.eticket.wirelessbeforeconsume.step, with the
 * endpoint name, version and two flags that default to true. It mirrors the plain beforeconsume
 * request field for field and differs only in API_NAME, so code that fills one can fill the other
 * the same way.
 */
package com.taobao.daogoubao.net.mtop.pojo.consume;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopEticketWirelessbeforeconsumeStepRequest implements
		IMTOPDataObject {

	private String API_NAME = "mtop.eticket.wirelessbeforeconsume.step";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	private String track = null;
	private String eticketToken = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_name) {
		this.API_NAME = API_name;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public String getTrack() {
		return track;
	}

	public void setTrack(String track) {
		this.track = track;
	}

	public String getEticketToken() {
		return eticketToken;
	}

	public void setEticketToken(String eticketToken) {
		this.eticketToken = eticketToken;
	}

}
