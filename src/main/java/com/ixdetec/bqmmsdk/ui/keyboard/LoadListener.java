package com.ixdetec.bqmmsdk.ui.keyboard;

/** Listener the keyboard hands to its pages. */
public interface LoadListener {
}
