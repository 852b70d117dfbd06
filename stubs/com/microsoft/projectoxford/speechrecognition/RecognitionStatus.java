// Stand-in for Project Oxford's recognition outcome codes.
package com.microsoft.projectoxford.speechrecognition;

public enum RecognitionStatus {
    None, RecognitionSuccess, NoMatch, InitialSilenceTimeout, BabbleTimeout, HotWordMaximumTime,
    Cancelled, RecognitionError, DictationEndSilenceTimeout, EndOfDictation
}
