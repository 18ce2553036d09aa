/*
 * Places a child actor inside its parent according to anchorMode, using the margins and, for
 * right, bottom and centered modes, the parent's size. applyAnchor sets the child's x and y once
 * per call, so it must run again after either actor is resized. For ANCHOR_NONE, or any value not
 * listed, it leaves the child untouched.
 */
package app.sprite;

import app.scene.Actor;

public class AnchorLayout {
	public static int ANCHOR_NONE=0;
	public static int ANCHOR_LEFT_TOP=1;
	public static int ANCHOR_LEFT_TOP_B=2;
	public static int ANCHOR_LEFT_BOTTOM=3;
	public static int ANCHOR_RIGHT_TOP=4;
	public static int ANCHOR_LEFT_TOP_C=5;
	public static int ANCHOR_RIGHT_TOP_B=6;
	public static int ANCHOR_LEFT_BOTTOM_B=7;
	public static int ANCHOR_RIGHT_BOTTOM=8;
	public static int ANCHOR_LEFT_MIDDLE=9;
	public static int ANCHOR_RIGHT_MIDDLE=10;
	public static int ANCHOR_CENTER_TOP=11;
	public static int ANCHOR_CENTER_BOTTOM=12;
	private Actor parent;
	private Actor child;
	private float marginTop;
	private float marginBottom;
	private float marginLeft;
	private float marginRight;
	private int anchorMode=ANCHOR_NONE;
	
	public void applyAnchor(){
		if (anchorMode==ANCHOR_LEFT_TOP){
			child.setX(marginLeft);
			child.setY(marginTop);
		}
		if (anchorMode==ANCHOR_RIGHT_TOP){
			// The margin is measured to the child's left edge, not its right edge: a parent width
			// of 200 and a marginRight of 30 give x 170, whatever the child's width.
			child.setX(parent.getWidth()-marginRight);
			child.setY(marginTop);
		}
		// Places the child the same way as ANCHOR_LEFT_TOP. Each _B or _C mode matches its base
		// mode.
		if (anchorMode==ANCHOR_LEFT_TOP_B){
			child.setX(marginLeft);
			child.setY(marginTop);
		}
		if (anchorMode==ANCHOR_LEFT_BOTTOM){
			child.setX(marginLeft);
			child.setY(parent.getHeight()-marginBottom);
		}
		if (anchorMode==ANCHOR_LEFT_TOP_C){
			child.setX(marginLeft);
			child.setY(marginTop);
		}
		if (anchorMode==ANCHOR_LEFT_BOTTOM_B){
			child.setX(marginLeft);
			child.setY(parent.getHeight()-marginBottom);
		}
		if (anchorMode==ANCHOR_RIGHT_TOP_B){
			child.setX(parent.getWidth()-marginRight);
			child.setY(marginTop);
		}
		
		if (anchorMode==ANCHOR_RIGHT_BOTTOM){
			child.setX(parent.getWidth()-marginRight);
			child.setY(parent.getHeight()-marginBottom);
		}
		//center-Y
		if (anchorMode==ANCHOR_LEFT_MIDDLE){
			child.setX(marginLeft);
			// The margins are ignored on the centered axis: a parent height of 100 and a child
			// height of 40 give y 30.
			child.setY((parent.getHeight()-child.getHeight())/2.0f);
		}
		if (anchorMode==ANCHOR_RIGHT_MIDDLE){
			child.setX(parent.getWidth()-marginRight);
			child.setY((parent.getHeight()-child.getHeight())/2.0f);
		}
		//center-X
		if (anchorMode==ANCHOR_CENTER_TOP){
			child.setY(marginTop);
			child.setX((parent.getWidth()-child.getWidth())/2.0f);
		}
		if (anchorMode==ANCHOR_CENTER_BOTTOM){
			child.setY(parent.getHeight()-marginBottom);
			child.setX((parent.getWidth()-child.getWidth())/2.0f);
		}
	}

}
