/*
 * Exposes one shared object through which an app connects to a headset and reads or changes its
 * settings. init builds the transport behind sdkService and a command queue by reflection, resets
 * DeviceInfo, and registers a broadcast receiver for Bluetooth discovery, bond and
 * connection-state intents. It must run first, since the command methods read deviceInfo and the
 * connection methods use receiver. Connection control reaches methods of the receiver,
 * BlueToothHelp and ConnectionUtils by reflection. Most command methods return silently unless
 * deviceInfo reports a live Gaia connection and no running update, then forward to a command
 * object chosen by the recorded ear type, which answers through the caller's listener.
 */
package com.zaldevio.sdk.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.IntRange;
import android.text.TextUtils;

import com.zaldevio.sdk.handler.GaiaHandler;
import com.zaldevio.sdk.bean.MusicFileInformation;
import com.zaldevio.sdk.command.FiilCommandReader;
import com.zaldevio.sdk.command.FiilCommandUtil;
import com.zaldevio.sdk.command.FiilCommandWriter;
import com.zaldevio.sdk.command.AncCommand;
import com.zaldevio.sdk.command.MusicCommand;
import com.zaldevio.sdk.command.FiilUpdateCommand;
import com.zaldevio.sdk.command.FiilOtaUpdateCommand;
import com.zaldevio.sdk.command.FiilSportSyncCommand;
import com.zaldevio.sdk.command.DeviceConfigCommand;
import com.zaldevio.sdk.command.FiilDeviceCommand;
import com.zaldevio.sdk.commandinterface.BaseCommandListener;
import com.zaldevio.sdk.commandinterface.CommandBooleanListener;
import com.zaldevio.sdk.commandinterface.CommandEventListener;
import com.zaldevio.sdk.commandinterface.CommandIntegerListener;
import com.zaldevio.sdk.commandinterface.CommandIntegerRentListener;
import com.zaldevio.sdk.commandinterface.CommandMapListener;
import com.zaldevio.sdk.commandinterface.CommandSportDataListener;
import com.zaldevio.sdk.commandinterface.CommandStatusListener;
import com.zaldevio.sdk.commandinterface.CommandStringListener;
import com.zaldevio.sdk.commandinterface.CommandUpdateListener;
import com.zaldevio.sdk.commandinterface.CommandVersionListener;
import com.zaldevio.sdk.commandinterface.CommandWriteListener;
import com.zaldevio.sdk.commandinterface.ConnectionListener;
import com.zaldevio.sdk.commandinterface.FiilCommandListener;
import com.zaldevio.sdk.commandinterface.MusicFileListener;
import com.zaldevio.sdk.config.Config;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.connection.BlueToothHelp;
import com.zaldevio.sdk.connection.BluetoothUtil;
import com.zaldevio.sdk.connection.ConnectionUtils;
import com.zaldevio.sdk.connection.MyFiilReceiver;
import com.zaldevio.sdk.gaia.father.BaseGaiaManager;
import com.zaldevio.sdk.http.HttpReqHeader;
import com.zaldevio.sdk.http.LogUploader;
import com.zaldevio.sdk.queue.CommandQueue;
import com.zaldevio.sdk.utils.FiilConstan;
import com.zaldevio.sdk.utils.LogUtil;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 耳机状态获取（与手机的连接状态、耳机的工作状态）。
 * 耳机设置（设置无线状态、EQ、降噪、3D音效等等）。
 */
public class FiilManager {

    /**
     * Lazily created by getInstance; the private constructor sets nothing up, so no field is ready
     * until init runs.
     */
    private static FiilManager instance;
    /**
     * Transport object built reflectively in initSdkService and passed to the receiver and to
     * connecting. It stays null if construction fails on the first init, and a fresh instance
     * replaces it on each later init.
     */
    private BaseGaiaManager sdkService;
    /**
     * Non-null only after init; each connection method checks it, so those calls do nothing before
     * init.
     */
    private MyFiilReceiver receiver;
    /**
     * Only written by setDebug; the logging switch itself is set in LogUtil.
     */
    private boolean debug = false;
    /**
     * Context from the latest init, reused by the next init's unregister check and passed to the
     * A2DP disconnect.
     */
    private Context context;

    /**
     * Created on the first registration and never cleared afterwards; the same listener can be
     * added more than once.
     */
    private List<CommandStatusListener> statusListeners;
    private List<CommandEventListener> eventListeners;
    /**
     * Handler attached to sdkService in initSdkService; replaced together with sdkService on each
     * successful init.
     */
    private GaiaHandler serviceCallback;
    /**
     * Built by reflection in initCommandQueue on each init; keeps its previous value if that
     * construction fails.
     */
    private CommandQueue mCommandQueue;
    /**
     * Device state read by every command guard: Gaia connection, update flag, ear type and the
     * cached music list. init replaces it with a new object, so state from an earlier session is
     * dropped.
     */
    private DeviceInfo deviceInfo;

    /**
     * Private so that outside code obtains the object through getInstance; all setup is left to
     * init.
     */
    private FiilManager() {

    }

    public static FiilManager getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops a thread that waited on the lock from building another instance right after
        // one was created.
        if (instance == null) {
            synchronized (FiilManager.class) {
                if (instance == null) {
                    instance = new FiilManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // A second init on the same application first drops the receiver registered before.
        if (receiver != null && this.context.getApplicationContext() == context.getApplicationContext()) {
            context.getApplicationContext().unregisterReceiver(receiver);
        }
        // The new context is stored only after the unregister check above, which has to compare
        // against the previous one.
        this.context = context;
        // Must come before the receiver is created below, because the receiver is constructed with
        // the sdkService built here.
        initSdkService();
        initCommandQueue();
        Config.init();
        // A fresh DeviceInfo discards connection, update and ear-type state from any earlier init,
        // so the command guards see only what this session records.
        initDeviceInfo();
        // Receives the caller's context as passed, not the application context.
        HttpReqHeader.getInstance().init(context);
        // A new receiver is created on every init and bound to the sdkService just built; the old
        // one was unregistered only when both contexts share one application context.
        receiver = new MyFiilReceiver(sdkService);
        // Three actions are listened for: device found during discovery, bond state changes, and
        // adapter-level connection state changes.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        // Registering on the application context ties the receiver to the process rather than to
        // one Activity, and it is the same context the next init unregisters from.
        context.getApplicationContext().registerReceiver(receiver, filter);

        LogUploader.getInstance().setContext(context);
    }

    public Context getContext() {
        return context;
    }

    public void setDebug(boolean isDebug) {
        this.debug = isDebug;

        // Logging is toggled globally in LogUtil; the debug field above is only stored.
        LogUtil.setIsLog(isDebug);
    }

    private void initDeviceInfo() {
        this.deviceInfo = new DeviceInfo();
    }

    private void initSdkService() {
        Class c = null;
        try {
            // The class is loaded by name and must extend BaseGaiaManager and declare a
            // no-argument constructor; a class of another type throws ClassCastException, which is
            // not among the caught exceptions and escapes init.
            c = Class.forName("com.zaldevio.sdk.gaia.GaiaManager");
            Constructor declaredConstructor = c.getDeclaredConstructor();
            // setAccessible allows a constructor that is not public to be called from here.
            declaredConstructor.setAccessible(true);
            sdkService = (BaseGaiaManager) declaredConstructor.newInstance();
            // The handler is attached only after construction succeeds; any caught failure prints
            // its stack trace and leaves sdkService and serviceCallback as they were.
            serviceCallback = new GaiaHandler();
            sdkService.setGaiaHandler(serviceCallback);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initCommandQueue() {
        Class c = null;
        try {
            // Same reflective pattern as initSdkService, for the command queue; a failure is
            // printed and mCommandQueue keeps its previous value, null on the first init.
            c = Class.forName("com.zaldevio.sdk.queue.CommandQueue");
            Constructor declaredConstructor = c.getDeclaredConstructor();
            declaredConstructor.setAccessible(true);
            mCommandQueue = (CommandQueue) declaredConstructor.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live field, not a copy, so callers share the state the guards read; it is null
     * before init.
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * 链接历史设备 快速链接
     */
    public void quickConnect() {
        // Before init the receiver is null and the call does nothing.
        if (receiver != null)
            try {
                Class<? extends MyFiilReceiver> aClass = receiver.getClass();
                // getDeclaredMethod searches only the receiver's own runtime class, so the
                // no-argument blueConnQuick must be declared on MyFiilReceiver itself, not
                // inherited. If it is missing, the stack trace is printed and the call returns
                // normally.
                Method blueConnQuick = aClass.getDeclaredMethod("blueConnQuick");
                blueConnQuick.setAccessible(true);
                blueConnQuick.invoke(receiver);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
    }

    /**
     * 连接设备
     */
    public void connecting(String address) {
        if (receiver != null) {
            // An empty address, or one BluetoothUtil does not accept as a target device, is
            // replaced by the literal string no before it is passed on; for example connecting("")
            // ends in blueConn(sdkService, "no").
            if (TextUtils.isEmpty(address) || !BluetoothUtil.isTargetDevice(address)) {
                address = "no";
            }

            try {
                Class<? extends MyFiilReceiver> aClass = receiver.getClass();
                // The lookup needs the exact parameter types BaseGaiaManager and String.
                // sdkService goes in as the first argument, so if initSdkService failed, null is
                // handed over.
                Method blueConnQuick = aClass.getDeclaredMethod("blueConn", BaseGaiaManager.class, String.class);
                blueConnQuick.setAccessible(true);
                blueConnQuick.invoke(receiver, sdkService, address);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 关闭正在连接
     */
    public void stopConnecting() {
        if (receiver != null) {
            try {
                Class<? extends MyFiilReceiver> aClass = receiver.getClass();
                // Same reflective path as quickConnect, to the no-argument stopConning; exceptions
                // thrown inside it arrive wrapped in InvocationTargetException and are only
                // printed.
                Method blueConnQuick = aClass.getDeclaredMethod("stopConning");
                blueConnQuick.setAccessible(true);
                blueConnQuick.invoke(receiver);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 断开
     */
    public void disConnected() {
        if (receiver != null) {
            try {
                Class<? extends MyFiilReceiver> aClass = receiver.getClass();
                // Goes through the receiver's disConnectGaia, so unlike disConnectedA2dp it does
                // nothing before init.
                Method blueConnQuick = aClass.getDeclaredMethod("disConnectGaia");
                blueConnQuick.setAccessible(true);
                blueConnQuick.invoke(receiver);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 断开连接耳机a2dp
     */
    public void disConnectedA2dp() {
        // The BlueToothHelp singleton is reached even before init, but then the stored context
        // handed to disconnect is still null.
        BlueToothHelp instance = BlueToothHelp.getInstance();
        try {
            Class<? extends BlueToothHelp> aClass = instance.getClass();
            Method blueConnQuick = aClass.getDeclaredMethod("disconnect", Context.class);
            blueConnQuick.setAccessible(true);
            blueConnQuick.invoke(instance, context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加可连接设备
     */
    public void addAddressList(int type, List<String> localPairedDevices) {
        // Stores the list in FiilConstan under the given type; getAddressList reads back from the
        // same pool.
        FiilConstan.setPendingNames(type, localPairedDevices);
    }

    /**
     * sdk 内部地址池
     */
    public List<String> getAddressList() {
        // Reads the pool that addAddressList writes into.
        return FiilConstan.getPendingNames();
    }

    /**
     * 获取状态监听list
     */
    private List<CommandStatusListener> getStatusListeners() {
        return statusListeners;
    }

    /**
     * 注册状态
     */
    public void regesitStatusListener(CommandStatusListener s) {
        // The list is created lazily here, so an unregister call before any registration finds
        // null and returns early.
        if (statusListeners == null)
            statusListeners = new ArrayList<>();
        // No duplicate check: adding the same listener twice stores it twice, and one unregister
        // call removes only the first copy.
        statusListeners.add(s);
    }

    /**
     * 反注册状态
     */
    public void unRegesitStatusListener(CommandStatusListener callback) {
        if (statusListeners == null)
            return;
        statusListeners.remove(callback);
    }

    /**
     * 获取事件监听列表
     */
    private List<CommandEventListener> getEventListeners() {
        return eventListeners;
    }

    /**
     * 注册事件监听
     */
    public void regesitEventListener(CommandEventListener s) {
        // Lazy creation and duplicate handling match the status listener list.
        if (eventListeners == null)
            eventListeners = new ArrayList<>();
        eventListeners.add(s);
    }

    /**
     * 反注册事件监听
     */
    public void unRegesitEventListener(CommandEventListener callback) {
        // A call before any registration finds null and returns without effect.
        if (eventListeners == null)
            return;
        eventListeners.remove(callback);
    }


    public void registrationConnectionListener(ConnectionListener listener) {
        // The listener is handed to the ConnectionUtils singleton through its reListener method,
        // found by reflection; lookup or invocation failures are printed and the call returns
        // normally.
        Class<? extends ConnectionUtils> aClass = ConnectionUtils.getConnectionUtils().getClass();
        try {
            Method blueConnQuick = aClass.getDeclaredMethod("reListener", ConnectionListener.class);
            blueConnQuick.setAccessible(true);
            blueConnQuick.invoke(ConnectionUtils.getConnectionUtils(), listener);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public void unregisterConnectionListener(ConnectionListener listener) {
        Class<? extends ConnectionUtils> aClass = ConnectionUtils.getConnectionUtils().getClass();
        try {
            // Mirror of registrationConnectionListener through unListener; what happens for a
            // listener that was never registered is decided inside that method.
            Method blueConnQuick = aClass.getDeclaredMethod("unListener", ConnectionListener.class);
            blueConnQuick.setAccessible(true);
            blueConnQuick.invoke(ConnectionUtils.getConnectionUtils(), listener);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送数据
     */
    private void sendData(byte[] data) {
        try {
            sdkService.sendData(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送gaia数据
     */
    private void sendData(byte[] data, int command) {
        try {
            sdkService.sendGaiaData(data, command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送gaia数据
     */
    private void sendDataForScr(byte[] data, int command) {
        try {
            sdkService.sendGaiaData(data, command, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按耳机类型选择命令实现
     */
    private FiilCommandListener getCommandListener() {
        // A new command object is built on every call from the ear type in deviceInfo at that
        // moment, so a different connected model is used from the next command on, with no cached
        // object to reset.
        switch (getDeviceInfo().getEarType()) {
            // Types 5 and 250 share MusicCommand, and types 8 and 247 share FiilUpdateCommand, the
            // same pairs isConnectFiilDivaPro and isConnectFiilDiva group together.
            case 5:
                return new MusicCommand();
            case 6:
                return new DeviceConfigCommand();
            case 7:
                return new FiilDeviceCommand();
            case 8:
                return new FiilUpdateCommand();
            case 9:
                return new FiilOtaUpdateCommand();
            case 250:
                return new MusicCommand();
            case 247:
                return new FiilUpdateCommand();
            case 11:
                return new FiilSportSyncCommand();
            case 2:
                return new AncCommand();
            // Type 2 and every unlisted type fall back to AncCommand; for example an ear type of 3
            // or 0 also gets AncCommand.
            default:
                return new AncCommand();
        }
    }


    /**
     * 是否开启耳机广播
     */
    public void setWBS(boolean isBroadcast, CommandBooleanListener listener) {
        // Guard shared by the command methods: with no Gaia connection, or while an update is
        // running, the method returns without sending anything and without calling the listener,
        // so a caller waiting on a callback gets none.
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;

        // Forwarded to the command object for the current ear type; what is sent and when the
        // listener fires are decided there.
        getCommandListener().setWBS(isBroadcast, listener);
    }

    /**
     * 获取是否开启耳机广播
     */
    public void getWBS(CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().getWBS(listener);
    }


    /**
     * 是否开启多连接
     */
    public void setMultipoint(boolean isMulti, CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;

        getCommandListener().setMultipoint(isMulti, listener);
    }

    /**
     * 获取是否开启多连接
     */
    public void getMultipoint(CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().getMultipoint(listener);
    }

    /**
     * 关机时间
     */
    public void setShutDownTime(@IntRange(from = 0, to = 256) int shutDownTime, CommandIntegerListener listener) {
        // The guard runs before the range check, so an out-of-range value while disconnected is
        // dropped with no error callback.
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        // Both ends are allowed, so 0 and 256 pass, while -1 or 257 report Config.ParamteErrorCode
        // to the listener, if one was given, and send nothing.
        if (shutDownTime < 0 || shutDownTime > 256) {
            if (listener != null) listener.onError(Config.ParamteErrorCode);
            return;
        }
        getCommandListener().setShutDownTime(shutDownTime, listener);
    }

    /**
     * 获取关机时间
     */
    public void getShutDownTime(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().getShutDownTime(listener);
    }

    /**
     * 设置语言
     */
    public void setLanguage(@IntRange(from = 1, to = 4) int language, CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;

        // The range 1 to 4 on the parameter is only an annotation for lint; nothing here rejects
        // another value, which is forwarded as given.
        getCommandListener().setLanguage(language, listener);
    }

    /**
     * 获取语言
     */
    public void getLanguage(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().getLanguage(listener);
    }

    /**
     * 是否开启灯效温度
     */
    public void setLedTemp(boolean isOpen, CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setLedTemp", boolean.class, CommandBooleanListener.class);

        getCommandListener().setLedTemp(isOpen, listener);
    }

    /**
     * 获取是否开启灯效温度
     */
    public void getLedTemp(CommandBooleanListener listener) {

        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getLedTemp", CommandBooleanListener.class);

        getCommandListener().getLedTemp(listener);
    }

    public void setVolume(boolean isVolume, CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setVolume", boolean.class, CommandBooleanListener.class);

        getCommandListener().setVolume(isVolume, listener);
    }

    public void getVolume(CommandBooleanListener listener) {

        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getVolume", CommandBooleanListener.class);

        getCommandListener().getVolume(listener);
    }

    /**
     * 是否开始入耳侦测
     */
    public void setWear(boolean isWear, CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setWear", boolean.class, CommandBooleanListener.class);

        getCommandListener().setWear(isWear, listener);
    }

    /**
     * 获取是否开始入耳侦测
     */
    public void getWear(CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getWear", CommandBooleanListener.class);

        getCommandListener().getWear(listener);
    }

    /**
     * 设置RGB模式
     */
    public void setLedMode(int mode, CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setLedMode", int.class, CommandIntegerListener.class);

        getCommandListener().setLedMode(mode, listener);
    }

    /**
     * 获取RGB模式
     */
    public void getLedMode(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getLedMode", CommandIntegerListener.class);

        getCommandListener().getLedMode(listener);
    }

    /**
     * 设置灯光
     */
    public void setLedColor(int color, CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setLedColor", int.class, CommandIntegerListener.class);

        getCommandListener().setLedColor(color, listener);
    }

    /**
     * 获取灯光
     */
    public void getLedColor(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getLedColor", CommandIntegerListener.class);

        getCommandListener().getLedColor(listener);
    }

    public void setSDS(boolean isOpen, CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setSDS", boolean.class, CommandBooleanListener.class);

        getCommandListener().setSDS(isOpen, listener);
    }

    public void getSDS(CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getSDS", CommandBooleanListener.class);

        getCommandListener().getSDS(listener);
    }

    public void setAPTX(boolean isOpen, CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setAPTX", boolean.class, CommandBooleanListener.class);
        getCommandListener().setAPTX(isOpen, listener);
    }

    public void getAPTX(CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getAPTX", CommandBooleanListener.class);
        getCommandListener().getAPTX(listener);
    }


    /**
     * 查找耳机
     */
    public void setSearch(boolean isOpen, CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setAnc", boolean.class, CommandBooleanListener.class);
        getCommandListener().setSearch(isOpen, listener);
    }

    public void getSearch(CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getSearch", CommandBooleanListener.class);
        getCommandListener().getSearch(listener);
    }

    /**
     * 设置Eq 模式
     */
    public void setEq(int eq, CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;

        getCommandListener().setEq(eq, listener);
    }

    /**
     * 获取eq
     */
    public void getEq(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().getEq(listener);
    }

    /**
     * 设置降噪等级
     */
    public void setAnc(int anc, CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setAnc", int.class, CommandIntegerListener.class);
        getCommandListener().setAnc(anc, listener);
    }

    /**
     * 获取降噪等级
     */
    public void getAnc(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getAnc", CommandIntegerListener.class);
        getCommandListener().getAnc(listener);
    }

    /**
     * 设置3dAudio 模式
     */
    public void set3D(int value, CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;

        getCommandListener().set3D(value, listener);
    }


    /**
     * 获取 3dAudio模式
     */
    public void get3D(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().get3D(listener);
    }

    /**
     * 恢复出厂设置
     */
    public void setReset(CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().setReset(listener);
    }


    /**
     * 获取蓝牙地址
     */
    public void getAddress(CommandStringListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().getAddress(listener);
    }


    /**
     * 获取序列号
     */
    public void getSeQcode(CommandStringListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().getSeQcode(listener);
    }


    /**
     * 获取电量
     */
    public void getElectricity(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().getElectricity(listener);
    }

    /**
     * 获取电池变化
     */
    public void getBatteryChange(CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().getBatteryChange(listener);
    }


    /**
     * 获取电池连接状态
     */
    public void getBatteryConnection(CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().getBatteryConnection(listener);
    }


    /**
     * 获取支持语音
     */
    public void getSupportVoicePrompts(CommandIntegerRentListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().getSupportVoicePrompts(listener);
    }

    /**
     * 获取耳机类型
     */
    public void getEarType(final CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        // Uses a separate FiilCommandUtil instead of getCommandListener, so the type query does
        // not depend on the ear type already recorded.
        new FiilCommandUtil().getEarType(listener);
    }


    /**
     * 获取离线歌曲部分信息
     */
    public void getAllList(boolean isPhone, final MusicFileListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getAllList", boolean.class, MusicFileListener.class);
        // Reads through a new FiilCommandReader rather than the per-type command object, so this
        // path is the same for every ear type.
        new FiilCommandReader().getAllList(isPhone, listener);
    }

    /**
     * 离线总歌曲
     */
    public void getEnjoyList(boolean isPhone, final MusicFileListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getEnjoyList", boolean.class, MusicFileListener.class);
        // This overload relies on the full music list already cached in deviceInfo, which the
        // three-argument overload fills; when it is null the listener gets
        // Config.NoAllMusicInfoCode and nothing is read.
        if (getDeviceInfo().getAllMusicFileInformations() == null) {
            if (listener != null) listener.onError(Config.NoAllMusicInfoCode);
            return;
        }
        new FiilCommandReader().getEnjoyList(isPhone, listener);
    }

    /**
     * 离线总歌曲
     */
    public void getEnjoyList(boolean isPhone, List<MusicFileInformation> list, final MusicFileListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;

        // A null list is rejected with the parameter-error code; an empty list passes and is
        // cached as it is.
        if (list == null) {
            if (listener != null) listener.onError(Config.ParamteErrorCode);
            return;
        }
        verifyGaiaCommand("getEnjoyList", boolean.class, MusicFileListener.class);

        try {
            // The list is stored into deviceInfo through setAllMusicFileInformations, found by
            // reflection, before reading, so the reader and later calls to the two-argument
            // overload find it.
            Method setAllMusicFileInformations = deviceInfo.getClass().getDeclaredMethod("setAllMusicFileInformations", List.class);
            setAllMusicFileInformations.setAccessible(true);
            setAllMusicFileInformations.invoke(deviceInfo, list);

            new FiilCommandReader().getEnjoyList(isPhone, listener);
        } catch (Throwable throwable) {
            // Any failure, including a missing setter or an exception inside it wrapped in
            // InvocationTargetException, is rethrown unchecked through sneakyThrow; the listener
            // is not called in that case.
            throw sneakyThrow(throwable);
        }
    }


    /**
     * 设置离线歌曲
     */
    public void setEnjoyList(boolean key, List<MusicFileInformation> all, final CommandWriteListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setEnjoyList", boolean.class, List.class, CommandWriteListener.class);
        // A FiilCommandWriter built around the given list does the writing; the key flag is passed
        // through unchanged.
        new FiilCommandWriter(all).setEnjoyList(key, listener);
    }

    /**
     * 传输歌曲到耳机
     */
    public void transportMusic(String path, CommandUpdateListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        // The path goes in a one-entry map under the Config.UPDATA_stAdd key, the map form the
        // FiilCommandWriter constructor used here takes.
        Map<String, String> params = new HashMap<>();
        params.put(Config.UPDATA_stAdd, path);
        new FiilCommandWriter(params).transportMusic(listener);
    }

    /**
     * 获取版本类型
     */
    public void getVersion(CommandVersionListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().getVersion(listener);
    }


    /**
     * 设置用户id
     */
    public void setUserId(int id, BaseCommandListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setUserId", int.class, BaseCommandListener.class);
        getCommandListener().setUserId(id, listener);
    }

    /**
     * 获取用户id
     */
    public void getUserId(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getUserId", CommandIntegerListener.class);
        getCommandListener().getUserId(listener);
    }

    /**
     * 设置性别
     */
    public void setSex(@IntRange(from = 1, to = 2) int sex) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setSex", int.class);
        // The 1 to 2 range is annotation-only, and with no listener the caller gets neither a
        // result nor an error from this setter.
        getCommandListener().setSex(sex);
    }

    /**
     * 设置体重
     */
    public void setWeight(int weighht) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setWeight", int.class);
        getCommandListener().setWeight(weighht);
    }

    /**
     * 设置身高
     */
    public void setHeight(int height) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setHeight", int.class);
        getCommandListener().setHeight(height);
    }

    /**
     * 设置年纪
     */
    public void setAge(int age) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setAge", int.class);
        getCommandListener().setAge(age);
    }

    /**
     * 设置默认步长 行走
     */
    public void setDefaultWalk(BaseCommandListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setDefaultWalk", BaseCommandListener.class);
        getCommandListener().setDefaultWalk(listener);
    }

    /**
     * 设置默认步长  运动
     */
    public void setDefaultRun(BaseCommandListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setDefaultRun", BaseCommandListener.class);
        getCommandListener().setDefaultRun(listener);
    }

    /**
     * 设置校准步长 行走
     */
    public void setCalibrationWalk(int k, BaseCommandListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setCalibrationWalk", int.class, BaseCommandListener.class);
        getCommandListener().setCalibrationWalk(k, listener);
    }

    /**
     * 设置校准步长  运动
     */
    public void setCalibrationRun(int k, BaseCommandListener listener) {

        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setCalibrationRun", int.class, BaseCommandListener.class);
        getCommandListener().setCalibrationRun(k, listener);
    }

    /**
     * 设置时间
     */
    public void setTime(BaseCommandListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setTime", BaseCommandListener.class);

        getCommandListener().setTime(listener);
    }


    /**
     * 设置设置项链使能
     */
    public void setNecklace(boolean enable, BaseCommandListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setNecklace", boolean.class, BaseCommandListener.class);
        getCommandListener().setNecklace(enable, listener);
    }

    /**
     * 获取是否开启设置项链
     */
    public void getNecklace(CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getNecklace", CommandBooleanListener.class);
        getCommandListener().getNecklace(listener);
    }


    /**
     * 获取状态
     */
    public void getStatus(CommandStatusListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getStatus", CommandStatusListener.class);
        getCommandListener().getStatus(listener);
    }


    /**
     * 播放
     */
    public void play(int type, CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("play", int.class, CommandIntegerListener.class);
        getCommandListener().play(type, listener);
    }

    /**
     * 播放
     */
    public void play(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("play", int.class, CommandIntegerListener.class);
        getCommandListener().play(listener);
    }

    /**
     * 暂停
     */
    public void pause(BaseCommandListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("pause", BaseCommandListener.class);
        getCommandListener().pause(listener);
    }


    /**
     * 下一首
     */
    public void next(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("next", CommandIntegerListener.class);
        getCommandListener().next(listener);
    }

    /**
     * 上一首
     */
    public void previouse(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("previouse", CommandIntegerListener.class);
        getCommandListener().previouse(listener);
    }


    /**
     * 设置播放模式
     */
    public void setPlayMode(int mode, BaseCommandListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setPlayMode", int.class, BaseCommandListener.class);
        getCommandListener().setPlayMode(mode, listener);
    }

    /**
     * 获取播放模式
     */
    public void getPlayMode(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getPlayMode", CommandIntegerListener.class);
        getCommandListener().getPlayMode(listener);
    }

    /**
     * 播放列表切换
     */
    public void switchPlayList(@IntRange(from = 1, to = 2) int list, CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("switchPlayList", int.class, CommandIntegerListener.class);
        // The annotated range of 1 to 2 is not enforced at runtime; other values are forwarded.
        getCommandListener().switchPlayList(list, listener);
    }

    /**
     * 切换左右耳模式
     */
    public void switchEarMode(@IntRange(from = 1, to = 2) int type, CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("switchEarMode", int.class, CommandIntegerListener.class);
        getCommandListener().switchEarMode(type, listener);
    }

    /**
     * 获取切换左右耳模式
     */
    public void getEarMode(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getEarMode", CommandIntegerListener.class);
        getCommandListener().getEarMode(listener);
    }


    /**
     * 升级
     */
    public void update(Map<String, String> params, CommandUpdateListener listener) {
        // Because the guard also checks isUpdate, a second update request made while one is
        // running is dropped silently.
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;

        // params is passed through untouched; which keys it needs is decided by the command object
        // for the current ear type.
        getCommandListener().update(params, listener);
    }


    /**
     * 录制运动模式、开启关闭
     */
    public void startSport(BaseCommandListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("startSport", BaseCommandListener.class);
        getCommandListener().startSport(listener);
    }

    /**
     * 开启关闭结束运动模式
     */
    public void endSport(BaseCommandListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("endSport", BaseCommandListener.class);
        getCommandListener().endSport(listener);
    }

    /**
     * 设置手环模式
     */
    public void setActivityMode(int mode, CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;

        verifyGaiaCommand("setActivityMode", int.class, CommandIntegerListener.class);
        getCommandListener().setActivityMode(mode, listener);
    }

    /**
     * 获取手环模式
     */
    public void getActivityMode(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getActivityMode", CommandIntegerListener.class);
        getCommandListener().getActivityMode(listener);
    }

    /**
     * 获取运动数据
     */
    public void getActivityData(CommandMapListener listener, byte... bytes) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getActivityData", CommandMapListener.class, new byte[]{}.getClass());
        // When the caller passes no bytes, the varargs parameter is a zero-length array, not null,
        // by the time it is forwarded.
        getCommandListener().getActivityData(listener, bytes);
    }

    /**
     * 设置本时间段计划运动步数
     */
    public void setActivityGoal(int goal, BaseCommandListener listener) {

        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setActivityGoal", int.class, BaseCommandListener.class);
        getCommandListener().setActivityGoal(goal, listener);
    }

    /**
     * 获取本时间段计划运动步数
     */
    public void getActivityGoal(CommandIntegerListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getActivityGoal", CommandIntegerListener.class);
        getCommandListener().getActivityGoal(listener);
    }


    /**
     * 获取离线运动数据
     */
    public void getOffLineSportData(CommandMapListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getOffLineSportData", CommandMapListener.class);
        getCommandListener().getOffLineSportData(listener);
    }


    /**
     * 获取历史运动数据
     */
    public void getHistoryData(CommandSportDataListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getHistoryData", CommandSportDataListener.class);

        getCommandListener().getHistoryData(listener);
    }

    /**
     * 获取运动步数
     */
    public void getSportStep(CommandSportDataListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getSportStep", CommandSportDataListener.class);
        getCommandListener().getSportStep(listener);
    }


    /**
     * 设置步长
     */
    public void setStepLength(int type, BaseCommandListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setStepLength", int.class, BaseCommandListener.class);
        getCommandListener().setStepLength(type, listener);
    }


    /**
     * 设置运动语音提示
     */
    public void setSportVoice(int[] voice, BaseCommandListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("setSportVoice", int[].class, BaseCommandListener.class);
        getCommandListener().setSportVoice(voice, listener);
    }

    /**
     * 获取每小时运动步数
     */
    public void getTotalHourStep(CommandSportDataListener listener) {

        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getTotalHourStep", CommandSportDataListener.class);
        getCommandListener().getTotalHourStep(listener);
    }


    /**
     * 获取总步数
     */
    public void getTotalStep(CommandSportDataListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("getTotalStep", CommandSportDataListener.class);
        getCommandListener().getTotalStep(listener);
    }

    public void voideBroadCast(int listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("voideBroadCast", int.class);
        getCommandListener().voideBroadCast(listener);
    }

    /**
     * 开始试用功能
     */
    public void startTrialMode(BaseCommandListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("startTrialMode", BaseCommandListener.class);
        getCommandListener().startTrialMode(listener);
    }

    /**
     * 结束试用功能
     */
    public void endTrialMode(BaseCommandListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("endTrialMode", BaseCommandListener.class);
        getCommandListener().endTrialMode(listener);
    }


    /**
     * 获取磁盘配速率
     */
    public void getDiskPace(CommandMapListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;

        verifyGaiaCommand("getDiskPace", CommandMapListener.class);
        getCommandListener().getDiskPace(listener);
    }

    /**
     * 语音提示开启关闭
     */
    public void switchVoidePromot(boolean print) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("switchVoidePromot", boolean.class);
        getCommandListener().switchVoidePromot(print);
    }

    /**
     * 语音识别模式切换
     *
     * @param mode 语音识别模式
     */
    public void voiceRecognition(@IntRange(from = 0, to = 3) int mode) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;

        // No callback is involved, and the 0 to 3 range is annotation-only, so any mode reaches
        // VoiceRecognition once the guard passes.
        getCommandListener().VoiceRecognition(mode);
    }

    /**
     * 删除音频文件
     */
    public void deleteFile(int index, BaseCommandListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        verifyGaiaCommand("deleteFile", int.class, BaseCommandListener.class);
        getCommandListener().deleteFile(index, listener);
    }

    public void useFiilSearch(boolean fiilSearch, CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().useFiilSearch(fiilSearch, listener);
    }


    public void getFiilSearch(CommandBooleanListener listener) {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        getCommandListener().getFiilSearch(listener);
    }


    /**
     * 获取离线媒体数据
     */
    public void getOfflineMediaData() {
        if (!deviceInfo.isGaiaConnect() || getDeviceInfo().isUpdate())
            return;
        // Takes no listener; any data this request produces is not returned through this method.
        getCommandListener().getOfflineMediaData();
    }

    /**
     * 音量加
     */
    public void setVolumeUp() {
        // Volume up, volume down and setBurnInStatus skip the connection and update guard, so they
        // reach the command object even while disconnected or during an update.
        getCommandListener().setVolumeUp();
    }


    /**
     * 音量减
     */
    public void setVolumeDown() {
        // Same unguarded path as setVolumeUp.
        getCommandListener().setVolumeDown();
    }


    public void setBurnInStatus(@IntRange(from = 0, to = 1) int volume, CommandIntegerListener listener) {
        // The 0 to 1 range is annotation-only; value and listener are forwarded with no guard and
        // no check.
        getCommandListener().setBurnInStatus(volume, listener);
    }


    /**
     * 是否连接Wireless耳机
     */
    public boolean isConnectFiilWireless() {
        // Reads the recorded ear type directly; type 2 is also the one getCommandListener maps to
        // AncCommand by name.
        return getDeviceInfo().getEarType() == 2;
    }

    public boolean isConnectFiilVox() {
        // True only for type 9, which getCommandListener pairs with FiilOtaUpdateCommand.
        return getDeviceInfo().getEarType() == 9;
    }

    /**
     * 连接了divaPro 耳机
     */
    public boolean isConnectFiilDivaPro() {
        // Accepts 5 and 250, so a device of type 250 makes this and isConnectFiilDivaProChild_2
        // true at the same time.
        return getDeviceInfo().getEarType() == 5 || getDeviceInfo().getEarType() == 250;
    }

    /**
     * 连接DIVA 系列耳机
     */
    public boolean isConnectFiilDiva() {
        // Accepts 8 and 247; a type 247 device also satisfies isConnectFiilDivaChild_2.
        return getDeviceInfo().getEarType() == 8 || getDeviceInfo().getEarType() == 247;
    }


    /**
     * 连接divaPro  2代耳机
     */
    public boolean isConnectFiilDivaProChild_2() {
        // Narrower than isConnectFiilDivaPro: matches 250 only.
        return getDeviceInfo().getEarType() == 250;
    }

    /**
     * 连接Divachild 耳机
     */
    public boolean isConnectFiilDivaChild_2() {
        // Matches 247 only, a subset of what isConnectFiilDiva accepts.
        return getDeviceInfo().getEarType() == 247;
    }

    /**
     * 是连接Carat耳机
     */
    public boolean isConnectFiilCarat() {
        // Type 6, which getCommandListener maps to DeviceConfigCommand.
        return getDeviceInfo().getEarType() == 6;
    }

    /**
     * 连接了caratpro 耳机
     */
    public boolean isConnectFiilCaratPro() {
        // Type 7, which getCommandListener maps to FiilDeviceCommand.
        return getDeviceInfo().getEarType() == 7;
    }


    /**
     * 连接了drifiterpro 耳机
     */
    public boolean isConnectFiilDriifterPro() {
        // Type 11, which getCommandListener maps to FiilSportSyncCommand.
        return getDeviceInfo().getEarType() == 11;
    }


    // 空实现，不做任何校验
    private void verifyGaiaCommand(String methodName, Class... parameterTypes) {
    }

    // 原样抛出受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased at runtime, so the throwable is thrown as the
        // same object even when it is checked; the RuntimeException return type only lets callers
        // write throw sneakyThrow(...) to end a method.
        throw (T) thrown;
    }
}
