// Stand-in for the APM agent's logger source. getLogger hands out one forwarding logger, so the
// loggers classes keep from start-up go to whatever logger setLogger installs later (none: dropped).
package com.alibaba.apmplus.agent.android.logging;

import com.alibaba.apmplus.agent.android.LogLevel;

public final class LogFactory {
    private static volatile AgentLogger current;

    private static final AgentLogger FORWARDER = new AgentLogger() {
        @Override
        public void debug(String message) {
            AgentLogger l = current;
            if (l != null) {
                l.debug(message);
            }
        }

        @Override
        public void info(String message) {
            AgentLogger l = current;
            if (l != null) {
                l.info(message);
            }
        }

        @Override
        public void warning(String message) {
            AgentLogger l = current;
            if (l != null) {
                l.warning(message);
            }
        }

        @Override
        public void error(String message) {
            AgentLogger l = current;
            if (l != null) {
                l.error(message);
            }
        }

        @Override
        public void error(String message, Throwable cause) {
            AgentLogger l = current;
            if (l != null) {
                l.error(message, cause);
            }
        }

        @Override
        public void setLevel(LogLevel level) {
            AgentLogger l = current;
            if (l != null) {
                l.setLevel(level);
            }
        }
    };

    public static AgentLogger getLogger() {
        return FORWARDER;
    }

    public static void setLogger(AgentLogger logger) {
        current = logger;
    }
}
