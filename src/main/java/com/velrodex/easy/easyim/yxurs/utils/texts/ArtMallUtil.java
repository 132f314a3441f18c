/*
 * Loads the art mall home data with a form POST, parses it with Gson into an ArtMallModel and
 * hands it to the caller's INetDataBack. The caller then passes that same model to the setters
 * that fill a looping banner ViewPager and three product grids. It also passes it to the click
 * setters that open each item's page in YxRechargePaypalActivity. One shared instance holds the
 * Context from the latest init call in a static field, and every view and page launch here uses
 * it, so init must run before any other method.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.yxurs.MyView.ScrollGridView;
import com.velrodex.easy.easyim.yxurs.activity.YxRechargePaypalActivity;
import com.velrodex.easy.easyim.yxurs.adapter.ImgPageAdapter;
import com.velrodex.easy.easyim.yxurs.adapter.MallProductAdapter;
import com.velrodex.easy.easyim.yxurs.adapter.MallYetAdapter;
import com.velrodex.easy.easyim.yxurs.adapter.SingleImgAdatper;
import com.velrodex.easy.easyim.yxurs.model.ArtMallModel;
import com.velrodex.easy.easyim.yxurs.model.MassMallModel;
import com.velrodex.easy.easyim.yxurs.utils.texts.glideutils.GlideUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ArtMallUtil implements View.OnClickListener {

    private static final String TAG = ArtMallUtil.class.getSimpleName();
    private static ArtMallUtil util;
    /**
     * Replaced on every init call, so views and launches made afterwards use whichever context was
     * passed last.
     */
    private static Context context;
    /**
     * These three codes are the only types setGVItemClick handles; any other value sets no
     * listener.
     */
    public static final int TYPE_CLICK_HOT = 1000;
    public static final int TYPE_CLICK_NEWEST = 1001;
    public static final int TYPE_CLICK_YET = 1002;

    private ArtMallUtil() {
    }

    /**
     * The instance is created only on the first call, but the stored context is replaced each
     * time, so every call returns the same object.
     */
    public static ArtMallUtil init(Context context) {
        if (util == null) {
            util = new ArtMallUtil();
        }
        ArtMallUtil.context = context;
        return util;
    }

    /**
     * 获取服务器数据
     *
     * @param back
     */
    public void getNetData(final INetDataBack back) {
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://shop.example/mobile/apipart.php");
        // The body carries the uid, fixed ac and act values, and the saved user token.
        post.addParams("uid", ToolsUtils.getPhpUid());
        post.addParams("ac", "1");
        post.addParams("act", "ysp_index_data");
        post.addParams("token", Preferences.getUserToken());
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Transport errors report -98, the same code used below for bodies that cannot be
                // parsed.
                back.fail(-98);
            }

            @Override
            public void onResponse(Call call, String response) {
                ArtMallModel model;
                try {
                    // Gson returns null for an empty body and throws JsonParseException for
                    // malformed JSON, and both cases reach the -98 branch.
                    model = new Gson().fromJson(response, ArtMallModel.class);
                } catch (JsonParseException e) {
                    model = null;
                }
                if (model == null) {
                    back.fail(-98);
                    return;
                }
                // Only code 0 counts as success; any other server code is forwarded unchanged.
                if (model.getCode() == 0) {
                    back.success(model);
                } else {
                    back.fail(model.getCode());
                }
            }
        });
    }

    /**
     * 获取析初始化轮播图的list
     *
     * @param model 网络数据
     */
    public List<ImageView> getTopList(ArtMallModel model) {
        // Stays null when the model has no banner entries, so callers get null rather than an
        // empty list.
        List<ImageView> data = null;
        if (model != null && model.getInfo() != null && model.getInfo().getWap_index_ad() != null && model.getInfo().getWap_index_ad().size() > 0) {
            data = new ArrayList<>();
            List<MassMallModel.InfoBean.WapIndexAdBean> list = model.getInfo().getWap_index_ad();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Image paths from the server are relative and get the mobile base prefix.
                GlideUtils.loadImage(context, "http://shop.example/mobile/" + list.get(i).getImage(), imageView);
                data.add(imageView);
            }
            //首尾部添加图片---start-----
            ImageView imgStart = new ImageView(context);
            // A copy of the last banner goes in front and a copy of the first goes at the end, so
            // the looping pager can slide past either end. For banners A, B and C the list becomes
            // C, A, B, C, A, which is five views.
            ImageView imgEnd = new ImageView(context);
            imgStart.setScaleType(ImageView.ScaleType.FIT_XY);
            imgEnd.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtils.loadImage(context, "http://shop.example/mobile/" + list.get(size - 1).getImage(), imgStart);
            GlideUtils.loadImage(context, "http://shop.example/mobile/" + list.get(0).getImage(), imgEnd);
            data.add(0, imgStart);
            data.add(imgEnd);
            //首尾部添加图片---end-----
        }
        return data;
    }

    /**
     * 设置轮播图
     *
     * @param vp
     * @param model
     * @param clickable
     */
    public void setImgPager(ViewPager vp, ArtMallModel model, boolean clickable) {
        // A null model leaves the pager untouched.
        if (model != null) {
            vp.setAdapter(new ImgPageAdapter(getTopList(model)));
            // The count is read from the adapter set on the line above, so the adapter must be
            // assigned first.
            MassMallUtil.getInstance().setVPLoop(vp, vp.getAdapter().getCount());
            if (clickable) {
                MassMallUtil.getInstance().setVPClickListener(vp, new MassMallUtil.IVPClickListener() {
                    @Override
                    public void onClick(int position) {
                    }
                });
            }
        }
    }

    /**
     * 设置推荐商品列表
     *
     * @param gv
     * @param model
     */
    public void setHotList(ScrollGridView gv, ArtMallModel model) {
        // Each grid gets an adapter only when its list is present; otherwise the grid is left as
        // it was.
        if (model != null && model.getInfo() != null && model.getInfo().getHot_goods() != null) {
            MallProductAdapter adapter = new MallProductAdapter(model.getInfo().getHot_goods(), context, R.layout.item_mall_product_recommend);
            gv.setAdapter(adapter);
        }
    }

    /**
     * 设置已成交商品列表
     *
     * @param gv
     * @param model
     */
    public void setYetList(ScrollGridView gv, ArtMallModel model) {
        if (model != null && model.getInfo() != null && model.getInfo().getTraded_goods() != null) {
            gv.setAdapter(new MallYetAdapter(model.getInfo().getTraded_goods(), context, R.layout.item_yet_mall));
        }
    }

    /**
     * 设置最新列表数据
     *
     * @param gv
     * @param model
     */
    public void setNewestList(ScrollGridView gv, ArtMallModel model) {
        if (model != null && model.getInfo() != null && model.getInfo().getNew_goods() != null) {
            gv.setAdapter(new SingleImgAdatper(model.getInfo().getNew_goods(), context, R.layout.item_zuixin_img));
        }
    }

    /**
     * 设置item条目的点击
     *
     * @param gv
     * @param model
     * @param type
     */
    public void setGVItemClick(ScrollGridView gv, ArtMallModel model, int type) {
        // Dispatches on the TYPE_CLICK codes; a null model or info, or an unknown type, sets
        // nothing.
        if (model != null && model.getInfo() != null) {
            switch (type) {
                case TYPE_CLICK_HOT:
                    setHotClick(gv, model);
                    break;
                case TYPE_CLICK_NEWEST:
                    setNewestClick(gv, model);
                    break;
                case TYPE_CLICK_YET:
                    setYetClick(gv, model);
                    break;
            }
        }
    }

    /**
     * 设置推荐商品点击
     *
     * @param gv
     * @param model
     */
    public void setHotClick(ScrollGridView gv, ArtMallModel model) {
        // Requires a non-null model with non-null info; setGVItemClick checks both before calling
        // this.
        final List<MassMallModel.InfoBean.HotGoodsBean> hot_goods = model.getInfo().getHot_goods();
        if (hot_goods != null && hot_goods.size() > 0) {
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Positions past the end of the captured list are ignored. Otherwise the
                    // item's relative url gets the mobile base prefix and is opened with the same
                    // third argument, 2, used by every page launch here.
                    if (hot_goods.size() > position) {
                        YxRechargePaypalActivity.start(context, "http://shop.example/mobile/" + hot_goods.get(position).getUrl(), 2);
                    }
                }
            });
        }
    }

    /**
     * 设置最新商品点击
     *
     * @param gv
     * @param model
     */
    public void setNewestClick(ScrollGridView gv, ArtMallModel model) {
        // Follows the same pattern as setHotClick for the newest list, whose entries share the
        // HotGoodsBean type.
        final List<MassMallModel.InfoBean.HotGoodsBean> new_goods = model.getInfo().getNew_goods();
        if (new_goods != null && new_goods.size() > 0) {
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (new_goods.size() > position) {
                        YxRechargePaypalActivity.start(context, "http://shop.example/mobile/" + new_goods.get(position).getUrl(), 2);
                    }
                }
            });
        }
    }

    /**
     * 设置已成交商品点击
     *
     * @param gv
     * @param model
     */
    public void setYetClick(ScrollGridView gv, ArtMallModel model) {
        // Follows the same pattern for traded goods, again reading the list from the model as it
        // is at call time.
        final List<MassMallModel.InfoBean.HotGoodsBean> traded_goods = model.getInfo().getTraded_goods();
        if (traded_goods != null && traded_goods.size() > 0) {
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (traded_goods.size() > position) {
                        YxRechargePaypalActivity.start(context, "http://shop.example/mobile/" + traded_goods.get(position).getUrl(), 2);
                    }
                }
            });
        }
    }

    /**
     * 设置更多点击
     */
    public void setMoreClick(View more) {
        // The shared instance is the listener, so onClick chooses a page from the clicked view's
        // id.
        more.setOnClickListener(this);
    }

    /**
     * 网络数据回调接口
     */
    public interface INetDataBack {
        /**
         * Receives only models whose code is 0; fail receives either the server code or -98.
         */
        void success(ArtMallModel model);

        void fail(int code);
    }

    @Override
    public void onClick(View view) {
        // Each of the three known ids opens the search page for one list (hot, new or traded) in
        // the same category; other ids do nothing.
        switch (view.getId()) {
            case R.id.txt_remen_more:
                YxRechargePaypalActivity.start(context, "http://shop.example/mobile/search.php?intro=hot&category=369", 2);
                break;
            case R.id.txt_zuixin_more:
                YxRechargePaypalActivity.start(context, "http://shop.example/mobile/search.php?intro=new&category=369", 2);
                break;
            case R.id.txt_yichengjiao_more:
                YxRechargePaypalActivity.start(context, "http://shop.example/mobile/search.php?intro=traded&category=369", 2);
                break;
        }
    }
}
