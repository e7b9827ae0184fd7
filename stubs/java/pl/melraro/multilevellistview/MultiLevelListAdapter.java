package pl.melraro.multilevellistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MultiLevelListView's adapter (not served by any registry): keeps the tree of data
 * items with their expanded state and shows it, flattened, through a plain list adapter.
 * Children are asked for with getSubObjects when an item is expanded and dropped when it collapses.
 */
public abstract class MultiLevelListAdapter {

    /** One tree item and, while it is expanded, its child nodes. */
    static final class Node {
        final Object object;
        final int level;
        final boolean expandable;
        boolean expanded;
        List<Node> children;
        int index;
        int count;

        Node(Object object, int level, boolean expandable) {
            this.object = object;
            this.level = level;
            this.expandable = expandable;
        }
    }

    private final List<Node> roots = new ArrayList<>();
    private final List<Node> shown = new ArrayList<>();

    private final BaseAdapter rows = new BaseAdapter() {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return shown.get(position).object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getViewForObject(shown.get(position).object, convertView, infoOf(shown.get(position)));
        }
    };

    public MultiLevelListAdapter() {
    }

    /** Returns the children of an item, or null/empty when it has none. */
    public abstract List<?> getSubObjects(Object object);

    /** Tells whether the item can be expanded; only such items are reported as group clicks. */
    public abstract boolean isExpandable(Object object);

    /** Builds or refills the row view for an item. */
    public abstract View getViewForObject(Object object, View convertView, ItemInfo itemInfo);

    /** Replaces the top-level items; everything starts collapsed. */
    public void setDataItems(List<?> dataItems) {
        roots.clear();
        if (dataItems != null) {
            roots.addAll(makeNodes(dataItems, 0));
        }
        rebuild();
    }

    /** Redraws the shown rows (the expanded state is kept). */
    public void notifyDataSetChanged() {
        rebuild();
    }

    BaseAdapter rowAdapter() {
        return rows;
    }

    Node nodeAt(int position) {
        return position >= 0 && position < shown.size() ? shown.get(position) : null;
    }

    static ItemInfo infoOf(Node node) {
        return new ItemInfo(node.level, node.index, node.count, node.expandable, node.expanded);
    }

    /** Expands a collapsed expandable node or collapses an expanded one. */
    void toggle(Node node) {
        if (!node.expandable) {
            return;
        }
        if (node.expanded) {
            node.expanded = false;
            node.children = null;
        } else {
            node.expanded = true;
            List<?> sub = getSubObjects(node.object);
            node.children = sub == null ? new ArrayList<>() : makeNodes(sub, node.level + 1);
        }
        rebuild();
    }

    /** Collapses every expanded item. */
    void collapseAll() {
        for (Node node : roots) {
            node.expanded = false;
            node.children = null;
        }
        rebuild();
    }

    private List<Node> makeNodes(List<?> objects, int level) {
        List<Node> nodes = new ArrayList<>(objects.size());
        for (int i = 0; i < objects.size(); i++) {
            Object object = objects.get(i);
            Node node = new Node(object, level, isExpandable(object));
            node.index = i;
            node.count = objects.size();
            nodes.add(node);
        }
        return nodes;
    }

    private void rebuild() {
        shown.clear();
        flatten(roots);
        rows.notifyDataSetChanged();
    }

    private void flatten(List<Node> nodes) {
        for (Node node : nodes) {
            shown.add(node);
            if (node.expanded && node.children != null) {
                flatten(node.children);
            }
        }
    }
}
