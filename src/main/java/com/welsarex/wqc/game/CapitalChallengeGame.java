/*
 * Runs a timed quiz in which each round names a country on a map panel and offers five capitals as
 * menu buttons. Call loadResources before attachResources: the first loads textures and fonts and
 * the second builds the sprites and texts from them, and start then opens a round. A click scores
 * the answer, shows a tick or cross, and about 1.2 seconds later takes the next quest from the
 * shared WorldChallenge. An Android countdown on the UI thread keeps the remaining milliseconds in
 * timeStamp, so pause and resume can carry on from there. When it ends, play stops, the best score
 * is saved, both leaderboards get scores and the game over scene follows.
 */
package com.welsarex.wqc.game;

import android.opengl.GLES20;
import android.os.CountDownTimer;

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
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class CapitalChallengeGame implements MenuScene.IOnMenuItemClickListener
{
	/**
	 * Match the map atlas size; they are used to centre the title, question, hint and bonus texts
	 * on the map.
	 */
	private final int MAP_WIDTH = 340;
	private final int MAP_HEIGHT = 276;

	private final String FONT_NAME = "transformer.ttf";
	private final String FONT_ANS_NAME = "icesansib.ttf";
	private final float FONT_SIZE = 70;
	private final float FONT_ANS_SIZE = 30;
	private final float FONT_BONUS_SIZE = 50;
	private final float FONT_TITLE_SIZE = 40;
	private final float FONT_QUEST_SIZE = 70;

	/**
	 * Menu item IDs of the five answer slots; a click is right when its ID equals
	 * curQuest.getQIndex().
	 */
	private final int ANS_1 = 0;
	private final int ANS_2 = 1;
	private final int ANS_3 = 2;
	private final int ANS_4 = 3;
	private final int ANS_5 = 4;

	/**
	 * Button size used to centre each answer text inside its button; height plus margin (55) is
	 * the vertical step between buttons.
	 */
	private final int ANS_WIDTH = 320;
	private final int ANS_HEIGHT = 50;
	private final int ANS_MARGIN = 5;

	private Scene scene;
	private Engine engine;
	private GameActivity activity;
	private WorldChallenge challenge;
	private WorldQuest curQuest;

	private BitmapTextureAtlas			mapTex;
	private TextureRegion				mapReg;
	private BitmapTextureAtlas			splashTex;
	private ITextureRegion 				splashReg;
	private BitmapTextureAtlas			gameLogoTex;
	private ITextureRegion 				gameLogoReg;
	private BitmapTextureAtlas			hostessTex;
	private ITextureRegion 				hostessReg;

	// Display
	private Sprite		map;
	/**
	 * Space-padded first strings give each Text its character capacity, since an AndEngine Text
	 * cannot later hold more characters than it was built with.
	 */
	private Text		txtScore, txtQuest, txtTime, txtQuestion, txtBonus;
	private Font		font, fontAns, fontBonus, fontTitle, fontQuest;

	//Answer buttons
	private BuildableBitmapTextureAtlas	ansTex;
	private ITextureRegion 				ansReg[];
	private IMenuItem					buttons[];
	private SpriteMenuItem 				items[];
	private Text						txts[];
	private MenuScene					answerScene;

	// Hint
	private BitmapTextureAtlas			hintTex;
	private Sprite						hintCorrect;
	private ITextureRegion				hintCorrectReg;

	// states
	protected boolean isPlaying;
	/**
	 * Recreated on each start and resume, counting down from the current timeStamp.
	 */
	private CountDownTimer 				tmrTicker;
	private SceneManager 				manager;
	private Camera 						camera;
	/**
	 * Remaining round time in milliseconds, written by the countdown on the UI thread and read
	 * from engine callbacks, hence volatile.
	 */
	private volatile int				timeStamp = 0;	// millisecond

	public int getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}

	/********************************************************************************************
	/*********************************** C O N S T R U C T O R **********************************
	/*******************************************************************************************/

	public CapitalChallengeGame(SceneManager manager, GameActivity activity, Engine engine, Camera camera)
	{
		this.manager = manager;
		this.activity = activity;
		this.engine	= engine;
		this.camera = camera;
	}

	/********************************************************************************************
	/****************************** E X T E R N A L   M E T H O D S ****************************
	/*******************************************************************************************/

	public Scene getScene() {
		return scene;
	}


	/********************************************************************************************
	/************************************ L O A D   M E T H O D S ***********************************
	/*******************************************************************************************/

	public void loadResources()
	{
		// Base paths are set first because every createFromAsset call below takes a path relative
		// to them.
		FontFactory.setAssetBasePath("font/");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/"); 

		splashTex = new BitmapTextureAtlas(activity.getTextureManager(), 800, 480);
		splashReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTex, activity, "splash.png", 0, 0);
		splashTex.load();

		gameLogoTex = new BitmapTextureAtlas(activity.getTextureManager(), 320, 55);
		gameLogoReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameLogoTex, activity, "capchallenge.png", 0, 0);
		gameLogoTex.load();
		
		hostessTex = new BitmapTextureAtlas(activity.getTextureManager(), 116, 400);
		hostessReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hostessTex, activity, "hostess_green.png", 0, 0);
		hostessTex.load();

		mapTex = new BitmapTextureAtlas(activity.getTextureManager(), MAP_WIDTH, MAP_HEIGHT, TextureOptions.BILINEAR);
		mapReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTex, activity, "cap_bg.png", 0, 0);
		mapTex.load();

		// Each font is loaded once here; attachResources relies on all five for its texts.
		font = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 256, 256, 
				TextureOptions.BILINEAR, activity.getAssets(), FONT_NAME, FONT_SIZE, true, Color.WHITE_ARGB_PACKED_INT);
		font.load();

		fontAns = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, 
				TextureOptions.BILINEAR, activity.getAssets(), FONT_ANS_NAME, FONT_ANS_SIZE, true, Color.WHITE_ARGB_PACKED_INT);
		fontAns.load();

		fontBonus = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, 
				TextureOptions.BILINEAR, activity.getAssets(), FONT_NAME, FONT_BONUS_SIZE, true, Color.RED_ARGB_PACKED_INT);
		fontBonus.load();

		fontTitle = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, 
				TextureOptions.BILINEAR, activity.getAssets(), FONT_ANS_NAME, FONT_TITLE_SIZE, true, Color.CYAN_ARGB_PACKED_INT);
		fontTitle.load();

		fontQuest = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, 
				TextureOptions.BILINEAR, activity.getAssets(), FONT_ANS_NAME, FONT_QUEST_SIZE, true, Color.BLUE_ARGB_PACKED_INT);
		fontQuest.load();

		/* Build texture */
		ansTex = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 320, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Five regions from the same button image, one per answer slot, packed into one atlas.
		ansReg = new ITextureRegion[5];
		for(int i = 0; i < 5; i++)
			ansReg[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ansTex, activity.getAssets(), "menu/button.png");

		try {
			// The atlas must be built before it is loaded; a packing failure is only printed, so
			// the regions may then be empty.
			ansTex.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		ansTex.load();
		
		// Holds one image at origin; setHint later swaps correct.png or incorrect.png into this
		// spot, changing what hintCorrect shows.
		hintTex = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		hintCorrectReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hintTex, activity, "correct.png", 0, 0);
		hintTex.load();
	}

	/********************************************************************************************
	/********************************* A T T A C H   M E T H O D S ******************************
	/*******************************************************************************************/

	public void attachResources()
	{
		// Builds a new scene on each call, so every sprite and text field below is replaced.
		scene = new Scene();

		// Splash
		Sprite icon = new Sprite(0, 0, splashReg, engine.getVertexBufferObjectManager());
		// Centres the splash on the camera as the backdrop for all other parts.
		icon.setPosition((camera.getWidth() - icon.getWidth()) / 2.0f, (camera.getHeight() - icon.getHeight()) / 2.0f);
		scene.attachChild(icon);

		// Logo
		icon = new Sprite(0, 0, gameLogoReg, engine.getVertexBufferObjectManager());
		icon.setScaleCenter(0, icon.getHeight());
		icon.setPosition(100, Constants.CAMERA_HEIGHT - icon.getHeight() - 10);
		scene.attachChild(icon);
		
		// Display texts
		txtScore = new Text(10, 10, font, "0                ", engine.getVertexBufferObjectManager());
		txtQuest = new Text(400, 10, font, "#       ", engine.getVertexBufferObjectManager());
		txtTime	 = new Text(630, 10, font, "00:00", engine.getVertexBufferObjectManager());
		scene.attachChild(txtScore);
		scene.attachChild(txtQuest);
		scene.attachChild(txtTime);
		
		// Hostess sprite
		icon = new Sprite(0, 0, hostessReg, engine.getVertexBufferObjectManager());
		icon.setScaleCenter(0, icon.getHeight());
		icon.setPosition(10, 70);
		scene.attachChild(icon);

		// Map
		map = new Sprite(0, 0, mapReg, engine.getVertexBufferObjectManager());
		// Puts the map right of the hostess sprite, whose position was set just above.
		map.setPosition(icon.getX() + icon.getWidth(), 88);
		map.setScaleCenter(0, 0);
		scene.attachChild(map);

		// Map Texts
		Text	txtTitle = new Text(10, 10, fontTitle, "What is the capital of", engine.getVertexBufferObjectManager());
		// Centred across the map width, as title and question are children of the map sprite and
		// use its local coordinates.
		txtTitle.setPosition((MAP_WIDTH - txtTitle.getWidth()) / 2, 10);
		txtQuestion = new Text(0, 50, fontQuest, "                                    ", engine.getVertexBufferObjectManager());
		txtQuestion.setWidth(MAP_WIDTH);
		txtQuestion.setTextOptions(new TextOptions(HorizontalAlign.CENTER));
		map.attachChild(txtTitle);
		map.attachChild(txtQuestion);
		txtQuestion.setAutoWrap(AutoWrap.WORDS);
		txtQuestion.setAutoWrapWidth(MAP_WIDTH);
		// Fills the text once at a long sample length; displayCurrentQuest replaces it each round.
		txtQuestion.setText("Zaire (Congo Democratic)");

		hintCorrect = new Sprite((MAP_WIDTH - hintCorrectReg.getWidth()) / 2, (MAP_HEIGHT - hintCorrectReg.getHeight()) / 2, hintCorrectReg, engine.getVertexBufferObjectManager());
		hintCorrect.setAlpha(0.7f);
		map.attachChild(hintCorrect);
		// Hidden until an answer is given; setHint shows it and displayCurrentQuest hides it
		// again.
		hintCorrect.setVisible(false);

		// Placed 20 pixels below the hint; its x is set when shown, once its width is known.
		txtBonus = new Text(0, hintCorrect.getY() + hintCorrect.getHeight() + 20, fontBonus, "               ", engine.getVertexBufferObjectManager());
		txtBonus.setVisible(false);
		map.attachChild(txtBonus);
		txtBonus.setText("Bonus 999 +9999");

		// Answer buttons
		answerScene = new MenuScene(camera);
		int top = 90;

		items = new SpriteMenuItem[5];
		buttons = new IMenuItem[5];
		txts = new Text[5];
		for(int i = 0; i < 5; i++)
		{
			items[i] = new SpriteMenuItem(getAnsID(i), ansReg[i], engine.getVertexBufferObjectManager());
			items[i].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			buttons[i] = new ScaleMenuItemDecorator(items[i], 1.02f, 1);
			// Buttons stack from y 90 in steps of 55, e.g. slot 4 sits at 90 + 4 * 55 = 310.
			buttons[i].setPosition(470, top + i * (ANS_HEIGHT + ANS_MARGIN));

			// attach text
			txts[i] = new Text(0, 0, fontAns, "                               ", engine.getVertexBufferObjectManager());
			// Centres the blank text inside the button; displayCurrentQuest recentres it after
			// every new caption.
			txts[i].setPosition((ANS_WIDTH - txts[i].getWidth()) / 2f, (ANS_HEIGHT - txts[i].getHeight()) / 2f);
			buttons[i].attachChild(txts[i]);
			answerScene.addMenuItem(buttons[i]);
		}
		answerScene.setOnMenuItemClickListener(this);

		// Clicks are handled from this point on, although curQuest stays null until start is
		// called.
		setAnswerMenu(scene);
	}


	/**
	 * Maps the slot index to its menu ID: 0 to 4 give ANS_1 to ANS_5, e.g. 3 gives ANS_4 = 3, and
	 * any other value falls back to ANS_1.
	 */
	private int getAnsID(int i) {
		
		int ansID = ANS_1;
		switch (i) {
		
		case 1: ansID = ANS_2; break;
		case 2: ansID = ANS_3; break;
		case 3: ansID = ANS_4; break;
		case 4: ansID = ANS_5; break;
		}
		
		return ansID;
	}

	/********************************************************************************************
	/************************************** LOGIC METHODS ***************************************
	/*******************************************************************************************/

	private void setAnswerMenu(Scene pScene) 
	{
		// With no background the menu lies over the main scene, which stays visible below the
		// buttons.
		answerScene.setBackgroundEnabled(false);
		pScene.setChildScene(answerScene, false, true, true);
	}


	/**
	 * Removing the listener makes clicks do nothing, which stops double answers while a hint
	 * shows.
	 */
	private void doButtons(boolean b)
	{
		if (!b) 
			answerScene.setOnMenuItemClickListener(null);
		else
			answerScene.setOnMenuItemClickListener(this);
	}


	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, IMenuItem pMenuItem, 
			float pMenuItemLocalX, float pMenuItemLocalY) 
	{
		// The ID is the slot index, so it compares directly with the slot where
		// displayCurrentQuest put the right capital.
		final int answer = pMenuItem.getID();

		// Disabled until displayCurrentQuest turns the buttons back on for the next quest.
		doButtons(false);
		if (answer == curQuest.getQIndex())
		{
			// Counts the current run of right answers; a wrong answer resets it to zero.
			challenge.bingo ++;
			
			showAnswerHint(true);
		}
		else
		{
			challenge.bingo = 0;

			// animate the correct answer button
			buttons[curQuest.getQIndex()].registerEntityModifier(new ScaleModifier(0.8f, 1.2f, 1));

			showAnswerHint(false);

			// Waits as long as the right-answer path in showAnswerHint, so both cases keep the
			// result up for 1.2 seconds.
			engine.registerUpdateHandler(new TimerHandler(1.2f, new ITimerCallback() 
			{
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) 
				{
					curQuest = challenge.nextQuest();
					displayCurrentQuest();
				}
			}));
		}
		return false;
	}

	private void showAnswerHint(boolean correct)
	{
		if (correct)
		{
			// Each right answer gives 100; with getBonusPoint returning 50 and bingo 3, score
			// rises by 150 and the text reads "Bonus 3 +50".
			int score = 100;
			int bonus = challenge.getBonusPoint(score);
			if (bonus > 0) {
				challenge.score += bonus;
				txtBonus.setText("Bonus " + challenge.bingo+ " +" + bonus);
				// Recentres after setText because the width changes with the text.
				txtBonus.setPosition((MAP_WIDTH - txtBonus.getWidth()) / 2, txtBonus.getY());
				txtBonus.setVisible(true);
			}
			challenge.score += score;
			txtScore.setText("" + challenge.score);

			// unlock badge
			activity.unlockBadge(challenge.score);
		}
		setHint(correct);

		if (correct)
		{
			engine.registerUpdateHandler(new TimerHandler(1.2f, new ITimerCallback() 
			{
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) 
				{
					curQuest = challenge.nextQuest();
					displayCurrentQuest();
				}
			}));
		}
	}

	private void setHint(boolean correct)
	{
		// Swaps the image in the shared atlas spot, so hintCorrect shows a tick or a cross without
		// a new sprite.
		hintTex.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(hintTex, activity, (!correct ? "in" : "") + "correct.png", 0, 0);

		hintCorrect.setVisible(true);
	}

	private void setQuestion(String question)
	{
		// Uppercased before display; AutoWrap.WORDS breaks long names within the map width.
		txtQuestion.setText(question.toUpperCase());
	}

	private void displayCurrentQuest()
	{
		// A next-quest timer still pending when the time runs out leaves "Game Over" in place.
		if (challenge.timeOver) return;
		hintCorrect.setVisible(false);
		txtBonus.setVisible(false);

		// Takes the remaining milliseconds as this quest's starting time.
		challenge.startQuestTimeStamp = timeStamp;

		txtQuest.setText("#" + Integer.toString(curQuest.getNumber()));

		// Country names and capitals both come from the shared questSource list.
		setQuestion(WorldChallenge.questSource.get(curQuest.getIndex()).name);

		// Correct capital at QIndex, the other slots take the quest options in order
		int j = 0;
		int[] options = curQuest.getOptions();
		// E.g. QIndex 2 and options {a, b, c, d} fill slots 0, 1, 3 and 4 with a, b, c and d, and
		// slot 2 with the right capital; this needs at least four options.
		for(int i = 0; i < 5; i++) 
		{
			if (i == curQuest.getQIndex())
				txts[i].setText(WorldChallenge.questSource.get(curQuest.getIndex()).capital);
			else
				txts[i].setText(WorldChallenge.questSource.get(options[j++]).capital);

			txts[i].setPosition((ANS_WIDTH - txts[i].getWidth()) / 2f, (ANS_HEIGHT - txts[i].getHeight()) / 2f);
		}

		// Turned on only after all five captions are set, so a click never meets the old captions.
		doButtons(true);
	}


	/********************************************************************************************
	/******************************************* C O N T R O L ******************************************
	/*******************************************************************************************/
	private void startQuest()
	{
		// Each round starts from a new WorldChallenge, so score, bingo and timeOver all begin
		// fresh.
		challenge = new WorldChallenge(activity);

		curQuest = challenge.startQuest();

		txtScore.setText("0");
		txtTime.setText("00:00");
		txtQuest.setText("0");

		// Seconds become milliseconds, e.g. totalTime 60 gives 60000, which startGameCounter
		// counts down from.
		timeStamp = challenge.totalTime * 1000;
		
		// Start counter
		startGameCounter();
	}


	/********************************************************************************************
	/***************************************** Count Timer *****************************************
	/*******************************************************************************************/

	private void startGameCounter()
	{
		// Android's CountDownTimer runs its callbacks through a Handler, so it is built on the UI
		// thread, which has a Looper.
		activity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				// Ticks every 500 ms and counts down from the current timeStamp, so after a pause
				// at 42300 ms a resume goes on from 42300.
				tmrTicker = new CountDownTimer(timeStamp, 500) 
				{
					public void onTick(long millisUntilFinished) 
					{
						timeStamp = (int) millisUntilFinished;
						// Converts to whole seconds before formatting, e.g. 42300 ms shows as 42
						// seconds.
						txtTime.setText(Utils.getTimeString((int) millisUntilFinished / 1000));
					}
					public void onFinish() 
					{
						isPlaying = false;
						
						txtTime.setText("00:00");
						// Set here so that a pending next-quest timer finds it in
						// displayCurrentQuest and leaves the screen alone.
						challenge.timeOver = true;

						// Show game over
						txtBonus.setText("Game Over");
						txtBonus.setVisible(true);
						hintCorrect.setVisible(false);
						txtBonus.setPosition((MAP_WIDTH - txtBonus.getWidth()) / 2, txtBonus.getY());
						// Ends all answers; any answer timer still pending returns early on
						// timeOver.
						answerScene.setOnMenuItemClickListener(null);
						
						// keep the best capital challenge score
						int prevScore = Utils.getCapScore(activity.getApplicationContext());
						// Keeps only the best score: the stored one is replaced only when this
						// round beat it.
						if (prevScore < challenge.score) 
							Utils.setCapScore(activity.getApplicationContext(), challenge.score);

						activity.runOnUiThread(new Runnable() {

							
							@Override
							public void run() 
							{
								try {
								// Sends the overall total and this round's score to their
								// leaderboards; any exception is caught so the game over flow goes
								// on.
								Games.Leaderboards.submitScore(activity.getgGameHelper().getApiClient(), activity.getResources().getString(R.string.leaderboard_total_score),
										Utils.getTotalScore(activity.getApplicationContext()));
								Games.Leaderboards.submitScore(activity.getgGameHelper().getApiClient(), activity.getResources().getString(R.string.leaderboard_capital_challenge),
										challenge.score);
								} catch (Exception ex)
								{
									
								}
							}
						});
						
						// Waits 2 seconds so "Game Over" stays on screen before the scene changes.
						engine.registerUpdateHandler(new TimerHandler(2.0f, new ITimerCallback() 
						{
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) 
							{
								// Not after Back to the menu, nor over a round started since.
								if (!isPlaying && manager.getCurrentScene() == SceneManager.AllScenes.CAP)
									manager.showGameOverScene(challenge.score, Constants.MENU_CAP);
							}
						}));
					}
				};
				// Set just before the timer starts, so a restart clears the flag that the pending
				// game over check reads.
				isPlaying = true;
				tmrTicker.start();
			}
		});
	}


	public void start() {

		// startQuest must come first, since displayCurrentQuest reads the challenge and curQuest
		// it sets.
		startQuest();
		displayCurrentQuest();
	}

	public void pause() {

		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Null before the first start, so pausing then does nothing.
				if (tmrTicker != null)
					tmrTicker.cancel();
			}
		});
	}

	public void resume() {

		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Builds a new countdown from the saved timeStamp rather than restarting the
				// cancelled one.
				startGameCounter();
			}
		});
	}
}
