/*
 * Shows news cards taken from a system P2P session. On creation it asks the NIM MsgService for up
 * to 20 messages older than an anchor, and the shared callback hands a successful result to
 * onIncomingMessage. That method keeps the batch in items, pulls NewsOneAttachment payloads from
 * messages whose session id contains "sys_", appends them to newsItems, refreshes YxNewsAdapter,
 * scrolls to the bottom and sends a read receipt for the newest incoming message. loadFromLocal
 * sets the direction field, and both anchor() and the callback read it, so it must be set before
 * the query starts.
 */
package com.velrodex.easy.easyim.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.news.adapter.YxNewsAdapter;
import com.velrodex.easy.easyim.session.extension.NewsOneAttachment;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewsListActivity extends UI {

    private static final int LOAD_MESSAGE_COUNT = 20;

    /**
     * onIncomingMessage only appends to this list, while items is replaced by each batch.
     */
    private List<NewsOneAttachment> newsItems;
    private YxNewsAdapter mAdapter;
    private RecyclerView mListView;

    /**
     * Null until loadFromLocal runs; anchor() treats any value other than QUERY_NEW as a request
     * for older messages.
     */
    private QueryDirectionEnum direction = null;

    private List<IMMessage> items;

    private IMMessage anchor;

    private String ContactId;

    public static void start(Context context, String contactId) {
        Intent intent = new Intent(context, NewsListActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already on top of the stack instead of
        // stacking a new one; the "ContactId" key must match the one read in onCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("ContactId", contactId);
        context.startActivity(intent);
    }

    private PullToRefreshLayout swipeRefreshLayout;

    /**
     * A failure only logs and leaves the list unchanged; any non-null result, even an empty one,
     * goes to onIncomingMessage, where an empty batch adds nothing and sends no receipt.
     */
    private RequestCallback<List<IMMessage>> callback = new RequestCallbackWrapper<List<IMMessage>>() {
        @Override
        public void onResult(int code, List<IMMessage> messages, Throwable exception) {
            Log.i("-----", "onResult: -------------这是获取到数据了------001-------------");
            if (code != ResponseCode.RES_SUCCESS || exception != null) {
                Log.i("-----", "onResult: -------------这是获取到数据了-----002--------------");
                if (direction == QueryDirectionEnum.QUERY_OLD) {
                    Log.i("-----", "onResult: -------------这是获取到数据了--003-----------------");
                } else if (direction == QueryDirectionEnum.QUERY_NEW) {
                    Log.i("-----", "onResult: -------------这是获取到数据了--004-----------------");
                }
                Log.i("-----", "onResult: -------------这是获取到数据了--005-----------------");
                return;
            }
            Log.i("-----", "onResult: -------------这是获取到数据了------006-------------");
            if (messages != null) {
                Log.i("-----", "onResult: -------------这是获取到数据了---007----------------");
                onIncomingMessage(messages);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_news_list_activity);
        ContactId = getIntent().getStringExtra("ContactId");
        // bindView must run first because initView sets the adapter on the RecyclerView that
        // bindView looks up, and the query goes last because its callback uses the adapter and
        // newsItems.
        bindView();
        initView();
        /**
         * 加载第一页数据
         */
        loadFromLocal(QueryDirectionEnum.QUERY_OLD);
    }

    private void bindView() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.moble_news_title;
        setToolBar(R.id.toolbar, options);
        mListView = findView(R.id.recycler_view);
        swipeRefreshLayout = findView(R.id.pl_content);
        swipeRefreshLayout.setPullUpEnable(false);
        // Pull-down only dismisses the spinner and loads nothing; pull-up is disabled just above.
        swipeRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPullUpToRefresh() {

            }
        });
    }

    private void initView() {
        newsItems = new ArrayList<>();
        mAdapter = new YxNewsAdapter(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        // Binds the empty list so the adapter has data before the first query returns.
        mAdapter.refresh(newsItems);
    }

    /**
     * **************************** 消息收发接口 **********************************
     */

    // 查询消息的起点
    private IMMessage anchor() {


        // Before any batch arrives, the anchor falls back to the field or to an empty P2P message
        // with time 0 for ContactId, or for the literal default id when ContactId is null.
        if (items == null || items.size() == 0) {
            return (anchor == null ? MessageBuilder.createEmptyMessage(ContactId == null ? "sys_00001" : ContactId, SessionTypeEnum.P2P, 0) : anchor);
        }

        int index = 0;
        // QUERY_NEW continues from the last item of the current batch and any other direction from
        // the first; with 20 items, a QUERY_NEW anchor is items.get(19).
        if (direction == QueryDirectionEnum.QUERY_NEW) {
            index = items.size() - 1;
        } else {
            index = 0;
        }
        return items.get(index);
    }

    /**
     * 接收消息到达
     */
    public void onIncomingMessage(List<IMMessage> messages) {

        // Replaces the previous batch, so anchor() and sendReceipt see only these messages.
        items = messages;

        isLastMessageVisible();

        // 组装消息&过滤
        List<IMMessage> addedListItems = new ArrayList<IMMessage>(messages.size());

        boolean needRefresh = false;
        for (int i = 0; i < messages.size(); i++) {
            IMMessage msg = messages.get(i);
            // Messages from other sessions are skipped; a sys_ message without a NewsOneAttachment
            // still sets needRefresh but adds no card.
            if (isMyMessage(msg)) {

                NewsOneAttachment newsOneAttachment = null;

                final MsgAttachment attachment = msg.getAttachment();
                if (attachment != null && attachment instanceof NewsOneAttachment) {
                    try {
                        newsOneAttachment = (NewsOneAttachment) msg.getAttachment();
                        // Stamps the card with the message's time value written as a decimal
                        // string.
                        newsOneAttachment.setMsgTime(msg.getTime() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("-----", "onIncomingMessage: --------------解析出问题了，来来来-------------");
                    }
                }

                if (newsOneAttachment != null) {
                    newsItems.add(newsOneAttachment);
                }

                addedListItems.add(msg);
                needRefresh = true;
            }
        }

        // 刷新ui
        if (needRefresh) {
            mAdapter.refresh(newsItems);
        }

        doScrollToBottom();

        // 发送已读回执
        sendReceipt();
    }

    private boolean isLastMessageVisible() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // findLastCompletelyVisibleItemPosition gives -1 when no row is fully visible, so an empty
        // or partly shown list compares -1 against the adapter's bottom position.
        return lastVisiblePosition >= mAdapter.getBottomDataPosition();
    }

    /**
     * 是否是系统资讯会话（sys_ 开头的点对点会话）的消息
     * @param msg
     * @return
     */
    public boolean isMyMessage(IMMessage msg) {
        // Matches "sys_" anywhere in the session id, not only at the start; a null session id
        // gives false.
        boolean isYxMsg = msg.getSessionType() == SessionTypeEnum.P2P && (msg.getSessionId() != null && msg.getSessionId().contains("sys_"));
        return isYxMsg;
    }

    // 排序
    private void sortMessages(List<IMMessage> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    /**
     * Sorts by time ascending, taking the sign of the long difference instead of casting it to
     * int, which could overflow; times 1000 and 3000 give -1.
     */
    private static Comparator<IMMessage> comp = new Comparator<IMMessage>() {

        @Override
        public int compare(IMMessage o1, IMMessage o2) {
            long time = o1.getTime() - o2.getTime();
            return time == 0 ? 0 : (time < 0 ? -1 : 1);
        }
    };

    private void doScrollToBottom() {
        mListView.scrollToPosition(mAdapter.getBottomDataPosition());
    }

    private void loadFromLocal(final QueryDirectionEnum direction) {
        this.direction = direction;

        // The anchor is computed after direction is assigned because anchor() reads it to choose
        // the first or last item.
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor(), direction, LOAD_MESSAGE_COUNT, true).setCallback(callback);
    }

    // 发送已读回执
    public void sendReceipt() {
        // Sends at most one receipt, for the newest qualifying message in the batch; nothing is
        // sent when none qualifies.
        IMMessage message = getLastReceivedMessage();

        if (sendReceiptCheck(message)) {

            NIMClient.getService(MsgService.class)
                    .sendMessageReceipt(ContactId == null ? "sys_00001" : ContactId, message);
        }
    }

    private IMMessage getLastReceivedMessage() {
        IMMessage lastMessage = null;
        // Scans items from the end and stops at the first match; items must be non-null, which
        // holds because sendReceipt is only reached after onIncomingMessage assigns it.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (sendReceiptCheck(items.get(i))) {
                lastMessage = items.get(i);
                break;
            }
        }
        return lastMessage;
    }

    /**
     * Incoming messages other than tips and notifications qualify for a receipt; null never does.
     */
    private boolean sendReceiptCheck(IMMessage msg) {
        return msg != null
                && msg.getDirect() == MsgDirectionEnum.In
                && msg.getMsgType() != MsgTypeEnum.tip
                && msg.getMsgType() != MsgTypeEnum.notification;
    }

    /**
     * Accepts only outgoing P2P messages, excluding tips and notifications, that the other side
     * has already read.
     */
    private boolean receiveReceiptCheck(IMMessage msg) {
        return msg != null
                && msg.getSessionType() == SessionTypeEnum.P2P
                && msg.getDirect() == MsgDirectionEnum.Out
                && msg.getMsgType() != MsgTypeEnum.tip
                && msg.getMsgType() != MsgTypeEnum.notification
                && msg.isRemoteRead();
    }
}
