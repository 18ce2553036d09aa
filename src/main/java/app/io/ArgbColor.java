/*
 * Adds a constructor, an equality check, text parsing and copying to the four-field colour. Every
 * path writes the same x, y, width and height fields, so the argument order is always alpha, red,
 * green, blue.
 */
package app.io;

import app.graphics.core.Argb;
import app.queue.ObjectList;
import app.util.NumberParser;
import app.util.Utils;

/**
 * Alpha, red, green and blue, held in x, y, width and height.
 */
public class ArgbColor extends Argb {

    public ArgbColor() {}

    /**
     * Same order as setBounds: new ArgbColor(255, 0, 128, 64) has alpha 255, red 0, green 128 and
     * blue 64.
     */
    public ArgbColor(int x, int y, int width, int height) {
        this.x=x;
        this.y=y;
        this.width=width;
        this.height=height;

    }

    
    /**
     * Compares all four fields; throws if color is null.
     */
    public Boolean sameColor(ArgbColor color) {
        // Matches only when all four channels are equal; a single differing channel returns false.
        if (color.getAlpha()==x&&color.getBlue()==height&&color.getRed()==y&&color.getGreen()==width) {
            return true;
        }
        return false;
    }

    
    /**
     * Expects at least four comma-separated integers in x,y,width,height order, e.g.
     * "10,20,100,50"; fewer items make list.get throw.
     */
    public void parseColor(String text) {
        ObjectList list=new ObjectList();
        list=Utils.split(text, ",");
        // Items after the fourth are ignored. Each of the first four is cast to String before it
        // is parsed.
        this.setBounds(NumberParser.parseInt((String)list.get(0)), NumberParser.parseInt((String)list.get(1)), NumberParser.parseInt((String)list.get(2)), NumberParser.parseInt((String)list.get(3)));
    }

    
    /**
     * Independent copy, so changing it leaves this colour untouched.
     */
    public ArgbColor copy() {
        ArgbColor tmpRect=new ArgbColor();
        tmpRect.setBounds(x, y, width, height);
        return tmpRect;

    }

}
