/*
 * Steers one paddle toward either its home point from the layout or the puck, once per update
 * while enabled. The constructor reads GameSettings.world and GameSettings.screen, so both must be
 * set first. The side must equal player1Side or player2Side, or no paddle is bound. Idle time,
 * kept by PlayerBody, picks the mode: markIdle runs when the puck enters this half and pushes the
 * idle time past 30, which switches the paddle to chasing.
 */
package zenrelin.ai;

import zenrelin.core.GameScreen;
import zenrelin.core.GameSettings;
import zenrelin.physics.CircleBody;
import zenrelin.physics.PhysicsWorld;
import zenrelin.physics.PlayerBody;
import app.geom.Point;
import app.queue.ObjectList;

/**
 * Simple AI that chases the puck on its own side and idles on the line otherwise.
 */
public class ComputerController {
    private int difficulty;
    private boolean enabled = false;
    /**
     * Whether the puck was on this half at the previous update; a change from false to true
     * triggers markIdle.
     */
    private boolean wasInZone = false;
    private PhysicsWorld physics = GameSettings.world;
    private int side;
    private GameScreen screen;
    private ObjectList corners;
    private CircleBody puck;
    private PlayerBody playerBody;

    public ComputerController(int side) {
        this.side = side;
        screen = GameSettings.screen;
        this.corners = screen.corners;
        this.puck = physics.getBall();
        if (side == GameSettings.player1Side) {
            playerBody = physics.getPlayer1();
        }
        if (side == GameSettings.player2Side) {
            playerBody = physics.getPlayer2();
        }
    }

    private Point getTargetPoint() {
        return side == GameSettings.player1Side ? screen.getPlayer1() : screen.getPlayer2();
    }

    private boolean isPuckMovingAway() {
        // Player 1 holds the lower half, so a puck leaving it has a positive y velocity.
        return (this.side == GameSettings.player1Side
                ? puck.getBody().getLinearVelocity().y > 0 :
                puck.getBody().getLinearVelocity().y < 0);
    }

    private boolean isPuckOnOwnSide() {
        return (side == GameSettings.player1Side
                ? puck.getY() < physics.getHalfHeight() :
                puck.getY() > physics.getHalfHeight());
    }
    public void update() {
        if (this.enabled) {

            // A puck heading away faster than 200 world units per second sends the paddle home
            // instead of being chased.
            if (isPuckMovingAway() && puck.getBody().getLinearVelocity().len() > 200) {
                playerBody.moveTo(getTargetPoint().getX(), getTargetPoint().getY());
            } else {
                if (wasInZone == false && isPuckOnOwnSide()) {
                    playerBody.markIdle();
                }
                wasInZone = isPuckOnOwnSide();
                PlayerBody player = playerBody;
                // Idle time under 30 means resetIdle ran recently, so the paddle holds its home
                // point. After markIdle the idle time is 1000, so the puck is chased while it is
                // on this half.
                if (player.getIdleTime() < 30) {
                    player.moveTo(getTargetPoint().getX(), getTargetPoint().getY());
                } else {
                    if (isPuckOnOwnSide()) {
                        player.moveTo(puck.getX(), puck.getY() - puck.getRadius() * 0f
                        );
                    } else {
                        player.moveTo(getTargetPoint().getX(), getTargetPoint().getY());
                    }
                }
            }
        }
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
        // Joint frequency grows by 10 per level from 30, so level 2 gives 50; the force cap stays
        // unlimited.
        float frequency = difficulty * 10 + 30;
        float maxForce = Float.MAX_VALUE;
        playerBody.setJointForce(frequency, maxForce);
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }
}
