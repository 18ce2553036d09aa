/*
 * Runs the goal announcement. startScoring places and scales the goal sprite and puts the game
 * into its scoring state. Each later update advances a timer that bursts star particles and then
 * switches to the celebrate motion. The round returns to idle once the goal sprite's alpha reaches
 * zero, and the game is then told to update its state. While idle, update and draw skip all work.
 */
package app.zenrelin;

import app.zenrelin.play.ZenreLinGame;
import app.io.AnimatedSprite;
import app.io.SpriteRenderer;
import app.scene.Sprite;
import app.scene.SpriteManager;
import app.scene.motion.bounce.BounceMotion;
import app.scene.motion.sweep.SweepMotion;
import app.util.Utils;

/**
 * Gol je gotov. 
 * 
 *
 */
public class RoundController {

	AnimatedSprite goalTexture = new AnimatedSprite();
	Sprite goalSprite = new Sprite();
	
	private int stateScoring = 0;
	private int stateCelebrate = 2;
	private int stateIdle = 3;
	private int state = stateIdle;
	
	private AnimatedSprite starTexture = new AnimatedSprite();
	private Sprite starSprite;
	
	private int stateTimer = 0;
	
	private SpriteManager particles = new SpriteManager();
	
	private ZenreLinGame game;
	
	public RoundController(ZenreLinGame game){
		this.game = game;
		goalTexture.load("Picture/ZenreLin/goal.png");
		starTexture.load("Picture/ZenreLin/star.png");
		goalSprite.setPainter(goalTexture);
	}
	
	public void update(){
		if (state != stateIdle){
			particles.update();
			goalSprite.update();
			
			stateTimer++;
			if (state == stateScoring){
				// The burst happens once, on the sixth update after startScoring, because
				// startScoring zeroes stateTimer.
				if (stateTimer == 6){
					for (int i = 0; i < 200; i++){
						starSprite = new Sprite();
						starSprite.setPainter(starTexture);
						// Subtracting one scaled random value from another centres each speed
						// around zero, so stars spread both ways on each axis.
						starSprite.getDrawer().setSpeedX((float)Utils.randomUnit()*15 - (float)Utils.randomUnit()*15);
						starSprite.getDrawer().setSpeedY((float)Utils.randomUnit()*15 - (float)Utils.randomUnit()*15);
						starSprite.getEffects().setSpeed(-Utils.randomBelow(5)-5);
						starSprite.setX(goalSprite.getX() + Utils.randomBelow((int)goalSprite.getWidth()));
						starSprite.setY(goalSprite.getY() + goalSprite.getHeight() / 2);
						particles.add(starSprite);
					}
				}
				
				// After more than 40 scoring updates the phase becomes celebrate, and the goal
				// sprite gets a negative effect speed, a slow positive scale speed and clamp mode.
				// The alpha check below ends the round once alpha falls to zero.
				if (stateTimer > 40){
					stateTimer = 0;
					state = stateCelebrate;
					goalSprite.getEffects().setSpeed(-10);
					goalSprite.getExtras().setSpeed(0.2f, 0.2f);
					goalSprite.getEffects().setMode(BounceMotion.MODE_CLAMP);
				}
			}
			
			if (goalSprite.getAlpha() <= 0){
				stateTimer = 0;
				state = stateIdle;
				
				game.updateState();
			}
			
			// Walks backwards so that removing a sprite does not shift the indexes still to be
			// visited. A star is dropped once its effect value reaches its minimum.
			for (int i = particles.getCount() - 1; i>= 0; i--){
				if (particles.getSprite(i).getEffects().isAtMin()){
					particles.removeSprite(i);
				}
			}
		}
	}
	
	public void startScoring(float goalX, float goalY){
		stateTimer = 0;
		state = stateScoring;
		
		goalSprite.setX(goalX);
		goalSprite.setY(goalY);
		goalSprite.centerPivot();
		
		// Starts at scale 3 and shrinks by 0.3 per step, clamped between 1 and 4. Alpha is full
		// and the effect speed is 0 until the celebrate phase.
		goalSprite.getExtras().setSpeed(-0.3f, -0.3f);
		goalSprite.setScale(3, 3);
		goalSprite.getExtras().setMaximum(4, 4);
		goalSprite.getExtras().setMinimum(1, 1);
		goalSprite.getExtras().setMode(SweepMotion.MODE_CLAMP);
		
		goalSprite.getEffects().setSpeed(0);
		goalSprite.setAlpha(255);
		stateTimer = 0;		
		
		game.setState(ZenreLinGame.STATE_SCORING);
	}
	
	public void draw(SpriteRenderer renderer){
		if (state != stateIdle){
			particles.draw(renderer);
			goalSprite.draw(renderer);
		}
	}
}
