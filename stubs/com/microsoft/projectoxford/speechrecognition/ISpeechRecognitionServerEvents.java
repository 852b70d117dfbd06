// Stand-in for Project Oxford's recognition events interface.
package com.microsoft.projectoxford.speechrecognition;

public interface ISpeechRecognitionServerEvents {
    void onPartialResponseReceived(String response);

    void onFinalResponseReceived(RecognitionResult response);

    void onIntentReceived(String payload);

    void onError(int errorCode, String response);

    void onAudioEvent(boolean recording);
}
