// Stand-in for the APM agent's logger interface (missing from the first commit's bundled
// com.alibaba.apmplus sources).
package com.alibaba.apmplus.agent.android.logging;

import com.alibaba.apmplus.agent.android.LogLevel;

public interface AgentLogger {
    void debug(String message);

    void info(String message);

    void warning(String message);

    void error(String message);

    void error(String message, Throwable cause);

    void setLevel(LogLevel level);
}
