/*
 * Lets the user pick the table scene. Weight-99 toggles drop in from below the screen to their
 * layout spots, and the toggle named after the saved sceneIndex starts checked. Pressing one
 * stores and saves the new index, and back closes this screen and opens a new main menu.
 */
package app.zenrelin.screen;

import app.queue.ObjectList;
import app.scene.motion.follow.TargetFollow;
import app.scene.starfield.StarfieldScene;
import app.ui.widget.InputEvent;
import app.ui.widget.TeamToggle;
import app.ui.widget.Widget;
import app.ui.widget.Window;
import zenrelin.core.GameSettings;
import app.util.NumberParser;

public class SceneSelectScreen extends Window {

	private TeamToggle getWidgetByName(String name) {
		return (TeamToggle) getChildren().get(name);
	}

	private void layoutSceneButtons() {
		ObjectList buttons = findByWeight(99);
		for (int index = 0; index < buttons.size(); index++) {
			TargetFollow freezeTargetMoveBehaviour = new TargetFollow();
			((Widget) buttons.get(index)).setMotion(freezeTargetMoveBehaviour);
			Widget button = (Widget) buttons.get(index);
			freezeTargetMoveBehaviour.setTarget(button.getX(), button.getY());
			// Toggles start at x=200 below the bottom edge, 30 apart with a draw delay of 5 per
			// index. Index 2 therefore starts at height+60 with delay 10.
			button.setY(getHeight() + index * 30);
			button.setX(200f);
			button.getDrawer().setDelay(index * 5);
			freezeTargetMoveBehaviour.setRadius(45);
		}
	}

	@Override
	public void refreshRoot() {
		loadFromPath("zenrelin/frm_sceneselect");
		setBackgroundScene(new StarfieldScene());
		getChildren().get("galaxy0").getTween().setScale(0.5f);
		getChildren().get("galaxy1").getTween().setScale(-0.5f);
		layoutSceneButtons();
		// The toggle's name must be the index as text. If no child has that name, radio is null
		// and setChecked throws.
		TeamToggle radio = getWidgetByName(NumberParser.intToString(GameSettings.sceneIndex));
		radio.setChecked(true);
	}

	@Override
	public void setVisible2(boolean modal) {
	}

	@Override
	public boolean onChildDown(String tag, Widget widget, InputEvent event, InputEvent drag) {
		if (widget.isNamed("cmd_back")) {
			// After closing, the press still goes on to the base handler.
			this.isCloseRequested();
		}
		// The tag is parsed as the new scene index and saved at once. GameScreen treats an index
		// equal to tableCount as a random choice.
		if (widget.getWeight() == 99) {
			GameSettings.sceneIndex = NumberParser.parseInt(tag);
			GameSettings.saveSettings();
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
