/*
 * Runs one puck match between two strikers. It builds the physics world, puck and strikers, routes
 * touch to both player bodies, and steps physics and the computer controller only while running.
 * It reports the result once the match is over. A small state machine drives it: READY repositions
 * the pieces and enlarges the puck, and update shrinks the puck and then switches to RUNNING.
 * updateState turns SCORING into READY or GAME_OVER, and turns GAME_OVER into END. The physics
 * world is shared with other code through GameSettings.world.
 */
package app.zenrelin.play;

import zenrelin.ai.ComputerController;
import zenrelin.core.GameScreen;
import zenrelin.core.GameSettings;
import zenrelin.core.PhysicsConstants;
import zenrelin.physics.CircleBody;
import zenrelin.physics.PhysicsWorld;
import zenrelin.physics.PlayerBody;
import app.zenrelin.ZenreLinScreen;
import app.zenrelin.ZenreLinActions;
import app.audio.SoundManager;
import app.geom.Point;
import app.io.AnimatedSprite;
import app.io.SpriteRenderer;
import app.queue.ObjectList;
import app.queue.ObjectMap;
import app.ui.widget.InputEvent;
import app.ui.widget.Window;
import app.util.NumberParser;

import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

public class ZenreLinGame {
	
    public static int STATE_SCORING = 0,STATE_READY = 1,STATE_RUNNING = 2,STATE_GAME_OVER = 3,STATE_END = 5,STATE_PAUSED = 4;
	private  static Box2DDebugRenderer debugRenderer=new Box2DDebugRenderer();
	private int state = STATE_READY;
	private ObjectList objects = new ObjectList();
	private Striker puck = new Striker();
	private Striker striker1 = new Striker();
	private Striker striker2 = new Striker();
	private AnimatedSprite background = new AnimatedSprite();
	private PlayerBody player2Body;
	private PlayerBody player1Body;
	private PhysicsWorld world;
	private Window screen;
	private int stateBeforePause = 0;
	private ZenreLinScreen scoreBoard;
	private CircleBody puckBody;
	private ComputerController aiController;
	/**
	 * This effect follows the puck. update shows it only while the puck is at rest at normal
	 * scale.
	 */
	private app.anim.AnimatedSprite puckEffect;
	private GameScreen layout;

	/**
	 * GameSettings.world must be assigned before the later steps read it. The bodies, strikers and
	 * layout must all be set before setState(STATE_READY), because that call repositions them.
	 */
	public ZenreLinGame(int sceneIndex, Window screen) {
		/*功能:游戏界面*/
		this.screen = screen;
		// The world is stored in the shared GameSettings field first. It is read back through that
		// field below and stepped through it in update.
		GameSettings.world = new PhysicsWorld();
		scoreBoard = new ZenreLinScreen(this);
		puckEffect= ZenreLinActions.actions.exportAction("balleffect0", false, false);
		// sceneIndex, converted by NumberParser.intToString, is appended to both the background
		// and puck image names, so each scene has its own pair of images.
		background.load("Picture/ZenreLin/background" + NumberParser.intToString(sceneIndex) + ".png");
		world = GameSettings.world;
		world.setScene(this);
		layout = GameSettings.screen;
		puckBody = world.getBall();
		puck.setBody(puckBody);
		player1Body = world.getPlayer1();
		// Both player bodies are handed the same puck body.
		player1Body.setPuck(puckBody);
		player2Body = world.getPlayer2();
		player2Body.setPuck(puckBody);
		puck.setTexture("Picture/ZenreLin/ball" + NumberParser.intToString(sceneIndex) + ".png");
		striker1.setTexture("Picture/ZenreLin/baffle0.png");
		striker2.setTexture("Picture/ZenreLin/baffle1.png");
        puck.setBody(puckBody);
        striker1.setBody(player1Body);
        striker2.setBody(player2Body);
		// Strikers and puck are drawn and clamped in list order: striker1, striker2, then the
		// puck, so the puck is drawn above both strikers.
		objects.add(striker1);
		objects.add(striker2);
		objects.add(puck);
		// Each player body joins the world on the side configured for it in GameSettings.
		player1Body.attachTo(world, GameSettings.player1Side);
		player2Body.attachTo(world, GameSettings.player2Side);
		setState(STATE_READY);
		world.resetScores();
		// The controller is always created on player 1's side, but it is enabled here only in
		// vs-AI mode.
		aiController = new ComputerController(GameSettings.player1Side);
		// In vs-AI mode the left body stops taking touch and the controller drives it, using
		// aiLevel (set on the AI select screen) as its level.
		if (GameSettings.gameMode == GameSettings.modeVsAi) {
			aiController.setDifficulty(GameSettings.aiLevel);
			player1Body.setEnabled(false);
			aiController.setEnabled(true);
		} else {
			// In two-player mode player 1's body is activated, so it takes touch like player 2's.
			player1Body.activate();
		}
	}

	/**
	 * playerSide must equal one of the two configured sides. Otherwise striker stays null and
	 * getBody throws NullPointerException. If both sides were equal, player 2's striker would be
	 * returned.
	 */
	private PlayerBody getPlayerBody(int playerSide) {
		Striker striker = null;
		if (playerSide == GameSettings.player1Side) {
			striker = this.striker1;
		}
		if (playerSide == GameSettings.player2Side) {
			striker = this.striker2;
		}
		return (PlayerBody) striker.getBody();
	}

	public int getState() {
		return state;
	}

	/**
	 * Entering READY repositions everything and sets the puck to scale 5. update shrinks
	 * it back and switches to RUNNING once it reaches 1.
	 */
	public void setState(int newState) {
		this.state = newState;
		if (newState == STATE_READY) {
			SoundManager.playStart();
			resetPositions();
			puck.setScale(5f);
			SoundManager.stopSounds();
		}
	}

	/**
	 * Touch is forwarded only while RUNNING, and the same event goes to both bodies.
	 */
	public void onTouchDown(InputEvent event) {
		if (getCurrentState() == STATE_RUNNING) {
			PlayerBody p1 = getPlayerBody(GameSettings.player1Side);
			p1.onTouchDown(event);
			PlayerBody p2 = getPlayerBody(GameSettings.player2Side);
			p2.onTouchDown(event);
		}
	}

	/**
	 * Drawing order: background at the origin, then the strikers and puck, then the puck effect,
	 * and last the score board.
	 */
	public void draw(SpriteRenderer renderer) {
		background.setX(0);
		background.setY(0);
		background.draw(renderer);
		for (int index = 0; index < objects.size(); index++) {
			((Striker) objects.get(index)).draw(renderer);
		}
		puckEffect.draw(renderer);
		// The score board is hidden while paused.
		if (this.state != STATE_PAUSED){
			this.scoreBoard.draw(renderer);
		}
	}

	public Window getScreen() {
		return this.screen;
	}

	public void onTouchMove(InputEvent event) {
		if (getCurrentState() == STATE_RUNNING) {
			PlayerBody p1 = getPlayerBody(GameSettings.player1Side);
			p1.onTouchDragged(event);
			PlayerBody p2 = getPlayerBody(GameSettings.player2Side);
			p2.onTouchDragged(event);
		}
	}

	/**
	 * resume restores the state saved here. Calling pause twice saves PAUSED itself, so
	 * resume would then leave the game paused.
	 */
	public void pause() {
		stateBeforePause = state;
		state = STATE_PAUSED;
	}

	public void onTouchUp(InputEvent event) {
		if (getCurrentState() == STATE_RUNNING) {
			PlayerBody p1 = getPlayerBody(GameSettings.player1Side);
			p1.onTouchUp(event);
			PlayerBody p2 = getPlayerBody(GameSettings.player2Side);
			p2.onTouchUp(event);
		}
	}

	public void resume() {
		state = stateBeforePause;
	}

	public int getCurrentState() {
		return state;
	}

	/**
	 * Each call checks GAME_OVER before SCORING. When SCORING becomes GAME_OVER here, the result
	 * is therefore sent on the following call.
	 */
	public void updateState() {

		if (state == STATE_GAME_OVER) {
			// Moving to END first keeps later calls from sending the result again.
			state = STATE_END;
			ObjectMap args = new ObjectMap();
			args.put("gamescene", this);
			args.put("score1", getScore1());
			args.put("score2", getScore2());
			args.put("gamemode", GameSettings.gameMode);
			args.put("ailevel", GameSettings.aiLevel);
			// The level is read in every mode, so two-player matches also add to the stored counts
			// for the current aiLevel.
			int difficulty = GameSettings.aiLevel;
			// A tie counts as a player 2 win. The record is the user's against the computer: a
			// left-side (computer) win adds a loss at this difficulty; anything else adds a win.
			if (getScore1() > getScore2()) {
				args.put("winner", GameSettings.player1Side);

				int result = GameSettings.getAiLosses(difficulty);
				GameSettings.setAiLosses(difficulty, result + 1);
			} else {
				args.put("winner", GameSettings.player2Side);
				int result = GameSettings.getAiWins(difficulty);
				GameSettings.setAiWins(difficulty, result + 1);
			}
			// The same argument map goes both to the event queue and to the screen as a direct
			// message.
			screen.getRenderer().getEvents().getQueue().post(GameSettings.message2, GameSettings.messageListener, args);
			screen.sendMessage(GameSettings.message2, args);
		}
		if (state == STATE_SCORING) {
			// The match ends when either score reaches PhysicsConstants.winningScore. Otherwise
			// READY starts the next rally.
			if (getScore1() >= PhysicsConstants.winningScore || getScore2() >= PhysicsConstants.winningScore) {
				setState(STATE_GAME_OVER);
				// Here too a tie goes to player 2. In vs-AI mode a player 1 win plays the losing
				// sound, while a player 2 win plays the win sound in both modes.
				if (getScore1() > getScore2()) {
					scoreBoard.showGoalEffect(GameSettings.player1Side);
					if (GameSettings.gameMode == GameSettings.modeVsAi) {
						SoundManager.playLose();
					}
					if (GameSettings.gameMode == GameSettings.modeTwoPlayers) {
						SoundManager.playWin();
					}
				} else {
					scoreBoard.showGoalEffect(GameSettings.player2Side);

					if (GameSettings.gameMode == GameSettings.modeVsAi) {
						SoundManager.playWin();
					}
					if (GameSettings.gameMode == GameSettings.modeTwoPlayers) {
						SoundManager.playWin();
					}

				}
			} else {
				setState(STATE_READY);
			}
		}
	}

   public ZenreLinScreen getScoreBoard(){
	   return this.scoreBoard;
   }
	public int getScore1() {
		return world.getPlayer1Score();
	}

	public int getScore2() {
		return world.getPlayer2Score();
	}

	/**
	 * Stops the puck and picks a starting side at random only at 0-0. It places the puck on the
	 * layout point matching the current side, then moves both bodies to their layout start points.
	 */
	public void resetPositions() {
		
		world.getBall().stop();
		if (world.getPlayer1Score() == 0 && world.getPlayer2Score() == 0) {
			world.randomizeSide();
		}
		Point puckPosition = null;
		if (world.getCurrentSide() == GameSettings.player1Side) {
			puckPosition = layout.getBall2();
		} else {
			puckPosition =layout.getBall1();
		}
		puckBody=world.getBall();
		puckBody.setX(puckPosition.x);
		puckBody.setY(puckPosition.y);
		// Each body gets its position set directly and also a moveTo call with the same layout
		// point.
		Point player1Position = layout.getPlayer1();
		player1Body.setX(player1Position.x);
        player1Body.setY(player1Position.y);
		player1Body.moveTo(player1Position.x, player1Position.y);
		Point player2Position = layout.getPlayer2();
		player2Body.setX(player2Position.x);
        player2Body.setY(player2Position.y);
		player2Body.moveTo(player2Position.x, player2Position.y);
	}

	/**
	 * setState runs before resetScores, so the 0-0 check inside resetPositions still sees the
	 * previous scores.
	 */
	public void restart() {
		
		this.setState(STATE_READY);
		this.world.resetScores();
		this.scoreBoard.clearGoalEffects();
	}

	/**
	 * Per-frame step. Nothing happens while paused. Otherwise it shrinks enlarged sprites and
	 * updates the score board, steps physics and the AI only in RUNNING, and keeps the effect on
	 * the puck.
	 */
	public void update() {
		if (state!=STATE_PAUSED) {
		for (int i = 0; i < objects.size(); i++) {
			((Striker) objects.get(i)).clampScale();
		}
		scoreBoard.update();
		if (getCurrentState() == STATE_RUNNING) {
			GameSettings.world.step();
			aiController.update();
		}
		puckEffect.setX(puck.getBody().getX());
		puckEffect.setY(puck.getBody().getY());
		puckEffect.setScale(0.5f);
		  puckEffect.update();
		  // The effect needs exactly zero puck speed and a scale of exactly 1. Any motion, or a
		  // puck still shrinking, hides it.
		  if (puck.getBody().getBody().getLinearVelocity().len()==0&&puck.getScale()==1){
			  puckEffect.setEnabled(true);
		  }else{
			  puckEffect.setEnabled(false);
		  }
	    // After setState(READY) sets the puck's scale to 5, clampScale lowers it by 0.2 per
	    // update, reaching 1 after about 20 updates. This check then starts play in that same
	    // update, so physics is not stepped before then.
	    if(state==STATE_READY&&puck.getScale()==1){
			setState(STATE_RUNNING);
		}
	  }
	}

	/**
	 * Resets both player bodies before disposing of the world they are attached to.
	 */
	public void dispose() {
		((PlayerBody)striker1.getBody()).reset();
		((PlayerBody)striker2.getBody()).reset();
		world.dispose();
	}
}
