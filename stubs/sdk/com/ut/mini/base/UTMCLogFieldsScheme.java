// Stand-in for the UT SDK's names of the device fields of a log.
package com.ut.mini.base;

public enum UTMCLogFieldsScheme {
	APPVERSION, OS, UTDID
}
