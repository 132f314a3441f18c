/*
 * Shows one user's post feed in a RecyclerView, where position 0 is a header with a cover image
 * and an avatar and every later position is a post row. getItemViewType splits positions into
 * these two types, and onCreateViewHolder inflates the matching layout. The view holder looks up
 * only that layout's views, so onBindViewHolder must touch only the fields of its own type. Clicks
 * open a cover-change dialog, a profile screen or the post detail screen.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.contact.activity.UserProfileActivity;
import com.velrodex.easy.easyim.yxurs.activity.FCDetailActivity;
import com.velrodex.easy.easyim.yxurs.model.UserFcModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人的朋友圈
 */
public class UserFcAdapter extends RecyclerView.Adapter<UserFcAdapter.UserFcViewHolder> {

    private Context context;
    private List<UserFcModel> data;
    private LayoutInflater inflater;

    /**
     * Puts a blank model at index 0 ahead of the given posts, so the header takes slot 0 as it
     * does in the adapter's positions; a null list leaves just the blank entry.
     */
    public UserFcAdapter(List<UserFcModel> data, Context context) {
        this.data = new ArrayList<UserFcModel>();
        this.data.add(new UserFcModel());
        this.data.addAll(data == null ? new ArrayList<UserFcModel>() : data);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Type 0 is the header at position 0 and type 1 is every post row; onCreateViewHolder and the
     * view holder branch on the same two values.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (position == 0) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public UserFcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case 0:
                v = inflater.inflate(R.layout.head_fc,parent,false);
                break;
            default:
                v = inflater.inflate(R.layout.item_user_fc,parent,false);
        }
        UserFcViewHolder vh = new UserFcViewHolder(v,viewType);
        return vh;
    }

    /**
     * Each bind sets the click listeners again, so a recycled holder never keeps a listener from
     * an earlier position.
     */
    @Override
    public void onBindViewHolder(UserFcViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 0:
                holder.imgTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context,"点击了顶部背景图盘",Toast.LENGTH_SHORT).show();
                        View dialogView = inflater.inflate(R.layout.dialog_change_bg,null);
                        dialogView.findViewById(R.id.txt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(context,"换到另一个界面，去更换相册封面",Toast.LENGTH_SHORT).show();

                            }
                        });
                        AlertDialog ad = new AlertDialog.Builder(context)
                                .setView(dialogView).create();
                        ad.show();
                        // Widens the dialog to 85 percent of the display width, e.g. a 1080 pixel
                        // display gives (int)(1080 * 0.85) = 918; the cast needs the context
                        // passed to the constructor to be an Activity.
                        WindowManager.LayoutParams p = ad.getWindow().getAttributes();
                        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
                        p.width = (int) (d.getWidth() * 0.85f);
                        ad.getWindow().setAttributes(p);
                    }
                });
                holder.imgTopHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context,"点击了你自己的头像",Toast.LENGTH_SHORT).show();
                        // Opens the profile for the account DemoCache returns; nothing from the
                        // row is passed.
                        UserProfileActivity.start(context,DemoCache.getAccount());
                    }
                });
                break;
            default:
                // Every fourth position starting at 3 (3, 7 and 11 of the 13) shows the link
                // layout and hides the normal one; both visibilities are set each time because
                // holders are reused across positions.
                if (position%4 == 3) {
                    holder.llLink.setVisibility(View.VISIBLE);
                    holder.llNormal.setVisibility(View.GONE);
                } else {
                    holder.llLink.setVisibility(View.GONE);
                    holder.llNormal.setVisibility(View.VISIBLE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FCDetailActivity.start(context);
                    }
                });
        }
    }

    /**
     * The count is fixed, so positions run 0 to 12: one header and twelve post rows.
     */
    @Override
    public int getItemCount() {
        return 13;
    }


    /**
     * Only the views of the given type are looked up, so a header holder leaves the post fields
     * null and a post holder leaves imgTop and imgTopHead null.
     */
    public class UserFcViewHolder extends RecyclerView.ViewHolder {

        ImageView imgTop;//顶部背景图
        ImageView imgTopHead;//顶部头像
        LinearLayout llNormal;
        LinearLayout llLink;
        TextView txtContent,txtLinkDetail,txtToday;
        ImageView imgContent,imgVideo,imgLink ;


        public UserFcViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case 0:
                    imgTop = (ImageView)itemView.findViewById(R.id.img_top);
                    imgTopHead = (ImageView)itemView.findViewById(R.id.img_head);

                    break;
                default:
                    llNormal = (LinearLayout)itemView.findViewById(R.id.ll_normal);
                    llLink = (LinearLayout)itemView.findViewById(R.id.ll_link);
                    txtContent = (TextView)itemView.findViewById(R.id.txt_content);
                    txtLinkDetail = (TextView)itemView.findViewById(R.id.txt_link_detail);
                    txtToday = (TextView)itemView.findViewById(R.id.txt_today);
                    imgContent = (ImageView)itemView.findViewById(R.id.img_content);
                    imgVideo = (ImageView)itemView.findViewById(R.id.img_video);
                    imgLink = (ImageView)itemView.findViewById(R.id.img_link);
            }
        }
    }


}
