package bratetro;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts QuickSoccer once in MicroEmulator's headless host, as the emulator starts it, and
 * hands it key and pointer events through the host's display, as a player's keys and touches go.
 */
final class Host {

    /**
     * Key codes the host's display takes for the left and right soft keys.
     */
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;

    /**
     * Shared by every test in the JVM: the MIDlet starts once and keeps its state from test to
     * test.
     */
    static QuickSoccer midlet;
    private static DisplayAccess display;

    static QuickSoccer start() {
        if (midlet == null) {
            // The tests read GameState's statics directly, so the MIDlet runs on the system class
            // loader's classes too.
            Headless.main(new String[] { "--usesystemclassloader", QuickSoccer.class.getName() });
            // Screen state 3 is the main menu.
            await(() -> GameState.screenState == 3);
            midlet = (QuickSoccer) GameState.midlet;
            display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        }
        return midlet;
    }

    static void await(BooleanSupplier condition) {
        // Fails the test after 10 s, polling every 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(10);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the game run some frames of 50 ms. */
    static void frames(int count) {
        // 60 ms a frame leaves some slack over the 50 ms a frame takes.
        sleep(count * 60L);
    }

    static int code(int gameAction) {
        return midlet.gameCanvas.getKeyCode(gameAction);
    }

    static void press(int keyCode) {
        display.keyPressed(keyCode);
        handled();
    }

    static void release(int keyCode) {
        display.keyReleased(keyCode);
        handled();
    }

    /** Waits until the display's event thread, which takes keys and touches in turn, has handled the ones put to it. */
    private static void handled() {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs the latch only after the events already put to the display.
        display.getDisplay().callSerially(done::countDown);
        await(() -> done.getCount() == 0 || MIDletBridge.getCurrentMIDlet() != midlet); // an exit ends that thread
    }

    static void key(int keyCode) {
        press(keyCode);
        release(keyCode);
        // One frame lets the game loop act on the key.
        frames(1);
    }

    static void action(int gameAction) {
        key(code(gameAction));
    }

    static void touch(int x, int y) {
        display.pointerPressed(x, y);
        handled();
    }

    static void lift(int x, int y) {
        display.pointerReleased(x, y);
        handled();
    }

    static void tap(int x, int y) {
        touch(x, y);
        lift(x, y);
        frames(1);
    }

    /** Back to the main menu the way a player goes there: the right soft key, as often as it takes. */
    static void toMenu() {
        while (GameState.screenState != 3) {
            key(RIGHT_SOFT);
        }
    }

    /** From the main menu through team select to the kick-off of a match. */
    static void kickOff() {
        tap(GameState.screenWidth / 2, GameState.screenHeight / 2);
        key(LEFT_SOFT);
        await(() -> GameState.screenState == 6 && !GameState.kickStarted); // the first frame has started the clock
        frames(2);
    }
}
