// Stand-in for the IM SDK's interface of a command run on the device.
package com.alibaba.mobileim.channel.flow.cmd;

public interface CmdExecutor<T> {
	T executeCmd();
}
