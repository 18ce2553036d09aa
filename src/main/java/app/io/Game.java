/*
 * Connects libGDX to the app. As ApplicationListener it drives one Screen each frame, and as
 * InputProcessor it turns window touches into InputEvents in design coordinates. The constructor
 * stores the design size in statics and Globals, binds the screen and sets up key routing. The
 * first resize builds the camera and the shared SpriteRenderer, which render and the touch
 * handlers then use. Each frame dispatches queued events, starts the screen if it is inactive,
 * then updates and draws it between beginFrame and endFrame. Most screen calls run inside
 * synchronized(this) blocks.
 */
package app.io;

import app.events.EventDispatcher;
import app.input.KeyEventHandler;
import app.input.KeyEventSender;
import app.log.Logger;
import app.queue.ObjectMap;
import app.ui.widget.InputEvent;
import app.util.NumberParser;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class Game implements ApplicationListener, InputProcessor {

    
	/**
	 * Maps window pixels to design coordinates, and stays null until the first resize.
	 */
	protected OrthographicCamera camera;

    public static SpriteRenderer getRenderer() {
        return renderer;
    }

    public static int getDesignWidth() {
        return designWidth;
    }

    public static int getDesignHeight() {
        return designHeight;
    }

    protected com.badlogic.gdx.graphics.PerspectiveCamera perspectiveCamera;

	/**
	 * Static renderer reached through getRenderer; it is assigned on a resize that finds camera
	 * null.
	 */
	private static SpriteRenderer renderer;


	/**
	 * Defaults to 480x800 and is overwritten by each Game constructor; touch handlers flip input y
	 * against designHeight.
	 */
	private static int designWidth=480;

	private static int designHeight=800;

	private float scaleX;

	private float scaleY;
	private KeyEventHandler keyHandler=new KeyEventHandler();
	private KeyEventSender inputRouter=new KeyEventSender();


	private static float aspectRatio;
    /**
     * Scratch vector reused by every unprojection, so each event reads its values right after the
     * unproject call.
     */
    Vector3 tmpVector=new Vector3();

    /**
     * The design size and Globals are set before screen.init, which sizes the screen's
     * WindowManager from the width and height passed here.
     */
    public Game(Screen screen, int width, int height, EventListener eventListener) {
        designWidth=width;
        designHeight=height;
        Globals.screenWidth=designWidth;
        Globals.screenHeight=designHeight;
        this.screen=screen;
        Globals.eventListener=eventListener;
        screen.setGame(this);
        screen.init(designWidth, designHeight);
        keyHandler.setTarget(this);
        inputRouter.setup(Globals.eventBus, keyHandler);
    }


    public void onKeyUp(int i) {

    }

    /**
     * Forwards the event to the global listener when one is registered; otherwise the event is
     * dropped.
     */
    public void sendEvent(int eventId, ObjectMap object) {
        if (Globals.eventListener != null) {
            Globals.eventListener.onEvent(eventId,object);
        }
    }

	public void setDebugMode(boolean b) {
        this.debugMode=b;
	}




	/**
	 * The back key pauses the screen under the game lock, as Escape does in keyUp.
	 */
	public void onKeyDown(int i) {
        if (i == Keys.BACK) {
            synchronized (this) {
                screen.pauseScreen();
            }
        }
    }
	
	
	public boolean isDebugMode() {
		return debugMode;
	}


	/**
	 * Starts true, so the FPS counter is drawn every frame until setDebugMode(false) is called.
	 */
	private boolean debugMode=true;

    
    /**
     * Sets the base size that each requested text size is divided by, so it rescales all later
     * text.
     */
    public void setFontSize(int i) {
        SpriteRenderer.fontSize=i;
    }

    
    @Override
    public void create() {
        // Sends all libGDX input to this object's InputProcessor methods.
        Gdx.input.setInputProcessor(this);
    }

    
    @Override
    public void dispose() {

    }


    
    /**
     * Reloads the font for the current language, then has the window manager update all windows.
     */
    public void reload() {
        Game.getRenderer().loadFont();
        screen.getDirector().updateAll();


    }

    public KeyEventSender getInputRouter() {
        return inputRouter;
    }

    public EventDispatcher getQueue() {
        return Globals.eventBus;
    }

    /**
     * Lets the listener reset before the application exits.
     */
    public void exit() {
        if (Globals.eventListener != null) {
            Globals.eventListener.onReset();
        }
        Gdx.app.exit();
    }



    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        if (keycode == Keys.ESCAPE) {
            screen.pauseScreen();
        }

        return false;
    }

    /**
     * Action code taken from the last touchDown. It is button+1, so 0 stays free for moves with no
     * button pressed; touchUp sets it back to 0.
     */
    private int action=0;

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        // unproject turns window pixels into camera world coordinates with y pointing up.
        // Subtracting from designHeight returns y to a top-down origin, so a touch at the top edge
        // gives y 0.
        camera.unproject(tmpVector.set(screenX, screenY, 0));
        InputEvent event=new InputEvent();
        // Action 0 marks a move with no button pressed.
        event.set((int)tmpVector.x, (int)(designHeight - tmpVector.y), 0, 0, true);// 拖动模式

        synchronized (this) {

            if (screen != null) {
                screen.onTouchDrag(event);
            }
        }
        return false;
    }


	Screen screen;
    
	/**
	 * Releases the renderer's textures and tells the screen to hide; resume rebuilds the textures.
	 */
	@Override
	public void pause() {
	    synchronized (this) {
            Game.getRenderer().dispose();



	        screen.hide();
		}
		
	}

	@Override
	public void render() {
        // The first render starts the screen. This sets it active and runs onStart, so later
        // frames skip the call.
        if (screen.isActive() == false) {
            screen.start();
        }

		synchronized (this) {
            try {
                // Queued events are handled first, so any changes they make appear in this same
                // frame.
                Globals.eventBus.dispatchAll();

                renderer.beginFrame();
                if (screen != null) {
                    if (screen.isActive()) {
                        screen.update();
                        screen.render(renderer);
                    }
                }

                if (this.isDebugMode()) {
                    // Draws the FPS at size 32 in opaque white at the top-left corner of the
                    // design area.
                    renderer.drawText(NumberParser.intToString(getFps()), 32, 0, 0, 255, 255, 255, 255);
                }
                renderer.endFrame();
            } catch (Exception e) {

                // The frame is still ended so the batch is not left open for the next beginFrame;
                // the exception itself is logged.
                Logger.logException(e, this);
                renderer.endFrame();

            }
		}
	}


    private int getFps() {
        return Gdx.graphics.getFramesPerSecond();
    }



    @Override
    public void resize(int width, int height) {

        scaleX=(float)width / designWidth;
        scaleY=(float)height / designHeight;
        aspectRatio = (float)designWidth / (float)designHeight;
        float scale = 1.0f;



        float aspect = (float)width / (float)height;
        Vector2 offset = new Vector2(0f, 0f);
        if (aspect > aspectRatio) {
            scale = height / (float)designHeight;//必须先确定全局缩放比例
            offset.x = (width - designWidth * scale) / 2;
        } else if (aspect < aspectRatio) {
            scale = width / (float)designWidth;
            offset.y = (height - designHeight * scale) / 2;
        } else {
            // 如果图片是等比例的，就用其等比例缩放比例
            scale = width / (float)(designWidth);
        }

        // By now the scale is set correctly depending on the
        // aspect ratio.
        // Get the desired width and height with the scale calculated.
        float w = (float)designWidth * scale;
        float h = (float)designHeight * scale;




        // Only the first resize creates the cameras and the renderer; later calls leave them as
        // they are, so the world stays designWidth by designHeight.
        if (camera==null) {

            // 这里是宽高
            camera = new OrthographicCamera(designWidth, designHeight);
            // Centering the camera makes the visible world span 0..designWidth and
            // 0..designHeight.
            camera.position.set(designWidth / 2, designHeight / 2, 0);
            perspectiveCamera=new com.badlogic.gdx.graphics.PerspectiveCamera(67,designWidth,designHeight);
            perspectiveCamera.position.set(designWidth / 2, designHeight / 2, 0);
            renderer=new SpriteRenderer();
            renderer.setListener(this);
            renderer.setCamera(camera);
        }





	}

	@Override
	public void resume() {
		synchronized (this) {
            Game.getRenderer().reload();
            screen.show();
		}
		
	}


	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointerId, int button) {
		

	    camera.unproject(tmpVector.set(screenX, screenY, 0));

		InputEvent event=new InputEvent();
        // Example: button 0 gives action 1, and button 1 gives 2. touchDragged and touchUp reuse
        // this value.
        action=button + 1;
        // The last flag is true here and for drags and moves, and false only in touchUp.
        event.set((int)tmpVector.x ,(int) (designHeight - tmpVector.y), action, pointerId, true);
		synchronized (this) {

            screen.onTouchDown(event);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointerId) {

		
		camera.unproject(tmpVector.set(screenX, screenY, 0));

		InputEvent event=new InputEvent();
        event.set((int)tmpVector.x ,(int) (designHeight - tmpVector.y), action,pointerId, true);
		synchronized (this) {
	
			screen.onTouchDrag(event);
		}
		
		
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointerId, int button) {
		

		camera.unproject(tmpVector.set(screenX, screenY, 0));

		InputEvent event=new InputEvent();
        event.set((int)tmpVector.x ,(int) (designHeight - tmpVector.y), action,pointerId, false);
		synchronized (this) {
		
            screen.onTouchUp(event);
		}
		// Reset after the release so later mouse moves report no button.
		action=0;
		return false;
	}



}
