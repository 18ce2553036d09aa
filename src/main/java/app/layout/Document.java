/*
 * Holds an ordered list of SheetFrame entries with unique string keys, plus an image sheet loaded
 * under a label. loadFromString reads bytes into Preferences2, and loadItems clears the document,
 * rebuilds "cnt" frames, then sets the label from "fn" so the sheet loads with those frames.
 * addItem keeps keys unique and marks the document changed. refreshIndexes writes each frame's
 * list position back into it, and indexOfKey relies on those stored values.
 */
package app.layout;

import app.io.AnimatedSprite;
import app.prefs.Preferences2;
import app.queue.ObjectList;
import app.queue.ObjectMap;
import app.util.NumberParser;
import app.util.ResourcePaths;
import app.util.Utils;

/**
 *
 * 图片文档
 */
public class Document  {
    private boolean changed = true;
    private String label = "";
    private ObjectList frames = new ObjectList();
    private ObjectMap itemsByKey = new ObjectMap();
    private AnimatedSprite sheet = null;
    private AnimatedSprite pendingSheet = null;
    private boolean labelChanged = true;
    private String source = "";


    public ObjectList getFrames() {
        return frames;
    }

    /**
     * 添加帧
     * @param newItem 帧
     */
    public void addItem(SheetFrame newItem) {
        changed = true;
        frames.add(newItem);
        newItem.setOwner(this);
        if (Utils.equalsSafe(newItem.getKey(), "")) {
            newItem.setKey(newKey());
        }
        // An empty or already used key is replaced by the first free one from newKey, so the map
        // never holds two frames under one key.
        if (hasKey(newItem.getKey())) {
            newItem.setKey(newKey());
        }
        itemsByKey.put(newItem.getKey(), newItem);
    }

    /**
     * 修改帧的Key
     * @param frame 帧
     */
    public void renameItem(SheetFrame frame, String oldKey, String newKey) {
        // Only the frame's own registered key is moved. A frame not yet in the map gets no entry
        // here, and a key held by another frame stays with that frame.
        if (itemsByKey.get(oldKey) == frame) {
            itemsByKey.remove(oldKey);
            itemsByKey.put(newKey, frame);
        }
    }

    /**
     * 从配置文件读取帧
     */
    public void loadItems(Preferences2 data, int tabIndex) {
        int size = data.getInt("cnt");
        // Clearing first also disposes the old sheet through setLabel("").
        clear();
        for(int index=0;index<size;index++){
            SheetFrame frame = new SheetFrame();
            frame.setOwner(this);
            frame.loadFields(data, index, tabIndex);
            addItem(frame);
        }
        String label = data.getString("fn");
        setLabel(label);
    }

    /**
     * 加载 配置文件名
     * @param label 配置文件名
     */
    public void loadFromString(String label) {
        source = label;
        byte[] dataBytes = ResourcePaths.loadBytes(label, ResourcePaths.IMAGE_MODULE);
        Preferences2 data = new Preferences2();
        data.load(dataBytes);
        loadItems(data, 0);
    }

    /**
     * 根据Key获取Frame的索引
     * @param key key
     * @return Frame索引
     */
    public int indexOfKey(String key) {
        if (!itemsByKey.containsKey(key)) {
            return -1;
        }
        SheetFrame currentItem = (SheetFrame) itemsByKey.get(key);
        // Returns the index stored by the last refreshIndexes, which can be stale while isChanged
        // is true.
        return currentItem.getIndex();
    }

    /**
     * 刷新索引
     */
    public void refreshIndexes() {
        for (int i = 0; i < frames.size(); i++) {
            SheetFrame currentItem = (SheetFrame) frames.get(i);
            currentItem.setIndex(i);
        }
        changed = false;
    }

    public boolean isChanged() {
        return changed;
    }


    public void setLabel(String newLabel) {
        labelChanged = true;
        // An empty label disposes the sheet and leaves getSheet returning null.
        if (Utils.equalsSafe(newLabel, "")) {
            if (sheet != null) {
                sheet.dispose();
            }
            sheet = null;
        } else {
            if (sheet == null) {
                sheet = new AnimatedSprite();
            }
            // The existing sheet object is reused and reloaded with the current frame list.
            sheet.load(newLabel, getFrames());
        }
        label = newLabel;
    }

    public AnimatedSprite getSheet() {
        return sheet;
    }

    public boolean hasKey(String key) {
        return itemsByKey.containsKey(key);
    }

    /**
     * 创建一个新的Key
     */
    public String newKey() {
        // Tries the values 0 through 99999 converted by NumberParser.intToString and returns the
        // first unused one. It returns an empty string if all are taken.
        for (int j = 0; j < 100000; j++) {
            String newKey = NumberParser.intToString(j);
            if (!hasKey(newKey)) {
                return newKey;
            }
        }
        return "";
    }

    public void clear() {
        changed = true;
        itemsByKey.clear();
        frames.clear();
        setLabel("");
    }
}
