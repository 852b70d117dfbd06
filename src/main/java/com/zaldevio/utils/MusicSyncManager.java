/*
 * Process-wide singleton that coordinates reading and writing the headset's song lists and
 * favourites, offline sport data, firmware update files and song copies. Commands hand a listener
 * to FiilManager, and those listener classes reach back into the package-visible fields to clear
 * working and record progress. The commands that check working return at once while it is set, so
 * they do not overlap. setGaiaServer must be called first with the BlueToothService context,
 * because the listeners cast context to that type. Byte replies for opening, reading and writing
 * files are decoded here and passed on to the read or write device callbacks.
 */
package com.zaldevio.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.sdk.manager.FiilManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MusicSyncManager implements AppConstants2 {
    /**
     * Receives the decoded write results; setUpdateFile sets it to a FirmwareWriteCallback.
     */
    private com.talnovel.BaseSensorDevice writeList;
    private InputStream inputStream;
    /**
     * Number of BLOCK_SIZE blocks in the file being read, rounded up in onOpenFileResult.
     */
    private int packetCount = 0;
    private static MusicSyncManager instance = null;

    /**
     * Service context; the listeners cast it to BlueToothService, so it must be that service.
     */
    Context context;
    private com.talnovel.BaseDevice readList;
    /**
     * Copied from each command's commandRead argument; getOffLineData always sets it to true.
     */
    boolean read;
    /**
     * Busy flag shared with the listeners. Commands set it when they start, and the listeners'
     * error or end callbacks clear it. While it is set, a checking command returns without any
     * callback.
     */
    boolean working = false;
    boolean readError = false;
    /**
     * Set by getReadAllFileCommand and cleared only in AllListListener.end.
     */
    boolean all = false;
    /**
     * Set by setUpdateFile when a firmware file write starts.
     */
    boolean update = false;
    /**
     * Set while a queued song is being copied to the headset; the command queue keeps a file
     * transfer apart from the list reads, so working is not taken.
     */
    boolean transporting = false;
    private  UpdataFailListener updataFailListener;
    private int readSize;
    /**
     * Whole percentage that AllListListener writes during a full-list read.
     */
    int readPro;
    /**
     * Bytes per transfer block. A 1000-byte file needs 5 blocks, because 1000 / 240 is 4 with 40
     * bytes left over.
     */
    final static int BLOCK_SIZE = 240;
    private Timer timer;
    /**
     * Package-visible; startTimeoutTimer cancels the old task before it schedules a new one.
     */
    TimerTask timerTask;
    private long lastTime = 0;
    /**
     * startTimeoutTimer adds 1000 ms to this, so the timeout is 3000 ms.
     */
    private static int timeoutMs = 2000;

    private MusicSyncManager() {

    }

    /**
     * Creates the instance on first use. After cleanUtils drops it, the next call builds a fresh
     * one with no context.
     */
    public static MusicSyncManager getInstance() {
        if (instance == null) {
            synchronized (MusicSyncManager.class) {
                if (instance == null) {
                    instance = new MusicSyncManager();
                }
            }
        }
        return instance;

    }

    /**
     * Stores the context and returns getInstance() so calls can be chained.
     */
    public MusicSyncManager setGaiaServer(Context context) {
        this.context = context;
        return getInstance();
    }


    public void getReadAllFileCommand(boolean commandRead, boolean last) {
        LogUtils.e("开始读取全部列表");
        // If a command is already running, this call does nothing and gives the caller no
        // callback.
        if (working) return;
        working = true;
        all = true;
        read = commandRead;
        FiilManager.getInstance().getAllList(false, new AllListListener(this, last));
    }



    public void getReadEnjoyCommand(boolean commandRead, boolean last) {
        if (working) return;
        LogUtils.e("读取最爱");
        working = true;
        lastTime = System.currentTimeMillis();
        int[] index = {1};
        read = commandRead;
        // The cached songs are copied field by field into the SDK's own MusicFileInformation type,
        // in the same order, because the cache and the SDK use different classes.
        List<com.zaldevio.sdk.bean.MusicFileInformation> nums = new ArrayList<>();
        List<com.zaldevio.bean.MusicFileInformation> fileInformations = MusicInfoCache.getInstanse().getAllMusicInfo();
        for (int i = 0; i < fileInformations.size(); i++) {
            com.zaldevio.sdk.bean.MusicFileInformation information = new com.zaldevio.sdk.bean.MusicFileInformation();
            com.zaldevio.bean.MusicFileInformation fileInformation = fileInformations.get(i);
            nums.add(information);
            information.setTitle(fileInformation.getTitle());
            information.setArtist(fileInformation.getArtist());
            information.setType(fileInformation.getType());
            information.setAlbumName(fileInformation.getAlbumName());
            information.setFolder(fileInformation.getFolder());
            information.setIndex(fileInformation.getIndex());
            information.setLocation(fileInformation.getLocation());
            information.setParent(fileInformation.getParent());
            information.setSize(fileInformation.getSize());
            information.setTag(fileInformation.getTag());
        }

        // EnjoyListListener clears working when this read ends or fails.
        FiilManager.getInstance().getEnjoyList(false, nums, new EnjoyListListener(this));
    }

    public void getOffLineData(boolean isHotForce) {
        LogUtils.e("获取离线文件");
        if (working) return;
        LogUtils.e("开始获取离线文件");
        working = true;
        read = true;
        // OffLineDataListener clears working on each of its three outcomes.
        FiilManager.getInstance().getOffLineSportData(new OffLineDataListener(this, isHotForce));
    }


    /**
     * Replaces the record's location, speed and distance values with those LocationManager
     * computes from the record's speed samples. This happens only when LocationManager has a
     * distance and the saved mode allows it. Walking and running modes need the sportheartdoor
     * preference to be false; cycling applies whatever that preference is. In any other case the
     * record is left unchanged.
     */
    public void isUserMapData(CaratProDataBean dataBean) {
        boolean isDoor = PrefsUtils.getBoolean(context, "sportheartdoor");
        String heartMode = PrefsUtils.getString(context, "sportmode");
        // A missing mode preference is treated as sportheartwalk.
        if (heartMode == null)
            heartMode = "sportheartwalk";
        if (LocationManager.getInstance().getDis() != null) {
            if ("sportheartwalk".equals(heartMode) && !isDoor) {
                LocationManager.getInstance().dealwithPoints(dataBean.getSps());
                dataBean.setLocation(LocationManager.getInstance().getLocations());
                dataBean.setSps(LocationManager.getInstance().getSpeeds());
                dataBean.setCorrectValue(LocationManager.getInstance().getDis());
                dataBean.setDis1s(LocationManager.getInstance().getDis());
                dataBean.setTotalDistance(LocationManager.getInstance().getTotalDistance());
            } else if ("sportheartrun".equals(heartMode) && !isDoor) {
                LocationManager.getInstance().dealwithPoints(dataBean.getSps());
                dataBean.setLocation(LocationManager.getInstance().getLocations());
                dataBean.setSps(LocationManager.getInstance().getSpeeds());
                dataBean.setCorrectValue(LocationManager.getInstance().getDis());
                dataBean.setDis1s(LocationManager.getInstance().getDis());
                dataBean.setTotalDistance(LocationManager.getInstance().getTotalDistance());
            } else if ("sportheartbicycle".equals(heartMode)) {
                LocationManager.getInstance().dealwithPoints(dataBean.getSps());
                dataBean.setLocation(LocationManager.getInstance().getLocations());
                dataBean.setSps(LocationManager.getInstance().getSpeeds());
                dataBean.setCorrectValue(LocationManager.getInstance().getDis());
                dataBean.setDis1s(LocationManager.getInstance().getDis());
                dataBean.setTotalDistance(LocationManager.getInstance().getTotalDistance());
            }
        }
    }

    /**
     * Uploads all records as one JSON list, and an empty list sends nothing. parseArrayData runs
     * on each record before serialising. HeartDataUploadCallback marks the records after a 200
     * reply.
     */
    public void updataHeartData(ArrayList<CaratProDataBean> list) {
        if (list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {

                list.get(i).parseArrayData();

            }
            // toLowerCase lowers the whole JSON text, keys and string values alike.
            String userExerciselist = JSON.toJSONString(list).toLowerCase();
            Map<String, String> param = new HashMap<>();
            param.put("exerciselist", userExerciselist);
            HttpRequestManager.getInstance().requestByPost("https://api.example/core.fill", param, 131, new HeartDataUploadCallback(this, list));
        }
    }



    /**
     * Writes the favourites list to the headset. Only each favourite's location is sent, taken
     * from the cache for the stored user id. EnjoyWriteListener clears working and, on success,
     * uploads the list.
     */
    public void setEnjoyList(boolean commandRead) throws IOException {
        if (working) return;
        working = true;
        int[] index = {1};
        read = commandRead;
        int[] enjoyLocation;
            enjoyLocation = MusicInfoCache.getInstanse().getEnjoyLocation(PrefsUtils.getInt(context, "userIDforEAR"));
        List<com.zaldevio.sdk.bean.MusicFileInformation> nums = new ArrayList<>();
        for (int i = 0; i < enjoyLocation.length; i++) {
            com.zaldevio.sdk.bean.MusicFileInformation information = new com.zaldevio.sdk.bean.MusicFileInformation();
            information.setLocation(enjoyLocation[i]);
            nums.add(information);
        }
        FiilManager.getInstance().setEnjoyList(false, nums, new EnjoyWriteListener(this));
    }





    /**
     * Opens the firmware file and starts a timed write through FirmwareWriteCallback. The callback
     * receives the stream, a block counter starting at 1, a byte position starting at 0, the size
     * and the start time. This method sets working without checking it first.
     */
    public void setUpdateFile(boolean commandRead, String file) throws Exception {
        long startTime = System.currentTimeMillis();
        read = commandRead;
        working = true;
        update = true;
        int[] index = {1};
        BufferedInputStream updateBin = new BufferedInputStream(new FileInputStream(new File(file)));
        // For a local file stream that has just been opened, available() normally gives the file
        // length in bytes, which is used as the total size.
        long dataSize = updateBin.available();
        LogUtils.e(dataSize + "");
        long[] position = {0};
        setWriteList(new FirmwareWriteCallback(this, updateBin, index, position, dataSize, startTime));
        // SyncTimeoutTask runs 3000 ms later unless the timer is restarted or cancelled first.
        startTimeoutTimer();

    }








    /**
     * Copies the first queued phone song that is not paused (transport table) to the headset;
     * MusicTransportListener moves the row on and starts the next one. Does nothing while a song
     * is on its way or without a GAIA connection.
     */
    public void transportMusic(Context context) {
        // The GAIA check and a device reporting isUpdate() both block the copy, as does a copy
        // already running.
        if (transporting || !FiilManager.getInstance().getDeviceInfo().isGaiaConnect()
                || FiilManager.getInstance().getDeviceInfo().isUpdate()) return;
        AppDatabaseManager dbManager = new AppDatabaseManager(context);
        com.zaldevio.bean.MusicFileInformation info = dbManager.getFirstTransport();
        if (info == null) return;
        // Set before the SDK call, so a repeated call, for example from EnjoyListListener.end,
        // returns at the guard above.
        transporting = true;
        // The row's transfer state is set to 2 and its progress to 0, and both are saved before
        // the copy begins.
        info.setTransfer(2);
        info.setProcess(0);
        dbManager.updataTransportInfo(info, true);
        FiilManager.getInstance().transportMusic(info.getPath(), new MusicTransportListener(this, context, info));
    }

    public com.talnovel.BaseSensorDevice getWriteList() {
        return writeList;
    }

    public void setWriteList(com.talnovel.BaseSensorDevice writeList) {
        this.writeList = writeList;
    }

    public com.talnovel.BaseDevice getReadList() {
        return readList;
    }

    public void setReadList(com.talnovel.BaseDevice readLisst) {
        this.readList = readLisst;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isWorking() {
        return working;
    }

    public int getReadPro() {
        return readPro;
    }

    public void setReadPro(int readPro) {
        this.readPro = readPro;
    }

    public int getReadSize() {
        return readSize;
    }

    public void setReadSize(int readSize) {
        this.readSize = readSize;
    }

    public boolean isReadError() {
        return readError;
    }

    public void setReadError(boolean readError) {
        this.readError = readError;
    }

    public boolean isAll() {
        return all;
    }

    /**
     * Clearing working also cancels and drops the timer. A cancelled Timer cannot accept new
     * tasks, so the next startTimeoutTimer creates a new one.
     */
    public void setWorking(boolean working) {
        if (!working) {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;

        }
        this.working = working;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    private void onWriteFileResult(byte[] params) {
        if (writeList != null) {
            // params[0] is the status. A status of 0 passes params[1] to openFileSuccess; any
            // other status is passed to openFileError.
            int fileTag = params[0];
            if (fileTag == 0) {
                writeList.openFileSuccess(params[1]);
            } else {
                writeList.openFileError(params[0]);
            }
        }
    }

    private void onOpenFileResult(byte[] params) {
        // A reply shorter than 6 bytes cannot hold the status, the second byte and four size
        // bytes. It is reported as an error with the second byte when there is one, otherwise with
        // the first.
        if (params.length < 6) {
            if (readList != null && params.length > 0) {
                readList.openFileError(params.length > 1 ? params[1] : params[0]);
            }
            return;
        }
        if (readList != null) {
            int status = params[0];
            if (status == 0) {
                int[] sizes = new int[4];
                // Negative bytes are masked into the range 0..255; for example, byte -1 becomes
                // 255.
                sizes[0] = params[2] < 0 ? params[2] & 0xFF : params[2];
                sizes[1] = params[3] < 0 ? params[3] & 0xFF : params[3];
                sizes[2] = params[4] < 0 ? params[4] & 0xFF : params[4];
                sizes[3] = params[5] < 0 ? params[5] & 0xFF : params[5];
                // The size is read big-endian from bytes 2 to 5; for example, 0,0,1,0 gives 256.
                int size = sizes[0] * 256 * 256 * 256 + sizes[1] * 256 * 256 + sizes[2] * 256 + sizes[3];
                setReadSize(size);
                // Rounds up so a partial last block is counted: 480 bytes give 2 packets, 481
                // bytes give 3.
                if (size % BLOCK_SIZE > 0) {
                    packetCount = size / BLOCK_SIZE + 1;
                } else {
                    packetCount = size / BLOCK_SIZE;
                }
                readList.openFileSuccess(params[1]);
            } else {
                readList.openFileError(params[0]);
            }
        }
    }

    private void onReadResult(byte[] params) {
        if (readList != null) {
            if (params.length <= 0) {
                readList.ReadFinish(params[1]);
                return;
            }
            // A status of 0 passes params[1] and the whole array to ReadSuccess; any other status
            // passes params[1] and the status to ReadError.
            int status = params[0];
            if (status == 0) {
                readList.ReadSuccess(params[1], params);
            } else {
                readList.ReadError(params[1], params[0]);
            }
        }
    }

    private void onWriteResult(byte[] params) {
        if (writeList != null && params[0] == 0) {
            // On both success and error, the number reported comes from getIntByArray over the
            // whole reply.
            int result = NewBlueToothUtils.getInstance().getIntByArray(params);
            writeList.writeSuccess(result, params);
        } else if (writeList != null) {
            writeList.writeError(NewBlueToothUtils.getInstance().getIntByArray(params));
        }
    }


    /**
     * Computes a percentage with at most two decimals, then truncates it; for example, 1 of 3
     * gives 33.33 and returns 33. Locale.US keeps the decimal separator a dot so Float.valueOf can
     * parse it, and any failure returns 0.
     */
    private int calcPercent(float currtentPack, float totalPack) {
        try {
            NumberFormat format = NumberFormat.getInstance(Locale.US);
            format.setMaximumFractionDigits(2);
            String curVal = format.format(currtentPack / totalPack * 100);
            Float percent = Float.valueOf(curVal);
            return percent.intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Clears working and its timer, closes the shared stream in NewBlueToothUtils, then drops the
     * singleton. The next getInstance call therefore starts with fresh state and no context.
     */
    public static void cleanUtils() {
        if (instance != null) {
            instance.setWorking(false);
        }
        try {
            NewBlueToothUtils.getInstance().getBaos().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        instance = null;

    }

    public UpdataFailListener getUpdataFail() {
        return updataFailListener;
    }

    public void setUpdataFail(UpdataFailListener updataFail) {
        this.updataFailListener = updataFail;
    }

    public interface UpdataFailListener {
        void updataFail();
    }

    /**
     * Reuses a single Timer and replaces any pending task, so only the latest timeout can fire.
     */
    final void startTimeoutTimer() {
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask != null) {
            timerTask.cancel();
        }

        timerTask = new SyncTimeoutTask(this);

        timer.schedule(timerTask, timeoutMs + 1000);// 3s后执行超时任务
    }
}
