/*
 * Adapts an array to WheelViewAdapter: the count is the array length and each row is a centred
 * TextView showing String.valueOf of its item, so a null item reads as null. Registered observers
 * are kept in a DataSetObservable.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts.citySelectUtils;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Rows of a WheelView from an array, one centred text per item. */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;
    private final DataSetObservable observable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = (TextView) getEmptyItem(convertView, parent);
        view.setText(String.valueOf(items[index]));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView and builds one otherwise; clearing the
        // text keeps a recycled row from showing its old value when used as an empty row.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Padding is in pixels, while setTextSize(18) is in sp.
        view.setPadding(0, 8, 0, 8);
        view.setTextSize(18);
        view.setText("");
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
