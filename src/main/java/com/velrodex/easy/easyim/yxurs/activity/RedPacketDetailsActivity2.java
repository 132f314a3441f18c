/*
 * Shows the details of a red-packet message: the sender's avatar and name, the packet note, the
 * viewer's own share and the list of who claimed how much. start passes the IM message and a
 * YxRedPacketDetailsBean as extras, and onCreate reads them back and finds the views. initLogic
 * runs only when both extras arrived. It fills the header and sets the flags isMySendRP and
 * isRPgetNo, which the later status texts and amount helpers read. It then picks the one-to-one or
 * group status text and attaches the header and footer to the RecyclerView adapter. Amounts,
 * counts and times arrive as strings in the bean and are parsed by small helpers such as
 * getRedCount and getDoubleForStr, which read null or empty as zero.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.session.extension.RedPacketOutAttachment;
import com.velrodex.easy.easyim.yxurs.adapter.YxRedPackageDetailsAdapter2;
import com.velrodex.easy.easyim.yxurs.model.YxRedPacketDetailsBean;
import com.velrodex.easy.easyim.yxurs.model.YxRedPacketUserBean;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.text.DecimalFormat;
import java.util.List;

public class RedPacketDetailsActivity2 extends UI {

    private View headView;
    private View footView;
    private ImageView pre_v_back;
    private TextView pre_tv_title;
    RecyclerView mListView;
    private HeadImageView user_head;
    private TextView nick_name;
    private TextView txt_pin;
    private TextView text_view;
    private TextView money;
    private TextView already_get_count;
    private TextView red_bag;
    private YxRedPackageDetailsAdapter2 mAdapter;
    /**
     * Rows for the claim list; the same list object is handed to the adapter, and getHightMoney
     * marks the best-luck entry in it.
     */
    private List<YxRedPacketUserBean> mUersList;
    /**
     * 用户自己是否是发红包的用户
     */
    private boolean isMySendRP = false;
    /**红包是否被领完*/
    private boolean isRPgetNo = false;
    private IMMessage message;
    private YxRedPacketDetailsBean infodetails;
    /**
     * Packs the message and details bean as serializable extras under the keys "message" and
     * "infodetails", which onCreate reads back with the same keys.
     */
    public static final void start(Context context, IMMessage message,YxRedPacketDetailsBean infodetails) {
        Intent intent = new Intent();
        intent.setClass(context, RedPacketDetailsActivity2.class);
        intent.putExtra("message", message);
        intent.putExtra("infodetails", infodetails);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_red_package_details_2);
        // Header and footer are inflated separately from the content view because initViews looks
        // up their controls in them, and initLogic later hands them to the adapter rather than to
        // the activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.yx_activity_redpackage_details_head, null, false);
        footView = LayoutInflater.from(this).inflate(R.layout.rv_footer, null, false);
        message = (IMMessage) getIntent().getSerializableExtra("message");
        infodetails = (YxRedPacketDetailsBean) getIntent().getSerializableExtra("infodetails");

        initViews();
        // Without both extras the screen keeps only the title and the back button wired up.
        if (message != null && infodetails != null) {
            initLogic();
        }
    }

    private void initViews() {

        mListView = (RecyclerView) findView(R.id.recycler_view);
        pre_v_back = (ImageView) findViewById(R.id.pre_v_back);
        pre_tv_title = (TextView) findViewById(R.id.pre_tv_title);
        pre_tv_title.setText(getResources().getString(R.string.redpacket_details_title));
        pre_v_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**下面是头视图控件*/
        user_head = headView.findViewById(R.id.user_head);
        nick_name = headView.findViewById(R.id.nick_name);
        txt_pin = headView.findViewById(R.id.txt_pin);
        text_view = headView.findViewById(R.id.text_view);
        money = headView.findViewById(R.id.money);
        already_get_count = headView.findViewById(R.id.already_get_count);

        // red_bag sits in the footer; getMyQMoney decides whether it is shown.
        red_bag = footView.findViewById(R.id.red_bag);

    }

    private void initLogic() {

        if (message != null) {
            // When the UI kit already knows the sender, its avatar and the message's nick are
            // used; otherwise the image URL and name carried in the details bean are used. Either
            // way the d_red string is appended to the name.
            UserInfoProvider.UserInfo userInfo =
                    NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
            if (userInfo == null) {
                if (infodetails != null) {
                    user_head.doLoadImage(true, message.getFromAccount(), infodetails.getFromurl());
                    nick_name.setText(infodetails.getFromname() + getResources().getString(R.string.d_red));
                }
            } else {
                user_head.loadBuddyAvatar(message.getFromAccount());
                nick_name.setText(message.getFromNick() + getResources().getString(R.string.d_red));
            }
        } else {
            if (infodetails != null) {
                user_head.doLoadImage(true, message.getFromAccount(), infodetails.getFromurl());
                nick_name.setText(infodetails.getFromname() + getResources().getString(R.string.d_red));
            } else {
                showToast("infodetails == null 这个是怎么出现的？");
            }
        }
        // The attachment supplies the note shown in the header and the sender id; a match with the
        // logged-in account marks the viewer as the sender, which decides several texts below.
        RedPacketOutAttachment redAtc = (RedPacketOutAttachment) message.getAttachment();
        if (redAtc != null) {
            text_view.setText(redAtc.getRedPacketMsg());
            if (redAtc.getRedPacketFromId().equals(Preferences.getUserAccount())) {
                /**用户自己就是发红包的用户*/
                isMySendRP = true;
            }
        } else {
            showToast("红包信息为空，怎么显示");
        }
        mUersList = infodetails.getList();
        // The adapter is filled once here and again at the end, after the header and footer are
        // attached.
        mAdapter = new YxRedPackageDetailsAdapter2(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mAdapter.refresh(mUersList);

        // The packet counts as fully claimed only when the claim list is as long as the total
        // count. Example: count "5" with 5 entries gives true, with 3 entries false; an empty or
        // missing list always gives false.
        if (infodetails.getList() == null || infodetails.getList().size() == 0) {
            isRPgetNo = false;
        } else {
            isRPgetNo = getRedCount() == infodetails.getList().size();
            if (isRPgetNo) {
                /**红包领取完了*/
                getHightMoney();
            }
        }
        /**判断显示自己的金额*/
        getMyQMoney();

        // By this point isMySendRP and isRPgetNo are settled, which the status methods rely on.
        // One-to-one sessions use redPacketPuTongD; any other session type shows the luck marker
        // for type "1" and uses redPacketPingQ. redPacketStatus is preferred, openstatus is the
        // fallback, and either is parsed as an int.
        if ("P2P".equals(message.getSessionType().toString())) {//个人红包
            if(infodetails!=null&&infodetails.getRedPacketStatus()!=null&& !"".equals(infodetails.getRedPacketStatus())) {
                int mRedPacketStatus =Integer.parseInt(infodetails.getRedPacketStatus());
                redPacketPuTongD(mRedPacketStatus);
            }else if(infodetails!=null&&infodetails.getOpenstatus()!=null&& !"".equals(infodetails.getOpenstatus())){
                redPacketPuTongD(Integer.parseInt(infodetails.getOpenstatus()));
            }else{

                showToast("没有状态值，那就没法进入页面显示判断逻辑01");
            }
        } else {
            /**红包类型 1.拼手气，2.普通红包*/
            if (infodetails.getRedPacketType() != null && "1".equals(infodetails.getRedPacketType())) {
                txt_pin.setVisibility(View.VISIBLE);
            } else {
                txt_pin.setVisibility(View.GONE);
            }

            judgeRedPaktTypeQ();
        }
        // Header and footer go in only after every text in them has been set, and the final
        // refresh redraws the list with them.
        mAdapter.setmHeaderView(headView);
        mAdapter.setmBottomView(footView);
        mAdapter.refresh(mUersList);

    }

    /**
     * Group counterpart of the status lookup in initLogic: the same order of status fields, with
     * the result passed to redPacketPingQ.
     */
    private void judgeRedPaktTypeQ() {
        if(infodetails!=null&&infodetails.getRedPacketStatus()!=null&& !"".equals(infodetails.getRedPacketStatus())) {
            int mRedPacketStatus =Integer.parseInt(infodetails.getRedPacketStatus());
            redPacketPingQ(mRedPacketStatus);
        }else if(infodetails!=null&&infodetails.getOpenstatus()!=null&& !"".equals(infodetails.getOpenstatus())){
            redPacketPingQ(Integer.parseInt(infodetails.getOpenstatus()));
        }else{
            showToast("没有状态值，那就没法进入页面显示判断逻辑01");
        }
    }

    /**个人红包的状态显示，状态 3 显示退回提示*/
    private void redPacketPuTongD(int mRedPacketType){
        // For a one-to-one packet that is not fully claimed and was sent by someone else, the text
        // is left as the layout has it.
        if(3 == mRedPacketType){
            already_get_count.setText(getResources().getString(R.string.red_packet_black));
        }else{
            /**通过领取的人数来判断是否已经被领取完了*/
            if(isRPgetNo){
                /**已领完*/
                /**判断是否是自己发的红包*/
                if(isMySendRP){
                    already_get_count.setText(getString(R.string.redpacket_p2p_getok_oth));
                }else{
                    already_get_count.setText(getString(R.string.redpacket_p2p_getok));
                }
            }else{
                if(isMySendRP){
                    already_get_count.setText(getString(R.string.redpacket_surplus_money) + getSurplusMoney() + getString(R.string.redpacket_surplus_money2));
                }
            }
        }
        mAdapter.refresh(mUersList);
    }

    /**群红包的状态显示，状态 3 显示退回提示*/
    private void redPacketPingQ(int type){

        // Texts are built by joining resource strings with counts and amounts. Example: a type "2"
        // packet at 2.00 each, count 10, 4 claims, viewer is the sender: claimed 4/10, total
        // 20.00, remaining 12.00 from getSurplusMoney.
        if(3 == type){
            already_get_count.setText(getResources().getString(R.string.red_packet_black));
        }else{
            /**通过领取的人数来判断是否已经被领取完了*/
            if(isRPgetNo){
                /**已领完*/
                /**判断是否是自己发的红包*/
                if(isMySendRP){
                    // The finish time comes from getQfinishTime, which falls back to the last
                    // claim or the current time when no finish time is stored.
                    already_get_count.setText(getString(R.string.redpacket_getok) + getQRedCount() + "/" + getRedCount() + getString(R.string.entrie_sum) + getRedAmount() + getString(R.string.yuan) + "，" + getQfinishTime() + getString(R.string.redpacket_receive_finish));

                }else{
                    already_get_count.setText(getString(R.string.redpacket_getok) + getQRedCount() + "/" + getRedCount() + getString(R.string.entrie) + "，" + getQfinishTime() + getString(R.string.redpacket_receive_finish));
                }
            }else{
                if(isMySendRP){
                    already_get_count.setText(getString(R.string.redpacket_getok) + getQRedCount() + "/" + getRedCount() + getString(R.string.entrie_sum) +
                        getRedAmount() + getString(R.string.yuan_shenyu) + getSurplusMoney() + getString(R.string.yuan));
                }else{
                    already_get_count.setText(getString(R.string.redpacket_getok) + getQRedCount() + "/" + getRedCount() + getString(R.string.entrie));
                }
            }
        }
    }

    /**拼手气红包余额
     * 普通红包余额
     * */
    private String getSurplusMoney(){
        // For type "1" the stored amount is the total, so the remainder is the total minus the sum
        // of claims. Example: total 10 with claims 3.20 and 1.50 gives "5.30". An empty or missing
        // list returns the total.
        if(infodetails!=null&&infodetails.getRedPacketType()!=null&& "1".equals(infodetails.getRedPacketType())) {
            if(infodetails.getList()!=null) {
                if(infodetails.getList().size()>0) {
                    return df.format(getRedAmount() - getQRedAmount());
                }
            }else{
                /**啥都没有，那么就是红包总金额*/
                    return df.format(getRedAmount());
            }
            /**拼手气红包*/
            return df.format(getRedAmount());
        }else if(infodetails!=null&&infodetails.getList()!=null&&infodetails.getList().size()>0) {//减去已领取的红包数量
            // Other types store a per-packet amount, so the remainder is that amount times the
            // unclaimed count. Example: 2.00 each, count 5, 3 claimed gives "4.00".
            return df.format(getRedAmountP() * (getRedCount()- infodetails.getList().size()));
        }else{
            return df.format(getRedAmountP() * getRedCount());
        }
    }

    private String getQfinishTime(){

        String msg;
        /**根据红包系统结束时间，来计算花费的时间*/
        if(infodetails!=null&&infodetails.getRedPacketSendTime()!=null&&infodetails.getRedPacketFinishTime()!=null&& !"".equals(infodetails.getRedPacketSendTime()) && !"".equals(infodetails.getRedPacketFinishTime())) {
            long start = Long.parseLong(infodetails.getRedPacketSendTime());

            long end = Long.parseLong(infodetails.getRedPacketFinishTime());
            msg = getTimeString(end-start);
        }else{
            msg = getFinishTimeNo();
        }
        return msg;
    }

    private String getNow(){

        String msg;
        /**根据当前时间，来计算已经过去的时间*/
        if(infodetails!=null&&infodetails.getRedPacketSendTime()!=null&& !"".equals(infodetails.getRedPacketSendTime())) {
            // The clock is read in seconds to match the send time, so the result is the time
            // elapsed since sending.
            long end = System.currentTimeMillis() / 1000;
            msg = getTimeString(end-Long.parseLong(infodetails.getRedPacketSendTime()));
        }else{
            msg = "0" + getResources().getString(R.string.time_s);
        }
        return msg;
    }

    private String getFinishTimeNo() {
        String msg;
        /**根据最后一个领取的时间，来计算花费的时间*/
        if(infodetails!=null&&infodetails.getRedPacketSendTime()!=null&& !"".equals(infodetails.getRedPacketSendTime())) {
            if(isRPgetNo){
                // The claim's createTime is divided by 1000 before the send time is subtracted, so
                // it is read as milliseconds. A null last entry gives 0, which falls through to
                // getNow.
                Long mLastTime = infodetails.getList().get(infodetails.getList().size() - 1)==null?0:Long.parseLong(infodetails.getList().get(infodetails.getList().size() - 1).getCreateTime());
                long end = mLastTime/1000;
                if(end<=0){
                    msg = getNow();
                }else{
                    msg = getTimeString(end-Long.parseLong(infodetails.getRedPacketSendTime()));
                }
            }else{
                // When the packet is not fully claimed, the time elapsed up to now is shown
                // instead.
                msg = getNow();
            }
        }else{
            msg = "0" + getResources().getString(R.string.time_s);
        }
        return msg;
    }

    /**时间范围，时分秒*/
    private String getTimeString(long bee) {
        // Input is in seconds. Zero parts are left out: 3725 → 1h 2m 5s, 125 → 2m 5s, 0 → 0s,
        // 3605 → 1h 5s.
        int hours   = (int) (bee / 3600);
        int minutes = (int) (bee % 3600 / 60);
        // bee % 3600 % 60 equals bee % 60, the leftover seconds.
        int seconds = (int) (bee % 3600 % 60);
        if(hours>0) {
            if (minutes > 0) {
                if (seconds > 0) {
                    return hours + getResources().getString(R.string.time_h) + minutes + getResources().getString(R.string.time_m) + seconds + getResources().getString(R.string.time_s);
                } else {
                    return hours + getResources().getString(R.string.time_h) + minutes + getResources().getString(R.string.time_m);
                }
            }
            if (seconds > 0) {
                return hours + getResources().getString(R.string.time_h) + seconds + getResources().getString(R.string.time_s);
            }
            return hours + getResources().getString(R.string.time_h);
        }else if(minutes>0){
            if (seconds > 0) {
                return minutes + getResources().getString(R.string.time_m) + seconds + getResources().getString(R.string.time_s);
            } else {
                return minutes + getResources().getString(R.string.time_m);
            }
        }
        return seconds + getResources().getString(R.string.time_s);
    }

    /**
     * Sums the claimed amounts, reading null or empty entries as zero. It needs a non-null list;
     * its only caller checks for a non-empty one first.
     */
    private double getQRedAmount(){
        /**已领取的金额*/
        double mQRedAmount = 0;
        for(int i = 0;i<infodetails.getList().size();i++){
            mQRedAmount = mQRedAmount + getRedAmountMy(infodetails.getList().get(i).getAmount());
        }
        return mQRedAmount;
    }

    private int getQRedCount(){
        return infodetails!=null&&infodetails.getList()!=null?infodetails.getList().size():0;
    }

    /**
     * Type "2" stores the amount per packet, so the total is amount times count; for example "2"
     * with count 5 gives 10.0. Any other type returns the stored amount as the total, and a
     * missing amount gives 0.
     */
    private double getRedAmount(){
        /**普通红包的时候，金额是单个金额乘以数量*/
        return infodetails!=null&&infodetails.getRedPacketAmount()!=null&& !"".equals(infodetails.getRedPacketAmount()) ?( "2".equals(infodetails.getRedPacketType())?Double.parseDouble(infodetails.getRedPacketAmount()) * getRedCount() :Double.parseDouble(infodetails.getRedPacketAmount())) : 0;
    }

    /**
     * Returns the raw stored amount, without the count multiplication that getRedAmount applies
     * for type "2".
     */
    private double getRedAmountP(){
        return infodetails!=null&&infodetails.getRedPacketAmount()!=null&& !"".equals(infodetails.getRedPacketAmount()) ? Double.parseDouble(infodetails.getRedPacketAmount()) : 0;
    }

    private double getRedAmountMy(String amount){
        return amount!=null&& !"".equals(amount) ? Double.parseDouble(amount) : 0;
    }

    /**红包数量*/
    private int getRedCount(){
        // Total number of packets; a null or empty count yields 0.
        return infodetails!=null&&infodetails.getRedPacketCount()!=null&& !"".equals(infodetails.getRedPacketCount()) ? Integer.parseInt(infodetails.getRedPacketCount()) : 0;
    }

    /**
     * Packets still unclaimed: the count minus the list length. For example, count 5 with 2 claims
     * gives 3; with no list or an empty list, the full count is returned.
     */
    private int getSurplusRedCount(){
        return infodetails!=null&&infodetails.getRedPacketCount()!=null&& !"".equals(infodetails.getRedPacketCount()) ? (
                infodetails.getList()!=null?(infodetails.getList().size()>0?Integer.parseInt(infodetails.getRedPacketCount())-infodetails.getList().size():Integer.parseInt(infodetails.getRedPacketCount())):Integer.parseInt(infodetails.getRedPacketCount())
                ) : 0;
    }

    /**给出拼手气中的最大金额*/
    private void getHightMoney() {
        // Only luck-type packets (type "1") with claims get a best-luck mark. The scan keeps the
        // first index with the strictly largest amount, so ties go to the earlier entry: 1.20,
        // 3.50, 3.50 marks index 1. If every amount is zero, index 0 is marked.
        if(infodetails!=null&&infodetails.getRedPacketType()!=null&& "1".equals(infodetails.getRedPacketType())) {
            if(infodetails!=null&&infodetails.getList()!=null&&infodetails.getList().size()>0){
                int mPosition = 0;
                double mLastDouble = 0;
                /**对比金额，找到金额最大的一项*/
                for (int i = 0;i<infodetails.getList().size();i++){
                    if(mLastDouble < getDoubleForStr(infodetails.getList().get(i).getAmount())){
                        mLastDouble = getDoubleForStr(infodetails.getList().get(i).getAmount());
                        mPosition = i;
                    }
                }
                /**手气最佳*/
                if(mUersList==null||mUersList.size()!=infodetails.getList().size()){
                    mUersList = infodetails.getList();
                }
                YxRedPacketUserBean dataBean = mUersList.get(mPosition);
                dataBean.setIsShowZJ("1");
                mUersList.set(mPosition,dataBean);
                mAdapter.refresh(mUersList);
            }
        }
    }

    /**给出个人的金额*/
    private void getMyQMoney() {
        /**红包类型 1.拼手气，2.普通红包*/
        if(infodetails!=null&&infodetails.getRedPacketType()!=null&& "2".equals(infodetails.getRedPacketType()) && "P2P".equals(message.getSessionType().toString())) {
            money.setText("￥ " + df.format(infodetails.getRedPacketAmount()!=null&& !"".equals(infodetails.getRedPacketAmount()) ? Double.parseDouble(infodetails.getRedPacketAmount()) : 0));
            if (isMySendRP){
                red_bag.setVisibility(View.GONE);
            }else{
                red_bag.setVisibility(View.VISIBLE);
            }
        }else {
            double mMyMoney = -1;//-1 表示自己没有领取

            if(infodetails!=null&&infodetails.getList()!=null&&infodetails.getList().size()>0){
                for(int i = 0;i<infodetails.getList().size();i++){
                    // If the viewer appears more than once, the last matching entry wins.
                    if(infodetails.getList().get(i).getUserId().equals(Preferences.getUserAccount())){
                        mMyMoney = getDoubleForStr(infodetails.getList().get(i).getAmount());
                    }
                }
            }
            // If the viewer has no claim, both the amount and the footer are hidden.
            if(-1 == mMyMoney){
                money.setVisibility(View.GONE);
                red_bag.setVisibility(View.GONE);
            }else{
                money.setText("￥ " + df.format(mMyMoney));
                red_bag.setVisibility(View.VISIBLE);
            }
        }
    }


    private double getDoubleForStr(String number) {
        return number!=null&& !"".equals(number)? Double.parseDouble(number):0.00;
    }
    /**
     * Formats every shown amount with two decimals; for example, 4.7 becomes "4.70".
     */
    DecimalFormat df = new DecimalFormat("0.00");
}
