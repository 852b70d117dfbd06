// Stand-in for the sign-in SDK's page of groups.
package jp.elvivan.android.sdk.model;

import java.util.List;

public class Groups {
    public static class Group {
        public final String mid;
        public final String name;
        public final String pictureUrl;

        public Group(String mid, String name, String pictureUrl) {
            this.mid = mid;
            this.name = name;
            this.pictureUrl = pictureUrl;
        }
    }

    public final int total;
    public final int start;
    public final int display;
    public final List<Group> groups;

    public Groups(int total, int start, int display, List<Group> groups) {
        this.total = total;
        this.start = start;
        this.display = display;
        this.groups = groups;
    }
}
