/*
 * Lists warehouse stock entries in a RecyclerView and lets the user toggle entries that have
 * stock, reporting each toggle to a listener. Binding sets the row's name and icon, then restores
 * a prior selection by matching material id and warehouse id against the given choices. Two view
 * tags carry state from binding to clicks. The icon's tag says whether the row may be toggled, and
 * the row's tag says whether it is checked. The click handler flips the row's tag and icon and
 * passes the new state on.
 */
package com.taltevo.android.vendor.modual.propertyrepair.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.propertyrepair.model.WarehouseType;
import com.taltevo.rest.warehouse.WarehouseStockDTO;

import java.util.List;

public class WarehousesAdapter extends RecyclerView.Adapter {

    private List<WarehouseStockDTO> mStockDTOs;
    /**
     * Earlier selections, matched to rows by material id and warehouse id to restore their icons
     * and checked state.
     */
    private List<WarehouseType> mWarhouseChooses;
    private OnItemClickListener mListener;

    public WarehousesAdapter(List<WarehouseStockDTO> stockDTOs,List<WarehouseType> warehouseChooses){
        this.mStockDTOs = stockDTOs;
        this.mWarhouseChooses = warehouseChooses;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ware_houses,parent,false);
        return new WarehousesViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        WarehousesViewHolder wHolder = (WarehousesViewHolder) holder;
        // myChecked ends up as the row's checked tag and isChecked as the icon's toggle-permission
        // tag.
        Boolean myChecked = false;
        Boolean isChecked = false;
        final WarehouseStockDTO stockDTO = mStockDTOs.get(position);
        wHolder.tvContent.setText(stockDTO.getMaterialName());
        //库存为0的不允许选择
        if(stockDTO.getAmount().longValue() != 0L){
            // A row with stock is first marked toggleable and unchecked. A matching earlier choice
            // below may change both.
            isChecked = true;
            wHolder.ivSelcet.setImageResource(R.drawable.uikit_tablecell_check_btn_normal);
            wHolder.lltWare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both tags are read at click time, so a second tap sees the state the first
                    // tap left.
                    Boolean isEnter = (Boolean) wHolder.ivSelcet.getTag();
                    Boolean mChecked = (Boolean) wHolder.lltWare.getTag();
                    if(isEnter){
                        WarehouseStockDTO stockDTO = mStockDTOs.get(position);
                        if(mChecked){
                            wHolder.lltWare.setTag(false);
                            wHolder.ivSelcet.setImageResource(R.drawable.uikit_tablecell_check_btn_normal);
                        }else{
                            wHolder.lltWare.setTag(true);
                            wHolder.ivSelcet.setImageResource(R.drawable.theme_list_checked_big_btn_normal);
                        }
                        if(mListener != null){
                            // The listener gets the new state, so a row that was unchecked reports
                            // true.
                            mListener.onItemClick(!mChecked,position,stockDTO);
                        }
                    }
                }
            });
            //判断是否已在选择列表中
            for(WarehouseType warehouseType : mWarhouseChooses){
                // Only the first matching choice counts. If it is chosen, the row shows as
                // checked. If not, the row becomes not toggleable and shows a different icon.
                if(warehouseType.getMaterialId().longValue() == stockDTO.getMaterialId().longValue() && warehouseType.getWareHouseId() == stockDTO.getWarehouseId().longValue()){
                    if(warehouseType.isChoosen()){
                        myChecked = true;
                        wHolder.ivSelcet.setImageResource(R.drawable.theme_list_checked_big_btn_normal);

                    }else{
                        isChecked = false;
                        wHolder.ivSelcet.setImageResource(R.drawable.uikit_tablecell_check_icon);
                    }
                    break;
                }
            }

        }else{
            // No click listener is set here. A recycled row may still hold an older one, but the
            // false toggle tag makes its click do nothing.
            isChecked = false;
            wHolder.ivSelcet.setImageResource(R.drawable.uikit_tablecell_check_btn_disable);
        }
        // Both tags are written after every branch, so each bind overwrites the values left by the
        // holder's previous item.
        wHolder.ivSelcet.setTag(isChecked);
        wHolder.lltWare.setTag(myChecked);
    }

    @Override
    public int getItemCount() {
        return mStockDTOs.size();
    }

    public class WarehousesViewHolder extends RecyclerView.ViewHolder{

        LinearLayout lltWare;
        TextView tvContent;
        ImageView ivSelcet;

        public WarehousesViewHolder(@NonNull View itemView) {
            super(itemView);
            lltWare = itemView.findViewById(R.id.llt_item_ware);
            tvContent = itemView.findViewById(R.id.tv_item_warehouse_content);
            ivSelcet = itemView.findViewById(R.id.iv_item_ware);
        }
    }

    /**
     * The click handler reads this field when clicked, so a replaced listener also applies to rows
     * that are already bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(boolean isChecked,int position,WarehouseStockDTO stockDTO);
    }
}
