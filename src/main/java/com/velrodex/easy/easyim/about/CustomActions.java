/*
 * Holds a static customButton hook whose body makes no change to the button passed in.
 */
package com.velrodex.easy.easyim.about;

import android.widget.Button;

public class CustomActions {
    public static void customButton(Button btn) {
    }
}
