/*
 * Drives the running game through Host's key and pointer events and checks the results in
 * GameState's static fields: screen numbers, teams, scores, entities, flags and music players. All
 * tests share one game, because Host.start launches it only once; the @Before method then presses
 * the right soft key until screen 3, the main menu, shows, so every test begins there. Tests move
 * entities directly with place and then wait on GameState flags with Host.await instead of fixed
 * delays, since the game runs on threads of its own. Touch points are worked out from the screen
 * size and the sizes of the button images, as the game lays them out.
 */
package bratetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.Entity;
import unnamed.Fixed;
import unnamed.Point;

/** The screens and the match, played through the host's key and pointer events. */
public class MatchTest {

    /**
     * Read from GameState on each call, so that touch points follow whatever screen size the host
     * gives.
     */
    private static int width() {
        return GameState.screenWidth;
    }

    private static int height() {
        return GameState.screenHeight;
    }

    @Before
    public void toMenu() {
        Host.start();
        Host.toMenu();
    }

    /**
     * For a box, vertex 0 is the corner at minus half width and minus half height, turned by the
     * rotation, so for an unturned box it is the top-left; for a circle it is the centre. getX
     * drops the 12 fraction bits, giving whole pixels.
     */
    private static int left(Entity e) {
        return e.getVertices()[0].getX();
    }

    private static int top(Entity e) {
        return e.getVertices()[0].getY();
    }

    /**
     * setPosition moves static entities too, while setVelocity only changes a dynamic body;
     * clearing the velocity keeps a moved ball or player from carrying its old speed. For example,
     * place(e, 100, 2) stores x as 100 << 12 = 409600.
     */
    private static void place(Entity e, int x, int y) {
        e.setPosition(new Point(Fixed.toFixed(x), Fixed.toFixed(y)));
        e.getBody().setVelocity(new Point(0, 0));
    }

    /** Touches or lets go of a match button, its centre counted in half arrow-button widths from the middle as GameScene draws them. */
    private static void matchButton(boolean pressed, int halfWidthsFromMiddle) {
        // The product is taken before the halving, so an odd width is still exact: with a button
        // 41 wide, -8 gives -328 / 2 = -164 pixels from the middle. The y is the middle of the row
        // of buttons along the bottom edge.
        int x = width() / 2 + halfWidthsFromMiddle * GameState.arrowButton.getWidth() / 2;
        int y = height() - GameState.arrowButton.getHeight() / 2;
        if (pressed) {
            Host.touch(x, y);
        } else {
            Host.lift(x, y);
        }
    }

    /**
     * Offsets for matchButton: -8 touches four arrow-button widths left of the middle, 8 four
     * widths right of it.
     */
    private static final int LEFT_BUTTON = -8, KICK_BUTTON = 3, JUMP_BUTTON = 8;

    /**
     * The pause menu's buttons lie across the middle row; the tests use -6 for menu, -3 help, 0
     * about, 3 sound and 6 play.
     */
    private static void pauseMenuButton(int halfWidthsFromMiddle) {
        Host.tap(width() / 2 + halfWidthsFromMiddle * GameState.aboutButton.getWidth() / 2, height() / 2);
    }

    private static void backButton() {
        Host.tap(width() - GameState.backButton.getWidth(), height() - 7 - GameState.backButton.getHeight() / 2);
    }

    /** Lets the clock run out. */
    private static void endMatch(int home, int away) {
        // Scores are written before the clock is set back, so the end screen that follows is
        // chosen by them. Moving startTime back by matchSeconds * 1000 ms, 90000 if a match lasts
        // 90 s, makes the elapsed time the whole match; the last await holds until a frame has
        // left screen 6.
        Host.await(() -> !GameState.kickStarted); // the clock has started, so setting it back is not undone
        GameState.homeScore = home;
        GameState.awayScore = away;
        GameState.startTime = System.currentTimeMillis() - GameState.matchSeconds * 1000;
        Host.await(() -> GameState.screenState != 6);
    }

    @Test
    public void aboutAndHelpGoBackToThePauseMenuTheyWereOpenedFrom() {
        Host.kickOff();
        // The pause button sits in the bottom-right corner; its centre is touched.
        Host.tap(width() - GameState.pauseButton.getWidth() / 2, height() - GameState.pauseButton.getHeight() / 2);
        assertEquals(10, GameState.screenState);
        pauseMenuButton(-3); // help
        assertEquals(5, GameState.screenState);
        // Back from help returns to the pause screen it came from, 10, not to the main menu.
        backButton();
        assertEquals(10, GameState.screenState);
        pauseMenuButton(0); // about
        assertEquals(4, GameState.screenState);
        backButton();
        assertEquals(10, GameState.screenState);
        // FIRE picks the pause menu's focused item, which opens help here; the right soft key then
        // goes back just as the back button does.
        Host.action(Canvas.FIRE); // help
        assertEquals(5, GameState.screenState);
        Host.key(Host.RIGHT_SOFT);
        assertEquals(10, GameState.screenState);
    }

    @Test
    public void teamSelectPicksTwoTeamsThatTheMatchShows() {
        int buttonY = height() - height() / 3;
        int button = GameState.genericButton.getWidth();
        Host.tap(width() / 2, height() / 2);
        // The menu button on team select leads back to screen 3, after which team select is opened
        // again.
        Host.tap(width() - GameState.menuButton.getWidth(), height() - 7 - GameState.menuButton.getHeight() / 2);
        assertEquals(3, GameState.screenState);
        Host.tap(width() / 2, height() / 2);
        Host.tap(width() / 4 - button, buttonY); // the player's next team: 1 is the opponent's, so 2
        assertEquals(2, GameState.selectedTeam);
        Host.tap(width() - width() / 4 + button, buttonY); // the opponent's previous team
        assertEquals(0, GameState.opponentTeam);
        // Two presses of RIGHT reach the opponent's side; DOWN from 0 then goes to 1 and on to 3,
        // past the player's 2.
        Host.action(Canvas.RIGHT);
        Host.action(Canvas.RIGHT); // the opponent's side
        Host.action(Canvas.DOWN);
        Host.action(Canvas.DOWN);
        assertEquals(3, GameState.opponentTeam);
        // With the opponent now on 3, UP takes the player's team from 2 to 1, which is free again.
        Host.action(Canvas.LEFT); // the player's side
        Host.action(Canvas.UP);
        assertEquals(1, GameState.selectedTeam);

        // The Play button's centre: three button heights up from the bottom, then 10 pixels and
        // half a height down again.
        int playY = height() - GameState.playButtonStates[0].getHeight() * 3 + 10 + GameState.playButtonStates[0].getHeight() / 2;
        Host.touch(width() / 2, playY);
        // While Play is still held, team select, screen 11, stays; only the lift leads on to the
        // match.
        Host.frames(1);
        assertEquals(11, GameState.screenState);
        Host.lift(width() / 2, playY);
        Host.await(() -> GameState.screenState == 6);

        // The canvas is painted into an off-screen image so that single pixels can be read: each
        // top corner must hold the chosen team's badge, 1 for the player and 3 for the opponent.
        Image screen = Image.createImage(width(), height());
        ((QuickSoccer) GameState.midlet).gameCanvas.paint(screen.getGraphics());
        assertEquals(pixel(GameState.teamBadges[1], 0, 0), pixel(screen, 1, 1));
        assertEquals(pixel(GameState.oppBadges[3], 0, 0), pixel(screen, width() - 2, 1));
    }

    @Test
    public void leftBeforeASideIsChosenKeepsTeamSelectDrawing() {
        GameState.playButtonIndex = 0; // as at the first start, and after a match started by Play
        Host.tap(width() / 2, height() / 2);
        // Any exception thrown while painting with no side chosen fails the test.
        Host.action(Canvas.LEFT);
        ((QuickSoccer) GameState.midlet).gameCanvas.paint(Image.createImage(width(), height()).getGraphics());
        Host.action(Canvas.RIGHT);
        assertEquals(1, GameState.playButtonIndex); // the player's side
    }

    private static int pixel(Image image, int x, int y) {
        // getRGB with a scan length of 1 copies just the one ARGB pixel at (x, y) into the array.
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    @Test
    public void teamChoiceNeverTakesTheOtherSidesTeam() {
        Host.action(Canvas.DOWN);
        Host.action(Canvas.FIRE); // team select with the player's side chosen
        Host.action(Canvas.DOWN); // 0 to 2, past the opponent's 1
        Host.action(Canvas.UP);
        assertEquals(0, GameState.selectedTeam);
        Host.action(Canvas.RIGHT);
        Host.action(Canvas.UP); // the opponent's 1 down to 0 would be the player's: it stays 1
        assertEquals(1, GameState.opponentTeam);
        // From 1, four presses reach 5; the fifth leaves it at 5.
        for (int i = 0; i < 5; i++) {
            Host.action(Canvas.DOWN);
        }
        assertEquals(5, GameState.opponentTeam);
        Host.action(Canvas.LEFT);
        // The player's team goes 0 to 4 in four presses; the fifth stops there, as 5 is the
        // opponent's.
        for (int i = 0; i < 5; i++) {
            Host.action(Canvas.DOWN);
        }
        assertEquals(4, GameState.selectedTeam);
        Host.action(Canvas.DOWN); // 4 up to 5 would be the opponent's: it stays 4
        assertEquals(4, GameState.selectedTeam);
    }

    @Test
    public void playerWalksWhileAKeyIsHeldAndJumpsBackToTheGround() {
        Host.kickOff();
        Entity player = GameState.playerEntity;
        place(GameState.ballEntity, width() / 2, 2); // the ball out of the way, on top of the pitch's upper edge
        // Two frames let the player settle on the ground, so standing is the height that each jump
        // must come back to exactly.
        Host.frames(2);
        int x = left(player), standing = top(player);
        Host.press(Host.code(Canvas.RIGHT));
        Host.frames(5);
        assertTrue(left(player) > x + 10);
        Host.release(Host.code(Canvas.RIGHT));
        // One frame after the release, the position must then hold to within a pixel over three
        // more frames: the player stops rather than sliding on.
        Host.frames(1);
        x = left(player);
        Host.frames(3);
        assertEquals(x, left(player), 1);

        matchButton(true, LEFT_BUTTON);
        Host.frames(5);
        assertTrue(left(player) < x - 10);
        matchButton(false, LEFT_BUTTON);
        Host.frames(1);
        x = left(player);
        Host.frames(3);
        assertEquals(x, left(player), 1);

        Host.press(Host.code(Canvas.UP));
        assertTrue(highestInASecond(player) < standing - 10);
        Host.release(Host.code(Canvas.UP));
        Host.await(() -> top(player) == standing);
        matchButton(true, JUMP_BUTTON);
        int highest = highestInASecond(player);
        assertTrue(highest < standing - 10);
        // Y grows downwards, so a peak at least 6 pixels below the height bar's top keeps the jump
        // under it.
        assertTrue(highest >= top(GameState.heightBarEntity) + 6); // under the height bar
        Host.await(() -> top(player) == standing);
    }

    /** The highest the entity's top gets in the second that follows: watched closely, as a jump's peak lasts about a frame. */
    private static int highestInASecond(Entity e) {
        int highest = top(e);
        // Sleeping only 1 ms between reads catches a peak that lasts about one frame; min keeps
        // the smallest y, the highest point.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Host.sleep(1)) {
            highest = Math.min(highest, top(e));
        }
        return highest;
    }

    @Test
    public void ballAtThePlayersHeadIsKickedBySelectAndTheKickButton() {
        Host.kickOff();
        Entity player = GameState.playerEntity, ball = GameState.ballEntity;
        // The first round kicks with FIRE, the second with a touch of the kick button; each puts
        // the ball 20 pixels right of and 10 below the player's top-left corner.
        for (int k = 0; k < 2; k++) {
            Host.await(() -> !GameState.ballInReach); // a frame has seen the last kick leave, so the reach awaited below is the placed ball's
            place(GameState.oppEntity, width() - 30, top(player)); // out of the ball's way
            place(ball, left(player) + 20, top(player) + 10);
            Host.await(() -> GameState.ballInReach);
            if (k == 0) {
                Host.action(Canvas.FIRE);
            } else {
                matchButton(true, KICK_BUTTON);
                matchButton(false, KICK_BUTTON);
            }
            // The kick must carry the ball more than 60 pixels right of the player's left edge.
            Host.await(() -> ball.getBody().getX() > left(player) + 60);
        }
    }

    @Test
    public void opponentRunsAfterTheBallAndKicksItBack() {
        Host.kickOff();
        Entity opponent = GameState.oppEntity, ball = GameState.ballEntity;
        int x = left(opponent);
        // The ball is put left of the opponent on the lower quarter of the pitch; the opponent
        // must run more than 20 pixels towards it, then back past its start when the ball is put
        // 40 pixels right of it.
        place(ball, width() / 6 + 10, height() - height() / 4);
        Host.await(() -> left(opponent) < x - 20);
        place(ball, x + 40, height() - height() / 4);
        Host.await(() -> left(opponent) > x);
        // Put 8 pixels left of the opponent and 20 below its top, the ball must be kicked more
        // than 40 pixels to its left.
        place(ball, left(opponent) - 8, top(opponent) + 20);
        Host.await(() -> ball.getBody().getX() < left(opponent) - 40);
    }

    @Test
    public void ballInTheRightGoalScoresForThePlayerAndInTheLeftForTheOpponent() {
        Host.kickOff();
        Entity ball = GameState.ballEntity;
        place(ball, width() - 11, height() / 2 + 24); // onto the right goal's net, under the crossbar
        // A goal in the right goal counts for the home side and sets goalTeam to 1; in the left
        // goal it sets goalTeam to 2 and leaves the home score alone.
        Host.await(() -> GameState.homeScore == 1);
        assertEquals(1, GameState.goalTeam);
        assertTrue(GameState.goalShown);
        Host.await(() -> !GameState.goalShown && ball.getBody().getX() == width() / 2); // the frame that ends the banner lays the pitch out again
        // After the banner, the ball is back at the middle and near the top of the screen.
        assertTrue(ball.getBody().getY() < 60);

        place(ball, 12, height() / 2 + 24);
        Host.await(() -> GameState.awayScore == 1);
        assertEquals(2, GameState.goalTeam);
        assertEquals(1, GameState.homeScore);
    }

    @Test
    public void matchEndsByTheScoreAndTheEndScreensLeadOn() {
        Host.kickOff();
        assertTrue(System.currentTimeMillis() - GameState.startTime < 1000); // the clock has started
        int retryX = GameState.retryButton.getWidth(), retryY = height() - 7 - GameState.retryButton.getHeight() / 2;

        endMatch(2, 1);
        assertEquals(9, GameState.screenState);
        // The end screen clears both scores, so the next match starts from 0 to 0.
        assertEquals(0, GameState.homeScore + GameState.awayScore);
        // After a 2-1 result, screen 9's button leads to team select, 11; after 0-1, screen 7's
        // button in the same place restarts the match, 6; a 1-1 draw shows screen 8, where the
        // left soft key restarts.
        Host.tap(retryX, retryY); // Next
        assertEquals(11, GameState.screenState);

        Host.key(Host.LEFT_SOFT);
        endMatch(0, 1);
        assertEquals(7, GameState.screenState);
        Host.tap(retryX, retryY);
        assertEquals(6, GameState.screenState);

        endMatch(1, 1);
        assertEquals(8, GameState.screenState);
        Host.key(Host.LEFT_SOFT);
        assertEquals(6, GameState.screenState);

        endMatch(3, 0);
        Host.key(Host.LEFT_SOFT);
        assertEquals(11, GameState.screenState);
        Host.key(Host.LEFT_SOFT);
        endMatch(0, 0);
        // After the 0-0 result, a tap near the bottom right leads to the main menu.
        Host.tap(width() - GameState.menuButton.getWidth() * 3 / 4, height() - GameState.menuButton.getHeight() / 2 - 4);
        assertEquals(3, GameState.screenState);
    }

    @Test
    public void powerUpChangesTheBallForTenSecondsOrFreezesTheOpponent() {
        Host.kickOff();
        Entity ball = GameState.ballEntity, opponent = GameState.oppEntity, powerUp = GameState.powerUpEntity;
        Host.await(() -> GameState.powerUpShown);
        // powerUpIndex counts from 0 while ballStyle 0 is the plain ball, hence the + 1.
        int style = GameState.powerUpIndex + 1;
        place(ball, powerUp.getBody().getX(), powerUp.getBody().getY());
        Host.await(() -> GameState.powerUpActive);
        assertEquals(style, GameState.ballStyle);
        assertFalse(GameState.powerUpShown);
        // Moving powerUpStart back by the full duration makes the power-up end on the next frame;
        // afterwards the ball must have the plain style and the very same BodyType object as
        // before.
        GameState.powerUpStart -= GameState.powerUpSeconds * 1000;
        Host.await(() -> !GameState.powerUpActive);
        assertEquals(0, GameState.ballStyle);
        assertSame(GameState.ballBodyType, ball.getBodyType());

        GameState.powerUpIndex = 3; // the next power-up is the freeze
        Host.await(() -> GameState.powerUpShown);
        // The freeze acts on the side that did not touch the ball last, so the player is made the
        // last to touch it.
        GameState.lastTouch = 1; // the player touched the ball last
        place(ball, powerUp.getBody().getX(), powerUp.getBody().getY());
        Host.await(() -> GameState.oppFrozen);
        int x = left(opponent), y = top(opponent);
        place(ball, x - 8, y + 20); // where the opponent would kick it, and it runs after the ball
        Host.frames(10);
        // For 10 frames the frozen opponent must stay at exactly the same pixel, even with the
        // ball where it would kick it.
        assertEquals(x, left(opponent));
        assertEquals(y, top(opponent));
        GameState.powerUpStart -= GameState.powerUpSeconds * 1000;
        Host.await(() -> !GameState.oppFrozen);
        Host.await(() -> left(opponent) != x);
    }

    @Test
    public void pauseStopsTheMusicAndKeepsTheClock() throws Exception {
        Host.kickOff();
        Host.await(() -> GameState.players[0].getState() == Player.STARTED);
        Host.tap(width() - GameState.pauseButton.getWidth() / 2, height() - GameState.pauseButton.getHeight() / 2);
        assertEquals(10, GameState.screenState);
        Host.await(() -> GameState.players[0].getState() != Player.STARTED);
        // The elapsed time is read at the pause and again after a paused second; differing by at
        // most 400 ms shows the paused time was not counted.
        long played = System.currentTimeMillis() - GameState.startTime;
        Host.sleep(1000);
        pauseMenuButton(6); // play
        Host.frames(2);
        assertEquals(6, GameState.screenState);
        assertEquals(played, System.currentTimeMillis() - GameState.startTime, 400);

        Display display = Display.getDisplay(GameState.midlet);
        // Showing another screen, as an incoming call would, hides the game canvas and must bring
        // up the pause screen.
        display.setCurrent(new Form("call"));
        Host.await(() -> GameState.screenState == 10);
        display.setCurrent(((QuickSoccer) GameState.midlet).gameCanvas);
        Host.frames(2);
        Host.key(Host.LEFT_SOFT);
        assertEquals(6, GameState.screenState);

        Host.sleep(1000);
        played = System.currentTimeMillis() - GameState.startTime;
        // Pausing and resuming the MIDlet itself, as the host does, must also stop the clock and
        // go to the pause screen.
        MIDletBridge.getMIDletAccess(GameState.midlet).pauseApp();
        assertEquals(10, GameState.screenState);
        Host.sleep(1000);
        MIDletBridge.getMIDletAccess(GameState.midlet).startApp(); // as the host resumes it
        Host.await(() -> ((QuickSoccer) GameState.midlet).gameCanvas.isShown());
        Host.key(Host.LEFT_SOFT);
        Host.frames(2);
        assertEquals(played, System.currentTimeMillis() - GameState.startTime, 400);

        Host.tap(width() - GameState.pauseButton.getWidth() / 2, height() - GameState.pauseButton.getHeight() / 2);
        pauseMenuButton(3); // sound
        assertFalse(GameState.soundOn);
        // The sound button is pressed twice, so sound is on again; the menu button must then reset
        // the score to 0.
        pauseMenuButton(3);
        GameState.homeScore = 2;
        pauseMenuButton(-6); // menu
        assertEquals(3, GameState.screenState);
        assertEquals(0, GameState.homeScore);
    }

    @Test
    public void musicLoopsInTheMatchFollowsTheSoundButtonAndTheResult() {
        Host.kickOff();
        Host.await(() -> GameState.players[0].getState() == Player.STARTED);
        // The sound button in the bottom-left corner turns the music off; in the match the left
        // soft key turns it on again.
        Host.tap(GameState.soundButtons[0].getWidth() / 2, height() - GameState.soundButtons[0].getHeight() / 2);
        assertFalse(GameState.soundOn);
        Host.await(() -> GameState.players[0].getState() != Player.STARTED);
        Host.key(Host.LEFT_SOFT);
        assertTrue(GameState.soundOn);
        Host.await(() -> GameState.players[0].getState() == Player.STARTED);
        endMatch(1, 0);
        // After a 1-0 result, player 1 starts and the match music of player 0 stops; after 0-1,
        // player 2 starts.
        Host.await(() -> GameState.players[1].getState() == Player.STARTED);
        assertNotEquals(Player.STARTED, GameState.players[0].getState());
        Host.key(Host.LEFT_SOFT);
        Host.key(Host.LEFT_SOFT);
        endMatch(0, 1);
        Host.await(() -> GameState.players[2].getState() == Player.STARTED);
    }
}
