/*
 * Backs the card settings list. Position 0 holds the header view when one was added, and every
 * later position maps to a CardModel by subtracting getRealStartPosition. The list is held as
 * given, so reordering mCardModels and notifying the adapter reorders the rows. Long clicks on
 * card rows are handed with their holder to the OnLongClickListener, and getRealStartPosition and
 * getRealEndIPosition give the span of card rows.
 */
package com.taltevo.android.card.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.card.CardModel;
import com.taltevo.android.sdk.widget.SimpleRcvViewHolder;

import java.util.List;

/**
 * The cards in the card settings, in their order (the user's own card first), under an optional
 * header view.
 */
public class SmartCardSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final RecyclerView mRecyclerView;
    private final List<CardModel> mCardModels;
    private View mHeaderView;
    private OnLongClickListener mOnLongClickListener;

    public interface OnLongClickListener {
        boolean onLongClick(RecyclerView.ViewHolder vh);
    }

    public SmartCardSettingsAdapter(RecyclerView recyclerView, List<CardModel> cardModels) {
        mRecyclerView = recyclerView;
        mCardModels = cardModels;
    }

    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public boolean haveHeaderView() {
        return mHeaderView != null;
    }

    /**
     * The adapter position of the first card.
     */
    public int getRealStartPosition() {
        // Example: with a header and 3 cards, the cards sit at positions 1 to 3; without a header,
        // at 0 to 2.
        return haveHeaderView() ? 1 : 0;
    }

    /**
     * The adapter position of the last card.
     */
    public int getRealEndIPosition() {
        // With no cards, the end comes out one below the start.
        return getRealStartPosition() + mCardModels.size() - 1;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only while a header view is set.
        return haveHeaderView() && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the header when present.
        return mCardModels.size() + getRealStartPosition();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The single header view is wrapped directly and gets no long-click listener.
            return new SimpleRcvViewHolder(mHeaderView);
        }
        final SimpleRcvViewHolder holder = new SimpleRcvViewHolder(LayoutInflater.from(mRecyclerView.getContext())
                .inflate(R.layout.list_item_smart_card_settings, parent, false));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long click is not consumed.
                return mOnLongClickListener != null && mOnLongClickListener.onLongClick(holder);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Example: with a header, position 3 is card index 2.
        int index = position - getRealStartPosition();
        CardModel model = mCardModels.get(index);
        TextView tvTitle = (TextView) ((SimpleRcvViewHolder) holder).getView(R.id.tv_title);
        // Index 0, the user's own card, always shows the fixed own-card title instead of a handler
        // title.
        if (index == 0) {
            tvTitle.setText(R.string.smart_card_mine);
        } else {
            // A later card without a standalone handler shows an empty title.
            tvTitle.setText(model.getStandaloneHandler() == null ? "" : model.getStandaloneHandler().getTitle());
        }
        // the user's own card stays first: it shows no drag handle
        ((SimpleRcvViewHolder) holder).getView(R.id.ic_drag).setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
