/*
 * A cut rectangle of a sprite sheet, owned by a Document and identified by a key and an index. Its
 * bounds and key are read from per-frame, per-tab entries of a Preferences2 table. Later key
 * changes go through the owner's renameItem. The index is brought up to date only when the owner
 * reports a change, so the owner must be set before getIndex, and before a load whose key comes
 * back empty.
 */
package app.layout;

import app.geom.Rect;
import app.prefs.Preferences2;
import app.util.NumberParser;
import app.util.Utils;

/**
 *
 * 创建精灵图中的剪裁帧
 */
public class SheetFrame extends Rect {
    private Document owner;
    private String key = "";
    private int index = 0;

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Only stores the owner; the current key is not registered with it here.
     */
    public void setOwner(Document owner) {
        this.owner = owner;
    }

    /**
     * Keys are a name, the frame index, a dash and the tab index, so frame 3 of tab 0 reads
     * "x3-0". The key is assigned directly without renameItem, and an empty one takes
     * owner.newKey().
     */
    public void loadFields(Preferences2 data, int index,int tabIndex) {
        // The index parameter only names the stored entries; the index field keeps its current
        // value.
        String tabStr = NumberParser.intToString(tabIndex);
        String indexStr = NumberParser.intToString(index);
        setLeft(data.getFloat("x" + indexStr + "-" + tabStr));
        setTop(data.getFloat("y" + indexStr + "-" + tabStr));
        setWidth(data.getFloat("width" + indexStr + "-" + tabStr));
        setHeight(data.getFloat("height" + indexStr + "-" + tabStr));
        key = data.getString("key" + indexStr + "-" + tabStr);
        if(Utils.equalsSafe(key,"")){
            key =  owner.newKey();
        }
    }

    public void setKey(String newKey) {
        // The owner is told before key changes so it can still find the old key.
        if (owner != null) {
            owner.renameItem(this, key, newKey);
        }
        key = newKey;
    }

    public int getIndex() {
        // Needs an owner. Renumbers all of the owner's frames when they have changed.
        if (owner.isChanged()) {
            owner.refreshIndexes();
        }
        return index;
    }

    public String getKey() {
        return key;
    }
}
