// Stand-in for the Spotify player. Spotify's streaming service is not here: the player keeps its
// state (track, playing, position) and reports each change to its callbacks, but plays no sound.
// Login succeeds with the token of the account the start set up (system property
// stub.account.token); a different or missing token, or stub.spotify.premium=false, fails it.
package com.spotify.sdk.android.player;

import java.util.ArrayList;
import java.util.List;

public class Player {
    public interface InitializationObserver {
        void onInitialized(Player player);

        void onError(Throwable throwable);
    }

    private final PlayerState state = new PlayerState();
    private final List<PlayerNotificationCallback> playbackCallbacks = new ArrayList<>();
    private final List<p> connectionCallbacks = new ArrayList<>();
    private Connectivity connectivity = q.a;
    private boolean loggedIn;

    public void addPlayerNotificationCallback(PlayerNotificationCallback callback) {
        playbackCallbacks.add(callback);
    }

    public void addConnectionStateCallback(p callback) {
        connectionCallbacks.add(callback);
    }

    public void setConnectivityStatus(Connectivity status) {
        connectivity = status;
        if (!status.isOnline()) {
            for (p c : connectionCallbacks) {
                c.onTemporaryError();
            }
        }
    }

    /**
     * This stub checks the token against the stub.account.token system property, where the SDK
     * checks it with Spotify. The connection callbacks run before this call returns.
     */
    public void login(String accessToken) {
        String token = System.getProperty("stub.account.token");
        Throwable failure = null;
        if (accessToken == null || !accessToken.equals(token)) {
            failure = new IllegalStateException("bad credentials");
        } else if ("false".equals(System.getProperty("stub.spotify.premium"))) {
            failure = new IllegalStateException("Premium account required");
        }
        loggedIn = failure == null;
        for (p c : connectionCallbacks) {
            if (failure == null) {
                c.onLoggedIn();
            } else {
                c.onLoginFailed(failure);
            }
        }
    }

    public void logout() {
        pause();
        loggedIn = false;
        for (p c : connectionCallbacks) {
            c.onLoggedOut();
        }
    }

    public void play(String uri) {
        if (!loggedIn) {
            error(PlayerNotificationCallback.ErrorType.ERROR_PLAYBACK, "not logged in");
            return;
        }
        boolean changed = !uri.equals(state.trackUri);
        state.trackUri = uri;
        state.positionInMs = 0;
        state.a = true;
        if (changed) {
            event(PlayerNotificationCallback.EventType.TRACK_CHANGED);
        }
        event(PlayerNotificationCallback.EventType.PLAY);
    }

    public void pause() {
        if (state.a) {
            state.a = false;
            event(PlayerNotificationCallback.EventType.PAUSE);
        }
    }

    public void resume() {
        if (!state.a && state.trackUri != null && loggedIn) {
            state.a = true;
            event(PlayerNotificationCallback.EventType.PLAY);
        }
    }

    /**
     * In this stub the position changes only here and in play. It does not advance while a track
     * plays, unlike the SDK's player, and no event reports the seek.
     */
    public void seekToPosition(int positionMs) {
        state.positionInMs = positionMs;
    }

    private void event(PlayerNotificationCallback.EventType type) {
        PlayerState copy = new PlayerState();
        copy.a = state.a;
        copy.trackUri = state.trackUri;
        copy.positionInMs = state.positionInMs;
        for (PlayerNotificationCallback c : playbackCallbacks) {
            c.onPlaybackEvent(type, copy);
        }
    }

    private void error(PlayerNotificationCallback.ErrorType type, String message) {
        for (PlayerNotificationCallback c : playbackCallbacks) {
            c.onPlaybackError(type, message);
        }
    }
}
