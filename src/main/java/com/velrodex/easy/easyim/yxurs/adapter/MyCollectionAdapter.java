/*
 * Lists saved chat messages as padded text rows: a message whose attachment is a
 * LocationAttachment shows that address, and any other message shows its content. refresh swaps
 * the list and redraws. A long press passes the row's current position to the listener given by
 * setListener, if one has been set.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velrodex.easy.easyim.yxzbacu.model.CollectionBean;

import java.util.ArrayList;
import java.util.List;

/** The kept messages, one line each (text, or a location's address); a long press asks to delete one. */
public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.Holder> {

    public interface OnLongClickListener {
        void onLongDelete(int position);
    }

    private final Context context;
    private List<IMMessage> messages = new ArrayList<>();
    private OnLongClickListener listener;

    public MyCollectionAdapter(Context context, String destUserId, List<IMMessage> messages, int sessionType) {
        this.context = context;
        // Goes through refresh, so the constructor handles its list the same way later updates do.
        refresh(messages, null);
    }

    public void setListener(OnLongClickListener listener) {
        this.listener = listener;
    }

    public void refresh(List<IMMessage> messages, List<CollectionBean> beans) {
        // A null list becomes a new empty list rather than staying null, which keeps getItemCount
        // at 0.
        this.messages = messages == null ? new ArrayList<IMMessage>() : messages;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(24, 24, 24, 24);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        IMMessage message = messages.get(position);
        holder.text.setText(message.getAttachment() instanceof LocationAttachment
                ? ((LocationAttachment) message.getAttachment()).getAddress() : message.getContent());
        holder.text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at press time, so the index still matches the row
                    // after earlier inserts or removals; during a pending layout it can be
                    // RecyclerView.NO_POSITION, which the listener receives as it is.
                    listener.onLongDelete(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView view) {
            super(view);
            text = view;
        }
    }
}
