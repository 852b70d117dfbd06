/*
 * Step events: a total, a one-way step range, a one-way mode flag, detail, a countdown, and a
 * one-way time as a long.
 */
package com.zaldevio.callback;

public interface StepCountCallback {
    void totalStep(int totalStep);
    void OnwWayStep(int startStep, int totalStep);
    void oneWayMode(boolean flag);
    void detailStep();
    void countDown();

    void oneWaySecond(long time);

}
