/*
 * Shows violation entries as key and value rows. The list is kept in mItems instead of being
 * passed to ArrayAdapter's constructor, and getCount and getItem are overridden to read it, so
 * ArrayAdapter's own add and clear methods do not change what is shown. setmItems only swaps the
 * reference; callers must call notifyDataSetChanged afterwards for the rows to redraw.
 */
package com.ixralin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixralin.R;
import com.ixralin.pojos.ReportVehicleViolationSummary;

import java.util.List;

public class ViolationAdapter extends ArrayAdapter<ReportVehicleViolationSummary.ViolationEntry> {

    private Context mContext;
    private List<ReportVehicleViolationSummary.ViolationEntry> mItems;

    public ViolationAdapter(@NonNull Context context, int resource,
                            List<ReportVehicleViolationSummary.ViolationEntry> violationEntries) {
        super(context, resource);
        mContext = context;
        // Stored as given, without copying.
        mItems = violationEntries;
    }

    public List<ReportVehicleViolationSummary.ViolationEntry> getmItems() {
        return mItems;
    }

    public void setmItems(List<ReportVehicleViolationSummary.ViolationEntry> argItems) {
        this.mItems = argItems;
    }

    /**
     * Caches the two text views of a row so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView tvKey;
        TextView tvValue;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ReportVehicleViolationSummary.ViolationEntry getItem(int argPosition) {
        return mItems.get(argPosition);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @NonNull
    @Override
    public View getView(int argPosition, View argConvertView, @NonNull ViewGroup argParent) {

        final ViewHolder holder;

        if (argConvertView == null) {
            argConvertView = LayoutInflater.from(mContext).inflate(R.layout.item_violation, argParent, false);
            holder = new ViewHolder();

            holder.tvKey = argConvertView.findViewById(R.id.tvKey);
            holder.tvValue = argConvertView.findViewById(R.id.tvValue);

            // The holder is stored in the view's tag, which lets the recycled branch below read it
            // back.
            argConvertView.setTag(holder);
        } else {
            holder = (ViewHolder) argConvertView.getTag();
        }

        ReportVehicleViolationSummary.ViolationEntry item = getItem(argPosition);
        // Adds a colon after the key; for example, the key Speed is shown as Speed: next to its
        // value.
        holder.tvKey.setText(item.key + ":");
        holder.tvValue.setText(item.value);

        return argConvertView;
    }
}
