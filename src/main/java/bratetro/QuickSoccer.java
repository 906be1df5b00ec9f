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
        GameState.horizontalWallBodyType = BodyType.createBox(width, 4);
        GameState.horizontalWallBodyType.setElasticity(30);
        GameState.verticalWallBodyType = BodyType.createBox(2, height);
        GameState.verticalWallBodyType.setElasticity(20);
        Entity A_upperGoal_b = new Entity(x, 10, GameState.horizontalWallBodyType, false);
        Entity B_lowerGoal_b = new Entity(x, height - height / 6 - 8, GameState.horizontalWallBodyType, false);
        Entity C_leftGoal_b = new Entity(5, y, GameState.verticalWallBodyType, false);
        Entity D_rightGoal_b = new Entity(simulationCanvas.getWidth()-5, y, GameState.verticalWallBodyType, false);
        Entity A_upperGoal_b1 = new Entity(x, 10, GameState.horizontalWallBodyType, false);
        Entity B_lowerGoal_b1 = new Entity(x, height - height / 6 - 8, GameState. horizontalWallBodyType, false);
        Entity C_leftGoal_b1 = new Entity(5, y, GameState.verticalWallBodyType, false);
        Entity D_rightGoal_b1 = new Entity(simulationCanvas.getWidth()-5, y, GameState.verticalWallBodyType, false);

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


        GameState.playerBodyType = BodyType.createBox(GameState.teamBadges[GameState.selectedTeam].getWidth(), GameState.teamBadges[GameState.selectedTeam].getHeight());
        GameState.playerBodyType.setElasticity(1);
        GameState.playerBodyType.setFriction(100);
        GameState.playerBodyType.setMass(100);
        GameState.playerEntity = new Entity(width / 5, height - height / 3, GameState.playerBodyType, true);
        GameState.playerEntity.setRotatable(false);
        GameState.playerEntity.setGroup(3);
        Scene.addEntity(GameState.playerEntity);

        GameState.oppBodyType = BodyType.createBox(GameState.oppBadges[GameState.opponentTeam].getWidth(), GameState.oppBadges[GameState.opponentTeam].getHeight());
        GameState.oppBodyType.setElasticity(1);
        GameState.oppBodyType.setFriction(100);
        GameState.oppBodyType.setMass(100);
        GameState.oppEntity = new Entity(width - width / 4, height - height / 3, GameState.oppBodyType, true);
        GameState.oppEntity.setRotatable(false);
        GameState.oppEntity.setGroup(3);
        Scene.addEntity(GameState.oppEntity);


        GameState.ballStyle1BodyType = BodyType.createCircle(GameState.ballSprites[6].getWidth()/2);
        GameState.ballStyle1BodyType.setElasticity(90);

        GameState.ballStyle2BodyType = BodyType.createCircle(GameState.ballSprites[0].getWidth()/2);
        GameState.ballStyle2BodyType.setElasticity(90);
        GameState.ballBodyType = BodyType.createCircle(GameState.ballSprites[3].getWidth()/2);
        GameState.ballBodyType.setElasticity(90);


        GameState.ballEntity = new Entity(width / 2, 20, GameState.ballBodyType, true);
        GameState.ballEntity.setGroup(2);
        GameState.ballEntity.setRotatable(true);
        Scene.addEntity(GameState.ballEntity);


        GameState.leftCrossbarBodyType = BodyType.createBox(width / 6, height / 10);

        GameState.leftCrossbarBodyType.setElasticity(95);
        GameState.leftCrossbarEntity = new Entity(width / 6 / 2 - 15, y + (height / 6 / 2 - 10), GameState.leftCrossbarBodyType, false);
        GameState.leftCrossbarEntity.setRotation(5);
        Scene.addEntity(GameState.leftCrossbarEntity);


        GameState.leftNetBodyType = BodyType.createBox(10, height / 3);
        GameState.leftNetBodyType.setElasticity(1);
        GameState.leftNetEntity = new Entity(10, height - height / 4 + 10, GameState.leftNetBodyType, false);
        Scene.addEntity(GameState.leftNetEntity);


        GameState.rightCrossbarBodyType = BodyType.createBox(width / 6, height / 10);
        GameState.rightCrossbarBodyType.setElasticity(95);
        GameState.rightCrossbarEntity = new Entity(width - width / 6 / 2 + 15, y + (height / 6 / 2 - 10), GameState.rightCrossbarBodyType, false);
        GameState.rightCrossbarEntity.setRotation(-5);
        Scene.addEntity(GameState.rightCrossbarEntity);


        GameState.rightNetBodyType = BodyType.createBox(10, height / 3);
        GameState.rightNetBodyType.setElasticity(1);
        GameState.rightNetEntity = new Entity(width - 10, height - height / 4 + 10, GameState.rightNetBodyType, false);
        Scene.addEntity(GameState.rightNetEntity);


        GameState.heightBarBodyType = BodyType.createBox(width, 6);
        GameState.heightBarBodyType.setElasticity(70);
        GameState.heightBarEntity = new Entity(x, height - height / 3 - 25, GameState.heightBarBodyType, false);
        GameState.heightBarEntity.setGroup(2);
        Scene.addEntity(GameState.heightBarEntity);


        GameState.powerUpBodyType = BodyType.createCircle(GameState.powerUpImages[0].getWidth()/2);
        GameState.powerUpEntity = new Entity(width / 2, y, GameState.powerUpBodyType, false);
        GameState.powerUpEntity.setGroup(2);
        Scene.addEntity(GameState.powerUpEntity);


        System.out.println(".............upper...... " + A_upperGoal_b.getId() + "...Shape ID.... " + A_upperGoal_b.getBodyType().getId());
        System.out.println(".............lower...... " + B_lowerGoal_b.getId() + "...Shape ID.... "  + B_lowerGoal_b.getBodyType().getId());
        System.out.println(".............lower1...... " + B_lowerGoal_b1.getId() + "...Shape ID.... "  + B_lowerGoal_b1.getBodyType().getId());
        System.out.println(".............left...... " + C_leftGoal_b.getId() + "...Shape ID.... "  + C_leftGoal_b.getBodyType().getId());
        System.out.println(".............right...... " + D_rightGoal_b.getId() + "...Shape ID.... "  + D_rightGoal_b.getBodyType().getId());
        System.out.println(".............playerA_b...... " + GameState.playerEntity.getId() + "...Shape ID.... " + GameState.playerEntity.getBodyType().getId());
        System.out.println(".............playerB_b...... " + GameState.oppEntity.getId() + "...Shape ID.... " + GameState.oppEntity.getBodyType().getId());
        System.out.println(".............Balln_b...... " + GameState.ballEntity.getId() + "...Shape ID.... " +GameState.ballEntity.getBodyType().getId());
        System.out.println(".............goalPostATop_b...... " + GameState.leftCrossbarEntity.getId() + "...Shape ID.... " +GameState.leftCrossbarEntity.getBodyType().getId());
        System.out.println(".............goalPostANet_b...... " + GameState.leftNetEntity.getId() + "...Shape ID.... " +GameState.leftNetEntity.getBodyType().getId());
        System.out.println(".............goalPostBTop_b...... " + GameState.rightCrossbarEntity.getId() + "...Shape ID.... " +GameState.rightCrossbarEntity.getBodyType().getId());
        System.out.println(".............goalPostBNet_b...... " + GameState.rightNetEntity.getId() + "...Shape ID.... " +GameState.rightNetEntity.getBodyType().getId());
        System.out.println(".............HightConbar_b...... " + GameState.heightBarEntity.getId() + "...Shape ID.... " +GameState.heightBarEntity.getBodyType().getId());
        System.out.println(".............power_b...... " + GameState.powerUpEntity.getId() + "...Shape ID.... " +GameState.powerUpEntity.getBodyType().getId());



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
