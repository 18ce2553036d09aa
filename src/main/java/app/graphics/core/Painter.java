/*
 * Abstract drawing target that draws text and keeps clip rectangles: pushClip adds one, and end
 * removes the newest.
 */
package app.graphics.core;

import app.geom.Rect;

public abstract class Painter{

    
	public abstract void end();

	
	public abstract void pushClip(Rect geomRect);

	
	public abstract void drawText(String text, float fontSize, float x, float y, int alpha, int red, int green, int blue);

}
