// Stand-in for the IM SDK's interface of a public-account (subscription) message.
package com.alibaba.mobileim.channel.message.pub;

public interface IPublicPlatMsg {
}
