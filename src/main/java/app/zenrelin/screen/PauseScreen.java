/*
 * Overlay shown while a match is paused. It posts message9 on load. Resume posts message5 with the
 * board and then closes the overlay. Back replaces the stack with a new main menu.
 */
package app.zenrelin.screen;

import app.zenrelin.play.ZenreLinGame;
import app.queue.ObjectMap;
import app.ui.widget.InputEvent;
import app.ui.widget.Widget;
import app.ui.widget.Window;
import zenrelin.core.GameSettings;

public class PauseScreen extends Window {

	/**
	 * Public so that whoever opens this screen can assign the board. It is sent as gamescene on
	 * resume and stays null unless assigned.
	 */
	public ZenreLinGame gameBoard;

	@Override
	public void refreshRoot() {
		loadFromPath("zenrelin/frm_pause");
		getRenderer().getEvents().getQueue().post(GameSettings.message9, GameSettings.messageListener, null);
		sendMessage(GameSettings.message9, null);
	}

	@Override
	public void setVisible2(boolean modal) {
	}

	@Override
	public boolean onChildDown(String tag, Widget widget, InputEvent event, InputEvent drag) {
		if (widget.isNamed("cmd_back")) {
			// Back does not post message5, so this path never sends the board a resume.
			host.clearStack();
			MainMenuScreen mainMenu = new MainMenuScreen();
			host.pushScreen(mainMenu);
			host.showScreen(mainMenu);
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
	 * Posts message5 with the board before closing, so the game can leave PAUSED.
	 */
	@Override
	public boolean isCloseRequested() {
		ObjectMap args = new ObjectMap();
		args.put("gamescene", gameBoard);
		getRenderer().getEvents().getQueue().post(GameSettings.message5, GameSettings.messageListener, args);
		sendMessage(GameSettings.message5, args);
		host.closeScreen(this);
		return true;
	}

}
