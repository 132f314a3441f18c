/*
 * Keeps the page's position and the emojis it shows. setEmojis stores the caller's list reference,
 * so later changes to that list are seen here.
 */
package com.ixdetec.bqmmsdk.ui.keyboard;

import com.ixdetec.baseframe.ui.BaseCacheFragment;
import com.ixdetec.bqmmsdk.bean.Emoji;

import java.util.List;

/** Keyboard page of a downloaded package. */
public class PackageFragment extends BaseCacheFragment {
    private int position;

    private List<Emoji> emojis;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setEmojis(List<Emoji> emojis) {
        this.emojis = emojis;
    }
}
