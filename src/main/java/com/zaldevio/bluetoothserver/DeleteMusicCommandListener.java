/*
 * Passes the result of a delete-music command to whatever delete listener PhoneMusicManager holds
 * at the moment the reply arrives.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.sdk.commandinterface.BaseCommandListener;
import com.zaldevio.utils.PhoneMusicManager;

class DeleteMusicCommandListener implements BaseCommandListener {
    final BlueToothService service;

    DeleteMusicCommandListener(BlueToothService service) {
        this.service = service;
    }

    @Override // com.zaldevio.sdk.commandinterface.BaseCommandListener
    public void onError(int code) {
        if (PhoneMusicManager.getInstance().getDeleteMusicInfoListener() != null) {
            PhoneMusicManager.getInstance().getDeleteMusicInfoListener().deleteError();
        }
    }

    @Override // com.zaldevio.sdk.commandinterface.BaseCommandListener
    public void onSuccess() {
        // The listener is looked up again on each reply rather than captured when the command was
        // sent.
        if (PhoneMusicManager.getInstance().getDeleteMusicInfoListener() != null) {
            PhoneMusicManager.getInstance().getDeleteMusicInfoListener().deleteSuccess();
        }
    }
}
