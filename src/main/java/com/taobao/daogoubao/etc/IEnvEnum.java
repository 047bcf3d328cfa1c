package com.taobao.daogoubao.etc;

/**
 * 该接口定义了所有的环境枚举需要实现的接口
 */
public interface IEnvEnum {
	/** 开发环境用的常量 */
	public String devValue();

	/** 生产环境用的常量 */
	public String prodValue();

	/** 测试环境用的常量 */
	public String testValue();
}
