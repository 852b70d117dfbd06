/*
 * Unchecked exception with a message; the no-argument constructor throws a plain RuntimeException
 * instead.
 */
package com.zaldevio.sdk.exception;

public class SdkException extends RuntimeException {
    public SdkException(){
        throw new RuntimeException("Stub!");
    }

    public SdkException(String detailMessage){
        super(detailMessage);
    }
}
