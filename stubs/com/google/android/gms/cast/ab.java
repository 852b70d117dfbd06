// Stand-in for the Cast SDK's remote media player internals (obfuscated ab) that the first
// commit's request classes (ak..ay, az, ba) run on. No Cast receiver is here: k stands in for the
// media channel to it, keeping the receiver's media state (player state, position, volume, mute,
// tracks, text style, queue) and answering each request through its tracker once it has applied
// it; l holds the client the current request goes out on, and a request with none fails.
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.u_2;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ab {
    static final int PLAYER_STATE_IDLE = 1;
    static final int PLAYER_STATE_PLAYING = 2;
    static final int PLAYER_STATE_PAUSED = 3;

    /** Lock held around each request, with l set. */
    final Object j = new Object();
    final MediaChannel k = new MediaChannel();
    final e l = new e();

    /** A media request's result. */
    public interface a extends Result {
        JSONObject getCustomData();
    }

    static final class h implements a {
        private final Status status;
        private final JSONObject customData;

        h(Status status, JSONObject customData) {
            this.status = status;
            this.customData = customData;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public JSONObject getCustomData() {
            return customData;
        }
    }

    /** The client the current request is sent through. */
    static final class e {
        private com.google.android.gms.common.api.h client;

        void zzc(com.google.android.gms.common.api.h client) {
            this.client = client;
        }
    }

    /** A media request: runs on the Cast client and ends with one result. */
    abstract static class g {
        protected final u_2 h = new az(this);
        final com.google.android.gms.common.api.h client;
        private a result;

        g(com.google.android.gms.common.api.h client) {
            this.client = client;
        }

        protected abstract void a(com.google.android.gms.cast.internal.f service);

        protected abstract void zza(com.google.android.gms.common.api.a.c client) throws RemoteException;

        /** The failed result for a status. */
        a zzc(Status status) {
            return new ba(this, status);
        }

        /** Sets the result; the first one stands. */
        void zzc(a result) {
            if (this.result == null) {
                this.result = result;
            }
        }
    }

    final class MediaChannel {
        private long lastRequestId;
        int playerState = PLAYER_STATE_IDLE;
        long position;
        double volume = 1.0;
        boolean muted;
        long[] activeTrackIds = new long[0];
        TextTrackStyle textTrackStyle;
        final List<MediaQueueItem> queue = new ArrayList<>();
        int currentIndex;
        int repeatMode;

        private void connected() throws IOException {
            if (l.client == null) {
                throw new IOException("No current media session");
            }
        }

        private void done(u_2 tracker, JSONObject customData) {
            tracker.zza(++lastRequestId, 0, customData);
        }

        private void state(u_2 tracker, int state, JSONObject customData) throws IOException {
            connected();
            if (state != PLAYER_STATE_IDLE && queue.isEmpty()) {
                tracker.zza(++lastRequestId, 2100, customData);
                return;
            }
            playerState = state;
            done(tracker, customData);
        }

        void zza(u_2 tracker, JSONObject customData) throws IOException {
            state(tracker, PLAYER_STATE_PLAYING, customData);
        }

        void zzb(u_2 tracker, JSONObject customData) throws IOException {
            state(tracker, PLAYER_STATE_PAUSED, customData);
        }

        void zzc(u_2 tracker, JSONObject customData) throws IOException {
            position = 0;
            state(tracker, PLAYER_STATE_IDLE, customData);
        }

        void zza(u_2 tracker) throws IOException {
            connected();
            done(tracker, null);
        }

        void zza(u_2 tracker, long[] trackIds) throws IOException {
            connected();
            activeTrackIds = trackIds.clone();
            done(tracker, null);
        }

        void zza(u_2 tracker, TextTrackStyle style) throws IOException {
            connected();
            textTrackStyle = style;
            done(tracker, null);
        }

        /** Seek; resumeState 1 plays on, 2 pauses, 0 keeps the state. */
        void zza(u_2 tracker, long positionMs, int resumeState, JSONObject customData) throws IOException {
            connected();
            position = positionMs;
            if (resumeState == 1) {
                playerState = PLAYER_STATE_PLAYING;
            } else if (resumeState == 2) {
                playerState = PLAYER_STATE_PAUSED;
            }
            done(tracker, customData);
        }

        void zza(u_2 tracker, double level, JSONObject customData) throws IOException {
            connected();
            if (level < 0 || level > 1 || Double.isNaN(level)) {
                throw new IllegalArgumentException("Volume cannot be " + level);
            }
            volume = level;
            done(tracker, customData);
        }

        void zza(u_2 tracker, boolean mute, JSONObject customData) throws IOException {
            connected();
            muted = mute;
            done(tracker, customData);
        }

        /** Inserts items before the item at insertBeforeIndex (the end if out of range). */
        void zza(u_2 tracker, MediaQueueItem[] items, int insertBeforeIndex, int currentItemIndex, long playPosition,
                 JSONObject customData) throws IOException {
            connected();
            int at = insertBeforeIndex < 0 || insertBeforeIndex > queue.size() ? queue.size() : insertBeforeIndex;
            queue.addAll(at, Arrays.asList(items));
            if (currentItemIndex >= 0 && currentItemIndex < queue.size()) {
                currentIndex = currentItemIndex;
                position = Math.max(0, playPosition);
            }
            done(tracker, customData);
        }

        /** With currentItemIndex -1 a load of the queue, playing from index; else an insert before index. */
        void zza(u_2 tracker, MediaQueueItem[] items, int index, int mode, int currentItemIndex, long playPosition,
                 JSONObject customData) throws IOException {
            connected();
            if (currentItemIndex == -1) {
                // a load: the items replace the queue and play from index
                queue.clear();
                queue.addAll(Arrays.asList(items));
                currentIndex = Math.max(0, Math.min(index, queue.size() - 1));
                repeatMode = mode;
                position = 0;
                playerState = PLAYER_STATE_PLAYING;
            } else {
                int at = index < 0 || index > queue.size() ? queue.size() : index;
                queue.addAll(at, Arrays.asList(items));
                if (playPosition > 0) {
                    position = playPosition;
                }
            }
            done(tracker, customData);
        }

        /** Updates the queue's items in place, matched by item id. */
        void zza(u_2 tracker, int currentItemId, long playPosition, MediaQueueItem[] items, int mode, Integer jump,
                 JSONObject customData) throws IOException {
            connected();
            for (MediaQueueItem item : items) {
                for (int i = 0; i < queue.size(); i++) {
                    if (queue.get(i).getItemId() == item.getItemId()) {
                        queue.set(i, item);
                    }
                }
            }
            if (jump != null && !queue.isEmpty()) {
                currentIndex = Math.floorMod(currentIndex + jump, queue.size());
            }
            repeatMode = mode;
            done(tracker, customData);
        }

        void zza(u_2 tracker, int[] itemIds, JSONObject customData) throws IOException {
            connected();
            for (int id : itemIds) {
                for (int i = queue.size() - 1; i >= 0; i--) {
                    if (queue.get(i).getItemId() == id) {
                        queue.remove(i);
                    }
                }
            }
            done(tracker, customData);
        }

        /** Moves the items with these ids, in this order, before the item at insertBeforeIndex. */
        void zza(u_2 tracker, int[] itemIds, int insertBeforeIndex, JSONObject customData) throws IOException {
            connected();
            List<MediaQueueItem> moved = new ArrayList<>();
            for (int id : itemIds) {
                for (int i = 0; i < queue.size(); i++) {
                    if (queue.get(i).getItemId() == id) {
                        moved.add(queue.remove(i));
                        break;
                    }
                }
            }
            int at = insertBeforeIndex < 0 || insertBeforeIndex > queue.size() ? queue.size() : insertBeforeIndex;
            queue.addAll(at, moved);
            done(tracker, customData);
        }
    }
}
