// Stand-in for the APM agent's stream listener.
package com.alibaba.apmplus.agent.android.instrumentation.io;

public interface StreamListener {
    void streamComplete(StreamEvent event);

    void streamError(StreamEvent event);
}
