// Stand-in for the APM agent's counting output stream: counts (and captures) what is written;
// its close completes it, a write failure fails it.
package com.alibaba.apmplus.agent.android.instrumentation.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends FilterOutputStream {
    private final StreamSupport support;

    public CountingOutputStream(OutputStream out, boolean captureBody) {
        super(out);
        support = new StreamSupport(this, captureBody);
    }

    public void addStreamListener(StreamListener listener) {
        support.add(listener);
    }

    public long getCount() {
        return support.count();
    }

    public String getBufferAsString() {
        return support.text();
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        try {
            out.write(b, off, len);
            support.counted(b, off, len);
        } catch (IOException e) {
            support.error(e);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
            support.complete();
        } catch (IOException e) {
            support.error(e);
            throw e;
        }
    }
}
