/*
 * Base class for a screen that owns a WindowManager and is driven by Game. init creates the
 * manager at the design size, start marks the screen active and runs onStart, and each frame calls
 * update and then render. Touch down goes to dispatchEvent, while drags and releases go only to
 * the top window; pauseScreen, hide and show map to refresh calls. update and render both lock the
 * manager, so moving and drawing never overlap.
 */
package app.io;

import app.log.Logger;
import app.ui.widget.InputEvent;
import app.ui.widget.WindowManager;

public abstract class Screen {

    protected WindowManager director;
    protected Game game;
    private boolean active;

    
    public abstract void onStart();

    
    /**
     * Must run before any other method here, because each of them uses director.
     */
    public void init(int w, int h) {
        this.director=new WindowManager(w, h);
        director.setRenderer(this);
    }

    
    public void onTouchDown(InputEvent event) {
        director.dispatchEvent(event);
    }

    public void render(SpriteRenderer renderer) {
        // Locks the director so moveAll in update cannot interleave with drawing; exceptions
        // are logged so one failed frame does not stop the loop.
        synchronized (this.director) {
            try {

                this.director.drawAll(renderer);
            } catch (Exception e) {
                Logger.logException(e, this);
            }
        }
    }


    public void setGame(Game game) {
        this.game=game;
    }

    public void pauseScreen() {
        director.refreshTop();
    }

    public void onTouchDrag(InputEvent event) {
        this.director.dispatchToTop(event);
    }

    public void update() {
        synchronized (this.director) {
            director.moveAll();
        }
    }

    public void onTouchUp(InputEvent event) {
        this.director.dispatchReleaseToTop(event);
    }

    public Game getGame() {
        return game;
    }

    /**
     * active is set before onStart, so Game's check stops calling start on later frames.
     */
    public void start() {
        active=true;
        onStart();

    }

    public WindowManager getDirector() {
        return director;
    }

    public boolean isActive() {
        return active;
    }

    public void hide() {
        director.refreshLoaded();
    }



	public void show() {
	    director.refreshVisible();
		
	}

	public Game getGameRef() {
        return game;
    }

    public Game getEvents() {
        return game;
    }

    public Game getResources() {
        return game;
    }

}
