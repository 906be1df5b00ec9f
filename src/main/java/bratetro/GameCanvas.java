/*
 * Drives a two-sided ball game on a MIDP canvas. A background thread updates the physics engine
 * and requests repaints, and each repaint in state 6 runs the match rules on the engine's entities
 * before the music is adjusted. Nearly all shared state lives in static GameState fields, and
 * GameState.screenState picks which key and pointer handler gets input and whether physics and
 * rules run at all. Paint caches the player, opponent and ball positions in fields, and the input
 * handlers read them between frames. loadMusic must fill GameState.players and setEngine must
 * supply the engine before the first paint, since paint, playMusic and stopMusic use both
 * directly. Input handlers switch screens by assigning screenState and call resetGame,
 * layoutObjects and resetObjects to restore scores, positions and power-up flags.
 */
package bratetro;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import unnamed.Entity;
import unnamed.Fixed;
import unnamed.Point;

/**
 * Implements Runnable so one object serves both as the frame loop of a Thread and as the drawing
 * surface. The loop and the platform's paint and input callbacks may therefore run on different
 * threads while sharing the static GameState fields.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Built anew each time the final screen is requested from the menu, then handed with
     * vservMidlet to the manager whose showAtEnd is called.
     */
    static Hashtable configHashTable;
    /**
     * Copied from GameState.midlet just before that manager is constructed.
     */
    static MIDlet vservMidlet;
    /**
     * Set before the first final-screen request and not cleared anywhere in this class, so every
     * later request from the menu key or the exit button is skipped.
     */
    static boolean isEndInstanceRunning;
    /**
     * Supplied by setEngine. It provides the entity list and the force value used when moving the
     * opponent and player, and run() updates it.
     */
    private GameScene engine;
    /**
     * Milliseconds slept between engine updates and repaints in run(), which holds the loop to at
     * most about 20 iterations per second. Paint-based counters such as stateTimer and tickCounter
     * therefore count frames, not time.
     */
    private int frameDelay = 50;
    public Thread gameThread;
    /**
     * Volatile, so a requestStop call from another thread is seen by the run() loop at its next
     * check; setEngine clears it again.
     */
    private volatile boolean stopRequested = false;
    /**
     * Reference point of the player entity, taken from its first vertex. It is refreshed on each
     * state-6 paint and read by the jump and header checks in the key and pointer handlers.
     */
    private int playerX = 0;
    private int playerY = 0;
    /**
     * Top-left corner of the ball's bounding square, that is the ball position minus its radius,
     * refreshed on each state-6 paint.
     */
    private int ballX = 0;
    private int ballY = 0;
    /**
     * Ball radius after the shift in paint; it widens every ball proximity window below.
     */
    private int ballRadius = 0;
    /**
     * Opponent's first-vertex position, refreshed in paint and used by the opponent's steering and
     * header rules.
     */
    private int oppX = 0;
    private int oppY = 0;
    /**
     * Scratch references reloaded from the engine at the start of each method that walks entities,
     * so they hold whatever the last walk fetched.
     */
    private Point[] vertices = null;
    private int objectCount = 0;
    private Entity[] objects = null;

    /**
     * Renders the scene first, then in state 6 applies one frame of match rules. These cover
     * position caching, opponent movement, reach and goal detection, power-up pickup and freezing,
     * then the clock, scoring, goal pause, power-up spawn and expiry. Because the rules run here
     * rather than in run(), they advance once per repaint.
     */
    protected final void paint(Graphics g) {
        this.engine.render(g);
        if (GameState.screenState == 6) {
            try {
                // Count and array are fetched anew each frame, so entities the engine added or
                // removed are seen; the loop relies on the count matching the array length.
                this.objectCount = this.engine.getEntityCount();
                this.objects = this.engine.getEntities();
                int i;
                for (i = 0; i < this.objectCount; i++) {
                    // Vertices are read for every entity, and vertex 0 is the reference point used
                    // for both the player and the opponent.
                    this.vertices = this.objects[i].getVertices();
                    // Body types are compared by identity against the shared GameState instances,
                    // so an entity matches only while it holds that exact object.
                    if (this.objects[i].getBodyType() == GameState.playerBodyType) {
                        this.playerX = this.vertices[0].getX();
                        this.playerY = this.vertices[0].getY();
                    }
                    if (this.objects[i].getBodyType() == GameState.oppBodyType) {
                        this.oppX = this.vertices[0].getX();
                        this.oppY = this.vertices[0].getY();
                    }
                    // Any of the three ball body types counts as the ball, because power-ups swap
                    // the ball between them.
                    if ((this.objects[i].getBodyType() == GameState.ballBodyType || this.objects[i].getBodyType() == GameState.ballStyle1BodyType) || this.objects[i].getBodyType() == GameState.ballStyle2BodyType) {
                        // the radius is kept in fixed point
                        this.ballRadius = this.objects[i].getBodyType().getRadius() >> 12;
                        // Subtracting the radius turns the position into the top-left of the
                        // ball's square: a radius of 6 at position (120, 30) gives a cached corner
                        // of (114, 24).
                        this.ballX = this.objects[i].getPosition().getX() - this.ballRadius;
                        this.ballY = this.objects[i].getPosition().getY() - this.ballRadius;
                    }
                    // Opponent steering and the opponent's kick only run while the opponent is not
                    // frozen by the fifth power-up.
                    if (!GameState.oppFrozen) {
                        // The count, array and vertices are re-read here; vertices still comes
                        // from this same entity and is used by the vertices[0] checks later in
                        // this iteration.
                        Entity object = this.objects[i];
                        this.objectCount = this.engine.getEntityCount();
                        this.objects = this.engine.getEntities();
                        this.vertices = object.getVertices();
                        if (object.getBodyType() == GameState.oppBodyType) {
                            // With the ball to its right and the opponent strictly inside the band
                            // from w/6 - 10 to w - w/6 + 10, the opponent is pushed right and
                            // upward. Left of w/6 it is pushed right only, and beyond the band's
                            // right end it gets no push. With the ball level or to its left, it is
                            // pushed left through the overload that also takes the engine's force.
                            // For w = 240 the band runs from 30 to 210.
                            if (this.ballX > this.oppX) {
                                if (this.oppX < (GameState.screenWidth - (GameState.screenWidth / 6)) + 10 && this.oppX > (GameState.screenWidth / 6) - 10) {
                                    object.getBody().addVelocity(new Point(524288, -262144));
                                } else if (this.oppX < GameState.screenWidth / 6) {
                                    object.getBody().addVelocity(new Point(524288, 0));
                                }
                            } else {
                                object.getBody().addVelocity(new Point(-262144, 0), this.engine.getForce());
                            }
                            // Header rule: the opponent must be inside the same band. The ball top
                            // must lie from oppY - 2r - 5 up to but not including oppY - 10, and
                            // its left edge from oppX - r to oppX plus the opponent badge width.
                            // Then every ball is sent left and the opponent jumps. For r = 6 and
                            // oppY = 240 the vertical window is 223 to 229.
                            if (this.oppX > (GameState.screenWidth / 6) - 10 && this.oppX < (GameState.screenWidth - (GameState.screenWidth / 6)) + 10 && this.ballY >= (this.oppY - (this.ballRadius << 1)) - 5 && this.ballY < this.oppY - 10 && this.ballX >= this.oppX - this.ballRadius && this.ballX <= this.oppX + GameState.oppBadges[0].getWidth()) {
                                for (int j = 0; j < this.objectCount; j++) {
                                    if (this.objects[j].getBodyType() == GameState.ballStyle2BodyType || this.objects[j].getBodyType() == GameState.ballStyle1BodyType || this.objects[j].getBodyType() == GameState.ballBodyType) {
                                        // Less lift is given when the opponent stands in the left
                                        // third, so a header from there flies flatter: a vertical
                                        // part of -8192 against -65536, eight times smaller.
                                        if (this.oppX < GameState.screenWidth / 3) {
                                            this.objects[j].getBody().setVelocity(new Point(-524288, -8192));
                                        } else {
                                            this.objects[j].getBody().setVelocity(new Point(-524288, -65536));
                                        }
                                    }
                                }
                                // The vertical -1048576 is twice the 524288 used for horizontal
                                // moves. lastTouch 2 marks the opponent as last to touch the ball,
                                // which decides who the fifth power-up freezes.
                                object.getBody().setVelocity(new Point(0, -1048576));
                                GameState.lastTouch = 2;
                            }
                            // Screen y grows downward, so a reference point above the line h - h/3
                            // - 15 is given a downward velocity each frame until it falls back;
                            // for h = 320 that line is y = 199. Setting the velocity here also
                            // wipes any sideways speed.
                            if (this.vertices[0].getY() < (GameState.screenHeight - (GameState.screenHeight / 3)) - 15) {
                                object.getBody().setVelocity(new Point(0, 524288));
                            }
                        }
                        // Opponent kick: the ball is struck left when its top is at or below oppY
                        // and its left edge lies from oppX - 2r - 5 up to oppX. ballStyle 3 swaps
                        // in a slow kick whose horizontal part is 1/32 of the usual 2097152.
                        if (((object.getBodyType() == GameState.ballBodyType || object.getBodyType() == GameState.ballStyle1BodyType) || object.getBodyType() == GameState.ballStyle2BodyType) && this.ballY + this.ballRadius >= this.oppY + this.ballRadius && this.ballX >= (this.oppX - (this.ballRadius << 1)) - 5 && this.ballX <= this.oppX) {
                            if (GameState.ballStyle == 3) {
                                object.getBody().setVelocity(new Point(-65536, -65536));
                            } else {
                                object.getBody().setVelocity(new Point(-2097152, -262144));
                            }
                            GameState.lastTouch = 2;
                        }
                    }
                    // Pairs entity i with every entity k so that checks needing a second object,
                    // the nets and the power-up, can look at both. The player checks inside depend
                    // only on i and the cached positions.
                    for (int k = 0; k < this.objectCount; k++) {
                        // While frozen, the player gets neither the reach test nor the downward
                        // push.
                        if (this.objects[i].getBodyType().equals(GameState.playerBodyType) && !GameState.playerFrozen) {
                            if ((this.objects[k].getBodyType() == GameState.ballBodyType || this.objects[k].getBodyType() == GameState.ballStyle1BodyType) || this.objects[k].getBodyType() == GameState.ballStyle2BodyType) {
                                // Reach window: the ball's left edge must lie from playerX + r up
                                // to, but not including, playerX plus the badge width plus 2r, and
                                // its top must be below playerY. For playerX = 60, r = 6 and a
                                // 30-wide badge this is 66 to 101. While the window holds, FIRE or
                                // the kick button can strike the ball.
                                if (this.ballX >= this.playerX + this.ballRadius && this.ballX < (this.playerX + GameState.teamBadges[GameState.selectedTeam].getWidth()) + (this.ballRadius << 1) && this.ballY + this.ballRadius > this.playerY + this.ballRadius) {
                                    GameState.lastTouch = 1;
                                    GameState.ballInReach = true;
                                } else {
                                    GameState.ballInReach = false;
                                }
                            }
                            if (this.vertices[0].getY() < (GameState.screenHeight - (GameState.screenHeight / 3)) - 15) {
                                // Same downward correction as for the opponent, except the
                                // horizontal part is the engine's force instead of zero.
                                this.objects[i].getBody().setVelocity(new Point(this.engine.getForce(), 524288));
                            }
                        }
                        // Goals are tested only when entity i is a ball and entity k is the
                        // matching net, so a net body must exist among the entities for a goal to
                        // register.
                        if ((this.objects[i].getBodyType() == GameState.ballBodyType || this.objects[i].getBodyType() == GameState.ballStyle1BodyType) || this.objects[i].getBodyType() == GameState.ballStyle2BodyType) {
                            // Left goal: the ball's left edge must be below w/6 - 2r - 10 and its
                            // top below (h - h/4) - (h/3)/2. For w = 240, h = 320 and r = 6 that
                            // means ballX < 18 and ballY > 187. The flag stays set until the goal
                            // pause clears it.
                            if (this.objects[k].getBodyType().equals(GameState.leftNetBodyType) && this.ballX < ((GameState.screenWidth / 6) - (this.ballRadius << 1)) - 10) {
                                if (this.ballY > (GameState.screenHeight - (GameState.screenHeight / 4)) - ((GameState.screenHeight / 3) / 2) && !GameState.ballInLeftGoal) {
                                    GameState.ballInLeftGoal = true;
                                }
                            }
                            // The right goal mirrors it: ballX + r must exceed w - w/6 + 2r + 10,
                            // which with the same numbers means ballX > 216, under the same height
                            // condition.
                            if (this.objects[k].getBodyType().equals(GameState.rightNetBodyType) && this.ballX + this.ballRadius > (GameState.screenWidth - (GameState.screenWidth / 6)) + (this.ballRadius << 1) + 10 && this.ballY > (GameState.screenHeight - (GameState.screenHeight / 4)) - ((GameState.screenHeight / 3) / 2) && !GameState.ballInRightGoal) {
                                GameState.ballInRightGoal = true;
                            }
                        }
                        // Pickup test between the ball's cached top-left and the power-up entity's
                        // position. The reach on each axis is half the first power-up image's size
                        // plus the radius.
                        if (GameState.powerUpShown && ((this.objects[i].getBodyType() == GameState.ballBodyType || this.objects[i].getBodyType() == GameState.ballStyle1BodyType) || this.objects[i].getBodyType() == GameState.ballStyle2BodyType) && this.objects[k].getBodyType().equals(GameState.powerUpBodyType)) {
                            int sX = this.objects[k].getPosition().getX();
                            int sY = this.objects[k].getPosition().getY();
                            int sW = GameState.powerUpImages[0].getWidth() / 2;
                            int sH = GameState.powerUpImages[0].getHeight() / 2;
                            // For a 20 by 20 image and r = 6 the ball is caught when ballX is
                            // within 16 of sX and ballY within 16 of sY.
                            if (Math.abs(this.ballX - sX) <= sW + this.ballRadius && Math.abs(this.ballY - sY) <= sH + this.ballRadius) {
                                GameState.powerUpActive = true;
                                GameState.powerUpShown = false;
                                // powerUpIndex stays within 0 to 4 (see the spawn step), so
                                // ballStyle here runs from 1 to 5 and each case of the switch
                                // below can be reached. The pickup time starts the power-up's
                                // duration.
                                GameState.ballStyle = GameState.powerUpIndex + 1;
                                int n = this.engine.getEntityCount();
                                Entity[] es = this.engine.getEntities();
                                GameState.powerUpStart = System.currentTimeMillis();
                                // The switch sits inside the loop, so every ball entity in the
                                // fresh array is converted. Cases 1 and 2 swap the body type,
                                // cases 3 and 4 restore the base ball type and then change its
                                // density, restitution and friction, and case 5 only arms the
                                // freeze.
                                for (int k2 = 0; k2 < n; k2++) {
                                    switch (GameState.ballStyle) {
                                        case 1:
                                            if (es[k2].getBodyType() == GameState.ballStyle1BodyType || es[k2].getBodyType() == GameState.ballBodyType || es[k2].getBodyType() == GameState.ballStyle2BodyType) {
                                                es[k2].setBodyType(GameState.ballStyle1BodyType);
                                            }
                                            break;
                                        case 2:
                                            if (es[k2].getBodyType() == GameState.ballBodyType || es[k2].getBodyType() == GameState.ballStyle2BodyType || es[k2].getBodyType() == GameState.ballStyle1BodyType) {
                                                es[k2].setBodyType(GameState.ballStyle2BodyType);
                                            }
                                            break;
                                        case 3:
                                            if (es[k2].getBodyType() == GameState.ballBodyType || es[k2].getBodyType() == GameState.ballStyle1BodyType || es[k2].getBodyType() == GameState.ballStyle2BodyType) {
                                                es[k2].setBodyType(GameState.ballBodyType);
                                                // These setters act on the body type the entity now
                                                // holds, so the changed values last until
                                                // resetObjects writes density 1, restitution 70 and
                                                // friction 1 back.
                                                es[k2].getBodyType().setDensity(100);
                                                es[k2].getBodyType().setRestitution(1);
                                                es[k2].getBodyType().setFriction(100);
                                            }
                                            break;
                                        case 4:
                                            if (es[k2].getBodyType() == GameState.ballBodyType || es[k2].getBodyType() == GameState.ballStyle1BodyType || es[k2].getBodyType() == GameState.ballStyle2BodyType) {
                                                es[k2].setBodyType(GameState.ballBodyType);
                                                es[k2].getBodyType().setDensity(1);
                                                es[k2].getBodyType().setRestitution(130);
                                                es[k2].getBodyType().setFriction(1);
                                            }
                                            break;
                                        case 5:
                                            // With lastTouch 0, meaning nobody has touched the
                                            // ball since the last reset, this power-up has no
                                            // effect.
                                            if (GameState.lastTouch == 1 || GameState.lastTouch == 2) {
                                                GameState.freezePending = true;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                    // The freeze takes effect when the loop reaches the target entity: lastTouch 1
                    // freezes the opponent and 2 freezes the player, so the side that touched the
                    // ball last freezes the other. The flag stays set until a matching entity is
                    // seen.
                    if (GameState.freezePending) {
                        switch (GameState.lastTouch) {
                            case 1:
                                if (this.objects[i].getBodyType().equals(GameState.oppBodyType)) {
                                    GameState.oppFrozen = true;
                                    GameState.freezePending = false;
                                    this.objects[i].setActive(false);
                                }
                                break;
                            case 2:
                                if (this.objects[i].getBodyType().equals(GameState.playerBodyType)) {
                                    GameState.playerFrozen = true;
                                    GameState.freezePending = false;
                                    this.objects[i].setActive(false);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                // kickStarted is raised whenever a match is entered, so the first game frame
                // afterwards starts the match clock.
                if (GameState.kickStarted) {
                    GameState.startTime = System.currentTimeMillis();
                    GameState.kickStarted = false;
                }
                // Pause handlers store the paused span in pauseTotal. Adding it to both start
                // times here removes the pause from the match and power-up clocks; a 3000 ms pause
                // moves each start time forward by 3001 ms.
                if (GameState.pauseTotal != 0) {
                    GameState.startTime += GameState.pauseTotal + 1;
                    GameState.powerUpStart += GameState.pauseTotal + 1;
                    GameState.pauseTotal = 0;
                }
                // Counts whole seconds since the start. Once they reach matchSeconds, the scores
                // pick the result state: 9 for a home lead, 7 for an away lead, 8 for a tie. The
                // three tests exclude each other, so exactly one applies.
                if ((System.currentTimeMillis() - GameState.startTime) / 1000 >= GameState.matchSeconds) {
                    if (GameState.homeScore > GameState.awayScore) {
                        GameState.screenState = 9;
                    }
                    if (GameState.homeScore < GameState.awayScore) {
                        GameState.screenState = 7;
                    }
                    if (GameState.homeScore == GameState.awayScore) {
                        GameState.screenState = 8;
                    }
                    // The clock, scores and kickStarted are reset and the entities laid out at
                    // once, so a retry from a result screen starts at 0-0.
                    GameState.startTime = 0;
                    GameState.kickStarted = true;
                    GameState.homeScore = 0;
                    GameState.awayScore = 0;
                    layoutObjects();
                }
                // goalTeam 0 means no goal is being shown, and the test keeps a goal from counting
                // twice while the ball sits in the net during the goal pause. A ball in the right
                // net scores for home; one in the left net scores for away.
                if (GameState.ballInRightGoal && GameState.goalTeam == 0) {
                    GameState.homeScore++;
                    GameState.goalTeam = 1;
                    GameState.goalShown = true;
                }
                if (GameState.ballInLeftGoal && GameState.goalTeam == 0) {
                    GameState.awayScore++;
                    GameState.goalTeam = 2;
                    GameState.goalShown = true;
                }
                // The goal pause takes 11 frames: ten raise stateTimer from 0 to 10, and the
                // eleventh clears the flags and calls layoutObjects to return everything to
                // kickoff positions.
                if (GameState.goalShown) {
                    if (GameState.stateTimer < 10) {
                        GameState.stateTimer++;
                    } else {
                        GameState.stateTimer = 0;
                        GameState.goalShown = false;
                        GameState.goalTeam = 0;
                        GameState.ballInLeftGoal = false;
                        GameState.ballInRightGoal = false;
                        layoutObjects();
                    }
                }
                // A new power-up appears once tickCounter passes 10 while none is shown or active;
                // counting from 0, the twelfth qualifying frame spawns it. powerUpIndex then
                // cycles 1, 2, 3, 4, 0, 1 and so on, staying within 0 to 4.
                if (GameState.tickCounter > 10 && !GameState.powerUpShown && !GameState.powerUpActive) {
                    GameState.tickCounter = 0;
                    GameState.powerUpShown = true;
                    if (GameState.powerUpIndex > 3) {
                        GameState.powerUpIndex = 0;
                    } else {
                        GameState.powerUpIndex++;
                    }
                    // The spawn x is random between w/3 and w - w/3 (80 and 160 for w = 240), and
                    // y sits one image height above mid-screen. Both go through Fixed.toFixed
                    // before the power-up entity is moved there.
                    int shadowX = GameState.randomBetween(GameState.screenWidth / 3, GameState.screenWidth - (GameState.screenWidth / 3));
                    int shadowY = (GameState.screenHeight / 2) - GameState.powerUpImages[0].getHeight();
                    for (int j2 = 0; j2 < this.objectCount; j2++) {
                        if (this.objects[j2].getBodyType().equals(GameState.powerUpBodyType)) {
                            this.objects[j2].setPosition(new Point(Fixed.toFixed(shadowX), Fixed.toFixed(shadowY)));
                        }
                    }
                } else {
                    GameState.tickCounter++;
                }
                // The effect ends once powerUpSeconds whole seconds have passed since pickup.
                // resetObjects then restores the ball body type, reactivates frozen sides and
                // clears every power-up flag.
                if (GameState.powerUpActive && (System.currentTimeMillis() - GameState.powerUpStart) / 1000 >= GameState.powerUpSeconds) {
                    GameState.powerUpActive = false;
                    GameState.powerUpStart = 0;
                    GameState.lastTouch = 0;
                    resetObjects();
                }
            } catch (Exception e) {
                // Any exception in the match rules is printed and the rest of the frame's rules
                // are skipped, but the music call below still runs.
                e.printStackTrace();
            }
            // Called every game frame; playMusic returns early while the loop track is playing, so
            // this only restarts it after it has stopped.
            playMusic(0);
        } else {
            // Result states 7 and 8 play track 2 and state 9 plays track 1. The started check in
            // playMusic keeps each from restarting while it plays, and with no loop count set each
            // plays once.
            switch (GameState.screenState) {
                case 7:
                case 8:
                    playMusic(2);
                    break;
                case 9:
                    playMusic(1);
                    break;
                default:
                    break;
            }
        }
        // Runs after every paint, so turning sound off or entering state 10 silences all three
        // tracks by the next frame.
        if (!GameState.soundOn || GameState.screenState == 10) {
            stopMusic(3);
        }
    }

    /**
     * Creates the three players from bundled MIDI resources in GameState.players slots 0 to 2.
     * Slot 0 is looped during play, and slots 1 and 2 are played on result screens. A failure is
     * printed, and the slots after it are not filled.
     */
    public final void loadMusic() {
        try {
            GameState.players[0] = Manager.createPlayer(getClass().getResourceAsStream("/bg2.mid"), "audio/midi");
            GameState.players[1] = Manager.createPlayer(getClass().getResourceAsStream("/gw.mid"), "audio/midi");
            GameState.players[2] = Manager.createPlayer(getClass().getResourceAsStream("/go.mid"), "audio/midi");
        } catch (IOException ioe) {
            System.err.print(ioe);
        } catch (MediaException me) {
            System.err.print(me);
        }
    }

    /**
     * Plays track id after stopping the other two; sound off or state 10 stops all tracks instead.
     * A track already in STARTED state is left alone and the method returns. Otherwise a fresh
     * Player replaces the slot, the previous one is closed, and the new one is realized,
     * prefetched and started.
     */
    private void playMusic(int id) {
        try {
            if (GameState.soundOn && GameState.screenState != 10) {
                switch (id) {
                    case 0:
                        stopMusic(2);
                        stopMusic(1);
                        if (GameState.players[0].getState() != Player.STARTED) {
                            Player previous = GameState.players[0];
                            // The new player is stored before the old one is closed; if creation
                            // throws, the slot keeps the old player and the exception is printed
                            // below.
                            GameState.players[0] = Manager.createPlayer(getClass().getResourceAsStream("/bg2.mid"), "audio/midi");
                            previous.close();
                            GameState.players[0].realize();
                            GameState.players[0].prefetch();
                            // A loop count of -1 makes the player repeat indefinitely, so the play
                            // track needs no restart until something stops it.
                            GameState.players[0].setLoopCount(-1);
                            GameState.players[0].start();
                            // break leaves the switch, while the else branch returns without
                            // touching the track that is already playing.
                            break;
                        } else {
                            return;
                        }
                    case 1:
                        stopMusic(2);
                        stopMusic(0);
                        if (GameState.players[1].getState() != Player.STARTED) {
                            Player previous = GameState.players[1];
                            GameState.players[1] = Manager.createPlayer(getClass().getResourceAsStream("/gw.mid"), "audio/midi");
                            previous.close();
                            GameState.players[1].realize();
                            GameState.players[1].prefetch();
                            GameState.players[1].start();
                            break;
                        } else {
                            return;
                        }
                    case 2:
                        stopMusic(1);
                        stopMusic(0);
                        if (GameState.players[2].getState() != Player.STARTED) {
                            Player previous = GameState.players[2];
                            GameState.players[2] = Manager.createPlayer(getClass().getResourceAsStream("/go.mid"), "audio/midi");
                            previous.close();
                            GameState.players[2].realize();
                            GameState.players[2].prefetch();
                            GameState.players[2].start();
                            break;
                        } else {
                            return;
                        }
                }
            } else {
                stopMusic(3);
            }
        } catch (MediaException me) {
            System.err.print(me);
        } catch (IOException ioe) {
            System.err.print(ioe);
        }
    }

    /**
     * Stops one player by slot (0 to 2), or all three for id 3; any other id does nothing. It is
     * static, so it can be called without a canvas instance, and it needs loadMusic to have filled
     * the slots.
     */
    public static void stopMusic(int id) {
        try {
            switch (id) {
                case 0:
                    GameState.players[0].stop();
                    return;
                case 1:
                    GameState.players[1].stop();
                    return;
                case 2:
                    GameState.players[2].stop();
                    return;
                case 3:
                    GameState.players[0].stop();
                    GameState.players[1].stop();
                    GameState.players[2].stop();
                    return;
                default:
                    return;
            }
        } catch (MediaException me) {
            System.err.print(me);
        }
    }

    /**
     * Restores the power-up-free state. Every ball gets the base body type with density 1,
     * restitution 70 and friction 1, and the player and opponent are reactivated after a freeze.
     * The touch, style, tick, power-up and freeze values go back to zero or false, while positions
     * and scores are left alone.
     */
    private void resetObjects() {
        this.objectCount = this.engine.getEntityCount();
        this.objects = this.engine.getEntities();
        for (int i = 0; i < this.objectCount; i++) {
            if (this.objects[i].getBodyType() == GameState.ballStyle1BodyType || this.objects[i].getBodyType() == GameState.ballBodyType || this.objects[i].getBodyType() == GameState.ballStyle2BodyType) {
                this.objects[i].setBodyType(GameState.ballBodyType);
                this.objects[i].getBodyType().setDensity(1);
                this.objects[i].getBodyType().setRestitution(70);
                this.objects[i].getBodyType().setFriction(1);
            }
            if (this.objects[i].getBodyType() == GameState.playerBodyType) {
                this.objects[i].setActive(true);
            }
            if (this.objects[i].getBodyType() == GameState.oppBodyType) {
                this.objects[i].setActive(true);
            }
        }
        GameState.lastTouch = 0;
        GameState.ballStyle = 0;
        GameState.tickCounter = 0;
        GameState.powerUpShown = false;
        GameState.powerUpActive = false;
        GameState.freezePending = false;
        GameState.oppFrozen = false;
        GameState.playerFrozen = false;
    }

    /**
     * Resets a whole match: scores, goal flags, teams (player 0, opponent 1, distinct as team
     * selection requires), clocks and the kick flag, then calls resetObjects. Positions are set
     * later by layoutObjects when a match is entered.
     */
    private void resetGame() {
        System.out.println("Game Reset .....................................");
        GameState.kickStarted = false;
        GameState.goalShown = false;
        GameState.selectedTeam = 0;
        GameState.opponentTeam = 1;
        GameState.awayScore = 0;
        GameState.homeScore = 0;
        GameState.goalTeam = 0;
        GameState.ballInLeftGoal = false;
        GameState.ballInRightGoal = false;
        GameState.startTime = 0;
        GameState.pauseStart = 0;
        GameState.powerUpStart = 0;
        resetObjects();
    }

    /**
     * Places the ball at (w/2, 30), the player at (w/4, h - h/4) and the opponent at (w - w/4, h -
     * h/4), each converted by Fixed.toFixed with its velocity zeroed, then calls resetObjects. For
     * a 240 by 320 screen this gives (120, 30), (60, 240) and (180, 240).
     */
    private void layoutObjects() {
        this.objectCount = this.engine.getEntityCount();
        this.objects = this.engine.getEntities();
        for (int i = 0; i < this.objectCount; i++) {
            if (this.objects[i].getBodyType() == GameState.ballBodyType || this.objects[i].getBodyType() == GameState.ballStyle1BodyType || this.objects[i].getBodyType() == GameState.ballStyle2BodyType) {
                this.objects[i].setPosition(new Point(Fixed.toFixed(GameState.screenWidth / 2), Fixed.toFixed(30)));
                this.objects[i].getBody().setVelocity(new Point(0, 0));
            }
            if (this.objects[i].getBodyType().equals(GameState.playerBodyType)) {
                this.objects[i].setPosition(new Point(Fixed.toFixed(GameState.screenWidth / 4), Fixed.toFixed(GameState.screenHeight - (GameState.screenHeight / 4))));
                this.objects[i].getBody().setVelocity(new Point(0, 0));
            }
            if (this.objects[i].getBodyType().equals(GameState.oppBodyType)) {
                this.objects[i].setPosition(new Point(Fixed.toFixed(GameState.screenWidth - (GameState.screenWidth / 4)), Fixed.toFixed(GameState.screenHeight - (GameState.screenHeight / 4))));
                this.objects[i].getBody().setVelocity(new Point(0, 0));
            }
        }
        resetObjects();
    }

    /**
     * Clearing stopRequested lets a new run() loop proceed after an earlier requestStop.
     */
    public final void setEngine(GameScene engine) {
        this.stopRequested = false;
        this.engine = engine;
    }

    /**
     * Called by the platform when the canvas becomes visible; music resumes only if play is in
     * progress and sound is on.
     */
    protected final void showNotify() {
        if (GameState.screenState == 6 && GameState.soundOn) {
            playMusic(0);
        }
    }

    /**
     * If the canvas is hidden during play, the game is forced into state 10 and pauseStart is
     * recorded, so the hidden time is later taken off the clocks on resume.
     */
    protected final void hideNotify() {
        if (GameState.screenState == 6) {
            GameState.screenState = 10;
            stopMusic(3);
            GameState.pauseStart = System.currentTimeMillis();
        }
    }

    /**
     * Only sets the flag; run() leaves its loop after finishing its current sleep and repaint.
     */
    public final synchronized void requestStop() {
        this.stopRequested = true;
    }

    /**
     * Each pass updates physics only in state 6, sleeps frameDelay, then requests a repaint, so
     * menus still repaint while the world stays still outside play. The loop ends when the engine
     * is null or a stop was requested.
     */
    public final void run() {
        while (this.engine != null && !this.stopRequested) {
            if (this.engine != null && GameState.screenState == 6) {
                this.engine.update();
            }
            try {
                Thread.sleep(this.frameDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            repaint();
        }
    }

    /**
     * Repeats are forwarded only during play, as event type 1.
     */
    protected final void keyRepeated(int keyCode) {
        switch (GameState.screenState) {
            case 6:
                handleGameKey(1, keyCode);
                return;
            default:
                return;
        }
    }

    /**
     * Presses are dispatched by screen state with event type 0, and states 1 and 2 ignore keys.
     * The result screens 7, 8 and 9 get the key code alone, so their handlers act on press and
     * release alike.
     */
    protected final void keyPressed(int keyCode) {
        switch (GameState.screenState) {
            case 1:
                return;
            case 2:
                return;
            case 3:
                handleMenuKey(0, keyCode);
                return;
            case 4:
                handleAboutKey(0, keyCode);
                return;
            case 5:
                handleHelpKey(0, keyCode);
                return;
            case 6:
                handleGameKey(0, keyCode);
                return;
            case 7:
                handleLostKey(keyCode);
                return;
            case 8:
                handleDrawKey(keyCode);
                return;
            case 9:
                handleWonKey(keyCode);
                return;
            case 10:
                handlePauseKey(0, keyCode);
                return;
            case 11:
                handleTeamSelectKey(0, keyCode);
                return;
            default:
                return;
        }
    }

    /**
     * Releases are routed the same way but with event type 2.
     */
    protected final void keyReleased(int keyCode) {
        switch (GameState.screenState) {
            case 1:
                return;
            case 2:
                return;
            case 3:
                handleMenuKey(2, keyCode);
                return;
            case 4:
                handleAboutKey(2, keyCode);
                return;
            case 5:
                handleHelpKey(2, keyCode);
                return;
            case 6:
                handleGameKey(2, keyCode);
                return;
            case 7:
                handleLostKey(keyCode);
                return;
            case 8:
                handleDrawKey(keyCode);
                return;
            case 9:
                handleWonKey(keyCode);
                return;
            case 10:
                handlePauseKey(2, keyCode);
                return;
            case 11:
                handleTeamSelectKey(2, keyCode);
                return;
            default:
                return;
        }
    }

    /**
     * Touches use event type 3 for press and 5 for release and are routed by screen state like
     * keys.
     */
    protected final void pointerPressed(int x, int y) {
        switch (GameState.screenState) {
            case 1:
                return;
            case 2:
                return;
            case 3:
                handleMenuPointer(3, x, y);
                return;
            case 4:
                handleAboutPointer(3, x, y);
                return;
            case 5:
                handleHelpPointer(3, x, y);
                return;
            case 6:
                handleGamePointer(3, x, y);
                return;
            case 7:
                handleLostPointer(3, x, y);
                return;
            case 8:
                handleDrawPointer(3, x, y);
                return;
            case 9:
                handleWonPointer(3, x, y);
                return;
            case 10:
                handlePausePointer(3, x, y);
                return;
            case 11:
                handleTeamSelectPointer(3, x, y);
                return;
            default:
                return;
        }
    }

    protected final void pointerReleased(int x, int y) {
        switch (GameState.screenState) {
            case 1:
                return;
            case 2:
                return;
            case 3:
                handleMenuPointer(5, x, y);
                return;
            case 4:
                handleAboutPointer(5, x, y);
                return;
            case 5:
                handleHelpPointer(5, x, y);
                return;
            case 6:
                handleGamePointer(5, x, y);
                return;
            case 7:
                handleLostPointer(5, x, y);
                return;
            case 8:
                handleDrawPointer(5, x, y);
                return;
            case 9:
                handleWonPointer(5, x, y);
                return;
            case 10:
                handlePausePointer(5, x, y);
                return;
            case 11:
                handleTeamSelectPointer(5, x, y);
                return;
            default:
                return;
        }
    }

    /**
     * Only presses act. UP and DOWN move focus through playButtonIndex 1 to 5, and FIRE acts on
     * the focused entry: 1 opens team selection after resetGame, 2 toggles sound, 3 and 4 open
     * states 4 and 5, and 5 requests the final screen.
     */
    private void handleMenuKey(int eventType, int keyCode) {
        // keyCode is replaced by its game action, so UP, DOWN and FIRE match whatever physical
        // keys the device maps to them.
        keyCode = getGameAction(keyCode);
        if (eventType == 0) {
            switch (keyCode) {
                case UP:
                    // UP never goes below 1, while DOWN from index 0 moves to 1.
                    if (GameState.playButtonIndex > 1) {
                        GameState.playButtonIndex--;
                        return;
                    }
                    return;
                case DOWN:
                    if (GameState.playButtonIndex != 5) {
                        GameState.playButtonIndex++;
                        return;
                    }
                    return;
                case FIRE:
                    switch (GameState.playButtonIndex) {
                        case 1:
                            GameState.screenState = 11;
                            resetGame();
                            return;
                        case 2:
                            GameState.soundOn = !GameState.soundOn;
                            return;
                        case 3:
                            GameState.screenState = 4;
                            return;
                        case 4:
                            GameState.screenState = 5;
                            return;
                        case 5:
                            // The final-screen request runs only once, because
                            // isEndInstanceRunning stays set afterwards; the exit button in
                            // handleMenuPointer reaches the same block.
                            vservMidlet = GameState.midlet;
                            if (!isEndInstanceRunning) {
                                isEndInstanceRunning = true;
                                configHashTable = new Hashtable();
                                configHashTable.put("staticAdOnlyOnFailure", "false");
                                configHashTable.put("zoneId", "YOUR_ZONE_ID");
                                configHashTable.put("viewMandatory", "true");
                                configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
                                configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
                                configHashTable.put("staticAdPosition", "0");
                                configHashTable.put("staticAdTemplate", "staticAd_end.txt");
                                configHashTable.put("showAds", "true");
                                new VservManager(vservMidlet, configHashTable).showAtEnd();
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Raw key code -7 returns to menu state 3; every other key is ignored.
     */
    private void handleAboutKey(int eventType, int keyCode) {
        if (eventType == 0 && keyCode == -7) {
            GameState.screenState = 3;
        }
    }

    /**
     * Raw key code -7 leaves help, going to pause state 10 if a match is paused and to the menu
     * otherwise.
     */
    private void handleHelpKey(int eventType, int keyCode) {
        if (eventType == 0 && keyCode == -7) {
            if (GameState.matchPaused) {
                GameState.screenState = 10;
                return;
            }
            GameState.screenState = 3;
            GameState.matchPaused = false;
        }
    }

    /**
     * During play a press toggles sound (-6), pauses (-7, recording pauseStart) or handles moves.
     * A release of LEFT or RIGHT stops the player, and a release of FIRE clears kicking. While the
     * player is frozen, presses are ignored, -6 and -7 included, but releases still run.
     */
    private void handleGameKey(int eventType, int keyCode) {
        // The raw keyCode is kept for the -6 and -7 tests, while action drives the direction
        // switch.
        int action = getGameAction(keyCode);
        this.objectCount = this.engine.getEntityCount();
        this.objects = this.engine.getEntities();
        if (eventType == 0 && !GameState.playerFrozen) {
            if (keyCode == -6) {
                GameState.soundOn = !GameState.soundOn;
            }
            if (keyCode == -7) {
                GameState.pauseStart = System.currentTimeMillis();
                GameState.screenState = 10;
                GameState.matchPaused = true;
            }
            switch (action) {
                case UP:
                    for (int i2 = 0; i2 < this.objectCount; i2++) {
                        if (this.objects[i2].getBodyType().equals(GameState.playerBodyType)) {
                            // A jump is allowed only when playerY is below (h - h/6) - (badge
                            // height + 15). For h = 320 and a 30-pixel badge this means playerY >
                            // 222, so no jump starts once the player has risen above that line.
                            if (playerY > (GameState.screenHeight - (GameState.screenHeight / 6)) - (GameState.teamBadges[GameState.selectedTeam].getHeight() + 15)) {
                                this.objects[i2].getBody().setVelocity(new Point(0, -1048576));
                                GameState.lastTouch = 1;
                            }
                            for (int j = 0; j < this.objectCount; j++) {
                                if (this.objects[j].getBodyType() == GameState.ballBodyType || this.objects[j].getBodyType() == GameState.ballStyle1BodyType || this.objects[j].getBodyType() == GameState.ballStyle2BodyType) {
                                    // Header window: the ball top lies from playerY - 2r - 5 up to
                                    // playerY + r, and the ball left edge from playerX - r to
                                    // playerX + 2r, using positions cached at the last paint. The
                                    // ball then goes right, with lift -16384 in the left two
                                    // thirds of the screen and -65536 beyond.
                                    if (ballY >= (playerY - (ballRadius << 1)) - 5 && ballY < playerY + ballRadius && ballX <= playerX + (ballRadius << 1) && ballX >= playerX - ballRadius) {
                                        if (playerX < GameState.screenWidth - (GameState.screenWidth / 3)) {
                                            this.objects[j].getBody().setVelocity(new Point(524288, -16384));
                                        } else {
                                            this.objects[j].getBody().setVelocity(new Point(524288, -65536));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return;
                case LEFT:
                    for (int i3 = 0; i3 < this.objectCount; i3++) {
                        if (this.objects[i3].getBodyType().equals(GameState.playerBodyType)) {
                            // Horizontal speed 524288, the same size as the opponent's push; a
                            // release sets it back to zero.
                            this.objects[i3].getBody().setVelocity(new Point(-524288, 0));
                        }
                    }
                    return;
                case RIGHT:
                    for (int i4 = 0; i4 < this.objectCount; i4++) {
                        if (this.objects[i4].getBodyType().equals(GameState.playerBodyType)) {
                            this.objects[i4].getBody().setVelocity(new Point(524288, 0));
                        }
                    }
                    return;
                case FIRE:
                    // A kick needs ballInReach from the last paint. It sends every ball right with
                    // (2097152, -262144), or the slow (65536, -65536) under ballStyle 3, mirroring
                    // the opponent's kick. It then clears ballInReach, so one reach window yields
                    // one kick.
                    if (GameState.ballInReach) {
                        GameState.kicking = true;
                        for (int i5 = 0; i5 < this.objectCount; i5++) {
                            if (this.objects[i5].getBodyType() == GameState.ballBodyType || this.objects[i5].getBodyType() == GameState.ballStyle1BodyType || this.objects[i5].getBodyType() == GameState.ballStyle2BodyType) {
                                if (GameState.ballStyle == 3) {
                                    this.objects[i5].getBody().setVelocity(new Point(65536, -65536));
                                } else {
                                    this.objects[i5].getBody().setVelocity(new Point(2097152, -262144));
                                }
                                GameState.lastTouch = 1;
                                GameState.ballInReach = false;
                            }
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        } else if (eventType == 2) {
            switch (action) {
                case LEFT:
                    for (int i6 = 0; i6 < this.objectCount; i6++) {
                        if (this.objects[i6].getBodyType().equals(GameState.playerBodyType)) {
                            this.objects[i6].getBody().setVelocity(new Point(0, 0));
                        }
                    }
                    return;
                case RIGHT:
                    for (int i7 = 0; i7 < this.objectCount; i7++) {
                        if (this.objects[i7].getBodyType().equals(GameState.playerBodyType)) {
                            this.objects[i7].getBody().setVelocity(new Point(0, 0));
                        }
                    }
                    return;
                case FIRE:
                    GameState.kicking = false;
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Team selection: -7 returns to the menu and -6 starts the match. LEFT and RIGHT move focus
     * between 1 (own team) and 2 (opponent team), and UP and DOWN step the focused team through 0
     * to 5, skipping the other side's team.
     */
    private void handleTeamSelectKey(int eventType, int keyCode) {
        int action = getGameAction(keyCode);
        if (eventType == 0) {
            if (keyCode == -7) {
                GameState.screenState = 3;
            }
            if (keyCode == -6) {
                GameState.screenState = 6;
                GameState.kickStarted = true;
                // Starting clears matchPaused and raises kickStarted so the first game frame
                // starts the clock, and layoutObjects puts the entities at kickoff.
                GameState.matchPaused = false;
                layoutObjects();
            }
            switch (action) {
                case UP:
                    // Own team steps down and jumps over the opponent's team: selected 2 with
                    // opponent 1 ends at 0. Selected 1 with opponent 0 would land on 0, so it is
                    // set back to 1.
                    if (GameState.playButtonIndex == 1) {
                        if (GameState.selectedTeam != 0) {
                            GameState.selectedTeam--;
                            if (GameState.opponentTeam != 0 && GameState.selectedTeam == GameState.opponentTeam) {
                                GameState.selectedTeam--;
                                return;
                            } else if (GameState.opponentTeam == 0 && GameState.selectedTeam == GameState.opponentTeam) {
                                GameState.selectedTeam = 1;
                                return;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else if (GameState.playButtonIndex != 2 || GameState.opponentTeam == 0) {
                        return;
                    } else {
                        // Opponent step-down mirrors it: with selected 0 and opponent 1, stepping
                        // down would land on 0, so the opponent is set back to 1.
                        GameState.opponentTeam--;
                        if (GameState.selectedTeam != 0 && GameState.opponentTeam == GameState.selectedTeam) {
                            GameState.opponentTeam--;
                            return;
                        } else if (GameState.selectedTeam != 0 || GameState.opponentTeam != GameState.selectedTeam) {
                            return;
                        } else {
                            GameState.opponentTeam = 1;
                            return;
                        }
                    }
                case LEFT:
                    if (GameState.playButtonIndex > 1) {
                        GameState.playButtonIndex--;
                        return;
                    }
                    return;
                case RIGHT:
                    if (GameState.playButtonIndex != 2) {
                        GameState.playButtonIndex++;
                        return;
                    }
                    return;
                case DOWN:
                    if (GameState.playButtonIndex == 1) {
                        // Stepping up: selected 3 with opponent 4 ends at 5. Selected 4 with
                        // opponent 5 would land on 5, so it is set back to 4, which keeps both
                        // indexes within 0 to 5 for the badge arrays.
                        if (GameState.selectedTeam != 5) {
                            GameState.selectedTeam++;
                            if (GameState.opponentTeam != 5 && GameState.opponentTeam == GameState.selectedTeam) {
                                GameState.selectedTeam++;
                                return;
                            } else if (GameState.opponentTeam == 5 && GameState.opponentTeam == GameState.selectedTeam) {
                                GameState.selectedTeam = 4;
                                return;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else if (GameState.playButtonIndex != 2 || GameState.opponentTeam == 5) {
                        return;
                    } else {
                        // Opponent step-up mirrors it, with 5 as the limit and 4 as the fallback.
                        GameState.opponentTeam++;
                        if (GameState.selectedTeam != 5 && GameState.selectedTeam == GameState.opponentTeam) {
                            GameState.opponentTeam++;
                            return;
                        } else if (GameState.selectedTeam != 5 || GameState.selectedTeam != GameState.opponentTeam) {
                            return;
                        } else {
                            GameState.opponentTeam = 4;
                            return;
                        }
                    }
                default:
                    return;
            }
        }
    }

    /**
     * In pause, -6 resumes play after storing the paused time in pauseTotal for the next frame to
     * subtract. -7 resets and returns to the menu, and FIRE opens help; the FIRE test runs after
     * the raw code tests on the same press.
     */
    private void handlePauseKey(int eventType, int keyCode) {
        int action = getGameAction(keyCode);
        if (eventType == 0) {
            if (keyCode == -6) {
                GameState.pauseTotal = System.currentTimeMillis() - GameState.pauseStart;
                GameState.screenState = 6;
                GameState.matchPaused = false;
            }
            if (keyCode == -7) {
                GameState.screenState = 3;
                resetGame();
                GameState.matchPaused = false;
            }
            switch (action) {
                case FIRE:
                    GameState.screenState = 5;
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Retry (-6) stops track 2 and re-enters play with a new clock and kickoff layout, while -7
     * goes to the menu with a full reset. The scores were already zeroed when the match ended.
     */
    private void handleDrawKey(int keyCode) {
        if (keyCode == -6) {
            stopMusic(2);
            GameState.screenState = 6;
            GameState.kickStarted = true;
            GameState.goalShown = false;
            layoutObjects();
            resetObjects();
        }
        if (keyCode == -7) {
            GameState.screenState = 3;
            resetGame();
        }
    }

    /**
     * Same actions as handleDrawKey, including stopping track 2.
     */
    private void handleLostKey(int keyCode) {
        if (keyCode == -6) {
            stopMusic(2);
            GameState.screenState = 6;
            GameState.kickStarted = true;
            GameState.goalShown = false;
            layoutObjects();
            resetObjects();
        }
        if (keyCode == -7) {
            GameState.screenState = 3;
            resetGame();
        }
    }

    /**
     * After a win, -6 stops track 1 and opens team selection with a full reset, while -7 returns
     * to the menu.
     */
    private void handleWonKey(int keyCode) {
        if (keyCode == -6) {
            stopMusic(1);
            GameState.screenState = 11;
            resetGame();
        }
        if (keyCode == -7) {
            GameState.screenState = 3;
            resetGame();
        }
    }

    /**
     * Only presses act. The centred start button opens team selection after resetGame. The exit
     * button, placed 1.5 widths in from the right and 5 pixels above the bottom, runs the
     * once-only final-screen request.
     */
    private void handleMenuPointer(int eventType, int x, int y) {
        if (eventType != 3) {
            return;
        }
        if (isPointInRect((GameState.screenWidth / 2) - (GameState.startButton.getWidth() / 2), (GameState.screenHeight / 2) - (GameState.startButton.getHeight() / 2), GameState.startButton.getWidth(), GameState.startButton.getHeight(), x, y)) {
            GameState.screenState = 11;
            resetGame();
        }
        if (isPointInRect(GameState.screenWidth - ((GameState.exitButton.getWidth() / 2) * 3), GameState.screenHeight - (GameState.exitButton.getHeight() + 5), GameState.exitButton.getWidth(), GameState.exitButton.getHeight(), x, y)) {
            vservMidlet = GameState.midlet;
            if (!isEndInstanceRunning) {
                isEndInstanceRunning = true;
                configHashTable = new Hashtable();
                configHashTable.put("staticAdOnlyOnFailure", "false");
                configHashTable.put("zoneId", "YOUR_ZONE_ID");
                configHashTable.put("viewMandatory", "true");
                configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
                configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
                configHashTable.put("staticAdPosition", "0");
                configHashTable.put("staticAdTemplate", "staticAd_end.txt");
                configHashTable.put("showAds", "true");
                new VservManager(vservMidlet, configHashTable).showAtEnd();
            }
        }
    }

    /**
     * The back button sits 1.5 widths in from the right and 7 pixels above the bottom; pressing it
     * returns to state 10 only while a match is paused.
     */
    private void handleAboutPointer(int eventType, int x, int y) {
        if (eventType == 3 && isPointInRect(GameState.screenWidth - ((GameState.backButton.getWidth() / 2) * 3), GameState.screenHeight - (GameState.backButton.getHeight() + 7), GameState.backButton.getWidth(), GameState.backButton.getHeight(), x, y) && GameState.matchPaused) {
            GameState.screenState = 10;
        }
    }

    /**
     * Same rectangle and rule as handleAboutPointer.
     */
    private void handleHelpPointer(int eventType, int x, int y) {
        if (eventType == 3 && isPointInRect(GameState.screenWidth - ((GameState.backButton.getWidth() / 2) * 3), GameState.screenHeight - (GameState.backButton.getHeight() + 7), GameState.backButton.getWidth(), GameState.backButton.getHeight(), x, y) && GameState.matchPaused) {
            GameState.screenState = 10;
        }
    }

    /**
     * Touch controls for play: a pause button in the bottom-right corner, a sound toggle at the
     * bottom-left, and four arrow-sized buttons along the bottom for left, right, kick and jump.
     * Releasing on left or right stops the player, and releasing on kick clears kicking.
     */
    private void handleGamePointer(int eventType, int x, int y) {
        this.objectCount = this.engine.getEntityCount();
        this.objects = this.engine.getEntities();
        if (eventType == 3) {
            if (isPointInRect(GameState.screenWidth - GameState.pauseButton.getWidth(), GameState.screenHeight - GameState.pauseButton.getHeight(), GameState.pauseButton.getWidth(), GameState.pauseButton.getHeight(), x, y)) {
                GameState.pauseStart = System.currentTimeMillis();
                GameState.screenState = 10;
                GameState.matchPaused = true;
            }
            if (isPointInRect(0, GameState.screenHeight - GameState.soundButtons[0].getHeight(), GameState.soundButtons[0].getWidth(), GameState.soundButtons[0].getHeight(), x, y)) {
                GameState.soundOn = !GameState.soundOn;
            }
            if (!GameState.playerFrozen) {
                // Button x positions are set from w/2 with arrow width aw: left at w/2 - 4.5aw,
                // right at w/2 - 2aw, kick at w/2 + aw and jump at w/2 + 3.5aw. For w = 240 and aw
                // = 20 they start at 30, 80, 140 and 190.
                if (isPointInRect(((GameState.screenWidth / 2) - (GameState.arrowButton.getWidth() << 2)) - (GameState.arrowButton.getWidth() / 2), GameState.screenHeight - GameState.arrowButton.getHeight(), GameState.arrowButton.getWidth(), GameState.arrowButton.getHeight(), x, y)) {
                    for (int i2 = 0; i2 < this.objectCount; i2++) {
                        if (this.objects[i2].getBodyType().equals(GameState.playerBodyType)) {
                            this.objects[i2].getBody().setVelocity(new Point(-524288, 0));
                        }
                    }
                }
                if (isPointInRect((GameState.screenWidth / 2) - (GameState.arrowButton.getWidth() << 1), GameState.screenHeight - GameState.arrowButton.getHeight(), GameState.arrowButton.getWidth(), GameState.arrowButton.getHeight(), x, y)) {
                    for (int i3 = 0; i3 < this.objectCount; i3++) {
                        if (this.objects[i3].getBodyType().equals(GameState.playerBodyType)) {
                            this.objects[i3].getBody().setVelocity(new Point(524288, 0));
                        }
                    }
                }
                if (isPointInRect((GameState.screenWidth / 2) + GameState.arrowButton.getWidth(), GameState.screenHeight - GameState.arrowButton.getHeight(), GameState.arrowButton.getWidth(), GameState.arrowButton.getHeight(), x, y) && GameState.ballInReach) {
                    GameState.kicking = true;
                    for (int i4 = 0; i4 < this.objectCount; i4++) {
                        if (this.objects[i4].getBodyType() == GameState.ballBodyType || this.objects[i4].getBodyType() == GameState.ballStyle1BodyType || this.objects[i4].getBodyType() == GameState.ballStyle2BodyType) {
                            if (GameState.ballStyle == 3) {
                                this.objects[i4].getBody().setVelocity(new Point(65536, -65536));
                            } else {
                                this.objects[i4].getBody().setVelocity(new Point(2097152, -262144));
                            }
                            GameState.lastTouch = 1;
                            GameState.ballInReach = false;
                        }
                    }
                }
                if (isPointInRect((GameState.screenWidth / 2) + (GameState.arrowButton.getWidth() * 3) + (GameState.arrowButton.getWidth() / 2), GameState.screenHeight - GameState.arrowButton.getHeight(), GameState.arrowButton.getWidth(), GameState.arrowButton.getHeight(), x, y)) {
                    for (int i5 = 0; i5 < this.objectCount; i5++) {
                        if (this.objects[i5].getBodyType().equals(GameState.playerBodyType)) {
                            if (this.playerY > (GameState.screenHeight - (GameState.screenHeight / 6)) - (GameState.teamBadges[GameState.selectedTeam].getHeight() + 15)) {
                                this.objects[i5].getBody().setVelocity(new Point(0, -1048576));
                                GameState.lastTouch = 1;
                            }
                            for (int j = 0; j < this.objectCount; j++) {
                                if (this.objects[j].getBodyType() == GameState.ballBodyType || this.objects[j].getBodyType() == GameState.ballStyle1BodyType || this.objects[j].getBodyType() == GameState.ballStyle2BodyType) {
                                    // Touch header window: the ball top lies from playerY - 2r - 5
                                    // up to but not including playerY - 10, and the ball left edge
                                    // from playerX - r to playerX plus the width of badge 0.
                                    if (this.ballY >= (this.playerY - (this.ballRadius << 1)) - 5 && this.ballY < this.playerY - 10 && this.ballX <= this.playerX + GameState.teamBadges[0].getWidth() && this.ballX >= this.playerX - this.ballRadius) {
                                        if (this.playerX < GameState.screenWidth - (GameState.screenWidth / 3)) {
                                            this.objects[j].getBody().setVelocity(new Point(524288, -8192));
                                        } else {
                                            this.objects[j].getBody().setVelocity(new Point(524288, -65536));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (eventType == 5) {
            if (isPointInRect(((GameState.screenWidth / 2) - (GameState.arrowButton.getWidth() << 2)) - (GameState.arrowButton.getWidth() / 2), GameState.screenHeight - GameState.arrowButton.getHeight(), GameState.arrowButton.getWidth(), GameState.arrowButton.getHeight(), x, y)) {
                for (int i6 = 0; i6 < this.objectCount; i6++) {
                    if (this.objects[i6].getBodyType().equals(GameState.playerBodyType)) {
                        this.objects[i6].getBody().setVelocity(new Point(0, 0));
                    }
                }
            }
            if (isPointInRect((GameState.screenWidth / 2) - (GameState.arrowButton.getWidth() << 1), GameState.screenHeight - GameState.arrowButton.getHeight(), GameState.arrowButton.getWidth(), GameState.arrowButton.getHeight(), x, y)) {
                for (int i7 = 0; i7 < this.objectCount; i7++) {
                    if (this.objects[i7].getBodyType().equals(GameState.playerBodyType)) {
                        this.objects[i7].getBody().setVelocity(new Point(0, 0));
                    }
                }
            }
            if (isPointInRect((GameState.screenWidth / 2) + GameState.arrowButton.getWidth(), GameState.screenHeight - GameState.arrowButton.getHeight(), GameState.arrowButton.getWidth(), GameState.arrowButton.getHeight(), x, y)) {
                GameState.kicking = false;
            }
        }
    }

    /**
     * On press, arrows beside each team step the own team (left half) or opponent team (right
     * half) with the same skip rules as the keys. The play button is highlighted by setting
     * playButtonIndex to 1, and the menu button returns to state 3. Releasing on the play button
     * starts the match.
     */
    private void handleTeamSelectPointer(int eventType, int x, int y) {
        if (eventType == 3) {
            // The own-team decrement button sits at w/4 + 2gw and the increment button at w/4 -
            // 1.5gw, both centred vertically on h - h/3.
            if (isPointInRect((GameState.screenWidth / 4) + (GameState.genericButton.getWidth() << 1), (GameState.screenHeight - (GameState.screenHeight / 3)) - (GameState.genericButton.getHeight() / 2), GameState.genericButton.getWidth(), GameState.genericButton.getHeight(), x, y) && GameState.selectedTeam != 0) {
                GameState.selectedTeam--;
                if (GameState.opponentTeam != 0 && GameState.selectedTeam == GameState.opponentTeam) {
                    GameState.selectedTeam--;
                } else if (GameState.opponentTeam == 0 && GameState.selectedTeam == GameState.opponentTeam) {
                    GameState.selectedTeam = 1;
                }
            }
            if (isPointInRect((GameState.screenWidth / 4) - ((GameState.genericButton.getWidth() / 2) * 3), (GameState.screenHeight - (GameState.screenHeight / 3)) - (GameState.genericButton.getHeight() / 2), GameState.genericButton.getWidth(), GameState.genericButton.getHeight(), x, y)) {
                if (GameState.selectedTeam != 5) {
                    GameState.selectedTeam++;
                    if (GameState.opponentTeam != 5 && GameState.opponentTeam == GameState.selectedTeam) {
                        GameState.selectedTeam++;
                    } else if (GameState.opponentTeam == 5 && GameState.opponentTeam == GameState.selectedTeam) {
                        GameState.selectedTeam = 4;
                    }
                }
            }
            // The opponent decrement button sits at w - w/4 + gw/2 and the increment button at w -
            // w/4 - 3gw.
            if (isPointInRect((GameState.screenWidth - (GameState.screenWidth / 4)) + (GameState.genericButton.getWidth() / 2), (GameState.screenHeight - (GameState.screenHeight / 3)) - (GameState.genericButton.getHeight() / 2), GameState.genericButton.getWidth(), GameState.genericButton.getHeight(), x, y) && GameState.opponentTeam != 0) {
                GameState.opponentTeam--;
                if (GameState.selectedTeam != 0 && GameState.opponentTeam == GameState.selectedTeam) {
                    GameState.opponentTeam--;
                } else if (GameState.selectedTeam == 0 && GameState.opponentTeam == GameState.selectedTeam) {
                    GameState.opponentTeam = 1;
                }
            }
            if (isPointInRect((GameState.screenWidth - (GameState.screenWidth / 4)) - (GameState.genericButton.getWidth() * 3), (GameState.screenHeight - (GameState.screenHeight / 3)) - (GameState.genericButton.getHeight() / 2), GameState.genericButton.getWidth(), GameState.genericButton.getHeight(), x, y) && GameState.opponentTeam != 5) {
                GameState.opponentTeam++;
                if (GameState.selectedTeam != 5 && GameState.selectedTeam == GameState.opponentTeam) {
                    GameState.opponentTeam++;
                } else if (GameState.selectedTeam == 5 && GameState.selectedTeam == GameState.opponentTeam) {
                    GameState.opponentTeam = 4;
                }
            }
            if (isPointInRect((GameState.screenWidth / 2) - (GameState.playButtonStates[0].getWidth() / 2), (GameState.screenHeight - ((GameState.playButtonStates[0].getHeight() / 2) * 6)) + 10, GameState.playButtonStates[0].getWidth(), GameState.playButtonStates[0].getHeight(), x, y)) {
                GameState.playButtonIndex = 1;
            }
            if (isPointInRect(GameState.screenWidth - ((GameState.menuButton.getWidth() / 2) * 3), GameState.screenHeight - (GameState.menuButton.getHeight() + 7), GameState.menuButton.getWidth(), GameState.menuButton.getHeight(), x, y)) {
                GameState.screenState = 3;
            }
        }
        // The match starts only if the touch is released inside the play button; playButtonIndex
        // goes to 0 and the entities are laid out for kickoff.
        if (eventType == 5 && isPointInRect((GameState.screenWidth / 2) - (GameState.playButtonStates[0].getWidth() / 2), (GameState.screenHeight - ((GameState.playButtonStates[0].getHeight() / 2) * 6)) + 10, GameState.playButtonStates[0].getWidth(), GameState.playButtonStates[0].getHeight(), x, y)) {
            GameState.playButtonIndex = 0;
            GameState.screenState = 6;
            GameState.kickStarted = true;
            GameState.matchPaused = false;
            layoutObjects();
        }
    }

    /**
     * Five pause buttons share a row around mid-screen, spaced by half the about button's width
     * (hw): menu at w/2 - 7hw, help at w/2 - 4hw, about at w/2 - hw, sound at w/2 + 2hw and resume
     * at w/2 + 5hw. For w = 240 and hw = 15 their left edges are 15, 60, 105, 150 and 195.
     */
    private void handlePausePointer(int eventType, int x, int y) {
        if (eventType == 3) {
            if (isPointInRect((GameState.screenWidth / 2) - ((GameState.aboutButton.getWidth() / 2) * 7), (GameState.screenHeight / 2) - (GameState.menuButton.getHeight() / 2), GameState.menuButton.getWidth(), GameState.menuButton.getHeight(), x, y)) {
                GameState.screenState = 3;
                resetGame();
                GameState.matchPaused = false;
            }
            if (isPointInRect((GameState.screenWidth / 2) - ((GameState.aboutButton.getWidth() / 2) << 2), (GameState.screenHeight / 2) - (GameState.helpButton.getHeight() / 2), GameState.helpButton.getWidth(), GameState.helpButton.getHeight(), x, y)) {
                GameState.screenState = 5;
            }
            if (isPointInRect((GameState.screenWidth / 2) - (GameState.aboutButton.getWidth() / 2), (GameState.screenHeight / 2) - (GameState.aboutButton.getHeight() / 2), GameState.aboutButton.getWidth(), GameState.aboutButton.getHeight(), x, y)) {
                GameState.screenState = 4;
            }
            if (isPointInRect((GameState.screenWidth / 2) + ((GameState.aboutButton.getWidth() / 2) << 1), (GameState.screenHeight / 2) - (GameState.soundButtons[0].getHeight() / 2), GameState.soundButtons[0].getWidth(), GameState.soundButtons[0].getHeight(), x, y)) {
                GameState.soundOn = !GameState.soundOn;
            }
            // Resume stores the paused span in pauseTotal, which the next game frame adds to both
            // start times.
            if (isPointInRect((GameState.screenWidth / 2) + ((GameState.aboutButton.getWidth() / 2) * 5), (GameState.screenHeight / 2) - (GameState.aboutButton.getHeight() / 2), GameState.aboutButton.getWidth(), GameState.aboutButton.getHeight(), x, y)) {
                GameState.screenState = 6;
                GameState.matchPaused = false;
                GameState.pauseTotal = System.currentTimeMillis() - GameState.pauseStart;
            }
        }
    }

    /**
     * The menu button in the bottom-right corner resets and returns to state 3. The retry button,
     * half its width in from the left and 7 pixels above the bottom, restarts play as
     * handleDrawKey does.
     */
    private void handleDrawPointer(int eventType, int x, int y) {
        if (eventType == 3) {
            if (isPointInRect(GameState.screenWidth - GameState.menuButton.getWidth(), GameState.screenHeight - GameState.menuButton.getHeight(), GameState.menuButton.getWidth(), GameState.menuButton.getHeight(), x, y)) {
                GameState.screenState = 3;
                resetGame();
            }
            if (isPointInRect(GameState.retryButton.getWidth() / 2, GameState.screenHeight - (GameState.retryButton.getHeight() + 7), GameState.retryButton.getWidth(), GameState.retryButton.getHeight(), x, y)) {
                stopMusic(2);
                GameState.screenState = 6;
                GameState.kickStarted = true;
                GameState.goalShown = false;
                layoutObjects();
                resetObjects();
            }
        }
    }

    /**
     * Same layout and actions as handleDrawPointer.
     */
    private void handleLostPointer(int eventType, int x, int y) {
        if (eventType == 3) {
            if (isPointInRect(GameState.screenWidth - GameState.menuButton.getWidth(), GameState.screenHeight - GameState.menuButton.getHeight(), GameState.menuButton.getWidth(), GameState.menuButton.getHeight(), x, y)) {
                GameState.screenState = 3;
                resetGame();
            }
            if (isPointInRect(GameState.retryButton.getWidth() / 2, GameState.screenHeight - (GameState.retryButton.getHeight() + 7), GameState.retryButton.getWidth(), GameState.retryButton.getHeight(), x, y)) {
                stopMusic(2);
                GameState.screenState = 6;
                GameState.kickStarted = true;
                GameState.goalShown = false;
                layoutObjects();
                resetObjects();
            }
        }
    }

    /**
     * The menu button behaves as on the other result screens. The next button sits where retry
     * does and opens team selection with a full reset after stopping track 1.
     */
    private void handleWonPointer(int eventType, int x, int y) {
        if (eventType == 3) {
            if (isPointInRect(GameState.screenWidth - GameState.menuButton.getWidth(), GameState.screenHeight - GameState.menuButton.getHeight(), GameState.menuButton.getWidth(), GameState.menuButton.getHeight(), x, y)) {
                GameState.screenState = 3;
                resetGame();
            }
            if (isPointInRect(GameState.nextButton.getWidth() / 2, GameState.screenHeight - (GameState.nextButton.getHeight() + 7), GameState.nextButton.getWidth(), GameState.nextButton.getHeight(), x, y)) {
                stopMusic(1);
                GameState.screenState = 11;
                resetGame();
            }
        }
    }

    /**
     * The strict comparisons exclude the border: for destX 10 and destW 20, only x from 11 to 29
     * hits. A point on the shared edge of two touching buttons therefore hits neither.
     */
    private static boolean isPointInRect(int destX, int destY, int destW, int destH, int x, int y) {
        return x > destX && x < destX + destW && y > destY && y < destY + destH;
    }
}
