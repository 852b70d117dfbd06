// Stand-in for a Project Oxford recognition result: its status and phrases.
package com.microsoft.projectoxford.speechrecognition;

public class RecognitionResult {
    public RecognitionStatus RecognitionStatus;
    public RecognizedPhrase[] Results = new RecognizedPhrase[0];
}
