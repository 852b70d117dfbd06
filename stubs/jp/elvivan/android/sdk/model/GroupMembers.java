// Stand-in for the sign-in SDK's page of a group's members.
package jp.elvivan.android.sdk.model;

import java.util.List;

public class GroupMembers extends Users {
    public final String groupId;

    public GroupMembers(String groupId, int total, int start, int display, List<Profile> users) {
        super(total, start, display, users);
        this.groupId = groupId;
    }
}
