package pl.melraro.multilevellistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Stand-in for MultiLevelListView (not served by any registry): a FrameLayout holding one ListView
 * that shows the adapter's tree flattened. Tapping an expandable row expands or collapses it and
 * is reported as a group click; tapping any other row is reported as an item click.
 */
public class MultiLevelListView extends FrameLayout {

    private final ListView listView;
    private MultiLevelListAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public MultiLevelListView(Context context) {
        this(context, null);
    }

    public MultiLevelListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLevelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClicked(view, position);
            }
        });
    }

    public void setAdapter(MultiLevelListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter == null ? null : adapter.rowAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Collapses every expanded item so only the top level shows. */
    public void collapseAll() {
        if (adapter != null) {
            adapter.collapseAll();
        }
    }

    private void onRowClicked(View view, int position) {
        if (adapter == null) {
            return;
        }
        MultiLevelListAdapter.Node node = adapter.nodeAt(position);
        if (node == null) {
            return;
        }
        if (node.expandable) {
            adapter.toggle(node);
            if (onItemClickListener != null) {
                onItemClickListener.onGroupItemClicked(this, view, node.object, MultiLevelListAdapter.infoOf(node));
            }
        } else if (onItemClickListener != null) {
            onItemClickListener.onItemClicked(this, view, node.object, MultiLevelListAdapter.infoOf(node));
        }
    }
}
