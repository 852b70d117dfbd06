/*
 * Sends device commands one at a time. Each command waits at the head of a shared static queue
 * until a matching reply or a timeout removes it, and only then is the next one sent. enqueue
 * starts sending when the queue is idle, and postResponse passes replies to a Handler. There,
 * ResponseRunnable matches each reply against the head, and TimeoutHandler drops the head when
 * message 1 fires. Sending, reply dispatch and name/id lookups all use reflection, whose failures
 * are only printed.
 */
package com.zaldevio.sdk.queue;

import android.os.Handler;

import com.zaldevio.sdk.command.BaseCommand;
import com.zaldevio.sdk.command.FiilBaseCommand;
import com.zaldevio.sdk.config.Config;
import com.zaldevio.sdk.gaia.father.GaiaPacket;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.sdk.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

public class CommandQueue {

    /**
     * Static, so ResponseRunnable and TimeoutHandler read the head directly. The capacity is 64,
     * and offer discards a command without error when the queue is full.
     */
    static LinkedBlockingQueue<BaseCommand> commands;
    private static boolean busy;
    Handler handler = null;


    /**
     * The handler is created without a Looper argument, so it delivers on the thread that
     * constructs the queue. Replies and timeouts are therefore handled one at a time on that
     * thread.
     */
    private CommandQueue() {
        commands = new LinkedBlockingQueue<>(64);
        handler = new TimeoutHandler(this);
    }

    public void reset() {
        commands.clear();
        busy = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The command goes to the tail, and the head is sent only if nothing is in flight. Otherwise
     * it waits until an ack or a timeout calls sendNext. Locking on the class pairs with sendNext,
     * so busy and the head are read together.
     */
    public void enqueue(BaseCommand command) {
        synchronized (CommandQueue.class) {
            commands.offer(command);
            if (!busy) {
                busy = true;
                sendCommand(commands.peek());
            }
        }
    }

    public void addCommand(BaseCommand command) {
        enqueue(command);
    }

    public void add(BaseCommand command) {
        enqueue(command);
    }

    public void postResponse(GaiaPacket response) {
        handler.post(new ResponseRunnable(this, response));
    }

    /**
     * The method name comes from commandNameOf. A method with that name taking a GaiaPacket must
     * be declared on the packet's runtime class, because getDeclaredMethod does not search
     * superclasses. The packet is passed as both receiver and argument.
     */
    void invokeResponseMethod(GaiaPacket response) {
        try {
            String methodName = commandNameOf(response.getCommand());
            if (methodName == null || "".equals(methodName)) {
                return;
            }
            Method method = response.getClass().getDeclaredMethod(methodName, GaiaPacket.class);
            method.setAccessible(true);
            method.invoke(response, response);//反射调用 创建的方法 ,参数为 GaiaPacket类型
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void next() {
        sendNext();
    }

    /**
     * Peeks without removing, so the caller must already have polled the finished command;
     * otherwise the same head is sent again.
     */
    final void sendNext() {
        synchronized (CommandQueue.class) {
            BaseCommand command = commands.peek();
            if (command != null) {
                sendCommand(command);
            } else {
                busy = false;
            }
        }
    }

    /**
     * The timeout is armed before sending, so a send that fails in reflection still ends in a
     * timeout that advances the queue. When the device is not connected, the whole queue is
     * cleared and only this command's listener gets NoConnectCode.
     */
    private void sendCommand(BaseCommand command) {
        if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
            startTimeout(command.getTimeOut());
            Class<? extends FiilManager> aClass = FiilManager.getInstance().getClass();
            try {
                byte[] b = {};
                Method declaredMethod = aClass.getDeclaredMethod("sendData", b.getClass());
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(FiilManager.getInstance(), command.getBuffer());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else {
            commands.clear();
            busy = false;
            if (command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(Config.NoConnectCode);
            }
        }
    }

    /**
     * The first payload byte is a status, and index 0 is read unconditionally, so the payload must
     * hold at least one byte. A non-zero status goes to onError and both buffers are logged. On
     * status 0, the packet's (BaseCommand, byte[]) method receives the command, which is null for
     * unmatched replies, and the full payload including the status byte.
     */
    void handleResponse(BaseCommand command, GaiaPacket response) {
        byte[] payload = response.getPayload();
        if (payload[0] != 0x00) {
            // 响应异常回调出去  ERR
            if (command != null && command.getBaseCommandListener() != null) {
                command.getBaseCommandListener().onError(payload[0]);
            }
            if (command != null) {
                LogUtil.commandError(command.getBuffer());
            }
            LogUtil.commandError(response.getPayload());
            return;
        }
        try {
            String methodName = commandNameOf(response.getCommand());

            if (methodName == null || "".equals(methodName)) {
                return;
            }
            byte[] b = {};
            Method method = response.getClass().getDeclaredMethod(methodName, BaseCommand.class, b.getClass());
            method.setAccessible(true);
            //非文件命令执行
            method.invoke(response, command, payload);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            e.printStackTrace();
        }
    }

    /**
     * Looks up the static ReflectUtils.getCommandMethod(int). Any reflection failure returns null,
     * which callers skip just like an empty name.
     */
    protected String commandNameOf(int command) {

        try {
            Class<?> reflectUtils = Class.forName("com.zaldevio.sdk.utils.ReflectUtils");
            Method method = reflectUtils.getDeclaredMethod("getCommandMethod", int.class);
            method.setAccessible(true);
            return (String) method.invoke(null, command);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Message 1 is the timeout marker (posted runnables carry what 0), and the delay is in milliseconds.
     */
    private void startTimeout(int time) {
        handler.sendEmptyMessageDelayed(1, time);
    }

    /**
     * Returns true when the head command must stay queued, so the caller neither polls it nor
     * sends the next one. Open, write, read and enter-sync return true, and close returns
     * isSyncMode(). Exit-sync and every other id return false, meaning the reply is handled as an
     * ordinary command.
     */
    final boolean handleFileCommand(BaseCommand command, GaiaPacket response) {
        if (command.getCommandId() == gaiaIdOf("FFCOMMAND_OPEN_FILE")) {
            invokeCommandMethod((FiilBaseCommand) command, "openSuccess", response.getPayload(), new byte[]{}.getClass());
            return true;
        } else if (command.getCommandId() == gaiaIdOf("FFCOMMAND_WRITE_FILE")) {
            invokeCommandMethod((FiilBaseCommand) command, "write", null);
            return true;
        } else if (command.getCommandId() == gaiaIdOf("FFCOMMAND_READ_FILE")) {
            invokeCommandMethod((FiilBaseCommand) command, "read", response.getPayload(), new byte[]{}.getClass());
            return true;
        } else if (command.getCommandId() == gaiaIdOf("FFCOMMAND_CLOSE_FILE")) {
            invokeCommandMethod((FiilBaseCommand) command, "closeSuccess", null);
            FiilBaseCommand fiilBaseCommand = (FiilBaseCommand) command;
            return fiilBaseCommand.isSyncMode();
        } else if (command.getCommandId() == gaiaIdOf("FFCOMMAND_ENTER_SYNC_MODE")) {
            invokeCommandMethod((FiilBaseCommand) command, "openSyncModeSuccess", null);
            return true;
        } else if (command.getCommandId() == gaiaIdOf("FFCOMMAND_EXIT_SYNC_MODE")) {
            // 同步模式完毕
            invokeCommandMethod((FiilBaseCommand) command, "closeSyncModeSuccess", null);
            return false;
        }
        return false;
    }

    /**
     * With a null payload, no parameter types are given, so the no-argument method is looked up
     * and called. Otherwise the single payload is passed to the method with the given types.
     */
    private void invokeCommandMethod(BaseCommand command, String methodName, Object payload, Class... clazz) {
        try {
            Method method = command.getClass().getDeclaredMethod(methodName, clazz);
            method.setAccessible(true);
            if (payload != null) {
                method.invoke(command, payload);
            } else {
                method.invoke(command);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call repeats the reflective lookup of ReflectUtils.getGaiaIntValue(String). Any failure
     * returns 0, and callers compare that 0 directly against command ids.
     */
    int gaiaIdOf(String methodName) {
        try {
            Class<?> reflectUtils = Class.forName("com.zaldevio.sdk.utils.ReflectUtils");
            Method method = reflectUtils.getDeclaredMethod("getGaiaIntValue", String.class);
            method.setAccessible(true);
            return (int) method.invoke(null, methodName);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
