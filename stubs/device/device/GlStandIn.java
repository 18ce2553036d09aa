/*
 * Builds do-nothing GL proxies so libGDX can set itself up without a GPU.
 */
package device;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.graphics.GL20;

/**
 * Stands in for the phone's GPU (OpenGL ES 2.0), which Robolectric does not have: every call is
 * accepted and drawing does nothing, while names are handed out and shaders and programs report
 * success, so that libGDX builds its batches, textures and fonts as on a phone.
 */
public final class GlStandIn {
    private GlStandIn() {
    }

    /** A GL20 that hands out increasing ids and answers queries as a working GPU would. */
    public static GL20 gl20() {
        int[] next = {0};
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, m, a) -> {
            String n = m.getName();
            Class<?> r = m.getReturnType();
            if (n.startsWith("glGen") || n.startsWith("glCreate")) {
                if (r == int.class) return ++next[0];
                IntBuffer out = (IntBuffer) a[1];
                for (int i = 0; i < (Integer) a[0]; i++) out.put(out.position() + i, ++next[0]);
                return null;
            }
            // Every status query except the active counts reads 1, so compile and link always
            // succeed, unlike a real GPU.
            if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) {
                int pname = (Integer) a[1];
                boolean count = pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES;
                ((IntBuffer) a[2]).put(((IntBuffer) a[2]).position(), count ? 0 : 1);
                return null;
            }
            if (n.equals("glGetIntegerv")) {
                ((IntBuffer) a[1]).put(((IntBuffer) a[1]).position(), 4096);
                return null;
            }
            if (n.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
            if (n.equals("glGetString")) return "OpenGL ES 2.0 (device stand-in)";
            if (n.equals("toString")) return "GL20 stand-in";
            if (n.equals("hashCode")) return System.identityHashCode(proxy);
            if (n.equals("equals")) return proxy == a[0];
            if (r == String.class) return "";
            if (r == int.class) return 0;
            if (r == boolean.class) return false;
            if (r == float.class) return 0f;
            return null;
        });
    }

    /** The GL10 handed to the renderer callbacks; libGDX only sets the viewport through it. */
    public static javax.microedition.khronos.opengles.GL10 gl10() {
        Class<?> c = javax.microedition.khronos.opengles.GL10.class;
        return (javax.microedition.khronos.opengles.GL10) Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] {c},
                (proxy, m, a) -> m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null);
    }
}
