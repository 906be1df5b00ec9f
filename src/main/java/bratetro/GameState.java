/*
 * Holds the game's shared state as public static fields: screen and match state, scores, timers,
 * flags, animation counters, body types, entities and every loaded image. GameScene and other
 * classes read and write these fields directly. loadImages fills the image fields from JAR
 * resources through loadImage, and it must run before any screen that draws them is rendered.
 * randomBetween returns a random value from min towards max.
 */
package bratetro;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import unnamed.BodyType;
import unnamed.Entity;

final public class GameState {

  public static MIDlet midlet = null;
  /**
   * Shared generator, used by GameScene to scatter entities.
   */
  public static Random random = new Random();
  public static BodyType horizontalWallBodyType,
      verticalWallBodyType,
      leftCrossbarBodyType,
      rightCrossbarBodyType,
      leftNetBodyType,
      rightNetBodyType,
      playerBodyType,
      oppBodyType,
      ballBodyType,
      ballStyle1BodyType,
      ballStyle2BodyType,
      heightBarBodyType,
      powerUpBodyType;
  public static Entity powerUpEntity,
      playerEntity,
      oppEntity,
      ballEntity,
      heightBarEntity,
      leftCrossbarEntity,
      rightCrossbarEntity,
      leftNetEntity,
      rightNetEntity;
  /**
   * screenState picks what GameScene.render draws. States 1 and 2 are the timed intro images, 3
   * the main menu, 4 and 5 about and help, and 6 the match. States 7, 8 and 9 show the lost, draw
   * and won banners, 10 the options row and 11 the team picker. selectedTeam and opponentTeam
   * index the six-entry badge arrays.
   */
  public static int homeScore = 0,
      awayScore = 0,
      goalTeam = 0,
      screenState = 1,
      animFrame = 0,
      playerFrame = 0,
      animTick = 0,
      screenWidth = 0,
      screenHeight = 0,
      selectedTeam = 0,
      opponentTeam = 1,
      stateTimer = 0,
      playButtonIndex = 0;
  public static boolean ballInReach = false,
      soundOn = true,
      goalShown = false,
      ballInRightGoal = false,
      ballInLeftGoal = false,
      matchPaused = false,
      kickStarted = false,
      powerUpActive = false,
      powerUpShown = false,
      freezePending = false,
      playerFrozen = false,
      oppFrozen = false,
      kicking = false;
  public static int lastTouch = 0,
      tickCounter = 0;
  public static long powerUpStart = 0,
      powerUpSeconds = 10;
  public static int ballStyle = 0,
      powerUpIndex = 0;
  /**
   * startTime is in milliseconds from System.currentTimeMillis(), and matchSeconds is the match
   * length. render turns the two into the remaining clock.
   */
  public static long startTime = 0,
      matchSeconds = 90,
      pauseStart = 0,
      pauseTotal = 0;
  public static Image[] teamLogos,
      ballSprites,
      playerSprites,
      oppSprites,
      teamBadges,
      oppBadges,
      powerUpImages,
      rightNets,
      leftNets,
      soundButtons,
      playButtonStates;
  public static Image groundImage,
      fontImage,
      startButton,
      genericButton,
      exitButton,
      menuButton,
      nextButton,
      retryButton,
      playButton,
      aboutButton,
      helpButton,
      backButton,
      arrowButton,
      kickButton,
      pauseButton;
  public static Player[] players = new Player[3];

  /**
   * Each array's size matches the resource files loaded into it, and GameScene relies on these
   * sizes. It uses nine ball frames as three styles of three frames, four player and opponent
   * frames, and six badges.
   */
  public static void loadImages() {

    teamLogos = new Image[8];

    for (int i = 0; i < teamLogos.length; ++i) {
      teamLogos[i] = loadImage("/team" + i + ".png");
    }

    ballSprites = new Image[9];

    for (int i = 0; i < ballSprites.length; ++i) {
      ballSprites[i] = loadImage("/ball" + i + ".png");
    }

    playerSprites = new Image[4];
    oppSprites = new Image[4];

    for (int i = 0; i < playerSprites.length; ++i) {
      playerSprites[i] = loadImage("/playerAS" + i + ".png");
      oppSprites[i] = loadImage("/oppAS" + i + ".png");
    }



    teamBadges = new Image[6];
    oppBadges = new Image[6];

    for (int i = 0; i < teamBadges.length; ++i) {
      teamBadges[i] = loadImage("/img (" + (i + 1) + ").png");
      // Opponent badges are mirrored copies of the team badges, so they face the other way.
      oppBadges[i] = Image.createImage(teamBadges[i], 0, 0, teamBadges[i].getWidth(), teamBadges[i].getHeight(), Sprite.TRANS_MIRROR);
    }

    groundImage = loadImage("/ground.jpg");

    leftNets = new Image[2];
    leftNets[0] = loadImage("/netL0.png");
    leftNets[1] = loadImage("/netL1.png");

    rightNets = new Image[2];
    rightNets[0] = loadImage("/netR0.png");
    rightNets[1] = loadImage("/netR1.png");

    fontImage = loadImage("/font1.png");

    loadImage("/ball6.png");


    powerUpImages = new Image[5];

    for (int i = 0; i < powerUpImages.length; ++i) {
      powerUpImages[i] = loadImage("/powerb (" + (i + 1) + ").png");
    }


    genericButton = loadImage("/btn.png");

    retryButton = loadImage("/retrybtn.png");

    nextButton = loadImage("/nextbtn.png");

    aboutButton = loadImage("/aboutusbtn.png");

    backButton = loadImage("/backbtn.png");

    helpButton = loadImage("/helpbtn.png");

    menuButton = loadImage("/menubtn.png");

    exitButton = loadImage("/exitbtn.png");

    startButton = loadImage("/startbtn.png");

    playButton = loadImage("/playbtn.png");

    playButtonStates = new Image[2];

    playButtonStates[0] = loadImage("/playbtn0.png");

    playButtonStates[1] = loadImage("/playbtn1.png");

    arrowButton = loadImage("/arrbtn.png");

    kickButton = loadImage("/kickbtn.png");

    pauseButton = loadImage("/pausebtn.png");

    soundButtons = new Image[2];

    soundButtons[0] = loadImage("/soundonbtn.png");

    soundButtons[1] = loadImage("/soundoffbtn.png");

  }

  /**
   * Loads an image resource from the JAR. On IOException it prints the resource name and returns
   * null.
   */
  public static Image loadImage(final String resName) {
    Image i = null;
    try {
      i = Image.createImage(resName);
    } catch (IOException e) {
      System.out.println("ImgID ..... " + resName);
    }

    return i;
  }

  /**
   * Returns a random int starting at min and moving towards max. For min 3 and max 8 the result is
   * in 3..7, and for min 8 and max 3 it is in 8 down to 4. min must differ from max, since
   * Random.nextInt(0) throws IllegalArgumentException. Each call makes a fresh Random instead of
   * using the shared random.
   */
  public static int randomBetween(int min, int max) {
    if (min < max) {
      return min + new Random().nextInt(Math.abs(max - min));
    } else {
      return min - new Random().nextInt(Math.abs(max - min));
    }
  }

}
