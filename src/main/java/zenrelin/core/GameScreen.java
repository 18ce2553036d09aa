/*
 * Loads the table layout into this window and exposes its named widgets as pixel points, lines and
 * edge lists for the physics and AI code. refreshRoot must run before any getter, because each
 * getter looks widgets up by name in the loaded children. The layout and open hooks are empty, and
 * the window never asks to close.
 */
package zenrelin.core;

import app.geom.Point;
import app.geom.Rect;
import app.queue.ObjectList;
import app.util.NumberParser;
import app.ui.widget.ColorBox;
import app.ui.widget.Widget;
import app.ui.widget.Window;

/**
 * Reads air hockey layout and physics-related boxes from the shared widget tree.
 */
public class GameScreen extends Window {
    /**
     * refreshRoot fills this with corner0 to corner3 in that order; ComputerController keeps a
     * reference to this same list.
     */
    public ObjectList corners = new ObjectList();

    public GameScreen() {
    }

    /**
     * Copies the named widget's x and y into a new Point, so callers can change the result without
     * moving the widget.
     */
    private Point makePoint(String name) {
        Point pt = new Point();
        Widget widget = this.getChildren().findChild(name);
        pt.x = widget.getX();
        pt.y = widget.getY();
        return pt;
    }

    @Override
    public void refreshRoot() {
        // Loads the layout, then stores one Rect for each of corner0 to corner3. Each call appends
        // four more entries to corners.
        this.loadFromPath("zenrelin/frm_box2d");
        for (int i = 0; i < 4; i++) {
            Widget w = this.getChildren().findChild("corner" + NumberParser.intToString(i));
            Rect body = new Rect(w.getX(), w.getY(), w.getWidth(), w.getHeight());
            corners.add(body);
        }
    }

    @Override
    public void layoutChildren() {

    }

    @Override
    public void setVisible2(boolean value) {
    }

    public Point getPlayer2Goal() {
        return makePoint("goal2");
    }

    /**
     * Widgets of weight 0 are the table borders, and each must be a ColorBox or the cast throws.
     * PhysicsWorld turns each one into a static edge.
     */
    public ObjectList getBorders() {
        ObjectList myList = this.findByWeight(0);
        ObjectList newList = new ObjectList();
        for (int i = 0; i < (myList).size(); i++) {
            ColorBox panelBox = (ColorBox) myList.get(i);
            newList.add(panelBox);
        }

        return newList;
    }

    public Point getPlayer2() {
        return makePoint("player2");
    }

    /**
     * Weight 1 marks goal lines, which PhysicsWorld makes into sensor edges.
     */
    public ObjectList getGoalLines() {
        ObjectList myList = this.findByWeight(1);
        ObjectList newList = new ObjectList();
        for (int i = 0; i < (myList).size(); i++) {
            ColorBox panelBox = (ColorBox) myList.get(i);
            newList.add(panelBox);
        }

        return newList;
    }

    @Override
    public void onOpen() {

    }

    public Point getPlayer1Goal() {
        return makePoint("goal1");
    }

    @Override
    public boolean isCloseRequested() {
        return false;
    }

    public Point getPlayer1() {
        return makePoint("player1");
    }

    public Point getBall1() {
        return makePoint("ball1");
    }

    public Point getBall2() {
        return makePoint("ball2");
    }

    public Point getPlayer1Spot() {
        return makePoint("winlose1");
    }

    public Point getPlayer2Spot() {
        return makePoint("winlose2");
    }

    /**
     * PlayerBody.clampTarget uses this as the lower bound for player 1 targets and uses
     * player2line as the upper bound for player 2.
     */
    public float getPlayer1LineY() {
        return this.getChildren().findChild("player1line").getY();
    }

    public float getPlayer2LineY() {
        return this.getChildren().findChild("player2line").getY();
    }
}
