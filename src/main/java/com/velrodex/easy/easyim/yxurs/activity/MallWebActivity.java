/*
 * Shows a web page in a WebView and lets that page upload a picture from the gallery or the
 * camera. start passes a URL and a type. bindView configures the WebView, writes stored preference
 * strings as cookies for that URL according to the type, and loads it. When the page asks for a
 * file, ReWebChomeClient calls one of the two openFileChooserCallBack methods, which keep the
 * callback in a field and show a dialog. onActivityResult or the cancel listener then answers that
 * callback and clears the field. The camera writes to pics/temp.jpg on external storage, the same
 * file onActivityResult checks.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.yxurs.utils.texts.webInterface.ImageHandleBean;
import com.velrodex.easy.easyim.yxurs.utils.texts.webInterface.ReWebChomeClient;
import com.velrodex.easy.easyim.yxurs.utils.texts.webInterface.ReWebViewClient;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.File;

public class MallWebActivity extends UI implements ReWebChomeClient.OpenFileChooserCallBack {
    private static final String TAG = MallWebActivity.class.getSimpleName();

    /**
     * Request codes passed to startActivityForResult in showOptions and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;       //相册
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;    //应用通过MediaStore来打开照相机的自定义常量

    private WebView webview;
    private WebSettings webSettings;
    /**
     * Callback for the array form of the chooser; set in openFileChooserCallBack and set back to
     * null once answered.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Single-Uri callback for the older chooser path, answered in onActivityResult, the cancel
     * listener or PicAsyncTask.
     */
    private ValueCallback<Uri> mUploadMsg;

    /**
     * setCookie reads the type: 2 and 3 add the session cookies, 3 also adds the supplier cookies,
     * and any other value adds none.
     */
    public static void start(Context context, String url, int type) {
        Intent intent = new Intent(context, MallWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_web);

        getWindow().setFormat(PixelFormat.TRANSLUCENT); //让webview支持透明背景

        initToolBar();

        bindView();

    }

    private void bindView() {
        webview = (WebView) findView(R.id.wb_content);

        webview.setInitialScale(100);
        webview.getSettings().setSupportZoom(true);
        // 设置显示放大缩小
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setUseWideViewPort(true);

        // This is the same settings object as the calls above, kept in a field for the JavaScript
        // and file access settings that follow.
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);     //设置支持javascript脚本
        webSettings.setBlockNetworkImage(false);     //允许加载网络图片
        webSettings.setAllowFileAccess(true);
        // The WebView may read file URLs, but scripts on file URLs can't reach other files or
        // other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // This activity is passed as the OpenFileChooserCallBack, so the page's file requests
        // reach openFileChooserCallBack here.
        webview.setWebChromeClient(new ReWebChomeClient(this));     //网页选择文件时回调到本界面
        webview.setWebViewClient(new ReWebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Repeats the image unblock from setup each time a page finishes, so images stay
                // allowed after every load.
                webview.getSettings().setBlockNetworkImage(false);  //页面加载完成后，允许图片加载
            }
        });

        // Makes sure the external storage root exists before any picture flow uses it.
        fixDirPath();

        String url = getIntent().getStringExtra("url");

        // With no url extra, nothing is loaded and no cookies are written.
        if (url != null) {

            // Cookies are written before loadUrl so the first request for the page can carry them.
            setCookie(url);

            webview.loadUrl(url);       //在webview上加载网址

            Log.e(TAG, "bindView: 这是打开的URL ===   " + url);
        }
    }

    //接收意图中的type，判定是否是 申请店铺时，给cookie赋值
    private void setCookie(String url) {
        // A missing type extra falls back to 2, so a caller that gives only a URL still gets the
        // four session cookies.
        int cookietype = getIntent().getIntExtra("type", 2);
        if (cookietype == 2 || cookietype == 3) {

            String payUrl = url;
            // Each stored string is passed whole as the cookie string for the URL. A null result
            // means the value was not stored, and it is skipped.
            String cookieSession_id = Preferences.getString("cookie_id");
            if (cookieSession_id != null) {
                synCookies(this, payUrl, cookieSession_id);
            }
            String cookieSession_name = Preferences.getString("cookie_name");
            if (cookieSession_name != null) {
                synCookies(this, payUrl, cookieSession_name);
            }
            String cookieSession_pass = Preferences.getString("cookie_pass");
            if (cookieSession_pass != null) {
                synCookies(this, payUrl, cookieSession_pass);
            }
            String cookieSession_ecs_id = Preferences.getString("ecs_id");
            if (cookieSession_ecs_id != null) {
                synCookies(this, payUrl, cookieSession_ecs_id);
            }
        }
        // Type 3 gets both blocks: the four session values above and the four supplier values
        // here. For example, type 3 with all eight preferences set writes eight cookie strings,
        // while type 2 writes at most four.
        if (cookietype == 3) {
            String payUrl = url;
            String cookie_shop_status = Preferences.getString("shopstatus");
            if (cookie_shop_status != null) {
                synCookies(this, payUrl, cookie_shop_status);
            }
            String cookie_supplier_id = Preferences.getString("supplier_id");
            if (cookie_supplier_id != null) {
                synCookies(this, payUrl, cookie_supplier_id);
            }
            String cookie_supplier_pass = Preferences.getString("supplier_pass");
            if (cookie_supplier_pass != null) {
                synCookies(this, payUrl, cookie_supplier_pass);
            }
            String cookie_supplier_user_id = Preferences.getString("supplier_user_id");
            if (cookie_supplier_user_id != null) {
                synCookies(this, payUrl, cookie_supplier_user_id);
            }

        }
    }

    //写入cookie
    public void synCookies(Context context, String url, String cookieString) {
        if (cookieString == null) {
            return;
        }
        // CookieSyncManager.getInstance needs createInstance to have run first, so this call comes
        // before the sync below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Turns cookies on in the app-wide CookieManager, stores the string for the URL, and then
        // sync flushes it to storage.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookieString);
        Log.e(TAG, "synCookies: 已设置cookie");
        CookieSyncManager.getInstance().sync();
    }

    //处理从相册选择或拍照返回的结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On cancel or failure, any pending callback gets null and is cleared, so the page's
        // chooser finishes and a later tap can open a new one.
        if (resultCode != RESULT_OK) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
            return;
        }
        // This is the same file showOptions hands the camera as its output.
        File temp = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/pics/temp.jpg");

        // Each chooser path sets only one callback, so only one of the two blocks below answers.
        // Each block clears its callback afterwards.
        if (mUploadMessageForAndroid5 != null) {
            Uri result = null;
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_CAPTURE:
                    if (mUploadMessageForAndroid5 != null) {
                        // The camera's result intent is not read. Success is judged by whether
                        // temp.jpg exists, and an empty array reports no file.
                        if (temp.exists()) {
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(temp)});
                        } else {
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                        }

                    }
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    try {
                        // A missing data intent or Uri gives an empty array rather than null.
                        if (data != null && resultCode == RESULT_OK) {
                            result = data.getData();
                        }
                        if (mUploadMessageForAndroid5 != null) {
                            if (result != null) {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                            } else {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Cleared for every request code so the same callback is never answered twice.
            mUploadMessageForAndroid5 = null;
        }

        if (mUploadMsg != null) {
            Uri result;
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_CAPTURE:
                    // Without temp.jpg the older callback gets null.
                    if (temp.exists()) {
                        result = Uri.fromFile(temp);
                        mUploadMsg.onReceiveValue(result);
                    } else {
                        mUploadMsg.onReceiveValue(null);
                    }
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    try {
                        if (data != null && resultCode == RESULT_OK) {
                            result = data.getData();
                        } else {
                            result = null;
                        }
                        mUploadMsg.onReceiveValue(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            mUploadMsg = null;
        }

    }

    //旧版本webview选择文件的分支
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // The callback is stored before the dialog opens so onActivityResult or the cancel
        // listener can answer it.
        mUploadMsg = uploadMsg;
        showOptions();
    }

    //android5.0及以上的分支
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        // Same as the older path, but keeps the array callback used on Android 5.0 and above.
        mUploadMessageForAndroid5 = uploadMsg;
        showOptions();
    }

    // 从文件或者相机选取照片的dialog
    public void showOptions() {
        CharSequence[] options = {getResources().getString(R.string.xiangce),
                getResources().getString(R.string.paizhao)};
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Back or a tap outside the dialog triggers ReOnCancelListener, which answers the pending
        // callback with null.
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.setTitle(R.string.select_picture);
        alertDialog.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                // Position 0 is the first option (R.string.xiangce) and opens the gallery picker;
                // any other position opens the camera.
                if (position == 0) {
                    Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);   //选择图片,
                    startActivityForResult(i, REQUEST_CODE_PICK_IMAGE);
                } else {

                    // The directory must exist before the camera writes temp.jpg there, and the
                    // file name must match the one onActivityResult checks.
                    File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pics");     //这个是存到内存卡，可以读取到。这里创建一个空的文件夹

                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    //调用相机的方法
                    Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);    //调用照相机拍摄照片
                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "temp.jpg")));

                    startActivityForResult(imageCaptureIntent, REQUEST_CODE_IMAGE_CAPTURE);     //拍摄图片
                }
            }
        });
        alertDialog.show(); //显示dialog
    }

    //创建一个文件夹
    private void fixDirPath() {
        String Path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File path = new File(Path);
        if (!path.exists()) {
            path.mkdirs();
        }
    }

    //压缩图片
    public static Bitmap compressImage(String srcPath, float pixelsWidth, float pixelsHeight) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();     //创建Options 编码 解码用

        // The first pass decodes only the bounds, filling outWidth and outHeight without
        // allocating pixels.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;

        int width = newOpts.outWidth;
        int height = newOpts.outHeight;

        int be = 1;

        // For example, a 1000 by 800 image with pixelsWidth 120 gives be = (int)(1000 / 120) = 8.
        // A square image matches neither branch and keeps be at 1, as does one already within the
        // limits.
        if (width > height && width > pixelsWidth) {
            be = (int) (newOpts.outWidth / pixelsWidth);
        } else if (width < height && height > pixelsHeight) {
            be = (int) (newOpts.outHeight / pixelsHeight);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//重新设置缩放比例
        // ARGB_4444 uses two bytes per pixel, half of ARGB_8888.
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_4444;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;

        // The second decode applies the sample size and returns the reduced bitmap, or null if the
        // file can't be decoded.
        return BitmapFactory.decodeFile(srcPath, newOpts);//得到按比例压缩后的图片
    }

    //异步加载图片
    private void PicAsyncTask(final Uri result) {
        AsyncTask asyncTask = new AsyncTask() {
            ImageHandleBean bean = new ImageHandleBean();
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    // Looks up the file path behind the content Uri through the MediaStore DATA
                    // column; with no row the task returns false.
                    Cursor c = getContentResolver().query(result, filePathColumns, null, null, null);
                    if (c != null && c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        String picturePath = c.getString(columnIndex);
                        c.close();

                        Bitmap bitmap = compressImage(picturePath, 120f, 120f);//这里可以自定义压缩的大小

                        // For "/sdcard/pics/photo.jpg" the name is "photo.jpg" and the suffix is
                        // "jpg". The suffix starts after the first dot anywhere in the path.
                        String picname = picturePath.substring(picturePath.lastIndexOf("/") + 1);
                        String picsuf = picturePath.substring(picturePath.indexOf(".") + 1, picturePath.length());
                        bean.setPicname(picname);
                        bean.setPicsuf(picsuf);
                        bean.setBitmap(bitmap);
                        bean.setPicturePath(picturePath);

                        if (picturePath.isEmpty()) {
                            Toast.makeText(MallWebActivity.this, "选择本地相册失败，请重新选择！", Toast.LENGTH_LONG).show();

                        } else {
                            Uri imguri = Uri.fromFile(new File(bean.getPicturePath()));
                            // Answers the older single-Uri callback with a file Uri for the picked
                            // path.
                            mUploadMsg.onReceiveValue(imguri);
                        }
                        return bean;

                    } else {
                        return false;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the query or decode ends the task with false, and no callback
                    // is answered.
                    return false;
                }
            }
        };
        asyncTask.execute();
    }

    //取消选择时回传空值
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface arg0) {
            // Gives the same null answer as a non-OK result in onActivityResult.
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
        }

    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        // The title is apply_shop whatever URL or type was passed.
        options.titleString = getString(R.string.apply_shop);
        setToolBar(R.id.toolbar, options);
    }
}
