/*
 * Wraps a Microsoft speech client that records one short phrase from the microphone, in Chinese or
 * English depending on the saved language setting. The client is built once in the constructor
 * with the stored primary and secondary keys. It also gets a SpeechEventListener that receives
 * this object, and results go to the caller's handler. retryHandler runs on the main looper and
 * restarts recognition whenever it gets a message.
 */
package com.sydalix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zaldevio.utils.VoiceConfig;
import com.microsoft.projectoxford.speechrecognition.MicrophoneRecognitionClient;
import com.microsoft.projectoxford.speechrecognition.SpeechRecognitionMode;
import com.microsoft.projectoxford.speechrecognition.SpeechRecognitionServiceFactory;

/**
 * 微软语音识别：用麦克风识别一句话（ShortPhrase），结果由 SpeechEventListener 交给 handler
 * （8 结束、9 带识别出的文字）；没识别出内容时经 retryHandler 重试一次。
 */
public class WeiruanServer {
    private static final String TAG = "WeiruanServer";

    final Context context;
    final Handler handler;
    final Handler retryHandler;
    MicrophoneRecognitionClient micClient;
    /**
     * Cleared by startMicAndRecognition at each new attempt; restarts through retryHandler call
     * the client directly and leave it set.
     */
    boolean retried;

    public WeiruanServer(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.retryHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (micClient != null) {
                    micClient.startMicAndRecognition();
                }
            }
        };
        // 中文 0，英文 1
        String language = VoiceConfig.getInstance().getLocalLanguage(context) == 0 ? "zh-cn" : "en-us";
        micClient = SpeechRecognitionServiceFactory.createMicrophoneClient(context,
                SpeechRecognitionMode.ShortPhrase, language, new SpeechEventListener(this),
                VoiceConfig.getInstance().getMicrosoftPrimaryKey(context, false),
                VoiceConfig.getInstance().getMicrosoftSecondaryKey(context, false));
    }

    /** 开始一次识别 */
    public void startMicAndRecognition() {
        retried = false;
        micClient.startMicAndRecognition();
    }

    void log(String msg) {
        Log.i(TAG, msg);
    }
}
