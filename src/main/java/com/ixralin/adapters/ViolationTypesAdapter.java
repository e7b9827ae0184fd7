/*
 * Shows a filterable list of checkable violation types in a RecyclerView.
 * mOriginalViolationTypeList holds every type, and mViolationTypeList holds the ones currently
 * shown, which is the whole list or a filtered copy. A checkbox tap does not change the model
 * itself; it reports the requested new state to the parent through onItemChecked.
 * updateSingleViolationType writes a checked state into the shown item and the matching original
 * item, then redraws that row. Filtering matches case-insensitively against the original list, so
 * checks made while filtered are kept when the query is cleared.
 */
package com.ixralin.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;
import com.ixralin.pojos.ViolationType;
import com.ixralin.presenters.ViolationTypesContract;

import java.util.ArrayList;

public class ViolationTypesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private static final String TAG = "ViolationTypesAdapter";

    private ArrayList<ViolationType> mViolationTypeList;
    /**
     * Full unfiltered list. Filtering always starts from this list, never from the shown one.
     */
    private ArrayList<ViolationType> mOriginalViolationTypeList;
    private ViolationTypesContract.RecyclerViewAdapterParent mView;

    public ViolationTypesAdapter(ArrayList<ViolationType> argViolationTypeList, ViolationTypesContract.RecyclerViewAdapterParent argParent) {
        mViolationTypeList = argViolationTypeList;
        // Both fields point to the same list until the first filter with a non-empty query.
        mOriginalViolationTypeList = argViolationTypeList;
        mView = argParent;
    }

    public ArrayList<ViolationType> getViolationTypeList() {
        return mViolationTypeList;
    }

    /**
     * Replaces only the shown list. It does not notify, and the original list is unchanged.
     */
    public void setViolationTypeList(ArrayList<ViolationType> argViolationTypeList) {
        mViolationTypeList = argViolationTypeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_violation_type, parent, false);
        return new ViolationTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViolationType violationType = mViolationTypeList.get(position);

        if (holder instanceof ViolationTypeViewHolder) {
            ViolationTypeViewHolder myHolder = (ViolationTypeViewHolder) holder;
            myHolder.violationTextView.setText(violationType.getViolationName());
            // The checkbox is set from the model on each bind, because reused holders keep the
            // state of their previous row.
            myHolder.violationCheckBox.setChecked(violationType.getChecked());
        }
    }

    @Override
    public int getItemCount() {
        return mViolationTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the violation's own id. updateSingleViolationType relies on this to find the same
        // item in the original list.
        return mViolationTypeList.get(position).getViolationId();
    }

    /**
     * The position refers to the shown, possibly filtered, list. For example, if the filtered list
     * is [Speeding] with id 7, position 0 updates that item and then the original item with id 7.
     * When both lists are the same object, the same item is simply set twice.
     */
    public void updateSingleViolationType(int position, boolean isSelected) {
        mViolationTypeList.get(position).setChecked(isSelected);

        // set checked status on the original list also
        long id = getItemId(position);
        for (ViolationType item : mOriginalViolationTypeList) {
            // The long id is narrowed back to int and boxed so it can be compared with the Integer
            // id. Only the first match is updated.
            if (item.getViolationId().equals((int) id)) {
                item.setChecked(isSelected);
                break;
            }
        }

        notifyItemChanged(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                ArrayList<ViolationType> filteredResults = null;
                // An empty query returns the original list itself, which restores every row.
                if (charSequence.length() == 0) {
                    filteredResults = mOriginalViolationTypeList;
                } else {
                    // The query and the names are both lowercased, so a query of spe matches
                    // Speeding.
                    filteredResults = getFilteredResults(charSequence.toString().toLowerCase());
                }

                FilterResults results = new FilterResults();
                results.values = filteredResults;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list with the filter result and redraws all rows.
                mViolationTypeList = (ArrayList<ViolationType>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    private ArrayList<ViolationType> getFilteredResults(String constraint) {
        ArrayList<ViolationType> results = new ArrayList<>();

        // Keeps the original order of the list in the results.
        for (ViolationType item : mOriginalViolationTypeList) {
            if (item.getViolationName().toLowerCase().contains(constraint)) {
                results.add(item);
            }
        }

        return results;
    }

    /* ****************************************************************************************************
     * INNER CLASS
     */

    private class ViolationTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckBox violationCheckBox;
        TextView violationTextView;

        public ViolationTypeViewHolder(View itemView) {
            super(itemView);

            violationCheckBox = (CheckBox) itemView.findViewById(R.id.checkViolation);
            violationTextView = (TextView) itemView.findViewById(R.id.tvViolation);
            // Only taps on the checkbox are handled, not taps on the rest of the row.
            violationCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder is no longer tied to an adapter position, so the tap is
            // ignored.
            int index = getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            ViolationType violationType = mViolationTypeList.get(index);

            // Requests the opposite of the model's current state. The parent receives the index
            // into the shown list.
            if (violationType.getChecked()) {
                mView.onItemChecked(index, false);
            } else {
                mView.onItemChecked(index, true);
            }

        }
    }
}
