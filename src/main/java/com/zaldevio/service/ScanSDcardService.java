/*
 * Walks the device's storage volumes, counting every file and its size, tallying extensions,
 * keeping a list of files ordered by size and recording tagged audio files in the local music
 * database. startScan resets the counters and hands a SdCardScanTask to the app executor. The
 * AsyncTask ScanTask walks the volumes through scanDirectory and reports state changes from its
 * callbacks. The volatile scanning flag is shared between callers and the walker: stopScan clears
 * it, and scanDirectory returns at its next entry. Static helpers look for a removable card in
 * vold.fstab or in the mount table.
 */
package com.zaldevio.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.storage.StorageManager;
import android.util.Log;

import com.zaldevio.bean.FileInfo;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.LogUploadState;
import com.zaldevio.utils.PrefsUtils;
import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.UnsupportedTagException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ScanSDcardService extends BaseServer {
    private Handler handler = new ScanHandler(this);
    /**
     * Maps each extension to the number of files seen with it in the current scan.
     */
    private HashMap<String, Integer> extensionCounts;
    /**
     * Files seen in the current scan, kept in descending size order by insertSorted.
     */
    private List<FileInfo> sortedFiles;
    /**
     * Running totals for the current scan, set to zero in onCreate and again by startScan.
     */
    private long fileCount;
    private long totalSize;
    private ScanTask scanTask;
    ScanListener scanListener;
    /**
     * Volatile so that a stop issued from another thread is seen by the walking thread at its next
     * entry check.
     */
    volatile boolean scanning = false;
    long lastUpdate;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new ScanBinder, which hands the client this service instance.
        return new ScanBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        fileCount = 0;
        totalSize = 0;
        extensionCounts = new HashMap<>();
        sortedFiles = new ArrayList<>();
    }

    /**
     * Clears the results of any earlier scan before reporting the started state, so the counts
     * start at zero for the new walk. The walk then runs on the shared executor.
     */
    public void startScan() {
        fileCount = 0;
        totalSize = 0;
        extensionCounts.clear();
        sortedFiles.clear();
        scanning = true;
        if (scanListener != null) {
            scanListener.onScanState(scanning);
        }
        AppStateAccessor.getInstance().getExecutorServe(this)
                .execute(new SdCardScanTask(this));
    }


    /**
     * Clearing the flag makes a walk in progress stop at its next entry. The AsyncTask is
     * cancelled only if it is held and still RUNNING. Listeners get the stopped state in either
     * case.
     */
    public void stopScan() {
        scanning = false;
        saveLog("21085","用户停止");
        if (scanTask != null
                && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
            scanTask.cancel(true);
            scanTask=null;
        }
        if (scanListener != null) {
            scanListener.onScanState(scanning);
        }
    }

    /**
     * AsyncTask whose callbacks keep the scanning flag and the listener in step: the flag is set
     * before the walk and cleared on cancel or on completion.
     */
    private class ScanTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            scanning = true;
            if (scanListener != null) {
                scanListener.onScanState(scanning);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Nothing is scanned unless external storage reports mounted or mounted read-only.
            final String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)
                    || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                StorageManager storageManager = (StorageManager) getSystemService(STORAGE_SERVICE);
                String[] paths = null;
                // 通过反射获取所有存储卷路径
                try {
                    // getVolumePaths is looked up by reflection. When it can't be found or
                    // invoked, paths stays null and only primary external storage is scanned
                    // below.
                    Method getVolumePaths = storageManager.getClass().getMethod(
                            "getVolumePaths");
                    paths = (String[]) getVolumePaths.invoke(storageManager);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }

                if (paths != null) {
                    for (int i = 0; i < paths.length; i++) {
                        // The primary external storage path is skipped, so with volumes [primary,
                        // card] only the card path is walked.
                        if (Environment.getExternalStorageDirectory()
                                .getAbsolutePath().equals(paths[i])) {
                            continue;
                        }
                        try {
                            // Each volume gets its own try, so one failing volume does not stop
                            // the rest.
                            scanDirectory(new File(paths[i]));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        scanDirectory(Environment.getExternalStorageDirectory());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            scanning = false;
            if (scanListener != null) {
                scanListener.onScanState(scanning);
            }
        }

        @Override
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
            scanning = false;
            if (scanListener != null) {
                scanListener.onScanState(scanning);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            scanning = false;
            if (scanListener != null) {
                scanListener.onScanState(scanning);
            }
            // After the walk the service stops itself unless the "scanMusic" preference is true.
            boolean isMusic = PrefsUtils.getBoolean(ScanSDcardService.this,"scanMusic");
            //未开启音乐扫描时，关闭扫描服务
            if(!isMusic){
                stopSelf();
            }

        }

    }


    /**
     * Depth-first walk in which subdirectories recurse and each file adds to fileCount and
     * totalSize before being inserted into sortedFiles. A directory whose listFiles returns null
     * ends the call at once. Each call, recursive ones included, creates its own
     * AppDatabaseManager.
     */
    void scanDirectory(File dir) throws Exception {
        File[] files = dir.listFiles();
        AppDatabaseManager appDatabaseManager = new AppDatabaseManager(this);
        if (files == null)
            return;
        for (File file : files) {
            // Checked before each entry, so a stop takes effect between files; nested calls return
            // first, and each parent loop then hits the same check and unwinds.
            if (!scanning) {
                Log.e("TAG", "EXIT");
                return;
            }
            if (file != null) {
                if (file.isDirectory()) {
                    scanDirectory(file);
                } else {
                    fileCount++;
                    totalSize += file.length();
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.setName(file.getName());
                    // The extension is the text after the last dot, compared case-sensitively.
                    // "song.mp3" gives index 4 and "mp3", while "SONG.MP3" is counted but never
                    // read for tags. Files without a dot get no extension and are left out of the
                    // per-extension counts.
                    int index = fileInfo.getName().lastIndexOf(".");
                    if (index != -1) {
                        fileInfo.getName().substring(0, index);
                        String extension = fileInfo.getName().substring(index + 1, fileInfo.getName().length());
                        if ("mp3".equals(extension) || "ape".equals(extension) ||
                                "flac".equals(extension) || "wav".equals(extension) || "aac".equals(extension)) {
                            Mp3File mp3File = null;
                            MusicFileInformation musicFileInformation = null;
                            try {
                                mp3File = new Mp3File(file);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (UnsupportedTagException e) {
                                e.printStackTrace();
                            } catch (InvalidDataException e) {
                                e.printStackTrace();
                            }
                            if (mp3File != null && mp3File.hasId3v1Tag()) {
                                ID3v1 id3v1Tag = mp3File.getId3v1Tag();
                                musicFileInformation = new MusicFileInformation();
                                musicFileInformation.setArtist(id3v1Tag.getArtist());
                                musicFileInformation.setTitle(id3v1Tag.getTitle());
                                musicFileInformation.setAlbumName(id3v1Tag.getAlbum());
                                // The record stores the scan time in milliseconds, not a time
                                // taken from the file.
                                musicFileInformation.setData(new Date().getTime());
                                musicFileInformation.setSize(file.length());
                                musicFileInformation.setPath(file.getAbsolutePath());
                            }
                            // When a file carries both tag versions, this block builds a new
                            // record, so the ID3v2 fields replace the ID3v1 ones.
                            if (mp3File != null && mp3File.hasId3v2Tag()) {
                                ID3v2 id3v2Tag = mp3File.getId3v2Tag();
                                musicFileInformation = new MusicFileInformation();
                                musicFileInformation.setArtist(id3v2Tag.getArtist());
                                musicFileInformation.setTitle(id3v2Tag.getTitle());
                                musicFileInformation.setAlbumName(id3v2Tag.getAlbum());
                                musicFileInformation.setData(new Date().getTime());
                                musicFileInformation.setSize(file.length());
                                musicFileInformation.setPath(file.getAbsolutePath());
                            }
                            if (mp3File != null) {
                                mp3File.removeCustomTag();
                                mp3File.removeId3v1Tag();
                                mp3File.removeId3v2Tag();
                            }
                            if (musicFileInformation != null) {
                                // A record is inserted only when no stored entry has the same
                                // title and artist, so one song found in two folders yields one
                                // row.
                                if(!appDatabaseManager.isExistLocalMusic(musicFileInformation.getTitle(),musicFileInformation.getArtist())) {
                                    appDatabaseManager.inserLocalMusic(musicFileInformation);
                                }
                            }

                        }

                        // count files per extension
                        Integer value = extensionCounts.get(extension);
                        // The first occurrence stores 1 and later ones add one, so three mp3 files
                        // leave "mp3" mapped to 3.
                        if (value == null) {
                            extensionCounts.put(extension, 1);
                        } else {
                            extensionCounts.put(extension, value + 1);
                        }
                        fileInfo.setExtension(fileInfo.getName().substring(
                                index + 1, fileInfo.getName().length()));
                    }
                    fileInfo.setSize(file.length());
                    insertSorted(fileInfo);
                    if (scanListener != null) {
                        // The listener hears about every file reached, audio or not, on the thread
                        // running the walk.
                        scanListener.scanFile(file);
                    }
                }
            }
        }
    }

    /**
     * Inserts into sortedFiles keeping sizes in descending order. It scans back from the end past
     * every smaller entry, so a tie lands after the existing equal sizes. Example: for sizes [500,
     * 300, 100] and a new 300, i moves from 2 to 1, giving [500, 300, 300, 100]. An empty list
     * takes the file at index 0.
     */
    private void insertSorted(FileInfo fileInfo) {
        final int len = sortedFiles.size() - 1;
        if (len != -1) {
            int i = len;
            while (i >= 0 && sortedFiles.get(i).getSize() < fileInfo.getSize()) {
                i--;
            }
            sortedFiles.add(i + 1, fileInfo);
        } else {
            sortedFiles.add(0, fileInfo);
        }
    }

    public boolean isScaning() {
        return scanning;
    }

    public void setScaning(boolean scaning) {
        this.scanning = scaning;
    }

    public ScanListener getOnScanState() {
        return scanListener;
    }

    public void setOnScanState(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    /**
     * Callbacks for scan state changes and for each file visited.
     */
    public interface ScanListener {
        void onScanState(boolean scan);

        void scanFile(File file);
    }

    public class ScanBinder extends Binder {
        public ScanSDcardService getServer() {
            return ScanSDcardService.this;
        }
    }


    /**
     * Reads vold.fstab and splits it on single spaces. For each token containing "dev_mount", it
     * takes the token two places later as a mount point if that path exists. Any exception,
     * including a "dev_mount" token too close to the end, returns null instead of a partial list.
     */
    private static ArrayList<String> readMountPaths() {
        try {
            String stringFile = LogUploadState.readFile("/system/etc/vold.fstab");
            String[] lines = stringFile.split(" ");
            ArrayList<String> mountPathList = new ArrayList<>();
            for (int i = 0; i < lines.length; i++)
                if (lines[i].contains("dev_mount"))
                    if (new File(lines[i + 2]).exists())
                        mountPathList.add(lines[i + 2]);
            return mountPathList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Probes each mount point that is a writable directory by creating and then deleting a
     * timestamped test folder. The last writable directory in list order decides the answer: its
     * path if its test folder could be created, otherwise null.
     */
    public static String getExternalSdCardPath() {
        ArrayList<String> pathList = readMountPaths();
        if (pathList == null) {
            return null;
        }
        String lastPath = null;
        for (String path : pathList) {
            File file = new File(path);
            if (file.isDirectory() && file.canWrite()) {
                lastPath = file.getAbsolutePath();
                //创建测试目录以确认可写
                String fileName = "test_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
                File testWritable = new File(lastPath, fileName);
                if (testWritable.mkdirs()) {
                    testWritable.delete();
                } else {
                    lastPath = null;
                }
            }
        }
        if (lastPath != null) {
            return new File(lastPath).getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Runs the shell "mount" command and reads its output line by line, ignoring lines containing
     * "secure" or "asec". A line naming a fat or fuse file system under /mnt/ yields its second
     * space-separated column, unless that equals the primary storage path. Later matches overwrite
     * earlier ones, so the last qualifying line wins, and null comes back when no line qualifies.
     */
    public String getPath2() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        Log.d("text", path);
        // Dropping a trailing slash lets "/storage/x/" compare equal to a column reading
        // "/storage/x".
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        BufferedReader br = null;
        InputStreamReader inputStreamReader = null;
        String mountPath = null;
        try {
            InputStream inputStream = Runtime.getRuntime().exec("mount").getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            br = new BufferedReader(inputStreamReader);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("secure")) continue;
                if (line.contains("asec")) continue;

                if (line.contains("fat") && line.contains("/mnt/")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        if (!path.trim().equals(columns[1].trim())) {
                            mountPath = columns[1];
                        }
                    }
                } else if (line.contains("fuse") && line.contains("/mnt/")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        if (!path.trim().equals(columns[1].trim())) {
                            mountPath = columns[1];
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each reader is closed in its own try, so a failure closing one still lets the other
            // close.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d("text", String.valueOf(mountPath));
        return mountPath;
    }


}
