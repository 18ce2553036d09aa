/*
 * Builds and owns the Box2D simulation for a match. It creates a zero-gravity world, two 40 px
 * paddles and a 24 px puck, static border edges and sensor goal edges taken from
 * GameSettings.screen, and one mouse joint per paddle anchored to the border body. The screen's
 * layout must be loaded before construction, because the edges come from its weighted widgets.
 * Besides stepping the world, it keeps both scores and currentSide, which records the last scorer
 * or a random pick. dispose releases the shared edge shape and the world.
 */
package zenrelin.physics;

import zenrelin.core.GameSettings;
import zenrelin.core.PhysicsConstants;
import app.zenrelin.play.ZenreLinGame;
import app.io.Game;
import app.queue.ObjectList;
import app.util.Utils;
import app.ui.widget.ColorBox;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

public class PhysicsWorld {

    private ZenreLinGame scene;
    private World world;
    private MouseJoint joint1;
    private MouseJoint joint2;
    private float maxForce;
    private int player1Score;
    private int player2Score;
    private int currentSide;
    private PlayerBody player1;
    private PlayerBody player2;
    private PuckBody ball;
    private PhysicsContactListener contactListener;
    private EdgeShape edgeShape;
    private FixtureDef fixtureDef;
    private Body borderBody;

    public PhysicsWorld() {
        // Zero gravity suits a top-down table; the true flag lets resting bodies sleep.
        world = new World(new Vector2(0, 0), true);
        this.player1Score = 0;
        this.player2Score = 0;
        this.currentSide = 0;

        // Player paddles and puck
        player1 = new PlayerBody(world, 40,
                PhysicsConstants.playerDensity,
                0,
                PhysicsConstants.playerRestitution);
        player2 = new PlayerBody(world, 40,
                PhysicsConstants.playerDensity,
                0,
                PhysicsConstants.playerRestitution);
        ball =
                new PuckBody(world, 24,
                        PhysicsConstants.puckDensity,
                        0,
                        PhysicsConstants.puckRestitution);
        // Linear damping slows the puck and paddles when nothing pushes them; paddles damp much
        // harder, 44 against 7.
        ball.setDamping(PhysicsConstants.puckDamping);
        player1.setDamping(PhysicsConstants.playerDamping);
        player2.setDamping(PhysicsConstants.playerDamping);







        // Registered before any edges exist, so contacts for every later fixture reach it; step
        // clears its goalScored flag.
        contactListener = new PhysicsContactListener(this);
        world.setContactListener(contactListener);
        // Creating ground body
        BodyDef bodyDef = new BodyDef();
        edgeShape = new EdgeShape();
        bodyDef.type = BodyDef.BodyType.StaticBody;

        // Creating fixture
        fixtureDef = new FixtureDef();
        fixtureDef.shape = edgeShape;
        fixtureDef.restitution = 1f;

        // One static body carries every border edge and also anchors both mouse joints as
        // getGroundBody.
        borderBody = world.createBody(bodyDef);
        ObjectList borders = GameSettings.screen.getBorders();
        for (int i = 0; i < (borders).size(); i++) {
            ColorBox panelBox = (ColorBox) borders.get(i);
            createBorderEdge(panelBox.getStartX(), panelBox.getStartY(), panelBox.getEndX(), panelBox.getEndY(), borderBody);
        }
        fixtureDef.restitution = PhysicsConstants.borderRestitution;




        // Creating ground body
        BodyDef bodyDef2 = new BodyDef();
        // A fresh EdgeShape is used for the goal edges. Fixtures already made keep their own copy
        // of the earlier geometry, since Box2D copies the shape in createFixture.
        edgeShape.dispose();
        edgeShape = new EdgeShape();
        bodyDef2.type = BodyDef.BodyType.StaticBody;

        // Creating fixture
        fixtureDef = new FixtureDef();
        fixtureDef.shape = edgeShape;
        fixtureDef.restitution = 1f;
        // As sensors, the goal edges report overlap to the contact listener without bouncing the
        // puck.
        fixtureDef.isSensor = true;

        Body goalBody = world.createBody(bodyDef2);
        ObjectList goalLines = GameSettings.screen.getGoalLines();
        for (int i = 0; i < (goalLines).size(); i++) {
            ColorBox panelBox = (ColorBox) goalLines.get(i);
            createBorderEdge(panelBox.getStartX(), panelBox.getStartY(), panelBox.getEndX(), panelBox.getEndY(), goalBody);
        }
        // Set after the loop because createBorderEdge tags its body border on every call;
        // reversing the order would leave the goal body tagged border.
        goalBody.setUserData("goal");
        fixtureDef.restitution = PhysicsConstants.borderRestitution;

        // Unir jugadores al cuerpo estático con mouse joints
        createMouseJoints();
    }

    // Helper method to create a barrier edge fixture
    private void createBorderEdge(float x1, float y1, float x2, float y2, Body body) {
        // The edge runs from (x1, y1) to (x2, y2), given in
        // pixels.
        float startX = PhysicsUnits.toWorld(x1);
        float startY = PhysicsUnits.toWorld(y1);
        float endX = PhysicsUnits.toWorld(x2);
        float endY = PhysicsUnits.toWorld(y2);
        // Reuses the single edgeShape and the current fixtureDef, so each edge takes the
        // restitution and sensor flag that fixtureDef holds at the time of the call.
        edgeShape.set(new Vector2(startX , startY ),
                new Vector2(endX , endY));
        body.createFixture(fixtureDef);
        body.setUserData("border");
    }

    /**
     * Each paddle gets a mouse joint from the border body, with its target starting at the
     * paddle's current position so nothing is pulled at creation. A frequency of 1,000,000 Hz with
     * unlimited force makes the paddle follow its target almost rigidly;
     * ComputerController.setDifficulty and PlayerBody.activate change these later.
     * collideConnected keeps paddles colliding with the border edges, which share the joint's body
     * A.
     */
    private void createMouseJoints() {
        maxForce = Float.MAX_VALUE;
        Body player1Body0 = player1.getBody();
        MouseJointDef jointDef0 = new MouseJointDef();
        // Crear definición

        jointDef0 = new MouseJointDef();
        jointDef0.bodyA = getGroundBody(); // siempre suele usarse tierra como A
        jointDef0.bodyB = player1Body0;
        jointDef0.collideConnected = true;

        jointDef0.frequencyHz = 1000f * 1000f;

// Fuerza máxima (muy alta para evitar que falle)
        jointDef0.maxForce = maxForce;

// Objetivo inicial: posición actual del cuerpo
        jointDef0.target.x = player1Body0.getPosition().x;
        jointDef0.target.y = player1Body0.getPosition().y;

        joint1 = (MouseJoint) world.createJoint(jointDef0);



        Body player2Body0 = player2.getBody();
        // Crear definición
        MouseJointDef jointDef2 = new MouseJointDef();
        jointDef2.bodyA = getGroundBody(); // siempre suele usarse tierra como A
        jointDef2.bodyB = player2Body0;
        jointDef2.collideConnected = true;

        jointDef2.frequencyHz = 1000f * 1000f;

// Fuerza máxima (muy alta para evitar que falle)
        jointDef2.maxForce = maxForce;

// Objetivo inicial: posición actual del cuerpo
        jointDef2.target.x = player2Body0.getPosition().x;
        jointDef2.target.y = player2Body0.getPosition().y;

        joint2 = (MouseJoint) world.createJoint(jointDef2);



    }

    public void dispose() {
        edgeShape.dispose();
        world.dispose();
    }

    public void setScene(ZenreLinGame scene) {
        this.scene = scene;
    }

    public void step() {
        contactListener.goalScored = false;
        contactListener.countStep();
        // Fixed 1 ms step with 3 velocity and 8 position iterations. The goal flag is cleared and
        // the step is counted before it runs.
        getWorld().step(1 / 1000f, 3, 8);
    }

    // Getters
    public MouseJoint getJoint1() {
        return joint1;
    }

    public MouseJoint getJoint2() {
        return joint2;
    }

    /**
     * Picks the starting side at random: player1Side when randomBelow(2) returns 0, otherwise
     * player2Side.
     */
    public void randomizeSide() {
        if (Utils.randomBelow(2) == 0) {
            this.currentSide = GameSettings.player1Side;
        } else {
            this.currentSide = GameSettings.player2Side;
        }
    }

    public int getCurrentSide() {
        return this.currentSide;
    }

    public int getPlayer1Score(){
        return this.player1Score;
    }

    public int getPlayer2Score(){
        return this.player2Score;
    }

    /**
     * Each scoring call also makes the scorer's side currentSide; resetScores zeroes both scores
     * but leaves currentSide as it is.
     */
    public void scorePlayer1(){
        this.currentSide = GameSettings.player1Side;
        this.player1Score+=1;
    }

    public void scorePlayer2(){
        this.currentSide = GameSettings.player2Side;
        this.player2Score+=1;
    }

    public void resetScores(){
        this.player1Score = 0;
        this.player2Score = 0;
    }


    public ZenreLinGame getScene() {
        return this.scene;
    }

    /**
     * Integer division, so an odd design height of 801 gives 400; PlayerBody and
     * ComputerController use this as the centre line in pixels.
     */
    public int getHalfHeight() {
        return getHeight() / 2;
    }

    public int getWidth() {
        return Game.getDesignWidth();
    }

    public int getHeight() {
        return Game.getDesignHeight();
    }

    /**
     * The ground body is the border body, so the joints anchor to the same static body as the
     * walls.
     */
    public Body getGroundBody() {
        return this.borderBody;
    }

    public PlayerBody getPlayer1() {
        return this.player1;
    }

    public PlayerBody getPlayer2() {
        return this.player2;
    }

    public PuckBody getBall() {
        return this.ball;
    }

    public Body getBorderBody() {
        return this.borderBody;
    }

    public World getWorld() {
        return this.world;
    }
}
