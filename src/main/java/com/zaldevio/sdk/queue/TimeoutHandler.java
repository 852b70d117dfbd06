/*
 * Acts on the timeout messages (what 1) that CommandQueue.startTimeout arms. The head command is
 * dropped, its listener gets TimeOutCode and its buffer is logged. Then sendNext sends the next
 * command, or clears busy when none is left.
 */
package com.zaldevio.sdk.queue;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.sdk.command.BaseCommand;
import com.zaldevio.sdk.config.Config;
import com.zaldevio.sdk.utils.LogUtil;

class TimeoutHandler extends Handler {
    final CommandQueue queue;

    TimeoutHandler(CommandQueue commandQueue) {
        this.queue = commandQueue;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 超时, 丢弃当前命令后继续下一条
        if (msg.what == 1) {
            BaseCommand poll = CommandQueue.commands.poll();
            if (poll != null) {
                // 超时错误码
                if (poll.getBaseCommandListener() != null) {
                    poll.getBaseCommandListener().onError(Config.TimeOutCode);
                }
                LogUtil.timeout(poll.getBuffer());
            }
            queue.sendNext();
        }
    }


}
