// Stand-in for the APM agent's counting input stream: counts (and captures) what is read; the end
// of the stream or its close completes it, a read failure fails it.
package com.alibaba.apmplus.agent.android.instrumentation.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends FilterInputStream {
    private final StreamSupport support;

    public CountingInputStream(InputStream in, boolean captureBody) {
        super(in);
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
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try {
            int n = super.read(b, off, len);
            if (n == -1) {
                support.complete();
            } else {
                support.counted(b, off, n);
            }
            return n;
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
