/*
 * Lets the user choose among four interface languages. Buttons of weight 98 slide in from the
 * right to their layout spots. Choosing one sets the language, reloads the renderer's resources
 * and goes back. Going back clears the screen stack, opens a new main menu and saves the settings.
 */
package app.zenrelin.screen;

import app.lang.Language;
import app.queue.ObjectList;
import app.scene.motion.follow.TargetFollow;
import app.scene.starfield.StarfieldScene;
import app.ui.widget.InputEvent;
import app.ui.widget.Widget;
import app.ui.widget.Window;
import zenrelin.core.GameSettings;

public class LanguageScreen extends Window {

	private void layoutLanguageButtons() {
		ObjectList buttons = findByWeight(98);
		for (int index = 0; index < buttons.size(); index++) {
			TargetFollow freezeTargetMoveBehaviour = new TargetFollow();
			((Widget) buttons.get(index)).setMotion(freezeTargetMoveBehaviour);
			Widget button = (Widget) buttons.get(index);
			// The follow target is the layout position. Buttons start past the right edge, 100
			// apart, so index 3 begins at width+300.
			freezeTargetMoveBehaviour.setTarget(button.getX(), button.getY());
			button.setY(button.getY());
			button.setX(getWidth() + index * 100);
			freezeTargetMoveBehaviour.setRadius(26f);
		}
	}

	@Override
	public void refreshRoot() {
		loadFromPath("zenrelin/frm_language");
		setBackgroundScene(new StarfieldScene());
		layoutLanguageButtons();
		getChildren().get("galaxy0").getTween().setScale(0.5f);
		getChildren().get("galaxy1").getTween().setScale(-0.5f);
	}

	@Override
	public void setVisible2(boolean modal) {
	}

	@Override
	public boolean onChildDown(String tag, Widget widget, InputEvent event, InputEvent drag) {
		// The base handler runs first, and true is returned for every widget.
		super.onChildDown(tag, widget, event, drag);
		if (widget.isNamed("cmd_back")) {
			isCloseRequested();
		}
		if (widget.isNamed("cmd_0")) {
			Language.setLanguage(Language.ENGLISH);
			// Resources are reloaded right after the language changes and before the main menu is
			// rebuilt.
			getRenderer().getResources().reload();
			isCloseRequested();
		}
		if (widget.isNamed("cmd_1")) {
			Language.setLanguage(Language.CHINESE);
			getRenderer().getResources().reload();
			isCloseRequested();
		}
		if (widget.isNamed("cmd_2")) {
			Language.setLanguage(Language.KOREAN);
			getRenderer().getResources().reload();
			isCloseRequested();
		}
		if (widget.isNamed("cmd_3")) {
			Language.setLanguage(Language.JAPANESE);
			getRenderer().getResources().reload();
			isCloseRequested();
		}
		return true;
	}

	@Override
	public void layoutChildren() {
	}

	@Override
	public void onOpen() {
	}

	@Override
	public boolean isCloseRequested() {
		host.clearStack();
		MainMenuScreen mainMenuScreen = new MainMenuScreen();
		host.pushScreen(mainMenuScreen);
		host.showScreen(mainMenuScreen);
		GameSettings.saveSettings();
		return true;
	}

}
