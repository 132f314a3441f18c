/*
 * Wraps a list of hot goods beans so it can travel in a Parcel. writeToParcel writes an int and
 * then the list. The Parcel constructor reads them back in that order into a new ArrayList.
 */
package com.velrodex.easy.easyim.yxurs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门商品列表
 */

public class HotNewModel implements Parcelable{
    private List<MassMallModel.InfoBean.HotGoodsBean> data;

    public HotNewModel(List<MassMallModel.InfoBean.HotGoodsBean> data) {
        this.data = data;
    }

    /**
     * Reads one int followed by the data list, matching writeToParcel.
     */
    protected HotNewModel(Parcel in) {
        mData = in.readInt();
        data = new ArrayList<>();
        in.readList(data, MassMallModel.InfoBean.HotGoodsBean.class.getClassLoader());
    }

    /**
     * Android builds instances from a parcel through this static field; newArray supplies typed
     * arrays of the given size.
     */
    public static final Creator<HotNewModel> CREATOR = new Creator<HotNewModel>() {
        @Override
        public HotNewModel createFromParcel(Parcel in) {
            return new HotNewModel(in);
        }

        @Override
        public HotNewModel[] newArray(int size) {
            return new HotNewModel[size];
        }
    };

    public List<MassMallModel.InfoBean.HotGoodsBean> getData() {
        return data;
    }

    public void setData(List<MassMallModel.InfoBean.HotGoodsBean> data) {
        this.data = data;
    }

    /**
     * Returns 0, meaning the parceled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mData);
        parcel.writeList(data);
    }

    private int mData;
}
