/*
 * Holds a float x, y pair, used for the per-step deltas from computeStep.
 */
package app.scene.motion.follow;

public class Vector2D {
	private float x;
	private float y;

	public Vector2D(){
		
	}
	
	public Vector2D(float x, float y){
		this.x=x;
		this.y=y;
	}
	
	public float getX(){
		return x;
	}
	
	public float getY(){
		return y;
	}
}
