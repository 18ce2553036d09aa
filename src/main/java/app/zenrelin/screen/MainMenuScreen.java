/*
 * Main menu. It loads its layout, slides two groups of buttons in, syncs the sound and music
 * checkboxes with GameSettings, and posts message0. Presses post messages, change and save sound
 * settings, or open another screen. Which screens close, or whether the stack is cleared, differs
 * per button. update swaps the centre button's images while signedIn is true.
 */
package app.zenrelin.screen;

import app.queue.ObjectList;
import app.scene.motion.follow.TargetFollow;
import app.scene.starfield.StarfieldScene;
import app.ui.widget.CheckBox;
import app.ui.widget.InputEvent;
import app.ui.widget.UiComponent;
import app.ui.widget.Widget;
import app.ui.widget.Window;
import zenrelin.core.GameSettings;
import app.audio.SoundManager;

public class MainMenuScreen extends Window {

	private void applySoundSettings() {
		// This runs after loadFromPath has created these widgets. A missing name would make the
		// cast or the call fail.
		CheckBox soundOption = (CheckBox) children.get("cmd_sound");
		soundOption.setChecked(GameSettings.soundOn);
		CheckBox musicOption = (CheckBox) children.get("cmd_music");
		musicOption.setChecked(GameSettings.musicOn);
	}
	private void buildMainMenu(){
		layoutMenuButtons();
		layoutSideButtons();
		setBackgroundScene(new StarfieldScene());
		getChildren().get("galaxy0").getTween().setScale(0.5f);
		getChildren().get("galaxy1").getTween().setScale(-0.5f);
		getChildren().get("galaxy2").getTween().setScale(-0.5f);
		getChildren().get("galaxy3").getTween().setScale(0.5f);
	}

	private void layoutMenuButtons() {
		ObjectList buttons = findByWeight(99);
		for (int index = 0; index < buttons.size(); index++) {
			TargetFollow freezeTargetMoveBehaviour = new TargetFollow();
			((Widget) buttons.get(index)).setMotion(freezeTargetMoveBehaviour);
			// Weight-99 buttons start 150 below their layout spots and follow back to them. For
			// example, a spot at y=200 starts at y=350.
			Widget button = (Widget) buttons.get(index);
			freezeTargetMoveBehaviour.setTarget(button.getX(), button.getY());
			button.setY(button.getY() + 150);
			freezeTargetMoveBehaviour.setRadius(5f);
		}
	}

	private void layoutSideButtons() {
		ObjectList buttons = findByWeight(98);
		for (int index = 0; index < buttons.size(); index++) {
			TargetFollow freezeTargetMoveBehaviour = new TargetFollow();
			((Widget) buttons.get(index)).setMotion(freezeTargetMoveBehaviour);
			// Weight-98 buttons all start from the same point (-200, 400) and spread out to their
			// own layout spots.
			Widget button = (Widget) buttons.get(index);
			freezeTargetMoveBehaviour.setTarget(button.getX(), button.getY());
			button.setY(400);
			button.setX(-200);
			freezeTargetMoveBehaviour.setRadius(26f);
		}
	}

	@Override
	public void refreshRoot() {
		loadFromPath("zenrelin/frm_mainmenu");
		buildMainMenu();
		applySoundSettings();
		// Each message from this screen goes both to the event queue and out as a direct
		// sendMessage.
		getRenderer().getEvents().getQueue().post(GameSettings.message0, GameSettings.messageListener, null);
		sendMessage(GameSettings.message0, null);
	}

	@Override
	public void setVisible2(boolean modal) {
	}

	@Override
	public boolean onChildDown(String tag, Widget widget, InputEvent event, InputEvent drag) {
		// signedIn chooses which of two messages this button sends. update also swaps this
		// button's images while it is set.
		if (widget.isNamed("cmd_center")) {
			if (!GameSettings.signedIn) {
				getRenderer().getEvents().getQueue().post(GameSettings.message7, GameSettings.messageListener, null);
				sendMessage(GameSettings.message7, null);
			} else {
				getRenderer().getEvents().getQueue().post(GameSettings.message8, GameSettings.messageListener, null);
				sendMessage(GameSettings.message8, null);
			}
		}
		if (widget.isNamed("cmd_shared")) {
			getRenderer().getEvents().getQueue().post(GameSettings.message6, GameSettings.messageListener, null);
			sendMessage(GameSettings.message6, null);
		}
		// The box state is read through isChecked and saved at once.
		if (widget.isNamed("cmd_sound")) {
			CheckBox box = (CheckBox) widget;
			GameSettings.soundOn = box.isChecked();
			GameSettings.saveSettings();
		}
		// Turning music on starts menu music; turning it off calls stopMusic.
		if (widget.isNamed("cmd_music")) {
			CheckBox box = (CheckBox) widget;
			GameSettings.musicOn = box.isChecked();
			GameSettings.saveSettings();
			if (box.isChecked()) {
				SoundManager.playMenuMusic();
			} else {
				SoundManager.stopMusic();
			}
		}
		if (widget.isNamed("cmd_lang")) {
			// The language screen clears the whole stack. Scene select and vs-AI close only this
			// screen, and vs-player closes it before pushing the game.
			host.clearStack();
			LanguageScreen ls = new LanguageScreen();
			host.pushScreen(ls);
			host.showScreen(ls);
		}
		if (widget.isNamed("cmd_sceneselect")) {
			SceneSelectScreen sceneSelectScreen = new SceneSelectScreen();
			// Here the new screen is pushed and shown before this one is closed.
			getHost().pushScreen(sceneSelectScreen);
			getHost().showScreen(sceneSelectScreen);
			host.closeScreen(this);
		}
		// modeVsAi marks vs-AI mode and modeTwoPlayers marks two-player mode. ZenreLinGame
		// compares gameMode against both to pick its controls and sounds.
		if (widget.isNamed("cmd_vsai")) {
			host.closeScreen(this);
			// gameMode is set before the level screen opens, so the GameScreen it later creates
			// runs in vs-AI mode.
			GameSettings.gameMode = GameSettings.modeVsAi;
			AiSelectScreen aiSelect = new AiSelectScreen();
			getHost().pushScreen(aiSelect);
			getHost().showScreen(aiSelect);
		}
		if (widget.isNamed("cmd_vsplayer")) {
			// Two-player mode goes straight to a game without a level choice, and aiLevel keeps
			// its last value.
			GameSettings.gameMode = GameSettings.modeTwoPlayers;
			GameScreen screen = new GameScreen();
			host.closeScreen(this);
			host.pushScreen(screen);
			host.showScreen(screen);
		}
		// The base handler runs after every branch, and its result is returned.
		return super.onChildDown(tag, widget, event, drag);
	}

	@Override
	public void update() {
		super.update();
		// The images are set again on every update while signedIn holds. Nothing here puts the
		// earlier images back.
		if (GameSettings.signedIn) {
			UiComponent uiComponent;
			uiComponent = (UiComponent) getChildren().get("cmd_center");
			uiComponent.setBkImageName("Picture/ZenreLin/btn_big1.png");
			uiComponent.setTxtImageName("Picture/ZenreLin/iconcup.png");
		}
	}

	@Override
	public void layoutChildren() {
	}

	@Override
	public void onOpen() {
	}

	/**
	 * Posts message11 and returns false.
	 */
	@Override
	public boolean isCloseRequested() {
		getRenderer().getEvents().getQueue().post(GameSettings.message11, GameSettings.messageListener, null);
		sendMessage(GameSettings.message11, null);
		return false;
	}

}
