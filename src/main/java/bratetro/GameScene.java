/*
 * Draws every screen of the game from the static fields in GameState. render switches on
 * GameState.screenState and paints one of these: the timed intro images, the menus, the team
 * picker, the result screens or the running match. Rendering also moves state forward. The intro
 * screens count GameState.stateTimer once per call and then change screenState, and the match
 * screen steps the animation counters, so each render call is one frame. The match screen takes
 * its entities from the Scene base class and draws each one by its body type. drawNumber,
 * drawBackButton and drawButtons are helpers shared by several screens.
 */
package bratetro;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Entity;
import unnamed.Point;
import unnamed.Scene;

final public class GameScene extends Scene {

  /**
   * Copies of the Scene's entity count and array, taken again at the start of each match frame in
   * render.
   */
  private int entityCount = 0;
  private Entity[] entities = null;
  /**
   * Scratch image reused for the team portraits on the picker and for the freeze overlay in the
   * match. render sets it back to null after each use, so the image is loaded again when it is
   * next needed.
   */
  private Image overlayImage = null;

  public GameScene(Scene parent) {
    super(parent);
  }

  /**
   * Moves each entity's body to a random point. Each coordinate lies in -1023..1023, because
   * Random.nextInt() may return a negative int and Java's % keeps the sign of the dividend. For
   * example, -5000 % 1024 is -904.
   */
  public final void scatterEntities() {
    Entity[] entities = getEntities();

    for (int i = 0; i < getEntityCount(); ++i) {
      Entity e = entities[i];
      e.getBody().setPosition(new Point(
          GameState.random.nextInt() % 1024,
          GameState.random.nextInt() % 1024));
    }
  }

  /**
   * Paints one frame for the current screenState, and a state with no case draws nothing. Anchor 3
   * is Graphics.HCENTER | VCENTER, so an image drawn at (screenWidth / 2, screenHeight / 2) is
   * centred on the screen. Anchor 0 places an image by its top-left corner.
   */
  public final void render(final Graphics g) {
    switch (GameState.screenState) {

      case 1:

        // Shows the logo for 20 frames. On the 21st call nothing is drawn: the state moves to 2
        // and the timer is reset, so the next screen gets its own 20 frames.
        if (GameState.stateTimer < 20) {
          g.drawImage(GameState.loadImage("/logo.jpg"), GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
          GameState.stateTimer++;
        } else {
          GameState.screenState = 2;
          GameState.stateTimer = 0;
        }
        break;

      case 2:

        // The same 20-frame count applies to the splash image, after which state 3 follows.
        if (GameState.stateTimer < 20) {
          g.drawImage(GameState.loadImage("/splash.jpg"), GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
          GameState.stateTimer++;
        } else {
          GameState.screenState = 3;
          GameState.stateTimer = 0;
        }
        break;

      // Team picker. The player's team goes on the left third of the screen and the opponent on
      // the right. Each has a portrait from the 1-based img2 (n).png files and its teamLogos entry
      // a quarter screen above the bottom edge.
      case 11:

        g.drawImage(GameState.loadImage("/selectt.jpg"), GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
        // selectedTeam is 0-based, so team 0 loads img2 (1).png.
        overlayImage = GameState.loadImage("/img2 (" + (GameState.selectedTeam + 1) + ").png");
        g.drawImage(overlayImage, GameState.screenWidth / 3 - overlayImage.getWidth() / 3 - 10, GameState.screenHeight / 2, 3);
        g.drawImage(GameState.teamLogos[GameState.selectedTeam], GameState.screenWidth / 3 - overlayImage.getWidth() / 3 - 10,
            GameState.screenHeight - GameState.screenHeight / 4 + 10, 3);

        overlayImage = GameState.loadImage("/img2 (" + (GameState.opponentTeam + 1) + ").png");
        // The portrait is mirrored so the opponent faces the player's portrait.
        overlayImage = Image.createImage(overlayImage, 0, 0, overlayImage.getWidth(),
            overlayImage.getHeight(), Sprite.TRANS_MIRROR);
        g.drawImage(overlayImage, GameState.screenWidth - GameState.screenWidth / 3 + overlayImage.getWidth() / 3 + 10, GameState.screenHeight / 2, 3);
        g.drawImage(GameState.teamLogos[GameState.opponentTeam], GameState.screenWidth - GameState.screenWidth / 3 + overlayImage.getWidth() / 3 + 10,
            GameState.screenHeight - GameState.screenHeight / 4 + 10, 3);

        // The plain button is hidden at team 0 and the flipped one at team 5. These are the ends
        // of the range that the six-entry teamBadges and oppBadges arrays can index.
        if (GameState.selectedTeam != 0) {

          g.drawImage(GameState.genericButton,
              GameState.screenWidth / 4 + GameState.genericButton.getWidth() * 2,
              GameState.screenHeight - GameState.screenHeight / 3 - GameState.genericButton.getHeight() / 2,
              0);
        }
        if (GameState.selectedTeam != 5) {

          // TRANS_MIRROR_ROT180 flips the button image top to bottom.
          g.drawImage(Image.createImage(GameState.genericButton, 0, 0,
              GameState.genericButton.getWidth(),
              GameState.genericButton.getHeight(), Sprite.TRANS_MIRROR_ROT180),
              GameState.screenWidth / 4 - GameState.genericButton.getWidth() / 2 * 3,
              GameState.screenHeight - GameState.screenHeight / 3 - GameState.genericButton.getHeight() / 2,
              0);
        }

        if (GameState.opponentTeam != 0) {
          g.drawImage(GameState.genericButton,
              GameState.screenWidth - GameState.screenWidth / 4 + GameState.genericButton.getWidth() / 2,
              GameState.screenHeight - GameState.screenHeight / 3 - GameState.genericButton.getHeight() / 2,
              0);
        }

        if (GameState.opponentTeam != 5) {
          g.drawImage(Image.createImage(GameState.genericButton, 0, 0,
              GameState.genericButton.getWidth(),
              GameState.genericButton.getHeight(), Sprite.TRANS_MIRROR_ROT180),
              GameState.screenWidth - GameState.screenWidth / 4 - GameState.genericButton.getWidth() * 3,
              GameState.screenHeight - GameState.screenHeight / 3 - GameState.genericButton.getHeight() / 2, 0);
        }

        // drawButtons adds the play button for state 11.
        this.drawButtons(g);
        // Drops the scratch reference, so the portraits are loaded again on the next frame.
        overlayImage = null;
        break;

      // The about and help screens share one back button in the bottom-right corner.
      case 4:

        g.drawImage(GameState.loadImage("/aboutus.jpg"), GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
        this.drawBackButton(g);
        break;

      case 5:

        g.drawImage(GameState.loadImage("/help.jpg"), GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
        this.drawBackButton(g);
        break;


      // Main menu. The start button is centred. The exit button's left edge sits one and a half
      // widths in from the right edge, 5 pixels above the bottom.
      case 3:

        g.drawImage(GameState.loadImage("/menubg.jpg"), GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
        g.drawImage(GameState.startButton,
            GameState.screenWidth / 2 - GameState.startButton.getWidth() / 2,
            GameState.screenHeight / 2 - GameState.startButton.getHeight() / 2,
            0);
        g.drawImage(GameState.exitButton,
            GameState.screenWidth - GameState.exitButton.getWidth() / 2 * 3,
            GameState.screenHeight - GameState.exitButton.getHeight() - 5,
            0);

        break;

      // States 8, 7 and 9 draw the same thing: the menu background, their banner image centred on
      // it, and the buttons drawButtons picks for that state.
      case 8:

        g.drawImage(GameState.loadImage("/menubg.jpg"), GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
        g.drawImage(GameState.loadImage("/draw.png"), GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
        this.drawButtons(g);

        break;


      // Options screen. Only the background is drawn here, and drawButtons lays out the row of
      // buttons.
      case 10:

        g.drawImage(GameState.loadImage("/menubg.jpg"), GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
        this.drawButtons(g);

        break;




      case 7:

        g.drawImage(GameState.loadImage("/menubg.jpg"), GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
        g.drawImage(GameState.loadImage("/lost.png"), GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
        this.drawButtons(g);

        break;

      case 9:

        g.drawImage(GameState.loadImage("/menubg.jpg"), GameState.screenWidth / 2, GameState.screenHeight / 2, 3);

        g.drawImage(GameState.loadImage("/won.png"), GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
        this.drawButtons(g);

        break;

      // Running match. The drawing order sets the layering: ground, back net layers, badges,
      // scores and clock, entities, front net layers, controls, and last the goal banner.
      case 6:

        // Takes this frame's entities from the Scene before anything is drawn.
        entityCount = getEntityCount();
        entities = getEntities();

        g.drawImage(GameState.groundImage, g.getClipWidth() / 2, g.getClipHeight() / 2, 3);

        // Net images at index 0 are drawn before the entities and index 1 after them, so a ball
        // inside a goal shows between the two layers.
        g.drawImage(GameState.leftNets[0],
            5, GameState.screenHeight - GameState.screenHeight / 6 - GameState.leftNets[0].getHeight() + 7, 0);

        g.drawImage(GameState.rightNets[0],
            GameState.screenWidth - GameState.rightNets[0].getWidth() - 10, GameState.screenHeight - GameState.screenHeight / 6 - GameState.rightNets[0].getHeight() + 7, 0);

        g.drawImage(GameState.teamBadges[GameState.selectedTeam],
            1,
            1,
            0);

        g.drawImage(GameState.oppBadges[GameState.opponentTeam],
            GameState.screenWidth - GameState.oppBadges[GameState.opponentTeam].getWidth(),
            1,
            0);

        // fontImage holds 11 equal glyph cells side by side, so one glyph is width / 11 pixels
        // wide.
        int dWidth = GameState.fontImage.getWidth() / 11;
        drawNumber(g, GameState.homeScore, GameState.teamBadges[GameState.selectedTeam].getWidth() + 2, 1);
        // The away score is right-aligned against the opponent badge. With a 10-pixel glyph and
        // awayScore 12, it starts 2 * 10 + 5 = 25 pixels left of the badge.
        drawNumber(g, GameState.awayScore, GameState.screenWidth - GameState.oppBadges[GameState.opponentTeam].getWidth() - String.valueOf(GameState.awayScore).length() * dWidth - 5, 1);


        // Remaining time in whole seconds. With matchSeconds 90 and 30500 ms since startTime, the
        // integer division gives 30 and the clock shows 60. After the end the value is clamped to
        // 0, and it is drawn one glyph left of the screen centre.
        int secondsLeft = (int)(GameState.matchSeconds - (System.currentTimeMillis() - GameState.startTime) / 1000L);
        drawNumber(g, secondsLeft < 0 ? 0 : secondsLeft,
            GameState.screenWidth / 2 - GameState.fontImage.getWidth() / 11,
            1);

        g.setColor(0, 0, 0);

        for (int ei = 0; ei < entityCount; ++ei) {
          Entity e = entities[ei];
          Point[] vertices;

          // An entity with exactly one vertex is a circle and is drawn as an image around its body
          // position. Any other entity is drawn from its vertices.
          if ((vertices = e.getVertices()).length == 1) {
            // fixed-point radius converted to pixels
            int radius = e.getBodyType().getRadius() >> 12;

            g.setColor(0);

            // Circle images are placed by their top-left corner, so subtracting the radius centres
            // them on the body. The power-up image appears only while powerUpShown is set.
            if (e.getBodyType().equals(GameState.powerUpBodyType) && GameState.powerUpShown) {
              g.drawImage(GameState.powerUpImages[GameState.powerUpIndex],
                  e.getBody().getX() - radius,
                  e.getBody().getY() - radius,
                  0);
            }

            // Three ball body types share one look, chosen by ballStyle. animFrame runs 0..2, so
            // style 2 uses ballSprites 0..2, the default uses 3..5 and style 1 uses 6..8 of the
            // nine loaded frames.
            if (e.getBodyType() == GameState.ballBodyType || e.getBodyType() == GameState.ballStyle2BodyType || e.getBodyType() == GameState.ballStyle1BodyType) {
              switch (GameState.ballStyle) {
                case 1:

                  g.drawImage(GameState.ballSprites[GameState.animFrame + 6],
                      e.getBody().getX() - radius,
                      e.getBody().getY() - radius,
                      0);
                  break;

                case 2:

                  g.drawImage(GameState.ballSprites[GameState.animFrame],
                      e.getBody().getX() - radius,
                      e.getBody().getY() - radius,
                      0);
                  break;

                // Any ballStyle other than 1 or 2 uses frames 3..5.
                case 0:
                default:

                  g.drawImage(GameState.ballSprites[GameState.animFrame + 3],
                      e.getBody().getX() - radius,
                      e.getBody().getY() - radius,
                      0);
              }
            }

          } else {
            // The freeze image is loaded once per polygon entity when either side is frozen, and
            // that one copy is used by both draws below.
            if (GameState.oppFrozen || GameState.playerFrozen) {
              overlayImage = GameState.loadImage("/freeze.png");
            }

            // Player and opponent are drawn with vertices[0] as the top-left corner: first the
            // sprite for playerFrame, then the team badge over it.
            if (e.getBodyType() == GameState.playerBodyType) {
              g.drawImage(GameState.playerSprites[GameState.playerFrame],
                  vertices[0].getX(),
                  vertices[0].getY(),
                  0);

              g.drawImage(GameState.teamBadges[GameState.selectedTeam],
                  vertices[0].getX(),
                  vertices[0].getY(), 0);
              if (GameState.playerFrozen) {

                g.drawImage(overlayImage,
                    vertices[0].getX(),
                    vertices[0].getY(),
                    0);

              }

              // While kicking, the kick image for the current animFrame (k0..k2) is drawn at
              // vertices[3], 5 pixels lower.
              if (GameState.kicking) {
                g.drawImage(GameState.loadImage("/k" + GameState.animFrame + ".png"),
                    vertices[3].getX(),
                    vertices[3].getY() + 5,
                    0);

              }
            }

            if (e.getBodyType() == GameState.oppBodyType) {
              g.drawImage(GameState.oppSprites[GameState.playerFrame],
                  vertices[0].getX(),
                  vertices[0].getY(), 0);

              g.drawImage(GameState.oppBadges[GameState.opponentTeam],
                  vertices[0].getX(),
                  vertices[0].getY(),
                  0);

              if (GameState.oppFrozen) {
                // The opponent's freeze overlay is mirrored, as its badge is.
                g.drawImage(Image.createImage(overlayImage, 0, 0, overlayImage.getWidth(),
                    overlayImage.getHeight(), Sprite.TRANS_MIRROR),
                    vertices[0].getX(),
                    vertices[0].getY(),
                    0);
              }
            }

            // Cleared after each polygon, so a later entity never draws an overlay left over from
            // an earlier one.
            overlayImage = null;
          }
        }

        g.drawImage(GameState.leftNets[1],
            5, GameState.screenHeight - GameState.screenHeight / 6 - GameState.leftNets[1].getHeight() + 7, 0);

        g.drawImage(GameState.rightNets[1],
            GameState.screenWidth - GameState.rightNets[1].getWidth() - 10, GameState.screenHeight - GameState.screenHeight / 6 - GameState.rightNets[1].getHeight() + 7, 0);

        // Control strip along the bottom edge, measured in arrow-button widths from the centre.
        // Two rotated copies of arrowButton sit left of centre, and the kick button and the plain
        // arrow sit right of it. With a 20-pixel arrow on a 240-pixel screen, they start at x 30,
        // 80, 140 and 190.
        g.drawImage(Image.createImage(GameState.arrowButton, 0, 0,
            GameState.arrowButton.getWidth(),
            GameState.arrowButton.getHeight(),
            Sprite.TRANS_ROT270),
            GameState.screenWidth / 2 - (GameState.arrowButton.getWidth() << 2) - GameState.arrowButton.getWidth() / 2,
            GameState.screenHeight - GameState.arrowButton.getHeight(),
            0);

        g.drawImage(Image.createImage(GameState.arrowButton, 0, 0,
            GameState.arrowButton.getWidth(),
            GameState.arrowButton.getHeight(),
            Sprite.TRANS_ROT90),
            GameState.screenWidth / 2 - (GameState.arrowButton.getWidth() << 1),
            GameState.screenHeight - GameState.arrowButton.getHeight(),
            0);

        g.drawImage(GameState.kickButton,
            GameState.screenWidth / 2 + GameState.arrowButton.getWidth(),
            GameState.screenHeight - GameState.arrowButton.getHeight(),
            0);

        g.drawImage(GameState.arrowButton,
            GameState.screenWidth / 2 + GameState.arrowButton.getWidth() * 3 + GameState.arrowButton.getWidth() / 2,
            GameState.screenHeight - GameState.arrowButton.getHeight(),
            0);

        // Pause goes in the bottom-right corner and the sound toggle in the bottom-left. The
        // toggle uses image 0 when sound is on and image 1 when it is off.
        g.drawImage(GameState.pauseButton,
            GameState.screenWidth - GameState.pauseButton.getWidth(),
            GameState.screenHeight - GameState.pauseButton.getHeight(),
            0);

        if (GameState.soundOn) {
          g.drawImage(GameState.soundButtons[0],
              0,
              GameState.screenHeight - GameState.soundButtons[0].getHeight(),
              0);
        } else {
          g.drawImage(GameState.soundButtons[1],
              0,
              GameState.screenHeight - GameState.soundButtons[1].getHeight(),
              0);
        }


        // Frames advance once every three render calls, as animTick goes 0, 1, 2 and is then
        // reset. animFrame cycles 0..2 for the ball and kick images, and playerFrame cycles 0..3
        // for the four player and opponent sprites.
        if (GameState.animTick > 1) {

          if (GameState.animFrame > 1) {
            GameState.animFrame = 0;
          } else {
            ++GameState.animFrame;
          }

          if (GameState.playerFrame > 2) {
            GameState.playerFrame = 0;
          } else {
            ++GameState.playerFrame;
          }

          GameState.animTick = 0;
        } else {
          ++GameState.animTick;
        }

        // The goal banner is drawn last, so it covers everything. goalTeam 1 shows goal0 with
        // goalp2 at the right net, and goalTeam 2 shows goal1 with goalp1 at the left net. Any
        // other value draws no banner.
        if (GameState.goalShown) {

          if (GameState.goalTeam == 1) {
            g.drawImage(GameState.loadImage("/goal0.png"),
                GameState.screenWidth / 2,
                GameState.screenHeight / 2,
                3);

            g.drawImage(GameState.loadImage("/goalp2.png"),
                GameState.screenWidth - GameState.rightNets[1].getWidth() - 10,
                GameState.screenHeight - GameState.screenHeight / 6 - GameState.rightNets[1].getHeight(),
                0);
          } else if (GameState.goalTeam == 2) {

            g.drawImage(GameState.loadImage("/goal1.png"),
                GameState.screenWidth / 2,
                GameState.screenHeight / 2,
                3);

            g.drawImage(GameState.loadImage("/goalp1.png"),
                5, GameState.screenHeight - GameState.screenHeight / 6 - GameState.leftNets[1].getHeight(), 0);
          }

        }

        break;
    }
  }

  /**
   * Draws the decimal digits of number left to right from x, one fontImage cell per digit. A
   * character's cell is (c - 48), its distance from '0', times the cell width. For 47 with a
   * 110-pixel font image, '4' is cut from x 40 and '7' from x 70, and they are drawn at x and x +
   * 10.
   */
  private static void drawNumber(Graphics graphics, int number, int x, int y) {
    char c;
    String digitString = String.valueOf(number);
    for (int i = 0; i < digitString.length(); ++i) {
      c = digitString.charAt(i);
      graphics.drawRegion(GameState.fontImage,
          (c - 48) * GameState.fontImage.getWidth() / 11,
          0,
          GameState.fontImage.getWidth() / 11,
          GameState.fontImage.getHeight(),
          Sprite.TRANS_NONE,
          x + i * GameState.fontImage.getWidth() / 11,
          1,
          0);

    }
  }

  /**
   * Back button in the bottom-right corner, its left edge one and a half widths from the right
   * edge and its bottom 7 pixels above the screen's bottom.
   */
  private static void drawBackButton(Graphics graphics) {
    graphics.drawImage(GameState.backButton,
        GameState.screenWidth - GameState.backButton.getWidth() / 2 * 3,
        GameState.screenHeight - GameState.backButton.getHeight() - 7, 0);
  }

  /**
   * Draws the buttons for the current screenState over a screen that render has already painted.
   * Each state matches only its own blocks below.
   */
  private static void drawButtons(Graphics graphics) {
    // The bottom-right menu button appears in every state except 6 and 10. State 10 places its own
    // menu button in its row.
    if (GameState.screenState != 6) {
      if(GameState.screenState != 10){
      graphics.drawImage(GameState.menuButton,
          GameState.screenWidth - GameState.menuButton.getWidth() / 2 * 3,
          GameState.screenHeight - GameState.menuButton.getHeight() - 7, 0);
      }
    }

    if (GameState.screenState == 9) {
      graphics.drawImage(GameState.nextButton,
          GameState.nextButton.getWidth() / 2,
          GameState.screenHeight - GameState.nextButton.getHeight() - 7, 0);
    }

    // States 7 and 8 both show retry in the bottom-left slot, the same slot state 9 uses for next.
    if (GameState.screenState == 7) {
      graphics.drawImage(GameState.retryButton,
          GameState.retryButton.getWidth() / 2,
          GameState.screenHeight - GameState.retryButton.getHeight() - 7, 0);
    }

    if (GameState.screenState == 8) {
      graphics.drawImage(GameState.retryButton,
          GameState.retryButton.getWidth() / 2,
          GameState.screenHeight - GameState.retryButton.getHeight() - 7, 0);
    }

    // State 10 row of five buttons, centred vertically. Their left edges sit at -7, -4, -1, +2 and
    // +5 half widths of aboutButton from the centre, so the slots are three half widths apart.
    // With a 40-pixel aboutButton on a 320-pixel screen, they start at x 20, 80, 140, 200 and 260.
    if (GameState.screenState == 10) {

      graphics.drawImage(GameState.menuButton,
          GameState.screenWidth / 2 - (GameState.aboutButton.getWidth() / 2) * 7,
          GameState.screenHeight / 2 - GameState.menuButton.getHeight() / 2, 0);


      graphics.drawImage(GameState.helpButton,
          GameState.screenWidth / 2 - (GameState.aboutButton.getWidth() / 2) * 4,
          GameState.screenHeight / 2 - GameState.helpButton.getHeight() / 2, 0);

      graphics.drawImage(GameState.aboutButton,
          GameState.screenWidth / 2 - GameState.aboutButton.getWidth() / 2,
          GameState.screenHeight / 2 - GameState.aboutButton.getHeight() / 2, 0);

      if (GameState.soundOn) {
        graphics.drawImage(GameState.soundButtons[0],
            GameState.screenWidth / 2 + (GameState.aboutButton.getWidth() / 2) * 2,
            GameState.screenHeight / 2 - GameState.soundButtons[0].getHeight() / 2, 0);
      } else {
        graphics.drawImage(GameState.soundButtons[1],
            GameState.screenWidth / 2 + (GameState.aboutButton.getWidth() / 2) * 2,
            GameState.screenHeight / 2 - GameState.soundButtons[0].getHeight() / 2, 0);
      }



      graphics.drawImage(GameState.playButton,
          GameState.screenWidth / 2 + (GameState.aboutButton.getWidth() / 2) * 5,
          GameState.screenHeight / 2 - GameState.playButton.getHeight() / 2, 0);
    }



    // These are the same pause and sound buttons the match frame in render draws.
    if (GameState.screenState == 6) {

      graphics.drawImage(GameState.pauseButton,
          GameState.screenWidth - GameState.pauseButton.getWidth(),
          GameState.screenHeight - GameState.pauseButton.getHeight(),
          0);



      if (GameState.soundOn) {
        graphics.drawImage(GameState.soundButtons[0],
            0,
            GameState.screenHeight - GameState.soundButtons[0].getHeight(),
            0);
      } else {
        graphics.drawImage(GameState.soundButtons[1],
            0,
            GameState.screenHeight - GameState.soundButtons[1].getHeight(),
            0);
      }
    }

    if (GameState.screenState == 11) {

      // playButtonIndex selects one of the two playButtonStates images. A value of 2 or more hides
      // the button.
      if (GameState.playButtonIndex < 2) {
        graphics.drawImage(GameState.playButtonStates[GameState.playButtonIndex],
            GameState.screenWidth / 2 - GameState.playButtonStates[0].getWidth() / 2,
            GameState.screenHeight - (GameState.playButtonStates[0].getHeight() / 2 * 6) + 10, 0);
      }
    }

  }
}
