// Stand-in for Project Oxford's confidence levels.
package com.microsoft.projectoxford.speechrecognition;

public enum Confidence {
    None, Low, Normal, High
}
