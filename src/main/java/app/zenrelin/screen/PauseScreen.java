package app.zenrelin.screen;

import app.zenrelin.play.ZenreLinGame;
import app.queue.ObjectMap;
import app.ui.widget.InputEvent;
import app.ui.widget.Widget;
import app.ui.widget.Window;
import zenrelin.core.GameSettings;

public class PauseScreen extends Window {

	/**
	 * Whoever opens this screen must set this field, because it is sent back on resume.
	 */
	public ZenreLinGame gameBoard;

	@Override
	public void refreshRoot() {
		loadFromPath("zenrelin/frm_pause");
		getRenderer().getEvents().getQueue().post(GameSettings.sceneIndex9, GameSettings.scores, null);
		sendMessage(GameSettings.sceneIndex9, null);
	}

	@Override
	public void setVisible2(boolean modal) {
	}

	/**
	 * Back clears the stack and opens the main menu. Resume hands the board back and closes this
	 * screen.
	 */
	@Override
	public boolean onChildDown(String tag, Widget widget, InputEvent event, InputEvent drag) {
		if (widget.isNamed("cmd_back")) {
			host.clearStack();
			MainMenuScreen sceneSelectScreen = new MainMenuScreen();
			host.pushScreen(sceneSelectScreen);
			host.showScreen(sceneSelectScreen);
		}
		if (widget.isNamed("cmd_resume")) {
			this.isCloseRequested();
		}
		super.onChildDown(tag, widget, event, drag);
		return true;
	}

	@Override
	public void layoutChildren() {
	}

	@Override
	public void onOpen() {
	}

	/**
	 * Posts sceneIndex5 with the board before closing, so the game can leave PAUSED.
	 */
	@Override
	public boolean isCloseRequested() {
		ObjectMap args = new ObjectMap();
		args.put("gamescene", gameBoard);
		getRenderer().getEvents().getQueue().post(GameSettings.sceneIndex5, GameSettings.scores, args);
		sendMessage(GameSettings.sceneIndex5, args);
		host.closeScreen(this);
		return true;
	}

}
