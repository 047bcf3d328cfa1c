/*
 * Wraps another callback. It turns a raw JSON string reply into a list of public messages plus the
 * next paging key, and passes errors and progress straight through. The wrapped callback may be
 * null, and then results are dropped.
 */
package com.alibaba.mobileim.channel.cloud.message;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.message.pub.IPublicPlatMsg;
import com.alibaba.mobileim.channel.util.WxLog;

import java.util.List;

public class CloudSyncPublicMsgCallback implements IWxCallback {
	private static final String TAG = CloudSyncPublicMsgCallback.class.getSimpleName();
    private IWxCallback mWxCallback;
    public CloudSyncPublicMsgCallback(IWxCallback callback){
        mWxCallback = callback;
    }

    @Override
    public void onSuccess(Object... obj) {
        // Success needs exactly one String argument that CloudPublicMsgPacker parses with code 0.
        // Null, extra arguments or a parse failure are reported as error 11 with empty info.
        if(obj!=null && obj.length==1 && obj[0] instanceof String){
            CloudPublicMsgPacker packer = new CloudPublicMsgPacker();
            if(IMChannel.DEBUG)
            	WxLog.d(TAG, "CloudPublicMsg:"+(String)obj[0]);
            if(packer.unpackData((String) obj[0]) == 0){
            	List<IPublicPlatMsg> cloudPubMsg = packer.getCloudPublicMsgs();
            	long nextKey = packer.getNextKey();
                if(mWxCallback!=null){
                    // Delivered as two arguments: first the list of IPublicPlatMsg, then the next
                    // key as a boxed long.
                    mWxCallback.onSuccess(cloudPubMsg,nextKey);
                }
                return ;
            }
        }
        onError(11, "");
    }

    @Override
    public void onError(int errorCode, String info) {
        if (mWxCallback != null) {
            mWxCallback.onError(errorCode, info);
        }
    }

    @Override
    public void onProgress(int process) {
        if (mWxCallback != null) {
            mWxCallback.onProgress(process);
        }
    }
}
