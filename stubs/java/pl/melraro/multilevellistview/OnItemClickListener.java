package pl.melraro.multilevellistview;

import android.view.View;

/** Stand-in for MultiLevelListView's click listener (not served by any registry). */
public interface OnItemClickListener {

    /** A row that cannot expand (a leaf) was tapped. */
    void onItemClicked(MultiLevelListView parent, View view, Object item, ItemInfo itemInfo);

    /** An expandable row was tapped; it has already been expanded or collapsed. */
    void onGroupItemClicked(MultiLevelListView parent, View view, Object item, ItemInfo itemInfo);
}
