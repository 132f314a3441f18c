/*
 * Runs a roaming screen. Pressing the go button spins the globe, bobs the plane and shows three
 * random cities from a bundled JSON list, 600 ms apart. It then sends the last coordinates to
 * YxNetUtil.qqmyApply. The handler turns the reply into a chain of delayed messages: stop the
 * bobbing, slide the plane off screen, then open QuanQiuSearchActivity with the parsed QQMYModel,
 * or end the animation in place when shouldJump is false. A menu item instead lets the user pick a
 * spot in QQMYFlyActivity, and that spot replaces the random choice. The device location is
 * uploaded once through NimLocationManager, and a menu toggle saves whether sounds play.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.location.helper.NimLocationManager;
import com.velrodex.easy.easyim.location.model.NimLocation;
import com.velrodex.easy.easyim.yxurs.model.QQCityModel;
import com.velrodex.easy.easyim.yxurs.model.QQMYModel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.QQMYUtil;
import com.google.gson.Gson;
import com.megvii.livenesslib.util.SharedUtil;
import com.netease.nim.uikit.LocationProvider;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.List;

/**
 * 全球漫游
 */
public class QuanQiuManYouActivity extends UI implements View.OnClickListener,View.OnTouchListener, NimLocationManager.NimLocationListener {
    private static final String TAG = "QuanQiuManYouActivity";

    /**
     * Message codes for the handler. Each delayed step of the roaming sequence is posted as one of
     * these, so onPause and onDestroy can cancel pending steps by code.
     */
    private static final int HANDLER_CLEARN_ANIM = 1000;
    private static final int FLY_DING_WEI = 1001;
    private static final int HANDLER_STOP_FLY = 1002;
    private static final int HANDLER_LOCATION_BACK = 1003;
    private static final int HANDLER_3_RANDOM = 1004;
    private static final int HANDLER_DELAYED_DU = 1005;

    private NimLocationManager locationManager = null;
    public boolean haveSound = true;
    private ImageView imgGo, imgDiqiu, imgFly;

    private TextView txtCity;
    /**
     * Starting coordinates sent by qqmy until a random city or a location picked in
     * QQMYFlyActivity replaces them.
     */
    private double lat = 35.057506;
    private double lng = 118.330398;
    private String addrStr;
    private QQMYModel model;

    /**
     * When false, getRandomCity still cycles and plays its sound but keeps lat, lng and addrStr as
     * set by the QQMYFlyActivity callback. The third pick sets it back to true.
     */
    private boolean shouldRandom = true;
    /**
     * Static, so the value set through setNeedComeIn from elsewhere carries over to the next
     * onResume of any instance. onResume puts it back to true after one fast entry.
     */
    private static boolean needComeIn = true;

    private QQCityModel cityData;
    /**
     * Number of completed HANDLER_3_RANDOM steps in the current run. It is only incremented by the
     * handler, and getRandomCity resets it to 0 once three cities have been shown.
     */
    private int randomCount = 0;
    private SharedUtil sharedUtil;

    private SoundPool soundPool;
    /**
     * Stream of the background music started by HANDLER_DELAYED_DU. cleanAnim stops it, onPause
     * pauses it and onResume resumes it.
     */
    private int musicStreamId;
    /**
     * Lets updateUserLocation send the user position at most once per activity instance, whichever
     * of initLocation or onLocationChanged reaches it first.
     */
    private boolean needUpdateLocation = true;
    /**
     * True from doGO until cleanAnim or onPause. While it is set, the fly menu item does nothing.
     */
    private boolean isQQMYing = false;

    private String userLat, userLng;

    private String hintStr;

    /**
     * Set from the qqmy reply. Decides whether transOut slides the plane away and opens the search
     * screen, or just resets the screen.
     */
    private boolean shouldJump = true;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, QuanQiuManYouActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_qiu_man_you);
        initToolBar();
        bindView();
        initView();
    }

    private void initView() {
        // The city list must be parsed before any run starts, because getRandomCity reads
        // cityData.
        initCityData();

        initLocation();

        // The two load calls get sample IDs 1 and 2 in that order. getRandomCity plays 1 (the
        // change sound) and HANDLER_DELAYED_DU plays 2 (the music).
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundPool.load(this,R.raw.roam_change,1);
        soundPool.load(this,R.raw.qqmy_music,2);

        hintStr = getString(R.string.go_start_man_you);
        // The go button stays disabled until onResume enables it in its needComeIn branch.
        imgGo.setEnabled(false);
    }

    private void initCityData() {
        try {
            String qqmyStr = getResources().getString(R.string.qqmy_json);
            // Strips every space character from the resource before parsing, including any spaces
            // inside values. If parsing fails, cityData stays null and each getRandomCity call
            // only shows a failure toast.
            String replace = qqmyStr.replace(" ", "");
            Gson gson = new Gson();
            cityData = gson.fromJson(replace, QQCityModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private int transferX;

    private void startComeIn() {
        // The plane moves left by half the screen width plus 50 dp, ending past the centre.
        // Example: a 1080 px wide screen at density 3 gives 540 + 150 = 690 px. transOut later
        // starts from this offset.
        int dp2px = dp2px(50);
        Display display = getWindowManager().getDefaultDisplay();
        int screen_width = display.getWidth();
        transferX = screen_width / 2 + dp2px;
        ObjectAnimator translationX =
                ObjectAnimator.ofFloat(imgFly, "translationX",0, -transferX);
        translationX.setDuration(700);
        translationX.start();
    }
    /**
     * Same end position as startComeIn, reached in 10 ms, so the plane is in place without a
     * visible entry.
     */
    private void comeInFast(){
        int dp2px = dp2px(50);
        Display display = getWindowManager().getDefaultDisplay();
        int screen_width = display.getWidth();
        transferX = screen_width / 2 + dp2px;
        ObjectAnimator translationX =
                ObjectAnimator.ofFloat(imgFly, "translationX",0, -transferX);
        translationX.setDuration(10);
        translationX.start();
    }

    private ObjectAnimator translationY;

    /**
     * Bobs the plane 25 px down and back every 800 ms, with no end. cleanAnim, HANDLER_STOP_FLY
     * and onPause cancel it through the stored field.
     */
    private void flyFly() {
        translationY =
                ObjectAnimator.ofFloat(imgFly, "translationY", 0f, 25, 0);
        translationY.setDuration(800);
        translationY.setRepeatCount(ObjectAnimator.INFINITE);
        translationY.start();

    }

    /**
     * With shouldJump false the run ends here and the go button is re-enabled. Otherwise the plane
     * slides a further 1000 px left, and the screen change is posted to match the 700 ms slide.
     */
    private void transOut() {
        if (!shouldJump) {
            imgGo.setEnabled(true);
            cleanAnim();
        } else {
            ObjectAnimator translationX =
                    ObjectAnimator.ofFloat(imgFly, "translationX", -transferX, -transferX - 1000);
            translationX.setDuration(700);
            translationX.start();
            handler.sendEmptyMessageDelayed(HANDLER_CLEARN_ANIM, 700);
        }
    }

    /**
     * Resets the screen after a run: button image, globe rotation, music, bobbing and the running
     * flag. It does not re-enable the go button.
     */
    private void cleanAnim() {
        imgGo.setImageResource(R.mipmap.img_go_no_big);
        imgDiqiu.clearAnimation();
        soundPool.stop(musicStreamId);
        if (translationY != null) {
            translationY.cancel();
        }
        isQQMYing = false;
    }


    private void bindView() {
        imgGo = (ImageView) findView(R.id.img_go);
        imgDiqiu = (ImageView) findView(R.id.img_diqiu);
        imgFly = (ImageView) findView(R.id.img_fly);
        txtCity = (TextView) findView(R.id.txt_city);
        // Only a touch listener is set. Android calls it only while imgGo is enabled, so disabling
        // the button in doGO blocks a second run until it is re-enabled.
        imgGo.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.global_roaming;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motion) {
        switch (view.getId()) {
            case R.id.img_go:
                switch (motion.getAction()) {
                    // The run starts on press, not release. Returning true consumes every event on
                    // the button.
                    case MotionEvent.ACTION_DOWN:
                        doGO();
                        break;
                    case MotionEvent.ACTION_UP:
                        imgGo.setImageResource(R.mipmap.img_go_no_big);
                        break;
                }
                break;
        }
        return true;
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted 400 ms after every qqmy reply, success or failure. Starts the music only
                // if sound is on and keeps its stream ID for pause, resume and stop.
                case HANDLER_DELAYED_DU:
                    if(haveSound){
                        musicStreamId = soundPool.play(2, 1, 1, 0, 0, 1);
                    }
                    break;
                // Counts this step before picking again. This gives three picks per run: counts 0,
                // 1 and 2 at the moment of each getRandomCity call.
                case HANDLER_3_RANDOM:
                    randomCount++;

                    getRandomCity();
                    break;
                // Runs after the slide-out. It opens the search screen with the current
                // coordinates, address and model. The registered callback lets that screen start a
                // picked-location run here, and model is then cleared so the next run starts
                // without it.
                case HANDLER_CLEARN_ANIM:
                    cleanAnim();
                    QuanQiuSearchActivity.start(QuanQiuManYouActivity.this, String.valueOf(lat), String.valueOf(lng),
                            addrStr, model);
                    QuanQiuSearchActivity.setCallBack(new QuanQiuSearchActivity.qqLocationCallBack() {
                        @Override
                        public void backStartLocationMap() {
                                startFly();
                        }
                    });

                    model = null;
                    break;
                // Reaches here with a parsed model after a successful reply, or with null obj
                // after a parse error or an API failure. In those cases model keeps its previous
                // value.
                case HANDLER_STOP_FLY:
                    Object obj = msg.obj;
                    if (obj != null) {
                        model = (QQMYModel) obj;
                    }
                    if (translationY != null) {
                        translationY.cancel();
                    }

                    transOut();
                    break;
                // Posted by the QQMYFlyActivity callback so the run starts with the picked
                // coordinates already set.
                case HANDLER_LOCATION_BACK:
                    doGO();
                    break;
                case FLY_DING_WEI:
                    break;
            }
        }
    };

    /**
     * Disables the button before starting animations so the touch listener cannot start a second
     * overlapping run. The first city is picked at once, and the others follow through
     * HANDLER_3_RANDOM.
     */
    private  void doGO(){
        isQQMYing = true;
        imgGo.setEnabled(false);
        imgGo.setImageResource(R.mipmap.img_go_yes_big);
        Animation animation =
                AnimationUtils.loadAnimation(this, R.anim.rotate_animation_slow);
        imgDiqiu.startAnimation(animation);
        flyFly();
        getRandomCity();
    }

    private void qqmy() {
        isQQMYing = true;
        // Sends the last chosen lat and lng as strings, with a fixed third argument of "0".
        YxNetUtil.getInstance().qqmyApply(String.valueOf(lat), String.valueOf(lng), "0", new YxCallBackJson() {
            @Override
            public void success(String s) {
                super.success(s);
                try {
                    Gson gson = new Gson();
                    QQMYModel qqmyModel = gson.fromJson(s, QQMYModel.class);
                    Message message = handler.obtainMessage();
                    message.what = HANDLER_STOP_FLY;
                    message.obj = qqmyModel;
                    handler.sendMessageDelayed(message, 100);
                    // shouldJump is set right after the message is queued. The 100 ms delay
                    // ensures it is in place before HANDLER_STOP_FLY runs transOut.
                    shouldJump = true;
                } catch (Exception e) {
                    shouldJump = false;
                    handler.sendEmptyMessageDelayed(HANDLER_STOP_FLY, 100);
                    showToast(getString(R.string.get_data_fail));
                    e.printStackTrace();
                }
                handler.sendEmptyMessageDelayed(HANDLER_DELAYED_DU, 400);
            }

            @Override
            public void fails(int errorCode) {
                super.fails(errorCode);
                handler.sendEmptyMessageDelayed(HANDLER_DELAYED_DU, 400);
                // Among failures, only code 20008 keeps the slide-out and screen change. Any other
                // code makes transOut end the run in place.
                if(errorCode==20008){
                    shouldJump = true;
                }else {
                    shouldJump = false;
                }
                // For code 20014, control goes to QQMYUtil.noCountJump and no HANDLER_STOP_FLY is
                // posted. The bobbing and globe rotation keep running until onPause or a later
                // cleanup.
                if (errorCode == 20014) {
                    QQMYUtil.noCountJump(QuanQiuManYouActivity.this);
                } else {
                    handler.sendEmptyMessageDelayed(HANDLER_STOP_FLY, 100);
                }
            }
        });
    }

    private void getRandomCity() {
        // Math.random is below 1, so position always falls between 0 and size - 1. Example: size
        // 200 and random 0.999 give 199.
        double random = Math.random();
        if (cityData != null) {
            QQCityModel.ArrayBean array = cityData.getArray();
            if (array != null) {
                List<QQCityModel.ArrayBean.DictBean> dict = array.getDict();
                if (dict != null && !dict.isEmpty()) {
                    int size = dict.size();
                    int position = (int) (size * random);
                    if (size > position) {
                        QQCityModel.ArrayBean.DictBean dictBean = dict.get(position);
                        if (dictBean != null) {
                            // Each entry's string list holds latitude, longitude and city name in
                            // that order.
                            String latText = dictBean.getString().get(0);
                            String lngText = dictBean.getString().get(1);
                            String city = dictBean.getString().get(2);
                            if (latText != null && lngText != null && city != null) {
                                if (haveSound) {
                                    soundPool.play(1, 1, 1, 0, 0, 1);
                                }
                                if (shouldRandom) {
                                    lat = Double.valueOf(latText);
                                    lng = Double.valueOf(lngText);
                                    addrStr = city;
                                    txtCity.setVisibility(View.VISIBLE);
                                    txtCity.setText(addrStr);
                                }
                                // The first two picks each schedule the next one 600 ms later. The
                                // third resets the counters and sends the request with whatever
                                // coordinates are current.
                                if (randomCount < 2) {
                                    handler.sendEmptyMessageDelayed(HANDLER_3_RANDOM, 600);
                                } else {
                                    shouldRandom = true;
                                    randomCount = 0;
                                    qqmy();
                                }
                            } else {
                                showToast(getString(R.string.get_data_fail));
                                cleanAnim();
                            }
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // sharedUtil is only created here, and onOptionsItemSelected relies on the menu having
        // been built first. The saved flag, default true, picks both haveSound and which menu
        // layout shows the sound icon.
        sharedUtil = new SharedUtil(this);
        MenuInflater inflater = getMenuInflater();
        boolean qqmy_sound = sharedUtil.getBooleanValueByKey("QQMY_Sound", true);
        if (qqmy_sound) {
            haveSound = true;
            inflater.inflate(R.menu.menu_qqmy, menu);
        } else {
            haveSound = false;
            inflater.inflate(R.menu.menu_qqmy_no_sound, menu);
        }
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_sound:
                // Flips sound, saves the choice under the same key read in onCreateOptionsMenu,
                // and swaps the icon.
                haveSound = !haveSound;
                sharedUtil.saveBooleanValue("QQMY_Sound", haveSound);
                initSoundIcon(item);
                break;
            case R.id.menu_fly:
                if (!isQQMYing) {
                    startFly();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Without location services, offers a dialog that opens system settings. Otherwise
     * QQMYFlyActivity supplies a location. The callback stores it, blocks the random cities from
     * overwriting it, and sets the hint that onResume shows once.
     */
    private void startFly() {
        if (!NimLocationManager.isLocationEnable(QuanQiuManYouActivity.this)) {
            final EasyAlertDialog alertDialog = new EasyAlertDialog(QuanQiuManYouActivity.this);
            alertDialog.setMessage(DemoCache.getContext().getResources().getString(R.string.location_service_not_open));
            alertDialog.addNegativeButton(DemoCache.getContext().getResources().getString(R.string.cancel), -99999999,
                    -1E08F,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
            alertDialog.addPositiveButton(getResources().getString(R.string.settings), -99999999,
                    -1E08F,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                LogUtil.e("LOC", "start ACTION_LOCATION_SOURCE_SETTINGS error");
                            }
                        }
                    });
            alertDialog.show();
        } else {
            QQMYFlyActivity.start(QuanQiuManYouActivity.this, new LocationProvider.Callback() {
                @Override
                public void onSuccess(double longitude, double latitude, String address) {
                    lng = longitude;
                    lat = latitude;
                    addrStr = address;
                    hintStr = getString(R.string.ing_zidingyi_manyou);
                    shouldRandom = false;
                    handler.sendEmptyMessageDelayed(HANDLER_LOCATION_BACK, 100);
                }
            });

        }
    }


    public void initSoundIcon(MenuItem item) {
        if (haveSound) {
            item.setIcon(R.drawable.img_sound_yes);
        } else {
            item.setIcon(R.drawable.img_sound_no);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.deactive();
        }
        handler.removeMessages(HANDLER_LOCATION_BACK);
        handler.removeMessages(HANDLER_STOP_FLY);
        handler.removeMessages(HANDLER_CLEARN_ANIM);
        handler.removeMessages(HANDLER_3_RANDOM);
        // Releases the pool after the pending steps are removed, so queued handler steps cannot
        // reach it afterwards.
        soundPool.release();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Keeps the go button disabled on return unless onResume's full entry animation re-enables
        // it.
        imgGo.setEnabled(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels pending steps and animations so a run interrupted by leaving the screen does not
        // continue in the background. Clearing isQQMYing lets the fly menu work again.
        handler.removeMessages(HANDLER_LOCATION_BACK);
        handler.removeMessages(HANDLER_STOP_FLY);
        handler.removeMessages(HANDLER_CLEARN_ANIM);
        handler.removeMessages(HANDLER_3_RANDOM);
        soundPool.pause(musicStreamId);
        locationManager.deactive();
        imgDiqiu.clearAnimation();
        if (translationY != null) {
            translationY.cancel();
        }
        isQQMYing = false;
    }

    public static void setNeedComeIn(boolean need) {
        needComeIn = need;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A full 700 ms entry re-enables the go button. The fast entry keeps its current state and
        // restores the default for next time.
        if (needComeIn) {
            imgGo.setEnabled(true);
            startComeIn();
        } else {
            comeInFast();
            needComeIn = true;
        }
        soundPool.resume(musicStreamId);
        if (locationManager != null) {
            locationManager.activate();
        }
        imgGo.setImageResource(R.mipmap.img_go_no_big);
        // Shows the pending hint once, for example the custom-location hint set by startFly's
        // callback, then goes back to the default text for later resumes.
        txtCity.setText(hintStr);
        hintStr = getString(R.string.go_start_man_you);
    }


    /**
     * Converts dp to pixels using display density, truncating. 50 dp at density 2.5 gives 125 px.
     */
    public int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initLocation() {
        locationManager = new NimLocationManager(this, this);
        // 首先尝试获取上一次缓存的位置
        Location location = locationManager.getLastKnownLocation();
        // A cached fix lets the upload happen at once. Otherwise it waits for onLocationChanged.
        if (location != null) {
            userLat = location.getLatitude() + "";
            userLng = location.getLongitude() + "";
            updateUserLocation();
        }
    }

    private void updateUserLocation() {
        if (needUpdateLocation) {
            // Both callbacks only call the base class, so the outcome does not change state here.
            // The flag is cleared whether the request succeeds or fails.
            YxNetUtil.getInstance().qqmyUpdateLocation(userLat, userLng, new YxCallBackJson() {
                @Override
                public void success(String s) {
                    super.success(s);
                }

                @Override
                public void fails(int errorCode) {
                    super.fails(errorCode);
                }
            });
            needUpdateLocation = false;
        }
    }

    @Override
    public void onLocationChanged(NimLocation location) {
        // Only fixes with latitude above 0 are taken. A latitude of 0 or below is ignored.
        if (location!=null&&location.getLatitude() > 0) {
            userLat = String.valueOf(location.getLatitude());
            userLng = String.valueOf(location.getLongitude());
            updateUserLocation();
        }
    }
}
