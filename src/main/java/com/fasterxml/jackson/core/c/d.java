/*
 * Name variant holding one int: it matches that int alone, a pair whose second int is zero, or an
 * array of length one.
 */
package com.fasterxml.jackson.core.c;

public final class d extends c
{
    /**
     * Shared instance returned by a(); its int is 0, so equals(0) and equals(0, 0) both match it.
     */
    final static d c = new d("", 0, 0);

    final int d;
    
    d(String s, int h, int q) {
        super(s, h);
        d = q;
    }

    static d a() {
        return c;
    }
    
    @Override
    public boolean equals(int q1) {
        return q1 == d;
    }
    
    @Override
    public boolean equals(int q1, int q2) {
        return (q1 == d) && (q2 == 0);
    }
    
    @Override
    public boolean equals(int[] quads, int qlen) {
        return qlen == 1 && quads[0] == d;
    }
}
