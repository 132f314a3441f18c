/*
 * Drives a RecyclerView feed with a header row followed by posts in several layouts. The
 * constructor inserts a blank FriendCircleModel at index 0 for the header, getItemViewType picks a
 * layout from the position and the model's show type, and onCreateViewHolder and the ViewHolder
 * inflate and look up only the views that layout has. onBindViewHolder sets which parts of a post
 * are visible, fills like names and comments from fixed sample strings, and wires click handlers.
 * A single shared PopupWindow offers like and comment actions and reports comment taps, with the
 * row it was opened from, to an IFCItemListener.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.contact.activity.UserProfileActivity;
import com.velrodex.easy.easyim.yxurs.MyView.ScrollGridView;
import com.velrodex.easy.easyim.yxurs.MyView.ScrollListView;
import com.velrodex.easy.easyim.yxurs.activity.UserFcActivity;
import com.velrodex.easy.easyim.yxurs.model.FriendCircleModel;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈
 */

public class FriendCircleAdapter extends RecyclerView.Adapter<FriendCircleAdapter.ViewHolder> {
    private List<FriendCircleModel> data;
    private LayoutInflater inflater;
    /**
     * Created on the first like/comment tap and shared by all rows afterwards.
     */
    private PopupWindow popupWindow;
    private IFCItemListener listener;
    private Context context;
    /**
     * Row that last opened the popup; the popup's comment handler reads it because that handler is
     * built only once.
     */
    private int popPosition;

    public void setListener(IFCItemListener listener) {
        this.listener = listener;
    }

    public FriendCircleAdapter(List<FriendCircleModel> data, Context context) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // The caller's list is changed in place: a blank model goes in at index 0 for the header,
        // so item i of the input ends up at adapter position i + 1.
        data.add(0, new FriendCircleModel());//顶部
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void dismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns the adapter's own list, header entry included, so changes made through it need a
     * notify call before they show.
     */
    public List<FriendCircleModel> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header (type 0), positions 7 and 8 get the video (2) and link
        // (3) layouts whatever their model says, and any other row uses its model's show type;
        // onCreateViewHolder has layouts only for types 0 to 3, so show types must stay in that
        // range.
        return position == 0 ? 0 : position == 7 ? 2 : position == 8 ? 3 : data.get(position).getShowType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = null;
        switch (viewType) {
            case 0://顶部
                item = inflater.inflate(R.layout.head_fc, parent, false);
                break;
            case 1:
                item = inflater.inflate(R.layout.item_fc_normal, parent, false);
                break;
            case 2:
                item = inflater.inflate(R.layout.item_fc_video, parent, false);
                break;
            case 3:
                item = inflater.inflate(R.layout.item_fc_link, parent, false);
                break;
        }

        // The view type goes to the holder so it looks up only the ids that layout contains.
        return new ViewHolder(item, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Switches on the same type that chose the layout, so each case uses only holder fields
        // its constructor filled.
        switch (getItemViewType(position)) {
            case 0:
                holder.imgTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                        // The header image picker asks for one image, cropped to 720 by 720, under
                        // request code 1000.
                        option.titleResId = R.string.change_bg_img;
                        option.crop = true;
                        option.multiSelect = false;
                        option.cropOutputImageWidth = 720;
                        option.cropOutputImageHeight = 720;
                        PickImageHelper.pickImage(context, 1000, option);

                    }
                });
                holder.imgTopHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context, "点击了你自己的头像", Toast.LENGTH_SHORT).show();
                        // The toast text shows before the user's own feed activity starts.
                        UserFcActivity.start(context);
                    }
                });
                break;
            case 1:
                // Normal posts cycle through six layout variants by position modulo 6, not by
                // their data: position 4 gives 4 % 6 = 4 (multi-image grid), and position 10 gives
                // the same.
                switch (position % 6) {
                    case 0: //正常状态
                        // Every case sets each optional part's visibility because holders are
                        // recycled and would otherwise keep what an earlier binding left.
                        holder.txtContent.setVisibility(View.VISIBLE);
                        holder.imgSingle.setVisibility(View.GONE);
                        holder.gvMoreImg.setVisibility(View.GONE);
                        holder.lvLikeComment.setVisibility(View.GONE);
                        holder.llLikeComment.setVisibility(View.GONE);
                        break;
                    case 1: //单图
                        holder.imgSingle.setVisibility(View.VISIBLE);
                        holder.txtContent.setVisibility(View.VISIBLE);
                        holder.gvMoreImg.setVisibility(View.GONE);
                        holder.llLikeComment.setVisibility(View.GONE);
                        holder.lvLikeComment.setVisibility(View.GONE);
                        break;
                    case 2: //单图
                        holder.txtContent.setVisibility(View.GONE);
                        holder.imgSingle.setVisibility(View.VISIBLE);
                        holder.llLikeComment.setVisibility(View.GONE);
                        holder.gvMoreImg.setVisibility(View.GONE);
                        holder.lvLikeComment.setVisibility(View.GONE);
                        break;
                    case 3: //多图
                        holder.imgSingle.setVisibility(View.GONE);
                        holder.txtContent.setVisibility(View.GONE);
                        holder.llLikeComment.setVisibility(View.GONE);
                        holder.gvMoreImg.setVisibility(View.VISIBLE);
                        holder.lvLikeComment.setVisibility(View.GONE);
                        // A new image adapter with a null list is created on every bind, and this
                        // variant lays the grid out in two columns.
                        holder.gvMoreImg.setAdapter(new SingleImgAdatper(null, context, R.layout.item_tese_img));
                        holder.gvMoreImg.setNumColumns(2);
                        break;
                    case 4: //多图
                        holder.imgSingle.setVisibility(View.GONE);
                        holder.txtContent.setVisibility(View.GONE);
                        holder.gvMoreImg.setVisibility(View.VISIBLE);
                        holder.llLikeComment.setVisibility(View.GONE);
                        holder.lvLikeComment.setVisibility(View.GONE);
                        holder.gvMoreImg.setAdapter(new SingleImgAdatper(null, context, R.layout.item_tese_img));
                        break;
                    case 5: //点赞和评论
                        holder.imgSingle.setVisibility(View.GONE);
                        holder.txtContent.setVisibility(View.VISIBLE);
                        holder.gvMoreImg.setVisibility(View.GONE);
                        holder.llLikeComment.setVisibility(View.VISIBLE);
                        holder.lvLikeComment.setVisibility(View.GONE);
                        holder.txtLike.setVisibility(View.VISIBLE);
                        // The like names are a fixed sample list rather than data from the model.
                        List<String> data = new ArrayList<>();
                        data.add("开不开心");
                        data.add("心不纯净");
                        data.add("沙是不漏");
                        data.add("可惜");
                        // The like line starts with an icon: an ImageSpan covers the "p"
                        // placeholder (range 0 to 1), and the trailing space keeps it apart from
                        // the first name.
                        SpannableString span = new SpannableString("p ");
                        ImageSpan imageSpan = new ImageSpan(context, R.mipmap.icon_an_fang_1);
                        span.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(span);
                        int size = data.size();
                        for (int i = 0; i < size; i++) {
                            String text = data.get(i);
                            SpannableString spanName = new SpannableString(text);
                            // Each name gets its own ClickableSpan over its full length, and the
                            // handler captures that name so a tap toasts the right one.
                            spanName.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // Names are drawn in blue_big without underline;
                                    // Context.getColor(int) is available from API level 23.
                                    ds.setColor(context.getColor(R.color.blue_big));
                                    ds.setUnderlineText(false);
                                }
                            }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Commas go only between names: four names give icon, space, then
                            // A,B,C,D.
                            if (i != 0) {
                                spanBuilder.append(",");
                            }
                            spanBuilder.append(spanName);
                        }
                        holder.txtLike.setText(spanBuilder);
                        // Without LinkMovementMethod the TextView would not pass taps on to the
                        // ClickableSpans.
                        holder.txtLike.setMovementMethod(LinkMovementMethod.getInstance());
                        break;
                }
                // Click handlers are set only for type-1 rows, since only that layout's holder has
                // gvMoreImg filled; they are reset on each bind so they hold the current position.
                setViewOnClick(holder, position);
                break;
            case 2: //视频
                // Video rows show both the comment list and the like bar, with a fresh comment
                // adapter of fixed sample lines on each bind.
                holder.lvLikeComment.setVisibility(View.VISIBLE);
                holder.llLikeComment.setVisibility(View.VISIBLE);
//                评论列表
                List<String> comments = new ArrayList<>();
                comments.add("庄工：我没有梦到蝴蝶");
                comments.add("孟子：对，我是大佬");
                comments.add("孔子：谁在讲话？");
                comments.add("老子：我说了，和的？");
                holder.lvLikeComment.setAdapter(new FCCommentAdapter(comments, context));
                break;
            case 3:
                break;
        }


    }

    private void setViewOnClick(ViewHolder holder, final int position) {
        // The avatar and the name both open the profile for DemoCache.getAccount() whichever row
        // was tapped; jumpDetail opens nothing when that account is null.
        holder.imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpDetail(DemoCache.getAccount());
            }
        });
        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpDetail(DemoCache.getAccount());
            }
        });
        holder.imgLikeComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup and its two button handlers are built once and reused by every row.
                if (popupWindow == null) {
                    View popupView = inflater.inflate(R.layout.popup_likecomment, null);
                    popupView.findViewById(R.id.txt_like).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Like only closes the popup; nothing is reported to the listener.
                            dismissPop();
                        }
                    });
                    popupView.findViewById(R.id.txt_comment).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissPop();
                            if (listener != null) {
                                listener.onCommentClick(popPosition);
                            }
                        }
                    });
                    popupWindow = new PopupWindow(context);
                    popupWindow.setContentView(popupView);
                    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The row is recorded before showing, so a comment tap reports the row whose
                // button opened the popup; tapping any row's button while the popup is open only
                // closes it.
                popPosition = position;
                if (popupWindow.isShowing()) {
                    dismissPop();
                } else {
                    // The popup drops down below the row's txtPop view.
                    popupWindow.showAsDropDown(holder.txtPop);
                }
            }
        });
        holder.gvMoreImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The toast names the adapter position of the post and the index of the tapped
                // image in its grid.
                Toast.makeText(context, "你点的的是滴 " + position + "的第 " + i + " 个条目", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void jumpDetail(String account) {
        if (account != null) {
            UserProfileActivity.start(context, account);
        }
    }

    /**
     * Which fields get filled depends on viewType: the header fills only imgTop and imgTopHead,
     * each post layout fills the shared post views plus its own, and the rest stay null; the
     * img_head id goes to imgTopHead in the header and to imgHead in posts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgHead, imgLikeComment, imgSingle;
        TextView txtName, txtContent, txtFormerlyTime, txtOtherType, txtPop, txtLike;
        ScrollListView lvLikeComment;
        ScrollGridView gvMoreImg;
        LinearLayout llLikeComment;
        View icDivider;
        ImageView imgTop, imgTopHead;
        ImageView imgVideo, imgPlay;
        ImageView imgLink;
        TextView txtLinkDetail;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {
                imgTop = (ImageView) itemView.findViewById(R.id.img_top);
                imgTopHead = (ImageView) itemView.findViewById(R.id.img_head);
            } else {
                imgHead = (ImageView) itemView.findViewById(R.id.img_head);
                imgLikeComment = (ImageView) itemView.findViewById(R.id.img_like_comment);
                txtName = (TextView) itemView.findViewById(R.id.txt_name);
                txtContent = (TextView) itemView.findViewById(R.id.txt_content);
                txtFormerlyTime = (TextView) itemView.findViewById(R.id.txt_formerly_time);
                lvLikeComment = (ScrollListView) itemView.findViewById(R.id.lv_like_comment);
                txtOtherType = (TextView) itemView.findViewById(R.id.txt_other_type);
                txtPop = (TextView) itemView.findViewById(R.id.txt_pop);
                llLikeComment = (LinearLayout) itemView.findViewById(R.id.ll_like_comment);
                txtLike = (TextView) itemView.findViewById(R.id.txt_like);
                icDivider = itemView.findViewById(R.id.ic_divider);
                switch (viewType) {
                    case 1:
                        imgSingle = (ImageView) itemView.findViewById(R.id.img_single);
                        gvMoreImg = (ScrollGridView) itemView.findViewById(R.id.gv_more_img);
                        break;
                    case 2:
//                视频
                        imgVideo = (ImageView) itemView.findViewById(R.id.img_video);
                        imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
                        break;
                    case 3:
                        imgLink = (ImageView) itemView.findViewById(R.id.img_link);
                        txtLinkDetail = (TextView) itemView.findViewById(R.id.txt_link_detail);
                        break;
                }
            }
        }
    }

    /**
     * Receives the adapter position of the row whose popup comment button was tapped; the header
     * takes position 0, so item i of the caller's original list arrives as i + 1.
     */
    public interface IFCItemListener {
        void onCommentClick(int position);
    }
}
