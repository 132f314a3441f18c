// Stand-in for the SenseTime ID-card recognizer settings: the side of the card to scan.
package com.sensetime.idcard;

public class IDCardRecognizer {
    public enum Mode {
        FRONT
    }
}
