package com.ixdetec.bqmmsdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An emoji package as the server describes it; the fields are filled from its JSON.
 */
public class EmojiPackage implements Serializable {
    private String guid;

    private String name;

    private String cover;

    private String chatIcon;

    private String pathofchatIcon;

    private String preload;

    private String tab_type;

    private String isDefaultPackage;

    private boolean is_emoji;

    private List<Emoji> emojis;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getChatIcon() {
        return chatIcon;
    }

    /** Local path of the downloaded chat icon, null until it is downloaded. */
    public String getPathofchatIcon() {
        return pathofchatIcon;
    }

    public String getPreload() {
        return preload;
    }

    /** "0" for the recommend tab, "1" for a preload tab, anything else for a package tab. */
    public String getTab_type() {
        return tab_type;
    }

    /** "0" for a package that comes with the SDK. */
    public String getIsDefaultPackage() {
        return isDefaultPackage;
    }

    public boolean is_emoji() {
        return is_emoji;
    }

    public List<Emoji> getEmojis() {
        return emojis;
    }
}
