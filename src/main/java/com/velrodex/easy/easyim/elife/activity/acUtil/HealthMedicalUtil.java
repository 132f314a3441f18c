/*
 * Fills a GridView with health service tiles and answers taps on them. One static instance is
 * kept; getInstance rebinds it to the caller's Context on every call. setGV then builds the tile
 * list from that context, installs a TitleImgAdapter using the item_elife layout, and registers
 * the same instance as the click listener.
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

public class HealthMedicalUtil implements AdapterView.OnItemClickListener {

    private static final String TAG = HealthMedicalUtil.class.getSimpleName();

    /**
     * Static, so it outlives any single screen; its context is refreshed by each getInstance call.
     */
    private static  HealthMedicalUtil assist;

    private Context context;

    //-------------constructor----------
    private HealthMedicalUtil(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared instance, now working in the given context.
     */
    public static HealthMedicalUtil getInstance(Context context) {
        if (assist == null) assist = new HealthMedicalUtil(context);
        // Reassigned even when the instance already exists, so strings and the adapter come from
        // the current caller and not from whichever context created it.
        assist.context = context;
        return assist;
    }

    //-------------public method----------
    public void setGV(GridView gv) {
        gv.setAdapter(new TitleImgAdapter(getData(), context, R.layout.item_elife));
        gv.setOnItemClickListener(this);
    }

    public List<TitleImgModel> getData() {
        List<TitleImgModel> data = new ArrayList<>();
        // One tile only, so position 0 is the only position a tap can report.
        data.add(new TitleImgModel(context.getString(R.string.health_yygh), R.mipmap.img_life_yygh));
        return data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is ignored; any tap shows the same toast string.
        NimApplication.getInstance().showToastOne(R.string.wulianwang_tip);
    }
}
