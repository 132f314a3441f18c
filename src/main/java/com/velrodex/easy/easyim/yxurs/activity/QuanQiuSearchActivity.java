/*
 * Shows a map-backed screen that fetches pages of users near a coordinate from the server and
 * lists them under a header showing the city name. The launching Intent supplies the coordinates,
 * the city name and an optional first page of results. onCreate parses these, binds the views,
 * loads the bundled city list and fills the list. A click on the Go image picks a random city,
 * moves the map there and requests a fresh page, while pulling up appends the next page. Both
 * paths share page, nextPage, totalPage and isRefresh with the request callback, and tapping a row
 * looks up that user remotely and opens their profile.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.contact.activity.UserProfileActivity;
import com.velrodex.easy.easyim.yxurs.adapter.QQSearchAdapter;
import com.velrodex.easy.easyim.yxurs.model.QQCityModel;
import com.velrodex.easy.easyim.yxurs.model.QQMYModel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.QQMYUtil;
import com.google.gson.Gson;
import com.megvii.livenesslib.util.SharedUtil;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * 全球漫游 - 搜索界面
 */

public class QuanQiuSearchActivity extends UI implements View.OnClickListener {

    /**
     * Implemented by whoever launches this screen; the fly menu item calls it and then finishes
     * this activity.
     */
    public static interface qqLocationCallBack {

        void backStartLocationMap();
    }

    private static final String TAG = QuanQiuSearchActivity.class.getSimpleName();

    private ListView lvContent;
    private QQSearchAdapter adapter;
    private ImageView imgGo;
    private PullToRefreshLayout plContent;
    /**
     * Static, so it is shared by every instance and stays set until setCallBack replaces it; while
     * null, the fly menu item does nothing.
     */
    private static qqLocationCallBack callBack;
    private MapView mpBg;
    /**
     * Both coordinates are kept as text and parsed with Double.valueOf in initMap, so they must
     * hold numeric strings.
     */
    private String latStr;
    private String lngStr;
    private String cityStr = "";
    /**
     * The current page number reported by the server, compared with totalPage before a pull-up
     * loads more.
     */
    private int page = 0;
    private SoundPool soundPool;
    private boolean haveSound = true;
    private int totalPage = 1;//非刷新处理，只处理添加下一页进行，刷新会替换所有数据
    /**
     * Sent as the page parameter of every request and replaced by page_next from each response.
     */
    private int nextPage = 1;//下一页标记，每次加载完需要更新
    private boolean isRefresh = true;//是否刷新模式，否则为加载数据模式
    private QQCityModel cityData;
    private QQMYModel model;
    private TextView txtCity;
    /**
     * Guards query against overlapping profile lookups; every lookup callback clears it again.
     */
    private boolean hasRequest = false;

    /**
     * Created in onCreateOptionsMenu, which runs before any menu item can be selected and so
     * before the sound toggle saves through it.
     */
    private SharedUtil sharedUtil;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, QuanQiuSearchActivity.class));
    }

    /**
     * Uses the keys lat, lng, city and model that parseIntent reads back; model is only put when
     * non-null, so otherwise the list starts empty.
     */
    public static void start(Activity activity, String latStr, String lngStr, String city, QQMYModel model) {
        Bundle bundle = new Bundle();
        bundle.putString("lat", String.valueOf(latStr));
        bundle.putString("lng", String.valueOf(lngStr));
        bundle.putString("city", city);
        if (model != null) {
            bundle.putSerializable("model", model);
        }
        start(activity, bundle);
    }

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, QuanQiuSearchActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: parseIntent fills latStr, cityStr and model, bindView creates the
        // MapView and list, and initView needs both; the camera is only moved later in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_qiu_search);
        initToolBar();
        parseIntent();
        bindView(savedInstanceState);
        initCityData();
        initView();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        sharedUtil = new SharedUtil(this);
        inflater.inflate(R.menu.menu_qq_search, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The screen only closes when a callback was registered through setCallBack.
            case R.id.menu_fly:
                if (callBack != null) {
                    callBack.backStartLocationMap();
                    this.finish();
                }
                break;
            case R.id.menu_sound:
                // Flips the flag, persists it under "QQMY_Sound" and swaps the icon to match.
                haveSound = !haveSound;
                sharedUtil.saveBooleanValue("QQMY_Sound", haveSound);
                initSoundIcon(item);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initSoundIcon(MenuItem item) {
        if (haveSound) {
            item.setIcon(R.drawable.img_sound_yes);
        } else {
            item.setIcon(R.drawable.img_sound_no);
        }
    }

    /**
     * 解析Intent
     */
    private void parseIntent() {
        Intent intent = getIntent();
        // Without an Intent or extras, fixed default coordinates are used, cityStr stays empty and
        // model stays null.
        if (intent == null) {
            latStr = "35.057506";
            lngStr = "118.330398";
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            latStr = bundle.getString("lat");
            lngStr = bundle.getString("lng");
            cityStr = bundle.getString("city");
            model = (QQMYModel) bundle.getSerializable("model");
        } else {
            latStr = "35.057506";
            lngStr = "118.330398";
        }
    }

    private void initView() {
        // Inflated without a parent and added as a list header, so every data row sits one
        // position below its adapter index.
        View view = LayoutInflater.from(this).inflate(R.layout.item_qq_search_none, null);
        txtCity = (TextView) view.findViewById(R.id.txt_city);
        txtCity.setText(cityStr);
        lvContent.addHeaderView(view);
        // The adapter starts with no data and is filled only from a model passed in the Intent.
        adapter = new QQSearchAdapter(null, this);
        lvContent.setAdapter(adapter);
        if (model != null) {
            List<QQMYModel.ListBean> list = model.getList();
            QQMYModel.PageBean page = model.getPage();
            // Copying the page info lets pull-up know whether more pages exist; for example
            // pageCount 3, page 1 and page_next 2 make the next pull-up request page 2.
            if (page != null) {
                totalPage = page.getPageCount();
                this.page = page.getPage();
                nextPage = page.getPage_next();
            }

            if (list != null) {
                adapter.updateRes(list);
            }
        }

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() { //列表项被点击时执行的动作，位置 0 为头部视图
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                List<QQMYModel.ListBean> data = adapter.getData();
                // Position i counts the header, so row i reads data index i - 1: the first user
                // row is i = 1 and reads data.get(0); the header (i = 0) and positions past the
                // data are ignored.
                if (data != null && !data.isEmpty() && i > 0 && data.size() > (i - 1)) {
                    QQMYModel.ListBean model = data.get(i - 1);
                    int userId = model.getSuid();
                    query(String.valueOf(userId));
                }

            }
        });
    }

    /**
     * 解析本地城市数据
     */
    private void initCityData() {
        try {
            // Double spaces are stripped before Gson parses the string resource; any failure
            // leaves cityData null, which getRandomCity later reports with a failure toast.
            String json = getResources().getString(R.string.qqmy_json);
            Gson gson = new Gson();
            cityData = gson.fromJson(json.replace("  ", ""), QQCityModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the camera returns to the current latStr and lngStr whenever
        // the activity comes back to the front.
        initMap();
        mpBg.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mpBg.onPause();
    }

    private void initMap() {
        AMap map = mpBg.getMap();
        // Targets the stored coordinates with zoom 18, tilt 30 and bearing 0, animating from the
        // current view.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(Double.valueOf(latStr),
                        Double.valueOf(lngStr)), 18, 30, 0));
        map.animateCamera(mCameraUpdate);
    }

    private void bindView(Bundle savedInstanceState) {
        mpBg = (MapView) findView(R.id.mp_bg);
        // The MapView must get onCreate with the saved state before use; onResume, onPause and
        // onDestroy are forwarded from the matching lifecycle methods.
        mpBg.onCreate(savedInstanceState);
        lvContent = (ListView) findView(R.id.lv_content);
        imgGo = (ImageView) findView(R.id.img_go);
        plContent = (PullToRefreshLayout) findView(R.id.pl_content);
        imgGo.setOnClickListener(this);
        // The Go image starts hidden, and pull-down is disabled so only pull-up loading triggers
        // requests from this layout.
        imgGo.setVisibility(View.GONE);
        plContent.setPullDownEnable(false);
        plContent.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {

            }

            @Override
            public void onPullUpToRefresh() {
                //上拉加载下一页
                isRefresh = false;
                // Example: with page 3 and totalPage 3 a toast appears and loading stops; with
                // page 2 of 3, applyUser requests nextPage and the result is appended.
                if (totalPage <= page) {
                    showToast(getString(R.string.aleard_show_all_user));
                    plContent.stopLoading();
                } else {
                    applyUser();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mpBg.onDestroy();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.global_roaming;
        setToolBar(R.id.toolbar, options);
    }

    /**
     * Stores the callback in the static field used by the fly menu item; it must be set before the
     * user picks that item.
     */
    public static void setCallBack(qqLocationCallBack callBack) {
        QuanQiuSearchActivity.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_go:
                // isRefresh is set so the response replaces the list, and getRandomCity runs first
                // so the request carries the new city's coordinates.
                isRefresh = true;
                getRandomCity();
                if (haveSound) {
                    //音效未实现
                }
                applyUser();
                break;
        }
    }

    private void applyUser() {
        // The dialog cannot be cancelled; every success, parse failure and error path dismisses it
        // and stops the pull-up indicator.
        DialogMaker.showProgressDialog(this, null, false);
        // Sends the current coordinates and nextPage as strings; the callback updates paging state
        // and the list.
        YxNetUtil.getInstance().qqmyApply(latStr, lngStr, String.valueOf(nextPage), new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
                try {
                    Gson gson = new Gson();
                    QQMYModel model = gson.fromJson(res, QQMYModel.class);
                    if (model != null) {
                        QQMYModel.PageBean page = model.getPage();
                        if (page != null) {
                            // Paging fields are overwritten from the response; when the page block
                            // is missing they keep their old values and a toast is shown, but the
                            // list is still applied.
                            QuanQiuSearchActivity.this.page = page.getPage();
                            nextPage = page.getPage_next();
                            totalPage = page.getPageCount();
                        } else {
                            showToast(getString(R.string.get_data_fail));
                        }
                        List<QQMYModel.ListBean> list = model.getList();
                        if (list != null) {
                            // Refresh mode replaces the rows and load mode appends them, after
                            // which the mode flips back to refresh for the next request.
                            if (isRefresh) {
                                adapter.updateRes(list);
                            } else {
                                adapter.addRes(list);
                                isRefresh = true;
                            }
                        } else {
                            showToast(getString(R.string.get_data_fail));
                        }
                    } else {
                        showToast(getString(R.string.get_data_fail));
                    }
                    DialogMaker.dismissProgressDialog();
                    plContent.stopLoading();
                } catch (Exception e) {
                    DialogMaker.dismissProgressDialog();
                    showToast(getString(R.string.get_data_fail));
                    plContent.stopLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void fails(int id) {
                super.fails(id);
                DialogMaker.dismissProgressDialog();
                plContent.stopLoading();
                // Any other failure id only closes the dialog and the loading indicator.
                if (id == 20014) {//今日请求次数超过上限
                    QQMYUtil.noCountJump(QuanQiuSearchActivity.this);
                }
            }
        });
    }

    private void getRandomCity() {
        // The random value in [0, 1) times the list size, truncated, gives an index from 0 to size
        // - 1; for example 0.73 with 10 cities gives 7.3, so index 7.
        double radom = Math.random();
        if (cityData != null) {
            QQCityModel.ArrayBean arrayBean = cityData.getArray();
            if (arrayBean != null) {
                List<QQCityModel.ArrayBean.DictBean> dict = arrayBean.getDict();
                if (dict != null && !dict.isEmpty()) {
                    int siz = dict.size();
                    int choosedPosition = (int) (radom * siz);
                    if (siz > choosedPosition) {
                        QQCityModel.ArrayBean.DictBean dictBean = dict.get(choosedPosition);
                        // Each city entry's string list holds latitude, longitude and city name at
                        // indexes 0, 1 and 2, so it needs at least three items.
                        String latStr = dictBean.getString().get(0);
                        String lngStr = dictBean.getString().get(1);
                        String cityStr = dictBean.getString().get(2);
                        if (latStr != null && lngStr != null && cityStr != null) {
                            // Only when all three values are present are the coordinates replaced,
                            // the map moved and the city name shown in the header.
                            this.latStr = latStr;
                            this.lngStr = lngStr;
                            initMap();
                            txtCity.setVisibility(View.VISIBLE);
                            txtCity.setText(cityStr);
                        }
                    } else {
                        showToast(getResources().getString(R.string.get_data_fail));
                    }
                } else {
                    showToast(getResources().getString(R.string.get_data_fail));
                }
            } else {
                showToast(getResources().getString(R.string.get_data_fail));
            }
        } else {
            showToast(getResources().getString(R.string.get_data_fail));
        }
    }

    private void query(String account) {
        // Tapping one's own entry shows a tip and returns before any lookup.
        if (account.equals(DemoCache.getAccount())) {
            Toast.makeText(this, R.string.add_friend_self_tip, Toast.LENGTH_SHORT).show();
            DialogMaker.dismissProgressDialog();
            return;
        }

        // Taps are dropped without feedback when the network check fails or a lookup is already
        // running.
        if (YxNetUtil.getInstance().verifyNet(this) && !hasRequest) {
            DialogMaker.showProgressDialog(this, null);
            hasRequest = true;

            NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {
                @Override
                public void onSuccess(NimUserInfo o) {
                    DialogMaker.dismissProgressDialog();
                    // A null user from the remote lookup is treated as a missing account and shown
                    // in a one-button dialog; otherwise the profile screen opens.
                    if (o == null) {
                        EasyAlertDialogHelper.showOneButtonDiolag(QuanQiuSearchActivity.this, R.string.user_not_exsit, R.string.user_tips, R.string.ok, false, null);
                    } else {
                        UserProfileActivity.start(QuanQiuSearchActivity.this, account);
                    }
                    hasRequest = false;
                }

                @Override
                public void onFailed(int code) {
                    DialogMaker.dismissProgressDialog();
                    // Only code 408 shows the network toast; other failure codes just close the
                    // dialog.
                    if (code == 408) {
                        showToast(getString(R.string.network_is_not_available));
                    }
                    hasRequest = false;
                }

                @Override
                public void onException(Throwable throwable) {
                    DialogMaker.dismissProgressDialog();
                    hasRequest = false;
                }
            });


        }
    }
}
