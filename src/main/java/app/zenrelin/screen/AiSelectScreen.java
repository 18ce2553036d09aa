/*
 * Screen where the user picks the computer's level before a vs-AI match. Buttons of weight 99
 * slide in from the right edge to their layout spots. Pressing one stores its level in
 * GameSettings.aiLevel and replaces the screen stack with a new GameScreen. The back button
 * returns to the main menu.
 */
package app.zenrelin.screen;

import app.queue.ObjectList;
import app.scene.motion.follow.TargetFollow;
import app.scene.starfield.StarfieldScene;
import app.ui.widget.InputEvent;
import app.ui.widget.Widget;
import app.ui.widget.Window;
import zenrelin.core.GameSettings;

public class AiSelectScreen extends Window {

	private void layoutAiButtons() {
		ObjectList buttons = findByWeight(99);
		for (int index = 0; index < buttons.size(); index++) {
			TargetFollow freezeTargetMoveBehaviour = new TargetFollow();
			((Widget) buttons.get(index)).setMotion(freezeTargetMoveBehaviour);
			Widget button = (Widget) buttons.get(index);
			// The layout position becomes the follow target before the button is moved past the
			// right edge. Buttons are spaced 30 apart with a draw delay of 5 per index, so index 2
			// starts at width+60 with delay 10.
			freezeTargetMoveBehaviour.setTarget(button.getX(), button.getY());
			button.setX(getWidth() + index * 30);
			button.getDrawer().setDelay(index * 5);
			freezeTargetMoveBehaviour.setRadius(45);
		}
	}

	@Override
	public void refreshRoot() {
		loadFromPath("zenrelin/frm_aiselect");
		setBackgroundScene(new StarfieldScene());
		getChildren().get("galaxy0").getTween().setScale(0.5f);
		getChildren().get("galaxy1").getTween().setScale(-0.5f);
		layoutAiButtons();
	}

	@Override
	public void setVisible2(boolean modal) {
	}

	@Override
	public boolean onChildDown(String tag, Widget widget, InputEvent event, InputEvent drag) {
		if (widget.isNamed("cmd_back")) {
			isCloseRequested();
		}
		if (widget.getWeight() == 99) {
			// Only the names 0 to 4 set a level. Any other weight-99 name keeps the previous
			// aiLevel but still starts the game.
			if (widget.getWeight() == 99) {
				GameScreen screen = new GameScreen();
				if (widget.isNamed("0")) {
					GameSettings.aiLevel = 0;
				}
				if (widget.isNamed("1")) {
					GameSettings.aiLevel = 1;
				}
				if (widget.isNamed("2")) {
					GameSettings.aiLevel = 2;
				}
				if (widget.isNamed("3")) {
					GameSettings.aiLevel = 3;
				}
				if (widget.isNamed("4")) {
					GameSettings.aiLevel = 4;
				}
				// The stack is cleared, so this screen and the menu below it are gone once the
				// game opens.
				host.clearStack();
				host.pushScreen(screen);
				host.showScreen(screen);
			}
		}
		return super.onChildDown(tag, widget, event, drag);
	}

	@Override
	public void layoutChildren() {
	}

	@Override
	public void onOpen() {
	}

	@Override
	public boolean isCloseRequested() {
		host.closeScreen(this);
		MainMenuScreen mainMenu = new MainMenuScreen();
		host.pushScreen(mainMenu);
		host.showScreen(mainMenu);
		return true;
	}

}
