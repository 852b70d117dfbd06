/*
 * Reports firmware versions through two callbacks: one with a pair of strings, one with a single
 * string.
 */
package com.zaldevio.sdk.commandinterface;

public interface CommandVersionListener extends BaseCommandListener {
    void version(String csr, String version);
    void stVersion(String stVersion);
}
