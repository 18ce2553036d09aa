/*
 * Draws text, filled rectangles, lines and outlines with a libGDX SpriteBatch. Callers give
 * coordinates with a top-left origin, and mapY flips them. Fills and lines are 1x1 white textures
 * that are scaled, rotated and tinted, and text uses one static BitmapFont loaded per language. A
 * frame is beginFrame, then draw calls, then endFrame, with beginBatch and flushBatch guarding the
 * batch's begin and end. pushClip and end keep a stack of scissor rectangles in window pixels. The
 * static measuring methods change the shared font's scale, and drawText sets it again on each
 * call.
 */
package app.io;

import app.graphics.core.Painter;
import app.graphics.core.Argb;
import app.lang.Language;
import app.log.Logger;
import app.queue.ObjectList;
import app.util.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SpriteRenderer extends Painter {

    /**
     * Static, so each new renderer replaces the pixmaps; reload disposes the current ones before
     * rebuilding them.
     */
    private static Pixmap whitePixmap;
    private static Pixmap linePixmap;
    private Texture whiteTexture;
    private Image whiteImage;
    private Texture lineTexture;
    private Image lineImage;
    protected OrthographicCamera camera;
    private Game listener;
    private SpriteBatch batch=new SpriteBatch();
    /**
     * One font shared by every instance and by the static measuring methods; loadFont replaces it.
     */
    private static BitmapFont font;// 字体
    private Texture fontTexture; // 字体
    /**
     * Base size for text scaling: a requested size s scales glyphs by s / fontSize, so 52 doubles
     * them at the default of 26.
     */
    public static int fontSize=26;// 字体

    /**
     * Tracks whether batch.begin has run, because SpriteBatch rejects a second begin and an end
     * without a begin.
     */
    private boolean batching=false;

    /**
     * Frame transform, begun in beginFrame with the translate and scale fields below and ended in
     * endFrame.
     */
    private Transform state=new Transform();
    // 平移与缩放
    private float translateX=0;
    private float translateY=0;
    private float scaleX=1;
    private float scaleY=1;

    private Matrix4 projectionMatrix=new Matrix4();
    private Matrix4 viewMatrix=new Matrix4();
    private Matrix4 combinedMatrix=new Matrix4();
    /**
     * Clip rectangles already projected to window pixels and clamped to the entry below them; the
     * last entry is the active scissor.
     */
    private ObjectList clipStack=new ObjectList();



    /**
     * Field initializers, including the SpriteBatch and ShapeRenderer, run before this body, so
     * every GL object is created at construction.
     */
    public SpriteRenderer() {
        initPixmaps();
        loadFont();
    }

    
    /**
     * Returns size unchanged when the text fits width. Otherwise it shrinks the size in
     * proportion, with a floor of 1. Example: size 26, width 100 and a measured width of 200 give
     * 100/200*26 = 13.
     */
    public static float fitTextSize(String msg, float size, int width) {
        float fitSize=1;
        font.getData().setScale(size / fontSize);
        int textwidth=getTextWidth(msg, size);
        if (textwidth > width) {
            float shrunk=(Utils.abs((float)width / (float)textwidth * size));
            fitSize=shrunk < 1 ? 1 : shrunk;
        } else {
            fitSize=size;

        }
        return fitSize;
    }

    
    /**
     * Width of the laid-out text at the given size, truncated to int; the font is left at that
     * scale.
     */
    public static int measureWidth(String msg, float fontSize2) {
        font.getData().setScale(fontSize2 / fontSize);
        return (int)new GlyphLayout(font, msg).width;
    }

    
    public static int measureHeight(String msg, float fontSize2) {
        font.getData().setScale(fontSize2 / fontSize);
        return (int)new GlyphLayout(font, msg).height;
    }

    
    public static int getTextHeight(String msg, float fontsize) {
        return measureHeight(msg, fontsize);
    }


    
    public static int getTextWidth(String msg, float fontsize) {
        return measureWidth(msg, fontsize);
    }


    /**
     * Builds both 1x1 white textures and their Images. At size 1, a draw sets width and height
     * purely through scale.
     */
    private void initPixmaps() {
        // 白色纹理
        whitePixmap=new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        whitePixmap.setColor(Color.WHITE);
        whitePixmap.fillRectangle(0, 0, 1, 1);
        whiteTexture=new Texture(whitePixmap);
        whiteImage=new Image(whiteTexture);
        whiteImage.setWidth(1);
        whiteImage.setHeight(1);

        // 线条纹理
        linePixmap=new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        linePixmap.setColor(1, 1, 1, 1);
        linePixmap.drawLine(0, 0, 1, 0);
        lineTexture=new Texture(linePixmap);

        lineTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        lineImage=new Image(lineTexture);
        lineImage.setWidth(1);
        lineImage.setHeight(1);
    }

    /**
     * Identity mapping: x needs no flip, unlike y in mapY.
     */
    public float mapX(float x) {
        return x;
    }



    /**
     * Flushes pending draws so they are clipped by the old rectangle, then pops the newest clip.
     * It restores the clip below, or turns scissoring off when none remain.
     */
    @Override
    public void end() {
        try {
            getBatch().flush();

            // On an empty stack this index is -1, so the remove throws; the catch logs the error
            // and disables scissoring.
            clipStack.removeAt(clipStack.size() - 1);// pop
            if (clipStack.size() == 0) {
                if (clipStack.size() == 0) {
                    Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
                }
            }
            else {
                app.geom.Rect scissorRect=(app.geom.Rect)clipStack.get(clipStack.size() - 1);
                Gdx.gl.glScissor((int)scissorRect.getLeft(), (int)scissorRect.getTop(), (int)scissorRect.getWidth(),
                        (int)scissorRect.getHeight());
            }
        } catch (Exception e) {

            Logger.logError("\u7441\ufffd\ufffd\ufffd\ufffdPop\ufffd\ufffd\ufffd\u7487\ufffd" + Utils.errorMessage(e), this);
            Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
        }
    }

    /**
     * Outline only, built from four drawLine calls for the top, left, right and bottom edges.
     */
    public void drawRect(float x, float y, float width, float height, int alpha, int red, int green, int blue) {

        drawLine(x, y, x + width, y, alpha, red, green, blue);

        drawLine(x, y, x, y + height, alpha, red, green, blue);

        drawLine(x + width, y, x + width, y + height, alpha, red, green, blue);

        drawLine(x, y + height, x + width, y + height, alpha, red, green, blue);

    }

    public void drawRect(float x, float y, float width, float height, Argb color) {
        this.drawRect(x, y, width, height, color.getAlpha(), color.getRed(), color.getGreen(),
                color.getBlue());

    }
    /**
     * Flushes, converts the rectangle from top-left design coordinates to window pixels, clamps it
     * to the current clip and makes it the scissor. The caller's Rect is changed in place and
     * stored on the stack, so later changes to it alter the stored clip.
     */
    @Override
    public void pushClip(app.geom.Rect geomRect) {
        try {
            getBatch().flush();
            // 如果是第一个

            if (clipStack.size() == 0) {

                Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
            }

            // 注意GDX的坐标纠正。

            int left=(int)(geomRect.getLeft());

            // GL measures y from the bottom. Example: a design height of 800, top 100 and height
            // 200 give bottom 800 - 100 - 200 = 500.
            int bottom=(int)(Game.getDesignHeight()-geomRect.getTop()-geomRect.getHeight());

            int width=(int)(geomRect.getWidth());

            int height=(int)(geomRect.getHeight());

            // Both corners pass through the camera projection; after this step, top holds the
            // projected lower edge.
            tmpVector.set(left, bottom, 0);
            this.getCamera().project(tmpVector);
            // 投影到视野中。

            geomRect.setLeft((int)tmpVector.x);

            geomRect.setTop((int)tmpVector.y);


            tmpVector.set(left + width, bottom + height, 0);

            this.getCamera().project(tmpVector);


            // Width and height are the differences between the projected far corner and near
            // corner.
            geomRect.setWidth(tmpVector.x - geomRect.getLeft());

            geomRect.setHeight(tmpVector.y - geomRect.getTop());

            // 如果有两个以上。

            if (clipStack.size() != 0) {
                // A nested clip is clamped so that each side lies within the enclosing clip.
                app.geom.Rect toplimit=(app.geom.Rect)clipStack.get(clipStack.size() - 1);
                // 限定。
                if (geomRect.getLeft() < toplimit.getLeft()) {
                    geomRect.setLeft(toplimit.getLeft());
                }

                if (geomRect.getTop() < toplimit.getTop()) {
                    geomRect.setTop(toplimit.getTop());
                }

                if (geomRect.getRight() > toplimit.getRight()) {
                    geomRect.setRight(toplimit.getRight());
                }

                if (geomRect.getBottom() > toplimit.getBottom()) {
                    geomRect.setBottom(toplimit.getBottom());
                }

            }


            Gdx.gl.glScissor((int)geomRect.getLeft(), (int)geomRect.getTop(), (int)geomRect.getWidth(),
                    (int)geomRect.getHeight());

            clipStack.add(geomRect);// push
        } catch (Exception e) {

            Logger.logError("\u7441\ufffd\ufffd\ufffd\ufffdPush\ufffd\ufffd\ufffd\u7487\ufffd" + Utils.errorMessage(e), this);
            Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
        }
    }

    public void setListener(Game listener) {
        this.listener=listener;
    }

    public void setCamera(Object camera) {
        this.camera=(OrthographicCamera)camera;

    }

    
    /**
     * Opens the batch if needed, sets the font tint and scale, then draws at the mapped point.
     * Blending is switched on only for translucent text and is switched off right after.
     */
    @Override
    public void drawText(String line, float fontSize2, float x, float y, int alpha, int red, int green, int blue) {

        if (alpha != 255) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
        beginBatch();
        font.setColor(red / 255f, green / 255f, blue / 255f, alpha / 255f);
        // Example: a requested size of 39 with the default base of 26 scales glyphs by 1.5.
        float fsize=fontSize2 / fontSize;
        font.getData().setScale(fsize);
        font.draw(batch, line, mapX(x), mapY(y));
        if (alpha != 255) {
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }

    }

    
    public void drawText(String text, float fontSize, float x, float y, Argb color) {
        this.drawText(text, fontSize, x, y, color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue());
    }



    /**
     * Flips y against the screen height: with a height of 800, y 100 maps to 700.
     */
    public float mapY(float y) {
        return Globals.screenHeight - y;
    }

    /**
     * Disposes the old font texture, then loads myfont.fnt and myfont.png from the current
     * language's directory. On failure the error is logged and the static font keeps its previous
     * value.
     */
    public void loadFont() {
        if (this.fontTexture != null) {
            this.fontTexture.dispose();
            this.fontTexture=null;
        }
        try {
            String fontName=Language.getLanguageDir(Language.getLanguage()) + "myfont.fnt";
            String imgName=Language.getLanguageDir(Language.getLanguage()) + "myfont.png";
            fontTexture=new Texture(Gdx.files.internal(imgName));
            fontTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            TextureRegion texture=new TextureRegion(fontTexture);
            font=new BitmapFont(Gdx.files.internal(fontName), texture, false);
        } catch (Exception e) {
            Logger.logError("Can't found libgdxFont files" + Utils.errorMessage(e), this);
        }
    }

    /**
     * Fills a rectangle by scaling the 1x1 white image to width by height and tinting it with the
     * given channels.
     */
    public void drawImage(float x, float y, float width, float height, int alpha, int red, int green, int blue) {
        // 用一张白色纹理来伸缩
        whiteImage.setOrigin(0, 0);
        whiteImage.setRotation(0);
        whiteImage.setColor(red / 255f, green / 255f, blue / 255f, alpha / 255f);

        whiteImage.setX(this.mapX(x));
        // mapY gives the top edge in GL space, and subtracting height puts the image's bottom
        // there. Example: a screen height of 800, y 100 and height 50 cover 650 to 700.
        whiteImage.setY(this.mapY(y) - height);
        whiteImage.setScaleX(width);
        whiteImage.setScaleY(height);
        whiteImage.draw(batch, 1f);
        batch.flush();

    }

    public void drawImage(float x, float y, float width, float height, Argb color) {
        this.drawImage(x, y, width, height, color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue());
    }


    /**
     * Releases only the two white textures; the pixmaps and the font are left alive.
     */
    public void dispose() {
        whiteTexture.dispose();
        lineTexture.dispose();
    }

    
    public void setTranslateX(float x) {
        this.translateX=x;
    }

    /**
     * Stretches the line image to the segment's length and rotates it, then draws two copies at 30
     * percent alpha shifted one pixel diagonally each way.
     */
    public void drawLine(float x, float y, float x2, float y2, int alpha, int red, int green, int blue) {
        lineImage.setColor(red / 255f, green / 255f, blue / 255f, alpha / 255f);
        float x_=this.mapX(x);
        float y_=this.mapY(y);
        float x2_=this.mapX(x2);
        float y2_=this.mapY(y2);
        // Angle in degrees from atan2 on the flipped points. Example: (0,0) to (3,4) at a screen
        // height of 800 maps to (0,800) and (3,796), which gives about -53.13 degrees and a length
        // of 5.
        float angle=(float)(180 * Math.atan2(y2_ - y_, x2_ - x_) / Math.PI);
        lineImage.setX(x_);
        lineImage.setY(y_);
        float length=(float)(Math.sqrt((x2_ - x_) * (x2_ - x_) + (y2_ - y_) * (y2_ - y_)));
        lineImage.setScaleX(length);
        // Origin (0, 0.5) puts the pivot for scaling and rotation at the middle of the image's
        // left edge.
        lineImage.setOrigin(0, 0.5f);
        lineImage.setScaleY(1f);
        lineImage.setRotation(angle);

        {
            lineImage.draw(batch, 1f);
        } {
            // 两侧各偏移一像素再画半透明的线

            lineImage.setScaleY(1);
            lineImage.setColor(red / 255f, green / 255f, blue / 255f, alpha * 0.3f / 255f);	
            lineImage.setX(x_ - 1);
            lineImage.setY(y_ - 1);
            lineImage.draw(batch, 1f);
            lineImage.setX(x_ + 1);
            lineImage.setY(y_ + 1);
            lineImage.draw(batch, 1f);
        }

        batch.flush();
    }

    public void drawLine(float x, float y, float x2, float y2, Argb color) {
        this.drawLine(x, y, x2, y2, color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue());
    }

    /**
     * Disposes and rebuilds the textures and static pixmaps; Game.resume calls it after pause has
     * disposed the textures.
     */
    public void reload() {
        dispose();
        whitePixmap.dispose();
        linePixmap.dispose();
        this.initPixmaps();
    }

    
    public void setTranslateY(float y) {
        this.translateY=y;
    }

    
    public float getScaleX() {
        return this.scaleX;
    }

    
    public float getScaleY() {
        return this.scaleY;
    }

    
    public Transform getState() {
        return state;
    }

    
    /**
     * Updates the camera and clears color and depth. It then sets the batch and shape renderer to
     * the camera matrices, opens the batch and begins the frame transform with the current
     * translate and scale.
     */
    public void beginFrame() {
        state.detached=true;
        camera.update();
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        shapeRenderer.setProjectionMatrix(camera.combined);
        this.beginBatch();
        state.setOriginX(translateX);
        state.setOriginY(translateY);
        state.setScaleX(scaleX);
        state.setScaleY(scaleY);
        state.begin(this);


    }
    
    /**
     * Ends the transform before closing the batch, the reverse of beginFrame's order.
     */
    public void endFrame() {
        state.end(this);
        this.flushBatch();
    }



    private ShapeRenderer shapeRenderer=new ShapeRenderer();
    /**
     * GDX的SpriteBatch
     */
    public SpriteBatch getBatch() {
        return batch;
    }
    
    /**
     * Ends the batch only if it is open, so repeated calls do nothing.
     */
    public void flushBatch() {
        if (batching) {
            batch.end();
            batching=false;
        }
    }

    /**
     * Begins the batch only when it is closed, so drawText and beginFrame can both call this in
     * one frame.
     */
    public void beginBatch() {
        if (!batching) {
            batch.begin();
            batching=true;
        }
    }
    /**
     * Static scratch vector used for pushClip's projections.
     */
    static Vector3 tmpVector=new Vector3();

    /**
     * GDX的Camera
     */
    public Camera getCamera() {
        return camera;
    }

}
