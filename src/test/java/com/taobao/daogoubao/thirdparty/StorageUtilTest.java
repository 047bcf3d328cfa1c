/*
 * Loads the bundled settings file from assets and checks its mode and its local server address. It
 * also checks that the app start put equal settings into GlobalVar.config, and that a missing
 * asset gives empty properties rather than an error.
 */
package com.taobao.daogoubao.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.daogoubao.etc.GlobalVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

/** The settings the app's start reads (CommonApplication.initGlobalVar). */
@RunWith(RobolectricTestRunner.class)
public class StorageUtilTest {

	@Test
	public void startReadsTheSettingsFileAndAMissingOneGivesNoSettings() {
		Properties config = StorageUtil.loadAssetsProperties("properties/config.properties");
		assertEquals("prod", config.getProperty("mode"));
		assertTrue(config.getProperty("server").startsWith("http://localhost:"));
		assertEquals(config, GlobalVar.config);
		assertTrue(StorageUtil.loadAssetsProperties("properties/missing.properties").isEmpty());
	}
}
