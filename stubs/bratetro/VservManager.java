// Stand-in for VservManager of the Vserv ad SDK, an ad service that is not rebuilt here.
// It shows no ad: showAtStart hands the start straight back to the MIDlet, as the SDK does
// once its ad is done, and showAtEnd ends the MIDlet.
package bratetro;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    public static boolean startMainApp = false;

    private final MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        startMainApp = true;
        ((QuickSoccer) midlet).constructorMainApp();
        ((QuickSoccer) midlet).startMainApp();
    }

    public void showAtEnd() {
        ((QuickSoccer) midlet).destroyApp(true);
        midlet.notifyDestroyed();
    }
}
