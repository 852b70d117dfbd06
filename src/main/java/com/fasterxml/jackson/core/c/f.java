/*
 * Name variant holding three ints, matched only through the array form when the length is exactly
 * three and the elements equal c, d and e in order; the one- and two-int forms always return
 * false.
 */
package com.fasterxml.jackson.core.c;

public final class f extends c
{
    final int c;
    final int d;
    final int e;
    
    f(String s, int h, int q1, int q2, int q3) {
        super(s, h);
        c = q1;
        d = q2;
        e = q3;
    }

    @Override
    public boolean equals(int q1) {
        return false;
    }
    
    @Override
    public boolean equals(int q1, int q2) {
        return false;
    }
    
    @Override
    public boolean equals(int[] quads, int qlen) {
        return (qlen == 3)
            && (quads[0] == c)
            && (quads[1] == d)
            && (quads[2] == e);
    }  
}
