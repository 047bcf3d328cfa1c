/*
 * Exception type for network-related errors, offering the message and no-argument constructors of
 * WXException.
 */
package com.alibaba.mobileim.channel.exception;

/**
 * 与网络有关的错误
 */
public class WXInetException extends WXException {
	private static final long serialVersionUID = -5785471908188233682L;

	public WXInetException(String detailMessage) {
		super(detailMessage);
	}

	public WXInetException() {
		super();
	}
}
