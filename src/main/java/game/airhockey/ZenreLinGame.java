package game.airhockey;

import zenrelin.core.GameSettings;
import app.zenrelin.screen.LoadingScreen;
import app.zenrelin.ZenreLinActions;
import app.io.Screen;
import app.io.SpriteRenderer;

public class ZenreLinGame extends Screen {
    @Override
    public void onStart() {
        // Settings initialize first, so the layout tree, saved options and sounds are ready before
        // the actions load and the loading screen runs.
        GameSettings.initialize();
        ZenreLinActions.load();

        LoadingScreen loader = new LoadingScreen();
        director.pushScreen(loader);
        director.setScreen(loader);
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
    public void update() {
        super.update();
    }
}
