// Stand-in for the IM SDK's tribe (group) bean (only the members the in-tree packers use).
package com.alibaba.mobileim.channel.itf.tribe;

public class Tribe {
	private long tid;
	private String bulletin;
	private int bulletinLastModified;

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public int getBulletinLastModified() {
		return bulletinLastModified;
	}

	public void setBulletinLastModified(int bulletinLastModified) {
		this.bulletinLastModified = bulletinLastModified;
	}

	public String getBulletin() {
		return bulletin;
	}

	public void setBulletin(String bulletin) {
		this.bulletin = bulletin;
	}
}
