/*
 * Gives one object that can stand in wherever any of the six command listener interfaces is
 * expected, with every callback doing nothing except onError, which logs the error code, and with
 * the three onResult overloads told apart only by parameter type: int, boolean or String.
 */
package com.zaldevio.bean;

import com.zaldevio.sdk.commandinterface.BaseCommandListener;
import com.zaldevio.sdk.commandinterface.CommandBooleanListener;
import com.zaldevio.sdk.commandinterface.CommandIntegerListener;
import com.zaldevio.sdk.commandinterface.CommandMapListener;
import com.zaldevio.sdk.commandinterface.CommandSportDataListener;
import com.zaldevio.sdk.commandinterface.CommandStringListener;
import com.zaldevio.sdk.utils.LogUtil;

import java.util.Map;

public class EmptyCommandListener implements BaseCommandListener,CommandBooleanListener,CommandIntegerListener,CommandMapListener,
        CommandSportDataListener,CommandStringListener {

    @Override
    public void onError(int code) {
        LogUtil.e("onError" + code);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onResult(int result) {
    }

    @Override
    public void onResult(boolean isOpen) {
    }

    @Override
    public void result(long time, int... data) {
    }

    @Override
    public void result(Map map) {

    }

    @Override
    public void onResult(String s) {

    }
}
