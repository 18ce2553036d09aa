/*
 * Stores a colour in four protected int fields named for a rectangle. The getters read alpha from
 * x, red from y, green from width and blue from height, so setBounds(255, 10, 20, 30) gives alpha
 * 255, red 10, green 20 and blue 30.
 */
package app.graphics.core;

/**
 * Alpha, red, green and blue colour channels, held in x, y, width and height.
 */
public abstract class Argb {

    protected int x;
    protected int y;
    protected int width;
    protected int height;

    public int getBlue() {
        return height;
    }

    public int getAlpha() {
        return x;
    }

    public int getRed() {
        return y;
    }

    public int getGreen() {
        return width;
    }
    /**
     * Overwrites all four fields at once with no checks, so negative width or height are stored as
     * given.
     */
    public void setBounds(int x ,int y,int width,int height)
    {
        this.x=x;
        this.y=y;
        this.width=width;
        this.height=height;
    }

}
