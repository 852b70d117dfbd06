// Stand-in helper of the APM agent's counting streams: counts bytes, keeps (when capturing) up to
// AgentConfig.getBufferSize() bytes of them, and tells its listeners once, at the end or on an error.
package com.alibaba.apmplus.agent.android.instrumentation.io;

import com.alibaba.apmplus.agent.android.AgentConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

final class StreamSupport {
    private final Object source;
    private final ByteArrayOutputStream buffer;
    private final List<StreamListener> listeners = new ArrayList<>();
    private long count;
    private boolean ended;

    StreamSupport(Object source, boolean capture) {
        this.source = source;
        this.buffer = capture ? new ByteArrayOutputStream() : null;
    }

    void add(StreamListener listener) {
        listeners.add(listener);
    }

    void counted(byte[] b, int off, int len) {
        count += len;
        if (buffer != null && len > 0) {
            buffer.write(b, off, Math.max(0, Math.min(len, AgentConfig.getBufferSize() - buffer.size())));
        }
    }

    long count() {
        return count;
    }

    String text() {
        try {
            return buffer == null ? "" : buffer.toString("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    void complete() {
        end(null);
    }

    void error(Exception e) {
        end(e);
    }

    private void end(Exception e) {
        if (ended) {
            return;
        }
        ended = true;
        StreamEvent event = new StreamEvent(source, count, e);
        for (StreamListener l : new ArrayList<>(listeners)) {
            if (e == null) {
                l.streamComplete(event);
            } else {
                l.streamError(event);
            }
        }
    }
}
