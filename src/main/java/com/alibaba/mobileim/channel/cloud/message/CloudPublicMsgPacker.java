/*
 * Parses a JSON reply listing public-platform messages into PublicPlatMsg objects and keeps the
 * paging key for the next request. unpackData checks that code is 0, then reads data.nextEnd and
 * data.msgs. For each message it fills id, sender and time where present, then lets
 * PubMessagePacker read the rest of the message object. Callers read the results afterwards
 * through getCloudPublicMsgs and getNextKey. packData returns null, so packing is not done here.
 */
package com.alibaba.mobileim.channel.cloud.message;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.message.pub.IPublicPlatMsg;
import com.alibaba.mobileim.channel.message.pub.PubMessagePacker;
import com.alibaba.mobileim.channel.message.pub.PublicPlatMsg;
import com.alibaba.mobileim.channel.util.WxLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudPublicMsgPacker  implements JsonPacker{
	private static final String TAG = CloudPublicMsgPacker.class.getSimpleName();
    /**
     * Each successful unpackData appends to this list, so reusing one packer accumulates messages
     * across replies.
     */
    private List<IPublicPlatMsg> publicMsg;
    /**
     * Paging key from data.nextEnd; it stays 0 until a reply with code 0 is parsed.
     */
    private long mNextKey;
    public CloudPublicMsgPacker(){
        publicMsg = new ArrayList<IPublicPlatMsg>();
    }
    
    public List<IPublicPlatMsg> getCloudPublicMsgs(){
        return publicMsg;
    }
    
    @Override
    public String packData() {
        return null;
    }

    @Override
    public int unpackData(String reqData) {
        try {
            if(reqData!=null){
                JSONObject json = new JSONObject(reqData);
                if(json!=null){
                    int code = json.getInt("code");
                    if(code==0){
                        JSONObject data = json.getJSONObject("data");
                        long newKey = data.getLong("nextEnd");
                        mNextKey = newKey;
                        JSONArray msgs = data.getJSONArray("msgs");
                        int nummsg = msgs.length();
                        for(int i = 0; i<nummsg; i++){
                            JSONObject msg = msgs.getJSONObject(i);
                            PublicPlatMsg message = new PublicPlatMsg();
                            if(msg.has("id")){
                                message.setMsgId(msg.getLong("id"));
                            }
                            if(msg.has("fromId")){
                                message.setAuthorId(msg.getString("fromId"));
                            }
                            if(msg.has("fromNick")){
                                message.setAuthorName(msg.getString("fromNick"));
                            }
                            if(msg.has("createTime")){
                                long time = msg.getLong("createTime");
                                // Integer division by 1000, so a createTime of 1234567 is stored
                                // as 1234.
                                message.setTime(time/1000);
                            }
                            message.setSubType(13);
                            PubMessagePacker packer = new PubMessagePacker(message);
                            // The return value is ignored; the message is added whatever it
                            // reports.
                            packer.unpackData(msg.toString());

                            publicMsg.add(message);
                        }

                        return 0;
                    }
                }
            }
        } catch (JSONException e) {
        	WxLog.w(TAG, e);
            e.printStackTrace();
        }
        
        return -1;
    }
    
    public long getNextKey(){
    	return mNextKey;
    }

}
