/*
 * Parameter type for the code-check request; it adds nothing to BaseParam and exists only as a
 * distinct type.
 */
package com.taobao.daogoubao.net.param;

public class CheckCodeParam extends BaseParam {

}
