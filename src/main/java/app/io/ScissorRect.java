package app.io;

import app.graphics.core.Rect;
import app.queue.ObjectList;
import app.util.NumberParser;
import app.util.Utils;

public class ScissorRect extends Rect {

    public ScissorRect() {}

    public ScissorRect(int x, int y, int width, int height) {
        this.x=x;
        this.y=y;
        this.width=width;
        this.height=height;

    }

    
    /**
     * Compares all four fields; throws if cliprect is null.
     */
    public Boolean sameRect(ScissorRect cliprect) {
        if (cliprect.getX()==x&&cliprect.getHeight()==height&&cliprect.getY()==y&&cliprect.getWidth()==width) {
            return true;
        }
        return false;
    }

    
    /**
     * Expects at least four comma-separated integers in x,y,width,height order, e.g.
     * "10,20,100,50"; fewer items make list.get throw.
     */
    public void parseRect(String rect) {
        ObjectList list=new ObjectList();
        list=Utils.split(rect, ",");
        this.setBounds(NumberParser.parseInt((String)list.get(0)), NumberParser.parseInt((String)list.get(1)), NumberParser.parseInt((String)list.get(2)), NumberParser.parseInt((String)list.get(3)));
    }

    
    /**
     * Independent copy, so changing it leaves this rect untouched.
     */
    public ScissorRect copy() {
        ScissorRect tmpRect=new ScissorRect();
        tmpRect.setBounds(x, y, width, height);
        return tmpRect;

    }

}
