// Stand-in for the APM agent's release logger: as DebugLogger, but never below warnings.
package com.alibaba.apmplus.agent.android.logging;

import com.alibaba.apmplus.agent.android.LogLevel;

public class ReleaseLogger extends DebugLogger {
    @Override
    protected boolean enabled(LogLevel at) {
        return at.getValue() <= LogLevel.WWARNING.getValue() && super.enabled(at);
    }
}
