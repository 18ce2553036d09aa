/*
 * Shows the match result: a sprite at each player spot, painted with the win or lose image, plus
 * an animated win action over the winner. show sets all of this up. update and draw do nothing
 * until show has run, and clear stops them again. When the win animation finishes, update drops it
 * and asks the game to update its state.
 */
package app.zenrelin;

import zenrelin.core.GameSettings;
import app.zenrelin.play.ZenreLinGame;
import app.anim.AnimatedSprite;
import app.geom.Point;
import app.io.SpriteRenderer;
import app.scene.Sprite;

public class GoalEffects {
	
	private Sprite sprite1;
	private Sprite sprite2;
	private AnimatedSprite winEffect;
	private app.io.AnimatedSprite winTexture = new app.io.AnimatedSprite();
	private app.io.AnimatedSprite loseTexture = new app.io.AnimatedSprite();
	ZenreLinGame game;
	
	public GoalEffects(ZenreLinGame game){
		this.game = game;
		winTexture.load("Picture/ZenreLin/win.png");
		loseTexture.load("Picture/ZenreLin/lose.png");
	}
	
	public void clear(){
		sprite1 = null;
		sprite2 = null;
	}

	/**
	 * who is compared only with player1Side, so any other value makes player 2 the winner. p is
	 * the winner's spot and is used to place the win animation.
	 */
	public void show(int who){
		
		sprite1 = new Sprite();
		sprite2 = new Sprite();
		
		Point spot1 = GameSettings.screen.getPlayer1Spot();
		sprite1.setX(spot1.x);
		sprite1.setY(spot1.y);
		
		Point spot2 = GameSettings.screen.getPlayer2Spot();
		sprite2.setX(spot2.x);
		sprite2.setY(spot2.y);
		
		Point p;
		if (who == GameSettings.player1Side){
			sprite1.setPainter(winTexture);
			sprite2.setPainter(loseTexture);
			p = GameSettings.screen.getPlayer1Spot();
		} else {
			sprite1.setPainter(loseTexture);
			sprite2.setPainter(winTexture);
			p = GameSettings.screen.getPlayer2Spot();
		}

		winEffect = ZenreLinActions.actions.exportAction("win", false, false);
		// The effect is offset by half of the win image's current frame size. With a 100x60 frame
		// at spot (40, 300), it sits at (90, 330).
		winEffect.setX(p.x + winTexture.getCurrentFrameWidth() / 2);
		winEffect.setY(p.y + winTexture.getCurrentFrameHeight() / 2);
		winEffect.centerPivot();
		winEffect.getExtras().setMaximum(5, 5);
		winEffect.setScale(2);
	}
	
	public void draw(SpriteRenderer renderer){
		if (sprite1 != null){
			sprite1.draw(renderer);
			sprite2.draw(renderer);
			
			if (winEffect!= null){
				winEffect.draw(renderer);
			}
		}
	}
	
	public void update(){
		if (sprite1 != null){
			sprite1.update();
			sprite2.update();
			
			if (winEffect != null){
				winEffect.update();
				if (winEffect.getAnimator().isFinished()){
					winEffect = null;
					game.updateState();
				}
			}
		}
	}	
	
}
