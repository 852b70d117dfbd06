/*
 * Runs on the queue's Handler for each reply and decides whether the reply answers the command at
 * the queue head.
 */
package com.zaldevio.sdk.queue;

import com.zaldevio.sdk.command.BaseCommand;
import com.zaldevio.sdk.gaia.father.GaiaPacket;
import com.zaldevio.sdk.utils.LogUtil;

class ResponseRunnable implements Runnable {
    final CommandQueue queue;
    final GaiaPacket response;

    ResponseRunnable(CommandQueue commandQueue, GaiaPacket response) {
        this.queue = commandQueue;
        this.response = response;
    }


    @Override
    public void run() {
        // 返回的命令 是 ACK 与 当前命令集合中peek出的命令进行比对 一致则取消超时时间 ( 通过 ack比对确定命令执行状态 )
        int ackCommandId = response.getCommand();
        BaseCommand baseCommand = CommandQueue.commands.peek();
        if (baseCommand != null) {
            if (ackCommandId == baseCommand.getCommandId()) {

                for (byte aByte : baseCommand.getBuffer()) { //命令__实际发送的命令
                    LogUtil.i("command id __0__ >>>>> : " + baseCommand.getCommandId() + "_________" + aByte);
                }
                queue.handler.removeMessages(1);// 取消超时等待时间

                //处理文件命令   返回 false 时按普通命令处理
                if (!queue.handleFileCommand(baseCommand, response)) {
                    CommandQueue.commands.poll();//与正常命令比对,取出集合中的命令
                    // 处理反射回调  目前是 命令回调 ,
                    queue.handleResponse(baseCommand, response);
                    queue.sendNext();//查看有没有下一个命令可执行
                }

            } else {
                // 事件通知 和dfu请求
                if (response.getCommandId() == queue.gaiaIdOf("COMMAND_DFU_REQUEST")
                        || response.getCommandId() == queue.gaiaIdOf("COMMAND_EVENT_NOTIFICATION")) {
                    queue.invokeResponseMethod(response);
                } else {
                    // 与当前命令不对应的响应
                    queue.handleResponse(null, response);
                }
            }
        } else {
            // With an empty queue, replies are split the same way.
            if (response.getCommandId() == queue.gaiaIdOf("COMMAND_DFU_REQUEST")
                    || response.getCommandId() == queue.gaiaIdOf("COMMAND_EVENT_NOTIFICATION")) {
                queue.invokeResponseMethod(response);
            } else {
                queue.handleResponse(null, response);
            }
        }
    }
}
