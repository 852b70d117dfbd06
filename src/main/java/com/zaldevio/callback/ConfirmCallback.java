/*
 * A listener either proceeds with an action or cancels it.
 */
package com.zaldevio.callback;

public interface ConfirmCallback {
    void proceed();
    void cancel();

}
