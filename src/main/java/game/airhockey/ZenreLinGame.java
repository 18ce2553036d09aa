package game.airhockey;

import zenrelin.core.GameSettings;
import app.zenrelin.screen.LoadingScreen;
import game.airhockey.core.ui.start.Startup;
import app.io.Screen;
import app.io.SpriteRenderer;

// ================================================================
// UI EntryScreen
// ================================================================
public class ZenreLinGame extends Screen {
    @Override
    public void onStart() {
        // Settings initialize first, so the layout tree, saved options and sounds are ready before
        // Startup.init and the loading screen run.
        GameSettings.initialize();
        Startup.init();

        LoadingScreen loader = new LoadingScreen();
        director.setScreen(loader);
        director.pushScreen(loader);
    }

    @Override
    public void render(SpriteRenderer renderer) {
        super.render(renderer);
    }

    @Override
    public void pauseScreen() {
        super.pauseScreen();
    }

    @Override
    public void resumeScreen() {
        super.resumeScreen();
    }
}
