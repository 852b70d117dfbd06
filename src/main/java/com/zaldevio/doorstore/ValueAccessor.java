/*
 * Reads and writes a value of type E, either directly or from a string code.
 */
package com.zaldevio.doorstore;

public interface ValueAccessor<E> {

    E getValue();

    void setValue(E e);

    void setValue(java.lang.String code);
}
