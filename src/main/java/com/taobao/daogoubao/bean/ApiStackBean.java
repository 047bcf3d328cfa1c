/*
 * Declares an empty class with no fields or behaviour of its own.
 */
package com.taobao.daogoubao.bean;

public class ApiStackBean {
}
