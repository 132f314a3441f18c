/*
 * Renders a tip line for a red-packet grab as a middle item, choosing its text by comparing the
 * attachment's to-id and from-id with the current account from Preferences. Names come first from
 * the cached profiles of NimUIKit's user info provider. They fall back to the attachment's sender
 * and receiver texts, and finally to fixed strings that need no name. Tapping the tip does
 * nothing.
 */
package com.velrodex.easy.easyim.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.NimApplication;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.session.extension.RedPacketTipAttachment;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class MsgViewHolderTipRp extends MsgViewHolderBase {
    protected TextView tip_name;
    protected ImageView image_hb_tip;


    public MsgViewHolderTipRp(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.yx_viewholder_tip;
    }

    @Override
    protected void inflateContentView() {
        tip_name = (TextView) view.findViewById(R.id.tip_name);
        image_hb_tip = (ImageView) view.findViewById(R.id.image_hb_tip);
        // The image is made visible on every inflate, so every tip of this type shows it.
        image_hb_tip.setVisibility(View.VISIBLE);

    }

    @Override
    protected void bindContentView() {
        RedPacketTipAttachment rdpTipAtc = (RedPacketTipAttachment) message.getAttachment();
        if (rdpTipAtc != null) {
            // Four cases follow: both to-id and from-id are the current account, only the to-id
            // is, only the from-id is, or neither is. In each case the from-id's name falls back
            // to getSender and the to-id's name falls back to getReciver.
            if (Preferences.getUserAccount().equals(rdpTipAtc.getToid())) {
                //进入判断，判断提示对象是否是自己，自己抢了自己的红包或者是对方抢到了自己的红包
                if (Preferences.getUserAccount().equals(rdpTipAtc.getFromid())) {
                    // With both ids equal to the current account, the fixed own_my_red text is
                    // used without looking up any name.
                    tip_name.setText(NimApplication.getInstance().getStringM(R.string.own_my_red));

                } else {
                    //进入判断，判断提示对象是自己，说明是对方抢到了自己的红包
                    UserInfoProvider.UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(rdpTipAtc.getFromid());
                    // A cached profile name wins. Otherwise the attachment's sender text (the
                    // grabber's name) is used, then a generic string.
                    if (userInfo != null && !"".equals(userInfo.getName())) {
                        tip_name.setText(userInfo.getName() + NimApplication.getInstance().getStringM(R.string.own_you_red));
                    } else if (!"".equals(rdpTipAtc.getSender())) {
                        tip_name.setText(rdpTipAtc.getSender() + NimApplication.getInstance().getStringM(R.string.own_you_red));
                    } else {
                        tip_name.setText(NimApplication.getInstance().getStringM(R.string.hava_man_own_red));
                    }
                }
            } else {
                //判断抢到红包的人是不是对方，并且在自己的界面显示你抢了对方的红包
                UserInfoProvider.UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(rdpTipAtc.getToid());
                // The to-id profile is fetched before this test because both remaining branches
                // use it.
                if (Preferences.getUserAccount().equals(rdpTipAtc.getFromid())) {
                    //自己抢了对方的红包
                    if (userInfo != null) {
                        tip_name.setText(NimApplication.getInstance().getStringM(R.string.nilq) + userInfo.getName() +NimApplication.getInstance().getStringM(R.string.d_red));
                    } else if (!"".equals(rdpTipAtc.getReciver())) {
                        tip_name.setText(NimApplication.getInstance().getStringM(R.string.nilq) + rdpTipAtc.getReciver() +NimApplication.getInstance().getStringM(R.string.d_red));
                    } else {
                        tip_name.setText(NimApplication.getInstance().getStringM(R.string.ni_own_other_red));
                    }
                } else {
                    // 判断是不是俩人之间抢红包，都不是自己，进入走这里
                    UserInfoProvider.UserInfo userInfof = NimUIKit.getUserInfoProvider().getUserInfo(rdpTipAtc.getFromid());
                    if (userInfof != null && userInfo != null) {
                        tip_name.setText(userInfof.getName() + NimApplication.getInstance().getStringM(R.string.lql) + userInfo.getName() + NimApplication.getInstance().getStringM(R.string.d_red));
                    } else if (userInfof != null) {
                        if (!"".equals(rdpTipAtc.getReciver())) {
                            tip_name.setText(userInfof.getName() +NimApplication.getInstance().getStringM(R.string.lql) + rdpTipAtc.getReciver() +NimApplication.getInstance().getStringM(R.string.d_red));
                        } else {
                            tip_name.setText(userInfof.getName() +NimApplication.getInstance().getStringM(R.string.own_other_red));
                        }
                    } else if (userInfo != null) {
                        if (!"".equals(rdpTipAtc.getSender())) {
                            tip_name.setText(rdpTipAtc.getSender() +NimApplication.getInstance().getStringM(R.string.lql) + userInfo.getName() +NimApplication.getInstance().getStringM(R.string.d_red));
                        } else {
                            tip_name.setText(NimApplication.getInstance().getStringM(R.string.other_own) + userInfo.getName() +NimApplication.getInstance().getStringM(R.string.d_red));
                        }
                    } else {
                        // Without either profile the text is built only from the attachment. Both
                        // texts give sender + lql + receiver + d_red, one of them gives a one-name
                        // form, and neither gives xxlxx.
                        if (!"".equals(rdpTipAtc.getSender()) && !"".equals(rdpTipAtc.getReciver())) {
                            tip_name.setText(rdpTipAtc.getSender() +NimApplication.getInstance().getStringM(R.string.lql)+ rdpTipAtc.getReciver()+NimApplication.getInstance().getStringM(R.string.d_red));
                        } else if (!"".equals(rdpTipAtc.getSender())) {
                            tip_name.setText(rdpTipAtc.getSender() + NimApplication.getInstance().getStringM(R.string.own_other_red));
                        } else if (!"".equals(rdpTipAtc.getReciver())) {
                            tip_name.setText(NimApplication.getInstance().getStringM(R.string.other_own) + rdpTipAtc.getReciver() + NimApplication.getInstance().getStringM(R.string.d_red));
                        } else {
                            tip_name.setText(NimApplication.getInstance().getStringM(R.string.xxlxx));
                        }
                    }
                }
            }
        } else {

            // A missing attachment still shows a tip, using the fixed red_own string.
            tip_name.setText(NimApplication.getInstance().getStringM(R.string.red_own));
        }
    }

    /**
     * Reported to MsgViewHolderBase so that it lays this item out as a middle item.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean onItemLongClick() {
        return true;
    }

    /**
     * Left empty, so tapping a tip does nothing.
     */
    @Override
    protected void onItemClick() {

    }
}
