package com.alibaba.mobileim.channel.flow.cmd;

import com.alibaba.mobileim.channel.util.WxLog;

import java.util.List;

public abstract class AbstractSimpleCmdExecutor implements CmdExecutor<Void> {
	private static final String TAG = AbstractSimpleCmdExecutor.class.getSimpleName();
	
	
	@Override
	public Void executeCmd() {
		Process process = null;
		try {
			process = new ProcessBuilder().command(getCommands())
					.redirectErrorStream(true).start();
			if (process == null) { // shell不可用
				return null;
			}
			// Runs the command to its end; its output is read and dropped so a full pipe cannot stall it.
			while (process.getInputStream().read() != -1) {
			}
			process.waitFor();
		} catch (Exception e) {
			WxLog.i(TAG, e.getMessage());
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return null;
	}
	
	protected abstract List<String> getCommands();
}
