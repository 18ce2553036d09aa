/*
 * Moves a paddle by setting the target of its mouse joint, either from touch events on its own
 * half or from moveTo calls by the AI. Every target passes through clampTarget, which keeps it off
 * the table edges and between the centre line and the side's player line. limitSpeed also corrects
 * the position directly and counts the idle frames that ComputerController reads. Only one touch
 * pointer at a time owns the paddle, tracked through touchId.
 */
package zenrelin.physics;

import zenrelin.core.GameSettings;
import app.geom.Point;
import app.util.RandomUtil;
import app.ui.widget.InputEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

/**
 * A paddle driven by a Box2D mouse joint. attachTo must run before any move, clamp or touch
 * method, and setPuck before canMoveTo.
 */
public class PlayerBody extends CircleBody {
    private PhysicsWorld physics;
    private int side;
    private CircleBody puck;   // referencia al puck
    private MouseJoint joint;

    /**
     * The pointer that owns the paddle, or -1 when no touch is held; only that pointer's drags and
     * release are honored.
     */
    private int touchId = -1;
    /**
     * Counts limitSpeed calls since resetIdle; markIdle jumps it to 1000.
     */
    private int idleTimer;
    private boolean enabled = true;

    public PlayerBody(World world, float radius, float density,
                      float friction, float restitution) {

        super(world, radius, density, friction, restitution);
        idleTimer = 0;
        this.body.setUserData("player");

    }

    /**
     * Keeps a margin of 1.2 radii from every table edge, then clamps y to the paddle's own half.
     * For player 1 with radius 40 and design height 800, y is cut to at most 360 and raised to at
     * least player1line plus 40. The side clamps run last, so they win over the edge margin.
     */
    private Point clampTarget(float targetX, float targetY) {
        Point p = new Point();
        float radius = getRadius();
        if (targetX < radius * 1.2f) {
            targetX = radius * 1.2f;
        }
        // Clamp to the table bounds before sending the mouse-joint target to Box2D.
        if (targetX > physics.getWidth() - radius * 1.2f) {
            targetX = physics.getWidth() - radius * 1.2f;
        }


        if (targetY < radius * 1.2f) {
            targetY = radius * 1.2f;
        }
        if (targetY > physics.getHeight() - radius * 1.2f) {
            targetY = physics.getHeight() - radius * 1.2f;
        }

        if (side == GameSettings.player1Side) {
            if (targetY > physics.getHalfHeight() - getRadius()) {
                targetY = physics.getHalfHeight() - getRadius();
            }
            if (targetY < GameSettings.screen.getPlayer1LineY() + getRadius()) {
                targetY = GameSettings.screen.getPlayer1LineY() + getRadius();
            }
        }
        if (side == GameSettings.player2Side) {
            if (targetY < physics.getHalfHeight() + getRadius()) {
                targetY = physics.getHalfHeight() + getRadius();
            }
            if (targetY > GameSettings.screen.getPlayer2LineY() - getRadius()) {
                targetY = GameSettings.screen.getPlayer2LineY() - getRadius();
            }
        }
        p.setX(targetX);
        p.setY(targetY);
        return p;
    }

    public void resetIdle() {
        this.idleTimer = 0;
    }

    /**
     * A target is always allowed when the paddle does not overlap the puck. When it overlaps and
     * the clamped target clears the puck, the paddle is teleported there and true is returned;
     * otherwise the result is false and the paddle stays. Needs setPuck first.
     */
    private boolean canMoveTo(float targetX, float targetY) {
        float dx = getX() - puck.getX();
        float dy = getY() - puck.getY();
        float dist = (float) RandomUtil.sqrt(dx * dx + dy * dy);
        if (dist < puck.getRadius() + getRadius()) {
            // When already overlapping the puck, only accept a target that clears it.
            Point result = clampTarget(targetX, targetY);
            float dx2 = result.getX() - puck.getX();
            float dy2 = result.getY() - puck.getY();
            float dist2 = (float) RandomUtil.sqrt(dx2 * dx2 + dy2 * dy2);
            if (dist2 > puck.getRadius() + getRadius()) {
                setX(result.getX());
                setY(result.getY());
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Restores the stiff joint set at creation: 1,000,000 Hz and unlimited force.
     */
    public void activate() {
        setJointForce(1000 * 1000F, Float.MAX_VALUE);
    }

    public void setJointForce(float frequency, float maxForce) {
        this.joint.setFrequency(frequency);
        this.joint.setMaxForce(maxForce);
    }

    public void setPuck(CircleBody puck) {
        this.puck = puck;
    }

    /**
     * Disabling drops the held pointer, so a later touch must start over with a touch down.
     */
    public void setEnabled(boolean v) {
        this.enabled = v;
        if (!v) {
            touchId = -1;
        }
    }

    /**
     * Must run before any joint use: side selects joint1 or joint2, and a side matching neither
     * leaves the joint unset.
     */
    public void attachTo(PhysicsWorld physics, int side) {
        this.physics = physics;
        this.side = side;
        if (side == GameSettings.player1Side) {
            joint = physics.getJoint1();
        }
        if (side == GameSettings.player2Side) {
            joint = physics.getJoint2();
        }
    }

    public void moveTo(float targetX, float targetY) {
        Point result = clampTarget(targetX, targetY);
        joint.setTarget(new Vector2(PhysicsUnits.toWorld(result.x), PhysicsUnits.toWorld(result.y)));
    }

    /**
     * Ignores touches on the other half and any touch while a pointer is already held; the first
     * valid touch claims the paddle.
     */
    public void onTouchDown(InputEvent evt) {
        if (this.enabled == false) {
            return;
        }
        if (side == GameSettings.player1Side && evt.getY() > physics.getHalfHeight()) {
            return;
        } else if (side == GameSettings.player2Side && evt.getY() < physics.getHalfHeight()) {
            return;
        }
        if (touchId == -1 && canMoveTo(evt.getX(), evt.getY())) {
            touchId = evt.getPointer();
            Point result = clampTarget(evt.getX(), evt.getY());
            joint.setTarget(new Vector2(PhysicsUnits.toWorld(result.x), PhysicsUnits.toWorld(result.y)));
        }
    }

    public void markIdle() {
        // 1000 is far above the 30 that ComputerController treats as recently reset, so the AI
        // starts chasing.
        this.idleTimer = 1000;
    }

    public int getIdleTime() {
        return this.idleTimer;
    }

    public void onTouchDragged(InputEvent evt) {
        if (this.enabled == false) {
            return;
        }
        // Drags from other pointers, or with ACTION_NONE, are ignored; a refused canMoveTo leaves
        // the old target in place.
        if (evt.getPointer() == touchId) {
            if (evt.getAction() != InputEvent.ACTION_NONE) {
                if (canMoveTo(evt.getX(), evt.getY())) {
                    Point result = clampTarget(evt.getX(), evt.getY());
                    joint.setTarget(new Vector2(PhysicsUnits.toWorld(result.x), PhysicsUnits.toWorld(result.y)));
                }
            }
        }
    }

    /**
     * Pulls the body back across the centre line by teleporting it; player 1 with radius 40 on an
     * 800 px height stops at y 360. setY runs even when y is unchanged.
     */
    @Override
    public void limitSpeed() {
        super.limitSpeed();
        // side 1 Adds constraints so player 1 can't cross half of the virtual world
        float newY = getY();
        if (side == GameSettings.player1Side) {
            if (getY() > physics.getHalfHeight() - getRadius()) {
                newY = physics.getHalfHeight() - getRadius();
            }
            setY(newY);
        }
        // Prevents player 2 from passing the board
        if (side == GameSettings.player2Side) {
            if (getY() < physics.getHalfHeight() + getRadius()) {
                newY = physics.getHalfHeight() + getRadius();
            }
            setY(newY);
        }
        // Once past 100000 the counter drops to 1000, which keeps it from overflowing while
        // staying above the AI's threshold of 30.
        idleTimer++;
        if (idleTimer > 100000) {
            idleTimer = 1000;
        }
    }

    /**
     * A release from any pointer other than the owner changes nothing.
     */
    public void onTouchUp(InputEvent evt) {
        if (this.enabled == false) {
            return;
        }
        if (evt.getPointer() == touchId) {
            // Release the paddle by collapsing its target back to the current physics position.
            body.setLinearVelocity(0, 0);
            joint.setTarget(new Vector2(PhysicsUnits.toWorld(getX()), PhysicsUnits.toWorld(getY())));
            touchId = -1;
        }
    }

    public void reset() {
    }
}
