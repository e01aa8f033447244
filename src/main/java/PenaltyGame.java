/*
 * Runs a penalty shoot-out on a full-screen canvas over six rounds of five kicks. The player
 * shoots in odd rounds (mode 0) and keeps goal against computer kicks in even rounds (mode 1).
 * Four threads share the outer canvas's fields: the canvas thread moves the ball while
 * ballInFlight is set, and its updateBall calls takeShot once, which sets state to save, goal or
 * miss and wakes ShotAnimator. ShotAnimator plays a short follow-up and shows ResultScreen, whose
 * thread resets the ball, flips mode when a round ends and, in mode 1, asks AimScreen to time the
 * next computer kick. Each thread waits on its own object's monitor, so callers wake it through a
 * synchronized notify on that object, as wakeMain, wake and startSequence do.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PenaltyGame extends FullCanvas
    implements CommandListener, Runnable
    {
	/**
	 * Kicks remaining in the current round, 5 at its start; paint draws one dot per kick left, and
	 * both the fire key and AimScreen decrement it.
	 */
	int shotsLeft;
	/**
	 * Outcome of the current kick: 0 save, 1 goal, 2 wide of the posts, 3 waiting for the next
	 * kick. paint, ShotAnimator and ResultScreen all branch on it.
	 */
	int state ;
	/**
	 * Raised by updateBall at tick 20 of a mode 1 kick; the number keys pick a keeper dive only
	 * while it is true, and picking one clears it.
	 */
	boolean aimReady;
	int screenWidth ;
	int screenHeight ;
	/**
	 * Both scores rise by 100 per goal, which saveState relies on when it splits them into
	 * hundreds and remainder.
	 */
	int playerScore;
	int opponentScore;
	/**
	 * Top-left corner of the ball image. The ball starts at (58, 92), and updateBall recomputes
	 * ballX from ballY on each tick, so the ball follows a straight line set by shotCurve.
	 */
	int ballX;
	int ballY;
	/**
	 * The aim dot stays on row 60 throughout this code; only aimX moves as the aim changes.
	 */
	int aimY;
	/**
	 * Shooter sprite: 0 standing, 1 the first kick frame, which paint draws once and then turns
	 * into 2. Frame 2 stays until updateBall restores 0 at tick 4.
	 */
	int playerPose;
	/**
	 * Index 0 to 7 into playerPoses or altPlayerPoses. paint draws each index at a fixed corner,
	 * and takeShot builds the matching hit box from the same index.
	 */
	int keeperPose;
	int aimX;
	/**
	 * Top row of the red power fill: 128 minus 4 per power step, so power 10 gives 88.
	 */
	int powerBarY;
	/**
	 * Slope of the shot line times 100, from curveForAim. A positive value sends the ball left, a
	 * negative value sends it right, and 0 keeps it in column 58.
	 */
	int shotCurve;
	/**
	 * Row at which the shot line reaches column 0. Chosen together with shotCurve so that the line
	 * passes through the ball's start (58, 92).
	 */
	int arcBaseY;
	/**
	 * Shot strength, 0 to 10. It does not change the ball's speed. It lowers both the start row
	 * and the row where the shot is resolved, and it steers the computer keeper's dive in later
	 * rounds.
	 */
	int power;
	/**
	 * Ticks since the kick. updateBall counts them; the main loop zeroes them when idle, and so
	 * does a mode 1 dive choice.
	 */
	int tick;
	/**
	 * 0 while the player shoots, 1 while the computer shoots and the player keeps goal;
	 * ResultScreen.run flips it at the end of each round.
	 */
	int mode;
	/**
	 * Rounds run 1 to 6. ResultScreen.paint raises it after the fifth kick, and once it reaches 7
	 * paint shows the final result instead of the pitch.
	 */
	int round;
	/**
	 * Aim step: -10 to 10 with the keys in mode 0, or -3 to 3 when AimScreen picks it. curveForAim
	 * turns it into shotCurve.
	 */
	int aimOffset;
	public Image background;
	private Image playerStand;
	private Image playerShoot;
	private Image playerStandAlt;
	private Image playerShootAlt;
	private Image kickEffectAlt;
	private Image ballImages[] = { null, null, null, null };
	/**
	 * Goalkeeper images indexed by keeperPose in mode 0. Entries 0 and 1 load the same image,
	 * which paint draws at rows 15 and 5.
	 */
	private Image playerPoses[] = { null, null, null, null, null, null, null, null };
	/**
	 * Same layout as playerPoses, drawn in mode 1; takeShot still reads hit box sizes from
	 * playerPoses in both modes.
	 */
	private Image altPlayerPoses[] = { null, null, null, null, null, null, null, null };
	private Image kickEffect;
	public ShotAnimator animator;
	public Thread mainThread;
	public Thread resultThread;
	public Thread shooterThread;
	boolean shotTaken ;
	boolean ballInFlight;
	/**
	 * Step counter of ShotAnimator's follow-up, reset to 0 on each kick; the follow-up ends when
	 * it reaches 10.
	 */
	int animStep ;
	/**
	 * Length of the next main-loop wait. Each kick sets it to 300 so the kick frame stays up, and
	 * the loop drops it to 30 after that first wait.
	 */
	int waitMs = 1000;
	/**
	 * Keeper hit box, set by takeShot from the dive's screen corner and the pose image's size, and
	 * tested by isSaved.
	 */
	int keeperX ;
	int keeperY ;
	int keeperWidth ;
	int keeperHeight;
	/**
	 * Ball position frozen at the moment the shot is resolved, for isSaved.
	 */
	int shotX ;
	int shotY;
	/**
	 * Ball size used on both axes of the overlap test in isSaved.
	 */
	int ballWidth = 7;
	int ballHeight = 7;
	public ResultScreen resultScreen;
	public AimScreen shooterScreen;
	BeatTheGoly midlet;
	/**
	 * Hand-off from ResultScreen.paint, which raises round, to ResultScreen.run, which then
	 * refills shotsLeft and flips mode.
	 */
	boolean roundOver ;
	 public BoundedRandom rng;
	/**
	 * Set once round passes 6; ResultScreen.paint then draws the final scores and commands instead
	 * of the goal or missed image.
	 */
	boolean showResult;
	/**
	 * Marks that the one random dive for hard right shots in late rounds has been spent; see
	 * takeShot.
	 */
	boolean bonusUsed;
	Random random;
	Runtime runtime;
	/**
	 * Shows the Pause label and enables the -7 key. It is cleared as soon as a kick is resolved
	 * and set again by ResultScreen.run.
	 */
	boolean showPause ;
	Font font;

	{
	    // Runs before the constructor body, so state is already 3 and the screen size known when
	    // the threads started there first read them.
	    state = 3;
	    screenWidth = getWidth();
	    screenHeight = getHeight();
	}

    public PenaltyGame(BeatTheGoly m)
    {
        midlet = m;
        // Sets light 0 to level 90 through DeviceControl.
        DeviceControl.setLights(0, 90);

        showPause = true;

        // Each helper starts its own thread in its constructor. resultScreen and shooterScreen
        // must exist before loadState, which may call startSequence.
        animator = new ShotAnimator();
        random = new Random();
      
        resultScreen = new ResultScreen(this);
        shooterScreen = new AimScreen(this);
        rng = new BoundedRandom();
        runtime = Runtime.getRuntime();

        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

        // All images load in one try block. If any creation throws, that image and every later one
        // in the list stay null, and no error is shown.
        try {
            background = Image.createImage("/bg.png");

            playerStand = Image.createImage("/player.png");
            playerShoot = Image.createImage("/player1.png");
  
            kickEffect = Image.createImage("/kick.png");
            playerStandAlt = Image.createImage("/player/new_player.png");
            playerShootAlt = Image.createImage("/player/new_player1.png");
            kickEffectAlt = Image.createImage("/player/new_player2.png");

            // ballImages
            ballImages[0] = Image.createImage("/ball.png");
            ballImages[1] = Image.createImage("/ball1.png");
            ballImages[2] = Image.createImage("/ball2.png");
            ballImages[3] = Image.createImage("/ball3.png");

            // goalkeeper poses
            playerPoses[0] = Image.createImage("/char/jump.png");
            playerPoses[1] = Image.createImage("/char/jump.png");
            playerPoses[2] = Image.createImage("/char/left_bottom.png");
            playerPoses[3] = Image.createImage("/char/left_top.png");
            playerPoses[4] = Image.createImage("/char/right_bottom.png");
            playerPoses[5] = Image.createImage("/char/right_top.png");
            playerPoses[6] = Image.createImage("/char/middle_left.png");
            playerPoses[7] = Image.createImage("/char/middle_right.png");

            // goalkeeper poses for the second mode
            altPlayerPoses[0] = Image.createImage("/char1/jump.png");
            altPlayerPoses[1] = Image.createImage("/char1/jump.png");
            altPlayerPoses[2] = Image.createImage("/char1/left_bottom.png");
            altPlayerPoses[3] = Image.createImage("/char1/left_top.png");
            altPlayerPoses[4] = Image.createImage("/char1/right_bottom.png");
            altPlayerPoses[5] = Image.createImage("/char1/right_top.png");
            altPlayerPoses[6] = Image.createImage("/char1/middle_left.png");
            altPlayerPoses[7] = Image.createImage("/char1/middle_right.png");
        } catch(Exception ex) {
        }

        // The main loop runs on this thread. loadState below may notify it to carry on a kick that
        // was in flight when the game was saved.
        mainThread = new Thread(this);
        mainThread.start();

        loadState();
    }

	/**
	 * Restores the game saved by the pause key when midlet.hasResume is set, reading bytes in the
	 * order saveState writes them; otherwise it starts fresh through resetState. It is
	 * synchronized so its notify holds the canvas lock.
	 */
	public final synchronized void loadState()
    {
        if(midlet.hasResume)
        {
            byte buf[] = new byte[1];
            buf[0] = 0;
            byte resumeData[] = ScoreStore.readBytes(5);
            shotsLeft = resumeData[0];
            state = resumeData[1];
            if(resumeData[2] == 0)
                aimReady = false;
            else
                aimReady = true;
            ballX = resumeData[3];
            ballY = resumeData[4];
            aimX = resumeData[5];
            aimY = resumeData[6];
            playerPose = resumeData[7];
            if(resumeData[8] == 0)
                ballInFlight = false;
            else
                ballInFlight = true;
            keeperPose = resumeData[9];
            power = resumeData[10];
            tick = resumeData[11];
            mode = resumeData[12];
            round = resumeData[13];
            // Values split by saveState keep their sign in both parts. For shotCurve -155 the
            // bytes are -1 and -55, and -1 * 100 + -55 gives back -155.
            playerScore = resumeData[14] * 100 + resumeData[15];
            opponentScore = resumeData[16] * 100 + resumeData[17];
            shotCurve = resumeData[18] * 100 + resumeData[19];
            arcBaseY = resumeData[20] * 100 + resumeData[21];
            if(resumeData[22] == 0)
                shotTaken = false;
            else
                shotTaken = true;
            aimOffset = resumeData[23];

            // Overwrites record 5 with a single zero byte right after reading it.
            ScoreStore.writeBytes(buf, 5, false);

            if(mode == 0)
            {
                // The power fill is not saved, so it is rebuilt from power: power 6 gives 128 - 24
                // = 104.
                powerBarY = 128 - 4 * power;
                if(ballInFlight)
                    notify();
            } else
            if(mode == 1)
            {
                powerBarY = 128;
                if(ballInFlight)
                    notify();
                else	
                {
                    // A mode 1 game saved between kicks restarts the computer's kick countdown
                    // here.
                    shooterScreen.startSequence();
                    midlet.hasResume = false;
                }
            }
        } else
        {
            resetState();
        }
    }

    /**
     * Fresh game: five kicks in round 1 and mode 0, ball at its start (58, 92), aim straight ahead
     * and power 0. bonusUsed and the helper threads are not touched.
     */
    public final void resetState()
    {
        shotsLeft = 5;
        state = 3;
        aimReady = false;
        ballInFlight = false;
        playerScore = 0;
        opponentScore = 0;
        ballX = 58;
        ballY = 92;
        aimY = 60;
        playerPose = 0;
        keeperPose = 0;
        aimX = 61;
        powerBarY = 128;
        shotCurve = 0;
        arcBaseY = 0;
        power = 0;
        aimOffset = 0;
        tick = 0;
        mode = 0;
        round = 1;
    }

	/**
	 * Lets other objects wake the main loop. notify needs this canvas's monitor, which the
	 * synchronized modifier supplies.
	 */
	public final synchronized void wakeMain()
	{
		notify();
	}

	/**
	 * Draws in layers: background, aim dot, power bar, then keeper and ball in an order set by
	 * state, then shooter, scores, kick dots and the Pause label. Once round passes 6 it instead
	 * flags and switches to the final result screen.
	 */
	public final void paint(Graphics g)
	{
		if(round <= 6)
		{
			g.drawImage(background, 0, 0, 0);
			g.setColor(255, 255, 255);

			// The aim dot is 3 by 3 pixels with its corner at (aimX, aimY).
			g.fillRect(aimX, aimY, 3, 3);
			g.setColor(0, 0, 0);

			// outer power bar frame
			g.drawRect(screenWidth - 12, screenHeight - 41, 10, 40);

			// The red fill starts at powerBarY and extends 128 pixels down, so each power step
			// adds 4 visible rows of red.
			g.setColor(255, 0, 0);

			// fill current power
			g.fillRect(screenWidth - 11, powerBarY, 9, 128);

			if(state == 0)
            {
                // Each pose has a fixed top-left corner. takeShot uses the same corners for the
                // hit box, so a change here needs the matching change there.
                switch(keeperPose)
                {
                case 0:
                    if(mode == 0)
                        g.drawImage(playerPoses[0], 60, 15, 0);
                    else
                        g.drawImage(altPlayerPoses[0], 60, 15, 0);
                    break;

                case 1:
                    if(mode == 0)
                        g.drawImage(playerPoses[1], 60, 5, 0);
                    else
                        g.drawImage(altPlayerPoses[1], 60, 5, 0);
                    break;

                case 2:
                    if(mode == 0)
                        g.drawImage(playerPoses[2], 35, 25, 0);
                    else
                        g.drawImage(altPlayerPoses[2], 35, 25, 0);
                    break;

                case 3:
                    if(mode == 0)
                        g.drawImage(playerPoses[3], 38, 5, 0);
                    else
                        g.drawImage(altPlayerPoses[3], 38, 5, 0);
                    break;

                case 4:
                    if(mode == 0)
                        g.drawImage(playerPoses[4], 74, 25, 0);
                    else
                        g.drawImage(altPlayerPoses[4], 74, 25, 0);
                    break;

                case 5:
                    if(mode == 0)
                        g.drawImage(playerPoses[5], 78, 5, 0);
                    else
                        g.drawImage(altPlayerPoses[5], 78, 5, 0);
                    break;

                case 6:
                    if(mode == 0)
                        g.drawImage(playerPoses[6], 35, 15, 0);
                    else
                        g.drawImage(altPlayerPoses[6], 35, 15, 0);
                    break;

                case 7:
                    if(mode == 0)
                        g.drawImage(playerPoses[7], 80, 15, 0);
                    else
                        g.drawImage(altPlayerPoses[7], 80, 15, 0);
                    break;
                }

                // after a save the ball is drawn in front of the goalkeeper
                if(ballY >= 80 && ballY <= 100)
                {
                    // Rows 80 to 100 use ballImages[0]; in this branch every other row uses
                    // ballImages[1].
                    g.drawImage(ballImages[0], ballX, ballY, 0);
                } else
                if(ballY >= 50 && ballY < 80)
                {
                    g.drawImage(ballImages[1], ballX, ballY, 0);
                } else
                {
                    g.drawImage(ballImages[1], ballX, ballY, 0);
                }
            } else
            if(state == 1)
            {
                // the ball image shrinks as it moves away
                if(ballY >= 80 && ballY <= 100)
                {
                    // Smaller images follow as the ball rises: rows 50 to 79 use index 1 and rows
                    // 25 to 49 index 2. Any other row uses index 3, because state is 1 here.
                    g.drawImage(ballImages[0], ballX, ballY, 0);
                } else
                if(ballY >= 50 && ballY < 80)
                {
                    g.drawImage(ballImages[1], ballX, ballY, 0);
                } else
                if(ballY >= 25 && ballY < 50)
                {
                    g.drawImage(ballImages[2], ballX, ballY, 0);
                } else
                if(state == 1)
                {
                    g.drawImage(ballImages[3], ballX, ballY, 0);
                } else
                {
                    g.drawImage(ballImages[2], ballX, ballY, 0);
                }
                // Here the keeper is drawn after the ball, so on a goal the keeper covers the ball
                // where they overlap.
                switch(keeperPose)
                {
                case 0:
                    if(mode == 0)
                        g.drawImage(playerPoses[0], 60, 15, 0);
                    else
                        g.drawImage(altPlayerPoses[0], 60, 15, 0);
                    break;

                case 1:
                    if(mode == 0)
                        g.drawImage(playerPoses[1], 60, 5, 0);
                    else
                        g.drawImage(altPlayerPoses[1], 60, 5, 0);
                    break;

                case 2:
                    if(mode == 0)
                        g.drawImage(playerPoses[2], 35, 25, 0);
                    else
                        g.drawImage(altPlayerPoses[2], 35, 25, 0);
                    break;

                case 3:
                    if(mode == 0)
                        g.drawImage(playerPoses[3], 38, 5, 0);
                    else
                        g.drawImage(altPlayerPoses[3], 38, 5, 0);
                    break;

                case 4:
                    if(mode == 0)
                        g.drawImage(playerPoses[4], 74, 25, 0);
                    else
                        g.drawImage(altPlayerPoses[4], 74, 25, 0);
                    break;

                case 5:
                    if(mode == 0)
                        g.drawImage(playerPoses[5], 78, 5, 0);
                    else
                        g.drawImage(altPlayerPoses[5], 78, 5, 0);
                    break;

                case 6:
                    if(mode == 0)
                        g.drawImage(playerPoses[6], 35, 15, 0);
                    else
                        g.drawImage(altPlayerPoses[6], 35, 15, 0);
                    break;

                case 7:
                    if(mode == 0)
                        g.drawImage(playerPoses[7], 80, 15, 0);
                    else
                        g.drawImage(altPlayerPoses[7], 80, 15, 0);
                    break;
                }
            } else
            {
                // Miss and waiting states use the same size steps, but rows outside 25 to 100 fall
                // to ballImages[2], since state is not 1 here.
                if(ballY >= 80 && ballY <= 100)
                {
                    g.drawImage(ballImages[0], ballX, ballY, 0);
                } else
                if(ballY >= 50 && ballY < 80)
                {
                    g.drawImage(ballImages[1], ballX, ballY, 0);
                } else
                if(ballY >= 25 && ballY < 50)
                {
                    g.drawImage(ballImages[2], ballX, ballY, 0);
                } else
                if(state == 1)
                {
                    g.drawImage(ballImages[3], ballX, ballY, 0);
                } else
                {
                    g.drawImage(ballImages[2], ballX, ballY, 0);
                }

                switch(keeperPose)
                {
                case 0:
                    if(mode == 0)
                        g.drawImage(playerPoses[0], 60, 15, 0);
                    else
                        g.drawImage(altPlayerPoses[0], 60, 15, 0);
                    break;

                case 1:
                    if(mode == 0)
                        g.drawImage(playerPoses[1], 60, 5, 0);
                    else
                        g.drawImage(altPlayerPoses[1], 60, 5, 0);
                    break;

                case 2:
                    if(mode == 0)
                        g.drawImage(playerPoses[2], 35, 25, 0);
                    else
                        g.drawImage(altPlayerPoses[2], 35, 25, 0);
                    break;

                case 3:
                    if(mode == 0)
                        g.drawImage(playerPoses[3], 38, 5, 0);
                    else
                        g.drawImage(altPlayerPoses[3], 38, 5, 0);
                    break;

                case 4:
                    if(mode == 0)
                        g.drawImage(playerPoses[4], 74, 25, 0);
                    else
                        g.drawImage(altPlayerPoses[4], 74, 25, 0);
                    break;

                case 5:
                    if(mode == 0)
                        g.drawImage(playerPoses[5], 78, 5, 0);
                    else
                        g.drawImage(altPlayerPoses[5], 78, 5, 0);
                    break;

                case 6:
                    if(mode == 0)
                        g.drawImage(playerPoses[6], 35, 15, 0);
                    else
                        g.drawImage(altPlayerPoses[6], 35, 15, 0);
                    break;

                case 7:
                    if(mode == 0)
                        g.drawImage(playerPoses[7], 80, 15, 0);
                    else
                        g.drawImage(altPlayerPoses[7], 80, 15, 0);
                    break;
                }
            }

            // The shooter and kick frames come in two sets, the plain ones in mode 0 and the
            // alternate ones in mode 1.
            if(playerPose == 0)
            {
                if(mode == 0)
                    g.drawImage(playerStand, 35, 90, 0);
                else
                    g.drawImage(playerStandAlt, 35, 90, 0);
            } else
            if(playerPose == 1)
            {
                if(mode == 0)
                    g.drawImage(playerShoot, 50, 80, 0);
                else
                    g.drawImage(playerShootAlt, 50, 80, 0);
                // Because the frame advances here, the first kick frame shows for one paint only;
                // later paints show the kick frame until updateBall resets playerPose.
                playerPose = 2;
            } else
            {
                if(mode == 0)
                    g.drawImage(kickEffect, 50, 80, 0);
                else
                    g.drawImage(kickEffectAlt, 50, 80, 0);
            }
			g.setColor(255, 255, 255);
			g.setFont(font);
			g.drawString("" + playerScore, 0, 16, 0);

			g.drawString("" + opponentScore, screenWidth - 30, 16, 0);

			// Dots are 7 pixels wide and placed every 8 pixels along the bottom edge, so five
			// kicks left fill columns 1 to 39.
			int x = 1;
			for(int i = 1; i <= shotsLeft; i++)
			{
				g.setColor(255, 255, 255);
				g.fillArc(x, screenHeight - 10, 7, 7, 360, 360);
				x += 8;
			}

		} else
		{
			// Reached when round is 7. The Pause label below is still drawn on this canvas if
			// showPause is set.
			showResult = true;
			midlet.display.setCurrent(resultScreen);
		}
		if(showPause)
		{
			g.setColor(255, 255, 255);
			g.drawString("Pause", screenWidth - 33, screenHeight - 11, 0);
		}
	}

	/**
	 * Moves the aim one step right, up to 10, in mode 0 only. It rebuilds the shot line and puts
	 * the aim dot where the line crosses row aimY. For step 10: shotCurve -80, arcBaseY = 92 + 46
	 * = 138, aimX = (60 - 138) * 100 / -80 = 97.
	 */
	public final void aimRight()
	{
		if(round <= 6 && mode == 0)
			if(aimOffset < 10)
			{
				aimOffset++;
				shotCurve = curveForAim(aimOffset);
				if(shotCurve != 0)
				{
					// Solving 58 = (92 - arcBaseY) * 100 / shotCurve for arcBaseY gives this form,
					// so the line passes through the ball's start up to integer rounding.
					arcBaseY = 92 - 58 * shotCurve / 100;
					aimX = ((aimY - arcBaseY) * 100) / shotCurve;
				} else
				{
					aimX = 60;
				}
				repaint();
			}
	}

	/**
	 * Mirror of aimRight, down to -10; here repaint runs even when the aim is already at its
	 * limit. For step -10: shotCurve 98, arcBaseY = 92 - 56 = 36, aimX = 2400 / 98 = 24.
	 */
	public final void aimLeft()
	{
		if(round <= 6 && mode == 0)
			if(aimOffset > -10)
			{
				aimOffset--;
				shotCurve = curveForAim(aimOffset);
				if(shotCurve != 0)
				{
					arcBaseY = 92 - 58 * shotCurve / 100;
					aimX = ((aimY - arcBaseY) * 100) / shotCurve;
				} else
				{
					aimX = 60;
				}
			}
		repaint();
	}

	/**
	 * Raises power by one step, to at most 10, in mode 0 only and while no ball is in flight.
	 * power and powerBarY always move together, so the bar matches the value.
	 */
	public final void increasePower()
	{
		if(round <= 6 && mode == 0 && !ballInFlight && power < 10)
		{
			powerBarY -= 4;
			power++;
		}
		repaint();
	}

	/**
	 * Lowers power by one step, down to 0, under the same conditions as increasePower.
	 */
	public final void decreasePower()
	{
		if(round <= 6 && mode == 0 && !ballInFlight && power > 0)
		{
			powerBarY += 4;
			power--;
		}
		repaint();
	}

	/**
	 * Maps an aim step to the slope times 100 used by aimLeft, aimRight, updateBall and AimScreen.
	 * Steps near zero give large magnitudes, which means a near-vertical line: step -1 gives 3200
	 * and an aim dot at column 57, while step -10 gives 98 and column 24. Steps outside -10 to 10
	 * fall to 0, the straight shot.
	 */
	public final int curveForAim(int aim)
	{
		switch(aim)
		{
		case -10: return 98;
		case -9: return 110;
		case -8: return 122;
		case -7: return 135;
		case -6: return 160;
		case -5: return 190;
		case -4: return 270;
		case -3: return 370;
		case -2: return 700;
		case -1: return 3200;
		case 0: return 0;
		case 1: return -500;
		case 2: return -300;
		case 3: return -225;
		case 4: return -155;
		case 5: return -140;
		case 6: return -120;
		case 7: return -105;
		case 8: return -100;
		case 9: return -90;
		case 10: return -80;
		default: return 0;
		}
	}

	/**
	 * Resolves a kick once the ball reaches the goal. It checks the posts, settles the keeper's
	 * dive, sets the hit box, scores, sets state and wakes ShotAnimator. In mode 0 the computer
	 * picks the dive here; in mode 1 the dive comes from the player's keypress. updateBall calls
	 * it once per kick, guarded by shotTaken.
	 */
	public final void takeShot()
	{
		// The ball counts as between the posts when its 7-pixel span meets columns 37 to 90. ballX
		// 30 passes since 30 + 7 >= 37; ballX 91 is wide and gives state 2.
		if(ballX + ballWidth >= 37 && ballX <= 90)
		{
			if(mode == 0)
			{
                // the computer goalkeeper picks a dive from the round and the shot power
                if(shotCurve > 0)
                {
                    // Round 1, the only mode 0 round below 3. Each of the three left dives (poses
                    // 3, 2, 6) has two of the six cases, so each has a 2 in 6 chance whatever the
                    // power.
                    if(round < 3)
                    {
                        switch(randomInt(6))
                        {
                        case 0:
                            keeperPose = 3;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 38;
                            keeperY = 5;
                            keeperHeight = playerPoses[3].getHeight();
                            keeperWidth = playerPoses[3].getWidth();
                            break;

                        case 1:
                            keeperPose = 2;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 35;
                            keeperY = 25;
                            keeperHeight = playerPoses[2].getHeight();
                            keeperWidth = playerPoses[2].getWidth();
                            break;

                        case 2:
                            keeperPose = 6;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 35;
                            keeperY = 15;
                            keeperHeight = playerPoses[6].getHeight();
                            keeperWidth = playerPoses[6].getWidth();
                            break;

                        case 3:
                            keeperPose = 6;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 35;
                            keeperY = 15;
                            keeperHeight = playerPoses[6].getHeight();
                            keeperWidth = playerPoses[6].getWidth();
                            break;

                        case 4:
                            keeperPose = 3;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 38;
                            keeperY = 5;
                            keeperHeight = playerPoses[3].getHeight();
                            keeperWidth = playerPoses[3].getWidth();
                            break;

                        case 5:
                            keeperPose = 2;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 35;
                            keeperY = 25;
                            keeperHeight = playerPoses[2].getHeight();
                            keeperWidth = playerPoses[2].getWidth();
                            break;
                        }
                    } else
                    if(round < 5 && round >= 3)
                    {
                        // Round 3: power picks the pair to choose from, either the low dive or the
                        // middle below power 3, or the high dive or the middle from power 3.
                        if(power < 3)
                            switch(randomInt(2))
                            {
                            case 0:
                                keeperPose = 2;
                                shotX = ballX;
                                shotY = ballY;
                                keeperX = 35;
                                keeperY = 25;
                                keeperHeight = playerPoses[2].getHeight();
                                keeperWidth = playerPoses[2].getWidth();
                                break;

                            case 1:
                                keeperPose = 6;
                                shotX = ballX;
                                shotY = ballY;
                                keeperX = 35;
                                keeperY = 15;
                                keeperHeight = playerPoses[6].getHeight();
                                keeperWidth = playerPoses[6].getWidth();
                                break;
                            }
                        else
                            switch(randomInt(2))
                            {
                            case 0:
                                keeperPose = 3;
                                shotX = ballX;
                                shotY = ballY;
                                keeperX = 38;
                                keeperY = 5;
                                keeperHeight = playerPoses[3].getHeight();
                                keeperWidth = playerPoses[3].getWidth();
                                break;

                            case 1:
                                keeperPose = 6;
                                shotX = ballX;
                                shotY = ballY;
                                keeperX = 35;
                                keeperY = 15;
                                keeperHeight = playerPoses[6].getHeight();
                                keeperWidth = playerPoses[6].getWidth();
                                break;
                            }
                    } else
                    if(power < 3)
                    {
                        // Round 5: the dive is fixed by power. Below 3 gives the low dive, 3 to 5
                        // the middle and 6 or more the high dive.
                        keeperPose = 2;
                        shotX = ballX;
                        shotY = ballY;
                        keeperX = 35;
                        keeperY = 25;
                        keeperHeight = playerPoses[2].getHeight();
                        keeperWidth = playerPoses[2].getWidth();
                    } else
                    if(power < 6 && power >= 3)
                    {
                        keeperPose = 6;
                        shotX = ballX;
                        shotY = ballY;
                        // Only for aim step -4 does the middle dive's box start at 35, matching
                        // where paint draws pose 6; for other steps it starts at 40.
                        if(aimOffset == -4)
                        {
                            keeperX = 35;
                        } else
                        {
                            keeperX = 40;
                        }
                        keeperY = 15;
                        keeperHeight = playerPoses[6].getHeight();
                        keeperWidth = playerPoses[6].getWidth();
                    } else
                    {
                        keeperPose = 3;
                        shotX = ballX;
                        shotY = ballY;
                        keeperX = 38;
                        keeperY = 5;
                        keeperHeight = playerPoses[3].getHeight();
                        keeperWidth = playerPoses[3].getWidth();
                    }
                } else
                if(shotCurve < 0)
                {
                    if(round < 3)
                    {
                        // Right-side shots in round 1: poses 4, 7 and 5 each take two of the six
                        // cases.
                        switch(randomInt(6))
                        {
                        case 0:
                            keeperPose = 4;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 74;
                            keeperY = 25;
                            keeperHeight = playerPoses[4].getHeight();
                            keeperWidth = playerPoses[4].getWidth();
                            break;

                        case 1:
                            keeperPose = 7;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 80;
                            keeperY = 15;
                            keeperHeight = playerPoses[7].getHeight();
                            keeperWidth = playerPoses[7].getWidth();
                            break;

                        case 2:
                            keeperPose = 5;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 78;
                            keeperY = 5;
                            keeperHeight = playerPoses[5].getHeight();
                            keeperWidth = playerPoses[5].getWidth();
                            break;

                        case 3:
                            keeperPose = 7;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 80;
                            keeperY = 15;
                            keeperHeight = playerPoses[7].getHeight();
                            keeperWidth = playerPoses[7].getWidth();
                            break;

                        case 4:
                            keeperPose = 5;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 78;
                            keeperY = 5;
                            keeperHeight = playerPoses[5].getHeight();
                            keeperWidth = playerPoses[5].getWidth();
                            break;

                        case 5:
                            keeperPose = 4;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 74;
                            keeperY = 25;
                            keeperHeight = playerPoses[4].getHeight();
                            keeperWidth = playerPoses[4].getWidth();
                            break;
                        }
                    } else
                    if(round < 5 && round >= 3)
                    {
                        // Round 3 to the right: below power 3 the keeper picks the low dive or the
                        // middle; from 3 the middle or the high dive.
                        if(power < 3)
                            switch(randomInt(2))
                            {
                            case 0:
                                keeperPose = 4;
                                shotX = ballX;
                                shotY = ballY;
                                keeperX = 74;
                                keeperY = 25;
                                keeperHeight = playerPoses[4].getHeight();
                                keeperWidth = playerPoses[4].getWidth();
                                break;

                            case 1:
                                keeperPose = 7;
                                shotX = ballX;
                                shotY = ballY;
                                keeperX = 80;
                                keeperY = 15;
                                keeperHeight = playerPoses[7].getHeight();
                                keeperWidth = playerPoses[7].getWidth();
                                break;
                            }
                        else
                            switch(randomInt(2))
                            {
                            case 0:
                                keeperPose = 7;
                                shotX = ballX;
                                shotY = ballY;
                                keeperX = 80;
                                keeperY = 15;
                                keeperHeight = playerPoses[7].getHeight();
                                keeperWidth = playerPoses[7].getWidth();
                                break;

                            case 1:
                                keeperPose = 5;
                                shotX = ballX;
                                shotY = ballY;
                                keeperX = 78;
                                keeperY = 5;
                                keeperHeight = playerPoses[5].getHeight();
                                keeperWidth = playerPoses[5].getWidth();
                                break;
                            }
                    } else
                    if(power < 4)
                    {
                        // Round 5 to the right: below power 4 gives the low dive, 4 to 6 the
                        // middle, and 7 or more the high dive, apart from the one coin flip below.
                        keeperPose = 4;
                        shotX = ballX;
                        shotY = ballY;
                        keeperX = 74;
                        keeperY = 25;
                        keeperHeight = playerPoses[4].getHeight();
                        keeperWidth = playerPoses[4].getWidth();
                    } else
                    if(power < 7 && power >= 4)
                    {
                        keeperPose = 7;
                        shotX = ballX;
                        shotY = ballY;
                        keeperX = 80;
                        keeperY = 15;
                        keeperHeight = playerPoses[7].getHeight();
                        keeperWidth = playerPoses[7].getWidth();
                    } else
                    if(!bonusUsed)
                    {
                        // Only the first hard right shot that reaches this point gets a coin flip
                        // between middle and high dive. bonusUsed stays set, and resetState leaves
                        // it alone, so later ones meet pose 5.
                        bonusUsed = true;
                        switch(randomInt(2))
                        {
                        case 0:
                            keeperPose = 7;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 80;
                            keeperY = 15;
                            keeperHeight = playerPoses[7].getHeight();
                            keeperWidth = playerPoses[7].getWidth();
                            break;

                        case 1:
                            keeperPose = 5;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 78;
                            keeperY = 5;
                            keeperHeight = playerPoses[5].getHeight();
                            keeperWidth = playerPoses[5].getWidth();
                            break;
                        }
                    } else
                    {
                        keeperPose = 5;
                        shotX = ballX;
                        shotY = ballY;
                        keeperX = 78;
                        keeperY = 5;
                        keeperHeight = playerPoses[5].getHeight();
                        keeperWidth = playerPoses[5].getWidth();
                    }
                } else
                if(shotCurve == 0)
                {
                    // Straight shots: in round 1 the keeper stands (pose 0) or jumps (pose 1) with
                    // equal chance. Later, power below 5 gets the standing pose and 5 or more the
                    // jump.
                    if(round < 3)
                    {
                        switch(randomInt(2))
                        {
                        case 0:
                            keeperPose = 0;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 60;
                            keeperY = 15;
                            keeperHeight = playerPoses[0].getHeight();
                            keeperWidth = playerPoses[0].getWidth();
                            break;

                        case 1:
                            keeperPose = 1;
                            shotX = ballX;
                            shotY = ballY;
                            keeperX = 60;
                            keeperY = 5;
                            // The jump box sits 10 rows higher than the standing box and is 5 rows
                            // shorter than its image.
                            keeperHeight = playerPoses[1].getHeight() - 5;
                            keeperWidth = playerPoses[1].getWidth();
                            break;
                        }
                    } else
                    if(power < 5)
                    {
                        keeperPose = 0;
                        shotX = ballX;
                        shotY = ballY;
                        keeperX = 60;
                        keeperY = 15;
                        keeperHeight = playerPoses[0].getHeight();
                        keeperWidth = playerPoses[0].getWidth();
                    } else
                    {
                        keeperPose = 1;
                        shotX = ballX;
                        shotY = ballY;
                        keeperX = 60;
                        keeperY = 5;
                        keeperHeight = playerPoses[1].getHeight() - 5;
                        keeperWidth = playerPoses[1].getWidth();
                    }
                }
				// In mode 0 a save is bad for the player: it vibrates, while a goal below plays
				// sound 2.
				if(isSaved())
				{
					state = 0;
					if(midlet.vibrationOn)
						try
						{
							// Vibration for 1000 ms; any exception from the device call is
							// ignored, and the save still goes ahead.
							DeviceControl.startVibra(50, 1000L);
						}
						catch(Exception ignored) { }
					showPause = false;
					animator.wake();
				} else
				{
					// Only the player's score changes on a mode 0 goal; the computer never shoots
					// in this mode.
					playerScore += 100;
					state = 1;
					if(midlet.soundOn)
						midlet.playSound(2);
					animator.wake();
					showPause = false;
				}
			} else
            {
                // Mode 1: the dive is whatever keeperPose holds, still 0 if the player pressed
                // nothing in time, and only the hit box is set from it.
                switch(keeperPose)
                {
                case 0:
                    keeperPose = 0;
                    shotX = ballX;
                    shotY = ballY;
                    keeperX = 60;
                    keeperY = 15;
                    keeperHeight = playerPoses[0].getHeight();
                    keeperWidth = playerPoses[0].getWidth();
                    break;

                case 1:
                    shotX = ballX;
                    shotY = ballY;
                    keeperX = 60;
                    keeperY = 5;
                    keeperHeight = playerPoses[1].getHeight() - 5;
                    keeperWidth = playerPoses[1].getWidth();
                    break;

                case 2:
                    shotX = ballX;
                    shotY = ballY;
                    keeperX = 35;
                    keeperY = 25;
                    keeperHeight = playerPoses[2].getHeight();
                    keeperWidth = playerPoses[2].getWidth();
                    break;

                case 3:
                    shotX = ballX;
                    shotY = ballY;
                    keeperX = 38;
                    keeperY = 5;
                    keeperHeight = playerPoses[3].getHeight();
                    keeperWidth = playerPoses[3].getWidth();
                    break;

                case 4:
                    shotX = ballX;
                    shotY = ballY;
                    keeperX = 74;
                    keeperY = 25;
                    keeperHeight = playerPoses[4].getHeight();
                    keeperWidth = playerPoses[4].getWidth();
                    break;

                case 5:
                    shotX = ballX;
                    shotY = ballY;
                    keeperX = 78;
                    keeperY = 5;
                    keeperHeight = playerPoses[5].getHeight();
                    keeperWidth = playerPoses[5].getWidth();
                    break;

                case 6:
                    shotX = ballX;
                    shotY = ballY;
                    keeperX = 35;
                    keeperY = 15;
                    keeperHeight = playerPoses[6].getHeight();
                    keeperWidth = playerPoses[6].getWidth();
                    break;

                case 7:
                    shotX = ballX;
                    shotY = ballY;
                    keeperX = 80;
                    keeperY = 15;
                    keeperHeight = playerPoses[7].getHeight();
                    keeperWidth = playerPoses[7].getWidth();
                    break;
                }
				if(isSaved())
				{
					state = 0;
					showPause = false;

					if(midlet.soundOn)
						midlet.playSound(2);
					animator.wake();
				} else
				{
					// The opponent scores in mode 1. The cues are swapped from mode 0: a save
					// plays sound 2 and a goal vibrates.
					opponentScore += 100;
					if(midlet.vibrationOn)
						try
						{
							DeviceControl.startVibra(50, 1000L);
						}
						catch(Exception ignored) { }
					state = 1;
					showPause = false;
					animator.wake();
				}
			}
		} else
		{
			// Wide of the posts gives state 2 and no score. It vibrates in mode 0 and plays sound
			// 2 in mode 1, the same cue as a save in that mode.
			if(mode == 0)
			{
				if(midlet.vibrationOn)
					try
					{
						DeviceControl.startVibra(50, 1000L);
					}
					catch(Exception ignored) { }
			} else
			if(midlet.soundOn)
				midlet.playSound(2);
			state = 2;
			animator.wake();
			showPause = false;
		}
	}

	/**
	 * Overlap test between the ball at (shotX, shotY) and the keeper box. On each axis, either the
	 * ball's corner lies inside the box or the box's edge lies within the ball's 7 pixels. With
	 * keeperX 38 and width 20, shotX 32 passes by the second test since 32 + 7 >= 38, while shotX
	 * 59 fails both.
	 */
	public final boolean isSaved()
	{
		if(keeperX <= shotX && keeperX + keeperWidth >= shotX)
			if(keeperY <= shotY && keeperY + keeperHeight >= shotY || keeperY >= shotY && shotY + ballHeight >= keeperY)
				return true;
        if(keeperX >= shotX && shotX + ballWidth >= keeperX)
			if(keeperY <= shotY && keeperY + keeperHeight >= shotY || keeperY >= shotY && shotY + ballHeight >= keeperY)
				return true;
        return false;
	}

	/**
	 * One tick of flight, called by the main loop. The shot is resolved on the first tick the ball
	 * is at or above row 26 - 2 * power, and the ball then moves up. At power 5 the ball starts at
	 * row 87 and is resolved at row 15 on the 37th call, using the position from before that
	 * call's move.
	 */
	public final void updateBall()
	{
        if(round <= 6)
        {
            // back to the standing pose a few ticks after the kick
            if(tick == 4)
                playerPose = 0;

            // in mode 1 the player may pick the goalkeeper's dive after 20 ticks
            if(tick == 20 && mode == 1)
                aimReady = true;

            // the shot is resolved once, when the ball reaches the goal
            if(ballY <= 26 - 2 * power && !shotTaken)
            {
                shotTaken = true;
                takeShot();
            }

            // The two lines cancel power, so the ball rises exactly 2 rows per tick at any power.
            ballY += power;
            ballY = ballY - 2 - power;

            // the horizontal position follows the line given by arcBaseY and shotCurve
            if(shotCurve != 0)
                ballX = ((ballY - arcBaseY) * 100) / shotCurve;
            else
                ballX = 58;

            tick++;
        }
    }

	/**
	 * Returns 0 to n-1 for positive n. The remainder keeps the sign of nextInt, and Math.abs folds
	 * negatives over: -5 % 6 = -5 gives 5.
	 */
	public final int randomInt(int n)
	{
		return Math.abs(random.nextInt() % n);
	}

	/**
	 * Main loop, holding this canvas's monitor except while waiting. It sleeps in wait() until a
	 * kick notifies it, then updates and repaints once per waitMs until the ball passes its end
	 * row. After that it sleeps again, with ballInFlight still set until ResultScreen.run clears
	 * it.
	 */
	public final synchronized void run()
	{
		try
		{
			if(round <= 6)
			{
				Thread t = Thread.currentThread();
				while(t == mainThread) 
					try
					{
						// End row is 25 - 2 * power - power / 2. At power 5 it is 13: the ball is
						// resolved at row 15 and moves to 13 in that tick, then one more tick
						// takes it to 11 and the loop stops.
						if(!ballInFlight || ballY < 25 - 2 * power - power / 2)
						{
							repaint();
							// tick starts from 0 for the next kick, so the tick 4 and tick 20
							// checks in updateBall count from the kick.
							tick = 0;
							wait();
						} else
						{
							updateBall();
							repaint();
							wait(waitMs);
							// 30 ms a tick: the ball flies about a second, time for the dive offered at tick 20
							waitMs = 30;
						}
					}
                    catch(Exception ex)
					{
						// Any exception inside the loop shows an alert naming its class, and the
						// loop carries on.
						Alert a = new Alert("P2");
						a.setString("" + ex.getClass());
						midlet.display.setCurrent(a);
					}
			}
		}
		catch(Exception ex)
		{
			Alert a = new Alert("P3");
			a.setString("" + ex.getClass());
			midlet.display.setCurrent(a);
		}
	}

	/**
	 * Key -7 while the Pause label shows saves the game to record 5, stores the score and returns
	 * to the menu; the game keys below are still read in the same call. In mode 0 the keys aim,
	 * set power and kick; in mode 1 they pick the keeper's dive while aimReady is set.
	 */
	public final void keyPressed(int keyCode)
	{
		if(keyCode == -7 && showPause)
		{

			// Saved before the fields below are reset, so the record holds the game as it stood.
			ScoreStore.writeBytes(saveState(), 5, false);

			midlet.gameStarted = false;
			ballInFlight = false;
			state = 3;
			// phase -1 stops a pending computer kick in AimScreen.
			shooterScreen.phase = -1;
			midlet.screen = 1;
			midlet.refreshMenu();

			// Stores the player's current score in the GoldenBoot store.
			ScoreStore.initScores("GoldenBoot", 0, playerScore);
			midlet.display.setCurrent(midlet.menu);
		}
		if(round <= 6)
		{
			int key = getGameAction(keyCode);
			if(mode == 0)
			{
				// All mode 0 keys are ignored while the ball flies, so aim and power cannot change
				// mid-shot.
				if(ballInFlight)
					return;
				if(key == LEFT || keyCode == KEY_NUM4)
				{
					aimLeft();
					repaint();
				} else
				if(key == RIGHT || keyCode == KEY_NUM6)
				{
					aimRight();
					repaint();
				} else
				if(key == FIRE || keyCode == KEY_NUM5)
				{
					// A kick needs a kick left in the round; the ballInFlight test repeats the
					// guard above.
					if(ballInFlight || shotsLeft <= 0)
						return;

					if(midlet.soundOn)
						midlet.playSound(3);
					shotTaken = false;
					shotsLeft--;
					animStep = 0;
					// The first wait after this kick lasts 300 ms, keeping the kick frame on
					// screen before the ball moves.
					waitMs = 300;
					playerPose = 1;
					// More power starts the ball higher: power 10 starts at row 82.
					ballY = 92 - power;
					repaint();
					ballInFlight = true;
					// The main loop waits on this canvas, so notify needs this lock, and
					// keyPressed itself is not synchronized.
					synchronized(this)
					{
						notify();
					}
				} else
				if(key == DOWN || keyCode == KEY_NUM8)
					decreasePower();
				else
				if(key == UP || keyCode == KEY_NUM2)
					increasePower();
			} else
			if(mode == 1 && aimReady)
			{
				// Keys follow the keypad grid. 1, 4 and 7 give poses 3, 6 and 2, drawn at columns
				// 35 to 38; 3, 6 and 9 give poses 5, 7 and 4, drawn at columns 74 to 80; 2 gives
				// pose 1. Keys 5 and 8 do nothing.
				if(keyCode == KEY_NUM2)
				{
					keeperPose = 1;
					aimReady = false;
					tick = 0;
					repaint();
				} else
				if(keyCode == KEY_NUM3)
				{
					keeperPose = 5;
					aimReady = false;
					tick = 0;
					repaint();
				} else
				if(keyCode == KEY_NUM6)
				{
					keeperPose = 7;
					aimReady = false;
					tick = 0;
					repaint();
				} else
				if(keyCode == KEY_NUM9)
				{
					keeperPose = 4;
					aimReady = false;
					tick = 0;
					repaint();
				} else
				if(keyCode == KEY_NUM1)
				{
					keeperPose = 3;
					aimReady = false;
					tick = 0;
					repaint();
				} else
				if(keyCode == KEY_NUM4)
				{
					keeperPose = 6;
					aimReady = false;
					tick = 0;
					repaint();
				} else
				if(keyCode == KEY_NUM7)
				{
					keeperPose = 2;
					aimReady = false;
					tick = 0;
					repaint();
				}
			}
		}
	}

	public final void commandAction(Command c, Displayable d)
	{

	}

	/**
	 * Packs the game into 24 bytes in the order loadState reads them, with flags as 0 or 1. The
	 * four values that can exceed a byte are split into hundreds and remainder: playerScore 700
	 * gives 7 and 0.
	 */
	public final byte[] saveState()
	{
		byte b[] = new byte[24];
		b[0] = (byte)shotsLeft;
		b[1] = (byte)state;
		if(!aimReady)
			b[2] = 0;
		else
			b[2] = 1;
		b[3] = (byte)ballX;
		b[4] = (byte)ballY;
		b[5] = (byte)aimX;
		b[6] = (byte)aimY;
		b[7] = (byte)playerPose;
		if(!ballInFlight)
			b[8] = 0;
		else
			b[8] = 1;
		b[9] = (byte)keeperPose;
		b[10] = (byte)power;
		b[11] = (byte)tick;
		b[12] = (byte)mode;
		b[13] = (byte)round;
		b[14] = (byte)(playerScore / 100);
		b[15] = (byte)(playerScore % 100);
		b[16] = (byte)(opponentScore / 100);
		b[17] = (byte)(opponentScore % 100);
		// Negative values keep the sign in both parts: arcBaseY -1764 gives -17 and -64.
		b[18] = (byte)(shotCurve / 100);
		b[19] = (byte)(shotCurve % 100);
		b[20] = (byte)(arcBaseY / 100);
		b[21] = (byte)(arcBaseY % 100);
		if(!shotTaken)
			b[22] = 0;
		else
			b[22] = 1;
		b[23] = (byte)aimOffset;
		return b;
	}

    // plays the short ball animation after a shot, then shows the result screen
    public final class ShotAnimator
        implements Runnable
        {

            private final PenaltyGame game; 	
			boolean flip;
			public Thread thread;

			/**
			 * Starts its thread at construction. While state is 3 the thread polls every 100 ms;
			 * after a kick it plays ten steps and then blocks until the next wake.
			 */
			public ShotAnimator()
			{
				game = PenaltyGame.this;
				thread = new Thread(this);
				thread.start();
			}

			/**
			 * Called by takeShot after it has set state. notify needs this animator's lock, which
			 * run gives up while it waits.
			 */
			public final synchronized void wake()
			{
				notify();
			}

			/**
			 * Each pass applies one step for the current state, then pauses 100 ms, so ten steps
			 * take about a second. After the tenth step it shows the result screen and blocks in
			 * wait() until takeShot wakes it again.
			 */
			public final synchronized void run()
			{
				try
				{
					Thread t = Thread.currentThread();
					while(t == thread) 
					{
						try
						{
							// On a save the ball drops back on every second step: by 10 rows after
							// a kick above power 4, by 5 rows otherwise.
							if(game.state == 0)
							{
                                if(game.animStep < 10)
								{
									if(flip)
									{
										if(game.power > 4)
											game.ballY += 10;
										else
											game.ballY += 5;
										flip = false;
										game.repaint();
									} else
                                    {
										flip = true;
										game.repaint();
									}
									// From the third step the keeper settles: high dives drop to
									// the low dive on the same side, and jump or middle poses
									// return to standing.
									if(game.animStep > 1)
										if(game.keeperPose == 3)
											game.keeperPose = 2;
										else
                                        if(game.keeperPose == 5)
											game.keeperPose = 4;
										else
                                        if(game.keeperPose == 1)
											game.keeperPose = 0;
										else
                                        if(game.keeperPose == 6)
											game.keeperPose = 0;
										else
                                        if(game.keeperPose == 7)
											game.keeperPose = 0;
									game.animStep++;
								} else
								{
									// Showing the result screen makes its paint notify
									// resultThread, which starts the 1.5 s reset.
									game.midlet.display.setCurrent(game.resultScreen);
									wait();
								}
							} else
							if(game.state == 1)
							{
								if(game.animStep < 10)
								{
									// On a goal the ball rises 2 rows on the first two steps and
									// snaps to row 25 or 23 at step 3. It also drifts 2 columns
									// per step, left when shotCurve is negative and right when
									// positive.
									if(game.shotCurve < 0)
									{
										if(game.animStep < 2)
											game.ballY -= 2;
										else
										if(game.animStep == 3)
											game.ballY = 25;
										game.ballX -= 2;
										game.repaint();
									} else
									if(game.shotCurve > 0)
									{
										if(game.animStep < 2)
											game.ballY -= 2;
										else
										if(game.animStep == 3)
											game.ballY = 23;
										game.ballX += 2;
										game.repaint();
									} else
									{
										// On a straight goal the ball jumps to row 23 at step 1
										// and then rises one row per step.
										if(game.animStep == 1)
											game.ballY = 23;
										game.ballY--;
										game.repaint();
									}
									if(game.animStep > 1)
										if(game.keeperPose == 3)
											game.keeperPose = 2;
										else
                                        if(game.keeperPose == 5)
											game.keeperPose = 4;
										else
                                        if(game.keeperPose == 1)
											game.keeperPose = 0;
										else
                                        if(game.keeperPose == 6)
											game.keeperPose = 0;
										else
                                        if(game.keeperPose == 7)
											game.keeperPose = 0;
									game.animStep++;
								} else
								{
									game.midlet.display.setCurrent(game.resultScreen);
									wait();
								}
							} else
                            if(game.state == 2)
                            {
                                // On a miss the ball alternates between rising 4 rows and dropping
                                // 1, a net rise of 3 rows every two steps.
                                if(game.animStep < 10)
                                {
                                    if(flip)
                                    {
                                        game.ballY -= 4;
                                        flip = false;
                                        game.repaint();
                                    } else
                                    {
                                        game.ballY++;
                                        flip = true;
                                        game.repaint();
                                    }
                                    if(game.animStep > 1)
                                        if(game.keeperPose == 3)
                                            game.keeperPose = 2;
                                        else
                                        if(game.keeperPose == 5)
                                            game.keeperPose = 4;
                                        else
                                        if(game.keeperPose == 1)
                                            game.keeperPose = 0;
                                        else
                                        if(game.keeperPose == 6)
                                            game.keeperPose = 0;
                                        else
                                        if(game.keeperPose == 7)
                                            game.keeperPose = 0;
                                    game.animStep++;
                                } else
                                {
                                    game.midlet.display.setCurrent(game.resultScreen);
                                    wait();
                                }
                            }
							// This pause also follows a wake from wait(), so the first step after
							// a kick comes 100 ms later.
							wait(100L);
						}
						catch(Exception ex)
						{
							Alert a = new Alert("P5");
							a.setString("" + ex.getClass());
							game.midlet.display.setCurrent(a);
						}
						// Cleared on each pass of the loop, so a dive cannot be picked once the
						// follow-up is running.
						game.aimReady = false;
					}
				}
				catch(Exception ex)
				{
					Alert a = new Alert("P7");
					a.setString("" + ex.getClass());
					game.midlet.display.setCurrent(a);
				}
			}
    }
        
        /**
         * Random source for the computer shooter, drawing from a closed range by rejection.
         */
        public final class BoundedRandom extends Random
        {

			/**
			 * Draws 7-bit values, 0 to 127, until one lies in min..max inclusive; min-- turns the
			 * lower test into r > min - 1. nextInRange(1, 7) returns 1 to 7 and takes about 18
			 * draws on average. A range lying wholly above 127 would never return.
			 */
			public final int nextInRange(int min, int max)
			{
				min--;
				int r = super.next(7);
				while(r <= min || r > max) 
					r = super.next(7);
				return r;
			}

    }

    public final class ResultScreen extends Canvas
    implements CommandListener, Runnable
    {

    private final PenaltyGame game; 	
			private Command menuCommand;
			private Command exitCommand;
			private Image goalImage;
			private Image missedImage;
			private Image astuteImage;

			/**
			 * Creates its commands and images, then starts resultThread, which waits until paint
			 * first notifies it.
			 */
			public ResultScreen(PenaltyGame m)
			{
				game = PenaltyGame.this;
				menuCommand = new Command("Menu", Command.SCREEN, 1);

				exitCommand = new Command("Exit", Command.EXIT, 1);
                
                midlet.game = m;
				setCommandListener(this);
                
                try
                {
                    goalImage = Image.createImage("/goal.png");
                    missedImage = Image.createImage("/missed.png");
                    Image.createImage("/win.png");
                    astuteImage = Image.createImage("/astute.png");
                } catch(Exception ex) {
                }
				// The thread runs run below and waits on this screen's monitor.
				resultThread = new Thread(this);
				resultThread.start();
			}

			/**
			 * Serves two roles. After each kick it shows the goal or missed image and wakes run.
			 * Once showResult is set it shows the final scores with Menu and Exit commands.
			 */
			public final synchronized void paint(Graphics g)
			{
				g.setColor(242, 84, 45);
				g.fillRect(0, 0, game.screenWidth, game.screenHeight);

				g.setColor(255, 255, 255);
				g.setFont(game.font);

                // The verdict compares the two totals only; equal totals give a draw. The commands
                // are added on every paint of the final screen.
                if(showResult)
                {
                    if(opponentScore > playerScore)
                    {
                        addCommand(menuCommand);
                        addCommand(exitCommand);
                        g.drawImage(astuteImage, game.screenWidth - astuteImage.getWidth(), 0, 0);
                        g.drawString("You Are Looser.", 2, astuteImage.getHeight() + 10, 0);
                        g.drawString("You: " + playerScore, 2, astuteImage.getHeight() + 25, 0);
                        g.drawString("Opponent: " + opponentScore, 2, astuteImage.getHeight() + 40, 0);
                    } else
                    if(opponentScore < playerScore)
                    {
                        addCommand(menuCommand);
                        addCommand(exitCommand);
                        g.drawImage(astuteImage, game.screenWidth - astuteImage.getWidth(), 0, 0);
                        g.drawString("You Are Winner.", 2, astuteImage.getHeight() + 10, 0);
                        g.drawString("You: " + playerScore, 2, astuteImage.getHeight() + 25, 0);
                        g.drawString("Opponent: " + opponentScore, 2, astuteImage.getHeight() + 40, 0);
                    } else
                    {
                        addCommand(menuCommand);
                        addCommand(exitCommand);
                        g.drawImage(astuteImage, game.screenWidth - astuteImage.getWidth(), 0, 0);
                        g.drawString("Match Draw.", 2, astuteImage.getHeight() + 10, 0);
                        g.drawString("You: " + playerScore, 2, astuteImage.getHeight() + 25, 0);
                        g.drawString("Opponent: " + opponentScore, 2, astuteImage.getHeight() + 40, 0);
                    }
                } else
                {
                    // States 0 and 2 share the missed image and state 1 uses the goal image
                    // whoever shot, so in mode 1 a save also shows the missed image.
                    if(state == 0 || state == 2)
                    {
                        g.drawImage(missedImage, (game.screenWidth - missedImage.getWidth()) / 2, (game.screenHeight - missedImage.getHeight()) / 2 - 10, 0);
                        // Wakes run, which waits on this screen; paint holds the lock because it
                        // is synchronized.
                        notify();
                    } else
                    if(state == 1)
                    {
                        g.drawImage(goalImage, (game.screenWidth - goalImage.getWidth()) / 2, (game.screenHeight - goalImage.getHeight()) / 2 - 10, 0);
                        notify();
                    }
                    // the screen paints more than once while it shows: a finished round counts once
                    if(round <= 6 && shotsLeft <= 0 && !roundOver)
                    {
                        roundOver = true;
                        round++;
                    }
                }
			}

			public final void keyPressed(int keyCode)
			{
			}

			/**
			 * After paint wakes it, and only if a kick was shown (state not 3), it waits 1.5 s and
			 * then puts ball and sprites back. It marks the canvas as waiting and shows it again.
			 * At the end of a round it also refills five kicks and flips mode.
			 */
			public final synchronized void run()
			{
				try
				{
					Thread t = Thread.currentThread();
					while(t == resultThread) 
						try
						{
							// A wake while state is already 3 does nothing and goes straight back
							// to waiting.
							if(state != 3)
							{
								wait(1500L);
								ballX = 58;
								ballY = 92;
								ballInFlight = false;
								state = 3;
								shotTaken = false;
								midlet.game.showPause = true;
								keeperPose = 0;
								playerPose = 0;
								repaint();
								midlet.display.setCurrent(midlet.game);
								runtime.gc();

								// Both branches reset kicks, power and bar the same way; only the
								// new mode differs.
								if(roundOver)
								{
									roundOver = false;	
									if(mode == 0)
									{
										shotsLeft = 5;
										power = 0;
										powerBarY = 128;
										mode = 1;
									} else
                                        if(mode == 1)
										{
											shotsLeft = 5;
											power = 0;
											powerBarY = 128;
											mode = 0;
										}
								}
								// In mode 1 the next computer kick is timed right after the reset,
								// so kicks follow each other until the round's five are used.
								if(mode == 1 && shotsLeft > 0)
									shooterScreen.startSequence();
							}
							wait();
						}
						catch(Exception ex)
						{
							Alert a = new Alert("P1");
							a.setString("" + ex.getClass());
							midlet.display.setCurrent(a);
						}
				}
				catch(Exception ex)
				{
					Alert a = new Alert("P8");
					a.setString("" + ex.getClass());
					midlet.display.setCurrent(a);
				}
			}

			/**
			 * Exit ends the application. Menu stores the score, resets the game and returns to the
			 * menu.
			 */
			public final void commandAction(Command c, Displayable d)
			{
				if(c == exitCommand)
				{
					midlet.destroyApp(true);
					midlet.notifyDestroyed();
				}
				if(c == menuCommand)
				{
					removeCommand(menuCommand);
					removeCommand(exitCommand);

					ballInFlight = false;
					shooterScreen.phase = -1;
					state = 3;
					showResult = false;

					// The score goes to the GoldenBoot store here too, as with the pause key.
					ScoreStore.initScores("GoldenBoot", 0, playerScore);

					runtime.gc();
					midlet.hasResume = false;
					// hasResume was just cleared, so loadState falls through to resetState and the
					// next game starts fresh.
					loadState();
					midlet.screen = 1;
					midlet.refreshMenu();
					midlet.display.setCurrent(midlet.menu);
				}
			}
		}

        /**
         * Times the computer's kicks in mode 1 with a phase countdown of one second per step. Its
         * paint and keyPressed are empty, so only its thread has an effect.
         */
        public final class AimScreen extends Canvas
        implements Runnable
        {

        private final PenaltyGame game;
			/**
			 * -1 or lower means idle. startSequence sets 2; at 1 the computer picks aim and power,
			 * and at 0 it kicks.
			 */
			public int phase;
			
			public AimScreen(PenaltyGame m)
			{
				
				game = PenaltyGame.this;
				phase = -1;
				shooterThread = new Thread(this);
				shooterThread.start();


				midlet.game = m;
			}

			/**
			 * Synchronized so notify holds this screen's lock, which run gives up while waiting.
			 */
			public final synchronized void startSequence()
			{
				phase = 2;
				notify();
			}

			public final void paint(Graphics graphics)
			{
			}

			public final void keyPressed(int key)
			{
			}

			/**
			 * Each pass waits while phase is negative. Otherwise it kicks at phase 0 or below, or
			 * waits one second at phases 1 and 2, counting down after each.
			 */
			public final synchronized void run()
			{
				try
				{
					Thread t = Thread.currentThread();
					while(t == shooterThread) 
					{
						try
						{
							// Blocks only when idle; from 2 the countdown runs without blocking
							// here.
							if(phase < 0)
								wait();
						}
						catch(InterruptedException ignored) { }
						// The kick mirrors the fire key in keyPressed, using the aim and power
						// picked at phase 1.
						if(phase <= 0)
						{
                            if(midlet.soundOn)
								midlet.playSound(3);
							shotsLeft--;
							ballY = 92 - power;
							shotTaken = false;
							animStep = 0;
							waitMs = 300;
							playerPose = 1;
							midlet.game.repaint();
							ballInFlight = true;
							
							// The main loop waits on the canvas's monitor, not this one, so it is
							// woken through the canvas's synchronized wakeMain.
							midlet.game.wakeMain();
							midlet.display.setCurrent(midlet.game);
							// phase becomes -1 here, so the next pass waits for startSequence.
							phase--;
                        }
						else
						{
							// the computer shooter picks its aim and power one second before the kick
							if(phase == 1)
							{
								// Aim step -3 to 3: nextInRange(1, 7) gives 1 to 7, minus 4. The
								// line is built as in aimRight; step 3 gives shotCurve -225,
								// arcBaseY = 92 + 130 = 222 and aimX = (60 - 222) * 100 / -225 =
								// 72.
								aimOffset = rng.nextInRange(1, 7)-4;
								shotCurve = curveForAim(aimOffset);
								if(shotCurve != 0)
								{
									arcBaseY = 92 - 58 * shotCurve / 100;
									aimX = ((aimY - arcBaseY) * 100) / shotCurve;
								} else
									aimX = 60;
								// Power 0 to 10, the same range as the player's.
								power = rng.nextInRange(0, 10);
								midlet.game.repaint();
							}
							try
							{
								// One second per phase. If phase is set to -1 during this wait,
								// the decrement below takes it to -2 and the next pass blocks, so
								// the kick never happens.
								wait(1000L);
							}
							catch(InterruptedException ignored) { }
							phase--;
						}
					}
				}
				catch(Exception ex)
				{
					Alert a = new Alert("P9");
					a.setString("" + ex.getClass());
					game.midlet.display.setCurrent(a);
				}
			}

		}

    

}
