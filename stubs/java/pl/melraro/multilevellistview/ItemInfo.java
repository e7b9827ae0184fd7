package pl.melraro.multilevellistview;

/** Stand-in for MultiLevelListView's ItemInfo (not served by any registry): describes one shown row of the tree. */
public class ItemInfo {

    private final int level;
    private final int index;
    private final int count;
    private final boolean expandable;
    private final boolean expanded;

    ItemInfo(int level, int index, int count, boolean expandable, boolean expanded) {
        this.level = level;
        this.index = index;
        this.count = count;
        this.expandable = expandable;
        this.expanded = expanded;
    }

    /** Depth of the row; top-level items are 0. */
    public int getLevel() {
        return level;
    }

    /** Position of the row among its siblings. */
    public int getIndex() {
        return index;
    }

    /** Number of siblings at this level under the same parent (including this row). */
    public int getCount() {
        return count;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
