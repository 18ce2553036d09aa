/*
 * Dispatches game events by id, and each branch reads the ZenreLinGame from the "gamescene"
 * parameter. message4 pauses the game and shows a PauseScreen over it, and message5 resumes it.
 * message2 shows a ReplayScreen only in vs-AI or two-player mode. The checks are separate ifs, so
 * an id matching several constants runs each matching branch.
 */
package app.zenrelin.screen;

import zenrelin.core.GameSettings;
import app.zenrelin.play.ZenreLinGame;
import app.events.EventListener;
import app.queue.ObjectMap;

public class GameMessageListener implements EventListener {

	@Override
	public void onEvent(int id, ObjectMap parameters) {
		if (id == GameSettings.message4) {
			ZenreLinGame gameScene = (ZenreLinGame) parameters
					.get("gamescene");
			// The pause screen is given the game it covers, and the game is paused before the
			// screen is shown.
			PauseScreen pauseScene = new PauseScreen();
			pauseScene.gameBoard = gameScene;
			gameScene.pause();
			// The window is added to the host first, then shown over the game screen.
			gameScene.getScreen().getHost().add(pauseScene);
			gameScene.getScreen().getHost()
					.showOver(pauseScene, gameScene.getScreen());

		}
		if (id == GameSettings.message5) {
			ZenreLinGame gameScene = (ZenreLinGame) parameters
					.get("gamescene");
			gameScene.resume();
		}
		if (id == GameSettings.message2) {
			ZenreLinGame gameScene = (ZenreLinGame) parameters
					.get("gamescene");
			// Unboxing fails with NullPointerException if "gamemode" or "ailevel" is missing.
			int gameType = (Integer) parameters.get("gamemode");
			int aiLevel = (Integer) parameters.get("ailevel");
			if (gameType == GameSettings.modeVsAi) {
				GameSettings.getAiWins(aiLevel);
				GameSettings.getAiLosses(aiLevel);
			}
			if (gameType == GameSettings.modeVsAi
					|| gameType == GameSettings.modeTwoPlayers) {
				ReplayScreen replayScene = new ReplayScreen();
				replayScene.gameScene = gameScene;
				gameScene.getScreen().getHost().add(replayScene);
				gameScene.getScreen().getHost()
						.showOver(replayScene, gameScene.getScreen());
			}
		}
	}
}
