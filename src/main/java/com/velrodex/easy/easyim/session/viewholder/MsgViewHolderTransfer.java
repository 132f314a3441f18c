/*
 * Renders a transfer message bubble from its TransOutAttachment, showing the note and the amount,
 * and opens the transfer details screen when tapped. bindContentView uses the three text views
 * that inflateContentView looks up in the layout named by getContentResId, so it relies on that
 * lookup having run first.
 */
package com.velrodex.easy.easyim.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.session.extension.TransOutAttachment;
import com.velrodex.easy.easyim.yxurs.activity.YxTransferDetailsActivity;

/**
 * 转账消息：留言与金额，点击进入转账详情（收款方在详情中确认收款）
 */
public class MsgViewHolderTransfer extends MsgViewHolderBase {

    private TextView txt_beizhu, txt_money, buttom;

    public MsgViewHolderTransfer(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.yx_nim_message_item_transfer;
    }

    @Override
    protected void inflateContentView() {
        txt_beizhu = (TextView) view.findViewById(R.id.txt_beizhu);
        txt_money = (TextView) view.findViewById(R.id.txt_money);
        buttom = (TextView) view.findViewById(R.id.buttom);
    }

    @Override
    protected void bindContentView() {
        // The cast requires this holder to be used only for messages whose attachment is a
        // TransOutAttachment; any other attachment throws ClassCastException here.
        TransOutAttachment transAtta = (TransOutAttachment) message.getAttachment();
        txt_beizhu.setText(transAtta.getTransMsg());
        // The amount string is shown unformatted after the currency sign; for example, 12.5
        // appears as ￥ 12.5.
        txt_money.setText("￥ " + transAtta.getTransAmount());
        buttom.setText(R.string.title_trans);
    }

    @Override
    protected void onItemClick() {
        YxTransferDetailsActivity.start(context, message);
    }

    /**
     * Both sides return the same color, so sent and received transfers use the same background.
     */
    @Override
    protected int leftBackground() {
        return R.color.colorAccent;
    }

    @Override
    protected int rightBackground() {
        return R.color.colorAccent;
    }
}
