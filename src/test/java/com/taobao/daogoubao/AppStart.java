package com.taobao.daogoubao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The README's start command: starts the server stand-in, then the app from its launcher, and
 * prints the screen it comes to. Surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.ensureStarted();
		System.out.println(AppDriver.describe(AppDriver.start()));
	}
}
