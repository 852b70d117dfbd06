/*
 * Wraps a GaiaConnection fixed to BT_SPP, forwarding connect and disconnect and logging failures
 * instead of rethrowing them.
 */
package com.zaldevio.sdk.gaia;

import com.zaldevio.sdk.gaia.father.BaseGaiaConnection;
import com.zaldevio.sdk.gaia.father.BaseGaiaManager;
import com.zaldevio.sdk.utils.LogUtil;

import java.io.IOException;

/**
 * GAIA连接的管理类。
 */
public class GaiaManager extends BaseGaiaManager {

    protected GaiaManager() {
        this.connection = new GaiaConnection(BaseGaiaConnection.TransportType.BT_SPP);
    }

    @Override
    public void connect(String deviceAddress) {
        // Every exception is caught here; later failures on the connector thread arrive as ERROR
        // messages.
        try {
            connection.connect(deviceAddress);
        } catch (Exception e) {
            LogUtil.i("BLUE---CONN:GAIA connect error...", e);
        }
    }

    @Override
    public void disconnect() {
        // Only IOException is caught; runtime exceptions still propagate.
        try {
            connection.disconnect();
            LogUtil.i("BLUE---CONN:GAIA disconnect");
        } catch (IOException e) {
            LogUtil.i("BLUE---CONN:GAIA disconnect error...", e);
        }
    }
}
