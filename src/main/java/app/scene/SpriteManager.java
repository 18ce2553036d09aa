/*
 * Keeps an ordered list of sprites and drives them each frame. draw goes front to back in list
 * order. update goes from the end of the list, then calls the onMoveFinished hook, which
 * subclasses can override, once per sprite. Each sprite's failure is logged and skipped so the
 * others still run. The enabled flag gates draw and the hook but not update itself.
 */
package app.scene;

import app.io.SpriteRenderer;
import app.log.Logger;
import app.queue.ObjectList;
import app.util.Utils;

public class SpriteManager {
    private boolean enabled = true;
    protected ObjectList sprites = new ObjectList();
    private String name = "";
    private ObjectList changes = new ObjectList();

    private void notifyMoveFinished() {
        if (isEnabled()) {
            for (int i = sprites.size() - 1; i >= 0; i--) {
                try {
                    Sprite aSpriteItem = (Sprite) sprites.get(i);
                    onMoveFinished(i, aSpriteItem);
                } catch (Exception e) {
                    Logger.logError("CSpriteManager.invokeMoveFinished Error:" + Utils.errorMessage(e), this);
                }
            }
        }
    }

    protected void onMoveFinished(int itemIndex, Sprite sprItem) {
    }

    public void add(Sprite spriteItem) {
        sprites.add(spriteItem);
    }


    public void draw(SpriteRenderer g) {
        if (!enabled) {
            return;
        }
        for (int i = 0; i < sprites.size(); i++) {
            try {
                Sprite sprItem = (Sprite) sprites.get(i);
                sprItem.draw(g);
            } catch (Exception E) {
                Logger.logError("CSpriteManager.draw" + Utils.errorMessage(E), this);
            }

        }
    }

    public void insert(int idx, Sprite spr) {
        // idx is passed to setState and does not set list position; the sprite is always appended
        // at the end.
        spr.setState(idx);
        add(spr);
    }


    /**
     * 将精灵独立出来
     *
     * @param sprite 本体
     */
    public void remove(Sprite sprite) {
        // Detaching first clears the parent link in both the sprite and its transform.
        sprite.detach();
        sprites.remove(sprite);
        changes.size();
    }

    public Sprite getSprite(int idx) {
        return (Sprite) sprites.get(idx);
    }


    public void update() {
        // Going from the end means removing the current sprite or a later one during update skips
        // none of the rest.
        for (int i = sprites.size() - 1; i >= 0; i--) {
            try {
                Sprite sprItem = (Sprite) sprites.get(i);
                sprItem.update();
            } catch (Exception E) {
                Logger.logError("CSpriteManager.move Error:" + Utils.errorMessage(E), this);
            }
        }
        // Runs only after every sprite has been updated.
        notifyMoveFinished();
    }

    public void removeSprite(int index) {
        // The index must be valid.
        Sprite sprite = (Sprite) sprites.get(index);
        remove(sprite);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCount() {
        return sprites.size();
    }
}
