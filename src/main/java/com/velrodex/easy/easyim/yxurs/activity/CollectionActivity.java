/*
 * Lists the messages the current account has saved as collections, and rebuilds any that the IM
 * SDK no longer holds from the stored copy. getLocalDatas loads the stored CollectionBean rows for
 * NimUIKit.getAccount(), newest id first, and collects their objid values into mLists. It then
 * asks MsgService for those messages by uuid. The shared callback matches the reply against mLists
 * in the same order and hands the result, together with the stored rows, to the adapter. A long
 * press deletes a stored row and reloads, and an EventBus event closes the screen.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.MyCollectionAdapter;
import com.velrodex.easy.easyim.yxzbacu.model.CollectionBean;
import com.netease.nim.uikit.EventBusObj;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏 界面
 */
public class CollectionActivity extends UI {

    /**
     * Both come from the start intent and are only passed on to the adapter.
     */
    private String destUserId;
    private int sessionTypeEnum;
    private RecyclerView recycler_view;
    private MyCollectionAdapter mAdapter;
    /**
     * Stored rows in query order; index i here matches index i in mLists, which the callback
     * relies on to find the fallback copy.
     */
    private List<CollectionBean> myImMessage;

    private List<String> mLists;

    /**
     * Runs when queryMessageListByUuid finishes. For each stored uuid it keeps every returned
     * message with that uuid, and if none matched it builds a replacement from the stored row. For
     * example, stored uuids [a, b] with only a returned give the message for a, then one rebuilt
     * from row 1 for b.
     */
    private RequestCallback<List<IMMessage>> callback = new
            RequestCallbackWrapper<List<IMMessage>>() {
                @Override
                public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                    List<IMMessage> messages2 = new ArrayList<>();
                    // With no stored uuids, or a null reply, the adapter receives an empty message
                    // list.
                    if (mLists != null && mLists.size() > 0 && messages != null) {
                        for (int i = 0; i < mLists.size(); i++) {
                            //判断一下自动清理，当前收藏的消息是否还存在
                            boolean thisHave = false;
                            if (messages.size() > 0) {
                                for (int j = 0; j < messages.size(); j++) {
                                    if (mLists.get(i).equals(messages.get(j).getUuid())) {
                                        messages2.add(messages.get(j));
                                        thisHave = true;
                                    }
                                }
                            }
                            if (!thisHave) {
                                //判断没有这个消息了，发送一次本地存储的消息到列表
                                CollectionBean mCollectionBean = myImMessage.get(i);
                                //本地存储的消息为空
                                IMMessage messagenew = null;
                                // A null stored row returns from the callback at once, so the
                                // adapter is not refreshed for this query.
                                if (mCollectionBean == null) {
                                    return;
                                }
                                // Only text and location rows are rebuilt, as P2P messages from
                                // the current account; image, audio and video rows, and any other
                                // type, leave messagenew null and drop out of the list.
                                if (mCollectionBean.getSavemsgtype() == MsgTypeEnum.text.getValue()) {
                                    //构造消息
                                    messagenew = MessageBuilder.createTextMessage(DemoCache.getAccount(),
                                            SessionTypeEnum.P2P,
                                            mCollectionBean.getMsgtext()
                                    );
                                } else if (mCollectionBean.getSavemsgtype() == MsgTypeEnum.image.getValue()) {
                                } else if (mCollectionBean.getSavemsgtype() == MsgTypeEnum.audio.getValue()) {
                                } else if (mCollectionBean.getSavemsgtype() == MsgTypeEnum.video.getValue()) {
                                } else if (mCollectionBean.getSavemsgtype() == MsgTypeEnum.location.getValue()) {
                                    //构造消息
                                    messagenew = MessageBuilder.createLocationMessage(DemoCache.getAccount(),
                                            SessionTypeEnum.P2P,
                                            mCollectionBean.getLatitude(),
                                            mCollectionBean.getLongitude(),
                                            mCollectionBean.getAddress()
                                    );
                                }
                                if (messagenew != null) {
                                    messages2.add(messagenew);
                                }
                            }
                        }
                    }
                    // The stored rows go along unchanged, so the adapter gets all of them even
                    // when some message entries were dropped.
                    mAdapter.refresh(messages2, myImMessage == null ? new ArrayList<CollectionBean>() : myImMessage);
                }
            };

    /**
     * Both extras are read back in onCreate; a missing sessionTypeEnum defaults to 0.
     */
    public static final void start(Context mContext, String destUserId, int sessionTypeEnum) {
        Intent mInt = new Intent();
        mInt.setClass(mContext, CollectionActivity.class);
        mInt.putExtra("destUserId", destUserId);
        mInt.putExtra("sessionTypeEnum", sessionTypeEnum);
        mContext.startActivity(mInt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        destUserId = getIntent().getStringExtra("destUserId");
        sessionTypeEnum = getIntent().getIntExtra("sessionTypeEnum", 0);
        initToolBar();
        bindView();
        initView();
        getLocalDatas();
        //注册
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventBusObj messageEvent) {
        if (messageEvent != null) {
            // An EventBusObj of type 192002 closes this screen; other types are ignored.
            if (messageEvent.getIsType() == 192002) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops delivering events to the
        // destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
    }

    private void bindView() {
        recycler_view = (RecyclerView) findView(R.id.recycler_view);
        // Created with null data; the first refresh comes from getLocalDatas or from the query
        // callback.
        mAdapter = new MyCollectionAdapter(this, destUserId, null, sessionTypeEnum);
        recycler_view.setAdapter(mAdapter);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setListener(new MyCollectionAdapter.OnLongClickListener() {
            @Override
            public void onLongDelete(int position) {
                // The position is used directly as an index into myImMessage; an out-of-range
                // position does nothing.
                if (myImMessage != null) {
                    if (myImMessage.size() > position) {
                        CollectionBean bean = myImMessage.get(position);
                        bean.delete();//删除一次
                        // The in-memory list still holds the deleted row, so a size above 1 means
                        // other rows remain and a reload runs. Removing the last row clears the
                        // adapter without a query.
                        if (myImMessage.size() > 1) {
                            getLocalDatas();
                        } else {
                            mAdapter.refresh(null, null);
                        }
                    }
                } else {
                    showToast(getResources().getString(R.string.get_data_fail));
                }
            }
        });
    }

    private void initToolBar() {
        ToolBarOptions toolBarOptions = new ToolBarOptions();

        toolBarOptions.titleId = R.string.collection; // 标题
        setToolBar(R.id.toolbar, toolBarOptions);
    }

    /**
     * 查询数据
     */
    private void getLocalDatas() {
        try {
            // Filters on the saveuser column with the current account and orders by id descending,
            // so newer saves come first.
            myImMessage = CollectionBean.find(CollectionBean.class, "saveuser = ? ",
                    new String[]{NimUIKit.getAccount()}, "", "id desc", "");
            // Replaced on every load, so the callback sees only the latest set of uuids.
            mLists = new ArrayList<>();
            if (myImMessage != null && myImMessage.size() > 0) {
                for (int i = 0; i < myImMessage.size(); i++) {
                    mLists.add(myImMessage.get(i).getObjid());
                }
                if (mLists != null && mLists.size() > 0) {
                    NIMClient.getService(MsgService.class)
                            .queryMessageListByUuid(mLists)
                            .setCallback(callback);
                }
            } else {
                mAdapter.refresh(null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
