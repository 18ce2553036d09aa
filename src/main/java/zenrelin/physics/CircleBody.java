/*
 * Abstract base for round dynamic Box2D bodies with a single circle fixture. Callers work in
 * pixels: every accessor converts through PhysicsUnits, so the radius and positions given and
 * returned are pixel values. limitSpeed and resetIdle do nothing here and are overridden by
 * subclasses.
 */
package zenrelin.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public abstract class CircleBody {
    protected World world;
    protected BodyDef bodyDef;
    protected Body body;
    protected CircleShape shape;

    public CircleBody(World world, float radius, float density, float friction, float restitution) {
        this.world = world;
        bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(PhysicsUnits.toWorld(0), PhysicsUnits.toWorld(0));
        body = world.createBody(bodyDef);
        // Contact code can tell bodies apart by this tag; PlayerBody replaces it with player.
        body.setUserData("ball");


        shape = new CircleShape();
        shape.setRadius(PhysicsUnits.toWorld(radius));

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
 
        body.createFixture(fixtureDef);
    }

    public void setDamping(float value) {
        this.body.setLinearDamping(value);
    }

    /**
     * setTransform moves the body instantly and keeps the other coordinate and the angle; velocity
     * is left as it was.
     */
    public void setX(float value) {
        body.setTransform(PhysicsUnits.toWorld(value),
                body.getPosition().y, body.getAngle());
    }

    public Body getBody() {
        return this.body;
    }

    /**
     * Empty hook; PuckBody caps velocity here and PlayerBody clamps position here.
     */
    public void limitSpeed() {

    }

    public void resetIdle() {
    }

    public void setY(float value) {
        body.setTransform(body.getPosition().x,
                PhysicsUnits.toWorld(value), body.getAngle());
    }

    public float getX() {
        return PhysicsUnits.toPixels(body.getPosition().x);
    }

    public float getY() {
        return PhysicsUnits.toPixels(body.getPosition().y);
    }

    public float getRadius() {
        return PhysicsUnits.toPixels(shape.getRadius());
    }
}
