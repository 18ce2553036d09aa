/*
 * Moves an actor in a straight line toward a target point by radius units per step, and snaps it
 * onto the target once it is within radius. The per-step deltas come only from recompute, using
 * the actor's position when the radius, target or actor is set or when reset is called. The
 * direction therefore stays fixed between those calls.
 */
package app.scene.motion.follow;

import app.scene.Actor;
import app.util.Utils;

public class TargetFollow extends FollowBase {

	private float targetX=0;
	private float targetY=0;
	private float radius;
	private float initialX = 0f;
	private float initialY= 0f;
	private boolean needsInit=false;

	public static float distance(float p0x, float p0y, float p1x, float p1y){
		float deltaX = p1x-p0x;
		float deltaY = p1y-p0y;
		return (float) Utils.sqrt(deltaX*deltaX + deltaY*deltaY);
	}
	
	/**
	 * Scales the unit vector from (x0,y0) toward (x1,y1) by step; for example, (0,0) to (3,4) with
	 * step 10 gives (6,8).
	 */
	public static Vector2D computeStep(float x0, float y0, float x1, float y1, float step){
		float deltaX = x1-x0;
		float deltaY = y1-y0;
		
		float dist = distance(x0, y0, x1, y1);
		
		if(dist==0f) dist=0.00000001f;//prevents NaN
		float unitX=deltaX/dist;
		float unitY=deltaY/dist;
		float stepX = unitX*step;//distance x per step
		float stepY = unitY*step;//distance y per step
		Vector2D result = new Vector2D(stepX,stepY);
		return result;
		
	}
	
	/**
	 * With no actor yet, the deltas are deferred. setActor then places the actor at the initial
	 * point and recomputes them.
	 */
	private void recompute(){
		
		if(actor == null) {
			needsInit=true;//after assigning actor, initialize values.
		}
		else{
			
			Vector2D result = computeStep(actor.getX(), actor.getY(), targetX, targetY, radius);
			deltaX = result.getX();
			deltaY = result.getY();
		}
	}
	
	public void setRadius(float r){
		radius = Utils.abs(r);
		recompute();
	}
	
	public void setTarget(float x, float y) {
	    targetY = y;
	    targetX = x;
	    recompute(); 
	}

	@Override
	public void setActor(Actor actor){
		super.setActor(actor);
		if(needsInit){
			actor.setX(initialX);
			actor.setY(initialY);
			recompute();
			needsInit=false;
		}
	}
	
	@Override
	public void update(){
		
		if(isWithinRadius()){
			actor.setX(targetX);	
			actor.setY(targetY);	

		}
		else{
			super.update();
		}
	}
	
    @Override
    public void reset() {
	    recompute();
	}
    
	@Override
	protected void applyOffset() {
			actor.setX(actor.getX() + deltaX);
			actor.setY(actor.getY() + deltaY);
	}
	
	public float distanceToTarget(){
		return distance(actor.getX(), actor.getY(), targetX, targetY);
	}
	
	public boolean isWithinRadius(){
		return Utils.abs(distanceToTarget()) <= Utils.abs(radius);
	}
	
}
