/*
 * Handles GAIA connection messages by mapping msg.what to a GaiaMessageType. It reaches private
 * members of ConnectionUtils, DeviceInfo, FiilManager, FiilCommandUpdate and FiilConstan by
 * reflection to update SDK state. Errors, connects and disconnects are each passed to every
 * ConnectionListener returned by getConnectionListeners. A connect also marks DeviceInfo as
 * GAIA-connected and requests the version and the ear type. If the ear-type request fails,
 * IntegerResultListener calls sendDefaultEarType, which sets ear type 2, runs initOrder on a new
 * AncCommand and tells each CommandEventListener. Reflection exceptions are printed and message
 * handling carries on.
 */
package com.zaldevio.sdk.handler;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.sdk.command.AncCommand;
import com.zaldevio.sdk.command.BaseCommand;
import com.zaldevio.sdk.commandinterface.CommandEventListener;
import com.zaldevio.sdk.commandinterface.ConnectionListener;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.connection.ConnectionUtils;
import com.zaldevio.sdk.gaia.father.BaseGaiaConnection;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.sdk.utils.LogUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GaiaHandler extends Handler{
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The constant returned here picks the branch; any type without a case falls to default
        // and is ignored.
        BaseGaiaConnection.GaiaMessageType gaiaMessageType = BaseGaiaConnection.GaiaMessageType.fromValue(msg.what);
        switch (gaiaMessageType) {
            case ERROR:
                LogUtil.e("ERROR ERROR ERROR" + msg.obj);
                if (msg.obj instanceof IOException) {
                    IOException e = (IOException) msg.obj;

                }
                // getDeclaredMethod searches only the runtime class, not its superclasses. If the
                // method is declared on a parent class, NoSuchMethodException is caught and no
                // listener is told.
                Class<? extends ConnectionUtils> utilsClass = ConnectionUtils.getConnectionUtils().getClass();
                try {
                    Method method = utilsClass.getDeclaredMethod("getConnectionListeners");
                    method.setAccessible(true);
                    ArrayList<ConnectionListener> connectionListeners = (ArrayList<ConnectionListener> ) method.invoke(ConnectionUtils.getConnectionUtils());
                    if (connectionListeners != null){
                        for (int i = 0; i < connectionListeners.size(); i++) {
                            // Every listener gets the same code 10001, whatever exception msg.obj
                            // carries.
                            connectionListeners.get(i).onConnectionError(10001);
                        }
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case CONNECTED://手机连接GAIA
                Class<? extends DeviceInfo> aClass = FiilManager.getInstance().getDeviceInfo().getClass();
                try {
                    // Done before the requests and listener callbacks below, so they run with
                    // isGaiaConnect already true.
                    Method method = aClass.getDeclaredMethod("setGaiaConnect",boolean.class);
                    method.setAccessible(true);
                    method.invoke(FiilManager.getInstance().getDeviceInfo(),true);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                // The version is requested with no listener. The ear-type request gets an
                // IntegerResultListener, so a failure falls back to sendDefaultEarType.
                FiilManager.getInstance().getVersion(null);
                FiilManager.getInstance().getEarType(new IntegerResultListener(this));
                Class<? extends ConnectionUtils> utilsClass1 = ConnectionUtils.getConnectionUtils().getClass();
                try {
                    Method method = utilsClass1.getDeclaredMethod("getConnectionListeners");
                    method.setAccessible(true);
                    ArrayList<ConnectionListener> connectionListeners = (ArrayList<ConnectionListener> ) method.invoke(ConnectionUtils.getConnectionUtils());
                    if (connectionListeners != null){
                        for (int i = 0; i < connectionListeners.size(); i++) {
                            connectionListeners.get(i).onConnectionSuccess();
                        }
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                // Writes false through FiilConstan's setIsConnectGaia after the listeners have
                // been told.
                updateConnectGaia(false);
                break;
            case DISCONNECTED:
                // FiilManager is told first, then DeviceInfo is reset, then listeners are
                // notified, so listeners see DeviceInfo already reset when the reflection
                // succeeds.
                FiilManager.getInstance().disConnected();
                LogUtil.e("BLUE---CONN:disconnect blue Connect success");
                Class<? extends DeviceInfo> aClass2 = FiilManager.getInstance().getDeviceInfo().getClass();
                try {
                    // Both calls share one try block. If disConn is missing or throws,
                    // setGaiaConnect(false) is not reached and the device stays marked connected.
                    Method method = aClass2.getDeclaredMethod("disConn");
                    method.setAccessible(true);
                    method.invoke(FiilManager.getInstance().getDeviceInfo());
                    Method method1 = aClass2.getDeclaredMethod("setGaiaConnect",boolean.class);
                    method1.setAccessible(true);
                    method1.invoke(FiilManager.getInstance().getDeviceInfo(),false);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                Class<? extends ConnectionUtils> utilsClass2 = ConnectionUtils.getConnectionUtils().getClass();
                try {
                    Method method = utilsClass2.getDeclaredMethod("getConnectionListeners");
                    method.setAccessible(true);
                    ArrayList<ConnectionListener> connectionListeners = (ArrayList<ConnectionListener> ) method.invoke(ConnectionUtils.getConnectionUtils());
                    if (connectionListeners != null){
                        for (int i = 0; i < connectionListeners.size(); i++) {
                            connectionListeners.get(i).onDisconnectionSuccess();
                        }
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case STREAM:
                try {
                    // FiilCommandUpdate is loaded by name, and its static sFiilCommandUpdate field
                    // is read with get(null); when that field is null, the stream message is
                    // dropped.
                    Class<?> aClass1 = Class.forName("com.zaldevio.sdk.command.FiilCommandUpdate");
                    Field declaredField = aClass1.getDeclaredField("sFiilCommandUpdate");
                    declaredField.setAccessible(true);
                    BaseCommand baseCommand = (BaseCommand) declaredField.get(null);
                    if (baseCommand != null){
                        // hurl is looked up on FiilCommandUpdate itself and invoked on the held
                        // instance; any return value is ignored.
                        Method method = aClass1.getDeclaredMethod("hurl");
                        method.setAccessible(true);
                        method.invoke(baseCommand);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by IntegerResultListener.onError. Applies ear type 2 in order: first DeviceInfo, then
     * the AncCommand's initOrder, then the event listeners.
     */
    void sendDefaultEarType(){
        AncCommand baseCommand = new AncCommand();
        // The argument 2 is boxed to Integer and unboxed by reflection for the int parameter of
        // setEarType.
        invokeDeviceMethod("setEarType",2,int.class);
        // Walk up the hierarchy until a class declaring initOrder is found
        Class<?> aClass = baseCommand.getClass();
        // The loop stops before checking BaseCommand itself, so an initOrder declared only there
        // is never called. Any exception, including one thrown inside initOrder, moves the search
        // up one class.
        while (aClass!= BaseCommand.class){
            try {
                Method method = aClass.getDeclaredMethod("initOrder");
                method.setAccessible(true);
                method.invoke(baseCommand);
                break;
            } catch (Exception e) {
                e.printStackTrace();
                aClass = aClass.getSuperclass();
            }
        }
        // A null list means the reflective lookup failed, and no listener is told.
        List<CommandEventListener> eventListeners = fetchEventListeners();
        if (eventListeners != null){
            for (CommandEventListener eventListener : eventListeners) {
                eventListener.earType(2);
            }
        }

    }

    /**
     * Handles only single-argument methods: clazz gives the parameter types for the lookup, and o
     * is the one value passed. Lookup runs on the runtime DeviceInfo class only.
     */
    private void invokeDeviceMethod(String methodName, Object o, Class ... clazz){
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        try {
            Method method = deviceInfo.getClass().getDeclaredMethod(methodName,clazz);
            method.setAccessible(true);
            method.invoke(deviceInfo,o);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the private getEventListeners cannot be found or called, so callers must
     * check for null.
     */
    private List<CommandEventListener> fetchEventListeners() {
        FiilManager fiilManager = FiilManager.getInstance();
        try {
            Method method = fiilManager.getClass().getDeclaredMethod("getEventListeners");
            method.setAccessible(true);
            return (List<CommandEventListener>) method.invoke(fiilManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls FiilConstan's setIsConnectGaia with isDiss. Method.invoke ignores the receiver for a
     * static method, so the Class object passed there is not used.
     */
    private void updateConnectGaia(boolean isDiss){
        try {
            Class<?> fiilConstan = Class.forName("com.zaldevio.sdk.utils.FiilConstan");
            Method isConnectGaia = fiilConstan.getDeclaredMethod("setIsConnectGaia", boolean.class);
            isConnectGaia.setAccessible(true);
            isConnectGaia.invoke(fiilConstan, isDiss);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
