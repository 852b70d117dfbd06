/*
 * Turns speech recognition callbacks into actions on the owning WeiruanServer and its
 * BlueToothService context. A final result ends the mic client, logs each candidate, and forwards
 * the top candidate's text to the server handler and to the default EventBus as a CommandInfo. The
 * first empty result triggers a retry through the shared retried flag and retryHandler. A second
 * empty result, or any error, reports no match.
 */
package com.sydalix;

import android.os.Message;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.global.R;
import com.zaldevio.utils.PhoneMusicManager;
import com.microsoft.projectoxford.speechrecognition.ISpeechRecognitionServerEvents;
import com.microsoft.projectoxford.speechrecognition.RecognitionResult;
import com.microsoft.projectoxford.speechrecognition.RecognitionStatus;
import com.microsoft.projectoxford.speechrecognition.SpeechRecognitionMode;

import org.greenrobot.eventbus.EventBus;

class SpeechEventListener implements ISpeechRecognitionServerEvents {

    SpeechEventListener(WeiruanServer weiruanServer) {
        this.server = weiruanServer;
    }
    /**
     * Shared owner that supplies micClient, handler, retryHandler, context and the retried flag,
     * which this listener both reads and writes.
     */
    final WeiruanServer server ;


    @Override
    public void onPartialResponseReceived(String response) {
        server.log("数值+进行微开始111"+response);
    }


    @Override
    public void onFinalResponseReceived(final RecognitionResult response) {

        // This compares two fixed mode constants, so the flag is false and the mic is ended
        // whenever micClient is non-null.
        boolean isFinalDicationMessage = SpeechRecognitionMode.ShortPhrase == SpeechRecognitionMode.LongDictation
                && (response.RecognitionStatus == RecognitionStatus.EndOfDictation || response.RecognitionStatus == RecognitionStatus.DictationEndSilenceTimeout);
        if (null != server.micClient && (SpeechRecognitionMode.ShortPhrase == SpeechRecognitionMode.ShortPhrase || isFinalDicationMessage)) {
            // we got the final result, so we can end the mic recognition
            server.micClient.endMicAndRecognition();
            server.log("数值+micClient关闭的方法");
        }

        if (!isFinalDicationMessage) {
            server.log("*********语音处理的结果 *********");

            // Logs every candidate with its confidence; only Results[0] is acted on below.
            for (int i = 0; i < response.Results.length; i++) {
                server.log("[" + i + "]" + " Confidence=" + response.Results[i].Confidence + " Text=\"" +
                    response.Results[i].DisplayText + "\"");
            }

            if ((response.Results.length > 0)) {

                // Message 8 is queued before message 9, so the handler receives it first; message
                // 9 carries the top candidate's DisplayText in obj.
                server.handler.sendEmptyMessage(8);
                String searchContent = response.Results[0].DisplayText;

                Message msg = new Message();
                msg.what = 9;
                msg.obj = searchContent;
                server.handler.sendMessage(msg);

                EventBus.getDefault().post(new CommandInfo(27,0,searchContent));
            } else {

                if ((server.context instanceof BlueToothService)) {
                    ((BlueToothService)server.context).saveLog("21108", null);
                }
                // Once retried is set, another empty result reports no match with voice hint 2 and
                // result(3, 2), then returns without scheduling a further retry.
                if (server.retried) {
                    PhoneMusicManager.getInstance().setSearchInfo(server.context.getString(R.string.no_match_content));
                    ((BlueToothService)server.context).sendVoiceHint(2);
                    ((BlueToothService)server.context).result(3, 2);
                    server.handler.sendEmptyMessage(8);
                    return;
                }
                // nothing recognized: retry once after a short delay
                server.retried = true;
                // Message 0 reaches retryHandler after 300 ms, and voice hint 1 is then sent.
                server.retryHandler.sendEmptyMessageDelayed(0, 300L);
                ((BlueToothService)server.context).sendVoiceHint(1);
            }
        }
    }


    @Override
    public void onIntentReceived(String payload) {
        server.log("数值+进行微软的语音搜索开始开始3333"+payload);

    }

    @Override
    public void onError(final int errorCode, final String response) {
        if (null != response) {
            server.log("数值+进行微软的语开始44444"+response+"++错误的int值+"+errorCode);

        }

        // Every error reports no match regardless of its code; the 21110 log entry is written only
        // when response is non-null.
        PhoneMusicManager.getInstance().setSearchInfo(server.context.getString(R.string.no_match_content));
        ((BlueToothService)server.context).sendVoiceHint(2);
        ((BlueToothService)server.context).result(5,0);
        if ((server.context instanceof BlueToothService) && null != response) {
            ((BlueToothService)server.context).saveLog("21110", response.toString());
        }
        // Message 8 is sent only when there is a mic client to end.
        if (null != server.micClient) {
            server.micClient.endMicAndRecognition();
            server.handler.sendEmptyMessage(8);
        }
    }

    @Override
    public void onAudioEvent(boolean recording) {
        server.log("数值+进行开始55555"+recording);
    }
}
