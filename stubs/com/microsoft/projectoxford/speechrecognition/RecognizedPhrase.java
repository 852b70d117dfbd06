// Stand-in for one recognised phrase.
package com.microsoft.projectoxford.speechrecognition;

public class RecognizedPhrase {
    public Confidence Confidence;
    public String DisplayText;
    public String LexicalForm;
}
