/*
 * Fills a GridView with ten life service tiles and answers taps on them. A static instance is
 * shared through getInstance, which rebinds its context on each call. setGV builds the tile list
 * from that context, installs a TitleImgAdapter using the item_elife layout, and then registers
 * this object as the grid's click listener.
 */
package com.velrodex.easy.easyim.elife.activity.acUtil;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velrodex.easy.easyim.NimApplication;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.TitleImgAdapter;
import com.velrodex.easy.easyim.yxurs.model.TitleImgModel;

import java.util.ArrayList;
import java.util.List;

/***************
 * 生活服务的Util
 *
 */

public class LifeServiceUtil implements AdapterView.OnItemClickListener {

    /**
     * Shared instance returned by getInstance; it keeps the context of the latest caller.
     */
    private static LifeServiceUtil util;

    private Context context;

    /**
     * Public, so callers can also make separate instances that getInstance never sees.
     */
    public LifeServiceUtil(Context context){
        this.context=context;
    }

    /**
     * Returns the shared instance, now working in the given context.
     */
    public static LifeServiceUtil getInstance(Context context) {
        if (util == null) {
            util=new LifeServiceUtil(context);

        }
        // Runs on every call, including the first, so the shared instance always works with the
        // most recent caller's context.
        util.context=context;
        return util;
    }

    /**********
     * 获取生活服务数据
     **********/
    public List<TitleImgModel> getData() {
        // A new list is built on each call, in fixed order, so list index equals grid position:
        // index 0 is the first tile and index 9 the last.
        List<TitleImgModel> data = new ArrayList<>();
        data.add(new TitleImgModel(context.getString(R.string.life_hfcz), R.mipmap.img_life_hfcz));
        data.add(new TitleImgModel(context.getString(R.string.life_sdmcz), R.mipmap.img_life_sdmcz));
        data.add(new TitleImgModel(context.getString(R.string.life_llcz), R.mipmap.img_life_llcz));
        data.add(new TitleImgModel(context.getString(R.string.life_yxcz), R.mipmap.img_life_yxcz));
        data.add(new TitleImgModel(context.getString(R.string.life_ghkdcz), R.mipmap.img_life_ghkdcz));
        data.add(new TitleImgModel(context.getString(R.string.life_jykcz), R.mipmap.img_life_jykcz));
        data.add(new TitleImgModel(context.getString(R.string.life_hcpds), R.mipmap.img_life_hcpds));
        data.add(new TitleImgModel(context.getString(R.string.life_qcpds), R.mipmap.img_life_qcpds));
        data.add(new TitleImgModel(context.getString(R.string.life_fjpds), R.mipmap.img_life_fjpds));
        data.add(new TitleImgModel(context.getString(R.string.life_xykhk), R.mipmap.img_life_xykhk));
        return data;
    }

    /*******************
     * 初始化GridView
     *******************/
    public void setGV(GridView gv) {
        // The adapter is built from the current context; if getInstance was last called by another
        // screen, that screen's strings are used.
        gv.setAdapter(new TitleImgAdapter(getData(), context, R.layout.item_elife));
        setGVItemClick(gv);
    }

    /*******************
     * 设置点击事件
     ******************/
    private void setGVItemClick(GridView gv) {
        // The listener is this shared object, so taps on any grid set up this way reach the same
        // onItemClick.
        gv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is ignored; each of the ten tiles shows the same toast string.
        NimApplication.getInstance().showToastOne(R.string.wulianwang_tip);
    }
}
