/*
 * Holds the current list of Report objects and binds each one into a RecyclerView row inflated
 * from list_item_report, with ReportViewHolder.bind producing the row text. The click listener is
 * handed to each holder as it is created, so a listener set later reaches only rows created after
 * that.
 */
package com.ixralin.ui.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralin.R;
import com.ixralin.pojos.rs.Report;
import com.ixralin.utils.FTAdapterClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per report result; setReports swaps the whole list, as the view model posts a new
 * list for every fetch or filter.
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before the first setReports; setReports replaces this
     * reference rather than copying into it.
     */
    private List<Report> reports = new ArrayList<>();
    private FTAdapterClickListener clickListener;

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_report, parent, false);
        // The listener is passed at view holder creation, so setClickListener must be called
        // before rows are created to take effect.
        return new ReportViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
        // The position indexes this list directly, so the item count and the rows stay in step
        // only while the list is not changed behind the adapter.
        holder.bind(reports.get(position));
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    /**
     * Returns the same list the adapter shows, so changes made through it appear only after the
     * adapter is notified.
     */
    public List<Report> getReports() {
        return reports;
    }

    /**
     * A null list shows as empty.
     */
    public void setReports(List<Report> reports) {
        this.reports = reports == null ? new ArrayList<>() : reports;
        // A full rebind, since the new list may differ at any position and no per-item comparison
        // is made.
        notifyDataSetChanged();
    }

    public void setClickListener(FTAdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
