/*
 * Static holders for a state integer, a list of pending names and a gaia connection flag, shared
 * by all callers without synchronization.
 */
package com.zaldevio.sdk.utils;

import java.util.List;

public class FiilConstan {


    public static int getCurrentState() {
        return currentState;
    }

    public static void setCurrentState(int currentState) {
        FiilConstan.currentState = currentState;
    }
    /**
     * Public, so it can also be written directly, bypassing the setter.
     */
    public static int currentState;

    public static List<String> getPendingNames() {
        return pendingNames;
    }

    /**
     * Takes effect only when user equals 12321; otherwise it does nothing.
     */
    public static void setPendingNames(int user, List<String> pendingNames) {
        if (user ==12321){
            FiilConstan.pendingNames = pendingNames;
        }
    }
    private static List<String> pendingNames;


    //是否连接gaia
    public static boolean isConnectGaia() {
        return connectGaia;
    }

    private static void setIsConnectGaia(boolean isConnectGaia) {
        FiilConstan.connectGaia = isConnectGaia;
    }

    private static boolean connectGaia;


}
