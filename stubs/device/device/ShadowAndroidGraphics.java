package device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the EGL query libGDX makes before it builds its view: the device has
 * OpenGL ES 2.0. Needs instrumentedPackages = "com.badlogic.gdx.backends.android".
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
