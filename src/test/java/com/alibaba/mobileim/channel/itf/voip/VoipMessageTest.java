/*
 * Checks that a JSON precall string parses into a VoipMessage with matching fields, that text
 * which is not JSON parses to null, and that a VoipMessageBody keeps the raw SIP text it unpacks.
 */
package com.alibaba.mobileim.channel.itf.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VoipMessageTest {

	@Test
	public void readsPrecallMessageAndBody() {
		VoipMessage msg = VoipMessage.parserVoipMessae("{\"msgType\":\"precall\",\"from\":\"alice\",\"to\":\"bob\","
				+ "\"dialog_id\":42,\"time\":1000,\"expire\":30,\"tip\":\"来电\"}");
		assertEquals("precall", msg.getMsgType());
		assertEquals("alice", msg.getFrom());
		assertEquals("bob", msg.getTo());
		assertEquals(42, msg.getDialogId());
		assertEquals("来电", msg.getTip());
		assertNull(msg.getContent());
		// These two asserts put the boundary at 1030, which is time 1000 plus expire 30 from the
		// JSON: 1029 still counts as calling and 1030 does not.
		assertTrue(msg.isCalling(1029));
		assertFalse(msg.isCalling(1030));
		assertNull(VoipMessage.parserVoipMessae("not json"));

		VoipMessageBody body = new VoipMessageBody();
		// unpackData is expected to return 0 for plain SIP text, and the expire time is expected
		// to read 100 although none was set.
		assertEquals(0, body.unpackData("INVITE sip:bob"));
		assertEquals("INVITE sip:bob", body.getSipMsg());
		assertEquals(100, body.getExpireTime());
	}
}
