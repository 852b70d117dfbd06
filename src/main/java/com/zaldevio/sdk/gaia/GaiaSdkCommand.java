package com.zaldevio.sdk.gaia;

import com.zaldevio.sdk.command.AncCommand;
import com.zaldevio.sdk.command.BaseCommand;
import com.zaldevio.sdk.command.DeviceConfigCommand;
import com.zaldevio.sdk.command.FiilCommandUtil;
import com.zaldevio.sdk.command.FiilDeviceCommand;
import com.zaldevio.sdk.command.FiilOtaUpdateCommand;
import com.zaldevio.sdk.command.FiilSportSyncCommand;
import com.zaldevio.sdk.command.FiilUpdateCommand;
import com.zaldevio.sdk.command.MusicCommand;
import com.zaldevio.sdk.commandinterface.CommandBooleanListener;
import com.zaldevio.sdk.commandinterface.CommandEventListener;
import com.zaldevio.sdk.commandinterface.CommandIntegerListener;
import com.zaldevio.sdk.commandinterface.CommandIntegerRentListener;
import com.zaldevio.sdk.commandinterface.CommandMapListener;
import com.zaldevio.sdk.commandinterface.CommandSportDataListener;
import com.zaldevio.sdk.commandinterface.CommandStatusListener;
import com.zaldevio.sdk.commandinterface.CommandStringListener;
import com.zaldevio.sdk.commandinterface.CommandVersionListener;
import com.zaldevio.sdk.config.Config;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.gaia.father.Gaia;
import com.zaldevio.sdk.gaia.father.GaiaPacket;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.sdk.queue.CommandQueue;
import com.zaldevio.sdk.utils.AvrcpInfoReporter;
import com.zaldevio.sdk.utils.BTUtils;
import com.zaldevio.sdk.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GAIA 指令类
 */
public class GaiaSdkCommand extends GaiaPacket {

    /**
     * Offset of the first payload byte in this class's own built buffer. The set-reply handlers
     * read it through getBuffer()[COMMAND_PAYLOAD_START]. Reply payloads passed in as value are
     * indexed relative to it: COMMAND_PAYLOAD_START - 7 is index 1, - 6 is index 2, and so on down
     * to - 0, which is index 8. Data therefore starts at value[1]. Only analysisOfflineMediaData
     * looks at value[0], and it requires that byte to be 0.
     */
    private final static int COMMAND_PAYLOAD_START = 8;

    private final static int SOF = 0xFF;

    /**
     * 86,400,000 ms, which fits in an int.
     */
    private final static int TIME_DAY_MILLISECOND = 24 * 60 * 60 * 1000;


    public GaiaSdkCommand(byte[] command) {
        super(command);
    }

    protected GaiaSdkCommand(byte[] command, int start) {
        super(command, start);
    }


    /**
     * 获取指令队列，
     * 这里使用反射获取到FiilManager的指令队列
     */
    protected CommandQueue getCommandQueue() {
        // Reads FiilManager's private mCommandQueue field by reflection. Returns null if the field
        // is missing or inaccessible.
        try {
            Field commandQueue = FiilManager.getInstance().getClass().getDeclaredField("mCommandQueue");
            commandQueue.setAccessible(true);
            return (CommandQueue) commandQueue.get(FiilManager.getInstance());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls BTUtils.getInstance by reflection. Returns null on any reflection failure, including
     * an exception thrown inside getInstance.
     */
    protected BTUtils getBTUtils() {
        try {
            Class btUtilClass = Class.forName("com.zaldevio.sdk.utils.BTUtils");
            Method method = btUtilClass.getDeclaredMethod("getInstance");
            method.setAccessible(true);
            return (BTUtils) method.invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void buildCommand(byte[] command, int start) {
        super.buildCommand(command, start);
        // Handed to the queue only after super.buildCommand has parsed the frame, so the reply
        // already holds its command and payload. If getCommandQueue returned null, the next line
        // throws NullPointerException.
        CommandQueue commandQueue = getCommandQueue();
        commandQueue.postResponse(this);
    }

    /**
     * 将数字转化为16进制的string
     */
    private String toHexString(byte value) {
        // Masks to 0..255 and pads to two lowercase digits: 0x05 gives "05", 0xAB gives "ab".
        String hexStr = Integer.toHexString(value & 0xFF);
        return hexStr.length() == 1 ? "0" + hexStr : hexStr;
    }

    /**
     * Only a payload byte of exactly 1 counts as true; 0, 2 and every other value are false.
     * Callers must make sure value has at least 2 bytes.
     */
    private boolean isOpen(byte[] value) {
        return value[COMMAND_PAYLOAD_START - 7] == 1;
    }

    /**
     * 检查payload长度，不足时回调错误
     */
    private boolean hasPayload(BaseCommand command, byte[] value, int length) {
        // A null or short value reports error 254 to the pending command's listener, if there is
        // one, and returns false. With no command, the reply is just dropped.
        if (value == null || value.length < length) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return false;
        }
        return true;
    }

    /**
     * 通过反射设置DeviceInfo的属性
     */
    private void setDeviceInfo(String name, Object value, Class<?>... parameter) {
        // Calls a declared DeviceInfo setter by name. The name and the parameter types must match
        // the declaration exactly, e.g. int.class rather than Integer.class. A missing method, or
        // a setter that throws, is only printed, and DeviceInfo stays unchanged. Method.invoke
        // unboxes Integer, Boolean and Byte values and widens Byte to int. A value of any other
        // type throws IllegalArgumentException, which is not caught here.
        try {
            DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
            Method setWBS = deviceInfo.getClass().getDeclaredMethod(name, parameter);
            setWBS.setAccessible(true);
            setWBS.invoke(deviceInfo, value);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private boolean analysisWBS(BaseCommand command, byte[] value) {
        if (value.length < 2) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return false;
        }
        boolean isOpen = isOpen(value);
        setDeviceInfo("setWBS", isOpen, boolean.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandBooleanListener) command.getBaseCommandListener()).onResult(isOpen);
        }
        return isOpen;
    }

    private void analysisSetWBS(BaseCommand command, byte[] value) {
        if (command != null) {
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
            // Set replies are not parsed. The state is read back from the request this reply
            // answers, at getBuffer()[COMMAND_PAYLOAD_START].
            boolean isOpen = command.getBuffer()[COMMAND_PAYLOAD_START] == 1;
            setDeviceInfo("setWBS", isOpen, boolean.class);
        }
    }

    private boolean analysisMultipoint(BaseCommand command, byte[] value) {
        if (value.length < 2) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return false;
        }
        boolean isOpen = isOpen(value);
        setDeviceInfo("setMultipoint", isOpen, boolean.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandBooleanListener) command.getBaseCommandListener()).onResult(isOpen);
        }
        return isOpen;
    }

    private void analysisSetMultipoint(BaseCommand command, byte[] value) {
        if (command != null) {
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
            boolean isOpen = command.getBuffer()[COMMAND_PAYLOAD_START] == 1;
            setDeviceInfo("setMultipoint", isOpen, boolean.class);
        }
    }

    private int analysisShutDownTime(BaseCommand command, byte[] value) {
        if (value.length < 2) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return 0;
        }
        int time = value[COMMAND_PAYLOAD_START - 7] & 0xFF;
        setDeviceInfo("setShutDownTime", time, int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(time);
        }
        return time;
    }

    private void analysisSetShutDownTime(BaseCommand command, byte[] value) {
        if (command != null) {
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
            // Masked, so the stored time is 0..255.
            int shutdowntime = command.getBuffer()[COMMAND_PAYLOAD_START] & 0xFF;
            setDeviceInfo("setShutDownTime", shutdowntime, int.class);
        }
    }

    private int analysisLanguage(BaseCommand command, byte[] value) {
        if (value.length < 2) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return 0;
        }
        int language = value[COMMAND_PAYLOAD_START - 7] & 0xFF;
        setDeviceInfo("setLanguage", language, int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(language);
        }
        return language;
    }

    private void analysisSetLanguage(BaseCommand command, byte[] value) {
        if (command != null) {
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
            // Read as a signed byte, so request bytes 0x80..0xFF are stored as -128..-1.
            int language = command.getBuffer()[COMMAND_PAYLOAD_START];
            setDeviceInfo("setLanguage", language, int.class);
        }
    }

    private int analysisEQ(BaseCommand command, byte[] value) {
        if (value.length < 2) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return 0;
        }
        int eq = value[COMMAND_PAYLOAD_START - 7] & 0xFF;
        setDeviceInfo("setEq", eq, int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(eq);
        }
        return eq;
    }

    private void analysisSetEQ(BaseCommand command, byte[] value) {
        if (command != null) {
            int eq = command.getBuffer()[COMMAND_PAYLOAD_START];
            setDeviceInfo("setEq", eq, int.class);
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
                ((CommandIntegerListener) command.getBaseCommandListener()).onResult(command.getBuffer()[COMMAND_PAYLOAD_START]);
            }
        }
    }

    private int analysisGetAnc(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 2)) {
            return 0;
        }
        int anc = value[COMMAND_PAYLOAD_START - 7] & 0xFF;
        setDeviceInfo("setAnc", anc, int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(anc);
        } else if (command == null) {
            List<CommandEventListener> eventListeners = getEventListeners();
            if (eventListeners != null) {
                for (CommandEventListener eventListener : eventListeners) {
                    eventListener.ANC(anc);
                }
            }
        }
        return anc;
    }

    private void analysisSetAnc(BaseCommand command, byte[] value) {
        if (command != null) {
            int anc = command.getBuffer()[COMMAND_PAYLOAD_START];
            setDeviceInfo("setAnc", anc, int.class);
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
                ((CommandIntegerListener) command.getBaseCommandListener()).onResult(command.getBuffer()[COMMAND_PAYLOAD_START]);
            }
        }
    }

    private int analysisGetMaf(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 2)) {
            return 0;
        }
        // Stored through setAnc, the same DeviceInfo field the ANC handlers write.
        int anc = value[COMMAND_PAYLOAD_START - 7] & 0xFF;
        setDeviceInfo("setAnc", anc, int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(anc);
        } else if (command == null) {
            List<CommandEventListener> eventListeners = getEventListeners();
            if (eventListeners != null) {
                for (CommandEventListener eventListener : eventListeners) {
                    eventListener.MAF(anc);
                }
            }
        }
        return anc;
    }

    private void analysisSetMaf(BaseCommand command, byte[] value) {
        if (command != null) {
            int anc = command.getBuffer()[COMMAND_PAYLOAD_START];
            setDeviceInfo("setAnc", anc, int.class);
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
                ((CommandIntegerListener) command.getBaseCommandListener()).onResult(command.getBuffer()[COMMAND_PAYLOAD_START]);
            }
        }
    }

    private int analysisGet3D(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 2)) {
            return 0;
        }
        int val3D = value[COMMAND_PAYLOAD_START - 7] & 0xFF;
        setDeviceInfo("setVal3D", val3D, int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(val3D);
        }
        return val3D;
    }

    private void analysisSet3D(BaseCommand command, byte[] value) {
        if (command == null) {
            return;
        }
        int val3D = command.getBuffer()[COMMAND_PAYLOAD_START];
        setDeviceInfo("setVal3D", val3D, int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(command.getBuffer()[COMMAND_PAYLOAD_START]);
            command.getBaseCommandListener().onSuccess();
        }
    }

    private void analysisSetReset(BaseCommand command, byte[] value) {
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
        }
    }

    private void analysisGetAddress(BaseCommand command, byte[] value) {
        if (value.length < 2 && command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            return;
        }
        String address = byteToAddressStr(value);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandStringListener) command.getBaseCommandListener()).onResult(address);
        }
    }

    private void analysisGetSeqcode(BaseCommand command, byte[] value) {
        if (value.length < 2 && command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            return;
        }
        String seqCode = byteToStr(value);
        if (command != null) {
            setDeviceInfo("setSeqCode", seqCode, String.class);
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
                ((CommandStringListener) command.getBaseCommandListener()).onResult(seqCode);
            }
        }
    }

    private void analysisGetBatteryLevel(BaseCommand command, byte[] value) {
        // Needs 3 bytes because the level is read from value[2]. value[1] is not read.
        if (!hasPayload(command, value, 3)) {
            return;
        }
        // The byte's hex digits are reread as decimal, then 1 is added. 0x09 gives 10, and 0x10
        // gives "10", then 11.
        int electricity = Integer.parseInt(Integer.toHexString(value[COMMAND_PAYLOAD_START - 6] & 0xFF)) + 1;
        setDeviceInfo("setElectricity", electricity, int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(electricity);
        }
    }

    private void analysisGetBatteryCharge(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 2)) {
            return;
        }
        boolean chargeState = isOpen(value);
        setDeviceInfo("setBatteryCharge", chargeState, boolean.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandBooleanListener) command.getBaseCommandListener()).onResult(chargeState);
        } else if (command == null) {
            List<CommandEventListener> eventListeners = getEventListeners();
            if (eventListeners != null) {
                for (CommandEventListener eventListener : eventListeners) {
                    eventListener.batteryChange(isOpen(value));
                }
            }
        }
    }

    private void analysisGetBatteryConnect(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 2)) {
            return;
        }
        boolean connect = isOpen(value);
        setDeviceInfo("setChargerConnect", connect, boolean.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandBooleanListener) command.getBaseCommandListener()).onResult(connect);
        } else if (command == null) {
            List<CommandEventListener> eventListeners = getEventListeners();
            if (eventListeners != null) {
                for (CommandEventListener eventListener : eventListeners) {
                    eventListener.batteryConnect(isOpen(value));
                }
            }
        }
    }

    private void analysisLanguagehint(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 2)) {
            return;
        }
        int[] languages = getIntArrayCommandPayload(1, value);
        // Bit positions are read from value[1] on. The array's own class, int[], is the setter's
        // parameter type.
        setDeviceInfo("setHeadsetSupportLanguages", languages, languages.getClass());
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandIntegerRentListener) command.getBaseCommandListener()).onResult(languages);
        }
    }

    private boolean analysisBright(BaseCommand command, byte[] value) {
        if (value.length < 2) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return false;
        }
        boolean isOpen = isOpen(value);
        setDeviceInfo("setBright", isOpen, boolean.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandBooleanListener) command.getBaseCommandListener()).onResult(isOpen);
        } else if (command == null) {
            List<CommandEventListener> eventListeners = getEventListeners();
            if (eventListeners != null) {
                for (CommandEventListener eventListener : eventListeners) {
                    eventListener.ledTemp(isOpen);
                }
            }
        }
        return isOpen;
    }

    private void analysisSetBright(BaseCommand command, byte[] value) {
        if (command != null) {
            boolean isOpen = command.getBuffer()[COMMAND_PAYLOAD_START] == 1;
            setDeviceInfo("setBright", isOpen, boolean.class);
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
        }
    }

    private boolean analysisVolume(BaseCommand command, byte[] value) {
        if (value.length < 2) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return false;
        }
        boolean isOpen = isOpen(value);
        setDeviceInfo("setVolume", isOpen, boolean.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandBooleanListener) command.getBaseCommandListener()).onResult(isOpen);
        }
        return isOpen;
    }

    private void analysisSetVolume(BaseCommand command, byte[] value) {
        if (command != null) {
            boolean isOpen = command.getBuffer()[COMMAND_PAYLOAD_START] == 1;
            setDeviceInfo("setVolume", isOpen, boolean.class);
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
        }
    }

    private boolean analysisWear(BaseCommand command, byte[] value) {
        if (value.length < 2) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return false;
        }
        boolean isOpen = isOpen(value);
        setDeviceInfo("setWear", isOpen, boolean.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandBooleanListener) command.getBaseCommandListener()).onResult(isOpen);
        }
        return isOpen;
    }

    private void analysisSetWear(BaseCommand command, byte[] value) {
        if (command != null) {
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
            boolean isOpen = command.getBuffer()[COMMAND_PAYLOAD_START] == 1;
            setDeviceInfo("setWear", isOpen, boolean.class);
        }
    }

    private int analysisLedMode(BaseCommand command, byte[] value) {
        if (value.length < 2) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return 0;
        }
        int ledMode = value[COMMAND_PAYLOAD_START - 7] & 0xFF;
        setDeviceInfo("setLedMode", ledMode, int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(ledMode);
        }
        // sportMode is raised on every LED-mode reply, with or without a pending command.
        List<CommandEventListener> eventListeners = getEventListeners();
        for (CommandEventListener eventListener : eventListeners) {
            eventListener.sportMode(ledMode);
        }
        return ledMode;
    }

    private void analysisSetLedMode(BaseCommand command, byte[] value) {
        if (command != null) {
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
            int ledMode = command.getBuffer()[COMMAND_PAYLOAD_START];
            setDeviceInfo("setLedMode", ledMode, int.class);
        }
    }

    private int analysisLedColor(BaseCommand command, byte[] value) {
        if (value.length < 2) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return 0;
        }
        int ledColor = value[COMMAND_PAYLOAD_START - 7] & 0xFF;
        setDeviceInfo("setLedColor", ledColor, int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(ledColor);
        }
        return ledColor;
    }

    private void analysisSetLedColor(BaseCommand command, byte[] value) {
        if (command != null) {
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
            int ledColor = command.getBuffer()[COMMAND_PAYLOAD_START];
            setDeviceInfo("setLedColor", ledColor, int.class);
        }
    }

    private boolean analysisSDS(BaseCommand command, byte[] value) {
        if (value.length < 2) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return false;
        }
        boolean isOpen = isOpen(value);
        setDeviceInfo("setSDS", isOpen, boolean.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandBooleanListener) command.getBaseCommandListener()).onResult(isOpen);
        }
        return isOpen;
    }

    private void analysisSetSDS(BaseCommand command, byte[] value) {
        if (command != null) {
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
            boolean isOpen = command.getBuffer()[COMMAND_PAYLOAD_START] == 1;
            setDeviceInfo("setSDS", isOpen, boolean.class);
        }
    }

    private boolean analysisAPTX(BaseCommand command, byte[] value) {
        if (value.length < 2) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return false;
        }
        boolean isOpen = isOpen(value);
        setDeviceInfo("setAPTX", isOpen, boolean.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandBooleanListener) command.getBaseCommandListener()).onResult(isOpen);
        }
        return isOpen;
    }

    private void analysisSetAPTX(BaseCommand command, byte[] value) {
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
        }
        if (command == null) {
            return;
        }
        boolean isOpen = command.getBuffer()[COMMAND_PAYLOAD_START] == 1;
        setDeviceInfo("setAPTX", isOpen, boolean.class);
    }

    private boolean analysisSearch(BaseCommand command, byte[] value) {
        if (value.length < 2) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return false;
        }
        boolean isOpen = isOpen(value);
        setDeviceInfo("setSearch", isOpen, boolean.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandBooleanListener) command.getBaseCommandListener()).onResult(isOpen);
        }
        return isOpen;
    }

    private void analysisSetSearch(BaseCommand command, byte[] value) {
        if (command != null) {
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
            boolean isOpen = command.getBuffer()[COMMAND_PAYLOAD_START] == 1;
            setDeviceInfo("setSearch", isOpen, boolean.class);
        }
    }

    private int analysisEarType(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 2)) {
            return 0;
        }
        // The raw ear type is read signed and unmasked. A code not listed below is stored
        // unchanged and leaves util null, which skips the initOrder search.
        int earType = value[COMMAND_PAYLOAD_START - 7];
        FiilCommandUtil util = null;
        switch (earType) {
            case 1:
                earType = 2;
                util = new AncCommand();
                break;
            case 2:
                // The hard version's first two characters are parsed as decimal, so "02.10" gives
                // 2 and selects 250. Before the version reply it counts as 0.
                int hardver = getHardVersionMajor();
                if (hardver >= 2) {
                    earType = 250;
                } else {
                    earType = 5;
                }
                util = new MusicCommand();
                break;
            case 3:
                earType = 6;
                util = new DeviceConfigCommand();
                break;
            case 4:
                earType = 7;
                util = new FiilDeviceCommand();
                break;
            case 5:
                int hardwareversion = getHardVersionMajor();
                if (hardwareversion >= 2) {
                    earType = 247;
                } else {
                    earType = 8;
                }
                util = new FiilUpdateCommand();
                break;
            case 9:
                earType = 9;
                util = new FiilOtaUpdateCommand();
                break;
            case 11:
                earType = 11;
                util = new FiilSportSyncCommand();
                break;
        }
        setDeviceInfo("setEarType", earType, int.class);
        Class<?> clazz = util != null ? util.getClass() : BaseCommand.class;
        // Walks up from util's class until it finds a class that declares initOrder, then invokes
        // it. A missing method, or an exception thrown inside it, moves the search one level up.
        // BaseCommand itself is never searched.
        while (clazz != BaseCommand.class) {
            try {
                Method method = clazz.getDeclaredMethod("initOrder");
                method.setAccessible(true);
                method.invoke(util);
                break;
            } catch (Exception e) {
                e.printStackTrace();
                clazz = clazz.getSuperclass();
            }
        }
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(earType);
        }
        // Event listeners get the remapped code, not the raw byte. They are notified on every
        // ear-type reply, whether or not a command is pending.
        List<CommandEventListener> eventListeners = getEventListeners();
        if (eventListeners != null) {
            for (CommandEventListener eventListener : eventListeners) {
                eventListener.earType(earType);
            }
        }
        return earType;
    }

    /**
     * The first two characters of the hard version as a number, 0 while no version has been read.
     */
    private int getHardVersionMajor() {
        String hardVersion = FiilManager.getInstance().getDeviceInfo().getHardVersion();
        try {
            return Integer.valueOf(hardVersion.substring(0, 2));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void analysisVersion(BaseCommand command, byte[] value) {
        String softVersion = "未知";
        String hardVersion = "未知";
        if (value != null && value.length > 4) {
            // Needs at least 5 bytes. Bytes 1..2 give the soft version and 3..4 the hard one: 01
            // 02 10 03 gives "01.02" and "10.03". A shorter or null reply stores "未知" for both.
            softVersion = toHexString(value[COMMAND_PAYLOAD_START - 7]) + "." + toHexString(value[COMMAND_PAYLOAD_START - 6]);
            hardVersion = toHexString(value[COMMAND_PAYLOAD_START - 5]) + "." + toHexString(value[COMMAND_PAYLOAD_START - 4]);
        }
        setDeviceInfo("setSoftVersion", softVersion, String.class);
        setDeviceInfo("setHardVersion", hardVersion, String.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandVersionListener) command.getBaseCommandListener()).version(softVersion, hardVersion);
        }
    }

    private void analysisFirmwareVersion(BaseCommand command, byte[] value) {
        String version = "未知";
        // isConnectFiilDivaPro() takes precedence: bytes 1..4 are decoded as US-ASCII. Otherwise
        // only ear type 7 with at least 3 bytes yields an "xx.yy" version; every other case stores
        // "未知". Only stVersion is called here, not onSuccess.
        if (FiilManager.getInstance().isConnectFiilDivaPro()) {
            if (value != null && value.length > 4) {
                byte[] s = new byte[4];
                // Copies value[1..4]; j always runs one ahead of i.
                for (int i = 0, j = 1; i < s.length; i++, j++) {
                    s[i] = value[j];
                }
                try {
                    version = new String(s, "us-ascii");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 0X07 && value != null && value.length > 2) {
            version = toHexString(value[COMMAND_PAYLOAD_START - 7]) + "." + toHexString(value[COMMAND_PAYLOAD_START - 6]);
        }
        setDeviceInfo("setSTVersion", version, String.class);
        if (command != null && command.getBaseCommandListener() != null) {
            ((CommandVersionListener) command.getBaseCommandListener()).stVersion(version);
        }
    }

    private void analysisUserId(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 5)) {
            return;
        }
        int uid_1 = value[COMMAND_PAYLOAD_START - 7] & 0xFF;
        int uid_2 = value[COMMAND_PAYLOAD_START - 6] & 0xFF;
        int uid_3 = value[COMMAND_PAYLOAD_START - 5] & 0xFF;
        int uid_4 = value[COMMAND_PAYLOAD_START - 4] & 0xFF;
        // 16^6, 16^4 and 16^2 are 2^24, 2^16 and 2^8, so bytes 1..4 form a big-endian 32-bit
        // value: 00 01 02 03 gives 66051. The sum is a double. With a first byte of 0x80 or more
        // it exceeds int range, and the cast clamps it to Integer.MAX_VALUE.
        int tagId = (int) (uid_1 * Math.pow(16, 6) + uid_2 * Math.pow(16, 4) + uid_3 * Math.pow(16, 2) + uid_4);
        setDeviceInfo("setUserid", tagId, int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(tagId);
        }
    }

    private void analysisSetUserId(BaseCommand command, byte[] value) {
        if (command != null) {
            // The user id comes from the request's tag, not the reply. Method.invoke needs that
            // tag to be an Integer for the int setter.
            Object tagId = command.getTag();
            setDeviceInfo("setUserid", tagId, int.class);
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
        }
    }

    private boolean analysisNecklace(BaseCommand command, byte[] value) {
        if (value.length < 2) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return false;
        }
        boolean isOpen = isOpen(value);
        setDeviceInfo("setNecklaceMode", isOpen, boolean.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandBooleanListener) command.getBaseCommandListener()).onResult(isOpen);
        }
        return isOpen;
    }

    private void analysisSetNecklace(BaseCommand command, byte[] value) {
        if (command != null) {
            boolean isOpen = command.getBuffer()[COMMAND_PAYLOAD_START] == 1;
            setDeviceInfo("setNecklaceMode", isOpen, boolean.class);
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
        }
    }

    private void analysisStatus(BaseCommand command, byte[] value) {
        // Needs 20 bytes because the timestamp at 16..19 is the last field read. The layout is: 1
        // ear mode, 3 playing flag, 4 play mode, 5 playlist, 6..7 play index, 16..19 time. Bytes 2
        // and 8..15 are not read.
        if (!hasPayload(command, value, 20)) {
            return;
        }
        int earMode = value[COMMAND_PAYLOAD_START - 7];
        setDeviceInfo("setEarMode", earMode, int.class);
        boolean isPlaying = value[COMMAND_PAYLOAD_START - 5] == 1;
        setDeviceInfo("setPlaying", isPlaying, boolean.class);
        int playMode = value[COMMAND_PAYLOAD_START - 4];
        setDeviceInfo("setPlayMode", playMode, int.class);
        int playList = value[COMMAND_PAYLOAD_START - 3];
        setDeviceInfo("setPlaylist", playList, int.class);
        int playIndex = value[COMMAND_PAYLOAD_START - 2] & 0xFF;
        int playIndexLo = value[COMMAND_PAYLOAD_START - 1] & 0xFF;
        if (FiilManager.getInstance().getDeviceInfo().getEarType() == 5) {
            // Big-endian index, taken one lower when the ear type is 5. 0x01 0x02 gives 258, or
            // 257 for ear type 5.
            playIndex = playIndex * 256 + playIndexLo - 1;
        } else {
            playIndex = playIndex * 256 + playIndexLo;
        }

        setDeviceInfo("setPlayIndex", playIndex, int.class);

        int tagTime1 = value[16] & 0xFF;
        int tagTime2 = value[16 + 1] & 0xFF;
        int tagTime3 = value[16 + 2] & 0xFF;
        int tagTime4 = value[16 + 3] & 0xFF;
        // Big-endian 32-bit value, weighted the same way as in analysisUserId.
        int tagTime = (int) (tagTime1 * Math.pow(16, 6) + tagTime2 * Math.pow(16, 4) + tagTime3 * Math.pow(16, 2) + tagTime4);
        setDeviceInfo("setUpdateTime", tagTime, int.class);
        // The pending command's listener is served first. Then every registered status listener
        // receives the same values.
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            CommandStatusListener statusListener = (CommandStatusListener) command.getBaseCommandListener();
            statusListener.time(tagTime);
            if (command != null) for (byte aByte : command.getBuffer()) {
                LogUtil.i("command id __1__ >>>>> : " + command.getCommandId() + "_________" + aByte);
            }
            statusListener.earMode(earMode);
            statusListener.isPlaying(isPlaying);
            statusListener.playMode(playMode);
            statusListener.playList(playList);
            statusListener.playIndex(playIndex);
        }
        List<CommandStatusListener> statusListeners = getStatusListeners();
        if (statusListeners != null) {
            for (int i = 0; i < statusListeners.size(); i++) {
                CommandStatusListener statusListener = statusListeners.get(i);
                statusListener.time(tagTime);
                if (command != null) for (byte b : command.getBuffer()) {
                    LogUtil.i("command id __2__ >>>>> : " + command.getCommandId() + "_________" + b);
                }
                statusListener.earMode(earMode);
                statusListener.isPlaying(isPlaying);
                statusListener.playMode(playMode);
                statusListener.playList(playList);
                statusListener.playIndex(playIndex);
            }
        }
    }

    /**
     * 反射获取到FiilManager中的statusListeners
     */
    private List<CommandStatusListener> getStatusListeners() {
        // Invokes FiilManager's private getStatusListeners. Returns null on reflection failure, so
        // every caller checks for null.
        List<CommandStatusListener> statusListener;
        try {
            Method getStatusListeners = FiilManager.getInstance().getClass().getDeclaredMethod("getStatusListeners");
            getStatusListeners.setAccessible(true);
            statusListener = (List<CommandStatusListener>) getStatusListeners.invoke(FiilManager.getInstance());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            statusListener = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            statusListener = null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            statusListener = null;
        }
        return statusListener;
    }

    /**
     * 反射获取到FiilManager中的EventListener
     */
    private List<CommandEventListener> getEventListeners() {
        // Invokes FiilManager's private getEventListeners. Returns null on reflection failure.
        List<CommandEventListener> statusListener;
        try {
            Method getStatusListeners = FiilManager.getInstance().getClass().getDeclaredMethod("getEventListeners");
            getStatusListeners.setAccessible(true);
            statusListener = (List<CommandEventListener>) getStatusListeners.invoke(FiilManager.getInstance());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            statusListener = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            statusListener = null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            statusListener = null;
        }
        return statusListener;
    }

    private void analysisPlay(BaseCommand command, byte[] value) {
        if (value.length < 4) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return;
        }
        getPlayIndex(command, value);
    }

    private List<CommandStatusListener> getPlayIndex(BaseCommand command, byte[] value) {
        // Reads bytes 2..3 as a big-endian index, taken one lower when isConnectFiilDivaPro() is
        // true. Callers must first check that value has at least 4 bytes.
        int index = value[COMMAND_PAYLOAD_START - 6] & 0xFF;
        int indexLo = value[COMMAND_PAYLOAD_START - 5] & 0xFF;
        if (FiilManager.getInstance().isConnectFiilDivaPro()) {
            index = index * 256 + indexLo - 1;
        } else {
            index = index * 256 + indexLo;
        }
        setDeviceInfo("setPlaying", true, boolean.class);
        // DeviceInfo is updated before any listener runs. analysisNext and analysisPreviouse rely
        // on this, because they read the new index back from DeviceInfo. The returned list is the
        // one just notified, and those callers reuse it.
        setDeviceInfo("setPlayIndex", index, int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(index);
        }
        List<CommandStatusListener> statusListeners = getStatusListeners();
        if (statusListeners != null) {
            for (int i = 0; i < statusListeners.size(); i++) {
                CommandStatusListener statusListener = statusListeners.get(i);
                statusListener.playIndex(index);
            }
        }
        return statusListeners;
    }

    private void analysisPause(BaseCommand command, byte[] value) {
        setDeviceInfo("setPlaying", false, boolean.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
        }
        List<CommandStatusListener> statusListeners = getStatusListeners();
        if (statusListeners != null) {
            for (int i = 0; i < statusListeners.size(); i++) {
                CommandStatusListener statusListener = statusListeners.get(i);
                statusListener.isPlaying(false);
            }
        }
    }

    private void analysisNext(BaseCommand command, byte[] value) {
        if (value.length < 4) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return;
        }
        List<CommandStatusListener> statusListeners = getPlayIndex(command, value);
        if (statusListeners != null) {
            for (int i = 0; i < statusListeners.size(); i++) {
                CommandStatusListener statusListener = statusListeners.get(i);
                // Reads the index that getPlayIndex just stored, so this loop must stay after that
                // call.
                statusListener.next(FiilManager.getInstance().getDeviceInfo().getPlayIndex());
            }
        }
    }

    private void analysisPreviouse(BaseCommand command, byte[] value) {
        if (value.length < 4) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return;
        }
        List<CommandStatusListener> statusListeners = getPlayIndex(command, value);
        if (statusListeners != null) {
            for (int i = 0; i < statusListeners.size(); i++) {
                CommandStatusListener statusListener = statusListeners.get(i);
                // Same ordering rule as analysisNext: the index comes from DeviceInfo after
                // getPlayIndex stored it.
                statusListener.pre(FiilManager.getInstance().getDeviceInfo().getPlayIndex());
            }
        }
    }

    private void analysisSetPlayMode(BaseCommand command, byte[] value) {
        // A non-null tag on the command is taken as the new play mode and must be an Integer.
        // Otherwise the mode comes from value[1], and that path calls no onSuccess.
        if (command != null && command.getTag() != null) {
            setDeviceInfo("setPlayMode", command.getTag(), int.class);
            List<CommandStatusListener> statusListeners = getStatusListeners();
            if (statusListeners != null) {
                for (int i = 0; i < statusListeners.size(); i++) {
                    CommandStatusListener statusListener = statusListeners.get(i);
                    statusListener.playMode((int) command.getTag());
                }
            }
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
        } else if (hasPayload(command, value, 2)) {
            int playMode = value[COMMAND_PAYLOAD_START - 7];
            setDeviceInfo("setPlayMode", playMode, int.class);
            List<CommandStatusListener> statusListeners = getStatusListeners();
            if (statusListeners != null) {
                for (int i = 0; i < statusListeners.size(); i++) {
                    CommandStatusListener statusListener = statusListeners.get(i);
                    statusListener.playMode(playMode);
                }
            }
        }
    }

    private void analysisPlayMode(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 2)) {
            return;
        }
        int playMode = value[COMMAND_PAYLOAD_START - 7];
        setDeviceInfo("setPlayMode", playMode, int.class);
        List<CommandStatusListener> statusListeners = getStatusListeners();
        if (statusListeners != null) {
            for (int i = 0; i < statusListeners.size(); i++) {
                CommandStatusListener statusListener = statusListeners.get(i);
                statusListener.playMode(playMode);
            }
        }
        if (command != null && command.getBaseCommandListener() != null) {
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(playMode);
        }
    }

    private void analysisPlaylist(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 2)) {
            return;
        }
        int playList = value[COMMAND_PAYLOAD_START - 7];
        // Changing the playlist marks playback as stopped before the new list is stored.
        setDeviceInfo("setPlaying", false, boolean.class);
        setDeviceInfo("setPlaylist", playList, int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(playList);
        }
        List<CommandStatusListener> statusListeners = getStatusListeners();
        if (statusListeners != null) {
            for (int i = 0; i < statusListeners.size(); i++) {
                CommandStatusListener statusListener = statusListeners.get(i);
                statusListener.playList(playList);
            }
        }
    }

    private void analysisSetEarmode(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 2)) {
            return;
        }
        int len = value.length;
        for (int i = 0; i < len; i++) {
            LogUtil.i("analysisSetEarmode ___ >>>> :" + value[i]);
        }
        // value[1] is passed as a Byte, and Method.invoke widens it to int. It is not masked, so
        // 0x80..0xFF become negative.
        setDeviceInfo("setEarMode", value[COMMAND_PAYLOAD_START - 7], int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(value[COMMAND_PAYLOAD_START - 7]);
        }
        List<CommandStatusListener> statusListeners = getStatusListeners();
        if (statusListeners != null) {
            for (int i = 0; i < statusListeners.size(); i++) {
                CommandStatusListener statusListener = statusListeners.get(i);
                if (command != null) for (byte b : command.getBuffer()) {
                    LogUtil.i("command id __3__ >>>>> : " + command.getCommandId() + "_________" + b);
                }
                statusListener.earMode(value[COMMAND_PAYLOAD_START - 7]);
            }
        }
    }

    private void analysisEarmode(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 2)) {
            return;
        }
        int earMode = value[COMMAND_PAYLOAD_START - 7];
        setDeviceInfo("setEarMode", earMode, int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(earMode);
        }
        List<CommandStatusListener> statusListeners = getStatusListeners();
        if (statusListeners != null) {
            for (int i = 0; i < statusListeners.size(); i++) {
                CommandStatusListener statusListener = statusListeners.get(i);
                if (command != null) for (byte b : command.getBuffer()) {
                    LogUtil.i("command id __4__ >>>>> : " + command.getCommandId() + "_________" + b);
                }
                statusListener.earMode(earMode);
            }
        }
    }

    private void analysisEventId(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 2)) {
            return;
        }
        int eventId = value[COMMAND_PAYLOAD_START - 7];
        // The event id is at value[1]. Ids not listed are ignored.
        switch (eventId) {
            case 7:
                List<CommandEventListener> eventListeners = getEventListeners();
                if (eventListeners != null) {
                    for (int i = 0; i < eventListeners.size(); i++) {
                        CommandEventListener eventListener = eventListeners.get(i);
                        eventListener.stUpdateSuccess();
                    }
                }
                break;
            case 10:
                // Cases that read value[2] first check for 3 bytes and skip the event if the reply
                // is shorter.
                if (!hasPayload(command, value, 3)) {
                    break;
                }
                int earMode = value[COMMAND_PAYLOAD_START - 6];
                setDeviceInfo("setEarMode", earMode, int.class);
                List<CommandStatusListener> statusListeners = getStatusListeners();
                if (statusListeners != null) {
                    for (int i = 0; i < statusListeners.size(); i++) {
                        CommandStatusListener statusListener = statusListeners.get(i);
                        if (command != null) for (byte aByte : command.getBuffer()) {
                            LogUtil.i("command id __5__ >>>>> : " + command.getCommandId() + "_________" + aByte);
                        }
                        statusListener.earMode(earMode);
                    }
                }
                break;
            case 26:
                try {
                    // Stream info is parsed from offset 2. A null map reports nothing.
                    Map<Long, String> map = getBTUtils().getStreamPlayInfo(value, 2);
                    if (map != null) {
                        AvrcpInfoReporter reporter = new AvrcpInfoReporter();
                        reporter.info(map);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 18:
                eventListeners = getEventListeners();
                if (eventListeners != null) {
                    for (int i = 0; i < eventListeners.size(); i++) {
                        CommandEventListener eventListener = eventListeners.get(i);
                        eventListener.voiceBroadcast();
                    }
                }
                break;
            case 11:
                eventListeners = getEventListeners();
                if (eventListeners != null) {
                    for (int i = 0; i < eventListeners.size(); i++) {
                        CommandEventListener eventListener = eventListeners.get(i);
                        eventListener.voideAssistant();
                    }
                }
                break;
            case 16:
                if (!hasPayload(command, value, 3)) {
                    break;
                }
                eventListeners = getEventListeners();
                if (eventListeners != null) {
                    for (int i = 0; i < eventListeners.size(); i++) {
                        CommandEventListener eventListener = eventListeners.get(i);
                        // value[2] of 0, 1 or 2 selects checkError, checkSuccess or reset. Any
                        // other value notifies nothing.
                        if (value[COMMAND_PAYLOAD_START - 6] == 0) {
                            eventListener.checkError();
                        } else if (value[COMMAND_PAYLOAD_START - 6] == 1) {
                            eventListener.checkSuccess();
                        } else if (value[COMMAND_PAYLOAD_START - 6] == 2) {
                            eventListener.reset();
                        }
                    }
                }
                break;
            case 17:
                if (!hasPayload(command, value, 3)) {
                    break;
                }
                // 0 ends sport; 1 clears trial and starts sport. Any other byte leaves both flags
                // untouched.
                if (value[COMMAND_PAYLOAD_START - 6] == 0) {
                    setDeviceInfo("setSport", false, boolean.class);
                } else if (value[COMMAND_PAYLOAD_START - 6] == 1) {
                    setDeviceInfo("setTrial", false, boolean.class);
                    setDeviceInfo("setSport", true, boolean.class);
                }
                // Listeners read isSport after the update above. A byte other than 0 or 1 still
                // triggers a notification, reflecting whatever state was already there.
                eventListeners = getEventListeners();
                if (eventListeners != null) {
                    for (int i = 0; i < eventListeners.size(); i++) {
                        CommandEventListener eventListener = eventListeners.get(i);
                        if (FiilManager.getInstance().getDeviceInfo().isSport()) {
                            eventListener.sportStart();
                        } else {
                            eventListener.sportEnd();
                        }
                    }
                }
                break;
            case 13:
                if (!hasPayload(command, value, 3)) {
                    break;
                }
                eventListeners = getEventListeners();
                if (eventListeners != null) {
                    for (int i = 0; i < eventListeners.size(); i++) {
                        CommandEventListener eventListener = eventListeners.get(i);
                        if (value[COMMAND_PAYLOAD_START - 6] == 0) {
                            eventListener.mfbPause();
                        } else if (value[COMMAND_PAYLOAD_START - 6] == 1) {
                            eventListener.mfbRestart();
                        }
                    }
                }
                break;
            case 27:
                eventListeners = getEventListeners();
                if (eventListeners != null) {
                    for (int i = 0; i < eventListeners.size(); i++) {
                        CommandEventListener eventListener = eventListeners.get(i);
                        eventListener.hintWear();
                    }
                }
                break;
        }
    }

    private void analysisOfflineMediaData(BaseCommand command, byte[] value) {
        // Only replies whose first byte is 0 are handled. The stream info starts at offset 1 here,
        // not 2 as in event 26.
        if (value.length < 1 || value[0] != 0) {
            return;
        }
        try {
            Map<Long, String> map = getBTUtils().getStreamPlayInfo(value, 1);
            if (map != null) {
                AvrcpInfoReporter reporter = new AvrcpInfoReporter();
                reporter.info(map);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void analysisAppAlready(GaiaPacket packet) {
        BaseCommand updateCommand = getUpdateClass();
        if (null != updateCommand) {
            invokeCommandMethod(updateCommand, "analysisAppAlready", packet, GaiaPacket.class);
        }
    }

    private void setDfuState(GaiaPacket packet) {
        BaseCommand updateCommand = getUpdateClass();
        if (null != updateCommand) {
            Gaia.EventType eventType = packet.getEventId();
            LogUtil.e("GAIA-Event:" + eventType.toString());
            switch (eventType) {
                case DFU_STATE:
                    byte[] payload = packet.getPayload();
                    // The payload must reach index 1 before the state byte is read.
                    if (payload != null && payload.length > COMMAND_PAYLOAD_START - 7) {
                        invokeCommandMethod(updateCommand, "setDfuState", payload[COMMAND_PAYLOAD_START - 7], int.class);
                    }
                    break;
                case USER_ACTION:
                    packet.getShort(COMMAND_PAYLOAD_START - 7);
                    break;
            }
        }
    }

    /**
     * Returns the static sFiilCommandUpdate held by FiilCommandUpdate. It returns null when the
     * field is unset or reflection fails, and callers then do nothing.
     */
    private BaseCommand getUpdateClass() {
        Class<?> upadteClass;
        Field updateField;
        BaseCommand updateCommand = null;
        try {
            upadteClass = Class.forName("com.zaldevio.sdk.command.FiilCommandUpdate");
            updateField = upadteClass.getDeclaredField("sFiilCommandUpdate");
            updateField.setAccessible(true);
            updateCommand = (BaseCommand) updateField.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return updateCommand;
    }

    /**
     * A null condition invokes the method with no arguments. For setDfuState, Method.invoke
     * unboxes the Byte and widens it to int. Reflection failures are printed and swallowed.
     */
    private void invokeCommandMethod(BaseCommand updateCommand, String method, Object condition, Class<?>... parameter) {
        Method m;
        try {
            m = updateCommand.getClass().getDeclaredMethod(method, parameter);
            m.setAccessible(true);
            if (null != condition) {
                m.invoke(updateCommand, condition);
            } else {
                m.invoke(updateCommand);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void analysisStartSport(BaseCommand command, byte[] value) {
        // Starting again while already in sport returns at once, with no onSuccess and no event.
        // The trial flag is cleared before sport is set.
        if (FiilManager.getInstance().getDeviceInfo().isSport()) {
            return;
        }
        setDeviceInfo("setTrial", false, boolean.class);
        setDeviceInfo("setSport", true, boolean.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
        }
        List<CommandEventListener> eventListeners = getEventListeners();
        if (eventListeners != null) {
            for (int i = 0; i < eventListeners.size(); i++) {
                CommandEventListener eventListener = eventListeners.get(i);
                eventListener.sportStart();
            }
        }
    }

    private void analysisEndSport(BaseCommand command, byte[] value) {
        // Ending while not in sport returns at once, with no onSuccess and no event.
        if (!FiilManager.getInstance().getDeviceInfo().isSport()) {
            return;
        }
        setDeviceInfo("setSport", false, boolean.class);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
        }
        List<CommandEventListener> eventListeners = getEventListeners();
        if (eventListeners != null) {
            for (int i = 0; i < eventListeners.size(); i++) {
                CommandEventListener eventListener = eventListeners.get(i);
                eventListener.sportEnd();
            }
        }
    }

    private void analysisSetActivityMode(BaseCommand command, byte[] value) {
        if (command != null) {
            Object mode = command.getTag();
            // The mode comes from the request's tag and must be an Integer, both for the setter
            // and for the cast below.
            setDeviceInfo("setActivityMode", mode, int.class);
            if (command.getBaseCommandListener() != null) {
                ((CommandIntegerListener) command.getBaseCommandListener()).onResult((int) command.getTag());
            }
        }
    }

    private void analysisActivityMode(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 3)) {
            return;
        }
        int operate = value[COMMAND_PAYLOAD_START - 7];
        // value[1] is the operation and value[2] the mode, hence the 3-byte minimum.
        int mode = value[COMMAND_PAYLOAD_START - 6];
        // Only operation 0x02 can switch sport on, and only from the not-in-sport state. The mode
        // is stored for every operation value.
        if (operate == 0x02 && !FiilManager.getInstance().getDeviceInfo().isSport()) {
            setDeviceInfo("setTrial", false, boolean.class);
            setDeviceInfo("setSport", true, boolean.class);
            List<CommandEventListener> eventListeners = getEventListeners();
            if (eventListeners != null) {
                for (int i = 0; i < eventListeners.size(); i++) {
                    CommandEventListener eventListener = eventListeners.get(i);
                    eventListener.sportStart();
                }
            }
        }
        setDeviceInfo("setActivityMode", mode, int.class);
        if (command != null && command.getBaseCommandListener() != null) {
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(mode);
        }
    }

    private void analysisActivityData(BaseCommand command, byte[] value) {
        // After value[0], the payload must consist of whole 3-byte records: a type code, then a
        // big-endian 16-bit value. Length 7 gives 2 records. Length 1 gives none and an empty map.
        // Length 0 gives remainder -1 and reports error 254.
        int remainder = (value.length - 1) % 3;
        int dataTag = (value.length - 1) / 3;
        if (remainder != 0) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return;
        }
        if (command != null && command.getBaseCommandListener() != null) {
            // The map is built only when a listener is present. Without one, the reply is checked
            // for length only.
            Map<Integer, Integer> map = new HashMap<>();
            for (int i = 0; i < dataTag; i++) {
                // 每条数据3字节：类型码 + 2字节数值
                int start = COMMAND_PAYLOAD_START - 7 + 3 * i;
                // Unsigned big-endian: bytes 0x01 0x2C give 300.
                int dataValue = (value[start + 1] & 0xFF) * 256 + (value[start + 2] & 0xFF);
                // Type codes not listed are dropped. If a type appears twice in one reply, its
                // last value wins.
                switch (value[start]) {
                    case 80:
                        map.put(80, dataValue);
                        break;
                    case 32:
                        map.put(32, dataValue);
                        break;
                    case 51:
                        map.put(51, dataValue);
                        break;
                    case 65:
                        map.put(65, dataValue);
                        break;
                    case 33:
                        map.put(33, dataValue);
                        break;
                    case 64:
                        map.put(64, dataValue);
                        break;
                    case 66:
                        map.put(66, dataValue);
                        break;
                    case 67:
                        map.put(67, dataValue);
                        break;
                    case 17:
                        // Type 17 is halved by the unsigned shift, so 100 becomes 50.
                        map.put(17, dataValue >>> 1);
                        break;
                    case 49:
                        map.put(49, dataValue);
                        break;
                    case 52:
                        map.put(52, dataValue);
                        break;
                    case 48:
                        map.put(48, dataValue);
                        break;
                }
            }
            ((CommandMapListener) command.getBaseCommandListener()).result(map);
        }
    }

    private void analysisSetActivityGoal(BaseCommand command, byte[] value) {
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
        }
    }

    private void analysisActivityGoal(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 3)) {
            return;
        }
        // The goal is big-endian 16-bit at 1..2: 0x27 0x10 gives 10000.
        int dataValue = (value[COMMAND_PAYLOAD_START - 7] & 0xFF) * 256 +
                (value[COMMAND_PAYLOAD_START - 6] & 0xFF);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandIntegerListener) command.getBaseCommandListener()).onResult(dataValue);
        }
    }

    private void analysisHistoryData(BaseCommand command, byte[] value) {
        // Needs 51 bytes: index 0, a 2-byte day count at 1..2, then 24 big-endian 16-bit hourly
        // counts at 3..50.
        if (!hasPayload(command, value, COMMAND_PAYLOAD_START - 5 + 2 * 24)) {
            return;
        }
        long dayTime = (value[COMMAND_PAYLOAD_START - 7] & 0xFF) * 256 + (value[COMMAND_PAYLOAD_START - 6] & 0xFF);
        // The day count is multiplied by 86,400,000 ms, then 8 hours (28,800,000 ms) is
        // subtracted. Day 1 gives 57,600,000. dayTime is a long, so the product does not overflow.
        long time = dayTime * TIME_DAY_MILLISECOND - 8 * 60 * 60 * 1000;
        int[] steps = new int[24];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = ((value[COMMAND_PAYLOAD_START - 5 + 2 * i] & 0xFF) << 8)
                    + (value[COMMAND_PAYLOAD_START - 5 + 2 * i + 1] & 0xFF);
            // An hourly entry of 0xFFFF is reported as 0.
            if (steps[i] == 0xFFFF)
                steps[i] = 0;
        }
        if (command != null && command.getBaseCommandListener() != null) {
            ((CommandSportDataListener) command.getBaseCommandListener()).result(time, steps);
        }
    }

    private void analysisSportStep(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 7)) {
            return;
        }
        // Bytes 3..6 are combined big-endian in int arithmetic. 00 00 01 00 gives 256. A first
        // byte of 0x80 or higher wraps to a negative count.
        int step = (value[COMMAND_PAYLOAD_START - 5] & 0xFF) * 256 * 256 * 256 + (value[COMMAND_PAYLOAD_START - 4] & 0xFF) * 256 * 256
                + (value[COMMAND_PAYLOAD_START - 3] & 0xFF) * 256 + (value[COMMAND_PAYLOAD_START - 2] & 0xFF);
        // The 2-byte value at 1..2 is passed on as-is, without the day-to-milliseconds conversion
        // that analysisTotalStep applies.
        long time = (value[COMMAND_PAYLOAD_START - 7] & 0xFF) * 256 + (value[COMMAND_PAYLOAD_START - 6] & 0xFF);
        // A step reply received while not in sport switches sport on and raises sportStart. The
        // trial flag is left as it is.
        if (!FiilManager.getInstance().getDeviceInfo().isSport()) {
            setDeviceInfo("setSport", true, boolean.class);
            List<CommandEventListener> eventListeners = getEventListeners();
            if (eventListeners != null) {
                for (int i = 0; i < eventListeners.size(); i++) {
                    CommandEventListener eventListener = eventListeners.get(i);
                    eventListener.sportStart();
                }
            }
        }
        if (null != command && command.getBaseCommandListener() != null) {
            ((CommandSportDataListener) command.getBaseCommandListener()).result(time, step);
        }
    }

    private void analysisPaceLength(BaseCommand command, byte[] value) {
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
        }
    }

    private void analysisTotalHourStep(BaseCommand command, byte[] value) {
        // Same 51-byte layout as analysisHistoryData: day count at 1..2, then 24 hourly counts at
        // 3..50.
        if (!hasPayload(command, value, COMMAND_PAYLOAD_START - 5 + 2 * 24)) {
            return;
        }
        long dayTime = (value[COMMAND_PAYLOAD_START - 7] & 0xFF) * 256 + (value[COMMAND_PAYLOAD_START - 6] & 0xFF);
        // Same conversion as history data. Day 2 gives 172,800,000 - 28,800,000 = 144,000,000 ms.
        long time = dayTime * TIME_DAY_MILLISECOND - 8 * 60 * 60 * 1000;
        int[] steps = new int[24];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = ((value[COMMAND_PAYLOAD_START - 5 + 2 * i] & 0xFF) << 8)
                    + (value[COMMAND_PAYLOAD_START - 5 + 2 * i + 1] & 0xFF);
            if (steps[i] == 0xFFFF)
                steps[i] = 0;
        }
        if (command != null && command.getBaseCommandListener() != null) {
            ((CommandSportDataListener) command.getBaseCommandListener()).result(time, steps);
        }
    }

    private void analysisTotalStep(BaseCommand command, byte[] value) {
        if (!hasPayload(command, value, 7)) {
            return;
        }
        int step = (value[COMMAND_PAYLOAD_START - 5] & 0xFF) * 256 * 256 * 256 + (value[COMMAND_PAYLOAD_START - 4] & 0xFF) * 256 * 256
                + (value[COMMAND_PAYLOAD_START - 3] & 0xFF) * 256 + (value[COMMAND_PAYLOAD_START - 2] & 0xFF);
        long time = (value[COMMAND_PAYLOAD_START - 7] & 0xFF) * 256 + (value[COMMAND_PAYLOAD_START - 6] & 0xFF);
        // Converts the day count to milliseconds less 8 hours, the same way analysisHistoryData
        // does.
        time = time * 24 * 60 * 60 * 1000 - 8 * 60 * 60 * 1000;
        if (command != null && command.getBaseCommandListener() != null) {
            ((CommandSportDataListener) command.getBaseCommandListener()).result(time, step);
        }
    }

    private void analysisStartTrialMode(BaseCommand command, byte[] value) {
        if (command != null) {
            setDeviceInfo("setTrial", true, boolean.class);
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
        }
    }

    private void analysisEndTrialMode(BaseCommand command, byte[] value) {
        if (command != null) {
            setDeviceInfo("setTrial", false, boolean.class);
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
        }
    }

    /**
     * 磁盘空间解析
     */
    private void analysisDiskSpace(BaseCommand command, byte[] value) {
        // Needs 9 bytes: total space at 1..4, free space at 5..8.
        if (!hasPayload(command, value, 9)) {
            return;
        }
        int totalSpace_1 = (int) value[COMMAND_PAYLOAD_START - 7] & 0xFF;
        int totalSpace_2 = (int) value[COMMAND_PAYLOAD_START - 6] & 0xFF;
        int totalSpace_3 = (int) value[COMMAND_PAYLOAD_START - 5] & 0xFF;
        int totalSpace_4 = (int) value[COMMAND_PAYLOAD_START - 4] & 0xFF;

        int freeSpace_1 = (int) value[COMMAND_PAYLOAD_START - 3] & 0xFF;
        int freeSpace_2 = (int) value[COMMAND_PAYLOAD_START - 2] & 0xFF;
        int freeSpace_3 = (int) value[COMMAND_PAYLOAD_START - 1] & 0xFF;
        int freeSpace_4 = (int) value[COMMAND_PAYLOAD_START - 0] & 0xFF;


        // Same big-endian weighting as analysisUserId, but stored in a long. 00 00 10 00 gives
        // 4096. The largest value, 0xFFFFFFFF, is exact in a double, so no precision is lost.
        long totalDiskSpace = (long) (totalSpace_1 * Math.pow(16, 6) + totalSpace_2 * Math.pow(16, 4) + totalSpace_3 * Math.pow(16, 2) + totalSpace_4);

        long freeDiskSpace = (long) (freeSpace_1 * Math.pow(16, 6) + freeSpace_2 * Math.pow(16, 4) + freeSpace_3 * Math.pow(16, 2) + freeSpace_4);

        if (command != null && command.getBaseCommandListener() != null) {
            Map<String, Long> map = new HashMap<>();
            map.put("totaldiskspace", totalDiskSpace);
            map.put("freediskspace", freeDiskSpace);
            ((CommandMapListener) command.getBaseCommandListener()).result(map);
        }
    }

    /**
     * 将字节数组转化为字符串
     */
    private String byteToStr(byte[] bytes) {
        String str = "";
        for (int i = 0; i < bytes.length; i++) {
            // Concatenates signed decimal byte values with no separator, value[0] included: {0,
            // 12, -3} gives "012-3".
            str += bytes[i];
        }
        return str;
    }

    private String byteToAddressStr(byte[] bytes) {
        String address = "";
        // Only a 9-byte reply is formatted; any other length gives an empty string. Bytes are
        // taken in the order 7, 8, 6, 2, 3, 4, as two-digit uppercase hex joined by colons. Bytes
        // 0, 1 and 5 are not used.
        if (bytes.length == 9) {
            int[] orders = new int[]{
                    7, 8, 6, 2, 3, 4
            };
            for (int i = 0; i < orders.length; i++) {
                int macI = bytes[orders[i]] & 0xFF;
                String hex = (macI < 16) ? ("0" + Integer.toHexString(macI).toUpperCase()) : Integer.toHexString(macI).toUpperCase();
                System.out.println(hex);
                address += i == orders.length - 1 ? hex : (hex + ":");
            }
        }
        return address;
    }

    /**
     * 删除成功
     */
    private void analysisDeleteFile(BaseCommand command, byte[] value) {
        if (command != null) {
            int deletedIndex = (int) command.getTag();
            int playIndex = FiilManager.getInstance().getDeviceInfo().getPlayIndex();
            // Items after the deleted one shift down: playing 5, deleting 2 gives 4. Deleting the
            // playing item, or one after it, leaves the index unchanged.
            if (playIndex > deletedIndex) {
                setDeviceInfo("setPlayIndex", playIndex - 1, int.class);
            }
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
            }
        }
    }

    /**
     * Turns the bytes of rawData, from index onward, into the list of set-bit positions. Passing
     * index 1 skips value[0].
     */
    public int[] getIntArrayCommandPayload(int index, byte[] rawData) {
        StringBuffer hexStrBuffer = new StringBuffer();
        // Each byte is appended as two-digit hex, so 0x01 followed by 0x03 gives "0103". The
        // whole hex string is then parsed as a single number.
        for (int i = index; i < rawData.length; i++) {
            hexStrBuffer.append(toHexString(rawData[i]));
        }
        String binaryStr = Long.toBinaryString(Long.parseLong(hexStrBuffer.toString(), 16));
        if (isNum(binaryStr)) {
            // A zero bitmap returns a one-element array holding 0, not an empty array.
            if ("0".equals(binaryStr)) {
                return new int[1];
            }
        }
        String intStr = "";
        // Bit positions are numbered from 1 at the least significant bit. For example, a single
        // byte 0x05 gives binary "101" and the result {1, 3}.
        for (int i = 0; i < binaryStr.length(); i++) {
            char ch = binaryStr.charAt(binaryStr.length() - i - 1);
            if ('1' == ch) {
                intStr += (i + 1) + ",";
            }
        }
        String[] rawInts = intStr.split(",");
        // 返回payload每个字节位的int数组
        int[] resultInt = new int[rawInts.length];
        for (int i = 0; i < rawInts.length; i++) {
            if (!isNum(rawInts[i])) {
                resultInt[i] = 0;
                return new int[0];
            }
            resultInt[i] = Integer.parseInt(rawInts[i]);
        }
        return resultInt;
    }

    /**
     * True when str is a number.
     */
    private boolean isNum(String str) {
        try {
            new BigDecimal(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void analysisUserInfo(BaseCommand command, byte[] value) {
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
        }
    }

    private boolean analysisVoideDialMode(BaseCommand command, byte[] value) {
        if (value.length < 2) {
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.DataLenErrorCode);
            }
            return false;
        }
        boolean isOpen = isOpen(value);
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
            ((CommandBooleanListener) command.getBaseCommandListener()).onResult(isOpen);
        }
        return isOpen;
    }

    private void analysisSetVoideDialMode(BaseCommand command, byte[] value) {
        if (command != null) {
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onSuccess();
                // Echoes the requested state to the listener. Nothing is stored in DeviceInfo for this
                // mode.
                boolean isOpen = command.getBuffer()[COMMAND_PAYLOAD_START] == 1;
                ((CommandBooleanListener) command.getBaseCommandListener()).onResult(isOpen);
            }
        }
    }


    private void analysisBurnIn(BaseCommand command, byte[] value) {
        if (command != null && command.getBaseCommandListener() != null) {
            command.getBaseCommandListener().onSuccess();
        }
    }
}
