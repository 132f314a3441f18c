/*
 * Keeps the page's keyboard position and a State. The two-argument constructor sets both. The
 * empty constructor, which Android uses when it recreates a fragment, leaves position 0 and state
 * null.
 */
package com.ixdetec.bqmmsdk.ui.keyboard;

import com.ixdetec.baseframe.ui.BaseCacheFragment;

/** Keyboard page of a package that comes with the SDK. */
public class DefaultPackageFragment extends BaseCacheFragment {

    /**
     * inited is the only value.
     */
    public enum State {
        inited
    }

    private int position;

    private State state;

    public DefaultPackageFragment() {
    }

    public DefaultPackageFragment(int position, State state) {
        this.position = position;
        this.state = state;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
