/*
 * Runs a penalty shootout on a 176×220 canvas in which the player and the computer take turns as
 * kicker and keeper over six half-rounds of five kicks. Three threads cooperate. The canvas's own
 * run loop ticks the power gauge, the ball flight and the shot resolution. An Animator thread
 * plays the short post-shot motion, and a CountdownCanvas thread prepares and launches each
 * computer kick. They hand control to one another through the running, resumePending and
 * countdownActive flags and notify on each object's monitor, and paint itself moves state forward.
 * saveState and loadState round-trip the whole match as a 46-byte record in slot 5.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public final class PenaltyCanvas extends Canvas implements Runnable {
	int screenWidth = 176; // Oluşturulacak canvas nesnesinin genişliği değişkene atandı
	int screenHeight = 220; // Oluşturulacak canvas nesnesinin yüksekliği değişkene atandı
	GoldenBoot boot;
	Image groundImage = null; // Zemin için resim değişkeni
	Image boardImage = null; // Pano için resim değişkeni
	Image mark1Image = null; // 1 harfi için resim değişkeni
	Image arrowImage = null; // Nişangah için resim değişkeni
	Image mark2Image = null; // X harfi için resim değişkeni
	Image powerImage = null; // Güç göstergesine yakmak içib resim değişkeni
	Image scoreImage = null; // Skor panosu için resim değişkeni
	Image winnerImage = null; // Oyun kazanma yazısı için resim değişkeni
	Image looserImage = null; // Oyun kaybetme yazısı için resim değişkeni
	Image numbersImage = null; // Sayılar için resim değişkeni
	Image net1Image = null; // Direk resmi için resim değişkeni
	Image net2Image = null; // Direk resmi için resim değişkeni
	Image net3Image = null; // Direk resmi için resim değişkeni
	boolean aimPending; // Kalecinin yön seçimine izin veren değişken
	Image drawResultImage = null; // Berabere yazısı için resim değişkeni
	Image goalImage = null; // Gol yazısı için resim değişkeni
	Image missedImage = null; // Kaçırdın yazısı için resim değişkeni
	Image[] p1KickImages = new Image[4]; // Golcü için şut çekme resmi Image değişkeni
	Image[] cpKickImages = new Image[4]; // Bilgisayar için şut çekme resmi Image değişkeni
	Image[] ballImages = new Image[5]; // Top için Image değişkeni
	Image[] p1Images = new Image[8]; // Kalecinin köşelerini gösteren resim değişkeni
	Image[] cpImages = new Image[8]; // Bilgisayarın köşelerini gösteren resim değişkeni
	Thread animThread; // Animasyonu yönetecek thread
	Thread countdownThread; // Geri sayım uygulaması için; tek thread
	RangedRandom rnd; // Random sayı türetmek için nesne
	Font font; // Penalty ekranındaki yazı nesnesi
	/**
	 * With 0 the player kicks and the computer's keeper sprites are drawn in goal; with 1 the
	 * roles swap and the countdown thread launches each shot.
	 */
	byte turn; // 0:Oyuncu 1:Bilgisayar
	byte kickFrame; // Şut çekme süresi için kullanılan değişken
	int tickDelay = 150; // Thread oydama süresini belirten değişken
	boolean running; // Thread’in çalışmasını sağlayan boolean değişken.
	boolean kickAnimating;
	boolean cpAimSet;
	boolean ballInFlight; // Şutun çekildiğini gösteren değişken
	boolean shotInProgress; // Şut çekildiğinde topun hareket etmeye başladığını gösteren değişken
	boolean ballSettled; // Topun hedefine varıldığında çalışan değişken
	boolean gameOver;
	boolean blinkToggle; // Kalecinin sağa veya sola zıplatmaya yarayan değişken
	boolean roundStarted; // Sayıların sıfırlanması için kontrol değişkeni
	boolean resultShowing; // Skorların basıldığını belirten değişken
	boolean shotResolved; // Şutla karar verilmesini sağlayan değişken
	/**
	 * A 0 means the kick has not been taken, 1 means a goal and 2 means a save or a miss. The slot
	 * index is 4 - shotsLeft after the decrement at kick start, so the first kick of a half-round
	 * lands in slot 0.
	 */
	short[] p1Marks = new short[5]; // Golcünün o turdaki skorlarının deposu
	short[] cpMarks = new short[5]; // Bilgisayarın o turdaki skorlarının deposu
	int[] markRows = new int[] { 152, 163, 173, 185, 196 };
	/**
	 * The bar moves 5 px per power level, so gaugeY = screenHeight - 5 * powerLevel; loadState
	 * uses this to rebuild it.
	 */
	int gaugeY = screenHeight; // Güç göstergesinin y koordinatı
	int powerLevel; // Güç göstergesinin seviyesi
	int ballX; // Topun x koordinatı
	int ballY; // Topun y koordinatı
	/**
	 * The arrow's height is fixed at 107; only aimX follows the angle.
	 */
	int aimY = (screenHeight - 5) / 2; // Nişangahın y koordinatı
	int aimX; // Nişangahın x koordinatı
	/**
	 * This is the slope of the shot line times 100, taken from speedForAim. A positive value sends
	 * the ball left of x 79, a negative one right, and 0 straight up. Its sign also picks the
	 * computer keeper's side in kick.
	 */
	int ballSpeed;
	/**
	 * Set to 155 - 79 * ballSpeed / 100 so that the line passes through the ball's spot at (79,
	 * 155).
	 */
	int goalLineY; // Topun otomatik gitmesi için şutta topun gideceği yolların üst kısmını zeminle birleştiren çizginin y konumu
	/**
	 * Counts moveBall steps. At 45 it wraps to 0 and, on the computer's turn, opens the window in
	 * which keyPressed accepts the player's dive.
	 */
	int stepCount;
	int aimAngle; // Nişan açısı
	int p1Goals;
	int cpGoals;
	/**
	 * 0 means no flash. kick sets 1 on a goal, each paint in phase 1 advances it up to 9, and
	 * after that the net images stop.
	 */
	byte flashFrame; // Ağların titreşimini sağlar
	/**
	 * Values 1 to 6 are half-rounds, the odd ones with the player kicking, and 7 ends the match.
	 * The marks are cleared on entering 3 and 5, and the computer keeper's choices in kick change
	 * at the same points.
	 */
	byte roundNo; // Turların artacağı değişken
	/**
	 * Phase 2 is the save set by kick. paint draws the ball over the keeper in phase 2 and behind
	 * the keeper in phase 1.
	 */
	byte phase; // NULL: 0 ; Gole girdi: 1 ; Gole giremedi: 3
	/**
	 * Keeper sprite position for each keeperZone from 0 to 7; the entries match the default boxes
	 * in setHitBox.
	 */
	short[] zoneX;
	short[] zoneY;
	byte ballW; // Hit box kontrolü mod değişkenleri
	byte ballH; // Hit box kontrolü mod değişkenleri
	/**
	 * setHitBox fills these for the current keeperZone just before isSaved reads them.
	 */
	short hitW; // Hit box kontrolü mod değişkenleri
	short hitH; // Hit box kontrolü mod değişkenleri
	short hitX; // Hit box kontrolü mod değişkenleri
	short hitY; // Hit box kontrolü mod değişkenleri
	boolean descending; // Güç göstergesinin düşme hareketi için kullanılan boolean değişken
	byte shotsLeft; // Turdaki şut hakkı sayısı
	/**
	 * 0 stands in the middle and 1 jumps up. 2, 3 and 4 are low, middle and high on the left; 5, 6
	 * and 7 are the same on the right, laid out like keys 7/4/1 and 9/6/3 in keyPressed.
	 */
	byte keeperZone; // Vurma yönünün belirlenmesi için kullanılan değişken
	Animator animator; // Geri dönüş sonrası topun akışını düzene sokan sınıf ve nesnesi
	CountdownCanvas countdownCanvas; // Geri sayımı yapan sınıf ve nesnesi
	/**
	 * Animator's step counter. The animation ends once it reaches 10, and resetRound clears it.
	 */
	int frame; // Penalty sahnesindeki zamanlamayı ayarlar
	boolean resumePending; // Thread’den check için kullanılan değişken
	boolean countdownActive; // Kaydedildiğinde; Geri sayım sürecini başlatan değişken
	/**
	 * Set only by kick in rounds 5 and 6, so only the first such left-side decision is random.
	 */
	boolean cpAimed;
	boolean endSent; // Akışı engellemek için kullanılan değişken
	/**
	 * Flips on every paint, so the Pause label is drawn on every other frame.
	 */
	boolean pauseBlink;

	// yeni oyuna navigasyon yapılıyorsa ana pozisyonlarına al
	public final void resetState() { // Yeni oyun için değişkenleri ilk konumlarına alan metod
		// Sets up a fresh match: the player kicks first with five shots, the ball is on the spot,
		// the gauge is empty and the marks are cleared. It sets running but does not notify, so a
		// parked run loop stays parked until showNotify or wakeUp.
		turn = 0;
		frame = 0;
		gaugeY = screenHeight;
		gameOver = false;
		resultShowing = false;
		roundStarted = false;
		aimPending = false;
		phase = 0;
		shotResolved = false;
		p1Goals = 0;
		cpGoals = 0;
		keeperZone = 0;
		roundNo = 1;
		shotsLeft = 5;
		kickFrame = 0;
		tickDelay = 150;
		ballX = 79;
		ballY = 155;
		aimX = (screenWidth - 5) / 2;
		ballSpeed = 0;
		goalLineY = 0;
		stepCount = 0;
		powerLevel = 0;
		aimAngle = 0;
		running = true;
		shotInProgress = false;
		ballSettled = false;
		ballInFlight = false;
		kickAnimating = false;
		for (int i = 0; i <= 4; i++) {
			p1Marks[i] = 0;
			cpMarks[i] = 0;
		}
		resumePending = false;
		countdownActive = false;
	}

	// halledilmiş ayarları geri yükle
	public final void loadState() { // Penalty oynanırken kaydedilen verileri tekrar yükleyen metod
		// Reads each field back from the byte offset saveState used. Two-byte fields were split
		// into a hundreds part and a remainder, so they rebuild as high * 100 + low; for example,
		// bytes 0 and -58 give goalLineY -58.
		byte[] blank = new byte[1];
		byte[] data = RecordStorage.readBytes(5);
		turn = data[0];
		frame = data[1];
		if (data[2] == 0)
			resumePending = false;
		else
			resumePending = true;
		phase = data[3];
		p1Goals = data[4];
		cpGoals = data[5];
		keeperZone = data[6];
		roundNo = data[7];
		shotsLeft = data[8];
		kickFrame = data[9];
		ballX = data[10] * 100 + data[11];
		ballY = data[12] * 100 + data[13];
		ballSpeed = data[14] * 100 + data[15];
		goalLineY = data[16] * 100 + data[17];
		aimAngle = data[18];
		powerLevel = data[19];
		stepCount = data[20];
		if (data[21] == 0)
			gameOver = false;
		else
			gameOver = true;
		if (data[22] == 0)
			resultShowing = false;
		else
			resultShowing = true;
		if (data[23] == 0)
			roundStarted = false;
		else
			roundStarted = true;
		if (data[24] == 0)
			aimPending = false;
		else
			aimPending = true;
		if (data[25] == 0)
			shotResolved = false;
		else
			shotResolved = true;
		if (data[26] == 0)
			running = false;
		else
			running = true;
		if (data[27] == 0)
			shotInProgress = false;
		else
			shotInProgress = true;
		if (data[28] == 0)
			ballSettled = false;
		else
			ballSettled = true;
		if (data[29] == 0)
			ballInFlight = false;
		else
			ballInFlight = true;
		if (data[30] == 0)
			kickAnimating = false;
		else
			kickAnimating = true;
		for (int i = 0; i <= 4; i++)
			p1Marks[i] = data[31 + i];
		for (int i = 0; i <= 4; i++)
			cpMarks[i] = data[36 + i];
		aimX = data[41] * 100 + data[42];
		if (data[43] == 0)
			countdownActive = false;
		else
			countdownActive = true;
		if (data[44] == 0)
			cpAimed = false;
		else
			cpAimed = true;
		if (data[45] == 0)
			cpAimSet = false;
		else
			cpAimSet = true;
		// The gauge position is not stored; it is rebuilt at 5 px per level, so power 4 gives 220
		// - 20 = 200.
		gaugeY = screenHeight - powerLevel * 5;
		RecordStorage.writeBytes(blank, 5, false);
		// A snapshot taken mid-animation or mid-countdown restarts that thread and keeps the main
		// loop parked, the same hand-off that kick and advanceRound perform.
		if (resumePending) {
			running = false;
			animator.resume();
		}
		if (countdownActive) {
			running = false;
			countdownCanvas.startCountdown();
		}
	}

	/**
	 * loadImages starts the main loop thread before the Animator and countdown threads are created
	 * here. Because running is still false, that loop sits in its untimed wait until a wakeUp.
	 */
	public PenaltyCanvas(GoldenBoot boot1) { // Penalty canvas i çağıran metod
		zoneX = new short[] { 79, 80, 34, 33, 33, 92, 104, 112 };
		zoneY = new short[] { 16, 2, 43, 17, 3, 43, 17, 3 };
		ballW = 8;
		ballH = 8;
		flashFrame = 0;
		boot = boot1;
		boot.enterFullScreen(this);
		rnd = new RangedRandom();
		loadImages();
		animator = new Animator();
		countdownCanvas = new CountdownCanvas(this);
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	}

	/**
	 * boot.loaded is set and the loop thread is started only after every createImage has
	 * succeeded; any exception skips both. The single 0 to 7 loop also fills the arrays of size 4
	 * and 5 by guarding them with i <= 3 and i <= 4.
	 */
	public final void loadImages() { // Resimleri yükleyen metod
		try {
			boot.homeImage = Image.createImage("/bg.png");
			boot.highlightGlyphs = Image.createImage("/txt.png");
			boot.textGlyphs = Image.createImage("/txt1.png");
			for (int i = 0; i <= 3; i++)
				boot.frames[i] = Image.createImage("/ball" + (i + 1) + ".png");
			groundImage = Image.createImage("/ground.png");
			numbersImage = Image.createImage("/numbers.png");
			drawResultImage = Image.createImage("/draw.png");
			winnerImage = Image.createImage("/winner.png");
			looserImage = Image.createImage("/looser.png");
			scoreImage = Image.createImage("/score.png");
			boardImage = Image.createImage("/board.png");
			mark1Image = Image.createImage("/mark1.png");
			mark2Image = Image.createImage("/mark2.png");
			powerImage = Image.createImage("/power.png");
			arrowImage = Image.createImage("/arrow.png");
			net1Image = Image.createImage("/net1.png");
			net2Image = Image.createImage("/net2.png");
			net3Image = Image.createImage("/net3.png");
			goalImage = Image.createImage("/goal.png");
			missedImage = Image.createImage("/missed.png");
			for (int i = 0; i <= 7; i++) {
				if (i <= 3) {
					p1KickImages[i] = Image.createImage("/p1/kick" + (i + 1) + ".png");
					cpKickImages[i] = Image.createImage("/cp/kick" + (i + 1) + ".png");
				}
				if (i <= 4)
					ballImages[i] = Image.createImage("/ball/ball" + (i + 1) + ".png");
				cpImages[i] = Image.createImage("/cp/" + i + ".png");
				p1Images[i] = Image.createImage("/p1/" + i + ".png");
			}
			boot.loaded = true;// resimer yüklendi true
			animThread = new Thread(this);// Canvas içerisinde bir thread tanımlanıyor.
			animThread.start();// Çalıştırılıyor.
		} catch (Exception exception) {
		}
	}

	/**
	 * Draws back to front: ground, scores, board, arrow, gauge on the player's turn, marks, then
	 * keeper and ball in the order phase sets, the kicker and the result overlay. Drawing also
	 * moves state on: flashFrame and kickFrame advance once per paint, and drawResult calls
	 * advanceRound, so the repaint rate paces those animations.
	 */
	public final void paint(Graphics g) {
		try {
			g.setFont(font);
			g.setColor(255, 255, 255);
			g.drawImage(groundImage, 0, 0, 0);
			drawNumber(g, 9, 26, p1Goals, 2, numbersImage);
			drawNumber(g, 154, 26, cpGoals, 2, numbersImage);
			if (!gameOver)
				g.drawImage(boardImage, 0, screenHeight - boardImage.getHeight(), 0);
			g.drawImage(arrowImage, aimX, aimY, 0);
			if (turn == 0 && !gameOver)
				drawPowerGauge(g);
			if (!gameOver)
				drawScoreMarks(g);
			if (phase == 2) {
				drawPlayer(g);
				drawBall(g);
			} else if (phase == 1) {
				// Frames 1 to 8 show net1, net1, net2, net2, net3, net3, net2, net1; at 9 the
				// default case draws no net.
				switch (flashFrame) {
				case 1:
				case 2:
					g.drawImage(net1Image, -6, 0, 0);
					flashFrame++;
					break;

				case 3:
				case 4:
					g.drawImage(net2Image, -6, 0, 0);
					flashFrame++;
					break;

				case 5:
				case 6:
					g.drawImage(net3Image, -6, 0, 0);
					flashFrame++;
					break;

				case 7:
					g.drawImage(net2Image, -6, 0, 0);
					flashFrame++;
					break;

				case 8:
					g.drawImage(net1Image, -6, 0, 0);
					flashFrame++;
					break;
				default:
				}
				drawBall(g);
				drawPlayer(g);
			} else {
				drawPlayer(g);
				drawBall(g);
			}
			drawKickerFrame(g);
			g.setColor(255, 255, 255);
			if (resultShowing || gameOver)
				drawResult(g);
			if (pauseBlink) {
				g.drawString("Pause", (screenWidth - 50), (screenHeight - 18), 0);
				pauseBlink = false;
			} else {
				pauseBlink = true;
			}
		} catch (Exception exception) {
		}
	}

	/**
	 * running is set before the notify so that the loop, once woken from its untimed wait, takes
	 * the running branch; the notify holds the same monitor the loop waits on.
	 */
	public final void wakeUp() {
		running = true;
		synchronized (this) {
			notify();
		}
	}

	public final void showNotify() { // Thread aktifleşiyor
		// MicroEmulator calls this on a setCurrent of the canvas already shown too, where a wake
		// would cut short the result's pause; the callers wake the loop themselves.
		if (!isShown())
			wakeUp();
	}

	public final void hideNotify() { // Thread durduruluyor
		// MicroEmulator calls this after a setCurrent of the canvas already shown too; only
		// another screen taking over stops the loop.
		if (isShown())
			return;
		boot.stopSounds();
		running = false;
		super.removeCommand(boot.pauseCommand);
	}

	/**
	 * While running, each pass waits tickDelay and then takes one step, checked in this order. It
	 * ends a shown result after 1.5 s, moves the ball once the kick frame has launched it or else
	 * swings the gauge, resolves a settled shot, or parks once the shot is resolved. When running
	 * is false it parks in an untimed wait. Assigning another thread to animThread ends the loop.
	 */
	public final void run() {
		Thread thread = Thread.currentThread();
		while (thread == animThread) {
			if (running) {
				try {
					synchronized (this) {
						wait(tickDelay);
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				if (resultShowing) {
					try {
						synchronized (this) {
							wait(1500);
						}
					} catch (Exception exception1) {
						exception1.printStackTrace();
					}
					// After the pause the ball returns to the spot and the shot flags clear, so
					// the next pass goes back to the power gauge.
					resetRound();
					resultShowing = false;
				} else if (!ballSettled) {
					if (shotInProgress)
						moveBall();
					else
						movePowerGauge();
				} else if (!shotResolved)
					kick();
				else
					try {
						synchronized (this) {
							wait();
						}
					} catch (Exception exception2) {
						exception2.printStackTrace();
					}
				repaint();
			} else {
				try {
					synchronized (this) {
						wait();
					}
				} catch (Exception exception3) {
					exception3.printStackTrace();
				}
			}
		}
	}

	/**
	 * Clears the per-shot state between kicks. Score, marks, turn, roundNo, shotsLeft, power and
	 * aim are kept, so the last angle carries into the next kick.
	 */
	public final void resetRound() {
		resultShowing = false;
		keeperZone = 0;
		ballX = 79;
		ballY = 155;
		flashFrame = 0;
		phase = 0;
		frame = 0;
		tickDelay = 150;
		kickFrame = 0;
		shotInProgress = false;
		aimPending = false;
		shotResolved = false;
		ballSettled = false;
		ballInFlight = false;
		kickAnimating = false;
	}

	/**
	 * Menu keys are handled first; game keys work only while roundNo is 1 to 6. On the player's
	 * turn the aim turns only before the ball moves, and fire spends a shot and wakes the loop. On
	 * the computer's turn a dive is taken only while moveBall has set aimPending, and a choice
	 * closes that window.
	 */
	public final void keyPressed(int keyCode) {
		int key = getGameAction(keyCode);
		// During play '#' saves and goes to the menu; after the game it exits.
		if (keyCode == KEY_POUND) {
			if (!gameOver) {
				// Takes the snapshot first and then clears resumePending and countdownActive,
				// which parks the animator and countdown threads. The saved bytes keep the values
				// from before the clearing.
				RecordStorage.writeBytes(saveState(), 5, false);
				RecordStorage.saveScores("GoldenBoot", 0, p1Goals, cpGoals);
				boot.gameStarted = false;
				resultShowing = false;
				resumePending = false;
				countdownActive = false;
				running = false;
				boot.showScreen(1);
			} else {
				RecordStorage.saveScores("GoldenBoot", 0, p1Goals, cpGoals);
				boot.destroyApp(true);
				boot.notifyDestroyed();
			}
		} else if (keyCode == KEY_STAR && gameOver) {
			RecordStorage.saveScores("GoldenBoot", 0, p1Goals, cpGoals);
			boot.showScreen(1);
		}
		if (roundNo <= 6) {
			if (turn == 0) {
				if (!ballInFlight && !shotInProgress) {
					if (key == LEFT || keyCode == KEY_NUM4)
						angleDown();
					else if (key == RIGHT || keyCode == KEY_NUM6)
						angleUp();
				}
				// The shot count drops when the kick starts, which is why kick writes its mark at
				// 4 - shotsLeft.
				if ((key == FIRE || keyCode == KEY_NUM5)
						&& shotsLeft > 0
						&& !kickAnimating
						&& !ballInFlight
						&& !shotInProgress) {
					kickAnimating = true;
					shotsLeft--;
					synchronized (this) {
						wakeUp();
					}
					return;
				}
			} else if (turn == 1 && aimPending) {
				if (keyCode == KEY_NUM2 || key == UP) {
					keeperZone = 1;
					aimPending = false;
					stepCount = 0;
				} else if (keyCode == KEY_NUM3) {
					keeperZone = 7;
					aimPending = false;
					stepCount = 0;
				} else if (keyCode == KEY_NUM6 || key == RIGHT) {
					keeperZone = 6;
					aimPending = false;
					stepCount = 0;
				} else if (keyCode == KEY_NUM9) {
					keeperZone = 5;
					aimPending = false;
					stepCount = 0;
				} else if (keyCode == KEY_NUM1) {
					keeperZone = 4;
					aimPending = false;
					stepCount = 0;
				} else if (keyCode == KEY_NUM4 || key == LEFT) {
					keeperZone = 3;
					aimPending = false;
					stepCount = 0;
				} else if (keyCode == KEY_NUM7) {
					keeperZone = 2;
					aimPending = false;
					stepCount = 0;
				}
			}
		}
	}

	/**
	 * Flags are stored as 0/1, counters as single bytes, and coordinates split into value / 100
	 * and value % 100. Java truncates both toward zero, so -793 becomes -7 and -93, and loadState
	 * rebuilds -700 - 93. The split round-trips while value / 100 fits in a byte.
	 */
	public final byte[] saveState() { // Penalty kaydediliyor
		byte[] data = new byte[46];
		try {
			data[0] = turn;
			data[1] = (byte) frame;
			if (!resumePending)
				data[2] = 0;
			else
				data[2] = 1;
			data[3] = phase;
			data[4] = (byte) p1Goals;
			data[5] = (byte) cpGoals;
			data[6] = keeperZone;
			data[7] = roundNo;
			data[8] = shotsLeft;
			data[9] = kickFrame;
			data[10] = (byte) (ballX / 100);
			data[11] = (byte) (ballX % 100);
			data[12] = (byte) (ballY / 100);
			data[13] = (byte) (ballY % 100);
			data[14] = (byte) (ballSpeed / 100);
			data[15] = (byte) (ballSpeed % 100);
			data[16] = (byte) (goalLineY / 100);
			data[17] = (byte) (goalLineY % 100);
			data[18] = (byte) aimAngle;
			data[19] = (byte) powerLevel;
			data[20] = (byte) stepCount;
			if (!gameOver)
				data[21] = 0;
			else
				data[21] = 1;
			if (!resultShowing)
				data[22] = 0;
			else
				data[22] = 1;
			if (!roundStarted)
				data[23] = 0;
			else
				data[23] = 1;
			if (!aimPending)
				data[24] = 0;
			else
				data[24] = 1;
			if (!shotResolved)
				data[25] = 0;
			else
				data[25] = 1;
			if (!running)
				data[26] = 0;
			else
				data[26] = 1;
			if (!shotInProgress)
				data[27] = 0;
			else
				data[27] = 1;
			if (!ballSettled)
				data[28] = 0;
			else
				data[28] = 1;
			if (!ballInFlight)
				data[29] = 0;
			else
				data[29] = 1;
			if (!kickAnimating)
				data[30] = 0;
			else
				data[30] = 1;
			for (int i = 0; i <= 4; i++)
				data[31 + i] = (byte) p1Marks[i];
			for (int i = 0; i <= 4; i++)
				data[36 + i] = (byte) cpMarks[i];
			data[41] = (byte) (aimX / 100);
			data[42] = (byte) (aimX % 100);
			if (!countdownActive)
				data[43] = 0;
			else
				data[43] = 1;
			if (!cpAimed)
				data[44] = 0;
			else
				data[44] = 1;
			if (!cpAimSet)
				data[45] = 0;
			else
				data[45] = 1;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return data;
	}

	/**
	 * On the player's turn this first picks the computer keeper's zone. The ball's side comes from
	 * the sign of ballSpeed, and the height is random in rounds 1–2, random within a power-based
	 * pair in rounds 3–4 and taken mostly from power in rounds 5–6. It then classes the shot as a
	 * save, a goal or wide, records the mark, plays a sound, parks the main loop and hands over to
	 * the Animator.
	 */
	public final void kick() { // Şut çekme işlemleri
		byte dive = 0;
		// The shot is on target when the 8 px ball overlaps x 33 to 139. ballX 26 counts because
		// 26 + 8 = 34, while 140 is wide.
		if ((ballX + ballW) >= 33 && ballX <= 139) {
			if (turn == 0) {
				if (ballSpeed > 0) {
					if (roundNo < 3)
						if ((dive = (byte) rnd.nextInRange(2, 5)) == 5)
							dive = 4;
					if (roundNo >= 3 && roundNo < 5)
						if (powerLevel <= 6)
							dive = (byte) rnd.nextInRange(2, 3);
						else
							dive = (byte) rnd.nextInRange(3, 4);
					// From round 5, power 0–4 dives low, 5–6 middle and 7 or more high, except for
					// the first such shot, which picks low or middle at random.
					if (roundNo >= 5) {
						if (!cpAimed) {
							cpAimed = true;
							dive = (byte) rnd.nextInRange(2, 3);
						} else if (powerLevel <= 4)
							dive = 2;
						else if (powerLevel >= 5 && powerLevel < 7)
							dive = 3;
						else
							dive = 4;
					}
				} else if (ballSpeed < 0) {
					if (roundNo < 3) {
						if ((dive = (byte) rnd.nextInRange(5, 8)) == 8)
							dive = 7;
					}
					if (roundNo >= 3 && roundNo < 5) {
						if (powerLevel <= 6)
							dive = (byte) rnd.nextInRange(5, 6);
						else
							dive = (byte) rnd.nextInRange(6, 7);
					}
					if (roundNo >= 5)
						if (powerLevel <= 4)
							dive = 5;
						else if (powerLevel >= 5 && powerLevel < 7)
							dive = 6;
						else
							dive = 7;
				} else if (ballSpeed == 0) {
					// A straight shot stays central: the keeper stands in zone 0 or jumps in zone
					// 1. The choice is random in the early rounds and later a jump from power 6
					// up.
					if (roundNo < 3) {
						dive = (byte) rnd.nextInRange(0, 1);
					}
					if (roundNo >= 3)
						if (powerLevel <= 5)
							dive = 0;
						else
							dive = 1;
				}
			}
			// On the computer's turn keeperZone already holds the player's keypad choice, or the 0
			// that resetRound set.
			if (turn == 0)
				keeperZone = dive;
			setHitBox();
			// isSaved is true when the ball overlaps the keeper's hit box, so this branch is the
			// save: phase 2, a mark of 2 and no goal added.
			if (isSaved()) {
				phase = 2;
				if (turn == 0) {
					// The first kick leaves shotsLeft at 4, so 5 - (4 + 1) writes slot 0.
					p1Marks[5 - (shotsLeft + 1)] = 2;
					boot.playSound(4);
				} else {
					cpMarks[5 - (shotsLeft + 1)] = 2;
					boot.playSound(2);
				}
				running = false;
				animator.resume();
			} else {
				phase = 1;
				flashFrame = 1;
				if (turn == 0) {
					boot.playSound(2);
					p1Goals++;
					p1Marks[5 - (shotsLeft + 1)] = 1;
				} else {
					boot.playSound(4);
					cpGoals++;
					cpMarks[5 - (shotsLeft + 1)] = 1;
				}
				running = false;
				animator.resume();
			}
		} else {
			phase = 3;
			if (turn == 0) {
				p1Marks[5 - (shotsLeft + 1)] = 2;
				boot.playSound(4);
			} else {
				cpMarks[5 - (shotsLeft + 1)] = 2;
				boot.playSound(2);
			}
			running = false;
			animator.resume();
		}
		// With ballSettled still true, later running passes park here instead of calling kick
		// again.
		shotResolved = true;
	}

	/**
	 * Tests each axis for overlap between the 8×8 ball and the keeper box: the box either starts
	 * at or before the ball and reaches it, or starts inside the ball's span. Zone 0 covers x
	 * 79–97 and y 16–64, so a straight shot at x 79 ending at y 35 passes both tests and is saved.
	 */
	public final boolean isSaved() { // Topun kalecinin hit box'ına değip değmediğini kontrol eden boolean metot
		if (hitX <= ballX && (hitX + hitW) >= ballX) {
			if ((hitY <= ballY && (hitY + hitH) >= ballY)
					|| hitY >= ballY && (ballY + ballH) >= hitY)
				return true;
		} else if (hitX >= ballX && (ballX + ballW) >= hitX) {
			if ((hitY <= ballY && (hitY + hitH) >= ballY)
					|| hitY >= ballY && (ballY + ballH) >= hitY)
				return true;
		}
		return false;
	}

	/**
	 * The middle dives on both sides and the high left dive shift or widen with powerLevel and
	 * aimAngle. A keeperZone outside 0 to 7 leaves the previous box in place.
	 */
	public final void setHitBox() { // kalecinin atlama yönüne göre güncellenen koordinat noktaları
		switch (keeperZone) {
		case 0:
			hitX = 79;
			hitY = 16;
			hitW = 18;
			hitH = 48;
			break;

		case 1:
			hitX = 80;
			hitY = 2;
			hitW = 15;
			hitH = 50;
			break;

		case 2:
			hitX = 34;
			hitY = 43;
			hitW = 50;
			hitH = 55;
			break;

		case 3:
			if (aimAngle == -4 && powerLevel >= 5) {
				hitX = 40;
				hitY = 17;
				hitW = 25;
				hitH = 46;
			} else {
				if (powerLevel <= 6)
					hitX = 48;
				else
					hitX = 43;
				hitY = 17;
				hitW = 22;
				hitH = 46;
			}
			break;

		case 4:
			if (aimAngle == -4 && powerLevel >= 7) {
				hitX = 30;
				hitY = 3;
				hitW = 32;
				hitH = 47;
			} else {
				hitX = 38;
				hitY = 3;
				hitW = 32;
				hitH = 47;
			}
			break;

		case 5:
			hitX = 92;
			hitY = 43;
			hitW = 50;
			hitH = 55;
			break;

		case 6:
			if (aimAngle == 3 && powerLevel >= 5) {
				hitX = 120;
				hitY = 17;
				hitW = 41;
				hitH = 46;
			} else {
				if (powerLevel <= 6)
					hitX = 104;
				else
					hitX = 120;
				hitY = 17;
				hitW = 25;
				hitH = 46;
			}
			break;

		case 7:
			hitX = 112;
			hitY = 3;
			hitW = 32;
			hitH = 47;
			break;
		}
	}

	/**
	 * Turns the aim one step right. At angle 1, ballSpeed -500 gives goalLineY = 155 + 395 = 550,
	 * and the arrow sits at 100 * (107 - 550) / -500 = 88.
	 */
	public final void angleUp() { // Kullanım; jstik sağ veya keypad 6
		if (roundNo <= 6 && turn == 0 && aimAngle < 10) {
			aimAngle++;
			ballSpeed = speedForAim(aimAngle);
			if (ballSpeed != 0) {
				goalLineY = 155 - 79 * ballSpeed / 100;
				aimX = 100 * (aimY - goalLineY) / ballSpeed;
			} else {
				aimX = (screenWidth - 5) / 2;
			}
		}
	}

	/**
	 * Turns the aim one step left. At angle -4, ballSpeed 270 gives goalLineY = 155 - 213 = -58,
	 * and the arrow sits at 100 * (107 + 58) / 270 = 61.
	 */
	public final void angleDown() { // Kullanım; jstik sol veya keypad 4
		if (roundNo <= 6 && turn == 0 && aimAngle > -10) {
			aimAngle--;
			ballSpeed = speedForAim(aimAngle);
			if (ballSpeed != 0) {
				goalLineY = 155 - 79 * ballSpeed / 100;
				aimX = 100 * (aimY - goalLineY) / ballSpeed;
			} else {
				aimX = (screenWidth - 5) / 2;
			}
		}
	}

	// Nişan açısına karşılık gelen eğim değeri
	public final int speedForAim(int i) {
		// Larger steps give smaller magnitudes, a flatter line and so a wider shot. 0, and any
		// step outside -10 to 10, returns 0, a straight shot up x 79.
		switch (i) {
		default:
			break;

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

		case 0:
			return 0;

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
		}
		return 0;
	}

	/**
	 * drawResult calls this on every paint that shows a result. Once a side has used all five
	 * shots, the kick passes to the other side with five new shots, roundNo rises, and 7 ends the
	 * match. If it is then the computer's turn with shots left, the main loop is parked and the
	 * countdown starts.
	 */
	public final void advanceRound() { // Turları ilerleten metod
		if (roundNo <= 6) {
			if (shotsLeft <= 0) {
				if (turn == 0) {
					shotsLeft = 5;
					turn = 1;
				} else if (turn == 1) {
					shotsLeft = 5;
					turn = 0;
					gaugeY = screenHeight;
					powerLevel = 0;
				}
				roundNo++;
				if (roundNo == 7) {
					gameOver = true;
					running = true;
					// The end of the match sets running and wakes the play canvas loop, so the
					// game-over screen keeps being repainted.
					boot.playCanvas.wakeUp();
				} else {
					roundStarted = false;
					if ((roundNo == 3 || roundNo == 5) && !roundStarted) {
						roundStarted = true;
						for (int i = 0; i <= 4; i++) {
							p1Marks[i] = 0;
							cpMarks[i] = 0;
						}
					}
				}
			}
			if (roundNo != 7 && turn == 1 && shotsLeft > 0) {
				running = false;
				countdownCanvas.startCountdown();
				return;
			}
		} else {
			gameOver = true;
			running = true;
			boot.playCanvas.wakeUp();
		}
	}

	/**
	 * Swings power between 0 and 10 by one level per tick; each end costs one extra tick to turn
	 * round. At 150 ms a sweep up takes about 1.65 s. It does nothing once the match is over.
	 */
	public final void movePowerGauge() { // Güç göstergesinin hareketlerini sağlayan metod
		if (!gameOver) {
			if (!descending) {
				if (powerLevel < 10) {
					gaugeY = gaugeY - 5;
					powerLevel++;
				} else {
					descending = true;
				}
			} else if (powerLevel > 0) {
				gaugeY = gaugeY + 5;
				powerLevel--;
			} else {
				descending = false;
			}
		}
	}

	// hareketli komponent; power indikatör cubugu
	public final void drawPowerGauge(Graphics g) { // Güç çubuğunu çizen metod
		// The bar image is drawn from gaugeY downward inside a 16×50 frame, so it grows as gaugeY
		// falls.
		g.setColor(0, 0, 0);
		g.drawRect((screenWidth - 17), (screenHeight - 51), 16, 50);
		g.drawImage(powerImage, (screenWidth - 16), gaugeY, 0);
	}

	/**
	 * Advances the kick animation once per paint: frames 0 to 3 show the run-up poses, 4 to 7 hold
	 * the last pose, and 7 ends the animation. Case 7 resets kickFrame to 0, but the increment
	 * below leaves it at 1; resetRound zeroes it before the next kick.
	 */
	public final void drawKickerFrame(Graphics g) { // Şut çekme resimleri metodu
		if (kickAnimating) {
			switch (kickFrame) {
			default:
				break;

			case 0:
				if (turn == 0) {
					g.drawImage(p1KickImages[0], 41, 107, 0);
					break;
				}
				g.drawImage(cpKickImages[0], 41, 107, 0);
				break;

			case 1:
				if (turn == 0) {
					g.drawImage(p1KickImages[1], 41, 106, 0);
					break;
				}
				g.drawImage(cpKickImages[1], 41, 106, 0);
				break;

			case 2:
				if (turn == 0) {
					g.drawImage(p1KickImages[2], 49, 100, 0);
					break;
				}
				g.drawImage(cpKickImages[2], 49, 100, 0);
				break;

			case 3:
				if (turn == 0)
					g.drawImage(p1KickImages[3], 60, 98, 0);
				else
					g.drawImage(cpKickImages[3], 60, 98, 0);
				// The fourth kick frame sets shotInProgress, which makes the main loop start calling
				// moveBall.
				shotInProgress = true;
				boot.playSound(3);
				break;

			case 4:
			case 5:
				if (turn == 0) {
					g.drawImage(p1KickImages[3], 60, 98, 0);
					break;
				}
				g.drawImage(cpKickImages[3], 60, 98, 0);
				break;

			case 6:
				if (turn == 0) {
					g.drawImage(p1KickImages[3], 60, 98, 0);
					break;
				}
				g.drawImage(cpKickImages[3], 60, 98, 0);
				break;

			case 7:
				if (turn == 0)
					g.drawImage(p1KickImages[3], 60, 98, 0);
				else
					g.drawImage(cpKickImages[3], 60, 98, 0);
				kickAnimating = false;
				kickFrame = 0;
				break;
			}
			kickFrame++;
		} else if (turn == 0)
			g.drawImage(p1KickImages[0], 41, 107, 0);
		else
			g.drawImage(cpKickImages[0], 41, 107, 0);
	}

	/**
	 * In flight, the sprite is chosen by height in bands of about 22 px from y 155 upward. On a
	 * save the fourth sprite stays while the Animator moves the ball, and at rest the first sprite
	 * is used.
	 */
	public final void drawBall(Graphics g) { // Topu çizen metod
		if (ballInFlight) {
			if (phase != 2)
				if (ballY <= 155 && ballY > 133) {
					g.drawImage(ballImages[0], ballX, ballY, 0);
				} else if (ballY <= 133 && ballY > 111) {
					g.drawImage(ballImages[1], ballX, ballY, 0);
				} else if (ballY <= 111 && ballY > 89) {
					g.drawImage(ballImages[2], ballX, ballY, 0);
				} else if (ballY <= 89 && ballY > 65) {
					g.drawImage(ballImages[3], ballX, ballY, 0);
				} else {
					g.drawImage(ballImages[4], ballX, ballY, 0);
				}
			else
				g.drawImage(ballImages[3], ballX, ballY, 0);
		} else {
			g.drawImage(ballImages[0], ballX, ballY, 0);
		}
	}

	// topun x ve y kordinatına gore hareketi
	public final void moveBall() { // Topun hareket etmesini sağlayan metod
		// Each tick the ball climbs 3 px, and x follows the aim line. The stop height is 45 - 2p
		// for power up to 6 and 30 - 2p above that. The check runs before the step: for power 3
		// the limit is 39, the ball reaches 38 after 39 steps and stops at 35 on the next call.
		if (ballSettled)
			return;
		ballInFlight = true;
		// A 30 ms tick makes the flight last about a second, time for the keeper's dive;
		// resetRound restores 150.
		tickDelay = 30;
		if (stepCount == 45) {
			stepCount = 0;
			if (turn == 1)
				aimPending = true;
		}
		stepCount++;
		if (powerLevel > 6) {
			if (ballY <= 30 - 2 * powerLevel)
				ballSettled = true;
		} else if (ballY <= 45 - 2 * powerLevel) {
			ballSettled = true;
		}
		ballY = ballY - 3;
		if (ballSpeed != 0)
			ballX = 100 * (ballY - goalLineY) / ballSpeed;
		else
			ballX = 79;
	}

	/**
	 * On the player's turn the computer's sprites are drawn, and on the computer's turn the
	 * player's. Before the kick a 2 px offset alternates on each paint so that the keeper sways;
	 * once the ball flies or settles, or the match ends, the keeper stays still.
	 */
	public final void drawPlayer(Graphics g) { // Kalecinin çizilmesi metod
		if (ballSettled || gameOver || ballInFlight) {
			if (turn == 0)
				g.drawImage(cpImages[keeperZone], zoneX[keeperZone], zoneY[keeperZone], 0);
			else
				g.drawImage(p1Images[keeperZone],
						zoneX[keeperZone], zoneY[keeperZone], 0);
		} else {
			if (!blinkToggle) {
				blinkToggle = true;
				if (turn == 0)
					g.drawImage(cpImages[keeperZone], zoneX[keeperZone], zoneY[keeperZone], 0);
				else
					g.drawImage(p1Images[keeperZone], zoneX[keeperZone], zoneY[keeperZone], 0);
			} else {
				blinkToggle = false;
				if (turn == 0)
					g.drawImage(cpImages[keeperZone],
							zoneX[keeperZone] - 2, zoneY[keeperZone], 0);
				else
					g.drawImage(p1Images[keeperZone],
							zoneX[keeperZone] - 2, zoneY[keeperZone], 0);
			}
		}
	}

	/**
	 * Each kick row draws the player's mark at x 3 and the computer's at x 16; a 0 draws nothing.
	 */
	public final void drawScoreMarks(Graphics g) { // Atılan şutların başarı durumu metod
		for (int i = 0; i <= 4; i++) {
			if (p1Marks[i] == 1)
				g.drawImage(mark1Image, 3, markRows[i], 0);
			else if (p1Marks[i] == 2)
				g.drawImage(mark2Image, 3, markRows[i], 0);
			if (cpMarks[i] == 1)
				g.drawImage(mark1Image, 16, markRows[i], 0);
			else if (cpMarks[i] == 2)
				g.drawImage(mark2Image, 16, markRows[i], 0);
		}
	}

	/**
	 * At the end of the match this starts the end sound once, latched through the player's state
	 * and endSent. It labels MENU and EXIT to match * and # in keyPressed, and shows the final
	 * score with the winner, loser or draw image. Otherwise it shows missed for phases 2 and 3 or
	 * goal for phase 1. Every call saves the scores and ends in advanceRound.
	 */
	public final void drawResult(Graphics g) {
		g.drawImage(scoreImage, 11, 49, 0);
		if (gameOver) {
			if (boot.gameOverPlayer.getState() != Player.STARTED && !endSent)
				boot.playSound(7);
			else if (boot.gameOverPlayer.getState() == Player.STARTED) {
				endSent = true;
			}
			RecordStorage.saveScores("GoldenBoot", 0, p1Goals, cpGoals);
			g.setColor(255, 255, 255);
			boot.textX = 0;
			boot.drawText(g, boot.textGlyphs, "MENU", (boot.textX), (screenHeight - 10));
			g.setClip(0, 0, screenWidth, screenHeight);
			// Right-aligns EXIT at 10 px per character: 176 - 40 = 136.
			boot.textX = (short) (screenWidth - "EXIT".length() * 10);
			boot.drawText(g, boot.textGlyphs, "EXIT", (boot.textX), (screenHeight - 10));
			g.setClip(0, 0, screenWidth, screenHeight);
			g.drawString("P1 : " + p1Goals, 57, 88, 0);
			g.drawString("CP : " + cpGoals, 57, 114, 0);
			if (cpGoals > p1Goals)
				g.drawImage(looserImage, 11, 61, 0);
			else if (cpGoals < p1Goals)
				g.drawImage(winnerImage, 11, 61, 0);
			else
				g.drawImage(drawResultImage, 11, 61, 0);
		} else {
			RecordStorage.saveScores("GoldenBoot", 0, p1Goals, cpGoals);
			if (phase == 2 || phase == 3)
				g.drawImage(missedImage, 36, 84, 0);
			else if (phase == 1)
				g.drawImage(goalImage, 55, 84, 0);
		}
		advanceRound();
	}

	public final void drawNumber(Graphics g, int x, int y, int value, int digits,
			Image image) { // sayıları çizen metod
		// Digits are drawn right to left from a strip of 8-pixel glyphs. The clip shows one cell,
		// and the strip is shifted left by digit * 8. For 12 in 2 digits at x 9, the 2 goes at x
		// 17 and the 1 at x 9.
		int drawX = x + 8 * (digits - 1);
		for (int i = 0; i < digits; i++) {
			int digit = value % 10;
			g.setClip(drawX, y, 8, 13);
			g.drawImage(image, drawX - digit * 8, y, Graphics.TOP | Graphics.LEFT);
			value /= 10;
			drawX -= 8;
		}
		// Restoring the full clip keeps later drawing from being cut to the last digit cell.
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	/**
	 * Runs the lead-in to each computer kick on its own thread. startCountdown arms it at 2, and
	 * the thread rolls the aim and power, waits two seconds in all and then launches the kick on
	 * the play canvas.
	 */
	public final class CountdownCanvas extends Canvas implements Runnable {
		public int countdown; // Geri sayımın değişkeni; Miktarını tutan değişken
		private final PenaltyCanvas owner;

		public CountdownCanvas(PenaltyCanvas canvas) {
			owner = PenaltyCanvas.this;
			countdown = -1;
			countdownThread = new Thread(this);
			countdownThread.start();
			boot.playCanvas = canvas;
		}

		public final void startCountdown() {
			countdown = 2;
			owner.countdownActive = true;
			synchronized (this) {
				notify();
			}
		}

		public final void paint(Graphics g) {
		}

		/**
		 * Cancels a pending countdown, then blocks the calling thread on this object's monitor
		 * until the next notify from startCountdown.
		 */
		public final void hideNotify() { // Geri sayımı durduran metod
			countdown = -1;
			owner.countdownActive = false;
			try {
				synchronized (this) {
					wait();
				}
			} catch (Exception e) {
			}
		}

		public final void run() {
			for (Thread thread = Thread.currentThread(); thread == countdownThread;) {
				if (owner.countdownActive) {
					try {
						if (countdown < 0) {
							owner.countdownActive = false;
							synchronized (this) {
								wait();
							}
						}
					} catch (InterruptedException interruptedexception) {
					}
					// From 2, the first pass drops the count to 1, rolls the aim and waits 1 s;
					// the second drops it to 0 and waits 1 s. The third launches the kick and
					// leaves -1, so the next pass clears countdownActive and parks.
					if (countdown <= 0) {
						owner.countdownActive = false;
						owner.resetRound();
						owner.cpAimSet = false;
						// The kick starts as if fire had been pressed: one shot spent, the kick
						// animation on, and the main loop running and woken.
						owner.kickAnimating = true;
						owner.running = true;
						owner.resumePending = false;
						owner.shotsLeft--;
						owner.boot.playCanvas.repaint();
						owner.boot.playCanvas.wakeUp();
						owner.boot.display.setCurrent(owner.boot.playCanvas);
						countdown--;
					} else {
						countdown--;
						// cpAimSet allows one roll per shot; it is cleared when the kick begins.
						if (countdown == 1 && !owner.cpAimSet) {
							owner.cpAimSet = true;
							// Subtracting 4 puts the roll on both signs, so left, straight and
							// right aims are possible. ballSpeed, goalLineY and aimX are then
							// rebuilt as in angleUp, and power is rolled anew.
							owner.aimAngle = owner.rnd.nextInRange(1, 7);
							owner.aimAngle = owner.aimAngle - 4;
							owner.ballSpeed = owner.speedForAim(owner.aimAngle);
							if (owner.ballSpeed != 0) {
								owner.goalLineY = 155 - owner.ballSpeed * 79 / 100;
								owner.aimX = (owner.aimY - owner.goalLineY) * 100
										/ owner.ballSpeed;
							} else {
								owner.aimX = (owner.screenWidth - 5) / 2;
							}
							owner.powerLevel = owner.rnd.nextInRange(0, 10);
							owner.boot.playCanvas.repaint();
						}
						try {
							synchronized (this) {
								wait(1000L);
							}
						} catch (InterruptedException interruptedexception1) {
						}
					}
				} else {
					try {
						synchronized (this) {
							wait();
						}
					} catch (Exception exception1) {
					}
				}
			}

		}
	}

	// şuttan sonra top hareketini düzenler
	final class Animator implements Runnable { // Penalty sahnesindeki geçişleri düzenleyen metod
		/**
		 * Set on the first frame a saved ball is pushed down, so later frames keep moving it even
		 * when the central-save test would hold; cleared when the animation ends.
		 */
		boolean stepped;
		public Thread thread;
		private final PenaltyCanvas owner;

		/**
		 * The caller must set phase and frame before this, because run reads them on its first
		 * pass.
		 */
		public final void resume() {
			owner.resumePending = true;
			synchronized (this) {
				notify();
			}
		}

		/**
		 * Plays ten 150 ms frames of motion for the phase kick chose. It then sets resultShowing,
		 * restarts the main loop, makes the play canvas current and parks until the next resume.
		 * Between shots it waits untimed while resumePending is false.
		 */
		public final void run() {
			try {
				for (Thread thread = Thread.currentThread(); thread == this.thread;) {
					if (owner.resumePending) {
						try {
							// A central save (zone 0, straight aim, power 0–6) puts the ball at
							// (84, 33); any other save drops it 5 px per frame.
							if (owner.phase == 2) {
								if (owner.frame < 10) {
									if (owner.keeperZone != 0
											|| owner.aimAngle != 0
											|| stepped
											|| owner.powerLevel < 0
											|| owner.powerLevel > 6) {
										owner.ballY += 5;
										stepped = true;
									} else {
										owner.ballX = 84;
										owner.ballY = 33;
									}
								} else {
									owner.resultShowing = true;
									stepped = false;
									owner.running = true;
									owner.resumePending = false;
									owner.boot.display.setCurrent(owner.boot.playCanvas);
									owner.boot.playCanvas.wakeUp();
									synchronized (this) {
										wait();
									}
								}
							} else if (owner.phase == 1) {
								// The ball moves 2 px per frame, left when ballSpeed is negative
								// and right when it is positive; it climbs 2 px on frames 0 and 1
								// and drops to y 43 at frame 3. A straight shot drops to 43 at
								// frame 1 and then rises 1 px per frame.
								if (owner.frame < 10) {
									if (owner.ballSpeed < 0) {
										if (owner.frame < 2) {
											owner.ballX -= 2;
											owner.ballY -= 2;
										} else if (owner.frame == 3) {
											owner.ballY = 43;
											owner.ballX -= 2;
										} else {
											owner.ballX -= 2;
										}
										owner.repaint();
									} else if (owner.ballSpeed > 0) {
										if (owner.frame < 2) {
											owner.ballX += 2;
											owner.ballY -= 2;
										} else if (owner.frame == 3) {
											owner.ballY = 43;
											owner.ballX += 2;
										} else {
											owner.ballX += 2;
										}
										owner.repaint();
									} else {
										if (owner.frame == 1)
											owner.ballY = 43;
										owner.ballY--;
										owner.repaint();
									}
								} else {
									owner.resultShowing = true;
									owner.running = true;
									owner.resumePending = false;
									stepped = false;
									owner.boot.display.setCurrent(owner.boot.playCanvas);
									owner.boot.playCanvas.wakeUp();
									synchronized (this) {
										wait();
									}
								}
							} else if (owner.phase == 3) {
								// A wide shot keeps to its aim line, 2 px higher each frame.
								if (owner.frame < 10) {
									owner.ballY -= 2;
									if (owner.ballSpeed != 0)
										owner.ballX = 100
												* (owner.ballY - owner.goalLineY)
												/ owner.ballSpeed;
									else
										owner.ballX = 79;
									owner.repaint();
								} else {
									owner.resultShowing = true;
									owner.running = true;
									owner.resumePending = false;
									stepped = false;
									owner.boot.display.setCurrent(owner.boot.playCanvas);
									owner.boot.playCanvas.wakeUp();
									synchronized (this) {
										wait();
									}
								}
							}
							// After frame 3, high dives land in the low zone of their side, and
							// the middle dives and the straight jump return to standing.
							if (owner.frame > 3)
								if (owner.keeperZone == 4)
									owner.keeperZone = 2;
								else if (owner.keeperZone == 7)
									owner.keeperZone = 5;
								else if (owner.keeperZone == 1)
									owner.keeperZone = 0;
								else if (owner.keeperZone == 3)
									owner.keeperZone = 0;
								else if (owner.keeperZone == 6)
									owner.keeperZone = 0;
							owner.frame++;
							synchronized (this) {
								wait(150L);
							}
							owner.repaint();
						} catch (Exception exception) {
						}
					} else {
						try {
							synchronized (this) {
								wait();
							}
						} catch (Exception exception1) {
						}
					}
				}

				return;
			} catch (Exception exception2) {
				return;
			}
		}

		/**
		 * The thread starts at once and parks until the first resume, since resumePending starts
		 * false.
		 */
		public Animator() {
			owner = PenaltyCanvas.this;
			thread = new Thread(this);
			thread.start();
		}
	}

}
