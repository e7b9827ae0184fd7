/*
 * Shows DetailSearchAddressItem names in a spinner. The closed spinner and its drop-down list both
 * go through one routine that reuses a recycled view via its holder tag, inflating the spinner
 * layout for drop-down rows and spinner1 for the selected-item view, then writes the item's name
 * into the standard text1 field.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.pojos.detailsearch.adapteritems.DetailSearchAddressItem;

import java.util.List;

public class DetailAddressSearchSpinnerAdapter extends ArrayAdapter<DetailSearchAddressItem> {


    public DetailAddressSearchSpinnerAdapter(Context context, List<DetailSearchAddressItem> items) {
        super(context, R.layout.spinner, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return initDropDownView(position, view, parent, false);
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return initDropDownView(position, view, parent, true);
    }

    /**
     * Exceptions are printed and not rethrown; the view built or recycled up to that point is
     * returned as it stands.
     */
    private View initDropDownView(int position, View view, ViewGroup parent, boolean getDropDownView) {
        try {
            DetailSearchAddressItem item = getItem(position);
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(parent.getContext())
                        .inflate(getDropDownView ? R.layout.spinner : R.layout.spinner1, parent, false);
                viewHolder.name = (TextView) view.findViewById(android.R.id.text1);
                view.setTag(viewHolder);
            } else {
                // A recycled view is expected to carry the ViewHolder tag set when this routine
                // inflated it.
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.name.setText(item.getName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    private static class ViewHolder {
        TextView name;
    }
}
