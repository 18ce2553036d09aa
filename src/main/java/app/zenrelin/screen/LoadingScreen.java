/*
 * Shows progress while a ResourceLoader works through its resource list, then replaces the screen
 * stack with the main menu. update advances the loader up to two steps per frame and mirrors its
 * queue size and position on the progress bar.
 */
package app.zenrelin.screen;

import app.cache.loader.LoadListener;
import app.cache.loader.LoadRequest;
import app.cache.loader.RequestHandler;
import app.cache.loader.ResourceLoader;
import app.ui.widget.ProgressBar;
import app.ui.widget.Window;

public class LoadingScreen extends Window implements LoadListener {

	private ResourceLoader assetLoader = new ResourceLoader();

	@Override
	public RequestHandler createHandler(int messageCode, LoadRequest request) {
		return null;
	}

	@Override
	public void refreshRoot() {
		getRenderer().getResources().reload();
		assetLoader.loadResourceList();
		assetLoader.setListener(this);
		loadFromPath("zenrelin/frm_loading");
	}

	@Override
	public void onStep(int messageCode, int requestId, LoadRequest request) {
	}

	@Override
	public void setVisible2(boolean modal) {
	}

	@Override
	public boolean isCloseRequested() {
		return false;
	}

	@Override
	public void update() {
		super.update();
		if (!assetLoader.isFinished()) {
			// Up to two steps run per update. Each step is guarded so that none runs once loading
			// is finished.
			assetLoader.step();
		}
		if (!assetLoader.isFinished()) {
			assetLoader.step();
		}
		ProgressBar progressBar = (ProgressBar) getChildren().get("progress");
		// Max is the queue size and value is the position, so position 30 of 120 shows a quarter
		// full.
		progressBar.setMax(assetLoader.getQueueSize());
		progressBar.setValue(assetLoader.getPosition());
		if (assetLoader.isFinished()) {
			host.clearStack();
			MainMenuScreen mms = new MainMenuScreen();
			host.pushScreen(mms);
			host.showScreen(mms);
		}
	}

	@Override
	public void layoutChildren() {
	}

	@Override
	public void onOpen() {
	}

}
