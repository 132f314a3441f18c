/*
 * Shows the details of a red packet message: the sender's avatar and name, the packet's note, the
 * list of users who claimed it, and a summary line of how much was claimed. start() packs the
 * IMMessage and YxRedPacketDetailsBean into an Intent, and onCreate reads them back under the same
 * keys. onCreate binds the views and runs initLogic only when both extras are present. initLogic
 * sets isMySendRP and isRPgetNo before calling the status renderers, which read both flags, so
 * that order must be kept. The amount and count helpers parse string fields of the bean and treat
 * null or empty as zero.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.session.extension.RedPacketOutAttachment;
import com.velrodex.easy.easyim.yxurs.adapter.YxRedPackageDetailsAdapter;
import com.velrodex.easy.easyim.yxurs.model.YxRedPacketDetailsBean;
import com.velrodex.easy.easyim.yxurs.model.YxRedPacketUserBean;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.text.DecimalFormat;
import java.util.List;

public class RedPacketDetailsActivity extends UI {
    RecyclerView mListView;
    /**
     * List handed to the adapter; getHightMoney may replace it with the bean's list before
     * flagging the best-luck entry.
     */
    private List<YxRedPacketUserBean> mUersList;
    private YxRedPackageDetailsAdapter mAdapter;
    private HeadImageView user_head;//发红包的人的头像
    private TextView nick_name;//发红包的人的名字
    private TextView txt_pin;//显示是拼手气还是专属红包
    private TextView text_view;//指定人信息
    private TextView money;//发送者得到多少红包的钱数
    private TextView already_get_count;//已领取4/5个，已领取335.50/400 的布局
    private TextView red_bag;//已领取个，已领取335.50/400 的红包布局

    private ImageView pre_v_back;//返回
    private TextView pre_tv_title;//标题

    private IMMessage message;
    private YxRedPacketDetailsBean infodetails;
    /**
     * Set true in initLogic only when the attachment's sender id equals the logged-in account;
     * stays false when the attachment is null.
     */
    private boolean isMySendRP = false;//是否是进入者发送的红包
    /**
     * True only when the claim list is non-empty and its size equals getRedCount, meaning every
     * packet has been taken.
     */
    private boolean isRPgetNo = false;//是否已领完
    /**
     * 设置两位小数
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * The keys "message" and "infodetails" must match the ones onCreate reads with
     * getSerializableExtra, or both fields come back null.
     */
    public static final void start(Context context, IMMessage message,YxRedPacketDetailsBean infodetails) {
        Intent intent = new Intent();
        intent.setClass(context, RedPacketDetailsActivity.class);
        intent.putExtra("message",message);
        intent.putExtra("infodetails",infodetails);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findView looks the ids up in it.
        setContentView(R.layout.yx_activity_red_package_details);
        message = (IMMessage) getIntent().getSerializableExtra("message");
        infodetails = (YxRedPacketDetailsBean) getIntent().getSerializableExtra("infodetails");
        initViews();
        // Without both extras only the title and back button work; the rest of the screen keeps
        // its layout defaults.
        if(message!=null&&infodetails!=null){
            initLogic();
        }
    }

    private void initViews() {
        user_head = (HeadImageView) findView(R.id.user_head);
        nick_name = (TextView) findView(R.id.nick_name);
        txt_pin = (TextView) findView(R.id.txt_pin);
        text_view = (TextView) findView(R.id.text_view);
        money = (TextView) findView(R.id.money);
        already_get_count = (TextView) findView(R.id.already_get_count);
        red_bag = (TextView) findView(R.id.red_bag);
        mListView = (RecyclerView) findView(R.id.recycler_view);
        pre_v_back = (ImageView) findView(R.id.pre_v_back);
        pre_tv_title = (TextView) findView(R.id.pre_tv_title);


        // Title and back button are set up here so they work even when initLogic is skipped.
        pre_tv_title.setText(getResources().getString(R.string.redpacket_details_title));
        pre_v_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedPacketDetailsActivity.this.finish();
            }
        });


    }

    private void initLogic() {
        //判断是否是该用户的联系人，如果不是则显示云信上该用户数据
        if(message!=null) {
            // A null result means the sender is not known to the local provider, so the avatar URL
            // and name come from the bean. Otherwise the cached buddy avatar and the message's
            // nick are used.
            UserInfoProvider.UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
            if (userInfo == null) {//没有该用户
                if(infodetails!=null){
                    //获取个人信息展示y
                    user_head.doLoadImage(true,message.getFromAccount(),infodetails.getFromurl());
                    //显示用户名称+的红包
                    nick_name.setText(infodetails.getFromname()+getResources().getString(R.string.d_red1));
                }
            }else{//有该用户
                //获取个人信息展示y
                user_head.loadBuddyAvatar(message.getFromAccount());
                //显示用户名称+的红包
                nick_name.setText(message.getFromNick() + getResources().getString(R.string.d_red1));
            }
        }else{//没有该用户
            if(infodetails!=null) {
                //获取个人信息展示y
                user_head.doLoadImage(true,message.getFromAccount(), infodetails.getFromurl());
                //显示用户名称+的红包
                nick_name.setText(infodetails.getFromname() + getResources().getString(R.string.d_red1));
            }
        }

        // The attachment is cast to RedPacketOutAttachment. A null attachment only shows a toast,
        // and the sender check is skipped, so the viewer is treated as a receiver.
        RedPacketOutAttachment redAtc = (RedPacketOutAttachment) message.getAttachment();
        if (redAtc != null) {
            text_view.setText(redAtc.getRedPacketMsg());
            //获取当前登录用户的accid，判断是谁发的红包
            if (redAtc.getRedPacketFromId().equals(Preferences.getUserAccount())){
                isMySendRP = true;
            }
        } else {
            showToast(getResources().getString(R.string.red_empty_how_display));
        }
        // The adapter is filled before getMyQMoney and the completion check. getHightMoney may
        // refresh it again with the best-luck flag set.
        mUersList = infodetails.getList();
        mAdapter = new YxRedPackageDetailsAdapter(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mAdapter.refresh(mUersList);
        getMyQMoney();
        // Completion example: count "5" with 5 claims gives isRPgetNo true and picks a best-luck
        // entry; 4 claims or an empty list gives false.
        if(infodetails.getList()==null||infodetails.getList().size()==0){
            isRPgetNo =false;
        }else if(getRedCount()==infodetails.getList().size()){//领完了
            getHightMoney();
            isRPgetNo =true;
        }else{
            isRPgetNo =false;
        }
        // 单聊与群聊按红包状态分别显示
        if("P2P".equals(message.getSessionType().toString())){
            // redPacketStatus takes priority over openstatus, and the chosen one is parsed with
            // Integer.parseInt. If both are null or empty, only a toast is shown.
            if(infodetails.getRedPacketStatus()!=null&&!"".equals(infodetails.getRedPacketStatus())) {
                redPacketPuTongD(Integer.parseInt(infodetails.getRedPacketStatus()));
            }else if(infodetails.getOpenstatus()!=null&&!"".equals(infodetails.getOpenstatus())) {
                redPacketPuTongD(Integer.parseInt(infodetails.getOpenstatus()));
            }else{
                showToast(getResources().getString(R.string.no_zhuangt));
            }
        }else{
            judgeRedPaktTypeQ();
        }

    }

    /**
     * 群红包按状态显示
     */
    private void judgeRedPaktTypeQ() {
        // Same priority as the P2P path: redPacketStatus first, then openstatus, else a toast.
        if(infodetails.getRedPacketStatus()!=null&&!"".equals(infodetails.getRedPacketStatus())) {
            redPacketPingQ(Integer.parseInt(infodetails.getRedPacketStatus()));
        }else if(infodetails.getOpenstatus()!=null&&!"".equals(infodetails.getOpenstatus())) {
            redPacketPingQ(Integer.parseInt(infodetails.getOpenstatus()));
        }else{
            showToast(getResources().getString(R.string.no_zhuangt));
        }
    }

    /**
     * Status 3 writes the red_packet_black text into the money field and leaves the summary alone.
     * For any other status, the finished text depends on who sent the packet. An unfinished packet
     * shows the remaining amount only to the sender, so a receiver sees an empty summary.
     */
    private void redPacketPuTongD(int Status) {//单聊红包
                if(3 == Status){
                    money.setText(getResources().getString(R.string.red_packet_black));
                }else {
                    if(isRPgetNo) {
                        if (isMySendRP) {
                            already_get_count.setText(getString(R.string.redpacket_p2p_getok_oth));
                        } else {
                            already_get_count.setText(getString(R.string.redpacket_p2p_getok));
                        }
                    }else{
                        if (isMySendRP) {
                            already_get_count.setText(getString(R.string.redpacket_surplus_money)
                                 +getSurplusMoney()+getString(R.string.redpacket_surplus_money2));
                        }
                    }
                }
    }

    /**
     * Group summary always starts with "claimed/total" counts. Status 3 and unfinished packets
     * then show the remaining money. Finished packets show the elapsed time from getQfinishTime
     * instead. Only the sender also sees the total amount from getRedAmount.
     */
    private void redPacketPingQ(int Status) {//群红包
        if(3 == Status){
            if (isMySendRP) {
                already_get_count.setText(getString(R.string.redpacket_getok)
                        + getQRedCount() + "/" + getRedCount() + getString(R.string.entrie_sum) + getRedAmount()
                        + getString(R.string.yuan_shenyu)+ getSurplusMoney() + getString(R.string.yuan));
            }else{
                already_get_count.setText(getString(R.string.redpacket_getok)
                        + getQRedCount() + "/" + getRedCount() + getString(R.string.entrie_shenyu)
                        + getSurplusMoney() + getString(R.string.yuan));
            }
        }else {
            if (isRPgetNo) {
                if (isMySendRP){
                    already_get_count.setText(getString(R.string.redpacket_getok)
                            + getQRedCount() + "/" +getRedCount()+  getString(R.string.entrie_sum) + getRedAmount() +getString(R.string.yuan)+"，"+
                                    getQfinishTime()+ getString(R.string.redpacket_receive_finish));
                }else {
                    already_get_count.setText(getString(R.string.redpacket_getok)
                            + getQRedCount() + "/" + getRedCount() + getString(R.string.entrie) + "，" +
                            getQfinishTime() + getString(R.string.redpacket_receive_finish));

                }
            }else {
                if (isMySendRP) {
                    already_get_count.setText(getString(R.string.redpacket_getok)
                            + getQRedCount() + "/" + getRedCount() + getString(R.string.entrie_sum) + getRedAmount()
                            + getString(R.string.yuan_shenyu)+ getSurplusMoney() + getString(R.string.yuan));
                }else{
                    already_get_count.setText(getString(R.string.redpacket_getok)
                            + getQRedCount() + "/" + getRedCount() + getString(R.string.entrie_shenyu)
                            + getSurplusMoney() + getString(R.string.yuan));
                }
            }
        }
    }
    //剩余金额
    private String getSurplusMoney(){
        // For type "1" the rest is the total minus the sum of the claims, e.g. "10" with claims
        // 3.20 and 1.80 gives "5.00". For any other type it is the unit amount times the unclaimed
        // count, e.g. "2.5" with count 4 and one claim gives "7.50".
        String aa;//剩余金额
        if(infodetails.getRedPacketType()!=null&&"1".equals(infodetails.getRedPacketType())){
            //拼手气
            if(infodetails.getList()==null){
                aa = df.format(getRedAmount());
            }else if(infodetails.getList().size()>0){
                aa = df.format(getRedAmount()-getQRedAmount());
            }else{
                aa = df.format(getRedAmount());
            }
        }else{
            //普通红包,剩余个数*金额
            if(infodetails.getList()==null){
                aa = df.format(getRedAmountP()*getRedCount());
            }else if(infodetails.getList().size()>0){
                aa = df.format(getRedAmountP()*(getRedCount()-infodetails.getList().size()));
            }else{
                aa = df.format(getRedAmountP()*getRedCount());
            }
        }
        return aa;
    }
    //用时多少
    private String getQfinishTime(){
        // The result stays "0" when the bean or either time string is null or empty.
        String bb = "0";//用时
        if(infodetails!=null&&infodetails.getRedPacketSendTime()!=null&&infodetails.getRedPacketFinishTime()!=null
                &&!"".equals(infodetails.getRedPacketSendTime())&&!"".equals(infodetails.getRedPacketFinishTime())){
            long redPacketFinishTime = Long.parseLong(infodetails.getRedPacketFinishTime());
            long redPacketSendTime = Long.parseLong(infodetails.getRedPacketSendTime());
            // The difference of the two parsed values goes to getTimeString, which splits it as a
            // count of seconds.
            long resTime = redPacketFinishTime-redPacketSendTime;
            bb = getTimeString(resTime);
            return bb;
        }else{
            return bb;
        }
    }

    /**
     * Splits the value into hours, minutes and seconds and drops zero parts. Seconds still show
     * when hours and minutes are both zero. For example, 3725 gives h=1, m=2, s=5 and all three
     * parts; 3600 gives hours only; 45 gives just seconds.
     */
    private String getTimeString(long miao){

        int h, m, s;
        String str = "";
        h = (int) (miao/3600);// 时
        m = (int) (miao%3600/60);// 分
        s = (int) (miao%3600%60);// 秒
        if(h>0){
            if(m > 0){
                if(s > 0){
                    str = h+getResources().getString(R.string.time)+m+getResources().getString(R.string.branch)+s+
                            getResources().getString(R.string.second);
                }else{
                    str = h+getResources().getString(R.string.time)+m+getResources().getString(R.string.branch);
                }
            }else{
                str = h+getResources().getString(R.string.time);
                if(s > 0){
                    str = str+s+getResources().getString(R.string.second);
                }
            }
        }else {
            if (m > 0) {
                if (s > 0) {
                    str = m+getResources().getString(R.string.branch)+s+getResources().getString(R.string.second);
                } else {
                    str = m+getResources().getString(R.string.branch);
                }
            }else {
                str = s+getResources().getString(R.string.second);
            }
        }
        return  str;
    }


    /**
     * 已领钱数总数
     * @return
     */
    private double getQRedAmount(){
        // Sums the parsed amounts of every claim, with empty amounts counting as zero. The only
        // caller checks first that the list is non-null and non-empty.
        double qRedAmount = 0;
        for(int i = 0;i<infodetails.getList().size();i++){
            qRedAmount +=getRedAmountMy(infodetails.getList().get(i).getAmount());
        }
        return qRedAmount;
    }
    /**
     * 用户等多少个红包
     *
     * @return
     */
    private int getQRedCount() {
        // Null-safe count of claims: 0 when the bean or its list is null.
        int redCount = 0;
        if (infodetails != null && infodetails.getList() != null) {
            redCount = infodetails.getList().size();
        }
        return redCount;
    }

    /**
     * 红包总金额
     *
     * @return
     */
    private double getRedAmount() {
        // For type "2" the stored amount is a unit price, so it is multiplied by the count: "2.5"
        // with count 4 gives 10.0. Any other type stores the total directly. Missing amount
        // returns 0.
        double redAmount = 0;
        if (infodetails != null && infodetails.getRedPacketAmount() != null && !"".equals(infodetails.getRedPacketAmount())) {
            if("2".equals(infodetails.getRedPacketType())){//普通
                return redAmount = Double.parseDouble(infodetails.getRedPacketAmount())*getRedCount();
            }else {//拼手气
                return redAmount = Double.parseDouble(infodetails.getRedPacketAmount());
            }
        } else {
            return redAmount;
        }
    }
    /**
     * 红包单价总金额
     *
     * @return
     */
    private double getRedAmountP() {
        // Returns the stored amount unmultiplied, which for type "2" is the per-packet value used
        // by getSurplusMoney.
        double redAmount = 0;
        if (infodetails != null && infodetails.getRedPacketAmount() != null && !"".equals(infodetails.getRedPacketAmount())) {
                return redAmount = Double.parseDouble(infodetails.getRedPacketAmount());
        } else {
            return redAmount;
        }
    }


    /**
     * 我领钱数
     * @return
     */
    private double getRedAmountMy(String amount) {
        // Parses one claim amount; null or empty counts as 0.
        double redAmount = 0;
        if (amount != null && !"".equals(amount)) {
            return redAmount = Double.parseDouble(amount);
        } else {
            return redAmount;
        }
    }

    /**
     * 红包个数总数
     *
     * @return
     */
    private int getRedCount() {
        // Parses the total packet count; missing or empty gives 0.
        int redAmounts = 0;
        if (infodetails != null && infodetails.getRedPacketCount() != null && !"".equals(infodetails.getRedPacketCount())) {
            return redAmounts = Integer.parseInt(infodetails.getRedPacketCount());
        } else {
            return redAmounts;
        }
    }

    /**
     * 剩余个数
     * @return
     */
    private int getSurplusRedCount() {
        // Total count minus claims, e.g. "5" with 2 claims gives 3. A null or empty list leaves
        // the full count, and a missing count gives 0.
        int SurplusRedCount = 0;
        if (infodetails != null && infodetails.getRedPacketCount() != null && !"".equals(infodetails.getRedPacketCount())) {
            if(infodetails.getList()==null){
                SurplusRedCount = Integer.parseInt(infodetails.getRedPacketCount());
            }else if(infodetails.getList().size()>0){
                SurplusRedCount = Integer.parseInt(infodetails.getRedPacketCount())-infodetails.getList().size();
            }else{
                SurplusRedCount = Integer.parseInt(infodetails.getRedPacketCount());
            }
            return SurplusRedCount;
        } else {
            return SurplusRedCount;
        }
    }

    /**
     * 拼手气计算谁是手气最佳
     */
    private void getHightMoney() {
        // Only type "1" packets get a best-luck mark. The strict comparison keeps the first index
        // on ties, and if no amount exceeds 0, index 0 is chosen.
        if (infodetails!=null&&infodetails.getRedPacketType() != null && "1".equals(infodetails.getRedPacketType())) {
            if(infodetails!=null&&infodetails.getList()!=null&&infodetails.getList().size()>0){
                int isHightIndex = 0;
                double a = 0;
                for(int i = 0;i<infodetails.getList().size();i++){
                    if(a<getDoubleForStr(infodetails.getList().get(i).getAmount())){
                        a = getDoubleForStr(infodetails.getList().get(i).getAmount());
                        isHightIndex = i;
                    }
                }
                // Re-syncs mUersList with the bean's list when the sizes differ, so isHightIndex
                // points at the same entry in both.
                if(mUersList==null||mUersList.size()!=infodetails.getList().size()){
                    mUersList = infodetails.getList();
                }
                YxRedPacketUserBean redPacketUInfo = mUersList.get(isHightIndex);
                // The chosen entry gets the flag "1", is written back, and the adapter is
                // refreshed to show it.
                redPacketUInfo.setIsShowZJ("1");
                mUersList.set(isHightIndex,redPacketUInfo);
                mAdapter.refresh(mUersList);
            }
        }
    }

    /**
     * 计算我的领的钱数
     */
    private void getMyQMoney() {
        // In a P2P chat with type "2", the packet amount is shown as-is. red_bag is hidden for the
        // sender and shown for the receiver.
        if (infodetails!=null&&infodetails.getRedPacketType() != null && "2".equals(infodetails.getRedPacketType())&&"P2P".equals(message.getSessionType().toString())) {
            money.setText("￥ "+infodetails.getRedPacketAmount());
            if(isMySendRP){
                red_bag.setVisibility(View.GONE);
            }else {
                red_bag.setVisibility(View.VISIBLE);
            }
        }else {
            // -1 marks "viewer not in the claim list"; in that case both the money and red_bag
            // views are hidden. If the account appears more than once, the last match wins. The
            // amount is shown with Java's default double text, e.g. 3.5 becomes "￥ 3.5".
            double isHight = -1;
            if (infodetails != null && infodetails.getList() != null && infodetails.getList().size()>0) {
                for(int i = 0;i<infodetails.getList().size();i++){
                    if(infodetails.getList().get(i).getUserId().equals(Preferences.getUserAccount())){
                        isHight = getDoubleForStr(infodetails.getList().get(i).getAmount());
                    }
                }
            }
            if(-1==isHight){
                money.setVisibility(View.GONE);
                red_bag.setVisibility(View.GONE);
            }else {
                money.setText("￥ " + isHight);
                red_bag.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Parses an amount string, returning 0 for null or empty so that comparisons in the loops
     * never see a missing value.
     */
    private double getDoubleForStr(String s){
        double amount = 0;
        if(s!=null&&!"".equals(s)){
            amount = Double.parseDouble(s);
        }
        return amount;
    }
}
