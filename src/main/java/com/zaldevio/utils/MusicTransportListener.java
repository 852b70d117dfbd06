package com.zaldevio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.sdk.commandinterface.CommandUpdateListener;

import org.greenrobot.eventbus.EventBus;

/**
 * One song on its way to the headset. Its transport row follows it: state 2 with the percent,
 * then state 3 once the headset has closed the file (the row leaves the table and the song joins
 * the music table); after an error it waits again (state 1). The next queued song follows, and
 * after the last one the headset's song list is read again so the copied songs show there.
 */
class MusicTransportListener implements CommandUpdateListener {
    final MusicSyncManager manager;
    final Context context;
    final MusicFileInformation info;
    /**
     * Set by onError, so a success reported after an error is ignored.
     */
    private boolean failed;

    MusicTransportListener(MusicSyncManager manager, Context context, MusicFileInformation info) {
        this.manager = manager;
        this.context = context;
        this.info = info;
    }

    @Override
    public void start() {
    }

    @Override
    public void stPro(float pro) {
        // Stored and shown only when the whole percent changes.
        int process = (int) (pro * 100);
        if (process != info.getProcess()) {
            info.setProcess(process);
            new AppDatabaseManager(context).updataTransportInfo(info, true);
        }
    }

    @Override
    public void csr(float pro) {
    }

    @Override
    public void onError(int error) {
        LogUtils.e("传输失败" + error);
        failed = true;
        manager.transporting = false;
        info.setTransfer(1);
        info.setProcess(0);
        new AppDatabaseManager(context).updataTransportInfo(info, true);
    }

    @Override
    public void onSuccess() {
        if (failed) {
            return;
        }
        AppDatabaseManager dbManager = new AppDatabaseManager(context);
        info.setTransfer(3);
        dbManager.deleteTransportInfo(info, true);
        manager.transporting = false;
        if (dbManager.getFirstTransport() != null) {
            manager.transportMusic(context);
        } else {
            readListAgain();
        }
    }

    /**
     * A read of the headset that is still running (queued behind the copy) would refuse the list
     * read, so the copied songs would not show; it is waited out first.
     */
    private void readListAgain() {
        if (manager.working) {
            new Handler(Looper.getMainLooper()).postDelayed(this::readListAgain, 500);
        } else {
            EventBus.getDefault().post(new TransportCommand(12));
        }
    }
}
