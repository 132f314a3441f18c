package com.ixdetec.bqmmsdk.ui.keyboard;

import com.ixdetec.baseframe.ui.BaseCacheFragment;
import com.ixdetec.bqmmsdk.bean.Emoji;

import java.util.List;

/** Keyboard page of a package whose emojis are shown before it is downloaded. */
public class PreloadFragment extends BaseCacheFragment {
    private int position;

    private LoadListener loadListener;

    private List<Emoji> preloadEmojis;

    public PreloadFragment() {
    }

    public PreloadFragment(int position) {
        this.position = position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setPreloadEmojis(List<Emoji> preloadEmojis) {
        this.preloadEmojis = preloadEmojis;
    }

    /** Drops what the page held for its last use; the adapter sets it again. */
    public void prepareForReuse() {
        loadListener = null;
        preloadEmojis = null;
    }
}
