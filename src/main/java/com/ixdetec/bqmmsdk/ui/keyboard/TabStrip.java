package com.ixdetec.bqmmsdk.ui.keyboard;

import android.view.View;

/** The keyboard's tab strip; a pager adapter that draws tab icons implements its provider. */
public class TabStrip {

    public interface IconTabProvider {
        /** Sets the icon of the tab for the page at position. */
        void loadTabIcon(int position, View tabView);
    }
}
