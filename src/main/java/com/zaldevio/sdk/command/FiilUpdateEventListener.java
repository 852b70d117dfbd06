/*
 * Receives device event callbacks for one FiilCommandWriter and ignores all of them except
 * stUpdateSuccess and three that only log: reset, checkSuccess and checkError. When
 * stUpdateSuccess fires, it unregisters the writer's event listener and calls the writer's update
 * again with the writer's stored tag and listener.
 */
package com.zaldevio.sdk.command;

import com.zaldevio.sdk.commandinterface.CommandEventListener;
import com.zaldevio.sdk.commandinterface.CommandUpdateListener;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.sdk.utils.LogUtil;

import java.util.Map;

class FiilUpdateEventListener implements CommandEventListener{
    final FiilCommandWriter writer;
    FiilUpdateEventListener(FiilCommandWriter writer){
        this.writer=writer;
    }
    @Override
    public void voiceBroadcast() {
    }
    @Override
    public void voideAssistant() {
    }
    @Override
    public void sportMode(int mode) {
    }
    @Override
    public void batteryChange(boolean isRight) {
    }
    @Override
    public void batteryConnect(boolean isRight) {
    }
    @Override
    public void hintWear() {
    }
    @Override
    public void reset() {
        LogUtil.e("reset");
    }
    @Override
    public void checkSuccess() {
        LogUtil.e("checkSuccess");
    }
    @Override
    public void checkError() {
        LogUtil.e("checkError");
    }
    @Override
    public void stUpdateSuccess() {
        // writer.tag must hold the parameter map and writer.mBaseCommandListener must be a
        // CommandUpdateListener, or the casts below throw ClassCastException.
        FiilManager.getInstance().unRegesitEventListener(writer.mCommandEventListener);
        writer.update((Map<String, String>)writer.tag,(CommandUpdateListener) writer.mBaseCommandListener);
    }
    @Override
    public void ANC(int value) {
    }
    @Override
    public void earType(int earType) {
    }
    @Override
    public void ledTemp(boolean hot) {
    }
    @Override
    public void MAF(int value) {
    }
    @Override
    public void sportStart() {
    }
    @Override
    public void sportEnd() {
    }
    @Override
    public void mfbRestart() {
    }
    @Override
    public void mfbPause() {
    }
}
