/*
 * Name variant for sequences of three or more ints: the constructor rejects shorter lengths, and
 * the array form matches only when the given length equals d and that many leading elements match.
 */
package com.fasterxml.jackson.core.c;

public final class g extends c
{
    final int[] c;
   
    final int d;
    
    g(String s, int h, int[] quads, int qlen) {
        super(s, h);
        if (qlen < 3) {
            throw new IllegalArgumentException("Qlen must >= 3");
        }
        // The array reference is kept without a copy, so later writes to it by the caller change
        // what this instance matches.
        c = quads;
        d = qlen;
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
    public boolean equals(int[] quads, int qlen)
    {
        if (qlen != d) {
            return false;
        }
        // Only the first qlen elements are compared, so either array may be longer than qlen; with
        // qlen 4, entries from index 4 on are ignored.
        for (int i = 0; i < qlen; ++i) {
            if (quads[i] != c[i]) {
                return false;
            }
        }
        return true;
    }
}
