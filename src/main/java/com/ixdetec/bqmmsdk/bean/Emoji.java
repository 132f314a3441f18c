/*
 * One emoji of a package, found by its code.
 */
package com.ixdetec.bqmmsdk.bean;

import java.io.Serializable;

public class Emoji implements Serializable {
    private String emoCode;

    public String getEmoCode() {
        return emoCode;
    }
}
