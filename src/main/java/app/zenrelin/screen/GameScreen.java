/*
 * Hosts a ZenreLinGame. It creates the match when the layout loads, forwards touch, drawing and
 * per-frame updates to it, and copies the two scores into the score1 and score2 number views on
 * each update. Pause requests go out as message4 carrying the board. layoutChildren disposes of
 * the board and switches back to menu music.
 */
package app.zenrelin.screen;

import zenrelin.core.GameSettings;
import zenrelin.core.PhysicsConstants;
import app.zenrelin.play.ZenreLinGame;
import app.audio.SoundManager;
import app.queue.ObjectMap;
import app.ui.widget.InputEvent;
import app.ui.widget.NumberView;
import app.ui.widget.Widget;
import app.ui.widget.Window;
import app.io.SpriteRenderer;
import app.util.Utils;

public class GameScreen extends Window {
	/*品目:类*/
	/*功能:定义游戏界面*/
	private ZenreLinGame gameBoard;

	/**
	 * Sends the board with message4, both through the event queue and as a direct message.
	 */
	private void requestPause() {
		ObjectMap args = new ObjectMap();
		args.put("gamescene", gameBoard);
		getRenderer().getEvents().getQueue().post(GameSettings.message4, GameSettings.messageListener, args);
		sendMessage(GameSettings.message4, args);
	}

	/**
	 * A stored scene index equal to tableCount is replaced by a random pick. soundIndex is set
	 * before the game and music start, so they share the same index.
	 */
	@Override
	public void refreshRoot() {
		/*功能:更新游戏界面*/
		loadFromPath("zenrelin/frm_gamescene");
		int sceneIndex = GameSettings.sceneIndex;
		// For example, with tableCount 3, stored indices 0 to 2 are used as given, while 3 is
		// replaced by Utils.randomBelow(3).
		if (PhysicsConstants.tableCount == GameSettings.sceneIndex)
			sceneIndex = Utils.randomBelow(PhysicsConstants.tableCount);
		SoundManager.soundIndex = sceneIndex;
		gameBoard = new ZenreLinGame(sceneIndex, this);
		SoundManager.playGameMusic();
		// message10 is sent with no arguments once the board and music are started.
		getRenderer().getEvents().getQueue().post(GameSettings.message10, GameSettings.messageListener, null);
		sendMessage(GameSettings.message10, null);
		
	}

	@Override
	protected void drawBody(SpriteRenderer renderer) {
		super.drawBody(renderer);
	}

	@Override
	public void setVisible2(boolean modal) {
	}

	@Override
	public boolean onTouchDown(InputEvent event) {
		// gameBoard is null until refreshRoot builds it, so touches before then reach only the
		// window.
		if (gameBoard != null)
			gameBoard.onTouchDown(event);
		return super.onTouchDown(event);
	}

	@Override
	public boolean onChildDown(String tag, Widget widget, InputEvent event, InputEvent drag) {
		// The base handler runs first, and true is returned whatever it reports.
		super.onChildDown(tag, widget, event, drag);
		if (widget.isNamed("test")) {
			// The test button triggers goal effect 0 on the score board, and test1 sends a pause
			// request.
			gameBoard.getScoreBoard().celebrateGoal(0);
		}
		if (widget.isNamed("test1")) {
			isCloseRequested();
		}
		return true;
	}

	@Override
	protected void drawBack(SpriteRenderer renderer) {
		super.drawBack(renderer);
		if (gameBoard != null)
			gameBoard.draw(renderer);
	}

	@Override
	public boolean onTouchUp(InputEvent event) {
		if (gameBoard != null)
			gameBoard.onTouchUp(event);
		return super.onTouchUp(event);
	}

	@Override
	public void draw(SpriteRenderer renderer) {
		super.draw(renderer);
	}

	@Override
	public boolean onTouchMove(InputEvent event) {
		if (gameBoard != null)
			gameBoard.onTouchMove(event);
		return super.onTouchMove(event);
	}

	/**
	 * Pauses the game unless it is paused or already ended. It always returns true.
	 */
	@Override
	public boolean isModal() {
		super.isModal();
		if (gameBoard.getState() != ZenreLinGame.STATE_PAUSED && gameBoard.getState()!= ZenreLinGame.STATE_END) {
			requestPause();
		}
		return true;
	}

	@Override
	public boolean isOpaque() {
		super.isOpaque();
		return true;
	}

	@Override
	public void update() {
		super.update();
		if (gameBoard != null) {
			gameBoard.update();
		}
		NumberView uiComponent;
		uiComponent = (NumberView) getChildren().get("score1");
		// The score views are read from gameBoard outside the null check, so update needs
		// refreshRoot to have run first.
		uiComponent.setNumber(gameBoard.getScore1());
		uiComponent = (NumberView) getChildren().get("score2");
		uiComponent.setNumber(gameBoard.getScore2());
	}

	@Override
	public void layoutChildren() {
		// The board's bodies and world are released here. refreshRoot is where a new board is
		// built.
		gameBoard.dispose();
		SoundManager.playMenuMusic();
		SoundManager.stopSounds();
	}

	@Override
	public void onOpen() {
	}

	@Override
	public boolean isCloseRequested() {
		// Closing does not remove this screen; it sends a pause request instead.
		requestPause();
		return true;
	}

}
