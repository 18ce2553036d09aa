/*
 * Draws and updates the play screen's effect sprites and coordinates the other effect objects.
 * Collision, hit and goal sprites are added to this manager. The round, goal-result, shake and
 * flash effects are ticked in update and drawn after the sprites in draw. celebrateGoal triggers
 * most of them at once when a goal is scored.
 */
package app.zenrelin;

import zenrelin.core.GameSettings;
import zenrelin.core.PhysicsConstants;
import zenrelin.physics.PhysicsWorld;
import app.zenrelin.play.ZenreLinGame;
import app.anim.AnimatedSprite;
import app.geom.Point;
import app.io.SpriteRenderer;
import app.scene.Sprite;
import app.scene.SpriteManager;

public class ZenreLinScreen extends SpriteManager {

	/**
	 * Set to 10 after each collision effect. A new collision effect is accepted only once update
	 * has brought this back to zero.
	 */
	private int collideCooldown = 0;

	private ZenreLinGame game;
	private PhysicsWorld world;
	private RoundController round;
	
	private GoalEffects goalEffects;
	
	public ZenreLinScreen(ZenreLinGame game){
		this.game = game;
		this.world = GameSettings.world;
		round = new RoundController(game);
		goalEffects = new GoalEffects(game);
	}
	
	public void clearGoalEffects(){
		goalEffects.clear();
	}
	
	public void showCollisionEffect(float x, float y){
		if (collideCooldown <= 0){
			AnimatedSprite sprite = ZenreLinActions.actions.exportAction("collide", false, false);
			sprite.setX(x);
			sprite.setY(y);
			sprite.setScale(0.3f);
			
			add(sprite);
			
			collideCooldown = 10;
		}
	}
	
	public void showGoalEffect(int who){
		goalEffects.show(who);
	}
	
	public void spawnHitEffect(int player, float x, float y){
		AnimatedSprite sprite = ZenreLinActions.actions.exportAction("baffleeffect" + 0, false, false);
		sprite.setX(x);
		sprite.setY(y);
		sprite.setScale(0.5f);
		
		insert(player, sprite);
	}
	
	@Override	
	protected void onMoveFinished(int index, Sprite sprite){
		super.onMoveFinished(index, sprite);
	
		// A sprite whose frame equals a player side is snapped to that player's current position
		// each time it finishes a move.
		if (sprite.getFrame() == GameSettings.player1Side){
			sprite.setX(world.getPlayer1().getX());
			sprite.setY(world.getPlayer1().getY());
		} 
		if (sprite.getFrame() == GameSettings.player2Side){
			sprite.setX(world.getPlayer2().getX());
			sprite.setY(world.getPlayer2().getY());
		}
		
		if (sprite.getAnimator().isFinished()){
			remove(sprite);
		}
		
		// The sprite stays disabled until its animator's elapsed count reaches its period. This
		// holds back the staggered goal sprites, which get period i.
		if (sprite.getAnimator().getElapsed() < sprite.getAnimator().getPeriod()){
			sprite.setEnabled(false);
		} else {
			sprite.setEnabled(true);
		}
				
	}
	
	@Override
	public void add(Sprite sprite){
		super.add(sprite);
	}
	
	private ShakeEffect shake = new ShakeEffect();
	
	private int flashTimer = 0;
	
	@Override
	public void draw(SpriteRenderer renderer){
		super.draw(renderer);
		
		// While the flash timer is running, a rectangle is drawn over the sprites. The round and
		// goal-result effects come after it, so they stay on top.
		if (flashTimer != 0){
			renderer.drawImage(-100, -100, 800, 1000, 255, 255, 255, 255);
		}
		round.draw(renderer);
		
		goalEffects.draw(renderer);
	}
	
	public void showStatusEffect(){
		if(PhysicsConstants.shakeOnHit){
			shake.start(1, 1, 0);//持続：1フレーム, X振幅：1ピクセル
		}
	}
	
	public void celebrateGoal(int who){
		Point p;
		if (who  == GameSettings.player1Side){
			p = GameSettings.screen.getPlayer1Goal();
		} else {
			p = GameSettings.screen.getPlayer2Goal();
		}
		

		// Fifteen pairs of effect sprites spread outward from the goal point, 8 pixels apart on
		// each side, and pair i gets period and delay i. Pair 3 sits at x plus and minus 24 with
		// period and delay 3. Pair 0 puts both sprites on the goal point.
		for (int i = 0; i < 15; i++){
			AnimatedSprite sprite1 = ZenreLinActions.actions.exportAction("baffleeffect" + 0, false, false);
			sprite1.setX(p.x + i*8);
			sprite1.setY(p.y);
			sprite1.setScale(0.6f);
			sprite1.getAnimator().setPeriod(i*1);
			sprite1.getExtras().setDelay(i*1);
			sprite1.getExtras().setMaximum(5f, 5f);
			sprite1.getExtras().setSpeed(0.05f, 0.05f);
			add(sprite1);
			
			AnimatedSprite sprite2 = ZenreLinActions.actions.exportAction("baffleeffect" + 0, false, false);
			sprite2.setX(p.x - i*8);
			sprite2.setY(p.y);
			sprite2.setScale(0.6f);
			sprite2.getAnimator().setPeriod(i*1);
			sprite2.getExtras().setDelay(i*1);
			sprite2.getExtras().setMaximum(5f, 5f);
			sprite2.getExtras().setSpeed(0.05f, 0.05f);
			add(sprite2);
		}
		
		AnimatedSprite sprite = ZenreLinActions.actions.exportAction("goal" + 0, false, false);
		sprite.setX(p.x);
		sprite.setY(p.y);
		add(sprite);
		
		// The round's goal sprite goes to (80, 200) for player 1 and (80, 500) for any other side.
		if (who == GameSettings.player1Side){
			round.startScoring(80, 200);
		} else {
			round.startScoring(80, 500);
		}

		shake.start(PhysicsConstants.goalShakeFrames, PhysicsConstants.goalShakeX, PhysicsConstants.goalShakeY);
		
		flashTimer = PhysicsConstants.goalFlashFrames;
	}
	
	@Override
	public void update(){
		
		// Both timers count down by one per update and are floored at zero, so draw and
		// showCollisionEffect see zero once time runs out.
		flashTimer--;
		if (flashTimer < 0){
			flashTimer = 0;
		}
		
		shake.update();

		collideCooldown--;
		if (collideCooldown < 0){
			collideCooldown = 0;
		}
		
		round.update();
		
		goalEffects.update();
		
		super.update();
	}
	
}
