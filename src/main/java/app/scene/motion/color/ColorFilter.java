/*
 * Holds three float tint channels that Sprite copies into its painter whenever an actor has this
 * filter; no value is clamped here.
 */
package app.scene.motion.color;

import app.scene.motion.Motion;

/**
 * The colour tint of an actor, beside its other motions; 255 on each channel leaves it untinted.
 */
public class ColorFilter extends Motion {
    private float red = 255;
    private float green = 255;
    private float blue = 255;

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }
}
