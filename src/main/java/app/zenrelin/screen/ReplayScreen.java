/*
 * Window shown over a finished game, built from the "zenrelin/frm_winlose" layout. cmd_replay
 * restarts the game and removes this window. cmd_back goes through isCloseRequested, which swaps
 * everything for a new main menu.
 */
package app.zenrelin.screen;

import app.zenrelin.play.ZenreLinGame;
import app.ui.widget.InputEvent;
import app.ui.widget.Widget;
import app.ui.widget.Window;

public class ReplayScreen extends Window {

	public ZenreLinGame gameScene;

	@Override
	public void refreshRoot() {
		loadFromPath("zenrelin/frm_winlose");
	}

	@Override
	public void setVisible2(boolean b) {

	}

	@Override
	public boolean onChildDown(String e, Widget child, InputEvent hit,
			InputEvent event) {
		if (child.isNamed("cmd_back")) {
			// The return value is ignored; the method itself does the whole switch to the menu.
			isCloseRequested();
		}
		if (child.isNamed("cmd_replay")) {
			gameScene.restart();
			getHost().remove(this);
		}
		super.onChildDown(e, child, hit, event);
		// The event is always reported as handled, whichever child was hit.
		return true;
	}

	@Override
	public void onOpen() {

	}

	@Override
	public void layoutChildren() {
	}

	@Override
	public boolean isCloseRequested() {
		// Clearing the host removes every window, including the game and this one, before the menu
		// is added and focused.
		host.clear();

		MainMenuScreen mainMenuScene = new MainMenuScreen();
		host.add(mainMenuScene);
		host.setFocus(mainMenuScene);

		return true;
	}
}
