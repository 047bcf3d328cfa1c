// Stand-in for the UT SDK's build information.
package com.ut.mini.base;

public interface IUTMCBuildInfo {
	String getShortSDKVersion();
}
