/*
 * Fills one row of the swap-back list: the date as month and day, the two shift names joined by an
 * arrow, and a check mark shown only when the row is chosen. The click listener is set again on
 * every bind, so a recycled row reports its current day.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.techpark.punch.ExchangeTargetDTO;

/**
 * A day on which the shift can be swapped back: the date, both shifts and a check mark when
 * chosen.
 */
public class OAAlsoClassHolder extends RecyclerView.ViewHolder {

    public interface OnItemClickListener {
        void onItemClick(ExchangeTargetDTO dto, int position);
    }

    private final TextView mTvDate;
    private final TextView mTvClasses;
    private final ImageView mIvSelected;

    public OAAlsoClassHolder(View itemView) {
        super(itemView);
        mTvDate = itemView.findViewById(R.id.tv_also_class_date);
        mTvClasses = itemView.findViewById(R.id.tv_also_class_classes);
        mIvSelected = itemView.findViewById(R.id.iv_also_class_selected);
    }

    public void bindData(ExchangeTargetDTO dto, boolean selected, OnItemClickListener listener) {
        mTvDate.setText(formatDate(dto.getExchangeDate()));
        // Null names become empty strings so the row never shows "null"; with both names null,
        // only the arrow remains.
        String request = dto.getRequestTimeRuleName() == null ? "" : dto.getRequestTimeRuleName();
        String target = dto.getTargetTimeRuleName() == null ? "" : dto.getTargetTimeRuleName();
        mTvClasses.setText(request + " ⇄ " + target);
        // INVISIBLE rather than GONE keeps the mark's space, so chosen and unchosen rows line up.
        mIvSelected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it follows any moves since binding; it is
                // NO_POSITION (-1) once the row has left the adapter.
                listener.onItemClick(dto, getAdapterPosition());
            }
        });
    }

    private static String formatDate(Long date) {
        // A null date gives an empty text; otherwise the device's default time zone decides which
        // month and day the timestamp falls on.
        return date == null ? "" : new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(date));
    }
}
