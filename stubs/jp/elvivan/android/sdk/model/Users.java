// Stand-in for the sign-in SDK's page of users.
package jp.elvivan.android.sdk.model;

import java.util.List;

public class Users {
    public final int total;
    public final int start;
    public final int display;
    public final List<Profile> users;

    public Users(int total, int start, int display, List<Profile> users) {
        this.total = total;
        this.start = start;
        this.display = display;
        this.users = users;
    }
}
