/*
 * Base scene node holding position, size, pivot, scale, rotation, alpha, visibility and enabled
 * flags, optional clipping and a parent link. The constructor binds each motion helper to this
 * actor, and update drives four of them. draw runs a fixed sequence: prepare refreshes the
 * transform, a clip is pushed, then back, body and front are drawn, the clip is popped and the
 * overlay is drawn, with subclasses overriding these hooks. toLocal, toGlobal and contains refresh
 * the Transform before converting.
 */
package app.scene;

import app.geom.Point;
import app.geom.Rect;
import app.io.Game;
import app.io.SpriteRenderer;
import app.io.Transform;
import app.log.Logger;
import app.scene.motion.bounce.BounceMotion;
import app.scene.motion.color.ColorFilter;
import app.scene.motion.follow.FollowBase;
import app.scene.motion.follow.OffsetFollow;
import app.scene.motion.oscillate.OscillateMotion;
import app.scene.motion.rotate.RotateMotion;
import app.scene.motion.sweep.SweepMotion;
import app.util.Utils;

public class Actor {

    /**
     * setMotion replaces this. setX and setY call its reset after moving the actor.
     */
    protected FollowBase drawer = new OffsetFollow();
    protected String name = "";
    protected int frame = -1;
    protected BounceMotion effects = new BounceMotion();
    protected OscillateMotion animator = new OscillateMotion();
    protected RotateMotion tween = new RotateMotion();
    protected SweepMotion extras = new SweepMotion();
    protected ColorFilter filter = new ColorFilter();
    protected float pivotX = 0.0F;
    protected float pivotY = 0.0F;

    protected float width = 50.0F;
    protected float height = 20.0F;
    protected boolean enabled = true;
    private float x = 0.0F;
    private float y = 0.0F;
    /**
     * Stored as a float on the 0 to 255 scale; getAlpha truncates it to an int.
     */
    private float alpha = 255F;
    private int zOrder = 0;
    private float rotation = 0.0F;
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private boolean flipX = false;
    private boolean flipY = false;
    protected boolean visible = true;
    protected Transform transform = new Transform();
    protected Actor parent = null;
    private boolean clipping = false;
    /**
     * Records whether a clip is currently pushed, so removeClip and setClipping pop it at most
     * once.
     */
    private boolean clipPushed = false;
    private float clipLeft;
    private float clipTop;
    private float clipWidth;
    private float clipHeight;

    public Actor() {
        drawer.setActor(this);
        effects.setActor(this);
        animator.setActor(this);
        tween.setActor(this);
        extras.setActor(this);
    }

    /**
     * The clip covers local 0,0 converted to global, with size width - 1 by height - 1, not scaled
     * or rotated. A 50 by 20 actor pushes a 49 by 19 rectangle.
     */
    private void applyClip(SpriteRenderer g) {
        if (clipping) {
            clipPushed = true;
            clipLeft = 0.0F;
            clipTop = 0.0F;
            clipWidth = width - 1F;
            clipHeight = height - 1F;
            Point topLeftCoordinates = toGlobal(clipLeft, clipTop);
            clipLeft = topLeftCoordinates.x;
            clipTop = topLeftCoordinates.y;
            g.pushClip(new Rect(clipLeft, clipTop, clipWidth, clipHeight));
        }
    }

    private void removeClip(SpriteRenderer g) {
        if (clipping && clipPushed) {
            clipPushed = false;
            g.end();
        }
    }

    public OscillateMotion getAnimator() {
        return animator;
    }

    /**
     * 更新仿射变换参数
     */
    protected void updateTransform() {
        // Called before every toLocal and toGlobal so results reflect the current position,
        // rotation, scale and pivot.
        if (drawer != null) {
            transform.setOriginX(getX());
            transform.setOriginY(getY());
        }
        if (tween != null) {
            transform.setRotation(getRotation());
        }
        if (extras != null) {
            transform.setScaleX(getScaleX());
            transform.setScaleY(getScaleY());
        }
        // The pivot goes to setPosition while the actor's x and y go to the origin. A null helper
        // leaves that part of the transform unchanged.
        transform.setPosition(pivotX, pivotY);
    }

    /**
     * 标记仿射变换状态为脏
     */
    public void markDirty() {
        transform.setDirty(Boolean.valueOf(true));
    }

    /**
     * 解除父子关系
     */
    public void detach() {
        parent = null;
        transform.setParent((Actor) null);
    }

    public Actor getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public int getFrame() {
        return frame;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public FollowBase getDrawer() {
        return drawer;
    }

    public boolean isEnabled() {
        // Enabled only if this actor and every ancestor are enabled. draw checks only this actor's
        // own flag.
        if (parent == null || parent.isEnabled()) {
            return enabled;
        }
        return false;
    }

    public SweepMotion getExtras() {
        return extras;
    }

    public RotateMotion getTween() {
        return tween;
    }

    public BounceMotion getEffects() {
        return effects;
    }

    public void centerPivot() {
        // Uses the current size: 50 by 20 gives a pivot of 25,10. Later size changes do not move
        // it.
        pivotX = getWidth() / 2.0F;
        pivotY = getHeight() / 2.0F;
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public int getAlpha() {
        // Truncates, so 127.9 reads as 127. Returns 255 when effects is null.
        if (effects != null) {
            return (int) alpha;
        }
        return 255;
    }

    public void setScale(float originScaleX, float originScaleY) {
        scaleX = originScaleX;
        scaleY = originScaleY;
    }

    public void setScale(float a) {
        scaleX = a;
        scaleY = a;
    }


    public void setZOrder(int state) {
        zOrder = state;
    }

    public void setMotion(FollowBase param) {
        drawer = param;
        param.setActor(this);
    }

    public void setParent(Actor sprite) {
        parent = sprite;
        transform.setParent(sprite);
    }


    // 绘制主体内容，由子类覆盖
    protected void drawBody(SpriteRenderer renderer){

    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * 是否在裁剪图内
     * @param point 点
     * @return 是否在裁剪图内
     */
    public boolean contains(Point point) {
        updateTransform();
        //1.转为本地坐标
        Point procPoint = transform.toLocal(point);
        //2.判断本地坐标是否在裁剪图内
        if (procPoint.x >= 0.0F && procPoint.x <= width) {
            if (procPoint.y >= 0.0F) {
                if (procPoint.y <= height) {
                    return true;
                }
            }
        }
        return false;
    }

    public Point toLocal(Point point) {
        updateTransform();
        return transform.toLocal(point);
    }

    public void setScaleX(float aNewScaleX) {
        scaleX = aNewScaleX;
    }

    public void setState(int index) {
        frame = index;
    }


    public void setVisible(boolean val) {
        visible = val;
    }

    public boolean contains(float x, float y) {
        return contains(new Point(x, y));
    }

    protected void drawBack(SpriteRenderer g) {

    }

    public void drawOverlay(SpriteRenderer g) {

    }


    /**
     * 转为本地坐标
     * @param x X声明
     * @param y Y声明
     * @return 本地坐标
     */
    public Point toLocal(float x, float y) {
        return toLocal(new Point(x, y));
    }

    public Point toGlobal(Point point) {
        return toGlobal(point.x, point.y);
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    /**
     * 设置透明度
     * @param value 透明度
     */
    public void setAlpha(int value) {
        alpha = value;
        if (effects != null) {
            effects.finish();
        }
    }

    public void draw(SpriteRenderer g) {
        // prepare must run before applyClip because toGlobal needs the fresh transform. The
        // overlay is drawn after the clip is popped, so it is not clipped. visible is not checked
        // here.
        if (enabled) {
            prepare(g);
            applyClip(g);
            drawBack(g);
            drawBody(g);
            drawFront(g);
            removeClip(g);
            drawOverlay(g);
        }
    }

    public void setClipping(boolean val) {
        try {
            // A clip still pushed for this actor is popped on the global renderer before the flag
            // changes. Any exception is logged rather than thrown.
            if ((clipping) && (clipPushed)) {
                Game.getRenderer().end();
            }
        } catch (Exception e) {
            Logger.logError("\u7481\u5267\u7586\u7441\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u8dfa\ufffd\ufffd\ufffd\ufffd\ufffd\u7efe\u8de8\ufffd\ufffd\ufffd\ufffd\ufffd\u7487\ufffd:"
                    + Utils.errorMessage(e), this);
        }
        clipping = val;
    }

    /**
     * 将局部坐标转为全局坐标
     * @param x X声明
     * @param y Y声明
     * @return 全局坐标
     */
    public Point toGlobal(float x, float y) {
        updateTransform();
        return transform.toGlobal(x, y);
    }

    public void setRotation(float value) {
        rotation = value;
    }

    public void prepare(SpriteRenderer g) {
        updateTransform();
    }


    public void setEnabled(boolean val) {
        enabled = val;
    }

    public void setWidth(float w) {
        width = w;
    }

    public void setHeight(float h) {
        height = h;
    }


    protected void drawFront(SpriteRenderer g) {

    }

    public void setX(float x) {
        this.x = x;
        if (drawer != null) {
            drawer.reset();
        }
    }

    public boolean hasClip() {
        return false;
    }

    public void setY(float y) {
        this.y = y;
        if (drawer != null) {
            drawer.reset();
        }
    }



    public void update() {
        // A disabled actor still has its transform marked dirty and its helpers updated. The
        // animator is not updated here.
        if (!isEnabled()) {
            transform.setDirty(Boolean.valueOf(true));
        }
        if (effects != null) {
            effects.update();
        }
        if (drawer != null) {
            drawer.update();
        }
        if (tween != null) {
            tween.update();
        }
        if (extras != null) {
            extras.update();
        }
    }


    public void setPivotX(float px) {
        pivotX = px;
    }

    public void setPivotY(float px) {
        pivotY = px;
    }

    public boolean isVisibleInTree() {
        // Visible only if this actor and every ancestor are visible.
        if (parent == null || parent.isVisibleInTree()) {
            return visible;
        }
        return false;
    }

    public boolean isFlipX() {
        return flipX;
    }

    public boolean isFlipY() {
        return flipY;
    }

    public boolean isClipping() {
        return clipping;
    }

    /**
     * Returns zOrder, changed by setZOrder; setState writes frame instead. AnimatedSprite uses
     * this value as its current action index.
     */
    public int getState() {
        return zOrder;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public Transform getTransform() {
        return transform;
    }

}
