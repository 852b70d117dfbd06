// Stand-in for Project Oxford's client factory.
package com.microsoft.projectoxford.speechrecognition;

import android.content.Context;

public class SpeechRecognitionServiceFactory {
    public static MicrophoneRecognitionClient createMicrophoneClient(Context context, SpeechRecognitionMode mode,
            String language, ISpeechRecognitionServerEvents events, String primaryKey, String secondaryKey) {
        // The context is not used in this stub. The client it returns answers from system
        // properties instead of recording from the microphone and sending audio to the service.
        return new MicrophoneRecognitionClient(mode, language, events, primaryKey, secondaryKey);
    }
}
