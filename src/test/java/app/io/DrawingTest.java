/*
 * Checks frame drawing through the app's renderer, which the test reads only after launching the
 * welcome activity through Device.
 */
package app.io;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.anim.Action;
import app.anim.FrameState;
import com.talnovia.zenrelin.WelcomeActivity;
import device.Device;
import device.ShadowAndroidGraphics;

/** Drawing of sprite actions through the app's renderer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN, shadows = ShadowAndroidGraphics.class, instrumentedPackages = Device.GDX)
public class DrawingTest {

    /** A looping (tween) frame fades by its alpha speed per tick: 255 - 4 x 30 at tick 4. */
    @Test
    public void loopingFrameFadesByItsAlphaSpeed() {
        new Device(WelcomeActivity.class).launch();
        Action action = new Action();
        action.setLooping(true);
        // The action goes to an app.anim.AnimatedSprite, a different class from the app.io
        // AnimatedSprite that the frame draws into.
        new app.anim.AnimatedSprite().addAction(action);
        FrameState frame = new FrameState();
        AnimatedSprite image = new AnimatedSprite();
        frame.setImage(image);
        frame.setAlphaSpeed(-30);
        action.addFrame(frame);
        // Draws at tick 4, then reads the alpha the frame left on the image.
        frame.draw(Game.getRenderer(), 4);
        assertEquals(135f, image.getAlpha(), 0f);
    }
}
