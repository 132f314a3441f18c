/*
 * Implements the band control interface by turning each call into a command byte array and queuing
 * it on the shared BleManager, then passing the queue's outcome to the caller's callback.
 * Write-style commands use XResponse and call finished from onCommandSuccess. Read-style commands
 * use XPerReadResponse and call finished only when a reply arrives in onReceive. Notification
 * calls go to a lazily built NotifyHandler, automatic sync goes to DataSyncTask, and stored
 * records are read through query helpers. A single main-looper Handler drives repeated heart-rate
 * reads, and the stop-sport calls cancel its pending posts.
 */
package com.dalrerel.sdk;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cn.dalrerel.sdk.BongSdk;
import cn.dalrerel.sdk.CommandApi;
import cn.dalrerel.sdk.db.DBCurve;
import cn.dalrerel.sdk.db.DBHeart;
import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.Gender;
import cn.dalrerel.sdk.model.SportType;
import cn.dalrerel.sdk.model.Sum;
import cn.dalrerel.sdk.query.ActivityQuery;
import cn.dalrerel.sdk.query.RecordQuery;
import cn.dalrerel.sdk.query.SumCalculator;

import com.dalrerel.ble.BleManager;
import com.dalrerel.ble.x.ConvertUtils;
import com.dalrerel.ble.x.request.XPerReadRequest;
import com.dalrerel.ble.x.request.XPerReadResponse;
import com.dalrerel.ble.x.request.XReadRequest;
import com.dalrerel.ble.x.request.XResponse;
import com.dalrerel.ble.x.request.XWriteRequest;
import com.dalrerel.sdk.command.BatteryCallback;
import com.dalrerel.sdk.command.HeartCallback;
import com.dalrerel.sdk.command.VersionCallback;
import com.dalrerel.sdk.util.AlarmSettings;
import com.dalrerel.sdk.util.INotifyHandler;
import com.dalrerel.sdk.util.NotifyHandler;
import com.dalrerel.sdk.util.PacketBuilder;
import com.dalrerel.sdk.util.VersionUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Bong控制接口
 */
public class BongManagerImpl implements BongManager {
    /**
     * Created by readHeartValue for the repeating heart read; both stop-sport methods clear its
     * pending posts. It stays null until the first heart read.
     */
    private Handler handler;
    /**
     * Request queue for every band command in this class; set once in the constructor and never
     * reassigned.
     */
    private BleManager bleManager;


    public BongManagerImpl(@NonNull BleManager bleManager) {
        this.bleManager = bleManager;
    }

    /**
     * 震动手环
     */
    @Override
    public void vibrateBong(final ResultCallback callback) {
        // The write is only queued here, so the method returns at once. The callback fires later
        // from the queue: finished on command success, onError on failure.
        byte[] data = ConvertUtils.hexToBytes("");
        bleManager.addRequest(new XWriteRequest(data, new XResponse() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        }));
    }

    /**
     * 显示绑定开始界面
     */
    @Override
    public void showBindStart(final ResultCallback callback) {
        // Same write pattern as vibrateBong; only the command bytes differ.
        byte[] data = ConvertUtils.hexToBytes("");
        bleManager.addRequest(new XWriteRequest(data, new XResponse() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        }));
    }

    /**
     * 显示绑定成功界面
     */
    @Override
    public void showBindSuccess(final ResultCallback callback) {
        byte[] data = ConvertUtils.hexToBytes("");
        bleManager.addRequest(new XWriteRequest(data, new XResponse() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        }));
    }

    /**
     * 恢复出厂设置
     */
    @Override
    public void recovery(final ResultCallback callback) {
        byte[] data = ConvertUtils.hexToBytes("");
        // Sent as a read request, so finished is called only when the band replies in onReceive.
        // Because onCommandSuccess is empty, a write that completes with no reply never reaches
        // finished.
        bleManager.addRequest(new XPerReadRequest(data, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] bytes) {
                callback.finished();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {

            }
        }));
    }


    @Override
    public void syncBongTime(final ResultCallback callback) {
        // A single Calendar snapshot, so all date and time fields below come from the same
        // instant.
        Calendar instance = Calendar.getInstance();

        TimeZone tz = TimeZone.getDefault();
        // The offset in milliseconds for the current instant, so daylight saving in effect now is
        // included.
        int offset = tz.getOffset(System.currentTimeMillis());
        // The offset is split into whole hours plus leftover minutes. UTC+05:30 is 19800000 ms,
        // giving hour 5 and minute 330 % 60 = 30. For UTC-03:30 Java's truncating division gives
        // hour -3 and minute -30.
        int hour = offset / 3600000;
        int minute = (offset / 60000) % 60;

        Log.d("", "" + hour + "" + minute);

        // Calendar.MONTH is zero-based, hence the +1. Both offset parts are narrowed to byte
        // before formatting.
        byte[] data = ConvertUtils.hexToBytes(String.format("", instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH),
                instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE),
                instance.get(Calendar.SECOND), (byte) hour, (byte) minute));
        bleManager.addRequest(new XWriteRequest(data, new XResponse() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        }));
    }


    /**
     * 读取电池信息
     */
    @Override
    public void readBattery(final BatteryCallback callback0) {
        // Battery is a read request, so the level is only known once the reply arrives in
        // onReceive.
        bleManager.addRequest(new XPerReadRequest(ConvertUtils.hexToBytes(""), new XPerReadResponse() {
            @Override
            public void onReceive(byte[] bytes) {
                int battery;
                // A missing reply, or one of 10 bytes or fewer, is reported as -1.
                if (bytes == null || bytes.length <= 10)
                    battery = -1;
                else {
                    // Byte 10 is read as unsigned, so 0xC8 gives 200 rather than -56.
                    battery = bytes[10] & 0xFF;
                }
                // onReadBatter always runs before finished, including the -1 case.
                callback0.onReadBatter(battery);
                callback0.finished();
            }

            @Override
            public void onError(Exception e) {
                callback0.onError(e);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));
    }

    /**
     * 读取硬件版本信息
     */
    @Override
    public void readVersion(final VersionCallback callback0) {
        byte[] data = ConvertUtils.hexToBytes("");
        bleManager.addRequest(new XPerReadRequest(data, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] bytes) {
                // The reply is turned into hex text, two characters per byte.
                String version = ConvertUtils.bytesToHex(bytes);
                // Under 28 hex characters (fewer than 14 bytes) reports an empty version.
                // Otherwise VersionUtils parses the hex text.
                if (TextUtils.isEmpty(version) || version.length() < 28)
                    callback0.onReadVersion("");
                else {
                    callback0.onReadVersion(VersionUtils.parseVersion(version));
                }
                callback0.finished();
            }

            @Override
            public void onError(Exception e) {
                callback0.onError(e);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));
    }

    /**
     * Built on first use by getNotifyHandler and then shared by every notification call.
     */
    private INotifyHandler notifyHandler;

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * saw null from each building a NotifyHandler.
     */
    private INotifyHandler getNotifyHandler() {
        if (notifyHandler == null) {
            synchronized (this) {
                if (notifyHandler == null)
                    notifyHandler = new NotifyHandler(bleManager);
            }
        }
        return notifyHandler;
    }


    @Override
    public void sendAddIncomingCallNotify(String name, String number, ResultCallback callback) {
        // Call notifications are passed on unchanged; the notify handler does the encoding and
        // queuing.
        getNotifyHandler().sendAddIncomingCallNotify(name, number, callback);
    }

    @Override
    public void sendAddMissCallNotify(String name, String number, ResultCallback callback) {
        getNotifyHandler().sendAddMissCallNotify(name, number, callback);
    }

    @Override
    public void sendDelIncomingCallNotify(String name, String number, ResultCallback callback) {
        getNotifyHandler().sendDelIncomingCallNotify(name, number, callback);
    }


    @Override
    public void sendAddAppMsg(String appName, String info, int id, int categoryId, ResultCallback callback) {
        // App message add and delete pass the same id and categoryId through, so a later delete
        // can match an earlier add.
        getNotifyHandler().sendAddAppMsg(appName, info, id, categoryId, callback);
    }

    @Override
    public void sendDelAppMsg(int id, int categoryId, ResultCallback callback) {
        getNotifyHandler().sendDelAppMsg(id, categoryId, callback);
    }

    @Override
    public void sendAddSms(String name, String content, int id, ResultCallback callback) {
        getNotifyHandler().sendAddSms(name, content, id, callback);
    }

    @Override
    public void syncAuto(@NonNull ResultCallback callback) {
        // The sync window ends now, in whole seconds.
        final long ed = System.currentTimeMillis() / 1000;

        // BongSdk picks the window start from the end time.
        long st = BongSdk.getSyncStartTime(ed);

        Log.i(TAG, "" + ConvertUtils.formatTime(st * 1000) + "" + ConvertUtils.formatTime(ed * 1000));
        // A window shorter than one minute is widened to the last three days, that is ed minus
        // 259200 seconds.
        if(ed - st < 60){
            st = ed - TimeUnit.DAYS.toSeconds(3);
        }

        // The task holds the caller's callback and receives the device data through its
        // SyncResponse.
        DataSyncTask syncTask = new DataSyncTask(bleManager, callback);
        long startMillis = st * 1000;
        long endMillis = ed * 1000;
        Log.d("", "" + ConvertUtils.formatTime(startMillis) + "" + ConvertUtils.formatTime(endMillis) + "");
        // The command is built from millisecond bounds, so the second values are scaled by 1000
        // first.
        byte[] data = CommandApi.syncSportDataByTimeRead(startMillis, endMillis);
        // SyncResponse is an inner class of the task, so it is created through syncTask and gets
        // the same bounds as the command.
        XReadRequest request = new XReadRequest(data, syncTask.new SyncResponse(startMillis, endMillis));
        request.setErrorHasSync(false);
        syncTask.bleManager.addRequest(request);

    }

    @Override
    public List<BongBlock> fetchActivity(long st, long ed) {
        // The query methods return stored records directly; no band request is queued here.
        return ActivityQuery.fetch(st, ed);
    }

    @Override
    public List<BongBlock> fetchActivityOneDay(long date) {
        return ActivityQuery.fetchOneDay(date);
    }

    @Override
    public List<DBCurve> fetchCurve(long st, long ed) {
        return RecordQuery.fetchCurve(st, ed);
    }

    @Override
    public List<DBHeart> fetchHeart(long st, long ed) {
        return RecordQuery.fetchHeart(st, ed);
    }

    @Override
    public Sum fetchSum(List<BongBlock> bongBlocks) {
        // The totals are computed first and returned whatever happens to the device push below,
        // whose callback ignores both outcomes.
        Sum sum = SumCalculator.calculate(bongBlocks);

        // Calories are scaled by 1000 and truncated, so 12.3456 becomes 12345. Distance is
        // truncated to an int.
        syncSummeryToDevice((int)(sum.getCalories() * 1000), sum.getStep(), (int) sum.getDistance(), new ResultCallback(){
            @Override
            public void finished() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });

        return sum;
    }

    @Override
    public Sum fetchSum(long date) {
        // The one-day overload reuses the list version, so it also pushes the day's totals to the
        // band.
        return fetchSum(fetchActivityOneDay(date));
    }


    @Override
    public void syncSummeryToDevice(int cal, int step, int metres, final ResultCallback callback) {
        // CommandApi does the encoding; finished fires once the write succeeds.
        byte[] data = CommandApi.encodePostSummery(cal, step, metres);
        bleManager.addRequest(new XWriteRequest(data, new XResponse() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        }));
    }

    @Override
    public void setMessageNotifyEnable(boolean call, boolean sms, boolean qqMsg, boolean weChatMsg, final ResultCallback callback) {
        // Each flag becomes 1 or 0, formatted in the order call, WeChat, QQ, SMS rather than in
        // parameter order.
        byte[] data = ConvertUtils.hexToBytes(String.format(Locale.ENGLISH, "", call ? 1 : 0, weChatMsg ? 1 : 0, qqMsg ? 1 : 0, sms ? 1 : 0));
        bleManager.addRequest(new XPerReadRequest(data, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] bytes) {
                callback.finished();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));
    }

    @Override
    public void setScreenStyle(boolean time, boolean clock, boolean UseBong, boolean style, final ResultCallback callback) {
        // The four flags are formatted as 1 or 0 in parameter order, and finished waits for the
        // band's reply.
        byte[] data = ConvertUtils.hexToBytes(String.format(Locale.ENGLISH, "", time ? 1 : 0, clock ? 1 : 0, UseBong ? 1 : 0, style ? 1 : 0));
        bleManager.addRequest(new XPerReadRequest(data, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] bytes) {
                callback.finished();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));
    }

    @Override
    public void setAutoMeasureHeart(boolean enable, final ResultCallback callback) {
        // The command text is chosen by enable, and finished waits for the band's reply.
        byte[] data = ConvertUtils.hexToBytes("" + (enable ? "" : ""));
        bleManager.addRequest(new XPerReadRequest(data, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] bytes) {
                callback.finished();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));
    }


    @Override
    public void setSitReminder(boolean enable, final ResultCallback callback) {
        // This overload sends only the on/off state; the overload below also sends time ranges and
        // weekdays.
        byte[] data = ConvertUtils.hexToBytes("" + (enable ? "" : ""));
        bleManager.addRequest(new XPerReadRequest(data, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] bytes) {
                callback.finished();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));
    }

    /**
     * 设置久坐
     */
    @Override
    public void setSitReminder(boolean isOn, Iterable<? extends Boolean> repeatOn, int t1Hour, int
            t1Min, int t2Hour, int t2Min, final ResultCallback callback) {
        // Builds a weekday bitmask: the first element sets bit 0, the second bit 1, and so on. For
        // example, [true, false, true] gives 0b101 = 5. The compound assignment narrows to byte,
        // so elements past the eighth have no effect, and a null element throws when unboxed.
        byte dayOn = 0;
        int step = 1;
        for (Boolean on : repeatOn) {
            if (on)
                dayOn |= step;
            step <<= 1;
        }
        // isOn becomes 1 or 0, followed by the two hour/minute pairs and the mask.
        byte[] data = ConvertUtils.hexToBytes(String.format(Locale.ENGLISH, "",
                isOn ? 1 : 0, t1Hour, t1Min, t2Hour, t2Min, dayOn));
        bleManager.addRequest(new XPerReadRequest(data, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] bytes) {
                callback.finished();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));
    }

    /**
     * 设置免打扰
     */
    @Override
    public void setNotDisturb(boolean enable, int sh, int sm, int eh, int em,
                              final ResultCallback callback) {
        // When enable is false the four time arguments are ignored.
        byte[] data = ConvertUtils.hexToBytes(enable ? String.format("", sh, sm, eh, em) : "");
        bleManager.addRequest(new XPerReadRequest(data, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] bytes) {
                callback.finished();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));
    }

    /**
     * 重启Bong
     */
    @Override
    public void restartBong(final ResultCallback callback) {
        // Same write pattern as vibrateBong: finished fires on write success, with no reply
        // awaited.
        byte[] data = ConvertUtils.hexToBytes("");
        bleManager.addRequest(new XWriteRequest(data, new XResponse() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        }));
    }

    @Override
    public void setAlarms(List<AlarmSettings> list, final ResultCallback callback) {
        // The whole alarm packet is built as one hex string. It holds a leading part, one remind
        // byte per alarm padded to six slots, a flag byte plus hour and minute per alarm, and zero
        // fill for unused slots out of five.
        StringBuilder alarmString = new StringBuilder();

        alarmString.append("");
        for (AlarmSettings alarm : list) {
            // remindBefore is halved rounding up and written as two hex digits: 5 gives (5+1)/2 =
            // 3, "03"; 4 gives 2, "02".
            alarmString.append(String.format(Locale.ENGLISH, "%02x", (alarm.getRemindBefore() + 1) / 2));
        }
        // Counts the slots left out of six. A list longer than six gives a negative count, and the
        // loop then runs zero times.
        int ShortNumber = 6 - list.size();
        for (int i = 0; i < ShortNumber; i++) {
            alarmString.append("");
        }
        for (AlarmSettings alarm : list) {
            // Flag bits are appended in the order lazy mode, day 6 down to day 1, then day 7. An
            // alarm that is off gets eight zero bits whatever its day settings.
            StringBuilder cardString = new StringBuilder();
            if (!alarm.isOn()) {
                cardString.append("00000000");
            } else {
                if (alarm.getLazyMode() == 1)
                    cardString.append("");
                else
                    cardString.append("");
                if (alarm.isDay6On())
                    cardString.append("");
                else
                    cardString.append("");
                if (alarm.isDay5On())
                    cardString.append("");
                else
                    cardString.append("");
                if (alarm.isDay4On())
                    cardString.append("");
                else
                    cardString.append("");
                if (alarm.isDay3On())
                    cardString.append("");
                else
                    cardString.append("");
                if (alarm.isDay2On())
                    cardString.append("");
                else
                    cardString.append("");
                if (alarm.isDay1On())
                    cardString.append("");
                else
                    cardString.append("");
                if (alarm.isDay7On())
                    cardString.append("");
                else
                    cardString.append("");
            }
            // binaryToHex turns the collected bits into hex before the time fields are appended.
            alarmString.append(ConvertUtils.binaryToHex(cardString.toString()));
            // The time is treated as a minute count split into hour and minute: 450 gives 7 and
            // 30, as hex text "7" and "1e".
            String hourString = Integer.toHexString(alarm.getTime() / 60);
            String minuteString = Integer.toHexString(alarm.getTime() % 60);
            // Any space in the formatted text is turned into '0'.
            alarmString.append(String.format("", hourString).replace(' ', '0'));
            alarmString.append(String.format("", minuteString).replace(' ', '0'));
        }
        // Fills the slots left out of five with zeros, 24 zero bits (three bytes) per slot. Two
        // alarms give 3 slots, or 9 bytes.
        int vibCount = 5 - list.size();
        if (vibCount > 0) {
            StringBuilder vibString = new StringBuilder();
            for (int i = 0; i < vibCount; i++) {
                vibString.append("00000000");
                vibString.append("00000000");
                vibString.append("00000000");
            }
            alarmString.append(ConvertUtils.binaryToHex(vibString.toString()));
        }
        Log.i("", "" + alarmString);
        // The finished hex text becomes the payload of a read request, so finished waits for the
        // band's reply.
        byte[] data = ConvertUtils.hexToBytes(alarmString.toString());

        bleManager.addRequest(new XPerReadRequest(data, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] bytes) {
                callback.finished();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {

            }
        }));

    }

    @Override
    public void setScreenContent(boolean step, boolean distance, boolean cal, boolean weather, boolean heart, final ResultCallback callback) {
        // The five display flags are formatted as 1 or 0 in parameter order.
        byte[] data = ConvertUtils.hexToBytes(String.format(Locale.ENGLISH, "", step ? 1 : 0, distance ? 1 : 0, cal ? 1 : 0, weather ? 1 : 0, heart ? 1 : 0));
        bleManager.addRequest(new XPerReadRequest(data, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] bytes) {
                callback.finished();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));
    }

    @Override
    public void sendWeatherInfo(long lastUpdateTime, int weatherCode, int temp, int pm25, final ResultCallback callback) {

        // temp is narrowed to byte before formatting, so values outside -128..127 wrap; 200
        // becomes -56.
        byte[] data = ConvertUtils.hexToBytes(String.format(Locale.ENGLISH, "", lastUpdateTime, weatherCode, (byte) temp, pm25));
        bleManager.addRequest(new XWriteRequest(data, new XResponse() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        }));
    }

    /**
     * 设置用户信息
     *
     * @param h         单位厘米
     * @param w         单位kg
     */
    @Override
    public void setUserInfo(Gender gender, int h, float w, int yearBirth, final ResultCallback
            callback) {
        // Weight in kg is sent in thousandths and truncated, so 65.5 becomes 65500. Gender is sent
        // as its getValue code.
        byte[] data = ConvertUtils.hexToBytes(String.format(Locale.ENGLISH, "", gender.getValue(), h, (int) (w * 1000), yearBirth));
        bleManager.addRequest(new XPerReadRequest(data, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] bytes) {
                callback.finished();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {

            }
        }));
    }

    @Override
    public void readHeartValue(final int circleSeconds, final HeartCallback callback) {
        // Any earlier polling loop is cancelled and dropped, so each manager runs at most one
        // loop.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // A main-looper Handler makes each queued heart read start on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Each tick queues one heart read, whose reply goes to a new HeartReadResponse
                // wrapping the caller's callback.
                bleManager.addRequest(new XPerReadRequest(ConvertUtils.hexToBytes(""), new HeartReadResponse(BongManagerImpl.this, callback)));
                // The runnable re-posts itself every circleSeconds; with 0 it repeats as soon as
                // the looper allows. It runs until a stop-sport call or the next readHeartValue
                // clears the pending posts.
                handler.postDelayed(this, TimeUnit.SECONDS.toMillis(circleSeconds));
            }
        };
        // The first read starts after 100 ms.
        handler.postDelayed(runnable, 100);
    }


    @Override
    public void setStopSportModel(final ResultCallback callback) {
        // Stops heart polling before the stop command is queued; the Handler itself is kept for
        // reuse.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        bleManager.addRequest(new XWriteRequest(ConvertUtils.hexToBytes(""), new XResponse() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        }));
    }

    @Override
    public void setStartSportModel(final ResultCallback callback) {
        // The no-argument start also logs its outcome under TAG before calling the callback.
        bleManager.addRequest(new XWriteRequest(ConvertUtils.hexToBytes(""), new XResponse() {
            @Override
            public void onError(Exception e) {
                Log.e(TAG, "", e);
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
                Log.d(TAG, "");
                callback.finished();
            }
        }));
    }



    @Override
    public void setStopSportModel(final SportType sportType, final int sportStartTime, final ResultCallback callback) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The first PacketBuilder argument is 0 for stop, 1 for start and 2 for status. Distance
        // is 0 except in sendSportModelStatus.
        bleManager.addRequest(new XWriteRequest(PacketBuilder.buildPacket(0, sportType.getTypeInt(), sportStartTime, 0), new XResponse() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        }));
    }

    @Override
    public void setStartSportModel(final SportType sportType, final int sportStartTime, final ResultCallback callback) {
        // Unlike the stop variants, starting does not touch the heart-polling handler.
        bleManager.addRequest(new XWriteRequest(PacketBuilder.buildPacket(1, sportType.getTypeInt(), sportStartTime, 0), new XResponse() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        }));
    }

    @Override
    public void sendSportModelStatus(final SportType sportType, final int sportStartTime, int distance, final ResultCallback callback) {
        // Sends the running distance together with the same type and start time used for start and
        // stop.
        bleManager.addRequest(new XWriteRequest(PacketBuilder.buildPacket(2, sportType.getTypeInt(), sportStartTime, distance), new XResponse() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        }));
    }

    /**
     * Log tag used by syncAuto and the no-argument setStartSportModel.
     */
    public static final String TAG = BongManagerImpl.class.getSimpleName();
}
