// Stand-in for Project Oxford's microphone recognition (the recognition service is not here).
// What was "said" is what the start sets in system property stub.speech.text: it comes back as a
// partial and a final result; with none set, the final result has no phrase (NoMatch), and with
// stub.speech.error set, or no subscription key, the error path runs. Events come on the main
// thread after the recording starts.
package com.microsoft.projectoxford.speechrecognition;

import android.os.Handler;
import android.os.Looper;

public class MicrophoneRecognitionClient {
    private final SpeechRecognitionMode mode;
    private final String language;
    private final ISpeechRecognitionServerEvents events;
    private final String primaryKey;
    private final String secondaryKey;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean recording;

    MicrophoneRecognitionClient(SpeechRecognitionMode mode, String language, ISpeechRecognitionServerEvents events,
                                String primaryKey, String secondaryKey) {
        this.mode = mode;
        this.language = language;
        this.events = events;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }

    public void startMicAndRecognition() {
        recording = true;
        events.onAudioEvent(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recording) {
                    return;
                }
                String error = System.getProperty("stub.speech.error");
                if (error != null || isEmpty(primaryKey) && isEmpty(secondaryKey)) {
                    events.onError(error != null ? 1 : 401, error != null ? error : "no subscription key");
                    return;
                }
                String text = System.getProperty("stub.speech.text");
                RecognitionResult result = new RecognitionResult();
                if (isEmpty(text)) {
                    result.RecognitionStatus = RecognitionStatus.NoMatch;
                } else {
                    events.onPartialResponseReceived(text);
                    RecognizedPhrase phrase = new RecognizedPhrase();
                    phrase.Confidence = Confidence.High;
                    phrase.DisplayText = text;
                    phrase.LexicalForm = text.toLowerCase();
                    result.RecognitionStatus = mode == SpeechRecognitionMode.LongDictation
                            ? RecognitionStatus.EndOfDictation : RecognitionStatus.RecognitionSuccess;
                    result.Results = new RecognizedPhrase[]{phrase};
                }
                events.onFinalResponseReceived(result);
            }
        });
    }

    public void endMicAndRecognition() {
        if (recording) {
            recording = false;
            events.onAudioEvent(false);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
