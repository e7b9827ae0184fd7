/*
 * Lists companies and narrows them by a case-insensitive substring of the company name. setItems
 * stores one list as both the shown and the original list and refreshes. The filter derives a list
 * from the original off the UI thread and publishes it as the shown list. Each row is a
 * SelectCompanyItemView built by SelectCompanyItemView_ and bound to the company at its position.
 */
package com.ixralin.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.ixralin.pojos.Company;
import com.ixralin.views.SelectCompanyItemView;
import com.ixralin.views.SelectCompanyItemView_;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyAdapter extends BaseAdapter implements Filterable {

    private List<Company> mItems = new ArrayList<>();
    /**
     * Source for every filter pass; filtering replaces only mItems, never this list.
     */
    private List<Company> mOriginalItems = new ArrayList<>();

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Company getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the company id, not the position, so it follows the company through
        // filtering.
        return mItems.get(position).getCompanyId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SelectCompanyItemView view;
        if(convertView == null) {
            view = SelectCompanyItemView_.build(parent.getContext());
        } else {
            // A recycled view is cast directly, relying on this adapter having produced every view
            // it gets back.
            view = (SelectCompanyItemView) convertView;
        }
        Company company = getItem(position);
        view.bind(company);
        return view;
    }

    public void setItems(List<Company> items) {
        this.mItems = items;
        // Both fields reference the same list, so a later filter result can replace the shown list
        // without losing the original.
        this.mOriginalItems = items;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Company> filteredResults;
                // An empty constraint restores the original list object itself rather than a copy.
                if(constraint.length() == 0) {
                    filteredResults = mOriginalItems;
                } else {
                    filteredResults = getFilteredResults(constraint.toString().toLowerCase());
                }
                FilterResults results = new FilterResults();
                results.values = filteredResults;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mItems = (List<Company>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private List<Company> getFilteredResults(String condition) {
        List<Company> filteredList = new ArrayList<>();
        for(Company company : mOriginalItems) {
            // Matches anywhere in the lowercased name; for example condition "me" keeps "Acme" and
            // drops "Beta".
            if(company.getName().toLowerCase().contains(condition)) {
                filteredList.add(company);
            }
        }
        return filteredList;
    }
}
