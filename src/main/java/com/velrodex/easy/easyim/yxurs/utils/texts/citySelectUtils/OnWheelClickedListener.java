package com.velrodex.easy.easyim.yxurs.utils.texts.citySelectUtils;

/**
 * Receives the WheelView and the index of the item that was tapped on it.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when wheel item is clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
