// Stand-in for the IM SDK's public-account message bean.
package com.alibaba.mobileim.channel.message.pub;

public class PublicPlatMsg implements IPublicPlatMsg {
	private long msgId;
	private String authorId;
	private String authorName;
	private long time;
	private int subType;
	private String content;

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	/**
	 * Seconds.
	 */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public String getContent() {
		return content;
	}

	void setContent(String content) {
		this.content = content;
	}
}
