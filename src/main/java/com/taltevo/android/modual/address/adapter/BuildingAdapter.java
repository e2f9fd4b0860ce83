/*
 * Supplies building names to an AdapterView, one text row per BuildingDTO, reusing the same row
 * layout as the apartment list. A null list is treated as empty. getView reuses recycled rows,
 * caches the text view in the row's tag through getHolder, and appends the alias name when one
 * exists.
 */
package com.taltevo.android.modual.address.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.address.BuildingDTO;

import java.util.List;

public class BuildingAdapter extends BaseAdapter {
    private List<BuildingDTO> buildingDTOs;

    public BuildingAdapter(List<BuildingDTO> buildingDTOs) {
        this.buildingDTOs = buildingDTOs;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing rather than failing.
        return buildingDTOs == null ? 0 : buildingDTOs.size();
    }

    @Override
    public BuildingDTO getItem(int position) {
        // No null check here. It is only reached when getCount reported rows, and getView guards
        // the empty case first.
        return buildingDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(R.layout.auth_list_item_choose_building, parent, false);
        }
        ViewHolder holder = getHolder(convertView);
        // With no data, the inflated row is returned without text. This also keeps getItem from
        // being called on a null list.
        if (buildingDTOs == null || buildingDTOs.size() == 0) {
            return convertView;
        }

        BuildingDTO buildingDTO = getItem(position);
        // The alias is added in parentheses. For example, the name "A" with the alias "East"
        // becomes "A ( East ) ". Without an alias, the plain name is shown.
        if(!Utils.isNullString(buildingDTO.getBuildingAliasName())) {
            holder.textView.setText(buildingDTO.getBuildingName() + " ( "
                    + buildingDTO.getBuildingAliasName() + " ) ");
        } else {
            holder.textView.setText(buildingDTO.getBuildingName());
        }

        return convertView;
    }

    /**
     * The tag holds the holder, so findViewById runs once per inflated row.
     */
    private ViewHolder getHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    static class ViewHolder {
        TextView textView;

        private ViewHolder(View view) {
            textView = view.findViewById(R.id.text);
        }
    }
}
