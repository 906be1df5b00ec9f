/*
 * Serves as the MIDlet entry point: depending on VservManager.startMainApp, it either configures
 * and shows a start ad or builds the football pitch and runs the game. startMainApp creates a
 * full-screen GameCanvas, records the screen size and loads images and music into GameState, then
 * hands the Scene built by createPitch to startGame. startGame wraps the scene in a GameScene,
 * starts the canvas thread and shows the canvas. createPitch sizes walls, players, ball, goals and
 * the other bodies from the screen and from loaded images, storing most of them in static
 * GameState fields that the rest of the game shares. pauseApp and startApp both check the same
 * VservManager flag before running game code.
 */
package bratetro;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.BodyType;
import unnamed.Entity;
import unnamed.Scene;

public class QuickSoccer extends MIDlet
{

    /**
     * Stays null until startMainApp first runs; destroyApp and startMainApp read null as "no game
     * has started yet".
     */
    public GameCanvas gameCanvas;
    /**
     * Assigned only in constructorMainApp; startGame calls setCurrent on it, so that method must
     * have run first or startGame throws NullPointerException.
     */
    public Display display;

        public void startMainApp() 
        {            
            // Published before any canvas exists, so code reached through GameState can find the
            // running MIDlet from the first frame on.
            GameState.midlet=this;

            if (gameCanvas != null) { // started again after a pause: the old canvas's loop and music end here
                gameCanvas.requestStop();
                for (int i = 0; i < GameState.players.length; i++) {
                    GameState.players[i].close();
                }
            }

            // A new canvas is made on each start; the old one was stopped above, so it drops out
            // of use.
            gameCanvas = new GameCanvas();

            gameCanvas.setFullScreenMode(true);

            // Read after full-screen mode is set, so createPitch lays the pitch out on the
            // enlarged area rather than the area left beside any command bar.
            GameState.screenWidth = gameCanvas.getWidth();
            GameState.screenHeight = gameCanvas.getHeight();
            // Must come before createPitch, which sizes the player, opponent, ball and power-up
            // bodies from teamBadges, oppBadges, ballSprites and powerUpImages.
            GameState.loadImages();
            gameCanvas.loadMusic();

            startGame(createPitch());

        }

    
        public void pauseMainApp() {

            // Only when screenState is 6 does a pause change anything; the state becomes 10, the
            // pause start time is kept in GameState.pauseStart and track 3 is stopped. In any
            // other state the call does nothing.
            if (GameState.screenState == 6) {
                GameState.screenState = 10;
                GameState.pauseStart = System.currentTimeMillis();
                GameCanvas.stopMusic(3);
            }

        }

    
    
    
    public void destroyApp(boolean unconditional)
    {
        // No canvas means no thread or display change to undo.
        if (gameCanvas == null) { // the start ad is still up: the game has not started
            return;
        }
        gameCanvas.requestStop();
        display.setCurrent(null);
    }
    


    public void startGame(Scene scene)
    {
        // Ends any loop this canvas is already running before a new engine and a second thread are
        // attached to it.
        gameCanvas.requestStop();
        GameScene gameScene = new GameScene(scene);
        // The GameScene scatters the entities before the thread starts, so the first frame already
        // sees their scattered positions.
        gameScene.scatterEntities();
        gameCanvas.setEngine(gameScene);
        gameCanvas.gameThread = new Thread(gameCanvas);
        gameCanvas.gameThread.start();
        display.setCurrent(gameCanvas);
    }

    
    /**
     * Entities are placed by their centres in screen pixels, and all sizes use integer division.
     * For a 240x320 screen the ground sits at y = 320 - 53 - 8 = 259, the player at (48, 214) and
     * the opponent at (180, 214).
     */
    public Scene createPitch()
    {
        Scene scene =   new Scene();

        scene.setIterations(5);
        int x = 0, y = 0, width = 0, height = 0;

        x = GameState.screenWidth / 2;
        y = GameState.screenHeight / 2;
        width = GameState.screenWidth;
        height = GameState.screenHeight;
        // The walls share two body types: a 4-pixel-high box spanning the full width and a
        // 2-pixel-wide box spanning the full height.
        GameState.horizontalWallBodyType = BodyType.createBox(width, 4);
        GameState.horizontalWallBodyType.setElasticity(30);
        GameState.verticalWallBodyType = BodyType.createBox(2, height);
        GameState.verticalWallBodyType.setElasticity(20);
        Entity topWall = new Entity(x, 10, GameState.horizontalWallBodyType, false);
        Entity ground = new Entity(x, height - height / 6 - 8, GameState.horizontalWallBodyType, false);
        Entity leftWall = new Entity(5, y, GameState.verticalWallBodyType, false);
        Entity rightWall = new Entity(gameCanvas.getWidth()-5, y, GameState.verticalWallBodyType, false);
        // Each of the four walls is added a second time, as a separate entity with the same
        // position and body type as the first.
        Entity topWall2 = new Entity(x, 10, GameState.horizontalWallBodyType, false);
        Entity ground2 = new Entity(x, height - height / 6 - 8, GameState. horizontalWallBodyType, false);
        Entity leftWall2 = new Entity(5, y, GameState.verticalWallBodyType, false);
        Entity rightWall2 = new Entity(gameCanvas.getWidth()-5, y, GameState.verticalWallBodyType, false);

        scene.addEntity(topWall);
        scene.addEntity(ground);
        scene.addEntity(leftWall);
        scene.addEntity(rightWall);
        scene.addEntity(topWall2);
        scene.addEntity(ground2);
        scene.addEntity(leftWall2);
        scene.addEntity(rightWall2);

        // All walls share group 1, the ball, height bar and power-up share group 2, and both
        // players share group 3.
        topWall.setGroup(1);
        ground.setGroup(1);
        leftWall.setGroup(1);
        rightWall.setGroup(1);
        topWall2.setGroup(1);
        ground2.setGroup(1);
        leftWall2.setGroup(1);
        rightWall2.setGroup(1);


        // Player boxes take the exact size of the chosen team's badge image, so a different badge
        // changes the collision box.
        GameState.playerBodyType = BodyType.createBox(GameState.teamBadges[GameState.selectedTeam].getWidth(), GameState.teamBadges[GameState.selectedTeam].getHeight());
        GameState.playerBodyType.setElasticity(1);
        GameState.playerBodyType.setFriction(100);
        GameState.playerBodyType.setMass(100);
        GameState.playerEntity = new Entity(width / 5, height - height / 3, GameState.playerBodyType, true);
        // Players are kept upright; only the ball is made rotatable.
        GameState.playerEntity.setRotatable(false);
        GameState.playerEntity.setGroup(3);
        scene.addEntity(GameState.playerEntity);

        GameState.oppBodyType = BodyType.createBox(GameState.oppBadges[GameState.opponentTeam].getWidth(), GameState.oppBadges[GameState.opponentTeam].getHeight());
        GameState.oppBodyType.setElasticity(1);
        GameState.oppBodyType.setFriction(100);
        GameState.oppBodyType.setMass(100);
        GameState.oppEntity = new Entity(width - width / 4, height - height / 3, GameState.oppBodyType, true);
        GameState.oppEntity.setRotatable(false);
        GameState.oppEntity.setGroup(3);
        scene.addEntity(GameState.oppEntity);


        // Three circle types are built from ballSprites 6, 0 and 3, each with a radius of half the
        // sprite width. Only ballBodyType goes to an entity here; the other two are only stored in
        // GameState.
        GameState.ballStyle1BodyType = BodyType.createCircle(GameState.ballSprites[6].getWidth()/2);
        GameState.ballStyle1BodyType.setElasticity(90);

        GameState.ballStyle2BodyType = BodyType.createCircle(GameState.ballSprites[0].getWidth()/2);
        GameState.ballStyle2BodyType.setElasticity(90);
        GameState.ballBodyType = BodyType.createCircle(GameState.ballSprites[3].getWidth()/2);
        GameState.ballBodyType.setElasticity(90);


        // The ball starts centred horizontally, 20 pixels from the top.
        GameState.ballEntity = new Entity(width / 2, 20, GameState.ballBodyType, true);
        GameState.ballEntity.setGroup(2);
        GameState.ballEntity.setRotatable(true);
        scene.addEntity(GameState.ballEntity);


        GameState.leftCrossbarBodyType = BodyType.createBox(width / 6, height / 10);

        GameState.leftCrossbarBodyType.setElasticity(95);
        // For 240x320 this gives x = 240/6/2 - 15 = 5 and y = 160 + (53/2 - 10) = 176. The right
        // crossbar mirrors it at x = 240 - 20 + 15 = 235 with the opposite rotation.
        GameState.leftCrossbarEntity = new Entity(width / 6 / 2 - 15, y + (height / 6 / 2 - 10), GameState.leftCrossbarBodyType, false);
        GameState.leftCrossbarEntity.setRotation(5);
        scene.addEntity(GameState.leftCrossbarEntity);


        GameState.leftNetBodyType = BodyType.createBox(10, height / 3);
        GameState.leftNetBodyType.setElasticity(1);
        // For a height of 320 the net box is 10x106 and sits at y = 320 - 80 + 10 = 250, 10 pixels
        // in from its side wall.
        GameState.leftNetEntity = new Entity(10, height - height / 4 + 10, GameState.leftNetBodyType, false);
        scene.addEntity(GameState.leftNetEntity);


        GameState.rightCrossbarBodyType = BodyType.createBox(width / 6, height / 10);
        GameState.rightCrossbarBodyType.setElasticity(95);
        GameState.rightCrossbarEntity = new Entity(width - width / 6 / 2 + 15, y + (height / 6 / 2 - 10), GameState.rightCrossbarBodyType, false);
        GameState.rightCrossbarEntity.setRotation(-5);
        scene.addEntity(GameState.rightCrossbarEntity);


        GameState.rightNetBodyType = BodyType.createBox(10, height / 3);
        GameState.rightNetBodyType.setElasticity(1);
        GameState.rightNetEntity = new Entity(width - 10, height - height / 4 + 10, GameState.rightNetBodyType, false);
        scene.addEntity(GameState.rightNetEntity);


        GameState.heightBarBodyType = BodyType.createBox(width, 6);
        GameState.heightBarBodyType.setElasticity(70);
        // For a height of 320 the bar sits at y = 320 - 106 - 25 = 189, spanning the full width.
        GameState.heightBarEntity = new Entity(x, height - height / 3 - 25, GameState.heightBarBodyType, false);
        GameState.heightBarEntity.setGroup(2);
        scene.addEntity(GameState.heightBarEntity);


        GameState.powerUpBodyType = BodyType.createCircle(GameState.powerUpImages[0].getWidth()/2);
        // Created with false in the same place as the walls and goals, unlike the player and ball,
        // which pass true.
        GameState.powerUpEntity = new Entity(width / 2, y, GameState.powerUpBodyType, false);
        GameState.powerUpEntity.setGroup(2);
        scene.addEntity(GameState.powerUpEntity);


        // Prints each entity's id and its body type's id to standard output, pairing them with
        // their pitch roles.
        System.out.println(".............upper...... " + topWall.getId() + "...Shape ID.... " + topWall.getBodyType().getId());
        System.out.println(".............lower...... " + ground.getId() + "...Shape ID.... "  + ground.getBodyType().getId());
        System.out.println(".............lower1...... " + ground2.getId() + "...Shape ID.... "  + ground2.getBodyType().getId());
        System.out.println(".............left...... " + leftWall.getId() + "...Shape ID.... "  + leftWall.getBodyType().getId());
        System.out.println(".............right...... " + rightWall.getId() + "...Shape ID.... "  + rightWall.getBodyType().getId());
        System.out.println(".............playerA_b...... " + GameState.playerEntity.getId() + "...Shape ID.... " + GameState.playerEntity.getBodyType().getId());
        System.out.println(".............playerB_b...... " + GameState.oppEntity.getId() + "...Shape ID.... " + GameState.oppEntity.getBodyType().getId());
        System.out.println(".............Balln_b...... " + GameState.ballEntity.getId() + "...Shape ID.... " +GameState.ballEntity.getBodyType().getId());
        System.out.println(".............goalPostATop_b...... " + GameState.leftCrossbarEntity.getId() + "...Shape ID.... " +GameState.leftCrossbarEntity.getBodyType().getId());
        System.out.println(".............goalPostANet_b...... " + GameState.leftNetEntity.getId() + "...Shape ID.... " +GameState.leftNetEntity.getBodyType().getId());
        System.out.println(".............goalPostBTop_b...... " + GameState.rightCrossbarEntity.getId() + "...Shape ID.... " +GameState.rightCrossbarEntity.getBodyType().getId());
        System.out.println(".............goalPostBNet_b...... " + GameState.rightNetEntity.getId() + "...Shape ID.... " +GameState.rightNetEntity.getBodyType().getId());
        System.out.println(".............HightConbar_b...... " + GameState.heightBarEntity.getId() + "...Shape ID.... " +GameState.heightBarEntity.getBodyType().getId());
        System.out.println(".............power_b...... " + GameState.powerUpEntity.getId() + "...Shape ID.... " +GameState.powerUpEntity.getBodyType().getId());



        return scene;

    }



    //<VServSDK>
    public void pauseApp() {

        // Until VservManager.startMainApp is set, a pause is ignored, because no game state exists
        // to freeze.
        if (VservManager.startMainApp) {
            pauseMainApp();
        } else {
            return;
        }
    }

    public void constructorMainApp() {
        display = Display.getDisplay(this);
    }

    /**
     * Static, so the ad configuration and the start guard are shared across all instances of this
     * class.
     */
    static Hashtable configHashTable;
    static MIDlet vservMidlet;
    static boolean isStartInstanceRunning = false;

    protected void startApp() {
        if (VservManager.startMainApp) {
            startMainApp();
        } else {

            // Repeated startApp calls while the ad path is pending return here, so the
            // configuration is built and shown only once.
            if (isStartInstanceRunning == true) {
                return;
            }
            isStartInstanceRunning = true;
            configHashTable = new Hashtable();

            // All settings are passed to VservManager as string key-value pairs, including
            // booleans and numbers.
            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("staticAdTemplate", "staticAd_start.txt");
            configHashTable.put("zoneId", "YOUR_ZONE_ID");
            configHashTable.put("viewMandatory", "true");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            configHashTable.put("showAds", "true");

            VservManager config = new VservManager(this, configHashTable);
            config.showAtStart();
        }
    }
    //</VServSDK>
}
