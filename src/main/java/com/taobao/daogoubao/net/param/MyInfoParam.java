/*
 * Parameter type that adds nothing to BaseParam.
 */
package com.taobao.daogoubao.net.param;

public class MyInfoParam extends BaseParam{
	
}
