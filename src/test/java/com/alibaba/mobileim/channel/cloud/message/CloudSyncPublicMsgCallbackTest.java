/*
 * Feeds two raw JSON replies to CloudSyncPublicMsgCallback and checks what it passes to the
 * wrapped IWxCallback. A full reply yields the parsed message list with the next key; a reply
 * without nextEnd yields an error code.
 */
package com.alibaba.mobileim.channel.cloud.message;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.message.pub.PublicPlatMsg;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudSyncPublicMsgCallbackTest {
	private final List<Object> results = new ArrayList<Object>();

	@Test
	public void turnsSyncReplyIntoMessagesAndNextKey() {
		CloudSyncPublicMsgCallback callback = new CloudSyncPublicMsgCallback(new IWxCallback() {
			@Override
			public void onSuccess(Object... result) {
				// The varargs array is stored whole, so results.get(0) is cast back to Object[].
				results.add(result);
			}

			@Override
			public void onError(int code, String info) {
				results.add(code);
			}

			@Override
			public void onProgress(int progress) {
			}
		});
		callback.onSuccess("{\"code\":0,\"data\":{\"nextEnd\":77,\"msgs\":[{\"id\":1,\"fromId\":\"shop1\","
				+ "\"fromNick\":\"小店\",\"createTime\":1700999,\"content\":\"上新了\"}]}}");
		callback.onSuccess("{\"code\":0,\"data\":{\"msgs\":[]}}");

		Object[] success = (Object[]) results.get(0);
		PublicPlatMsg msg = (PublicPlatMsg) ((List<?>) success[0]).get(0);
		assertEquals(1, msg.getMsgId());
		assertEquals("shop1", msg.getAuthorId());
		assertEquals("小店", msg.getAuthorName());
		// 1700999 becomes 1700: the time is the creation value divided by 1000, with the remainder
		// dropped.
		assertEquals(1700, msg.getTime());
		assertEquals(13, msg.getSubType());
		assertEquals("上新了", msg.getContent());
		// nextEnd arrives as a Long in the second slot.
		assertEquals(77L, success[1]);
		assertEquals(11, results.get(1));
	}
}
