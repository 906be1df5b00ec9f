/*
 * Starts the MIDlet and checks that it reaches state 3 with its images loaded and without printing
 * "ImgID". A second test then ends the MIDlet through its exit button. Name order fixes which test
 * runs first, and GameState's static fields carry over from one test to the next.
 */
package bratetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @Test
    public void menuIsReachedWithItsImagesLoaded() {
        // Output printed during start goes into a buffer, and the finally block restores
        // System.out even if start fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Host.start();
        } finally {
            System.setOut(out);
        }
        assertEquals(3, GameState.screenState);
        assertNotNull(GameState.startButton);
        assertNotNull(GameState.teamBadges[5]);
        // The captured output is the failure message, so a failing run shows what was printed.
        assertFalse(printed.toString(), printed.toString().contains("ImgID"));
    }

    @Test
    public void quitThroughTheExitButtonEndsTheMidlet() {
        QuickSoccer midlet = Host.start();
        // Taps the top-left corner that an exit-button-sized image has when it sits in the
        // screen's bottom-right corner.
        Host.tap(GameState.screenWidth - GameState.exitButton.getWidth(), GameState.screenHeight - GameState.exitButton.getHeight());
        Host.await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
