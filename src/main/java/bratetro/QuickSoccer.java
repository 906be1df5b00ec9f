package bratetro;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.BodyType;
import unnamed.Entity;
import unnamed.Scene;

public class QuickSoccer extends MIDlet
{

    public GameCanvas simulationCanvas;
    public Display display;

        public void startMainApp() 
        {            
            GameState.midlet=this;

            if (simulationCanvas != null) { // started again after a pause: the old canvas's loop and music end here
                simulationCanvas.requestStop();
                for (int i = 0; i < GameState.players.length; i++) {
                    GameState.players[i].close();
                }
            }

            simulationCanvas = new GameCanvas();

            simulationCanvas.setFullScreenMode(true);

            GameState.screenWidth = simulationCanvas.getWidth();
            GameState.screenHeight = simulationCanvas.getHeight();
            GameState.loadImages();
            simulationCanvas.loadMusic();

            startGame(createShakerWorld());

        }

    
        public void pauseMainApp() {

            if (GameState.screenState == 6) {
                GameState.screenState = 10;
                GameState.pauseStart = System.currentTimeMillis();
                GameCanvas.stopMusic(3);
            }

        }

    
    
    
    public void destroyApp(boolean unconditional)
    {
        if (simulationCanvas == null) { // the start ad is still up: the game has not started
            return;
        }
        simulationCanvas.requestStop();
        display.setCurrent(null);
    }
    


    public void startGame(Scene Scene)
    {
        simulationCanvas.requestStop();
        GameScene simulation = new GameScene(Scene);
        simulation.scatterEntities();
        simulationCanvas.setEngine(simulation);
        simulationCanvas.gameThread = new Thread(simulationCanvas);
        simulationCanvas.gameThread.start();
        display.setCurrent(simulationCanvas);
    }

    
    public Scene createShakerWorld()
    {
        Scene Scene =   new Scene();

        Scene.setIterations(5);
        int x = 0, y = 0, width = 0, height = 0;

        x = GameState.screenWidth / 2;
        y = GameState.screenHeight / 2;
        width = GameState.screenWidth;
        height = GameState.screenHeight;
        GameState.defaultBodyType = BodyType.createBox(width, 4);
        GameState.defaultBodyType.setElasticity(30);
        GameState.ballBodyType = BodyType.createBox(2, height);
        GameState.ballBodyType.setElasticity(20);
        Entity A_upperGoal_b = new Entity(x, 10, GameState.defaultBodyType, false);
        Entity B_lowerGoal_b = new Entity(x, height - height / 6 - 8, GameState.defaultBodyType, false);
        Entity C_leftGoal_b = new Entity(5, y, GameState.ballBodyType, false);
        Entity D_rightGoal_b = new Entity(simulationCanvas.getWidth()-5, y, GameState.ballBodyType, false);
        Entity A_upperGoal_b1 = new Entity(x, 10, GameState.defaultBodyType, false);
        Entity B_lowerGoal_b1 = new Entity(x, height - height / 6 - 8, GameState. defaultBodyType, false);
        Entity C_leftGoal_b1 = new Entity(5, y, GameState.ballBodyType, false);
        Entity D_rightGoal_b1 = new Entity(simulationCanvas.getWidth()-5, y, GameState.ballBodyType, false);

        Scene.addEntity(A_upperGoal_b);
        Scene.addEntity(B_lowerGoal_b);
        Scene.addEntity(C_leftGoal_b);
        Scene.addEntity(D_rightGoal_b);
        Scene.addEntity(A_upperGoal_b1);
        Scene.addEntity(B_lowerGoal_b1);
        Scene.addEntity(C_leftGoal_b1);
        Scene.addEntity(D_rightGoal_b1);

        A_upperGoal_b.setGroup(1);
        B_lowerGoal_b.setGroup(1);
        C_leftGoal_b.setGroup(1);
        D_rightGoal_b.setGroup(1);
        A_upperGoal_b1.setGroup(1);
        B_lowerGoal_b1.setGroup(1);
        C_leftGoal_b1.setGroup(1);
        D_rightGoal_b1.setGroup(1);


        GameState.wallBodyType = BodyType.createBox(GameState.teamBadges[GameState.selectedTeam].getWidth(), GameState.teamBadges[GameState.selectedTeam].getHeight());
        GameState.wallBodyType.setElasticity(1);
        GameState.wallBodyType.setFriction(100);
        GameState.wallBodyType.setMass(100);
        GameState.playerEntity = new Entity(width / 5, height - height / 3, GameState.wallBodyType, true);
        GameState.playerEntity.setRotatable(false);
        GameState.playerEntity.setGroup(3);
        Scene.addEntity(GameState.playerEntity);

        GameState.kickBodyType = BodyType.createBox(GameState.badgeHighlights[GameState.opponentTeam].getWidth(), GameState.badgeHighlights[GameState.opponentTeam].getHeight());
        GameState.kickBodyType.setElasticity(1);
        GameState.kickBodyType.setFriction(100);
        GameState.kickBodyType.setMass(100);
        GameState.oppEntity = new Entity(width - width / 4, height - height / 3, GameState.kickBodyType, true);
        GameState.oppEntity.setRotatable(false);
        GameState.oppEntity.setGroup(3);
        Scene.addEntity(GameState.oppEntity);


        GameState.sideBodyType = BodyType.createCircle(GameState.ballSprites[6].getWidth()/2);
        GameState.sideBodyType.setElasticity(90);

        GameState.cornerBodyType = BodyType.createCircle(GameState.ballSprites[0].getWidth()/2);
        GameState.cornerBodyType.setElasticity(90);
        GameState.keeperBodyType = BodyType.createCircle(GameState.ballSprites[3].getWidth()/2);
        GameState.keeperBodyType.setElasticity(90);


        GameState.goalEntity = new Entity(width / 2, 20, GameState.keeperBodyType, true);
        GameState.goalEntity.setGroup(2);
        GameState.goalEntity.setRotatable(true);
        Scene.addEntity(GameState.goalEntity);


        GameState.goalBodyType = BodyType.createBox(width / 6, height / 10);

        GameState.goalBodyType.setElasticity(95);
        GameState.keeperEntity = new Entity(width / 6 / 2 - 15, y + (height / 6 / 2 - 10), GameState.goalBodyType, false);
        GameState.keeperEntity.setRotation(5);
        Scene.addEntity(GameState.keeperEntity);


        GameState.playerBodyType = BodyType.createBox(10, height / 3);
        GameState.playerBodyType.setElasticity(1);
        GameState.kickEntity = new Entity(10, height - height / 4 + 10, GameState.playerBodyType, false);
        Scene.addEntity(GameState.kickEntity);


        GameState.postBodyType = BodyType.createBox(width / 6, height / 10);
        GameState.postBodyType.setElasticity(95);
        GameState.wallEntity = new Entity(width - width / 6 / 2 + 15, y + (height / 6 / 2 - 10), GameState.postBodyType, false);
        GameState.wallEntity.setRotation(-5);
        Scene.addEntity(GameState.wallEntity);


        GameState.oppBodyType = BodyType.createBox(10, height / 3);
        GameState.oppBodyType.setElasticity(1);
        GameState.netEntity = new Entity(width - 10, height - height / 4 + 10, GameState.oppBodyType, false);
        Scene.addEntity(GameState.netEntity);


        GameState.netBodyType = BodyType.createBox(width, 6);
        GameState.netBodyType.setElasticity(70);
        GameState.postEntity = new Entity(x, height - height / 3 - 25, GameState.netBodyType, false);
        GameState.postEntity.setGroup(2);
        Scene.addEntity(GameState.postEntity);


        GameState.shadowBodyType = BodyType.createCircle(GameState.powerBars[0].getWidth()/2);
        GameState.ballEntity = new Entity(width / 2, y, GameState.shadowBodyType, false);
        GameState.ballEntity.setGroup(2);
        Scene.addEntity(GameState.ballEntity);


        System.out.println(".............upper...... " + A_upperGoal_b.getId() + "...Shape ID.... " + A_upperGoal_b.getBodyType().getId());
        System.out.println(".............lower...... " + B_lowerGoal_b.getId() + "...Shape ID.... "  + B_lowerGoal_b.getBodyType().getId());
        System.out.println(".............lower1...... " + B_lowerGoal_b1.getId() + "...Shape ID.... "  + B_lowerGoal_b1.getBodyType().getId());
        System.out.println(".............left...... " + C_leftGoal_b.getId() + "...Shape ID.... "  + C_leftGoal_b.getBodyType().getId());
        System.out.println(".............right...... " + D_rightGoal_b.getId() + "...Shape ID.... "  + D_rightGoal_b.getBodyType().getId());
        System.out.println(".............playerA_b...... " + GameState.playerEntity.getId() + "...Shape ID.... " + GameState.playerEntity.getBodyType().getId());
        System.out.println(".............playerB_b...... " + GameState.oppEntity.getId() + "...Shape ID.... " + GameState.oppEntity.getBodyType().getId());
        System.out.println(".............Balln_b...... " + GameState.goalEntity.getId() + "...Shape ID.... " +GameState.goalEntity.getBodyType().getId());
        System.out.println(".............goalPostATop_b...... " + GameState.keeperEntity.getId() + "...Shape ID.... " +GameState.keeperEntity.getBodyType().getId());
        System.out.println(".............goalPostANet_b...... " + GameState.kickEntity.getId() + "...Shape ID.... " +GameState.kickEntity.getBodyType().getId());
        System.out.println(".............goalPostBTop_b...... " + GameState.wallEntity.getId() + "...Shape ID.... " +GameState.wallEntity.getBodyType().getId());
        System.out.println(".............goalPostBNet_b...... " + GameState.netEntity.getId() + "...Shape ID.... " +GameState.netEntity.getBodyType().getId());
        System.out.println(".............HightConbar_b...... " + GameState.postEntity.getId() + "...Shape ID.... " +GameState.postEntity.getBodyType().getId());
        System.out.println(".............power_b...... " + GameState.ballEntity.getId() + "...Shape ID.... " +GameState.ballEntity.getBodyType().getId());



        return Scene;

    }



    //<VServSDK>
    public void pauseApp() {

        if (VservManager.startMainApp) {
            pauseMainApp();
        } else {
            return;
        }
    }

    public void constructorMainApp() {
        display = Display.getDisplay(this);
    }

    static Hashtable configHashTable;
    static MIDlet vservMidlet;
    static boolean isStartInstanceRunning = false;

    protected void startApp() {
        if (VservManager.startMainApp) {
            startMainApp();
        } else {

            if (isStartInstanceRunning == true) {
                return;
            }
            isStartInstanceRunning = true;
            configHashTable = new Hashtable();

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
