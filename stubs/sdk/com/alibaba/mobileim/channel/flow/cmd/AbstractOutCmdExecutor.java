// Stand-in for the IM SDK's base of a command whose output is read: runs getCommands() and hands the output to parse.
package com.alibaba.mobileim.channel.flow.cmd;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

public abstract class AbstractOutCmdExecutor<T> implements CmdExecutor<T> {

	/**
	 * Runs the command to its end and parses its output (stdout and stderr together); null when it
	 * cannot be run.
	 */
	@Override
	public T executeCmd() {
		Process process = null;
		try {
			process = new ProcessBuilder().command(getCommands()).redirectErrorStream(true).start();
			InputStream in = process.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			process.waitFor();
			return parse(out.toByteArray());
		} catch (Exception e) {
			return null;
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}

	protected abstract List<String> getCommands();

	protected abstract T parse(byte[] content);
}
