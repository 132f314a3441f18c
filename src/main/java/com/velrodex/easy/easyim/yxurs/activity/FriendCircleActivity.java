/*
 * Shows a friend-circle timeline in a pull-to-refresh RecyclerView backed by FriendCircleAdapter,
 * filled here with twelve empty FriendCircleModel entries built locally. The activity is the
 * adapter's item listener: a comment tap shows the bottom input bar and requests the keyboard for
 * etInput. Any touch on the list dismisses the adapter's popup and hides both the bar and the
 * keyboard. Pull-down and pull-up only end the loading animation and fetch nothing. The adapter's
 * popup is dismissed before the activity is destroyed.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.FriendCircleAdapter;
import com.velrodex.easy.easyim.yxurs.model.FriendCircleModel;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleActivity extends UI implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener, View.OnTouchListener, FriendCircleAdapter.IFCItemListener {

    public static final int PICK_AVATAR_REQUEST = 1000;

    private PullToRefreshLayout plContent;
    private RecyclerView rvContent;
    private RelativeLayout rlInput;
    private EditText etInput;
    private Button btnComment;
    /**
     * The same list instance is handed to the adapter in initView.
     */
    private List<FriendCircleModel> data;
    private FriendCircleAdapter adapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FriendCircleActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle);
        initToolBar();
        bindView();
        initView();
    }

    private void initView() {
        // The data must exist before the adapter is constructed with it.
        initData();
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendCircleAdapter(data, this);
        rvContent.setAdapter(adapter);
        // Set after setAdapter. The adapter reports comment taps through onCommentClick with the
        // row position.
        adapter.setListener(this);
    }

    private void initData() {
        data = new ArrayList<>();
        data.add(new FriendCircleModel());
        data.add(new FriendCircleModel());
        data.add(new FriendCircleModel());
        data.add(new FriendCircleModel());
        data.add(new FriendCircleModel());

        data.add(new FriendCircleModel());
        data.add(new FriendCircleModel());
        data.add(new FriendCircleModel());
        data.add(new FriendCircleModel());
        data.add(new FriendCircleModel());
        data.add(new FriendCircleModel());
        data.add(new FriendCircleModel());
    }

    private void bindView() {
        plContent = (PullToRefreshLayout) findView(R.id.pl_content);
        rvContent = (RecyclerView) findView(R.id.rv_content);
        rlInput  = (RelativeLayout) findView(R.id.rl_input);
        etInput  = (EditText) findView(R.id.et_input);
        btnComment  = (Button) findView(R.id.btn_comment);

        plContent.setOnRefreshListener(this);
        rvContent.setOnTouchListener(this);
        btnComment.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_single_img into the toolbar menu; returning true makes those items
        // visible.
        getMenuInflater().inflate(R.menu.menu_single_img, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_msg) {
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.friend_circle;
        setToolBar(R.id.toolbar, options);

        // Reuses the toolbar layout's ImageButton with id picker_image_preview_photos_select,
        // giving it the wait icon and this activity as its click handler.
        ImageButton toolbarView = (ImageButton) findView(R.id.picker_image_preview_photos_select);
        toolbarView.setImageResource(R.mipmap.wait);
        toolbarView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // adapter is null only if initView never ran, so the check guards an early destroy.
        if (adapter != null) {
            adapter.dismissPop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh() {
        // Nothing is reloaded; stopping at once just ends the pull animation.
        plContent.stopLoading();
    }

    @Override
    public void onPullUpToRefresh() {
        plContent.stopLoading();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the list, including the start of a scroll, closes the popup, hides the
        // comment bar and hides the keyboard.
        if(adapter != null){
            adapter.dismissPop();
            rlInput.setVisibility(View.GONE);
            showKeyboard(false);
        }
        // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls and
        // handles item taps.
        return false;
    }

    @Override
    public void onCommentClick(int position) {
        // position is not used; the bar is shown and showKeyboardDelayed is asked to open the
        // keyboard for etInput.
        rlInput.setVisibility(View.VISIBLE);
        showKeyboardDelayed(etInput);
    }
}
