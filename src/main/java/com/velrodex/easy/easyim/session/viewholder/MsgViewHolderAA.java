/*
 * Renders an AA collection message as a bubble that shows the attachment's note with a fixed label
 * and icon, and turns a tap into a state query. A tap that passes the two-second guard in
 * isCanClick goes to queryState, which shows the shared progress dialog and asks YxNetUtil for the
 * state of the attachment's AA id. The parsed AADetailsModel goes to judgeStateRefresh, which
 * picks an int code and opens AANoticePayActivity with it. Every path through queryState ends in
 * hideProgress, so the spinner shown at its start is closed on success, on failure and on missing
 * data.
 */
package com.velrodex.easy.easyim.session.viewholder;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.session.extension.AAAttachment;
import com.velrodex.easy.easyim.session.extension.RedPacketOutAttachment;
import com.velrodex.easy.easyim.yxurs.activity.AANoticePayActivity;
import com.velrodex.easy.easyim.yxurs.model.AADetailsModel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.List;

public class MsgViewHolderAA extends MsgViewHolderBase {

    private static final String TAG = MsgViewHolderAA.class.getSimpleName();
    public TextView txt_beizhu, txt_money, buttom;
    public ImageView image_hb;
    private Dialog redDialog;
    private RedPacketOutAttachment redAtc;
    /**
     * Time of the last accepted tap, read and updated only by isCanClick.
     */
    private  long clickTime = 0;
    private long clickTime2 = 0;
    /**
     * Created lazily by showProgress and reused for every later query from this holder.
     */
    protected ProgressDialog progressDialog;

    public MsgViewHolderAA(BaseMultiItemFetchLoadAdapter adapter) {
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
        image_hb = (ImageView) view.findViewById(R.id.image_hb);
    }

    @Override
    protected void bindContentView() {
        // A missing or differently typed attachment is caught here and only logged, so the note
        // keeps whatever text it held before, while the label and icon below are still set.
        try {
            AAAttachment location = (AAAttachment) message.getAttachment();
            if (location != null)
                txt_beizhu.setText(location.getAaMsg());
        } catch (Exception e) {
            e.printStackTrace();
        }
        buttom.setText(context.getResources().getString(R.string.aa_get_money));
        image_hb.setBackgroundResource(R.mipmap.img_icon_aa_3x);
    }
    /**
     * Drops a tap that comes within 2000 ms of the last accepted one, without moving the reference
     * time. Example: a tap accepted at t=0 makes a tap at t=1500 be dropped, and a tap at t=2500
     * passes and becomes the new reference. A zero or negative gap, as after the clock moves back,
     * is let through.
     */
    private boolean isCanClick(){
        long currentTime = System.currentTimeMillis();
        long timed = currentTime - clickTime;
        if (timed > 0 && timed <= 2000) {
            return false;
        } else {
            clickTime = currentTime;
        }
        return true;
    }


    @Override
    protected void onItemClick() {
        if (isCanClick()) {
            queryState();
        }
    }

    private void queryState() {
        showProgress(null);
        AAAttachment attachment = (AAAttachment) message.getAttachment();
        if (attachment != null) {
            final String aaId = attachment.getAaId();
            // Without a non-empty id no request is made; the toast and hideProgress close out the
            // spinner shown above.
            if (aaId != null && !"".equals(aaId)) {
                YxNetUtil.getInstance().queryAAState(aaId, new YxCallBackJson() {
                    @Override
                    public void success(String res) {
                        super.success(res);
                        try {
                            AADetailsModel aaDetailsModel = new Gson().fromJson(res, AADetailsModel.class);
                            if (aaDetailsModel != null) {
                                judgeStateRefresh(aaDetailsModel);
                            } else {
                                Toast.makeText(context, context.getString(R.string.get_data_fail), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, context.getString(R.string.get_data_fail), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        // Runs after both the normal path and a parse error, so the spinner closes
                        // even when Gson throws.
                        hideProgress();
                    }

                    @Override
                    public void fails(int code) {
                        super.fails(code);
                        hideProgress();
                    }
                });
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.get_data_fail), Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.get_data_fail), Toast.LENGTH_SHORT).show();
            hideProgress();
        }
    }

    /**
     * Derives the code in steps, and each later check overrides the earlier ones. A from-id equal
     * to the current account keeps 0; otherwise a user status of "1" gives 2 and anything else
     * gives 1. A collection status of "0" then sets 4, and a full user list sets 3 over all of
     * these. Example: someone else's AA with user status "1" gives 2, but with a collection count
     * of 4 and 3 users listed (4 - 1 <= 3) it ends as 3.
     */
    private void judgeStateRefresh(AADetailsModel aaDetailsModel) {
        AAAttachment attachment = (AAAttachment) message.getAttachment();
        int id = 0;
        String aaFromId = attachment.getAaFromId();
        // A null from-id stops here with a toast, and no activity is started.
        if (aaFromId != null) {
            if (!aaFromId.equals(DemoCache.getAccount())) {
                id = 1;
            }
            String user_status = aaDetailsModel.getAACollectionUserStatus();
            if (id != 0) {
                if (user_status != null && "1".equals(user_status)) {
                    id = 2;
                } else {
                    id = 1;
                }
            }
            String collection_status = aaDetailsModel.getAACollectionStatus();
            if (collection_status != null && "0".equals(collection_status)) {
                id = 4;
            }

            // 判断人数是否满员
            List<AADetailsModel.AACollectionUsersBean> aaCollectionUsers = aaDetailsModel.getAACollectionUsers();
            if (aaCollectionUsers != null && !aaCollectionUsers.isEmpty()) {
                int aaCollectionCount = aaDetailsModel.getAACollectionCount();
                if (aaCollectionCount - 1 <= aaCollectionUsers.size()) {
                    id = 3;
                }
            }
            AANoticePayActivity.start((Activity) context, message, id, aaDetailsModel);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.get_data_fail), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * A null message shows "loading...". While the dialog is already showing the call does
     * nothing, so the earlier message stays. The dialog is cancelable, so the user can close it
     * before the request returns.
     */
    public void showProgress(String message) {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(message == null ? "loading..." : message);
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.setMessage(message == null ? "loading..." : message);
            progressDialog.show();
        }
    }

    public void hideProgress() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected int leftBackground() {
        return R.mipmap.img_bg_aa_left_3x;
    }

    @Override
    protected int rightBackground() {
        return R.mipmap.img_bg_aa_right_3x;
    }

    @Override
    protected boolean onItemLongClick() {
        return true;
    }

}
