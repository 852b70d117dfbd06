/*
 * Binds BlueToothService to the player service and carries out a playback start that was requested
 * before the binding finished. The service sets playerStartPending and playerStartCommand before
 * binding, and the result is read here.
 */
package com.zaldevio.bluetoothserver;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zaldevio.service.PlayerServer;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PlayModeController;

class PlayerServiceConnection implements ServiceConnection {
    final BlueToothService service;

    PlayerServiceConnection(BlueToothService service) {
        this.service = service;
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName name, IBinder binder) {
        this.service.playerServer = ((PlayerServer.ServerBinder) binder).getServer(this.service);
        if (this.service.playerStartPending) {
            if (this.service.playerStartCommand == 1) {
                // Command 1 hands control to PlayModeController; any other pending command plays
                // the stored music path from position 0.
                PlayModeController.getInstance().resultSpecific(this.service, 1, 2, this.service.playerServer);
            } else if (this.service.playerServer != null) {
                this.service.playerServer.play(PhoneMusicManager.getInstance().getMusicPath(), 0);
            }
        }
        // The flag is cleared even when nothing was pending, so a later reconnect does not start
        // playback again.
        this.service.playerStartPending = false;
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName name) {
        // Nulling the server makes the service's null checks, such as the one in
        // GaiaConnectionListener, skip the player after an unexpected unbind.
        this.service.playerServer = null;
    }
}
