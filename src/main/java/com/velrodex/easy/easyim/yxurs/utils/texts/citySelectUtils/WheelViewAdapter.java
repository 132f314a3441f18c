package com.velrodex.easy.easyim.yxurs.utils.texts.citySelectUtils;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to a WheelView. getItem and getEmptyItem are given a view to reuse when
 * possible, so an implementation can fill and return that view instead of inflating a new one.
 * Observers registered here are told when the adapter's data changes.
 */
public interface WheelViewAdapter {

    
    /**
     * Gets count of items
     *
     * @return the count of wheel items
     */
    int getItemsCount();
    
    /**
     * Get a View that displays an item
     *
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * Get a View that displays the empty item
     *
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item View
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered with this adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
