/*
 * Builds and drives the mall home screen. It creates carousel pages for banner images and product
 * fragments, with a copy of the last page in front and a copy of the first page at the end so that
 * swiping wraps around. It keeps a RecyclerView of indicator dots in step with the carousel. It
 * advances carousels automatically through one shared Handler and sends clicks to web pages opened
 * with YxRechargePaypalActivity.start. It also makes form POSTs through OkHttpUtils: for the home
 * data, for paged best goods, and for a mall login whose reply is saved as cookie strings in
 * Preferences. All callers share one instance, so the handler, the pager fields, the click context
 * and the login retry counter are common to every screen that uses it.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.yxurs.activity.YxRechargePaypalActivity;
import com.velrodex.easy.easyim.yxurs.adapter.FragmentPageAdapter;
import com.velrodex.easy.easyim.yxurs.adapter.MassMallPointAdapter;
import com.velrodex.easy.easyim.yxurs.fragment.MallPagerFragment;
import com.velrodex.easy.easyim.yxurs.model.HotNewModel;
import com.velrodex.easy.easyim.yxurs.model.MallLoginModel;
import com.velrodex.easy.easyim.yxurs.model.MassMallModel;
import com.velrodex.easy.easyim.yxurs.model.MassMallUpModel;
import com.velrodex.easy.easyim.yxurs.model.TitleImgModel;
import com.velrodex.easy.easyim.yxurs.utils.texts.glideutils.GlideUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * A single eager instance that also serves as the click listener for views registered through
 * setViewOnClick(view, context). That is why it holds the last context it was given.
 */
public class MassMallUtil implements View.OnClickListener {

    /**
     * Tag
     */
    private static final String TAG = MassMallUtil.class.getSimpleName();
    /**
     * 请求的Url
     */
    public static final String URL = "https://shop.mall.example/mobile/";
    /**
     * 单例
     */
    private static MassMallUtil massMallUtil = new MassMallUtil();
    /**
     * 请求上半部分数据
     */
    public static final String URL_MASS = "apipart.php";
    /**
     * 商城根地址
     */
    public static final String URL_pb = "https://shop.mall.example/";
    /**
     * 请求热卖商品
     */
    public static final int TYPE_HOT = 1001;
    /**
     * 请求新品推荐
     */
    public static final int TYPE_NEWEST = 1002;
    /**
     * 请求最佳购买
     */
    public static final int TYPE_ACU = 1004;
    /**
     * ViewPager 点击处理标记
     */
    private int flagVP = 0;
    /**
     * 循环ViewPager Key
     */
    private static final int KEY_LOOP_START = 1000;
    /**
     * 物美商城 登录标记 key
     */
    public static final int KEY_DELAYED_WEB_LOGIN = 1003;
    /**
     * 循环ViewPager
     */
    private ViewPager vp;
    /**
     * 文章轮播的 ViewPager
     */
    private ViewPager vpArt;
    /**
     * 用于记录启动了几次 登录
     */
    private int flagWebLogin = 0;
    /**
     * VP设置文章翻页的 key 值
     */
    private static final int KEY_LOOP_START_ART = 1005;
    /**
     * 设置点击监听的View的上下文
     */
    private Context context;
    /**
     * 设置 ViewPager 轮播
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each carousel tick moves its pager forward by one page. Wrapping past the padded end
            // page is left to the listener set up in setVPLoop.
            switch (msg.what) {
                case KEY_LOOP_START:
                    if (vp != null) {
                        vp.setCurrentItem(vp.getCurrentItem() + 1);
                    }
                    break;
                case KEY_LOOP_START_ART:
                    if (vpArt != null) {
                        vpArt.setCurrentItem(vpArt.getCurrentItem() + 1);
                    }
                    break;
                case KEY_DELAYED_WEB_LOGIN:
                    // The counter is incremented for every retry message and is not reset here.
                    // Over the singleton's lifetime only the first three delayed messages call
                    // loginMall, and later ones are dropped.
                    flagWebLogin++;
                    if (flagWebLogin <= 3) {
                        // The Bundle comes from loginWebLoop.
                        Bundle bundle = (Bundle) msg.obj;
                        String token = bundle.getString("token");
                        String pass = bundle.getString("pass");
                        loginMall(token, pass);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取单例
     */
    public static MassMallUtil getInstance() {
        // Every caller gets the same object, so state such as context, vp and flagWebLogin set by
        // one caller is seen by all others.
        return massMallUtil;
    }


    /**
     * VP的监听
     */
    public void setVPClickListener(final ViewPager vp, final IVPClickListener listener) {
        // Returning false lets ViewPager still handle the gesture. flagVP is set to 0 on DOWN and
        // to 1 on any MOVE, so a click is reported only for a tap without movement. The flag is
        // one field shared by every pager registered here.
        vp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        flagVP = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        flagVP = 1;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (flagVP == 0 && listener != null && vp.getCurrentItem() > 0 && vp.getCurrentItem() < vp.getAdapter().getCount() - 1) {         //  滑动过则当做翻页，不触发点击监听
                            // The first and last adapter items are padding copies, so they are
                            // excluded and the index is shifted down by one. Example: with 3
                            // images the adapter count is 5, and items 1, 2 and 3 report positions
                            // 0, 1 and 2.
                            listener.onClick(vp.getCurrentItem() - 1);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }


    /**
     * 设置VP滑动的监听，改变小点点
     */
    public void setVPPageChangeListener(final ViewPager vp, final RecyclerView rv) {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The padding pages are mapped to the real page they mirror. Example: with adapter
                // count 5 (3 real pages), position 0 becomes 3 and position 4 becomes 1. The dot
                // index is then position - 1.
                if (position == 0) {                //  因为循环需要，首尾添加了额外的页
                    position = vp.getAdapter().getCount() - 2;
                } else if (position == vp.getAdapter().getCount() - 1) {
                    position = 1;
                }

                // rv must already hold a MassMallPointAdapter with one Boolean per real page, as
                // setVPPoint installs it.
                MassMallPointAdapter adapter = (MassMallPointAdapter) rv.getAdapter();
                List<Boolean> data = adapter.getData();
                // This guard keeps position - 1 inside the dot list. With 3 dots, position 3 sets
                // index 2, and a larger position leaves the dots unchanged.
                if (data.size() >= position) {      //  当前位置不能比指标（位置）数大
                    for (int i = 0; i < data.size(); i++) {
                        data.set(i, false);
                    }
                    data.set(position - 1, true);
                    adapter.refreshRes(data);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 给View设置点击 事件，由本类的 onClick 处理
     */
    public void setViewOnClick(View view, Context context) {
        // The stored context is later used by this class's onClick and by getNetData's error
        // toasts. The most recent call replaces it for everyone.
        this.context = context;
        view.setOnClickListener(this);
    }

    /**
     * 设置点击事件，点击跳链接
     */
    public void setViewOnClick(View view, final Context context, final String url) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click opens the given URL in the in-app web page. The third argument is 2,
                // as in every page launch in this class.
                YxRechargePaypalActivity.start(context, url, 2);
            }
        });
    }

    /**
     * 获取上部分按钮所需内容 + 图片
     */
    public List<TitleImgModel> getContentData(Context context) {
        // Eleven buttons are returned. Going by the case comments, their order matches the indices
        // handled by onTopIconClick, for example entry 5 is the shopping cart and case 5 opens
        // flow.php.
        List<TitleImgModel> data = new ArrayList<>();       //  存放按钮所需内容
        data.add(new TitleImgModel(context.getResources().getString(R.string.stuff_classify), R.mipmap.icon_mass_mall_0));
        data.add(new TitleImgModel(context.getResources().getString(R.string.group_buy_action), R.mipmap.icon_mass_mall_1));
        data.add(new TitleImgModel(context.getResources().getString(R.string.credits_exchange), R.mipmap.icon_mass_mall_2));
        data.add(new TitleImgModel(context.getResources().getString(R.string.special_offer), R.mipmap.icon_mass_mall_3));
        data.add(new TitleImgModel(context.getResources().getString(R.string.pinpaijie), R.mipmap.icon_mass_mall_4));
        data.add(new TitleImgModel(context.getResources().getString(R.string.shopping_car), R.mipmap.icon_mass_mall_5));
        data.add(new TitleImgModel(context.getResources().getString(R.string.personal_center), R.mipmap.icon_mass_mall_6));
        data.add(new TitleImgModel(context.getResources().getString(R.string.nearby_store), R.mipmap.icon_mass_mall_7));
        data.add(new TitleImgModel(context.getResources().getString(R.string.presell_activity), R.mipmap.icon_mass_mall_8));
        data.add(new TitleImgModel(context.getResources().getString(R.string.auction_activity), R.mipmap.icon_mass_mall_9));
        data.add(new TitleImgModel(context.getResources().getString(R.string.shopping_live), R.mipmap.icon_mass_mall_10));
        return data;

    }


    /**
     * ViewPager 图片数据
     *
     * @return 返回所需 图片
     */
    public List<ImageView> getImgData(Context context, MassMallModel model) {
        // Returns null, not an empty list, when info or the ad list is missing or empty, so
        // callers must check for null. Otherwise it returns N+2 views: ads A, B, C become [C, A,
        // B, C, A]. Each image URL is URL followed by the relative path from the model.
        List<ImageView> vpImgData = new ArrayList<>();
        MassMallModel.InfoBean info = model.getInfo();
        if (info == null) {
            return null;
        }
        List<MassMallModel.InfoBean.WapIndexAdBean> data = info.getWap_index_ad();

        if (data == null || data.isEmpty()) {
            return null;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtils.loadImage(context, URL + data.get(i).getImage(), imageView);
            vpImgData.add(imageView);
        }
        ImageView imgStart = new ImageView(context);
        GlideUtils.loadImage(context, URL + data.get(data.size() - 1).getImage(), imgStart);
        ImageView imgEnd = new ImageView(context);
        GlideUtils.loadImage(context, URL + data.get(0).getImage(), imgEnd);
        imgStart.setScaleType(ImageView.ScaleType.FIT_XY);
        imgEnd.setScaleType(ImageView.ScaleType.FIT_XY);
        vpImgData.add(0, imgStart);
        vpImgData.add(imgEnd);
        return vpImgData;
    }

    /**
     * 创建VP的Fragment数据
     *
     * @param dataType 热销 或者 最新
     */
    public List<Fragment> getFragmentData(int dataType, MassMallModel model) {

        // Always returns four fragments: two real pages, fragment1 and fragment2, with fragment0
        // in front sharing fragment2's Bundle and fragment3 at the end sharing fragment1's Bundle.
        // This gives the same wrap-around layout as the image carousel. TYPE_HOT puts showType 0
        // and 1 in the Bundles and TYPE_NEWEST puts 2 and 3. Any other type leaves showType unset.
        List<Fragment> data = new ArrayList<>();

        MallPagerFragment fragment1 = new MallPagerFragment();
        MallPagerFragment fragment2 = new MallPagerFragment();

        MallPagerFragment fragment0 = new MallPagerFragment();      //  最后一页
        MallPagerFragment fragment3 = new MallPagerFragment();      //  第一页


        //  根据传递过来数据创建Fragment
        Bundle bundle1 = new Bundle();
        Bundle bundle2 = new Bundle();
        bundle1.putSerializable("data", model.getInfo());
        bundle2.putSerializable("data", model.getInfo());
        switch (dataType) {
            case TYPE_HOT:
                bundle1.putInt("showType", 0);
                bundle2.putInt("showType", 1);
                break;
            case TYPE_NEWEST:
                bundle1.putInt("showType", 2);
                bundle2.putInt("showType", 3);
                break;
            default:
                break;
        }

        //  设置参数
        fragment0.setArguments(bundle2);
        fragment1.setArguments(bundle1);
        fragment2.setArguments(bundle2);
        fragment3.setArguments(bundle1);

        //  绑定数据
        data.add(fragment0);
        data.add(fragment1);
        data.add(fragment2);
        data.add(fragment3);

        return data;
    }


    /**
     * 给VP添加 数据
     */
    public void setVPPoint(int showType, MassMallModel model, ViewPager vp, RecyclerView rv, Fragment f, Context context) {
        // Splits the chosen goods list into pages of three and fills vp and the dot list rv. When
        // info is null, the type is unknown or the list is empty, it returns without touching
        // either view.
        List<Fragment> fData = new ArrayList<>();
        List<MassMallModel.InfoBean.HotGoodsBean> data = null;
        List<Boolean> bData = new ArrayList<>();
        MassMallModel.InfoBean info = model.getInfo();
        if (info == null) {
            return;
        }

        switch (showType) {
            case TYPE_HOT:
                data = info.getHot_goods();
                break;
            case TYPE_NEWEST:
                data = info.getNew_goods();
                break;
            case TYPE_ACU:
                data = info.getAcu_goods();
                break;
            default:
                break;
        }
        if (data == null || data.size() <= 0) {     //  没有数据
            return;
        }
        int size = data.size();
        int count;
        // The page count is size / 3 rounded up. For example, 7 goods give 7 % 3 = 1, so the count
        // is 3.
        if (size % 3 == 0) {
            count = size / 3;
        } else {
            count = size / 3 + 1;
        }

        for (int i = 0; i < count; i++) {
            MallPagerFragment fragment = new MallPagerFragment();
            Bundle bundle = new Bundle();
            int subEnd;
            // The slice end is capped at size. With 7 goods the pages cover [0,3), [3,6) and
            // [6,7).
            if ((i + 1) * 3 < size) {
                subEnd = (i + 1) * 3;
            } else {
                subEnd = size;
            }
            //一个Fragment3个商品数据
            HotNewModel hotNewModel = new HotNewModel(data.subList(i * 3, subEnd));
            bundle.putParcelable("data", hotNewModel);
            fragment.setArguments(bundle);
            //添加小点的显示
            if (i == 0) {
                bData.add(true);
            } else {
                bData.add(false);
            }
            fData.add(fragment);
        }

        if (fData.size() <= 0) {    //  没有数据
            return;
        }
        // A single page gets no padding, no loop listener and no dots.
        if (fData.size() == 1) {    //  普通显示
            vp.setAdapter(new FragmentPageAdapter(f.getChildFragmentManager(), fData));
            rv.setVisibility(View.GONE);
        } else {         //  循环显示
            rv.setVisibility(View.VISIBLE);

            //  添加头结点尾节点 仅用于碎片的数据显示

            MallPagerFragment fStart = new MallPagerFragment();
            MallPagerFragment fEnd = new MallPagerFragment();
            // The padding fragments reuse the argument Bundles of the real last and first pages,
            // so they show the same goods.
            fStart.setArguments(fData.get(fData.size() - 1).getArguments());    //  头节点拿最后一个的数据
            fEnd.setArguments(fData.get(0).getArguments());                     //  尾节点拿第一个节点的数据

            fData.add(fEnd);
            fData.add(0, fStart);

            vp.setAdapter(new FragmentPageAdapter(f.getChildFragmentManager(), fData));
            // The count passed includes both padding pages. For example, 3 real pages give 5.
            setVPLoop(vp, vp.getAdapter().getCount());
            rv.setAdapter(new MassMallPointAdapter(bData, context));
            setVPPageChangeListener(vp, rv);
        }
    }

    @Override
    public void onClick(View view) {
        // Views are dispatched by id. Most targets open a web page with the clicked view's own
        // context. The recommend case shows a toast with the context stored by setViewOnClick. The
        // brand MORE case reuses onTopIconClick index 4, the brand page.
        switch (view.getId()) {
            case R.id.ll_search:            //  点击搜索框
                YxRechargePaypalActivity.start(view.getContext(), URL + "searchindex.php", 2);
                break;
            case R.id.ll_recommend:         //  点击了推荐 图标

                Toast.makeText(context, "你确实，点击了", Toast.LENGTH_SHORT).show();
                break;
            case R.id.txt_brand_more:           //  点击了MORE
                onTopIconClick(4, view.getContext());
                break;
            case R.id.txt_new_arrival_more:
                YxRechargePaypalActivity.start(view.getContext(), "http://shop.mall.example/mobile/search.php?intro=new", 2);
                break;
            case R.id.txt_hot_product_more:
                YxRechargePaypalActivity.start(view.getContext(), "http://shop.mall.example/mobile/search.php?intro=hot", 2);
                break;
            case R.id.txt_ACU_more:
                YxRechargePaypalActivity.start(view.getContext(), "http://shop.mall.example/mobile/category.php?id=429", 2);
                break;
            case R.id.txt_household_appliances_more:            //  家电数码 更多
                YxRechargePaypalActivity.start(view.getContext(), "http://shop.mall.example/mobile/category.php?id=5", 2);
                break;
            default:
                break;
        }
    }

    /**
     * 设置VP的循环
     */
    public void setVPLoop(ViewPager vp, final int size) {            //  之前满足size > 1 ，避免出错在这里
        // Starts on item 1, the first real page, without animation. This runs even when size is
        // below 2.
        vp.setCurrentItem(1, false);
        if (size >= 2) {
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                int position;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Only the latest selection is recorded here. The jump waits until scrolling
                    // has settled, so it does not cut an animation short.
                    this.position = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                    // State 0 means the scroll is idle. If the pager has settled on a padding
                    // page, it jumps without animation to the real page that page mirrors. With
                    // size 5, settling on 4 jumps to 1 and settling on 0 jumps to 3. Inside this
                    // method, position is the listener's own field, so it is updated before the
                    // jump.
                    if (this.position == size - 1 && state == 0) {      //  从最后一个切换
                        position = 1;
                        vp.setCurrentItem(position, false);
                    } else if (this.position == 0 && state == 0) {      //  从第一个切换
                        position = size - 2;
                        vp.setCurrentItem(position, false);
                    }

                }
            });

        }
    }


    /**
     * 开启轮转
     */
    public void startLoop(ViewPager vp, final int time) {
        // vp is a single field, so the handler advances only the pager from the most recent call.
        // The first tick is posted at the end of this method. Each tick selects a page, and that
        // selection reposts the next tick, so the loop keeps itself going.
        this.vp = vp;
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Removing the pending tick before reposting means a manual swipe also restarts
                // the countdown of time milliseconds, and there is never more than one tick
                // queued.
                handler.removeMessages(KEY_LOOP_START);                                 //  移除之前循环

                handler.sendEmptyMessageDelayed(KEY_LOOP_START, time);            //  重新开启

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        handler.sendEmptyMessageDelayed(KEY_LOOP_START, time);

    }

    /**
     * 停止轮转
     */
    public void stopLoop() {
        // Only the pending tick is removed. The listener stays attached, so a later page
        // selection, such as a user swipe, schedules ticks again.
        handler.removeMessages(KEY_LOOP_START);         //  移除
    }

    /**
     * 开始文章上下翻页轮播
     *
     * @param vp
     * @param time
     */
    public void startArtLoop(ViewPager vp, final int time) {

        // Works the same way as startLoop but with its own message key and pager field, so the
        // article loop and the banner loop can be stopped separately.
        this.vpArt = vp;
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                handler.removeMessages(KEY_LOOP_START_ART);                                 //  移除之前循环
                handler.sendEmptyMessageDelayed(KEY_LOOP_START_ART, time);            //  重新开启
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        handler.sendEmptyMessageDelayed(KEY_LOOP_START_ART, time);
    }

    /**
     * 停止文章上下翻页轮播
     */
    public void stopArtLoop() {
        // As with stopLoop, a later page selection on vpArt restarts the ticks.
        handler.removeMessages(KEY_LOOP_START_ART);         //  移除
    }

    /**
     * 顶部图标 监听处理
     */
    public void onTopIconClick(int index, Context context) {
        // Each index maps to a relative page under URL. Index 10 returns without opening anything.
        // An index outside 0 to 10 leaves endUrl empty, so the bare URL is opened.
        String endUrl = "";         //  到底跳转至什么
        switch (index) {
            case 0:         //  物资分类
                endUrl = "catalog.php?id=369";
                break;
            case 1:         //  团购活动
                endUrl = "pro_search.php?encode=YToxOntzOjE4OiJzZWFyY2hfZW5jb2RlX3RpbWUiO2k6MTQ5MjUwNTA0OTt9";
                break;
            case 2:         //  信用兑换
                endUrl = "exchange.php";
                break;
            case 3:         //  特价专题
                endUrl = "activity.php";
                break;
            case 4:         //  品牌街
                endUrl = "brand.php";
                break;
            case 5:         //  购物车
                endUrl = "flow.php";
                break;
            case 6:         //  个人中心
                endUrl = "user.php";
                break;
            case 7:         //  附近门店
                endUrl = "supplier_near.php";
                break;
            case 8:         //  预售活动
                endUrl = "pre_sale.php";
                break;
            case 9:         //  拍卖活动
                endUrl = "auction.php";
                break;
            case 10:        //  购物直播
                return;
            default:
                break;
        }

        YxRechargePaypalActivity.start(context, URL + endUrl, 2);
    }

    /**
     * 登录 云商城
     *
     * @param token 云饷token
     */
    public void loginMall(final String token, final String pass) {
        // Passing no callback means failures are retried automatically through loginWebLoop.
        loginMall(token, pass, null);
    }

    /**
     * 登录 云商城
     *
     * @param token 云饷token
     */
    public void loginMall(final String token, final String pass, final ICookieBack back) {

        // Form POST to register.php carrying the PHP uid, the action, the password and the token.
        PostFormBuilder post = OkHttpUtils.post();
        post.url(URL_pb + "register.php");
        post.addParams("uid", ToolsUtils.getPhpUid());
        post.addParams("act", "api_register");
        post.addParams("password", pass);
        post.addParams("token", token);
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // With a callback the caller is told about the failure and no retry happens.
                // Without one, a delayed retry is queued.
                if (back != null) {
                    back.fail();
                } else {

                    loginWebLoop(token, pass);
                }
            }

            @Override
            public void onResponse(Call call, String response) {
                Log.e(TAG, "onResponse: 登录成功之后返回的 内容");
                try {
                    Gson gson = new Gson();

                    MallLoginModel model = gson.fromJson(response, MallLoginModel.class);

                    // Each saved value is a complete name=value cookie string built from the
                    // parsed login info, stored under its own preference key.
                    Preferences.saveString("cookie_id", "ECS[user_id]=" + model.getInfo().get_$ECSUser_id302());
                    Preferences.saveString("cookie_name", "ECS[username]=" + model.getInfo().get_$ECSUsername216());
                    Preferences.saveString("cookie_pass", "ECS[password]=" + model.getInfo().get_$ECSPassword34());
                    Preferences.saveString("shopstatus", "ECSCP[shopstatus]=" + model.getInfo().get_$ECSCPShopstatus107() + "");
                    Preferences.saveString("supplier_id", "ECSCP[supplier_id]=" + model.getInfo().get_$ECSCPSupplier_id131());
                    Preferences.saveString("supplier_user_id", "ECSCP[supplier_user_id]=" + model.getInfo().get_$ECSCPSupplier_user_id10());
                    Preferences.saveString("supplier_pass", "ECSCP[supplier_pass]=" + model.getInfo().get_$ECSCPSupplier_pass117());
                    Preferences.saveString("ecs_id", "ECS_ID=" + model.getInfo().getECS_ID());     //  加入购物车Cookie   of    ShoppingMall
                    if (back != null) {
                        back.success();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (back != null) {
                        back.fail();
                    } else {
                        //  启动循环，一段时间启动一次，共3次
                        loginWebLoop(token, pass);
                    }

                }
            }
        });
    }


    /**
     * 登录循环
     */
    public void loginWebLoop(String token, String pass) {
        // The token and password are packed into a Bundle on a KEY_DELAYED_WEB_LOGIN message that
        // is delivered after 100 ms. handleMessage then calls loginMall with no callback, so a
        // failure there queues another retry until the counter passes three.
        Message message = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("pass", pass);
        message.obj = bundle;
        message.what = KEY_DELAYED_WEB_LOGIN;
        handler.sendMessageDelayed(message, 100);
    }

    /**
     * 获取新的网络数据 + 解析
     */
    public void getNetData(final IGetNetDataBack back) {
        OkHttpUtils.getInstance();
        PostFormBuilder post = OkHttpUtils.post();
        // Form POST for the home data using the saved user token. The toasts below use the context
        // field, so setViewOnClick(view, context) must have been called first.
        post.url(URL + URL_MASS);
        post.addParams("uid", ToolsUtils.getPhpUid());
        post.addParams("ac", "1");
        post.addParams("act", "index_data");
        post.addParams("token", Preferences.getUserToken());
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {       //  网络出错
                Toast.makeText(context, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                back.onFail(-98);
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    Gson gson = new Gson();
                    MassMallModel modelData = gson.fromJson(response, MassMallModel.class);
                    // Code 0 passes the parsed model on. Any other server code is forwarded to
                    // onFail unchanged.
                    if (modelData.getCode() == 0) {         //  成功返回正确的数据

                        back.onSuccess(modelData);
                    } else {                                //  返回了错误的信息
                        back.onFail(modelData.getCode());
                    }

                } catch (Exception e) {                     //  解析错误
                    Toast.makeText(context, context.getResources().getString(R.string.get_data_fail), Toast.LENGTH_SHORT).show();
                    // -98 is this class's own code for a network or parse failure. getUpLoadData
                    // uses it too.
                    back.onFail(-98);   //  下了定义表示获取失败
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化Brand 图片
     */
    @SuppressWarnings("ConstantConditions")
    public void initBrand(ImageView brand0, ImageView brand1, ImageView brand2,
                          ImageView brand3, ImageView brand4, ImageView brand5,
                          ImageView brand6, ImageView brand7, ImageView brand8, MassMallModel model, Context context) {
        // Expects at least nine brand entries: list.get throws when there are fewer. Entry i loads
        // its logo into brandi, and clicking brandi opens URL plus that entry's url.
        List<MassMallModel.InfoBean.BrandListBean> list = model.getInfo().getBrand_list();
        GlideUtils.loadImage(context, URL + list.get(0).getBrand_logo(), brand0);
        GlideUtils.loadImage(context, URL + list.get(1).getBrand_logo(), brand1);
        GlideUtils.loadImage(context, URL + list.get(2).getBrand_logo(), brand2);
        GlideUtils.loadImage(context, URL + list.get(3).getBrand_logo(), brand3);
        GlideUtils.loadImage(context, URL + list.get(4).getBrand_logo(), brand4);
        GlideUtils.loadImage(context, URL + list.get(5).getBrand_logo(), brand5);
        GlideUtils.loadImage(context, URL + list.get(6).getBrand_logo(), brand6);
        GlideUtils.loadImage(context, URL + list.get(7).getBrand_logo(), brand7);
        GlideUtils.loadImage(context, URL + list.get(8).getBrand_logo(), brand8);
        setViewOnClick(brand0, context, URL + list.get(0).getUrl());
        setViewOnClick(brand1, context, URL + list.get(1).getUrl());
        setViewOnClick(brand2, context, URL + list.get(2).getUrl());
        setViewOnClick(brand3, context, URL + list.get(3).getUrl());
        setViewOnClick(brand4, context, URL + list.get(4).getUrl());
        setViewOnClick(brand5, context, URL + list.get(5).getUrl());
        setViewOnClick(brand6, context, URL + list.get(6).getUrl());
        setViewOnClick(brand7, context, URL + list.get(7).getUrl());
        setViewOnClick(brand8, context, URL + list.get(8).getUrl());
    }

    /**
     * 获取物美上拉加载的数据
     *
     * @param last   上次商品的数目
     * @param amount 加载几个
     */
    public void getUpLoadData(int last, int amount, final IUpLoadBack back) {
        OkHttpUtils.getInstance();
        PostFormBuilder post = OkHttpUtils.post();
        post.url(URL + URL_MASS);
        post.addParams("act", "index_bestGoods");
        post.addParams("ac", "true");
        post.addParams("uid", ToolsUtils.getPhpUid());
        post.addParams("last", String.valueOf(last));
        // One is added to the amount when last is odd. For example, last 7 and amount 10 request
        // 11, while last 8 and amount 10 request 10.
        post.addParams("amount", String.valueOf(amount + last % 2));
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Unlike getNetData, failures here are reported only through the callback, with no
                // toast.
                back.onFail(-98);
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    Gson gson = new Gson();
                    MassMallUpModel model = gson.fromJson(response, MassMallUpModel.class);
                    if (model.getCode() == 0) {         //  成功返回正确的数据
                        back.onSuccess(model);
                    } else {                                //  返回了错误的信息
                        back.onFail(model.getCode());

                    }
                } catch (Exception e) {                     //  解析错误
                    e.printStackTrace();
                    back.onFail(-98);
                }
            }
        });
    }


    /**
     * 物美商城网络回调
     */
    public interface IGetNetDataBack {
        /**
         * Receives the parsed home data only when its code is 0.
         */
        void onSuccess(MassMallModel data);

        /**
         * code is the server's non-zero code, or -98 for a network or parse failure.
         */
        void onFail(int code);
    }

    /**
     * 上拉回调接口
     */
    public interface IUpLoadBack {
        /**
         * Receives the parsed best-goods page only when its code is 0.
         */
        void onSuccess(MassMallUpModel model);

        void onFail(int code);
    }

    /**
     * ViewPager 的点击监听回调
     */
    public interface IVPClickListener {
        /**
         * position is the zero-based index of the real page, with the padding pages already
         * removed.
         */
        void onClick(int position);
    }

    /**
     * 登录接口Cookie
     */
    public interface ICookieBack {
        /**
         * Called after all eight cookie strings have been saved.
         */
        void success();

        /**
         * Called on a network or parse failure. Supplying this callback turns off the automatic
         * login retries.
         */
        void fail();

    }

}
