package com.ixdetec.bqmmsdk.ui.keyboard;

import com.ixdetec.baseframe.ui.BaseCacheFragment;

/** Keyboard page of a package of small emojis. */
public class EmojiFragment extends BaseCacheFragment {
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }
}
