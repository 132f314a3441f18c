package com.velrodex.easy.easyim.yxurs.utils.texts.citySelectUtils;

/**
 * Implemented by code that must react when a WheelView's current item index changes from oldValue
 * to newValue.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
