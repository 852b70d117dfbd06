/*
 * Runs one storage scan for ScanSDcardService, times it and reports the result. It asks
 * StorageManager for all volume paths through reflection and scans every volume except the primary
 * external storage directory. If the paths cannot be obtained, it scans the primary directory
 * instead. It then clears service.scanning, notifies the listener and logs the elapsed whole
 * seconds through saveLog and MobclickAgent. When external storage is neither mounted nor mounted
 * read-only, nothing runs, and the scanning flag is left as it was.
 */
package com.zaldevio.service;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class SdCardScanTask implements Runnable {
    final ScanSDcardService service;

    SdCardScanTask(ScanSDcardService scanSDcardService) {
        service = scanSDcardService;
    }

    @Override
    public void run() {
        String sdState = Environment.getExternalStorageState();
        // Start time is stored on the service and used below to compute the scan duration.
        service.lastUpdate = System.currentTimeMillis();
        if (Environment.MEDIA_MOUNTED.equals(sdState) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(sdState)) {
            StorageManager sm = (StorageManager) service.getSystemService(Context.STORAGE_SERVICE);
            String[] paths = null;
            try {
                // getVolumePaths is reached by reflection. Any reflection failure leaves paths
                // null, which triggers the fallback scan of the primary directory.
                Method method = sm.getClass().getMethod("getVolumePaths");
                paths = (String[]) method.invoke(sm);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            boolean isScan = false;
            if (paths != null) {
                for (int i = 0; i < paths.length; i++) {
                    // The primary external storage path is skipped, so only the other volumes in
                    // the list are scanned.
                    if (!Environment.getExternalStorageDirectory().getAbsolutePath().equals(paths[i])) {
                        try {
                            service.scanDirectory(new File(paths[i]));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // isScan becomes true even if scanDirectory threw, since the exception is
                        // caught just above.
                        isScan = true;
                    }
                }
            } else {
                try {
                    service.scanDirectory(Environment.getExternalStorageDirectory());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event 21084 is logged when no non-primary volume was scanned, and that includes the
            // fallback case.
            if (!isScan) {
                service.saveLog("21084", "");
            }
            service.scanning = false;
            if (service.scanListener != null) {
                service.scanListener.onScanState(service.scanning);
            }
            // Duration is truncated to whole seconds, for example 2500 ms becomes 2.5 and then 2.
            long timeHc = (long) ((System.currentTimeMillis() - service.lastUpdate) / 1000.00f);
            service.saveLog("21083", timeHc + "");
            Map<String, String> map = new HashMap<>();
            map.put("isLog", "1");
            MobclickAgent.onEventValue(service, "21083", map, (int) timeHc);
        }
    }
}
