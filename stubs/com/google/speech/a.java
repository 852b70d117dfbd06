// Stand-in for the app's Google speech recogniser (com.google.speech.a; Google's speech service is
// not here). What was "said" is what the start sets in system property stub.speech.text: it goes
// on as the Microsoft recogniser's final text does (CommandInfo 27 on the event bus). With none
// set, or after a stop, the recording times out and the service takes its no-match path.
package com.google.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.global.R;
import com.zaldevio.utils.PhoneMusicManager;

import org.greenrobot.eventbus.EventBus;

public class a {
    private static final a INSTANCE = new a();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean recording;

    private final Runnable recognise = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            recording = false;
            String text = System.getProperty("stub.speech.text");
            if (text == null || text.isEmpty()) {
                timeOut();
            } else {
                EventBus.getDefault().post(new CommandInfo(27, 0, text));
            }
        }
    };

    public static a getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** The recognition service handle: the context it was set up with, null before init. */
    public Object getApi() {
        return context;
    }

    public void startVoiceRecorder() {
        recording = true;
        handler.post(recognise);
    }

    public void stopVoiceRecorder() {
        recording = false;
        handler.removeCallbacks(recognise);
    }

    /** Nothing recognised in time: the no-match path of the service that started the recording. */
    public void timeOut() {
        stopVoiceRecorder();
        if (context instanceof BlueToothService) {
            PhoneMusicManager.getInstance().setSearchInfo(context.getString(R.string.no_match_content));
            ((BlueToothService) context).sendVoiceHint(2);
            ((BlueToothService) context).result(5, 0);
        }
    }
}
