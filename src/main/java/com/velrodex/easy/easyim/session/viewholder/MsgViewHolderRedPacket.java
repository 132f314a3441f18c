/*
 * Renders a red-packet bubble from the RedPacketOutAttachment's note with a fixed label and icon,
 * and opens the packet over two HTTP requests. A tap that passes the two-second isCanClick guard
 * stores the attachment in redAtc and calls redPacketIsOpen, which queries the packet's status
 * with the packet id and the stored uid. A status of "1" shows the open dialog built from redAtc
 * and the message sender. The dialog's image tap, guarded for 20 seconds by isCanClick2, calls
 * redPacketOpen, whose result opens RedPacketDetailsActivity2 and closes that dialog. Any other
 * status opens the details screen straight away.
 */
package com.velrodex.easy.easyim.session.viewholder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.session.extension.RedPacketOutAttachment;
import com.velrodex.easy.easyim.yxurs.activity.RedPacketDetailsActivity2;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.model.RedPacketTestBean;
import com.velrodex.easy.easyim.yxurs.model.YxRedPacketDetailsBean;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.ArrayList;
import java.util.List;

public class MsgViewHolderRedPacket extends MsgViewHolderBase {

    public TextView txt_beizhu, txt_money, buttom;
    public ImageView image_hb;
    /**
     * Dialog shown by redPacketIsOpen and closed by redPacketOpen's callbacks; it holds the dialog
     * between the two requests.
     */
    private Dialog redDialog;
    /**
     * Set on each accepted tap and read later inside the status callback for the dialog's note and
     * type.
     */
    private RedPacketOutAttachment redAtc;
    private  long clickTime = 0;
    private long clickTime2 = 0;
    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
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
        // Assumes the message carries a non-null RedPacketOutAttachment; the label and icon are
        // the same for every packet.
        RedPacketOutAttachment location = (RedPacketOutAttachment) message.getAttachment();
        txt_beizhu.setText(location.getRedPacketMsg());

             buttom.setText(context.getResources().getString(R.string.mobile_yx_red_package));
            image_hb.setBackgroundResource(R.mipmap.red_small_hbimg);

    }

    /**
     * Two-second tap guard: a tap within 2000 ms of the last accepted one is dropped without
     * moving clickTime. Example: accepted at t=0, dropped at t=1200, accepted at t=2100.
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
    /**
     * Same rule with a 20000 ms window and its own timestamp, so repeated taps on the open image
     * send redPacketOpen at most once per 20 seconds; a tap 5 s after an accepted one is ignored.
     */
    private boolean isCanClick2(){
        long currentTime = System.currentTimeMillis();
        long timed = currentTime - clickTime2;
        if (timed > 0 && timed <= 20000) {
            return false;
        } else {
            clickTime2 = currentTime;
        }
        return true;
    }
    @Override
    protected void onItemClick() {
        if (isCanClick()) {
            if (message != null) {
                redAtc = (RedPacketOutAttachment) message.getAttachment();
                if (redAtc != null) {
                    redPacketIsOpen(redAtc.getRedPacketId());
                } else {
                    Toast.makeText(context, DemoCache.getContext().getResources().getString(R.string.red_message_not_detect), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, DemoCache.getContext().getResources().getString(R.string.red_message_not_detect), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected int leftBackground() {
        return R.mipmap.hongbao_bg_left;
    }

    @Override
    protected int rightBackground() {
        return R.mipmap.hongbao_bg_right;
    }

    private void redPacketIsOpen(final String redpacketid) {
        //向服务器查询红包状态，状态为1时弹出拆红包框，否则直接进入红包详情
        Dialog progress = DialogMaker.showProgressDialog(context, null, context.getResources().getString(R.string.net_commt_ing), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // The progress dialog can be cancelled but not by touching outside it, and its cancel
        // listener does nothing, so the request still runs after a cancel.
        progress.setCanceledOnTouchOutside(false);
        List<ParamsUtilsBean> asList = new ArrayList<>();
        asList.add(new ParamsUtilsBean("redpacketid", redpacketid));
        String phplogin_accid = ToolsUtils.getPhpUid();
        // With no stored uid the request is not sent; the progress dialog is closed and a toast is
        // shown instead.
        if (phplogin_accid != null && !"".equals(phplogin_accid)) {
            asList.add(new ParamsUtilsBean("uid", phplogin_accid));
            new AllNetUtils().getNets("https://service.example/user/redpacketstatus", asList, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    // The progress dialog is closed before parsing, so it closes whether or not
                    // the response parses.
                    DialogMaker.dismissProgressDialog();
                    Log.i("-----", "success: res=" + res);
                    try {
                        RedPacketTestBean info = new Gson().fromJson(res, RedPacketTestBean.class);
                        if (info != null && "1".equals(info.getRedPacketStatus())) {
                                // The same response text is read a second time as
                                // YxRedPacketDetailsBean to get the sender image URL; a null bean
                                // gives an empty URL.
                                YxRedPacketDetailsBean infodetails = new Gson().fromJson(res, YxRedPacketDetailsBean.class);
                                redDialog = YxMyDialogManages.initShowRedPacket(context,
                                    message.getFromAccount(),
                                    message.getFromNick(),
                                        infodetails != null ? infodetails.getFromurl() : "",
                                    redAtc.getRedPacketMsg(),
                                    redAtc.getRedPacketType(),
                                    new YxMyDialogManages.OnAlertOkImage() {
                                        @Override
                                        public void onOkImageClick(ImageView mImageView) {
                                            if (isCanClick2()) {
                                                ToolsUtils.startAnimal(mImageView);
                                                redPacketOpen(redpacketid);
                                            }
                                        }
                                    });


                        } else {
                                // Any status other than "1", including a null bean, skips the
                                // dialog and opens the details screen with the response parsed as
                                // details.
                                YxRedPacketDetailsBean infodetails = new Gson().fromJson(res, YxRedPacketDetailsBean.class);
                                RedPacketDetailsActivity2.start(context, message, infodetails);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void successBean(GetJsonDataBean dataBean) {
                    super.successBean(dataBean);

                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    DialogMaker.dismissProgressDialog();
                }
            });
        } else {
            DialogMaker.dismissProgressDialog();
            Toast.makeText(context,R.string.get_data_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called only from the open dialog's image tap, after redPacketIsOpen has checked the uid; the
     * uid is read again here.
     */
    private void redPacketOpen(final String redpacketid) {
        List<ParamsUtilsBean> asList = new ArrayList<>();
        asList.add(new ParamsUtilsBean("redpacketid", redpacketid));
        asList.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));

        new AllNetUtils().getNets("https://service.example/user/redpacketopen", asList, new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
                Log.i("-----", "success: res=" + res);
                try {
                    YxRedPacketDetailsBean infodetails = new Gson().fromJson(res, YxRedPacketDetailsBean.class);
                    RedPacketDetailsActivity2.start(context, message, infodetails);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed after the details screen is started, and also when
                // parsing fails, because this runs outside the try block.
                if (redDialog != null)
                    redDialog.dismiss();

            }

            @Override
            public void successBean(GetJsonDataBean dataBean) {
                super.successBean(dataBean);

            }

            @Override
            public void fails(int code) {
                super.fails(code);
                // On a failed request the dialog is closed and no screen is opened.
                if (redDialog != null)
                    redDialog.dismiss();
            }
        });
    }


    @Override
    protected boolean onItemLongClick() {
        return true;
    }

}
