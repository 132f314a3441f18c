/*
 * Detail page for one phone contact, showing the name, number, optional photo and whether the
 * person has already opened the service. Data travels only through the launch intent. start()
 * packs name, number, the isHave flag and the photo as PNG bytes, and getData() unpacks them.
 * onCreate runs bindView, then getData, then initView, because initView reads both the bound views
 * and the unpacked fields. The invite button opens the SMS composer with a prefilled message.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.io.ByteArrayOutputStream;

/**
 * com.velrodex.easy.easyim.yxurs.activity
 *添加手机联系人详情页面
 */
public class LinkmenDetailActivity extends UI implements View.OnClickListener {
    private static final String TAG = "LinkmenDetailActivity";
    ImageView head;
    TextView name;
    TextView number;
    TextView weikai;
    Button yaoqing;
    /**
     * When true, the invite button is disabled and the status text uses yet_open. When false, the
     * button stays enabled.
     */
    private boolean isHave;
    private static final int HIDEPROGRESS = 1000;
    private String namestr;
    private String numberstr;
    private Bitmap bitmap;

    public static void start(Activity activity, String name, String number, Bitmap bitmap, boolean isHave) {/**<启动*/

        Bundle bundle = new Bundle();
        // The photo is optional. With a null bitmap no "bitmap" extra is stored, getData leaves
        // the field null, and the head view keeps whatever image the layout gives it.
        if(bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the bytes. The
            // image is sent as a byte array because the intent carries it in the bundle.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bitmapByte = baos.toByteArray();
            bundle.putByteArray("bitmap", bitmapByte);
        }
        bundle.putString("name", name);
        bundle.putString("number", number);
        bundle.putBoolean("isHave",isHave);
        Intent intent = new Intent(activity, LinkmenDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkmen_detail);

        initToolBar();

        bindView();
        // getData has to run before initView, which copies namestr, numberstr, bitmap and isHave
        // into the views.
        getData();
        initView();
    }

    private void getData() {
        namestr = getIntent().getStringExtra("name");
        numberstr = getIntent().getStringExtra("number");
        // A missing flag defaults to false, which shows the contact as not yet opened and keeps
        // the invite button enabled.
        isHave = getIntent().getBooleanExtra("isHave",false);

        byte[] bis = getIntent().getByteArrayExtra("bitmap");
        if(bis != null) {
            // This decodes the PNG bytes written by start() back into a Bitmap for the head view.
            bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
        }
    }

    private void initView() {
        number.setText(numberstr);
        if(bitmap != null) {
            head.setImageBitmap(bitmap);
        }
        name.setText(namestr);
        if (isHave){
            // The status line is the contact name followed by the yet_open string. The button text
            // is replaced and the button is faded to half opacity while disabled.
            weikai.setText(namestr+getString(R.string.yet_open));
            yaoqing.setText(R.string.yet_open);
            yaoqing.setEnabled(false);
            yaoqing.setAlpha(0.5f);
        } else {
            // In this branch the button keeps the text from the layout. Only its enabled state and
            // full opacity are set.
            weikai.setText(namestr+getString(R.string.not_open));
            yaoqing.setEnabled(true);
            yaoqing.setAlpha(1.0f);
        }
    }

    private void bindView() {
        head = (ImageView) findView(R.id.head);
        name = (TextView) findView(R.id.name);
        number = (TextView) findView(R.id.number);
        weikai = (TextView) findView(R.id.weikai);
        yaoqing = (Button) findView(R.id.yaoqing);
        weikai = (TextView) findView(R.id.weikai);

        yaoqing.setOnClickListener(this);
    }

    private void initToolBar() {/**<初始化Toolbar*/
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.invitation;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yaoqing:
                doInvite();
                break;
        }
    }

    //短信邀请
    private void doInvite() {
        // The smsto: URI addresses the composer to the contact's number. The "sms_body" extra
        // fills in the invite text, which the user still has to send.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numberstr));
        intent.putExtra("sms_body", getResources().getString(R.string.yaoqing_send_message));

        startActivity(intent);
    }
}
