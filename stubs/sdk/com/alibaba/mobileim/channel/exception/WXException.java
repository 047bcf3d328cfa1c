// Stand-in for the IM SDK's base exception.
package com.alibaba.mobileim.channel.exception;

public class WXException extends Exception {
	private static final long serialVersionUID = 1L;

	public WXException() {
		super();
	}

	public WXException(String detailMessage) {
		super(detailMessage);
	}
}
