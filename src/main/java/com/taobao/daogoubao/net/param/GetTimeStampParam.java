/*
 * Serializable parameter type with no fields beyond BaseParam's, carrying a fixed
 * serialVersionUID.
 */
package com.taobao.daogoubao.net.param;

import java.io.Serializable;

public class GetTimeStampParam  extends BaseParam implements Serializable{

	private static final long serialVersionUID = 4316113825206598326L;
}
