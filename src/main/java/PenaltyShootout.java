/*
 * Runs a penalty shootout on a 240×320 canvas in which the player and the computer take turns
 * kicking and keeping, five shots a side per set over six sets. Three threads share this canvas's
 * fields. The game loop in run ticks the aim, the ball's flight and shot resolution. The
 * CpTurnRunner thread animates ten frames after each shot. The CountdownCanvas thread waits about
 * two seconds, picks the computer's aim and launches its kick. They hand control to one another
 * through the running, cpTurnActive and countdownActive flags and wait/notify, while paint calls
 * drawResult, which advances rounds and turns; saveState and loadState pack all of this into a
 * 46-byte record so a match can be resumed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game state lives in package-visible fields that the game loop, CpTurnRunner, CountdownCanvas and
 * the key handler all read and change without locking; only the waits and notifies are
 * synchronized.
 */
public final class PenaltyShootout extends Canvas implements Runnable 
{
	GoldenBoot midlet;
	Image groundImage=null,boardImage=null,mark1Image=null,arrowImage=null,mark2Image=null,powerImage=null,
			scoreImage=null,winnerImage=null,looserImage=null,numbersImage=null,net1Image=null,net2Image=null,net3Image=null;
	Image goalImage=null,drawResultImage=null,missedImage=null;
	Image p1KickImages[]=new Image[4],cpKickImages[]=new Image[4];
	Image ballImages[]=new Image[5],p1Images[]=new Image[8],cpImages[]=new Image[8];
	Thread gameThread,countdownThread;
	RangedRandom random;
	Font font;
	/**
	 * 0 while the player kicks and the computer keeps, 1 for the reverse; it selects the sprites,
	 * the power bar and which keys keyPressed reads.
	 */
	byte turn;
	byte kickFrame;
	/**
	 * frameDelay is the game loop's tick in milliseconds: 100 while aiming, 30 while the ball is
	 * in the air.
	 */
	int screenWidth=240,screenHeight=320,frameDelay=100,animFrame=0;
	/**
	 * running gates the game loop, cpTurnActive gates CpTurnRunner's loop, and blinkToggle makes
	 * drawKeeper jitter before the kick.
	 */
	boolean cpTurnActive,running,kickAnimating=false,blinkToggle=false;
	/**
	 * resultPending holds the game loop in its 1500 ms result pause and makes paint show the
	 * result panel.
	 */
	boolean gameOver,resultPending=false,scoreReset=false,resultSoundPlayed;
	boolean awaitingShot=false,shotInProgress=false,shotResolved=false;
	boolean pauseBlink=false,ballReachedGoal=false,ballLaunched=false;
	/**
	 * state is 0 before a shot is resolved, 1 for a goal, 2 for a save and 3 for a miss;
	 * resultFrame steps the net-shake animation after a goal.
	 */
	byte pauseTick=0,resultFrame=0,state;
	/**
	 * One entry per shot in the current set: 0 not taken, 1 scored, 2 saved or missed; markY gives
	 * each row's y on the board.
	 */
	short[] p1Marks=new short[5],cpMarks=new short[5];
	int[] markY={237,255,271,288,305};
	/**
	 * The ball's path is ballY = shotBaseY + horizontalSpeed * ballX / 100; aimStep runs from -10
	 * to 10, aimHeight from 0 to 10, and arrowBaseY is the aim arrow's fixed y.
	 */
	int p1Score,cpScore,powerBarY=screenHeight,ballX,ballY,arrowX,horizontalSpeed,shotBaseY,aimHeight,aimStep,ballTimer,arrowBaseY=(screenHeight-5)/2;
	boolean countdownActive;
	/**
	 * keeperZone picks one of eight keeper poses, 0 to 7; round counts sets of five shots from 1,
	 * and the match ends when it reaches 7.
	 */
	byte keeperZone,round,shotsRemaining; 
	/**
	 * Sprite position for each keeper zone, indexed by keeperZone.
	 */
	short[] zoneX={107,103,46,57,49,121,124,136};
	short[] zoneY={26,4,72,22,10,72,18,14};
	byte ballWidth=15, ballHeight=15;
	/**
	 * Keeper hit box, set by placeKeeper and tested by isSaved.
	 */
	short keeperWidth,keeperHeight,keeperX,keeperY;
	/**
	 * cpAimAdjusted allows one random dive for a left-bound shot from round 5 on before the keeper
	 * reads aimHeight; cpAimSet makes the countdown pick the computer's aim only once per shot.
	 */
	boolean cpAimAdjusted,cpAimSet;
	CpTurnRunner cpRunner;
	CountdownCanvas countdown;

	/**
	 * Returns every field to the start of a match: the player kicks first in round 1 with five
	 * shots, the ball sits at (107, 242), the arrow is centred and the power bar empty. A game
	 * loop parked in wait() still needs resume to wake it.
	 */
	public final void resetState() {
		turn = 0;
		animFrame = 0;
		powerBarY = screenHeight;
		gameOver = false;
		resultPending = false;
		scoreReset = false;
		awaitingShot = false;
		state = 0;
		shotResolved = false;
		p1Score = 0;
		cpScore = 0;
		keeperZone = 0;
		round = 1;
		shotsRemaining = 5;
		frameDelay = 100;
		kickFrame = 0;
		ballX = 107;
		ballY = 242;
		arrowX = (screenWidth - 5) / 2;
		horizontalSpeed = 0;
		shotBaseY = 0;
		aimHeight = 0;
		aimStep = 0;
		ballTimer = 0;
		running = true;
		kickAnimating = false;
		ballReachedGoal = false;
		ballLaunched = false;
		shotInProgress = false;
		for(int row = 0; row <= 4; row++) {
			p1Marks[row] = 0;
			cpMarks[row] = 0;
		}
		cpTurnActive = false;
		countdownActive = false;
	}

	/**
	 * Restores a match from record 5, which must hold the 46 bytes written by saveState, reading
	 * the fields in exactly the order saveState writes them; a layout change in one method must be
	 * mirrored in the other.
	 */
	public final void loadState() {
		byte[] emptyRecord = {0};
		byte[] data = null;
		data = RecordStorage.readBytes(5);
		int i=0;
		turn=data[i]; i++;
		animFrame=data[i]; i++;
		if(data[i]==0) cpTurnActive=false; else cpTurnActive=true; i++;
		state=data[i];i++;
		p1Score=data[i]; i++;
		cpScore=data[i]; i++;
		keeperZone=data[i]; i++;
		round=data[i]; i++;
		shotsRemaining=data[i]; i++;
		kickFrame=data[i]; i++;
		// Two-byte fields are decoded as hundreds plus remainder: bytes 2 and 42 give 242, and 0
		// and -46 give -46.
		ballX=(data[i]*100+data[i+1]); i+=2;
		ballY=(data[i]*100+data[i+1]); i+=2;
		horizontalSpeed=(data[i]*100+data[i+1]); i+=2;
		shotBaseY=(data[i]*100+data[i+1]); i+=2;
		aimStep=data[i]; i++;
		aimHeight=data[i]; i++;
		ballTimer=data[i]; i++;
		if(data[i]==0) gameOver=false; else gameOver=true; i++;
		if(data[i]==0) resultPending=false; else resultPending=true;i++;
		if(data[i]==0) scoreReset=false; else scoreReset=true; i++;
		if(data[i]==0) awaitingShot=false; else awaitingShot=true; i++;
		if(data[i]==0) shotResolved=false; else shotResolved=true; i++;
		if(data[i]==0) running=false; else running=true; i++;
		if(data[i]==0) shotInProgress=false; else shotInProgress=true;i++;
		if(data[i]==0) ballReachedGoal=false; else ballReachedGoal=true;i++;
		if(data[i]==0) ballLaunched=false; else ballLaunched=true;i++;
		if(data[i]==0) kickAnimating=false; else kickAnimating=true;i++;
		for(int j=0;j<=4;j++){p1Marks[j]=data[i];i++;}
		for(int j=0;j<=4;j++){cpMarks[j]=data[i];i++;}
		arrowX=(data[i]*100+data[i+1]); i+=2;
		if(data[i]==0) countdownActive=false; else countdownActive=true;i++;
		if(data[i]==0) cpAimAdjusted=false; else cpAimAdjusted=true;i++;
		if(data[i]==0) cpAimSet=false; else cpAimSet=true;i++;
		// The power bar's y is not stored; it is rebuilt from aimHeight at 5 px per step, as
		// swayAim keeps it.
		powerBarY=screenHeight-aimHeight*5;
		// Overwrites the snapshot with a single zero byte once it has been read.
		RecordStorage.writeBytes(emptyRecord,5,false);
		// If the save was taken during a shot's aftermath or the computer's countdown, the game
		// loop is held and that thread is restarted to finish the sequence.
		if(cpTurnActive){
			running=false;
			cpRunner.wakeCpTurn();
		}
		if(countdownActive){
			
			running=false;
			countdown.startCountdown();
		}
	}
	/**
	 * Starts the game loop before any image loads; running is still false, so the loop parks in
	 * wait() until resume. The CountdownCanvas constructor stores this canvas as midlet.game,
	 * which the helper threads use to repaint and resume it.
	 */
	public PenaltyShootout(GoldenBoot midlet) 
	{
		this.midlet = midlet;
		midlet.enterFullScreen(this);
		this.random = new RangedRandom();
		this.gameThread = new Thread(this);
		
		countdown = new CountdownCanvas(this);

		this.gameThread.start();
		cpRunner = new CpTurnRunner();
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		try {
			this.groundImage = Image.createImage("/ground.jpg");
			this.numbersImage = Image.createImage("/numbers.png");
			this.drawResultImage = Image.createImage("/draw.png");
			this.winnerImage = Image.createImage("/winner.png");
			this.looserImage = Image.createImage("/looser.png");
			this.scoreImage = Image.createImage("/score.png");
			
			this.boardImage = Image.createImage("/board.png");
			this.mark1Image = Image.createImage("/mark1.png");
			this.mark2Image = Image.createImage("/mark2.png");
			this.powerImage = Image.createImage("/power.png");
			this.arrowImage = Image.createImage("/arrow.png");
			
			this.net1Image = Image.createImage("/net1.png");
			this.net2Image = Image.createImage("/net2.png");
			this.net3Image = Image.createImage("/net3.png");
			this.goalImage = Image.createImage("/goal.png");
			this.missedImage = Image.createImage("/missed.png");
			int frame=0;
			
			while(frame<=7)
			{
				
				if(frame<=3){
					p1KickImages[frame] = Image.createImage("/p1/kick"+(frame+1)+".png");
					cpKickImages[frame] = Image.createImage("/cp/kick"+(frame+1)+".png");
				}
				if(frame<=4)
					ballImages[frame] = Image.createImage("/ball/ball"+(frame+1)+".png");
				cpImages[frame] = Image.createImage("/cp/"+frame+".png");
				p1Images[frame] = Image.createImage("/p1/"+frame+".png");
				
				
				frame++;
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Draws back to front: pitch, both scores, board, aim arrow, the power bar on the player's
	 * turn, shot marks, keeper and ball in an order set by state, the kicker, the Pause label and
	 * any result panel. Several draw methods advance their own counters, so each paint also steps
	 * those animations.
	 */
	public void paint(Graphics g) {
		try{
			g.setFont(this.font);
			g.setColor(255, 255, 255);
			g.drawImage(groundImage,0,0,0);
			drawScore(g,12, 42, p1Score, 2, this.numbersImage);
			drawScore(g,208, 42, cpScore, 2, this.numbersImage);
			g.drawImage(boardImage, 0, screenHeight - boardImage.getHeight() - 15, 0);
			g.drawImage(arrowImage, arrowX, arrowBaseY, 0);
			if(turn == 0) 
				drawPowerBar(g);
			drawMarks(g);
			// After a save the ball is drawn over the keeper.
			if(state == 2){
				drawKeeper(g);
				drawBall(g);
			}else if(state == 1){
				// A goal shakes the net over eight paints: net1, net1, net2, net2, net3, net3,
				// net2, net1; from resultFrame 9 on nothing more is drawn here.
				switch (resultFrame) {
				case 1:
				case 2:
					g.drawImage(net1Image, 0, 0, 0);
					resultFrame++;
					break;
				case 3:
				case 4:
					g.drawImage(net2Image, 0, 0, 0);
					resultFrame++;		
					break;
				case 5:
				case 6:
					g.drawImage(net3Image, 0, 0, 0);
					resultFrame++;
					break;
				case 7:
					g.drawImage(net2Image, 0, 0, 0);
					resultFrame++;	
					break;
				case 8:
					g.drawImage(net1Image, 0, 0, 0);
					resultFrame++;	
					break;
				default:
				}
				// For a goal the keeper is drawn over the ball.
				drawBall(g);
				drawKeeper(g);
			}else{
				drawKeeper(g);
				drawBall(g);
			}
			drawKickAnimation(g);
			g.setColor(255, 255, 255);
			drawPauseText(g);
			// drawResult also calls advanceRound, so rounds and turns change from inside paint.
			if(resultPending || gameOver)
				drawResult(g);

		}catch(Exception e){}
	}

	/**
	 * Sets running and wakes the game loop if it is parked in wait on this canvas.
	 */
	public final void resume()
	{
		this.running = true;  
		synchronized(this) 
		{
			this.notify();
		}
	}

	public final void showNotify() 
	{
		resume();
	}

	/**
	 * Stops sounds and clears running, so the game loop parks on its next pass until showNotify
	 * resumes it.
	 */
	public final void hideNotify() 
	{   
		midlet.stopSounds();
		this.running = false;
		try
		{ 
			this.wait();
		}
		catch (Exception e) {}        
	}

	/**
	 * Game loop: each tick waits frameDelay, then sways the aim, moves the ball, or resolves the
	 * shot once the ball reaches the goal. After resolving it parks until CpTurnRunner sets
	 * resultPending and resumes it, then holds the result 1500 ms and resets for the next shot.
	 */
	public void run() 
	{
		Thread current = Thread.currentThread();     
		// The loop ends only when gameThread no longer refers to this thread.
		while (current == this.gameThread)
		{
			if (this.running)
			{
				try
				{          
					synchronized (this) 
					{
						this.wait(frameDelay);
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}

				if (!resultPending) 
				{
					if (!ballReachedGoal) 
					{
						if(shotInProgress)
							moveBall();
						else
							swayAim();
					} 
					else 
					{
						// resolveShot sets shotResolved, so it runs once per shot; later ticks
						// park here.
						if (!shotResolved)
							resolveShot();
						else if (shotResolved) 
						{
							try {
								synchronized (this) {
									this.wait();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} 
				else 
				{
					System.out.println("in wait1500");
					try {
						synchronized (this) {
							this.wait(1500);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// After the 1500 ms pause the ball, keeper and per-shot flags return to their
					// pre-kick values.
					resetShot();
					resultPending = false;
				}
			} 
			else {
				try {
					synchronized (this) {
						this.wait();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			repaint();
		}
		System.gc();
	}

	/**
	 * Clears everything tied to a single shot: the ball back to (107, 242), the keeper to zone 0,
	 * state 0 and the 100 ms tick. Scores, marks, round, turn and shotsRemaining are left alone.
	 */
	public final void resetShot() {
		resultPending = false;
		keeperZone = 0;
		ballX = 107;
		ballY = 242;
		resultFrame = 0;
		state = 0;
		animFrame = 0;
		frameDelay = 100;
		kickFrame = 0;
		shotInProgress = false;
		awaitingShot = false;
		shotResolved=false;
		ballReachedGoal = false;
		ballLaunched = false;
		kickAnimating = false;
	}

	public final void keyPressed(int i) {
		int action = getGameAction(i);
		// First key group: after game over it saves scores and closes the app; otherwise it
		// snapshots the match into record 5, saves scores, clears the flags that keep the game
		// loop, CpTurnRunner and the countdown going, and shows screen 1.
		if (i == -6 || i == -22 || i == 22) 
		{
			if(gameOver){
				RecordStorage.saveScores("GoldenBoot", 0, (p1Score), (cpScore));
				midlet.destroyApp(true);
				midlet.notifyDestroyed();
			}else{
				RecordStorage.writeBytes(saveState(),5,false);
				RecordStorage.saveScores("GoldenBoot", 0, (p1Score), (cpScore));
				midlet.gameStarted=false;
				resultPending=false;
				cpTurnActive=false;
				countdownActive=false;
				running=false;
				midlet.showScreen(1);
			}
		}
		else if (i == -7 || i == -21 || i == 21) 
		{
			if (gameOver)
			{
				RecordStorage.saveScores("GoldenBoot", 0, (p1Score), (cpScore));
				midlet.showScreen(1);
			}
		}
		// Play keys count only in rounds 1–6; round 7 means the match is over.
		if (round <= 6) 
		{
			if (turn == 0)
			{
				// Aim can change only before the ball leaves the spot; LEFT or '4' steers the ball
				// left, RIGHT or '6' right.
				if (!ballLaunched && !shotInProgress) 
				{
					if (action == LEFT || i == '4')
						aimDown();
					else if (action == RIGHT || i == '6')
						aimUp();
				}
				// The kick starts the kicker animation, uses one of the set's shots and wakes the
				// game loop; the ball moves only once drawKickAnimation sets shotInProgress.
				if ((action == FIRE || i == '5') && shotsRemaining > 0 && !kickAnimating && !ballLaunched && !shotInProgress)
				{ 
					kickAnimating = true;
					shotsRemaining--;
					synchronized (this) {
						resume();
					}
				}
			}
			else if (turn == 1 && awaitingShot)
			{
				// On the computer's turn the player keeps: once moveBall sets awaitingShot, each
				// digit picks a dive laid out like the keypad, with 1, 4 and 7 giving zones 4, 3
				// and 2 on the left, 3, 6 and 9 giving zones 7, 6 and 5 on the right, and 2 giving
				// zone 1. With no key the keeper stays in zone 0 from resetShot.
				if (i == '2'){keeperZone = 1;awaitingShot=false;ballTimer=0;}
				else if (i == '3'){keeperZone = 7;awaitingShot=false;ballTimer=0;}
				else if (i == '6'){keeperZone = 6;awaitingShot=false;ballTimer=0;}
				else if (i == '9'){keeperZone = 5;awaitingShot=false;ballTimer=0;}
				else if (i == '1'){keeperZone = 4;awaitingShot=false;ballTimer=0;}
				else if (i == '4'){keeperZone = 3;awaitingShot=false;ballTimer=0;}
				else if (i == '7'){keeperZone = 2;awaitingShot=false;ballTimer=0;}
			}
		}
		repaint();
	}

	/**
	 * Packs the match into 46 bytes: ten single-byte fields, four positions of two bytes each, aim
	 * and timer bytes, ten flags, the ten shot marks, arrowX and three more flags.
	 */
	public final byte[] saveState() {
		int i=0,j;

		byte[] b=new byte[46];
		try {
			b[i]=turn;i++;
			b[i]=(byte)animFrame;i++;
			if(cpTurnActive==false)b[i]=0;else b[i]=1;i++;
			b[i]=(byte)state;i++;
			b[i]=(byte)p1Score;i++;
			b[i]=(byte)cpScore;i++;
			b[i]=keeperZone;i++;
			b[i]=round;i++;
			b[i]=shotsRemaining;i++;
			b[i]=kickFrame;i++;
			// Wider values are split into value / 100 and value % 100, which round-trips anything
			// whose hundreds part fits in a byte; shotBaseY 407, for instance, becomes 4 and 7.
			b[i]=(byte)(ballX/100);i++;
			b[i]=(byte)(ballX%100);i++;
			b[i]=(byte)(ballY/100);i++;
			b[i]=(byte)(ballY%100);i++;
			b[i]=(byte)(horizontalSpeed/100);i++;
			b[i]=(byte)(horizontalSpeed%100);i++;
			b[i]=(byte)(shotBaseY/100);i++;
			b[i]=(byte)(shotBaseY%100);i++;
			b[i]=(byte)aimStep;i++;
			b[i]=(byte)aimHeight;i++;
			b[i]=(byte)ballTimer; i++;
			if(!gameOver)b[i]=0;else b[i]=1;i++;
			if(!resultPending)b[i]=0;else b[i]=1;i++;
			if(!scoreReset)b[i]=0;else b[i]=1;i++;
			if(!awaitingShot)b[i]=0;else b[i]=1;i++;
			if(!shotResolved)b[i]=0;else b[i]=1;i++;
			if(!running)b[i]=0;else b[i]=1;i++;
			if(!shotInProgress)b[i]=0;else b[i]=1;i++;
			if(!ballReachedGoal)b[i]=0;else b[i]=1;i++;
			if(!ballLaunched)b[i]=0;else b[i]=1;i++;
			if(!kickAnimating)b[i]=0;else b[i]=1;i++;
			for(j=0;j<=4;j++){b[i]=(byte)p1Marks[j];i++;}
			for(j=0;j<=4;j++){b[i]=(byte)cpMarks[j];i++;}
			b[i]=(byte)(arrowX/100);i++;
			b[i]=(byte)(arrowX%100);i++;
			if(!countdownActive)b[i]=0;else b[i]=1;i++;
			if(!cpAimAdjusted)b[i]=0;else b[i]=1;i++;
			if(!cpAimSet)b[i]=0;else b[i]=1;i++;
		} catch (Exception e) {e.printStackTrace();}
		return b;
	}

	/**
	 * Runs once when the ball reaches the goal line. It decides whether the shot was on target,
	 * picks the computer keeper's dive on the player's turn, scores the shot and records its mark,
	 * then stops the game loop and hands the aftermath to CpTurnRunner.
	 */
	public final void resolveShot() {
		boolean onTarget=false;

		// On target means the 15 px ball overlaps x 43 to 193; ballX 30 counts, since 30 + 15 =
		// 45.
		if (ballX + ballWidth < 43 || ballX > 193)
			onTarget = false;
		else
			onTarget = true;
		byte dive =0;
		if (onTarget) 
		{
			// Positive horizontalSpeed sends the ball left, so the keeper dives into zones 2–4;
			// negative sends it right, into zones 5–7; zero is straight, zones 0–1. Rounds 1–2
			// guess at random, and later rounds rely more and more on aimHeight.
			if (turn == 0) {
				if (horizontalSpeed > 0) {
					if (round < 3) 
					{
						// A result of 5 is folded into 4, so the dive stays within zones 2–4.
						dive =  (byte) random.nextInRange(2, 5);
						if (dive == 5)dive = 4;
					}
					else if (round >= 3 && round < 5) 
					{
						if (aimHeight <= 6) 
							dive =  (byte) random.nextInRange(2, 3);
						else dive =  (byte) random.nextInRange(3, 4);
					}
					else 
					{
						// From round 5 the first such shot gets nextInRange(2, 3), and every later
						// one reads aimHeight: 0–4 gives zone 2, 5–6 zone 3, and 7 or more zone 4.
						if(!cpAimAdjusted){
							cpAimAdjusted=true;
						dive =  (byte) random.nextInRange(2, 3);
						}
						else
						{
							if (aimHeight <= 4)
								dive = 2;
							else if (aimHeight >= 5 && aimHeight < 7)
								dive = 3;
							else
								dive = 4;
						}
					}
				} 
				else if (horizontalSpeed < 0) 
				{
					if (round < 3) 
					{
						dive =  (byte) random.nextInRange(5, 8);
						if (dive == 8)dive = 7;
					}
					else if (round >= 3 && round < 5) 
					{
						if (aimHeight <= 6) 
							dive =  (byte) random.nextInRange(5, 6);
						else dive =  (byte) random.nextInRange(6, 7);
					}
					else 
					{
						if (aimHeight <= 4)
							dive = 5;
						else if (aimHeight >= 5 && aimHeight < 7)
							dive = 6;
						else
							dive = 7;
					}
				} else if (horizontalSpeed == 0) {
					// Straight shots pick zone 0 or 1 at random in rounds 1–2; after that,
					// aimHeight 0–5 gives zone 0 and higher gives zone 1.
					if (round < 3) 
						dive = (byte) random.nextInRange(0, 1);
					else if (aimHeight <= 5)
						dive = 0;
					else
						dive = 1;
				}
			}

			// On the computer's turn keeperZone is the zone the player pressed, so it is left as it
			// is.
			if (turn == 0) {
				keeperZone = dive;
			}
			// placeKeeper must run after keeperZone is final, since isSaved tests the box it sets.
			placeKeeper();
			if (isSaved()) 
			{
				midlet.playSound(4);
				state = 2;//saved by the keeper
				// Marks are indexed 4 - shotsRemaining because the kick has already decremented
				// shotsRemaining: the first shot of a set leaves 4 and writes row 0, the fifth
				// leaves 0 and writes row 4.
				if (turn == 0)//player1
					p1Marks[5 - (shotsRemaining + 1)] = 2;
				else
					cpMarks[5 - (shotsRemaining + 1)] = 2;
				// Every outcome stops the game loop and wakes CpTurnRunner, which animates ten
				// frames and then resumes the loop with resultPending set.
				running = false;
				cpRunner.wakeCpTurn();
			}
			else
			{
				state = 1;//a goal
				resultFrame = 1;
				if (turn == 0)//player1
				{
					midlet.playSound(2);
					p1Score++;
					p1Marks[5 - (shotsRemaining + 1)] = 1;
				} else {
					midlet.playSound(4);
					cpScore++;
					cpMarks[5 - (shotsRemaining + 1)] = 1;
				}
				running = false;
				cpRunner.wakeCpTurn();
			}
		}
		else
		{
			// A wide ball is a miss whoever kicks, and its mark is 2, the same as a save.
			state = 3;//ball missed
			if (turn == 0)
			{
				p1Marks[5 - (shotsRemaining + 1)] = 2;
				midlet.playSound(4);
			} else {
				cpMarks[5 - (shotsRemaining + 1)] = 2;
				midlet.playSound(2);
			}
			running = false;
			cpRunner.wakeCpTurn();
		}
		shotResolved = true;
	}

	/**
	 * Rectangle overlap between the keeper box and the 15×15 ball box, where touching edges count
	 * as a save: on each axis, either the ball's edge lies inside the keeper's span or the
	 * keeper's edge lies inside the ball's. Zone 2 spans x 46–120 and y 60–79, so a ball at (110,
	 * 66) is saved.
	 */
	public final boolean isSaved() {
		{
			if (keeperX <= ballX && keeperX + keeperWidth >= ballX)
			{
				if ((keeperY <= ballY && keeperY + keeperHeight >= ballY) || (keeperY >= ballY && ballY + ballHeight >= keeperY))
					return true;
			}
			else if (keeperX >= ballX && ballX + ballWidth >= keeperX)
			{
				if ((keeperY <= ballY && keeperY + keeperHeight >= ballY) || (keeperY >= ballY && ballY + ballHeight >= keeperY))
					return true;
			}
			return false;
		}
	}

	/**
	 * Sets the keeper's hit box for the dive in keeperZone. Zones 3, 4 and 6 shift or keep the box
	 * depending on power and aim step, and any other zone leaves the previous box in place.
	 */
	public final void placeKeeper() {
		switch (keeperZone)
		{
		case 4:
			if (aimStep == -4) 
			{
				if (aimHeight >= 7) {
				keeperX = 50;
				keeperY = 17;
				keeperWidth = 56;
				keeperHeight = 60;
					
					return;
				}
			}
			keeperX = 50;
			keeperY = 17;
			keeperWidth = 56;
			keeperHeight = 60;
			break;
		case 3:
			if (aimStep == -4) {
				if (aimHeight >= 5) 
				{
				keeperX = 63;
				keeperY = 19;
				keeperWidth = 58;
				keeperHeight = 68;
					return;
				}
			}
			// The zone-3 box moves 3 px right for high shots, x 63 at aimHeight 7 or more and x 60
			// below that; with aimStep -4 the shift already applies from aimHeight 5.
			if (aimHeight <= 6) 
				keeperX = 60;
			else keeperX = 63;
			keeperY = 19;
			keeperWidth = 58;
			keeperHeight = 68;
			break;
		case 6:
			if (aimStep == 3) {
				if (aimHeight >= 5)
				{
				keeperX = 114;
				keeperY = 16;
				keeperWidth = 58;
				keeperHeight = 68;
					return;
				}
			}
			// The zone-6 box likewise uses x 114 at aimHeight 7 or more and x 110 below that; with
			// aimStep 3 it uses 114 from aimHeight 5.
			if (aimHeight <= 6) 
				keeperX = 110;
			else keeperX = 114;
			keeperY = 16;
			keeperWidth = 58;
			keeperHeight = 68;
			break;
		case 7:
			keeperX = 126;
			keeperY = 24;
			keeperWidth = 56;
			keeperHeight = 60;
			break;
		case 5:
			keeperX = 115;
			keeperY = 61;
			keeperWidth = 74;
			keeperHeight = 18;
			break;
		case 2:
			keeperX = 46;
			keeperY = 60;
			keeperWidth = 74;
			keeperHeight = 19;
			break;
		case 1:
			keeperX = 109;
			keeperY = 0;
			keeperWidth = 21;
			keeperHeight = 74;
			break;
		case 0:
			keeperX = 106;
			keeperY = 20;
			keeperWidth = 24;
			keeperHeight = 79;
			break;
		}
	}

	/**
	 * Moves the aim one step right, up to aimStep 10, and recomputes the path so that x 107 maps
	 * to y 242, the ball's spot; arrowX is where the path crosses arrowBaseY. For aimStep 4 the
	 * speed is -155, shotBaseY is 242 - (-165) = 407, and arrowX is (157 - 407) * 100 / -155 =
	 * 161.
	 */
	public final void aimUp() 
	{
		if (round <= 6) {
			if (turn == 0) 
			{
				if (aimStep < 10) 
				{
					aimStep += 1;
					horizontalSpeed=speedForAim(aimStep);
					if (horizontalSpeed != 0) 
					{
						shotBaseY = 242 - (107 * horizontalSpeed / 100);
						arrowX = ((arrowBaseY - shotBaseY) * 100) / horizontalSpeed;
					}
					else
						arrowX = (screenWidth - 5) / 2;
				}
			}
		}
	}

	/**
	 * Mirror of aimUp, down to aimStep -10, steering the ball left. For aimStep -4 the speed is
	 * 270, shotBaseY is 242 - 288 = -46, and arrowX is (157 + 46) * 100 / 270 = 75.
	 */
	public final void aimDown() 
	{
		if (round <= 6)
		{
			if (turn == 0) 
			{
				if (aimStep > -10)
				{
					aimStep -= 1;
					horizontalSpeed=speedForAim(aimStep);
					if (horizontalSpeed != 0)
					{
						shotBaseY = 242 - (107 * horizontalSpeed / 100);
						arrowX = ((arrowBaseY - shotBaseY) * 100) / horizontalSpeed;
					} 
					else arrowX = (screenWidth - 5) / 2;
				}
			}
		}
	}

	// slope of the ball path for an aim step; 0 means a straight shot
	public final int speedForAim(int aimStep) {
		// Positive steps give negative slopes, so the ball drifts right, and negative steps give
		// positive slopes, so it drifts left. Larger steps have smaller slopes and therefore wider
		// angles, and any step outside -10 to 10 falls back to straight.
		switch(aimStep)
		{
		case 1:
			return -500;
		case 2:
			return -300;
		case 3:
			return -225;
		case 4:
			return -155;
		case 5:
			return -140;
		case 6:
			return -120;
		case 7:
			return -105;
		case 8:
			return -100;
		case 9:
			return -90;
		case 10:
			return -80;
		case 0:
			return 0;
		case -1:
			return 1200;
		case -2:
			return 700;
		case -3:
			return 370;
		case -4:
			return 270;
		case -5:
			return 190;
		case -6:
			return 160;
		case -7:
			return 135;
		case -8:
			return 122;
		case -9:
			return 110;
		case -10:
			return 98;
		default:
			return 0;
		}
	}

	/**
	 * Runs from drawResult on every paint while a result is shown. Once a side's five shots are
	 * used, it swaps turn, refills shotsRemaining and increments round; the player kicks in odd
	 * rounds and the computer in even ones, so reaching round 7 after six sets ends the match.
	 */
	public final void advanceRound()
	{
		if (round <= 6)
		{
			if (shotsRemaining <= 0) 
			{
				if (turn == 0) {
					shotsRemaining = 5;
					turn = 1;
				} 
				else if (turn == 1) 
				{
					shotsRemaining = 5;
					turn = 0;
					// Handing the kick back to the player empties the power bar.
					powerBarY = screenHeight;
					aimHeight = 0;
				}
				round++;
				if (round == 7) 
				{
					gameOver = true;
					running = true;
					midlet.game.resume();
				}
				else
				{
					// Rounds 1–2, 3–4 and 5–6 share the board, so starting round 3 or 5 clears
					// every mark.
					scoreReset = false;
					if ((round == 3 || round == 5) && (scoreReset == false))
					{
						scoreReset = true;
						for (int i = 0; i <= 4; i++)
						{
							p1Marks[i] = 0;
							cpMarks[i] = 0;
						}
					}
				}
			}
			// This check runs on every call, not only on a change of turn, so each computer shot
			// is started from here with the game loop held.
			if (round != 7 && turn == 1 && shotsRemaining > 0) {
				running = false;
				countdown.startCountdown();
			}
		} else 
		{
			gameOver = true;
			running = true;
			midlet.game.resume();
		}
	}

	boolean aimReturning;

	/**
	 * Moves aimHeight one step per game tick from 0 up to 10 and back, with the power bar moving 5
	 * px per step; aimReturning remembers the direction, and one tick at each end is spent
	 * flipping it.
	 */
	public final void swayAim() 
	{
		if (!gameOver) 
		{
			if (!aimReturning) 
			{
				if (aimHeight < 10) 
				{
					powerBarY -= 5;
					aimHeight++;
				}
				else
					aimReturning = true;
			} 
			else 
			{
				if (aimHeight > 0) 
				{
					powerBarY += 5;
					aimHeight--;
				}
				else aimReturning = false;
			}
		}
	}

	/**
	 * The outline is fixed, and the power image rises 5 px per aimHeight step from the bottom of
	 * the screen, so aimHeight 10 draws it at y 270.
	 */
	public final void drawPowerBar(Graphics g) {
		g.setColor(0,0,0);
		g.drawRect(screenWidth - 15, screenHeight - 51, 16, 50);
		g.drawImage(powerImage, screenWidth - 14, powerBarY, 0);
	}
	/**
	 * Thread that plays the ten frames after each shot, 150 ms apart, on the outer canvas's
	 * fields. It idles in wait() on this runner until wakeCpTurn; repaint() here is the outer
	 * canvas's, since this class is not a Canvas.
	 */
	public final class CpTurnRunner implements Runnable
	{
		public Thread cpThread;
		/**
		 * Set once a saved ball starts dropping, so later frames do not move it back to (107, 90)
		 * after the keeper switches to zone 0.
		 */
		private boolean cpShotStarted;

		public void wakeCpTurn()
		{
			cpTurnActive = true;  
			synchronized(this)
			{
				notify();
			}
		}

		public CpTurnRunner()
		{  
			this.cpThread = new Thread(this);
			this.cpThread.start();
		}

		public void run()
		{
			try 
			{
				Thread current = Thread.currentThread();
				while (current == this.cpThread)
				{
					if (!cpTurnActive)
						try
					{
							synchronized(this)
							{
								wait();
							}
					}
					catch (Exception e) {}
					else	
						try 
						{
							
							if ((state == 2))//saved
							{
								if(animFrame<10)
								{
									// A straight shot with aimHeight 0–6, saved by the keeper in
									// zone 0, is placed at (107, 90) and held there; any other
									// save drops the ball 5 px per frame.
									if(keeperZone == 0 && aimStep == 0 && !cpShotStarted && aimHeight >= 0 && aimHeight <= 6)
									{
										ballX = 107;
										ballY = 90;
									}else
									{
										ballY += 5;
										cpShotStarted = true;
									}
								} 
								else 
								{
									// After ten frames (animFrame 0–9) the result is handed back:
									// resultPending makes the game loop show it for 1500 ms, and
									// this runner sleeps until the next wakeCpTurn.
									resultPending = true;
									cpShotStarted = false;
									running = true;
									cpTurnActive = false;
								
									midlet.display.setCurrent(midlet.game);
									midlet.game.resume();
									synchronized(this)
									{
										wait();
									}
								}
							}  
							else if(state == 1)//goal
							{
								if(animFrame<10)
								{
									// A goal carries the ball 2 px per frame further in its
									// direction, lifts it 2 px in frames 0–1 and sets it at y 65
									// in frame 3. A straight goal is set at y 65 in frame 1 and
									// then rises 1 px per frame.
									if (horizontalSpeed < 0)
									{
										if(animFrame<2)
											ballY -= 2;
										else if(animFrame==3)
											ballY = 65;
										ballX -= 2;
										repaint();
									} 
									else if (horizontalSpeed > 0)
									{
										if(animFrame<2)
											ballY -= 2;
										else if(animFrame==3)
											ballY = 65;
										ballX += 2;
										repaint();
									} 
									else
									{
										if (animFrame == 1)
											ballY = 65;
										ballY -= 1;
										repaint();
									}
								} 
								else 
								{
									resultPending = true;
									running = true;
									cpTurnActive = false;
									cpShotStarted=false;
									midlet.display.setCurrent(midlet.game);
									midlet.game.resume();
									synchronized(this) {
										wait();
									}
								}
							} 
							else if(state == 3)// missed
							{
								if(animFrame<10)
								{
									// A miss keeps flying along its own path, 2 px up per frame,
									// with x from the same line formula as moveBall.
									ballY -= 2;
									if ((horizontalSpeed != 0))
										ballX = ((ballY - shotBaseY) * 100) / horizontalSpeed;
									else
										ballX = 107;
	
									repaint();
								} 
								else 
								{
									resultPending = true;
									running = true;
									cpTurnActive = false;
									cpShotStarted=false;
									midlet.display.setCurrent(midlet.game);
									midlet.game.resume();
									synchronized(this) {
										wait();
									}
								}
							}
							 
							// From frame 4 the keeper's pose changes: zone 4 becomes 2, zone 7
							// becomes 5, and zones 1, 3 and 6 become 0.
							if(animFrame>3)
							{
								if (keeperZone == 4)
									keeperZone = 2;
								else if (keeperZone == 7)
									keeperZone = 5;
								else if (keeperZone == 1)
									keeperZone=0;
								else if (keeperZone == 3)
									keeperZone=0;
								else if (keeperZone == 6)
									keeperZone=0;
							}
							// resetShot sets animFrame back to 0 before the next shot.
							animFrame++;
							synchronized (this) {
								
								wait(150);
							}
							repaint();
						}
					catch (Exception e) {};
						
				}
			}
			catch (Exception e) {}
		}
	}

	/**
	 * While kickAnimating, the kicker advances one frame per paint: run-up in frames 0–2, then the
	 * strike pose held through frame 7. Frame 3 sets shotInProgress, which lets the game loop
	 * start moveBall, and plays sound 3; frame 7 ends the animation.
	 */
	public final void drawKickAnimation(Graphics g) {
		if (kickAnimating) {
			switch (kickFrame) {
			case 0:
				if (turn == 0)
					g.drawImage(p1KickImages[0], 52, 202, 0);
				else
					g.drawImage(cpKickImages[0], 52, 202, 0);
				break;
			case 1:
				if (turn == 0)
					g.drawImage(p1KickImages[1], 57, 196, 0);
				else
					g.drawImage(cpKickImages[1], 57, 196, 0);
				break;
			case 2:
				if (turn == 0)
					g.drawImage(p1KickImages[2], 62, 191, 0);
				else
					g.drawImage(cpKickImages[2], 62, 191, 0);
				break;
			case 3:
				if (turn == 0)
					g.drawImage(p1KickImages[3], 89, 175, 0);
				else
					g.drawImage(cpKickImages[3], 89, 175, 0);
				shotInProgress = true;
				midlet.playSound(3);
				break;
			case 4:
				if (turn == 0)
					g.drawImage(p1KickImages[3], 89, 175, 0);
				else
					g.drawImage(cpKickImages[3], 89, 175, 0);
				break;
			case 5:
				if (turn == 0)
					g.drawImage(p1KickImages[3], 89, 175, 0);
				else
					g.drawImage(cpKickImages[3], 89, 175, 0);
				break;
			case 6:
				if (turn == 0)
					g.drawImage(p1KickImages[3], 89, 175, 0);
				else
					g.drawImage(cpKickImages[3], 89, 175, 0);
				break;
			case 7:
				if (turn == 0)
					g.drawImage(p1KickImages[3], 89, 175, 0);
				else
					g.drawImage(cpKickImages[3], 89, 175, 0);
				kickAnimating = false;
				kickFrame = 0;
				break;
			}
			// After frame 7 this leaves kickFrame at 1, and resetShot sets it back to 0 before the
			// next kick.
			kickFrame++;
		} else {
			if (turn == 0) 
				g.drawImage(p1KickImages[0], 59, 202, 0);
			else
				g.drawImage(cpKickImages[0], 59, 202, 0);
		}
	}

	public final void drawBall(Graphics g) {
		// Before launch the ball is drawn full size on the spot, and after a save at the smallest
		// size. Otherwise its size follows ballY bands; y 150, for instance, uses ballImages[1].
		if (ballLaunched) {
			if (state != 2) {
				// smaller ball images the further it travels
				if(ballY<=242&&ballY>188)
					g.drawImage(ballImages[0], ballX, ballY, 0);
					else if(ballY<=188&&ballY>118)
					g.drawImage(ballImages[1], ballX, ballY, 0);
					else if(ballY<=118&&ballY>93)
					g.drawImage(ballImages[2], ballX, ballY, 0);
					else if(ballY<=93&&ballY>74)
					g.drawImage(ballImages[3], ballX, ballY, 0);
					else{
						g.drawImage(ballImages[4], ballX, ballY, 0);
				}
			} else {
				g.drawImage(ballImages[4], ballX, ballY, 0);
			}
		} else
			g.drawImage(ballImages[0], ballX, ballY, 0);

	}

	/**
	 * One flight tick checks the goal line before moving, so the ball travels one more 4 px step
	 * after ballReachedGoal is set. High shots stop higher: aimHeight 8 stops at y 44 or less, and
	 * aimHeight 3 at y 69 or less.
	 */
	public final void moveBall() {
		if (!ballReachedGoal) {
			ballLaunched = true;
			// A 30 ms delay while the ball flies, time for the keeper's dive, also makes
			// drawPauseText switch to its slow blink counter.
			frameDelay =30;
			// ballTimer wraps every 45 ticks. On the computer's turn each wrap opens awaitingShot
			// so keyPressed takes a dive key, and the key zeroes the timer again.
			if(ballTimer==45){ballTimer=0;if(turn==1)awaitingShot=true;}
			ballTimer++;
			if (aimHeight > 6) {
				if (ballY <= 60-(aimHeight*2))
					ballReachedGoal = true;
			} else {
				if (ballY <= 75-(aimHeight*2))
					ballReachedGoal = true;
			}
			ballY -= 4;
			if (horizontalSpeed != 0)
			{
				// With aimStep -4 (speed 270, shotBaseY -46), ballY 100 gives x (100 + 46) * 100 /
				// 270 = 54.
				ballX = (((ballY - shotBaseY) * 100)) / horizontalSpeed;
			}
			else
				ballX = 107;
		}
	}

	/**
	 * Draws the keeping side's sprite at its zone's position, the computer's when turn is 0 and
	 * the player's when turn is 1; before the kick it shifts 2 px left on every other paint.
	 */
	public final void drawKeeper(Graphics g) {
		if (!ballReachedGoal && !gameOver && !ballLaunched) {
			if (!blinkToggle) {
				blinkToggle = true;
				if (turn == 0)
					g.drawImage(cpImages[keeperZone], zoneX[keeperZone], zoneY[keeperZone],0);
				else
					g.drawImage(p1Images[keeperZone], zoneX[keeperZone], zoneY[keeperZone],0);
			} else {
				blinkToggle = false;
				if (turn == 0)
					g.drawImage(cpImages[keeperZone], zoneX[keeperZone] - 2, zoneY[keeperZone], 0);
				else
					g.drawImage(p1Images[keeperZone], zoneX[keeperZone] - 2,zoneY[keeperZone], 0);
			}
		} else {

			if (turn == 0)
				g.drawImage(cpImages[keeperZone], zoneX[keeperZone], zoneY[keeperZone],0);
			else
				g.drawImage(p1Images[keeperZone], zoneX[keeperZone], zoneY[keeperZone],0);

		}
	}

	public final void drawPauseText(Graphics g) {
		if (!gameOver) {
			// A 100 ms frame delay toggles the text every paint. Faster frames count 15 ticks
			// between toggles.
			if (frameDelay == 100) {
				if (!pauseBlink) {
					g.drawString("Pause", 1,screenHeight - g.getFont().getHeight(), 0);
					pauseBlink = true;
				} else
					pauseBlink = false;
			} else {
				// With 30 ms ticks the label keeps its state for 16 paints: 15 paints count
				// pauseTick up, and the 16th resets the count and flips pauseBlink.
				if (pauseTick <= 14) {
					pauseTick++;
					if (!pauseBlink)
						g.drawString("Pause", 1, screenHeight - g.getFont().getHeight(), 0);
				} else {
					pauseTick = 0;
					if (!pauseBlink) {
						g.drawString("Pause", 1, screenHeight - g.getFont().getHeight(), 0);
						pauseBlink = true;
					} else
						pauseBlink = false;
				}
			}
		}
	}

	/**
	 * Player marks go in the column at x 7 and computer marks at x 27, one row per shot; 1 draws
	 * mark1Image, 2 draws mark2Image, and 0 draws nothing.
	 */
	public final void drawMarks(Graphics g) {
		for (int i = 0; i <= 4; i++) {
			if (p1Marks[i] == 1)
				g.drawImage(mark1Image, 7, markY[i] + 1 - 15, 0);
			else if (p1Marks[i] == 2)
				g.drawImage(mark2Image, 7, markY[i] + 1 - 15, 0);
			if (cpMarks[i] == 1)
				g.drawImage(mark1Image, 27, markY[i] + 1 - 15, 0);
			else if (cpMarks[i] == 2)
				g.drawImage(mark2Image, 27, markY[i] + 1 - 15, 0);
		}
	}

	/**
	 * Runs on every paint while resultPending or gameOver is set, so the scores are saved and
	 * advanceRound is called each time; resultSoundPlayed lets the final sound play only once.
	 */
	public final void drawResult(Graphics g) {
		g.drawImage(scoreImage, 11, 49, 0);
		if (gameOver)
		{
			RecordStorage.saveScores("GoldenBoot", 0, (p1Score), (cpScore));
			g.setColor(255,255,255);
			g.drawString("Menu", 1, screenHeight - font.getHeight(), 0);
			g.drawString("Exit", screenWidth - font.stringWidth("Exit"), screenHeight - font.getHeight(), 0);

			g.drawString("P1 : " + p1Score,77,118,0);
			g.drawString("CP : " + cpScore,77,144,0);
			// The final panel shows looserImage with sound 4 when the computer leads, winnerImage
			// with sound 1 when the player leads, and drawResultImage with sound 2 on a tie.
			if (cpScore > p1Score)
			{
				if(!resultSoundPlayed)
				{
					resultSoundPlayed=true;
					midlet.playSound(4);
				}
				g.drawImage(looserImage, 11, 61, 0);
			}
			else if (cpScore < p1Score) 
			{
				if(!resultSoundPlayed)
				{
					resultSoundPlayed=true;
					midlet.playSound(1);
				}
				g.drawImage(winnerImage, 51, 81, 0);
			}
			else
			{
				if(!resultSoundPlayed)
				{
					resultSoundPlayed=true;
					midlet.playSound(2);
				}
				g.drawImage(drawResultImage, 11, 61, 0);
			}
		} 
		else 
		{
			RecordStorage.saveScores("GoldenBoot", 0, (p1Score), (cpScore));
			// Between shots a save and a miss share the missed image, and a goal shows goalImage.
			if (state == 2 || state == 3)
				g.drawImage(missedImage, 36, 84, 0);
			else if (state == 1)
				g.drawImage(goalImage, 55, 84,0);
		}
		// advanceRound runs on each such paint, and that call swaps sides and starts each computer
		// kick.
		advanceRound();
	}


	// draws n digits of v right to left, clipped out of a strip of 8px wide digits
	public final void drawScore(Graphics g,int x, int y, int v, int n, Image img)
	{
		// x starts at the rightmost digit. For p1Score 7 with n 2 at x 12, digit 7 is clipped at x
		// 20 with the strip drawn at 20 - 56 = -36, then digit 0 at x 12 with the strip at 12;
		// only the last n digits of v ever show.
		x += 8 * (n - 1);
		for (int i = 0; i < n; i++) {
			int quotient = v % 10;
			g.setClip(x, y, 8, 13);
			g.drawImage(img, x - (quotient * 8), y, Graphics.TOP | Graphics.LEFT);
			v /= 10;
			x -= 8;
		}
		// Restores the full-screen clip so later drawing in paint is not cut to the last digit's
		// window.
		g.setClip(0,0,screenWidth ,screenHeight);
	}
	/**
	 * Its paint draws nothing: it serves as a thread and a monitor that time the delay before each
	 * computer kick and then launch it.
	 */
	public final class CountdownCanvas extends Canvas implements Runnable
	{
		/**
		 * Count of one-second steps left before the computer kicks: 2 when started and -1 when
		 * idle.
		 */
		public int countdownMs2;
		private final PenaltyShootout owner;

		public CountdownCanvas(PenaltyShootout game)
		{
			// owner is always the enclosing canvas; the game argument is only stored as
			// midlet.game.
			this.owner = PenaltyShootout.this;
			this.countdownMs2 = -1;
			countdownThread = new Thread(this);
			countdownThread.start();
			midlet.game = game;
		}

		/**
		 * Arms the two-step count and wakes the thread; calling it again before the kick restarts
		 * the count at 2.
		 */
		public void startCountdown() 
		{
			countdownMs2 = 2;
			this.owner.countdownActive=true;
			synchronized(this) 
			{
				notify();
			}
		}

		public void paint(Graphics graphics) {}

		/**
		 * Leaving the screen disarms the countdown.
		 */
		public final void hideNotify()
		{
			countdownMs2 = -1;
			this.owner.countdownActive = false;
			try { synchronized(this) { wait(); } } catch (Exception e) {}
		}

		/**
		 * While countdownActive, the step from 2 to 1 picks the computer's aim and waits a second,
		 * the step from 1 to 0 waits another, and at 0 it launches the kick and drops to -1. With
		 * countdownActive cleared, the next pass sleeps until startCountdown.
		 */
		public void run()
		{
			Thread current = Thread.currentThread();
			while (current == countdownThread)
			{
				if (owner.countdownActive)
				{
					try
					{
						if (countdownMs2 < 0)
						{
							this.owner.countdownActive = false;
							synchronized(this) {wait();}
						}
					}
					catch (InterruptedException e) {}
					if (countdownMs2 > 0)
					{
						countdownMs2--;
						if(countdownMs2==1){
							if(!cpAimSet){
							cpAimSet=true;
								// aimStep is nextInRange(1, 7) shifted down by 4 so that it falls
								// on both sides of straight, and aimHeight is nextInRange(0, 10);
								// the path is computed as in aimUp.
								aimStep =random.nextInRange(1, 7)-4;
								{
								horizontalSpeed=speedForAim(aimStep);
								if (horizontalSpeed != 0) 
								{
									shotBaseY = 242 - (107 * horizontalSpeed / 100);
									arrowX = ((arrowBaseY - shotBaseY) * 100) / horizontalSpeed;
								}else
									arrowX = (screenWidth - 5) / 2;
								}
								int zone=random.nextInRange(0,10);
							aimHeight=zone;
							midlet.game.repaint();
							}
						}
						try { synchronized(this) { wait(1000); } } catch (InterruptedException e) {}
					} 
					else {
						// The launch mirrors the player's fire key: it resets the shot, starts the
						// kicker animation, uses one shot and resumes the game loop, with cpAimSet
						// cleared so the next countdown picks a fresh aim.
						this.owner.countdownActive = false;
						resetShot();
						cpAimSet=false;
						kickAnimating = true;
						running = true;
						cpTurnActive = false;
						shotsRemaining -= 1;
						midlet.game.repaint();
						midlet.game.resume();
						midlet.display.setCurrent(midlet.game);
						countdownMs2--;
					}
				}else{
					try { synchronized(this) { wait(); } } catch (Exception e) { }
				}
			}        
		}
	}

}
