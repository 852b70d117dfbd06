/*
 * Name variant holding exactly two ints: it matches the two-int call or an array of length two
 * with the same values in order, and the single-int form never matches.
 */
package com.fasterxml.jackson.core.c;

public final class e extends c
{
    final int c;
    final int d;
    
    e(String s, int h, int q1, int q2) {
        super(s, h);
        c = q1;
        d = q2;
    }

    @Override
    public boolean equals(int q1) {
        return false;
    }
    
    @Override
    public boolean equals(int q1, int q2) {
        return (q1 == c) && (q2 == d);
    }
    
    @Override
    public boolean equals(int[] quads, int qlen) {
        return (qlen == 2)
            && (quads[0] == c) && (quads[1] == d);
    }    
}
