/*
 * Delivers heart data as a list of strings, along with a separate raw-typed time list.
 */
package com.zaldevio.callback;

import java.util.ArrayList;

public interface HeartDataCallback {
    void setHeartData(ArrayList<String> heartData,ArrayList timeData);
}
