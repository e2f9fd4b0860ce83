/*
 * Builds an AlertDialog around a plain ListView, whose rows toData makes from each item and
 * SelectorAdapter shows. A tap dismisses the dialog and passes the tapped position and the
 * original item, not its Data row, to the select listener. Cancelling the dialog, by back or by an
 * outside tap, calls the cancel listener, while the dismiss done by a tap does not. Nothing
 * appears until show is called.
 */
package com.taltevo.android.support.selector;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.support.selector.adapter.SelectorAdapter;
import com.taltevo.rest.family.GroupMembersAndFamilyInfoDTO;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user to pick one of a list (the companies or the families the user belongs to): picking
 * a row hands it to the item listener; backing out of the dialog calls the cancel listener.
 */
public class SelectorDialog<T> {

    /**
     * A row: the name shown, the item's id, and the item.
     */
    public static class Data<T> {
        public String name;
        public long id;
        public T data;
    }

    public interface OnItemSelectListener<T> {
        void onItemSelect(int position, T item);
    }

    public interface OnCancelSelectListener {
        void onCancel();
    }

    private final AlertDialog mDialog;

    public SelectorDialog(Context context, String title, final List<T> items, final OnItemSelectListener<T> onItemSelectListener,
                          final OnCancelSelectListener onCancelSelectListener) {
        // The rows are built once, and a tap reads the item from items by the same position, so
        // both lists must keep the same order and size.
        List<Data<T>> datas = new ArrayList<>();
        for (T item : items) {
            datas.add(toData(item));
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new SelectorAdapter<>(context, datas, Long.MIN_VALUE));
        mDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(listView)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (onCancelSelectListener != null) {
                            onCancelSelectListener.onCancel();
                        }
                    }
                })
                .create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // The dialog is closed first, so the listener may open another dialog or screen.
                // dismiss does not fire the cancel listener.
                mDialog.dismiss();
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelect(position, items.get(position));
                }
            }
        });
    }

    public void show() {
        mDialog.show();
    }

    /**
     * An OrganizationDTO takes its displayName, or its name when that is null. A family takes the
     * display name of its cached address, or else the id as text: familyId 42 with no cached
     * address shows "42", and a null familyId shows "null" with id 0. Any other item shows
     * String.valueOf(item), and its id stays 0.
     */
    private static <T> Data<T> toData(T item) {
        Data<T> data = new Data<>();
        data.data = item;
        if (item instanceof OrganizationDTO) {
            OrganizationDTO organization = (OrganizationDTO) item;
            data.name = organization.getDisplayName() != null ? organization.getDisplayName() : organization.getName();
            data.id = organization.getId() == null ? 0 : organization.getId();
        } else if (item instanceof GroupMembersAndFamilyInfoDTO) {
            Long familyId = ((GroupMembersAndFamilyInfoDTO) item).getFamilyId();
            // The family carries its id alone: its name is that of the user's cached address of that id.
            AddressModel family = AddressCache.getAddressById(TaltevoApp.getContext(), familyId);
            data.name = family != null ? family.getDisplayName() : String.valueOf(familyId);
            data.id = familyId == null ? 0 : familyId;
        } else {
            data.name = String.valueOf(item);
        }
        return data;
    }
}
