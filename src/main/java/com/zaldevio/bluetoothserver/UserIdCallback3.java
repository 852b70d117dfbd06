/*
 * When the user-id command succeeds, it reports the success back to the service.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class UserIdCallback3 extends EmptyCommandListener {
    final BlueToothService service;

    UserIdCallback3(BlueToothService service) {
        this.service = service;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.service.getUserIdSuccess();
    }
}
