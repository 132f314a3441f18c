/*
 * Shows the detail view of one friend-circle post. It binds header, content, like and comment
 * views from activity_fcdetail and routes their clicks to a single onClick. Of those clicks, only
 * the like/comment icon is handled. It builds a popup with like and comment entries on first use,
 * then toggles it below txtTop, and both entries just close it. Each time the screen resumes, the
 * comment input loses focus and the keyboard is hidden. The popup is dismissed before the activity
 * is destroyed.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.MyView.ScrollGridView;
import com.velrodex.easy.easyim.yxurs.MyView.ScrollListView;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

//朋友圈详情页面
public class FCDetailActivity extends UI implements View.OnClickListener{

    /**
     * Null until the like/comment icon is first tapped, then reused for every later tap;
     * dismissPop tolerates the null case.
     */
    private PopupWindow popupWindow;
    private ImageView imgHead,imgSingle,imgLikeComment;
    private TextView txtName,txtContent,txtShowType,txtTime,txtClean,txtTop,txtDelete;
    private LinearLayout llLike,llComment;
    private ScrollListView lvComment;
    private ScrollGridView gvLike;
    private RelativeLayout rlInput;
    private EditText etInput;
    private Button btnComment;

    public static void start(Context context) {
        Intent intent = new Intent(context, FCDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fcdetail);
        initToolBar();
        bindView();
        initView();
    }

    private void initView() {
        // Asks for focus on txtClean at start instead of leaving it to etInput.
        txtClean.requestFocus();
    }

    private void bindView() {
        imgHead = (ImageView) findView(R.id.img_head);
        imgSingle = (ImageView) findView(R.id.img_single);
        imgLikeComment = (ImageView) findView(R.id.img_like_comment);
        txtName = (TextView) findView(R.id.txt_name);
        txtContent = (TextView) findView(R.id.txt_content);
        txtShowType = (TextView) findView(R.id.txt_show_type);
        txtDelete = (TextView) findView(R.id.txt_delete);
        txtTime = (TextView) findView(R.id.txt_time);
        txtClean = (TextView) findView(R.id.txt_clean);
        txtTop = (TextView) findView(R.id.txt_top);
        llLike = (LinearLayout) findView(R.id.ll_like);
        llComment = (LinearLayout) findView(R.id.ll_comment);
        gvLike = (ScrollGridView) findView(R.id.gv_like);
        lvComment = (ScrollListView) findView(R.id.lv_comment);
        rlInput = (RelativeLayout) findView(R.id.rl_input);
        btnComment = (Button) findView(R.id.btn_comment);
        etInput = (EditText) findView(R.id.et_input);

        // Six views share this activity as their click listener. onClick acts only on
        // img_like_comment, so taps on the other five fall through the switch.
        imgHead.setOnClickListener(this);
        imgSingle.setOnClickListener(this);
        imgLikeComment.setOnClickListener(this);
        txtName.setOnClickListener(this);
        txtDelete.setOnClickListener(this);
        btnComment.setOnClickListener(this);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.friend_circle;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing focus and hiding the keyboard on every resume keeps the comment box closed when
        // the user navigates back to this screen.
        etInput.clearFocus();
        showKeyboard(false);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so that a showing popup is not left attached to a window
        // that is going away.
        dismissPop();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_like_comment:
                // Built once. The layout is inflated with a null parent, and both dimensions are
                // set to WRAP_CONTENT so the popup takes the size of its content.
                if (popupWindow == null) {
                    View layout = LayoutInflater.from(FCDetailActivity.this)
                            .inflate(R.layout.popup_likecomment, null);
                    layout.findViewById(R.id.txt_like).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both entries only close the popup; neither a like nor a comment is
                            // sent.
                            dismissPop();
                        }
                    });
                    layout.findViewById(R.id.txt_comment).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissPop();
                        }
                    });
                    popupWindow = new PopupWindow(FCDetailActivity.this);
                    popupWindow.setContentView(layout);
                    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // A tap while the popup is showing closes it instead of showing it again, so the
                // icon works as a toggle.
                if(popupWindow.isShowing()){
                    dismissPop();
                    return;
                }
                // Anchored below txtTop, not below the tapped icon.
                popupWindow.showAsDropDown(txtTop);
                break;
        }
    }

    /**
     * Can be called any number of times, whether or not the popup exists or is showing. It is
     * called from the popup entries, the toggle and onDestroy.
     */
    public void dismissPop(){
        if(popupWindow != null){
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    }
}
