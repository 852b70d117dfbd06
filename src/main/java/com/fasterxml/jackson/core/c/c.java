/*
 * Abstract base for names matched by int content: it keeps a string and a precomputed hash, and
 * leaves each subclass to compare one int, two ints or an int array.
 */
package com.fasterxml.jackson.core.c;

public abstract class c
{
    protected final String a;
    protected final int b;

    protected c(String name, int hash)
    {
        this.a = name;
        this.b = hash;
    }

    public String getName() {
        return a;
    }

    @Override
    public String toString() {
        return a;
    }

    @Override
    public final int hashCode() {
        return b;
    }

    public abstract boolean equals(int q1);
    public abstract boolean equals(int q1, int q2);
    public abstract boolean equals(int[] quads, int qlen);

    @Override
    public boolean equals(Object o)
    {
        // Object equality is identity only, so two distinct instances with equal content are
        // unequal; content matching goes through the int overloads.
        return (o == this);
    }
}
