/*
 * Backs a list for deleting emoji packages. Row 0 is a grey header text, and each later row shows
 * one package's cover, name and a delete button, so list positions are one above package indexes.
 * Rows are built in code and reused through a ViewHolder stored as the row's tag. Each bind
 * attaches a delete listener and an item click listener, both of which receive this adapter. The
 * adapter also owns a progress dialog and a PackageDeleteHandler. Its helpers drop emojis from
 * BQMM's quick-emoji map and announce a removal with a local broadcast.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetec.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmsdk.assets.AssetDrawables;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.resourceutil.ResourceConstants;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmsdk.sdk.EmojiPackageStore;
import com.ixdetec.bqmmsdk.utils.ImageLoader;
import com.ixdetec.bqmmsdk.widget.ThemeResources;

import java.util.List;

public class PackageDeleteAdapter extends BaseAdapter {
    Context context;

    List<EmojiPackage> packages;

    /**
     * Built once in the constructor with the delete message; touching outside does not cancel it.
     */
    ProgressDialog progressDialog;

    EmojiPackageStore bqmmInstance;

    public PackageDeleteAdapter(List<EmojiPackage> packages, Context context) {
        this.context = context;
        this.packages = packages;
        bqmmInstance = EmojiPackageStore.getInstance();
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage(ThemeResources.getString("bqmm_delete_package_text",
                ResourceConstants.Strings.deletePackageText));
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Swaps in the caller's list without copying and redraws every row.
     */
    public void updatePackages(List<EmojiPackage> packages) {
        this.packages = packages;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, so a recycled header view is never handed to a package row, nor a
        // package row to the header.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {

        // One extra row for the header, so an empty package list still shows it; packages must not
        // be null.
        return packages.size() + 1;
    }

    @Override
    public Object getItem(int position) {

        // Takes a package index, not a list position; getView passes position - 1.
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // The header's text is fixed, so a recycled header view needs no rebinding.
        if (position == 0) {
            if (convertView == null) {
                TextView textView = new TextView(context);
                textView.setPadding(0, DensityUtils.dip2px(20)
                        , 0, DensityUtils.dip2px(10));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                textView.setTextColor(0xffBCBCBC);
                textView.setText(ResourceConstants.Strings.listHeaderText);
                convertView = textView;
            }
        } else {
            // Package index for this row, e.g. list position 3 shows packages.get(2).
            final int p = position - 1;
            EmojiPackage emojiPackage = (EmojiPackage) getItem(p);
            // Builds the row once: a white RelativeLayout holding a horizontal strip with a 50dp
            // cover, a name filling the remaining width and a 65x35dp delete button, plus a 1px
            // divider pinned to the bottom.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                RelativeLayout container = new RelativeLayout(context);
                container.setBackgroundColor(Color.WHITE);

                container.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                convertView = container;
                viewHolder.container = container;

                LinearLayout contentLayout = new LinearLayout(context);
                contentLayout.setGravity(Gravity.CENTER_VERTICAL);

                RelativeLayout.LayoutParams
                        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                contentLayout.setLayoutParams(layoutParams);
                container.addView(contentLayout);
                ImageView coverView = new ImageView(context);


                int size = DensityUtils.dip2px(50);
                int padding = DensityUtils.dip2px(5);

                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(size, size);
                imageLayoutParams.setMargins(0, padding, 0, padding);
                coverView.setLayoutParams(imageLayoutParams);

                contentLayout.addView(coverView);
                viewHolder.coverView = coverView;

                TextView nameView = new TextView(context);
                // Long names are cut to one line with an ellipsis at the end.
                nameView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                nameView.setTextColor(0xff303030);
                nameView.setSingleLine(true);
                nameView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

                LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                nameLayoutParams.weight = 1;
                nameLayoutParams.setMargins(padding, padding, padding, padding);
                nameView.setLayoutParams(nameLayoutParams);
                contentLayout.addView(nameView);
                viewHolder.nameView = nameView;

                Button deleteButton = new Button(context);
                deleteButton.setText(ResourceConstants.Strings.deleteButtonText);
                deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                deleteButton.setPadding(0, 0, 0, 0);
                deleteButton.setTextColor(ThemeResources.getColor("bqmm_delete_button_text_color",
                        0xffE98182));
                deleteButton.setBackgroundColor(ThemeResources.getColor("bqmm_delete_button_background_color",
                        Color.TRANSPARENT));
                deleteButton.setBackgroundDrawable(AssetDrawables.deleteButtonBackground());
                deleteButton.setGravity(Gravity.CENTER);
                deleteButton.setLayoutParams(new LinearLayout.LayoutParams(
                        DensityUtils.dip2px(65), DensityUtils.dip2px(35)));
                contentLayout.addView(deleteButton);
                viewHolder.deleteButton = deleteButton;


                TextView divider = new TextView(context);
                RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                dividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                divider.setBackgroundColor(0xffBCBCBC);
                divider.setLayoutParams(dividerLayoutParams);
                container.addView(divider);
                viewHolder.divider = divider;


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Everything from here runs for new and recycled rows alike, so every per-package
            // value is set again on each bind.
            ImageLoader.with(viewHolder.coverView)
                    .placeholderResource("bqmm_ui_image_bg")
                    .load(emojiPackage.getCover());

            if (emojiPackage.getName() != null) {
                viewHolder.nameView.setText(emojiPackage.getName());
            } else {
                // Clearing a null name keeps a recycled row from showing the previous package's
                // name.
                viewHolder.nameView.setText("");
            }
            // New listeners on each bind capture the current index and package, so a recycled row
            // never acts on the package it showed before.
            viewHolder.deleteButton.setOnClickListener(new DeleteButtonClickListener(this, p));

            viewHolder.container.setOnClickListener(new PackageItemClickListener(this, emojiPackage));

            // Only the last package row hides its divider: with 3 packages, p = 2 hides it and p =
            // 0 and 1 show it.
            if (p != packages.size() - 1) {
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.GONE);
            }

        }

        return convertView;
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new PackageDeleteHandler(this);

    /**
     * Views of one package row, kept as the row's tag so recycled rows skip the layout build.
     */
    class ViewHolder {
        RelativeLayout container;

        ImageView coverView;

        TextView nameView;

        Button deleteButton;

        TextView divider;
    }


    /**
     * Removes each emoji's code from BQMM's quick-emoji map; codes with no entry are skipped by
     * the null check.
     */
    final void removeQuickEmojis(List<Emoji> emojis) {
        for (Emoji emoji : emojis) {
            if (BQMM.getInstance().getmQuickEmojis().get(emoji.getEmoCode()) != null) {
                BQMM.getInstance().getmQuickEmojis().remove(emoji.getEmoCode());
            }
        }
    }

    /**
     * Sends an app-local broadcast with action "notification_package" describing a removal,
     * carrying the given content text and the removed package as extras.
     */
    final void sendRemoveBroadcast(String content, EmojiPackage emojiPackage) {
        Intent intent = new Intent("notification_package");
        intent.putExtra("notification_package", "1");

        intent.putExtra("packagechange_action",
                "packagechange_action_remove");
        intent.putExtra("packagechange_content", content);
        intent.putExtra("packagechange_package", emojiPackage);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


}
