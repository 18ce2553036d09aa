/*
 * Drives WindowManager without the running app. Each Win is a fixed 480 by 800 window whose open,
 * visibility and layout hooks do nothing, and it records which named child was pressed. tap sends
 * a press through the manager and a release to the top window. The tests cover hit-testing, a
 * window shown over another, closing it, clearing the stack, and showing one window twice.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import java.lang.reflect.Proxy;
import org.junit.Before;
import org.junit.Test;

/** Window stack of WindowManager and dispatch of a tap (press, then release) to the widget under it. */
public class WindowStackTest {
    static class Win extends Window {
        String clicked;

        Win() {
            getTransform().detached = true;
        }

        /**
         * Each button is 100 by 50 from the given corner, so cmd_a at (10, 10) spans x 10 to 110
         * and y 10 to 60.
         */
        Win button(String name, int x, int y) {
            UiComponent b = new UiComponent();
            getChildren().addComponent(b);
            b.setName(name);
            b.setX(x);
            b.setY(y);
            b.setWidth(100);
            b.setHeight(50);
            return this;
        }

        @Override public void refreshRoot() { setWidth(480); setHeight(800); }
        @Override public void setVisible2(boolean v) { }
        @Override public void onOpen() { }
        @Override public boolean isCloseRequested() { return false; }
        @Override public void layoutChildren() { }

        /**
         * Records the child's name and returns true for every press that reaches it.
         */
        @Override
        public boolean onChildDown(String name, Widget w, InputEvent local, InputEvent event) {
            clicked = name;
            return true;
        }
    }

    private WindowManager wm;

    private static InputEvent ev(int x, int y, boolean down) {
        InputEvent e = new InputEvent();
        // Action 1 means the first button is pressing, and pointer 0 is the first finger.
        e.set(x, y, 1, 0, down);
        return e;
    }

    private void tap(int x, int y, int upX, int upY) {
        wm.dispatchEvent(ev(x, y, true));
        // Only the release goes to the top window; the press goes through the manager's normal
        // dispatch.
        wm.dispatchReleaseToTop(ev(upX, upY, false));
    }

    private Win show(Win w) {
        // Every window put on screen here is first pushed and then shown.
        wm.pushScreen(w);
        wm.showScreen(w);
        return w;
    }

    @Before
    public void setUp() {
        // The engine logs through Gdx.app; here the log goes nowhere.
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Application.class}, (proxy, method, args) -> null);
        wm = new WindowManager(480, 800);
    }

    @Test
    public void tapReachesOnlyTheWidgetUnderIt() {
        Win menu = show(new Win()).button("cmd_a", 10, 10).button("cmd_b", 10, 100);
        // (50, 120) lies in cmd_b's band of y 100 to 150, and the release at (52, 121) stays
        // inside it.
        tap(50, 120, 52, 121);
        assertEquals("cmd_b", menu.clicked);
        menu.clicked = null;
        tap(300, 500, 300, 500);
        assertNull("empty space", menu.clicked);
        // Pressed on cmd_a and released over cmd_b, so neither button gets a click.
        tap(50, 20, 50, 120);
        assertNull("released off the pressed button", menu.clicked);
        tap(50, 20, 50, 30);
        assertEquals("cmd_a", menu.clicked);
    }

    @Test
    public void windowShownOverAnotherTakesTheInputUntilClosed() {
        Win game = show(new Win()).button("cmd_game", 10, 10);
        Win pause = new Win();
        wm.add(pause);
        // pause is added and then shown over game. Its button is attached after it is shown and
        // still receives taps.
        wm.showOver(pause, game);
        pause.button("cmd_resume", 200, 300);
        tap(50, 20, 50, 20);
        // While pause is over it, game's button gets nothing.
        assertNull(game.clicked);
        tap(250, 320, 250, 320);
        assertEquals("cmd_resume", pause.clicked);

        wm.closeScreen(pause);
        tap(50, 20, 50, 20);
        assertEquals("cmd_game", game.clicked);

        // After clearStack, game is no longer reached, so the same tap lands only on the new menu.
        wm.clearStack();
        Win menu = show(new Win()).button("cmd_menu", 10, 10);
        game.clicked = null;
        tap(50, 20, 50, 20);
        assertNull(game.clicked);
        assertEquals("cmd_menu", menu.clicked);
    }

    @Test
    public void windowShownTwiceIsGoneOnceClosed() {
        Win menu = show(new Win()).button("cmd_menu", 10, 10);
        Win dialog = show(new Win()).button("cmd_ok", 10, 10);
        // Shown a second time while already on top; a single closeScreen must still remove it
        // completely.
        wm.showScreen(dialog);
        wm.closeScreen(dialog);
        tap(50, 20, 50, 20);
        assertNull(dialog.clicked);
        assertEquals("cmd_menu", menu.clicked);
    }
}
