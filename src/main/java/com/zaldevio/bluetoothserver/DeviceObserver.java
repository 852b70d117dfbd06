/*
 * Callback contract for headset state changes; DeviceState holds one implementation in a static
 * field. Callbacks with an argument get the new value. DeviceState fires the no-argument ones only
 * after storing the field, so its getter already returns the new value.
 */
package com.zaldevio.bluetoothserver;

/**
 * Observe the inside of the headset state monitor
 */
public interface DeviceObserver {
    void observeGaiaConnected(boolean connected);

    void observeValLanguage();

    void observeShutdownTime();

    void observeElectricity();

    void observeBatteryCharge();

    void observeChargerConnect();

    void observeHDVoice();

    void observeWear();

    void observeSeqCode();

    void observeLedsBright();

    void observeMoreStandby();

    void observeHardVersion(String hardVersion);

    void observeFirmwareVersion(String firmwareVersion);

    void observeVoiceHint();

    void observeAptx();

    void observeSearch();

    /**
     * DeviceState passes its allList value here and its enjoyList value to observerEnjoyList, even
     * though both parameters share one name.
     */
    void observerAllList(boolean enjoyAllList);

    void observerEnjoyList(boolean enjoyAllList);

    void observerVoideAssistant();


    void observerEarMode(int earMode);

    void observeEarType(int earType);

    void observiceMusicMode(int musicMode);


    void observeValANC(int val);


    void observeOneWay(boolean oneWay);

    void observeEq(int val);

    void observeVal3D(int val);

    void observeMaf(int val);


    void observerUserId(int userId);

    void observerNecklaceMode(boolean mode);

    void observeRetAddr();
}
