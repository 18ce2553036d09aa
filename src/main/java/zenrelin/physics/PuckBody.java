package zenrelin.physics;

import zenrelin.core.PhysicsConstants;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

public class PuckBody extends CircleBody {
    public PuckBody(World world, float radius, float density, float friction, float restitution) {
        super(world, radius, density, friction, restitution);
    }

    public void stop() {
        Vector2 stop = new Vector2();
        stop.set(0, 0);
        this.getBody().setLinearVelocity(stop);
    }

    /**
     * Scales the velocity up to minBallSpeed and keeps its direction; for example, speed 80
     * becomes 160 with factor 2. A puck at rest has no direction and stays at rest.
     */
    public void enforceMinSpeed() {
        Vector2 vel = body.getLinearVelocity();
        float minSpeed = PhysicsConstants.minBallSpeed;

        if (vel.len() < minSpeed && vel.len() > 0) {
            float factor = minSpeed / vel.len();
            vel.set(vel.x * factor, vel.y * factor);
        }

        body.setLinearVelocity(vel);
    }

    @Override
    public void limitSpeed() {
        // The base limit runs first. Speed above maxBallSpeed is then scaled down with its
        // direction kept, so 1400 becomes 700.
        super.limitSpeed();

        Vector2 vel = body.getLinearVelocity();
        float maxSpeed = PhysicsConstants.maxBallSpeed;

        // limitar velocidad máxima
        if (vel.len() > maxSpeed) {
            float factor = maxSpeed / vel.len();
            vel.set(vel.x * factor, vel.y * factor);
        }

        body.setLinearVelocity(vel);
    }

}
