/*
 * Runs real shell commands through the executors and checks their results.
 */
package com.alibaba.mobileim.channel.flow.cmd;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CmdExecutorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pingsLoopbackAndReadsItsOutput() {
		String out = new PingCmdExecutor("127.0.0.1").executeCmd();
		// The output doubles as the failure message; the expected text implies that the executor
		// sends two pings.
		assertTrue(out, out.contains("2 packets transmitted, 2 received"));
	}

	@Test
	public void simpleCommandRunsToItsEnd() throws Exception {
		final File done = new File(tmp.getRoot(), "done");
		new AbstractSimpleCmdExecutor() {
			@Override
			protected List<String> getCommands() {
				return Arrays.asList("sh", "-c", "sleep 0.3; touch '" + done.getPath() + "'");
			}
		}.executeCmd();
		// The file exists right after the call, so executeCmd waits for the 0.3 s sleep to end.
		assertTrue(done.exists());
	}
}
