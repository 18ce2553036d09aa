/*
 * Tunable numbers read by the physics classes; all are mutable statics, so a change affects every
 * later read.
 */
package zenrelin.core;

/**
 * Shared numeric constants for Box2D setup and gameplay limits.
 */
public class PhysicsConstants {

    public static float winningScore = 7f;

    public static float puckDensity = 1;
    public static float puckDamping = 7f;
    public static float puckRestitution = 1f;
    /**
     * PuckBody caps the velocity length at maxBallSpeed and raises non-zero speeds to
     * minBallSpeed, in Box2D world units.
     */
    public static float maxBallSpeed = 700;
    public static float minBallSpeed = 160;

    public static float playerDensity = 3;
    public static float playerDamping = 44;
    public static float playerRestitution = 1f;

    public static float borderRestitution = 1f;

    public static int goalShakeX = 4;

    public static int goalShakeY = 0;
    public static int goalShakeFrames = 8;

    public static boolean shakeOnHit = false;

    public static int goalFlashFrames = 5;
    public static int tableCount = 8;
}
