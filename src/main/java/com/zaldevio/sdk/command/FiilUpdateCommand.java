/*
 * Reports start to a non-null listener, then passes the parameter map to the inherited update.
 */
package com.zaldevio.sdk.command;

import com.zaldevio.sdk.commandinterface.CommandUpdateListener;

import java.util.Map;

public class FiilUpdateCommand extends FiilCommandUtil {
    @Override
    public void update(Map<String, String> param, CommandUpdateListener mBaseCommandListener) {
        if (mBaseCommandListener != null) {
            mBaseCommandListener.start();
        }
        super.update(param, mBaseCommandListener);
    }
}
