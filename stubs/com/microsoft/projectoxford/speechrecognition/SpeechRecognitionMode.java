// Stand-in for Project Oxford's recognition modes.
package com.microsoft.projectoxford.speechrecognition;

public enum SpeechRecognitionMode {
    ShortPhrase, LongDictation
}
