/*
 * Shows a list of news attachments in a RecyclerView, with one row per item inflated from a news
 * layout. ViewHolder looks up the row's views once. onBindViewHolder fills in the title, the
 * creation time and the formatted message time, and loads the icon through GlideUtils. Tapping a
 * row's content area opens YxHelpAndFeedbackActivity with mode 2 and that item's URL. The list is
 * held by reference and replaced as a whole through refresh.
 */
package com.velrodex.easy.easyim.news.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.session.extension.NewsOneAttachment;
import com.velrodex.easy.easyim.yxurs.activity.YxHelpAndFeedbackActivity;
import com.velrodex.easy.easyim.yxurs.utils.texts.glideutils.GlideUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

public class YxNewsAdapter extends RecyclerView.Adapter<YxNewsAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Null until a constructor or refresh sets it, and while null the adapter reports zero items.
     */
    private List<NewsOneAttachment> data;
    private Activity context;

    public YxNewsAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public YxNewsAdapter(Activity context, List<NewsOneAttachment> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Replaces the list reference instead of copying it, then signals a full change so every
     * visible row is bound again.
     */
    public void refresh(List<NewsOneAttachment> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Gives the index of the last item, so 5 items give 4; a null list gives 0, but an empty list
     * gives -1.
     */
    public int getBottomDataPosition() {
        return data == null ? 0 : (data.size() - 1);
    }

    @Override
    public YxNewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, so the parent only
        // supplies layout parameters.
        View itemView = inflater.inflate(R.layout.yx_item_news_one, parent, false);
        return new YxNewsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(YxNewsAdapter.ViewHolder holder, int position) {
        // Declared final so that the anonymous click listener can capture this row's item.
        final NewsOneAttachment newsOneAttachment = data.get(position);
        holder.txt_title.setText(newsOneAttachment.getTitle());
        holder.linear_news_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YxHelpAndFeedbackActivity.start(context, 2, newsOneAttachment.getUrl());
            }
        });

        holder.txt_title_time.setText(newsOneAttachment.getCreatetime());
        // getMsgTime must hold a decimal long, or parseLong throws NumberFormatException.
        holder.txt_time.setText(TimeUtil.getTimeShowString(Long.parseLong(newsOneAttachment.getMsgTime()), false));

        // The icon is loaded only for a non-empty URL, and only when the inflated layout contains
        // the image view.
        if (newsOneAttachment == null || newsOneAttachment.getIcon() == null || "".equals(newsOneAttachment.getIcon())) {

        } else {
            if (holder.image_news != null) {
                GlideUtils.loadImage(context, newsOneAttachment.getIcon(), holder.image_news);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image_news;
        TextView txt_time;
        TextView txt_title;
        TextView txt_title_time;
        LinearLayout linear_news_content;

        public ViewHolder(View itemView) {
            super(itemView);
            image_news = (ImageView) itemView.findViewById(R.id.image_news);
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_title_time = (TextView) itemView.findViewById(R.id.txt_title_time);
            linear_news_content = (LinearLayout) itemView.findViewById(R.id.linear_news_content);
        }
    }
}
