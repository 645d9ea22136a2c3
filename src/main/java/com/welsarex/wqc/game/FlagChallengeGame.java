/*
 * Runs one timed round of a flag quiz on AndEngine. loadResources must run first, because
 * attachResources builds the scene, the header texts and a five-slot answer menu from the textures
 * and fonts it loads; start then begins a new WorldChallenge, starts the countdown and shows the
 * first question. Each click compares the chosen slot with the question's answer index, updates
 * the streak, score and hint, and schedules the next question 1.2 s later. The countdown runs on
 * the UI thread and writes the remaining milliseconds into timeStamp; when it ends it saves the
 * high score, submits leaderboard scores and opens the game-over scene.
 */
package com.welsarex.wqc.game;

import android.graphics.Typeface;
import android.os.CountDownTimer;

import javax.microedition.khronos.opengles.GL10;

import com.google.android.gms.games.Games;
import com.welsarex.wqc.Constants;
import com.welsarex.wqc.GameActivity;
import com.welsarex.wqc.R;
import com.welsarex.wqc.SceneManager;
import com.welsarex.wqc.object.WorldChallenge;
import com.welsarex.wqc.object.WorldQuest;
import com.welsarex.wqc.util.Utils;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;

/**
 * Game engine of Flag challenge game
 * Separate UI and display update with game logic
 */
public class FlagChallengeGame implements MenuScene.IOnMenuItemClickListener {
	/**
	 * Set true only when a countdown starts and false when it finishes; the delayed game-over
	 * handler checks it so it does not show results over a newer round.
	 */
	protected boolean isPlaying;
	private final int MAP_WIDTH = 600;
	private final int MAP_HEIGHT = 60;
	
	private final String FONT_NAME = "transformer.ttf";
	private final String FONT_ANS_NAME = "icesansib.ttf";
	private final float FONT_SIZE = 70;
	private final float FONT_ANS_SIZE = 30;
	private final float FONT_BONUS_SIZE = 35;
	private final float FONT_QUEST_SIZE = 70;
	
	/**
	 * Slot indices double as menu item IDs and as indices into buttons, items and ansTex, so a
	 * clicked item's ID can be compared directly with curQuest.getQIndex().
	 */
	private final int ANS_1 = 0, ANS_2 = 1, ANS_3 = 2, ANS_4 = 3, ANS_5 = 4;
	
	/**
	 * Size of one answer slot, used both for the grid layout and for centering the hint and bonus
	 * text over a chosen button.
	 */
	private final int ANS_WIDTH = 224, ANS_HEIGHT = 138, ANS_MARGIN = 2;
	
	private Engine engine;
	private Camera camera;
	private SceneManager manager;
	private GameActivity activity;
	
	private MenuScene answerScene;
	private IMenuItem[] buttons; // for animation
	private SpriteMenuItem[] items;
	
	/**
	 * Remaining round time in milliseconds; volatile because the countdown writes it on the UI
	 * thread while engine update handlers read it in displayCurrentQuest.
	 */
	private volatile int timeStamp = 0;
	
	private WorldChallenge challenge; // current challenge game
	
	// game play
	private WorldQuest curQuest;
	
	private Scene scene;
	
	private CountDownTimer tmrTicker;
	
	// game resources
	private BitmapTextureAtlas splashTex;
	private ITextureRegion splashReg;
	
	private BitmapTextureAtlas gameLogoTex;
	private ITextureRegion gameLogoReg;
	
	private BitmapTextureAtlas hostessTex;
	private ITextureRegion hostessReg;
	
	// UI elements
	private Sprite map;
	private TextureRegion mapReg;
	private BitmapTextureAtlas mapTex;

	private BitmapTextureAtlas hintTex;
	private ITextureRegion hintCorrectReg;
	private Sprite hintCorrect;

	private Font font; // text display : time, score, quest.num
	private Font fontAns; // menu buttons
	private StrokeFont fontBonus; // display bonus point
	private Font fontQuest; // question text
	private BitmapTextureAtlas[] ansTex;
	private ITextureRegion[] ansReg;

	private Text txtScore, txtTime, txtQuest, txtQuestion, txtBonus;
	
	public FlagChallengeGame(SceneManager manager, GameActivity activity, Engine engine, Camera camera ) {
		this.manager = manager;
		this.activity = activity;
		this.engine = engine;
		this.camera = camera;
	}
	
	public int getTimeStamp() {
		return timeStamp;
	}
	
	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	public Scene getScene() {
		return scene;
	}
	
	/**
	 * Asset names below are relative to the "font/" and "gfx/" base paths set first, so those two
	 * calls must precede any createFromAsset.
	 */
	public void loadResources() {
		FontFactory.setAssetBasePath("font/");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// splash screen
		splashTex = new BitmapTextureAtlas(activity.getTextureManager(), 800, 480);
		splashReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTex, activity, "splash.png", 0, 0);
		splashTex.load();
		
		// game header logo
		gameLogoTex = new BitmapTextureAtlas(activity.getTextureManager(), 320, 55);
		gameLogoReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameLogoTex, activity, "flagchallenge.png", 0, 0);
		gameLogoTex.load();
		
		// game hostess
		hostessTex = new BitmapTextureAtlas(activity.getTextureManager(), 116, 400);
		hostessReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hostessTex, activity, "hostess_orange.png", 0, 0);
		hostessTex.load();
		
		// question title
		mapTex = new BitmapTextureAtlas(activity.getTextureManager(), MAP_WIDTH, MAP_HEIGHT, TextureOptions.BILINEAR);
		mapReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTex, activity, "flag_bg.png", 0, 0);
		mapTex.load();
		
		font = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR,
				activity.getAssets(), FONT_NAME, FONT_SIZE, true, Color.WHITE_ARGB_PACKED_INT);
		font.load();
		
		fontAns = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR,
				activity.getAssets(), FONT_ANS_NAME, FONT_ANS_SIZE, true, Color.WHITE_ARGB_PACKED_INT);
		fontAns.load();
		
		ITexture fontBonusTex = new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		fontBonus = new StrokeFont(activity.getFontManager(), fontBonusTex, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), FONT_BONUS_SIZE, true, Color.WHITE, 2, Color.RED);
		fontBonus.load();
		
		fontQuest = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR,
				activity.getAssets(), FONT_ANS_NAME, FONT_QUEST_SIZE, true, Color.BLUE_ARGB_PACKED_INT);
		fontQuest.load();
		
		// ANSWER resources
		ansTex = new BitmapTextureAtlas[5];
		ansReg = new ITextureRegion[5];
		// Each slot gets its own atlas with an initial flag image, so displayCurrentQuest can swap
		// one slot's picture without touching the others.
		for (int i = 0; i < 5; i++) {
			ansTex[i] = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 224, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			ansReg[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ansTex[i], activity, "flag/ad.png", 0, 0);
		}
		// Atlases are loaded only after every region has been created in them.
		for (int i = 0; i < 5; i++) ansTex[i].load();

		// One atlas serves both the correct and incorrect hint; setHint replaces its source each
		// time.
		hintTex = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		hintCorrectReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hintTex, activity, "correct.png", 0, 0);
		hintTex.load();
	}
	
	public void attachResources() {
		scene = new Scene();
		
		Sprite splash = new Sprite(0, 0, splashReg, engine.getVertexBufferObjectManager());
		splash.setPosition((camera.getWidth() - splash.getWidth()) / 2, (camera.getHeight() - splash.getHeight()) / 2);
		scene.attachChild(splash);
		
		// header
		Sprite gameLogo = new Sprite(0, 0, gameLogoReg, engine.getVertexBufferObjectManager());
		// Scale center at the bottom-left corner, so any scaling keeps that corner in place.
		gameLogo.setScaleCenter(0, gameLogo.getHeight());
		gameLogo.setPosition(100, Constants.CAMERA_HEIGHT - gameLogo.getHeight() - 10);
		scene.attachChild(gameLogo);
		
		// An AndEngine Text can only show as many characters as its initial string, so the padded
		// placeholders set the capacity for later scores, question numbers and times.
		txtScore = new Text(10, 10, font, "0                ", engine.getVertexBufferObjectManager());
		txtQuest = new Text(400, 10, font, "#       ", engine.getVertexBufferObjectManager());
		txtTime = new Text(630, 10, font, "00:00", engine.getVertexBufferObjectManager());
		scene.attachChild(txtScore);
		scene.attachChild(txtQuest);
		scene.attachChild(txtTime);
		
		// Game play
		Sprite hostess = new Sprite(0, 0, hostessReg, engine.getVertexBufferObjectManager());
		hostess.setScaleCenter(0, hostess.getHeight());
		hostess.setPosition(10, 70);
		scene.attachChild(hostess);
		
		// quest
		float left_width = Constants.CAMERA_WIDTH - hostess.getWidth() - 20;
		float left_pane = Constants.CAMERA_WIDTH - left_width;
		
		map = new Sprite(0, 0, mapReg, engine.getVertexBufferObjectManager());
		map.setPosition((left_width - map.getWidth()) / 2 + left_pane, 60);
		map.setScaleCenter(0, 0);
		scene.attachChild(map);
		
		// Attached to the map, so its position is relative to the map and centered in MAP_WIDTH x
		// MAP_HEIGHT using the width of the blank placeholder; setQuestion later re-centers only
		// x.
		txtQuestion = new Text(0, 5, fontQuest, "                                    ", engine.getVertexBufferObjectManager());
		txtQuestion.setPosition((MAP_WIDTH - txtQuestion.getWidth()) / 2, (MAP_HEIGHT - txtQuestion.getHeight())/2);
		map.attachChild(txtQuestion);
		txtQuestion.setText("Zaire (Congo Democratic)");
		
		// MENU ANSWER
		answerScene = new MenuScene(camera);
		items = new SpriteMenuItem[5];
		buttons = new IMenuItem[5];
		
		// Grid of five slots: slots 0 and 1 in the left column, slot 2 in the middle, and 3 and 4
		// on the right. With the hostess at x 10 and 116 wide, the x values are 128, 354 and 580.
		float[] arrX = new float[5];
		arrX[ANS_1] = arrX[ANS_2] = hostess.getX() + hostess.getWidth() + ANS_MARGIN;
		arrX[ANS_3] = arrX[ANS_2] + ANS_WIDTH + ANS_MARGIN;
		arrX[ANS_4] = arrX[ANS_5] = arrX[ANS_3] + ANS_WIDTH + ANS_MARGIN;
		
		// Rows start just below the map. If the map is at y 60 and 60 high, slots 0 and 3 sit at
		// 122, slots 1 and 4 at 262, and slot 2 is centered between them at 192.
		float[] arrY = new float[5];
		arrY[ANS_1] = arrY[ANS_4] = map.getHeight() + map.getY() + ANS_MARGIN;
		arrY[ANS_2] = arrY[ANS_5] = arrY[ANS_1] + ANS_HEIGHT + ANS_MARGIN;
		arrY[ANS_3] = (arrY[ANS_1] + arrY[ANS_2])/ 2;
		
		for (int i = 0; i < 5; i++) {
			this.items[i] = new SpriteMenuItem(getAnsID(i), ansReg[i], engine.getVertexBufferObjectManager());
			items[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			// The decorator scales an item to 1.02 while it is selected and back to 1.0 otherwise;
			// the buttons array keeps the decorators so their positions can be read and modifiers
			// registered on them.
			this.buttons[i] = new ScaleMenuItemDecorator(this.items[i], 1.02f, 1.0f);
			buttons[i].setPosition(arrX[i], arrY[i]);
			
			answerScene.addMenuItem(this.buttons[i]);
		}
		
		answerScene.setOnMenuItemClickListener(this);
		
		// The hint sits on the answer scene so it draws over the buttons; it stays hidden until
		// setHint places it on a chosen slot.
		hintCorrect = new Sprite(0, 0, hintCorrectReg, engine.getVertexBufferObjectManager());
		hintCorrect.setAlpha(0.7f);
		answerScene.attachChild(hintCorrect);
		hintCorrect.setVisible(false);
		
		// The y value comes from the hint's starting position; showAnswerHint and the game-over
		// code set the real position before showing the text.
		txtBonus = new Text(0, hintCorrect.getY() + hintCorrect.getHeight() + 20, fontBonus, "               ", engine.getVertexBufferObjectManager());
		txtBonus.setVisible(false);
		answerScene.attachChild(txtBonus);
		txtBonus.setText("Bonus 999 +9999");

		setAnswerMenu(scene);
	}
	
	/**
	 * Maps indices 0 to 4 to the same IDs; any other value falls through to ANS_1.
	 */
	private int getAnsID(int i) {
		switch (i) {
		case ANS_2:
			return ANS_2;
		case ANS_3:
			return ANS_3;
		case ANS_4:
			return ANS_4;
		case ANS_5:
			return ANS_5;
		}
		return ANS_1;
	}
	
	/**
	 * Background disabled so the main scene shows through. Draw modality is off, so both scenes
	 * render, while updates and touches go modally to the answer menu.
	 */
	private void setAnswerMenu(Scene mainScene) {
		answerScene.setBackgroundEnabled(false);
		mainScene.setChildScene(answerScene, false, true, true);
	}
	
	/**
	 * Removing the listener ignores further clicks until displayCurrentQuest turns it back on for
	 * the next question.
	 */
	private void doButtons(boolean isOn) {
		if (!isOn) {
			answerScene.setOnMenuItemClickListener(null);
		} else {
			answerScene.setOnMenuItemClickListener(this);
		}
	}
	
	@Override
	public boolean onMenuItemClicked(MenuScene menuScene, IMenuItem menuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		// Clicks are disabled at once so a second tap cannot score twice while the 1.2 s delay
		// before the next question is pending.
		int selectedOption = menuItem.getID();
		this.doButtons(false);
		
		// DO GAME PLAY : QUESTION, ANSWER
		if (selectedOption == curQuest.getQIndex()) {
			// bingo counts consecutive correct answers and is read by the bonus calculation and
			// the bonus label.
			challenge.bingo++;
			this.showAnswerHint(true, selectedOption);
		} else {
			challenge.bingo = 0;
			// On a wrong answer the correct slot is pulsed from 1.2 back to 1.0 over 0.8 s to
			// reveal it.
			buttons[curQuest.getQIndex()].registerEntityModifier(new ScaleModifier(0.8f, 1.2f, 1.0f));
			this.showAnswerHint(false, selectedOption);
			
			// display next question
			engine.registerUpdateHandler(new TimerHandler(1.20f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					curQuest = challenge.nextQuest();
					displayCurrentQuest();
				}
				
			}));
		}
		
		return false;
	}
	
	/**
	 * A correct answer earns 100 points plus whatever getBonusPoint returns for the current
	 * streak; for example, a bonus of 50 adds 150 in all and shows "Bonus <streak> +50" centered
	 * over the chosen slot.
	 */
	private void showAnswerHint(boolean ok, int i) {
		this.setHint(ok, i);
		// calculate points
		if (ok) {
			int point = 100;
			int bonusPoint = challenge.getBonusPoint(point);
			if (bonusPoint > 0) {
				challenge.score += bonusPoint;
				txtBonus.setText("Bonus " + challenge.bingo + " +" + bonusPoint);
				txtBonus.setPosition((ANS_WIDTH - txtBonus.getWidth())/2 + buttons[i].getX(), hintCorrect.getY() + hintCorrect.getHeight() + 10);
				txtBonus.setVisible(true);
			}
			challenge.score += point;
			txtScore.setText("" + challenge.score);
			
			// check for score badge
			activity.unlockBadge(challenge.score);
		}
		
		if (ok) {
			engine.registerUpdateHandler(new TimerHandler(1.2f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					curQuest = challenge.nextQuest();
					displayCurrentQuest();
				}
				
			}));
		}
	}
	
	/**
	 * Reloads the hint atlas with "correct.png" or "incorrect.png" and centers it in the slot; a
	 * 128-wide hint over a slot at x 128 sits at (224-128)/2+128 = 176.
	 */
	private void setHint(boolean ok, int i) {
		hintTex.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(hintTex, activity,
				(ok ? "" : "in") + "correct.png", 0, 0);
		
		hintCorrect.setVisible(true);
		hintCorrect.setPosition((ANS_WIDTH - hintCorrect.getWidth())/2 + buttons[i].getX(),
				(ANS_HEIGHT - hintCorrect.getHeight())/2 + buttons[i].getY());
	}
	
	/**
	 * The text is upper-cased and re-centered inside the map's width, keeping its vertical
	 * position.
	 */
	private void setQuestion(String question) {
		txtQuestion.setText(question.toUpperCase());
		txtQuestion.setPosition((MAP_WIDTH - txtQuestion.getWidth()) / 2, txtQuestion.getY());
	}
	
	private void displayCurrentQuest() {
		// A next-quest timer still pending when the time runs out leaves "Game Over" in place.
		if (challenge.timeOver) return;
		hintCorrect.setVisible(false);
		this.txtBonus.setVisible(false);
		// record quest start time
		challenge.startQuestTimeStamp = timeStamp;
		txtQuest.setText("#" + Integer.toString(curQuest.getNumber()) );
		setQuestion(WorldChallenge.questSource.get(curQuest.getIndex()).name);
		int[] options = curQuest.getOptions();
		int j = 0;
		
		// correct flag at the answer index, wrong options fill the other slots
		for (int i = 0; i < 5; i++) {
			ansTex[i].clearTextureAtlasSources();
			if (i == curQuest.getQIndex()) {
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(ansTex[i], activity, 
						"flag/" + WorldChallenge.questSource.get(curQuest.getIndex()).code + ".png", 0, 0);
			} else {
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(ansTex[i], activity, 
						"flag/" + WorldChallenge.questSource.get(options[j++]).code + ".png", 0, 0);
			}
		}
		
		// Clicks are re-enabled only after all five slot images have been replaced.
		this.doButtons(true);
	}
	
	/**
	 * Each round gets a fresh WorldChallenge; its totalTime is in seconds, so 60 would give
	 * timeStamp = 60000 ms.
	 */
	private void startQuest() {
		challenge = new WorldChallenge(activity);
		curQuest = challenge.startQuest();
		
		txtScore.setText("0");
		txtTime.setText("00:00");
		txtQuest.setText("0");
		timeStamp = challenge.totalTime * 1000;
		
		this.startGameCounter();
	}
	
	/**
	 * CountDownTimer posts its callbacks through a Handler bound to the thread that creates it, so
	 * it is built on the UI thread. It starts from the current timeStamp, which lets resume
	 * continue from the last tick instead of the full time.
	 */
	private void startGameCounter() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tmrTicker = new CountDownTimer(timeStamp, 500) {
					
					@Override
					public void onTick(long millisUntilFinished) {
						// Kept in milliseconds for resume and question timing; Utils.getTimeString
						// receives whole seconds.
						timeStamp = (int)millisUntilFinished;
						txtTime.setText(Utils.getTimeString(((int)millisUntilFinished)/1000));
					}
					
					@Override
					public void onFinish() {
						isPlaying = false;
						txtTime.setText("00:00");
						// Setting timeOver stops a pending next-question timer from replacing the
						// "Game Over" text, and removing the listener blocks further answers.
						challenge.timeOver = true;
						
						txtBonus.setText("Game Over");
						txtBonus.setVisible(true);
						hintCorrect.setVisible(false);
						txtBonus.setPosition((MAP_WIDTH - txtBonus.getWidth()) / 2, txtBonus.getY());
						answerScene.setOnMenuItemClickListener(null);
						
						int localHighScore = Utils.getFlagScore(activity.getApplicationContext());
						// The stored flag high score is overwritten only when this round beat it.
						if (localHighScore < challenge.score) Utils.setFlagScore(activity.getApplicationContext(), challenge.score);
						
						// publish score to Google play game service leaderboard 
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									Games.Leaderboards.submitScore(activity.getgGameHelper().getApiClient(), 
											activity.getResources().getString(R.string.leaderboard_total_score), Utils.getTotalScore(activity.getApplicationContext()));
									
									Games.Leaderboards.submitScore(activity.getgGameHelper().getApiClient(), 
											activity.getResources().getString(R.string.leaderboard_flag_challenge), challenge.score);
								} catch (Exception e) {
								}
							}
						});
						
						// show game results
						engine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								// Not after Back to the menu, nor over a round started since.
								if (!isPlaying && manager.getCurrentScene() == SceneManager.AllScenes.FLAG)
									manager.showGameOverScene(challenge.score, Constants.MENU_FLG);
							}
						}));
					}
				};
				
				isPlaying = true;
				tmrTicker.start();
			}
		});
	}
	
	/**
	 * startQuest must come first because displayCurrentQuest reads curQuest and the challenge; the
	 * countdown itself begins later, on the UI thread.
	 */
	public void start() {
		this.startQuest();
		this.displayCurrentQuest();
	}
	
	/**
	 * Cancels the ticker but leaves timeStamp at its last tick value, so resume restarts from
	 * roughly where the round stopped.
	 */
	public void pause() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (tmrTicker != null) {
					tmrTicker.cancel();
				}
			}
		});
	}
	
	/**
	 * Builds a new countdown from the saved timeStamp and sets isPlaying to true again.
	 */
	public void resume() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startGameCounter();
			}
		});
	}
}
