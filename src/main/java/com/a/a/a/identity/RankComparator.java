/*
 * Sorts ThreadPoolManager entries by descending priority, so higher priority comes first. When
 * priorities tie, a preferred entry comes before a non-preferred one. Two preferred or two
 * non-preferred entries with equal priority compare as equal.
 */
package com.a.a.a.identity;

import java.util.Comparator;

class RankComparator implements Comparator<ThreadPoolManager.Entry> {
    final ThreadPoolManager manager;

    RankComparator(ThreadPoolManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(ThreadPoolManager.Entry o1, ThreadPoolManager.Entry o2) {
        int result = o2.priority - o1.priority;
        if (result == 0) {
            if (o1.preferred && o2.preferred) {
                return 0;
            }
            if (o1.preferred) {
                return -1;
            }
            if (o2.preferred) {
                return 1;
            }
        }
        return result;
    }

}
