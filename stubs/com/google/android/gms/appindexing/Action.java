// Stand-in for an app-indexing action: its type, the entity it is about and its status.
package com.google.android.gms.appindexing;

public final class Action {
    final String type;
    final Thing object;
    final String actionStatus;

    Action(String type, Thing object, String actionStatus) {
        this.type = type;
        this.object = object;
        this.actionStatus = actionStatus;
    }

    public static final class Builder {
        private final String type;
        private Thing object;
        private String actionStatus;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String status) {
            actionStatus = status;
            return this;
        }

        public Action build() {
            return new Action(type, object, actionStatus);
        }
    }
}
