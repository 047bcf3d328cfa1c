/*
 * Models a VoIP signalling message built from a JSON string by parserVoipMessae, which reads each
 * field only when its key is present. isCalling adds the message's expiry to its send time and
 * compares the sum against a clock value the caller passes in. The type implements Parcelable, and
 * its CREATOR builds instances through a private constructor that delegates to readFromParcel.
 */
package com.alibaba.mobileim.channel.itf.voip;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VoipMessage implements Parcelable{

    private String msgType;
    private String from;
    private String to;
    private long dialogId;
    private long time;
    private long expire;
    private String content;
    private String tip;

    /**
     * JSON keys read by parserVoipMessae; DIALOG_ID maps to "dialog_id", unlike the other keys,
     * which match their field names.
     */
    public static final String MSG_TYPE = "msgType";
    public static final String FROM = "from";
    public static final String TO = "to";
    public static final String DIALOG_ID = "dialog_id";
    public static final String TIME = "time";
    public static final String EXPIRE = "expire";
    public static final String CONTENT = "content";
    public static final String TIP = "tip";
    
    public VoipMessage() {
	}
    
    /**
     * True while now is before time + expire; e.g. time 1000 and expire 60 count as calling up to
     * now 1059 and stop at 1060. All three values must share one unit.
     */
    public boolean isCalling(long now){
    	return expire + time > now;
    }

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public long getDialogId() {
		return dialogId;
	}

	public void setDialogId(long dialogId) {
		this.dialogId = dialogId;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getExpire() {
		return expire;
	}

	public void setExpire(long expire) {
		this.expire = expire;
	}

	public static VoipMessage parserVoipMessae(String msgPrecall) {
		// Stays null only when the input is not a JSON object; once the object exists it is
		// returned even if a later getLong throws, leaving the remaining fields at their defaults
		// (null or 0).
		VoipMessage voipPrecall = null;
		try {
			JSONObject jsonObj = new JSONObject(msgPrecall);
			voipPrecall = new VoipMessage();
			if(jsonObj.opt(MSG_TYPE) != null){
				voipPrecall.msgType =  jsonObj.getString(MSG_TYPE);
			}
			if(jsonObj.opt(FROM) != null){
				voipPrecall.from = jsonObj.getString(FROM);
			}
			if(jsonObj.opt(TO) != null){
				voipPrecall.to =  jsonObj.getString(TO);
			}
			if(jsonObj.opt(DIALOG_ID) != null){
				voipPrecall.dialogId = jsonObj.getLong(DIALOG_ID);
			}
			if(jsonObj.opt(TIME) != null){
				voipPrecall.time = jsonObj.getLong(TIME);
			}
			if(jsonObj.opt(EXPIRE) != null){
				voipPrecall.expire = jsonObj.getLong(EXPIRE);
			}
			if(jsonObj.opt(CONTENT) != null){
				voipPrecall.content = jsonObj.getString(CONTENT);
			}
			if(jsonObj.opt(TIP) != null){
				voipPrecall.tip = jsonObj.getString(TIP);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return voipPrecall;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	private VoipMessage(Parcel in) {
		readFromParcel(in);
	}

	public static final Parcelable.Creator<VoipMessage> CREATOR = new Parcelable.Creator<VoipMessage>() {
		public VoipMessage createFromParcel(Parcel in) {
			return new VoipMessage(in);
		}

		public VoipMessage[] newArray(int size) {
			return new VoipMessage[size];
		}
	};

	public final void readFromParcel(Parcel prev) {

	}
	
}
