/*
 * Shows a list of contacts, each with an avatar, a name and an invite button, optionally followed
 * by one footer row. When showFinish is set, getCount adds a row at index data.size().
 * getItemViewType marks that row as type 1, getItem returns null for it, and getView inflates a
 * separate layout for it without binding anything. Binding the last contact row calls the
 * IShowMore listener, and tapping a row's invite button passes its position to the IClickCallBack.
 * updateRes replaces the contents and setdateRes appends, and both set the footer flag and
 * refresh.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.LinkmenModel;

import java.util.ArrayList;
import java.util.List;

public class YxLinkmenListAdapter extends BaseAdapter {
    private List<LinkmenModel> data;
    private LayoutInflater inflater;
    /**
     * When true, the list ends with the footer row; changing it through setShowFinish does not
     * refresh the list by itself.
     */
    private boolean showFinish;
    private IShowMore showMore;
    private Context mContext;
    private IClickCallBack callBack;

    public void setCallBack(IClickCallBack callBack) {
        this.callBack = callBack;
    }

    public YxLinkmenListAdapter(List<LinkmenModel> data, Context context) {
        this.data = data == null ? new ArrayList<LinkmenModel>() : data;
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Two types keep contact rows and the footer in separate recycling pools, so getView only
     * receives a convertView built for the same type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (showFinish) {
            // The footer sits just after the last contact, e.g. with 5 contacts it is position 5
            // and getCount returns 6.
            if (position == data.size()) {
                type = 1;
            }
        }
        return type;
    }

    public List<LinkmenModel> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return showFinish ? data.size() + 1 : data.size();
    }

    @Override
    public LinkmenModel getItem(int i) {
        // Returns null for the footer position; every other index must be below data.size().
        return showFinish && i == data.size() ? null : data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_phone_user, viewGroup, false);
                    holder = new ViewHolder(convertView,getItemViewType(position));
                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_show_finish,viewGroup,false);
                    holder = new ViewHolder(convertView,getItemViewType(position));
                    convertView.setTag(holder);
                    break;
            }
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (getItemViewType(position)) {
            case 0:
                // For type 0 the position is always a contact index, since the footer is the only
                // row at data.size().
                LinkmenModel model = data.get(position);
                if (model != null) {
                    Bitmap bitmap = model.getPhone();
                    if (bitmap != null) {
                        holder.head_image.setImageBitmap(bitmap);
                    } else {
                        holder.head_image.setImageDrawable(holder.defaultHead);
                    }

                    holder.name.setText(model.getName());

                    // Fires the load-more listener when the last row is a contact; with showFinish
                    // on, the last row is the footer, so this call is not reached.
                    if (position == getCount() - 1) {
                        if (showMore != null) {
                            showMore.showMore();
                        }
                    }

                    // Set again on every bind, so the click reports this row's position and not
                    // the one a recycled view was first built for.
                    holder.btnYaoqing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (callBack != null) {
                                callBack.yaoQingClick(position);
                            }
                        }
                    });
                    // isHave switches the invite button to the gray background; the red dot is
                    // hidden in both cases.
                    if (model.isHave()) {
                        holder.btnYaoqing.setBackgroundResource(R.drawable.yx_bg_circle_btn_gray);
                        holder.imgHongdian.setVisibility(View.INVISIBLE);
                    }else {
                        holder.imgHongdian.setVisibility(View.INVISIBLE);
                        holder.btnYaoqing.setBackgroundResource(R.drawable.yx_bg_circle_btn);
                    }
                }
                break;
        }
        return convertView;
    }


    /**
     * Clears and refills the current list instead of swapping it, so a reference from getData
     * stays valid; null input changes nothing, including the footer flag.
     */
    public void updateRes(List<LinkmenModel> datas, boolean isFinish) {
        if (datas != null) {
            if(data == null) {
                data = new ArrayList<LinkmenModel>();
            }
            data.clear();
            data.addAll(datas);
            showFinish = isFinish;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current list, while null resets it to an empty list; either way it applies
     * the footer flag and refreshes.
     */
    public void setdateRes(List<LinkmenModel> datas, boolean isFinish) {
        if (datas == null) {
            data = new ArrayList<LinkmenModel>();
        } else {
            data.addAll(datas);
        }
        showFinish = isFinish;
        notifyDataSetChanged();
    }


    /**
     * Only stores the flag; call notifyDataSetChanged afterwards so getCount and the footer row
     * update.
     */
    public void setShowFinish(boolean showFinish) {
        this.showFinish = showFinish;
    }

    public void setShowMore(IShowMore showMore) {
        this.showMore = showMore;
    }

    private class ViewHolder {
            ImageView head_image;
            TextView item_detail, name;
            Button btnYaoqing;
            ImageView imgHongdian;
            Drawable defaultHead;
        /**
         * defaultHead keeps the avatar drawable the layout starts with, so a recycled row whose
         * contact has no photo can go back to it. A footer holder leaves every field null.
         */
        public ViewHolder(View view,int type) {
            switch (type) {
                case 0:
                    head_image = (ImageView) view.findViewById(R.id.img);
                    defaultHead = head_image.getDrawable();
                    name = (TextView) view.findViewById(R.id.item_name);
                    item_detail = (TextView) view.findViewById(R.id.item_detail);
                    btnYaoqing = (Button) view.findViewById(R.id.yaoqing);
                    imgHongdian = (ImageView) view.findViewById(R.id.img_hong_dian);
                    break;
                case 1:
                    break;
            }

        }
    }

    /**
     * Notified from getView each time the last contact row is bound, which can happen more than
     * once as that row scrolls back into view.
     */
    public interface IShowMore {
        void showMore();
    }

    /**
     * Receives the adapter position of the tapped invite button, which equals the contact's index
     * in getData().
     */
    public interface IClickCallBack {
        void yaoQingClick(int position);
    }

}
