package com.alibaba.mobileim.channel.flow.cmd;

import java.util.ArrayList;
import java.util.List;

public class PingCmdExecutor extends AbstractOutCmdExecutor<String> {
	private List<String> cmds = new ArrayList<String>();
	
	public PingCmdExecutor(String domain){
		super();
		// domain is passed as a separate argument so it is never interpreted by a shell
		cmds.add("ping");
		cmds.add("-c");
		// "-c 2" sends two echo requests, so the command ends by itself.
		cmds.add("2");
		cmds.add(domain);
	}
	
	@Override
	protected List<String> getCommands() {
		return cmds;
	}

	@Override
	protected String parse(byte[] content) {
		// Decoded with the platform default charset.
		String str = new String(content);
		return str;
	}
}
