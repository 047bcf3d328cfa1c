/*
 * Checks the JSON that the tribe packers write and how they read replies.
 */
package com.alibaba.mobileim.channel.itf.tribe;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class TribePackersTest {

	@Test
	public void packsRequestsAndReadsReplies() throws Exception {
		TribeQuitPacker quit = new TribeQuitPacker();
		quit.setTid(5);
		assertEquals("{\"tid\":5}", quit.packData());

		TribeBulletinPacker bulletin = new TribeBulletinPacker();
		// unpackData returns 0 on success and stores the bulletin and lastModified in the packer's
		// Tribe.
		assertEquals(0, bulletin.unpackData("{\"bulletin\":\"新品到店\",\"lastModified\":1700}"));
		assertEquals("新品到店", bulletin.getTribe().getBulletin());
		JSONObject request = new JSONObject(bulletin.packData());
		// Without setTid the packed tid is 0, while lastModified comes from the unpacked reply.
		assertEquals(0, request.getLong("tid"));
		assertEquals(1700, request.getInt("lastModified"));
		Tribe tribe = new Tribe();
		tribe.setTid(4711);
		tribe.setBulletinLastModified(3);
		bulletin.setTribe(tribe);
		assertEquals("{\"tid\":4711,\"lastModified\":3}", bulletin.packData());

		PushTribeKillPacker kill = new PushTribeKillPacker();
		assertEquals(0, kill.unpackData("{\"tid\":9,\"reason\":\"dismissed\"}"));
		assertEquals(9, kill.getTid());
		assertEquals("dismissed", kill.getReason());
		// A push without a reason is rejected with -1.
		assertEquals(-1, new PushTribeKillPacker().unpackData("{\"tid\":9}"));
	}
}
