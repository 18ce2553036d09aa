/*
 * Reacts to Box2D contacts in the physics world. The first goal contact stops the ball, scores for
 * the side the ball is on, and starts the goal celebration and sound. Other contacts are routed to
 * hit, collision, sound and status effects on the game's score board. endContact resets idle state
 * for the ball and the player leaving it and marks the other player idle. countStep must run
 * between contacts for the collision sound to play again.
 */
package zenrelin.physics;

import zenrelin.core.GameSettings;
import app.zenrelin.play.ZenreLinGame;
import app.audio.SoundManager;
import app.util.Utils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.WorldManifold;

public class PhysicsContactListener implements ContactListener {

	private PhysicsWorld world;

	/**
	 * Starts above 5 so the first collision plays a sound. After each sound it drops to 0, and
	 * countStep must raise it past 5 before the next sound.
	 */
	private int hitCounter = 10000;
	/**
	 * While true, contacts with a goal body take the ordinary branch instead of scoring again.
	 */
	public boolean goalScored = false;

	public PhysicsContactListener(PhysicsWorld world){
		this.world = world;
	}

	/**
	 * True when either fixture of the contact belongs to body, compared by reference.
	 */
	private boolean touchesBody(Body body, Contact contact){
		Fixture a = contact.getFixtureA();
		Fixture b = contact.getFixtureB();
		if (a.getBody() == body || b.getBody() == body){
			return true;
		}
		return false;
	}

	/**
	 * Plays the sound only after more than 5 countStep calls since the last one. For example, a
	 * counter of 6 plays the sound and resets to 0.
	 */
	private void flushHitFeedback(){
		if (hitCounter > 5){
			SoundManager.playCollide();
			hitCounter = 0;
		}
	}	

	@Override
	public void beginContact(Contact contact) {
		Fixture fA = contact.getFixtureA();
		Fixture fB = contact.getFixtureB();
		
		// The goal is recognised by the user data "goal" on either body. The user data is cast to
		// String before the comparison.
		if (!goalScored && (
				  Utils.equalsSafe((String)fA.getBody().getUserData(), "goal")
				  || Utils.equalsSafe((String)fB.getBody().getUserData(), "goal"))){
			
			  //igra je zabila golu
			  goalScored = true;
			  
			  // Zeroing the linear velocity stops the ball at the goal.
			  Vector2 v = new Vector2();
			  v.set(0,0);
			  world.getBall().getBody().setLinearVelocity(v);
			  
			  // If the ball's y is above half the world height, player 1 scores; otherwise player
			  // 2 does, including at exactly the midline. With height 800, y 401 credits player 1
			  // and y 400 credits player 2.
			  if (world.getBall().getY() > world.getHeight()/2){
				  //igrac 1 je zabio
				  world.scorePlayer1();
				  getGame().getScoreBoard().celebrateGoal(GameSettings.player1Side);
			  } else {
				  world.scorePlayer2();
				  getGame().getScoreBoard().celebrateGoal(GameSettings.player2Side);
			  }
			  
			  SoundManager.playGoal();
			  
		  } else {
			  
		  	//provjere bez ucinka
		  	if (fA.getBody() != world.getPlayer1().getBody()){
		  		fB.getBody();
		  		world.getPlayer1().getBody();
		  	}
		
		  	if (fA.getBody() != world.getPlayer2().getBody()){
		  		fB.getBody();
		  		world.getPlayer2().getBody();
		  	}
		  
		  // Hit effects fire only for a contact between a player and the ball, at that player's
		  // position.
		  if (touchesBody(world.getPlayer1().getBody(), contact) && touchesBody(world.getBall().getBody(), contact)){
					getGame().getScoreBoard().spawnHitEffect(GameSettings.player1Side, world.getPlayer1().getX(), world.getPlayer1().getY());
		  }
		  if (touchesBody(world.getPlayer2().getBody(), contact) && touchesBody(world.getBall().getBody(), contact)){
					getGame().getScoreBoard().spawnHitEffect(GameSettings.player2Side, world.getPlayer2().getX(), world.getPlayer2().getY());
		  }	  	
		  	
		  	//nova eksplozija.
			if (touchesBody(world.getBall().getBody(), contact)){
				  // The collision effect uses the first world manifold point, converted from
				  // metres to pixels.
				  WorldManifold wfm = contact.getWorldManifold();
				  Vector2 point = wfm.getPoints()[0];
				  getGame().getScoreBoard().showCollisionEffect(PhysicsUnits.toPixels(point.x), PhysicsUnits.toPixels(point.y));
			}
			  
		  	//zvuk sudara, osim kad igrac udari u rub
		  if (!(touchesBody(world.getBorderBody(), contact) && (touchesBody(world.getPlayer1().getBody(), contact) || touchesBody(world.getPlayer2().getBody(), contact)))){
			  	this.flushHitFeedback();
		  }
		  
			  // This runs for every non-goal contact, not only those involving the ball.
			  getGame().getScoreBoard().showStatusEffect();
		  }
	}

	private ZenreLinGame getGame(){
		return world.getScene();
	}
	
	/**
	 * Counts steps toward the next allowed collision sound, capped at 100.
	 */
	public void countStep() {
		hitCounter++;
		if (hitCounter > 100){
			hitCounter = 100;
		}
	}
	
	@Override
	public void endContact(Contact contact) {
		// When the ball separates from a player, the ball and that player reset their idle state
		// and the other player is marked idle.
		if (touchesBody(world.getPlayer1().getBody(), contact) && touchesBody(world.getBall().getBody(), contact)){
			world.getBall().resetIdle();
			world.getPlayer1().resetIdle();
			world.getPlayer2().markIdle();
		}
		if (touchesBody(world.getPlayer2().getBody(), contact) && touchesBody(world.getBall().getBody(), contact)){
			world.getBall().resetIdle();
			world.getPlayer1().markIdle();
			world.getPlayer2().resetIdle();
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

}
