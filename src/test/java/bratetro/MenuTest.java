/*
 * Drives the started MIDlet through its menu with Host's key and tap events and checks GameState
 * after each step. Each nextItem moves one item down from wherever the last one stopped. The test
 * therefore relies on the selection staying in place when a screen is closed with the right soft
 * key.
 */
package bratetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    /** Down to the menu's next item, and select it. */
    private static void nextItem() {
        Host.action(Canvas.DOWN);
        Host.action(Canvas.FIRE);
    }

    @Test
    public void menuItemsOpenTheirScreensAndTheLastExits() {
        QuickSoccer midlet = Host.start();
        Host.tap(GameState.screenWidth / 2, GameState.screenHeight / 2); // Start
        assertEquals(11, GameState.screenState);
        Host.key(Host.RIGHT_SOFT);
        assertEquals(3, GameState.screenState);

        nextItem();
        assertEquals(11, GameState.screenState);
        Host.key(Host.RIGHT_SOFT);

        nextItem();
        assertEquals(false, GameState.soundOn);
        // Firing the same item a second time flips the sound flag to true.
        Host.action(Canvas.FIRE);
        assertEquals(true, GameState.soundOn);

        nextItem();
        assertEquals(4, GameState.screenState);
        Host.key(Host.RIGHT_SOFT);

        nextItem();
        assertEquals(5, GameState.screenState);
        Host.key(Host.RIGHT_SOFT);
        assertEquals(3, GameState.screenState);

        nextItem();
        // The end is seen only when MIDletBridge's current MIDlet changes, so the test waits for
        // that before asserting.
        Host.await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
