/*
 * Builds a Scene holding a static ground and steps it with update(). Helpers add dynamic balls and
 * static walls, and tests read positions back in whole pixels. Speeds and positions are passed
 * through Fixed.toFixed. JUnit makes a new instance for each test, so every test starts with its
 * own scene whose entity 0 is the ground.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The engine through its public members, on a scene built as QuickSoccer.createPitch builds its pitch. */
public class SceneTest {

    private final Scene scene = new Scene();
    // the ground's top is at y = 200
    private final Entity ground = add(new Entity(88, 202, BodyType.createBox(176, 4), false));

    public SceneTest() {
        scene.setIterations(5);
    }

    private Entity add(Entity e) {
        scene.addEntity(e);
        return e;
    }

    /**
     * The radius is 3, so a ball resting on the ground has its centre at 200 - 3 = 197, the value
     * the asserts expect.
     */
    private Entity ball(int x, int y, int elasticity) {
        BodyType type = BodyType.createCircle(3);
        type.setElasticity(elasticity);
        return add(new Entity(x, y, type, true));
    }

    /**
     * The wall is 2 wide and 100 tall around y = 150, so it stands on the ground from y 100 to
     * 200. wall(171) puts its left face at x = 170.
     */
    private Entity wall(int x) {
        return add(new Entity(x, 150, BodyType.createBox(2, 100), false));
    }

    private void run(int steps) {
        for (int i = 0; i < steps; i++) {
            scene.update();
        }
    }

    @Test
    public void droppedBallBouncesAndComesToRestOnTheGround() {
        Entity ball = ball(88, 100, 70);
        int lowest = 0, bounces = 0;
        for (int i = 0; i < 200; i++) {
            int y = ball.getBody().getY();
            run(1);
            // A bounce counts when the step before was falling or level and this step rises. For y
            // going 190, 196, then 194, the step from 196 counts.
            bounces += y >= lowest && ball.getBody().getY() < y ? 1 : 0;
            lowest = y;
        }
        assertTrue(bounces > 1);
        assertEquals(197, ball.getBody().getY(), 1);
        run(20);
        assertEquals(197, ball.getBody().getY(), 1);
    }

    @Test
    public void bounceKeepsTheElasticityShareOfTheSpeed() {
        wall(171);
        // The test implies 20 steps per second. The ball's right edge at 153 is 17 pixels from the
        // wall, and it covers 80 pixels in 4 steps, so it has already bounced. At elasticity 50 it
        // comes back at 200 pixels per second.
        Entity ball = ball(150, 197, 50);
        ball.getBody().setVelocity(new Point(Fixed.toFixed(400), 0));
        run(4);
        int x = ball.getBody().getX();
        run(10); // half a second at 200 pixels per second
        assertEquals(x - 100, ball.getBody().getX(), 2);
    }

    @Test
    public void sameGroupPassesThroughAndOthersCollide() {
        Entity bar = add(new Entity(88, 150, BodyType.createBox(176, 6), false));
        bar.setGroup(2);
        Entity sameGroup = ball(60, 100, 0);
        sameGroup.setGroup(2);
        Entity otherGroup = ball(120, 100, 0);
        otherGroup.setGroup(3);
        // Elasticity 0 stops bounces. A bar 6 tall around y = 150 has its top at 147, so a ball
        // resting on it sits at 147 - 3 = 144.
        run(40);
        assertEquals(197, sameGroup.getBody().getY(), 1);
        assertEquals(144, otherGroup.getBody().getY(), 1);
    }

    @Test
    public void staticBodyKeepsItsPlaceButEntitySetPositionMovesIt() {
        ground.getBody().setPosition(new Point(0, 0));
        ground.getBody().setVelocity(new Point(Fixed.toFixed(100), 0));
        // Position and velocity set on a static entity's body are ignored by the steps.
        run(5);
        assertEquals(88, ground.getBody().getX());
        assertEquals(202, ground.getBody().getY());
        ground.setPosition(new Point(Fixed.toFixed(50), Fixed.toFixed(60)));
        assertEquals(50, ground.getPosition().getX());
        assertEquals(60, ground.getBody().getY());
    }

    @Test
    public void inactiveBodyStaysStillWhileOthersStillHitIt() {
        BodyType heavy = BodyType.createBox(16, 32);
        heavy.setMass(100);
        Entity player = add(new Entity(88, 100, heavy, true));
        player.getBody().setVelocity(new Point(Fixed.toFixed(100), 0));
        player.setActive(false);
        Entity ball = ball(88, 40, 0);
        run(40);
        assertEquals(88, player.getBody().getX());
        assertEquals(100, player.getBody().getY());
        // The box top is 100 - 16 = 84, so the ball rests at 84 - 3 = 81.
        assertEquals(81, ball.getBody().getY(), 1); // on the player's head
        player.setActive(true);
        run(40);
        // Once active again, the box reaches the ground top at 200 and rests with its centre at
        // 200 - 16.
        assertEquals(184, player.getBody().getY(), 1); // fallen on the ground
    }

    @Test
    public void ballUnderALandingPlayerHoldsItUpAndStaysOnTheGround() {
        BodyType heavy = BodyType.createBox(16, 32);
        heavy.setMass(100);
        Entity player = add(new Entity(88, 120, heavy, true));
        player.getBody().setVelocity(new Point(0, Fixed.toFixed(256)));
        Entity ball = ball(89, 197, 0);
        run(6);
        // The ball's top is at 194, so the box's centre stops 16 above it, at 178.
        assertEquals(178, player.getBody().getY(), 1); // standing on the ball
        run(40);
        assertEquals(197, ball.getBody().getY(), 1);
    }

    @Test
    public void copiedSceneAndItsOriginalEachKeepTheEntitiesAddedToThem() {
        Scene copy = new Scene(scene); // as GameScene copies the pitch
        Entity ball = ball(88, 100, 0);
        Entity other = new Entity(40, 100, BodyType.createCircle(3), true);
        copy.addEntity(other);
        assertSame(ball, scene.getEntities()[1]);
        assertSame(other, copy.getEntities()[1]);
        // The copy starts with the same ground entity, and later additions to either scene stay in
        // that scene only.
        assertSame(ground, copy.getEntities()[0]);
    }

    @Test
    public void fastBallDoesNotPassThroughAThinWall() {
        wall(171);
        // Each start x puts the steps at a different place against the wall. Each ball is then
        // moved below the ground so it stays in the scene without blocking the next.
        for (int x = 100; x < 110; x++) { // whichever way its steps fall against the wall
            Entity ball = ball(x, 197, 0);
            ball.getBody().addVelocity(new Point(Fixed.toFixed(50), 0), Fixed.toFixed(20));
            run(10);
            assertTrue(ball.getBody().getX() < 170);
            ball.setPosition(new Point(0, Fixed.toFixed(400))); // out of the way, below the ground
        }
    }

    @Test
    public void contactsFollowTheShapesAndTheTurn() {
        Entity slope = add(new Entity(60, 150, BodyType.createBox(40, 10), false));
        slope.setRotation(-30); // its left end lower
        Entity sliding = ball(60, 120, 0);
        Entity round = add(new Entity(130, 150, BodyType.createCircle(10), false));
        // Starts one pixel right of the circle's centre, so it rolls off to the right.
        Entity rolling = ball(131, 120, 0);
        run(60);
        assertTrue(sliding.getBody().getX() < 40); // slid down the turned box to the left
        assertTrue(rolling.getBody().getX() > 140); // rolled off the circle
    }

    @Test
    public void verticesOfATurnedBoxRunClockwiseFromItsTopLeftCorner() {
        Entity box = add(new Entity(100, 100, BodyType.createBox(40, 20), false));
        box.setRotation(90);
        Point[] v = box.getVertices();
        // Turned 90 degrees, the box spans x 90 to 110 and y 80 to 120. Its old top-left offset
        // (-20, -10) turns clockwise on screen to (10, -20), which gives (110, 80).
        int[] expected = { 110, 80, 110, 120, 90, 120, 90, 80 };
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[2 * i], v[i].getX());
            assertEquals(expected[2 * i + 1], v[i].getY());
        }
        // A circle has a single vertex.
        assertEquals(1, add(new Entity(0, 0, BodyType.createCircle(3), false)).getVertices().length);
    }
}
