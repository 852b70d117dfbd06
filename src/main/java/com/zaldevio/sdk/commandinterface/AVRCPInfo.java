/*
 * Callback that receives device info as a map from long keys to strings.
 */
package com.zaldevio.sdk.commandinterface;

import java.util.Map;

public interface AVRCPInfo {
    void info(Map<Long, String> info);
}
