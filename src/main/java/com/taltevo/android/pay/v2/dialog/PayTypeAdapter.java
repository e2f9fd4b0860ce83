/*
 * Lists payment methods for the confirm dialog's picker, one row each with a logo, a name and a
 * check mark on the selected method. A wallet row is disabled and shows a funds hint when its
 * balance is below the amount. Tapping a row forwards that row's PayMethod to OnPayTypeListener.
 * setCheckedPayMethod rebinds every row so the check mark follows the current selection.
 */
package com.taltevo.android.pay.v2.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.pay.PayUtils;
import com.taltevo.android.pay.R;
import com.taltevo.android.pay.v2.PayMethod;

import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private PayMethod mCheckedPayMethod; //当前选中的支付方式
    private List<PayMethod> mPayMethod;
    private OnPayTypeListener mOnPayTypeListener;
    /**
     * Same units as wallet balances, hundredths of the currency unit, because the two are compared
     * directly.
     */
    private long mAmount;

    public PayTypeAdapter(Context context, long amount, List<PayMethod> payMethod) {
        mContext = context;
        this.mAmount = amount;
        mPayMethod = payMethod;
    }

    public void setCheckedPayMethod(PayMethod checkedPayMethod) {
        mCheckedPayMethod = checkedPayMethod;
        // Rebinds every row, because the check mark may move from any row to any other.
        notifyDataSetChanged();
    }

    public void setOnPayTypeListener(OnPayTypeListener onPayTypeListener) {
        this.mOnPayTypeListener = onPayTypeListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mPayMethod == null ? 0 : mPayMethod.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_dialog_pay_type, parent, false);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TypeHolder) holder).bindView(mPayMethod.get(position));
    }

    private class TypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View mItemView;
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvFundsHint;
        private ImageView mIvChecked;
        private PayMethod mPayMethod;

        public TypeHolder(@NonNull View itemView) {
            super(itemView);
            mItemView = itemView;
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvName = itemView.findViewById(R.id.tv_title);
            mTvFundsHint = itemView.findViewById(R.id.tv_funds_hint);
            mIvChecked = itemView.findViewById(R.id.iv_checked);
            // Disabled views do not deliver clicks, so wallet rows with too small a balance never
            // call onClick.
            mItemView.setOnClickListener(this);
        }

        public void bindView(PayMethod payMethod) {
            mPayMethod = payMethod;

            // Load errors are only logged, so the rest of the row still binds.
            try {
                Glide.with(mContext)
                        .load(payMethod.payMethodDTO.getPaymentLogo())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(mIvIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Worked example: an amount of 1000 with a balance of 800 disables the row, dims the
            // icon to 0.4 and shows the hint with 8.0 (800 / 100d). A null balance is first set to
            // 0 on the shared object.
            if (mPayMethod.walletDTO != null) {
                if (mPayMethod.walletDTO.getBalanceAmount() == null) {
                    mPayMethod.walletDTO.setBalanceAmount(0L);
                }
                mItemView.setEnabled(mAmount <= mPayMethod.walletDTO.getBalanceAmount());
                mIvIcon.setAlpha(mItemView.isEnabled() ? 1.0f : 0.4f);
                mTvName.setEnabled(mItemView.isEnabled());
                mTvName.setText(PayUtils.getPayMethodDisplayName(mPayMethod));
                mTvFundsHint.setVisibility(mItemView.isEnabled() ? View.GONE : View.VISIBLE);
                // The hint text is set even while hidden, so it is ready if the row is later
                // rebound as disabled.
                mTvFundsHint.setText(mContext.getString(R.string.pay_funds_hint, mPayMethod.walletDTO.getBalanceAmount() / 100d));
            } else {
                mItemView.setEnabled(true);
                mIvIcon.setAlpha(1.0f);
                mTvName.setEnabled(true);
                mTvName.setText(mPayMethod.payMethodDTO.getPaymentName());
                mTvFundsHint.setVisibility(View.GONE);
            }

            // Uses reference equality, so only the same object passed to setCheckedPayMethod is
            // marked; the dialog passes elements of this same list, so the identities match.
            mIvChecked.setVisibility(mCheckedPayMethod != null && mCheckedPayMethod == payMethod ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (mOnPayTypeListener != null) {
                // Uses the item this holder last bound, so after recycling it reports the row that
                // is currently shown.
                mOnPayTypeListener.onPayTypeChoose(mPayMethod);
            }
        }
    }

    public interface OnPayTypeListener {
        void onPayTypeChoose(PayMethod payMethod);
    }

}
