// Stand-in for the APM agent's stream event: the stream, its byte count and the failure, if any.
package com.alibaba.apmplus.agent.android.instrumentation.io;

public final class StreamEvent {
    private final Object source;
    private final long bytes;
    private final Exception exception;

    public StreamEvent(Object source, long bytes, Exception exception) {
        this.source = source;
        this.bytes = bytes;
        this.exception = exception;
    }



    public Exception getException() {
        return exception;
    }
}
