/*
 * Runs a timed map quiz on AndEngine. loadResources loads the map, fonts, button and hint
 * textures; attachResources then builds the texts, the map and hint sprites and a five-button
 * answer MenuScene over the given scene; start then begins a round. A click checks the button ID
 * against the quest's correct slot, updates the streak and score, shows a hint and, after 1.2 s on
 * the engine's update thread, shows the next quest. An Android CountDownTimer on the UI thread
 * counts down the shared timeStamp; when it finishes it stops input, saves the best score, submits
 * leaderboard scores and then opens the game-over scene.
 */
package com.welsarex.wqc.game;

import android.os.CountDownTimer;

import com.google.android.gms.games.Games;
import com.welsarex.wqc.Constants;
import com.welsarex.wqc.GameActivity;
import com.welsarex.wqc.R;
import com.welsarex.wqc.SceneManager;
import com.welsarex.wqc.object.WorldChallenge;
import com.welsarex.wqc.object.WorldQuest;
import com.welsarex.wqc.util.Utils;

import javax.microedition.khronos.opengles.GL10;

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
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;

/**
 * Registers itself as the answer menu's click listener; input is switched off by setting that
 * listener to null.
 */
public class MapChallengeGame implements MenuScene.IOnMenuItemClickListener{
	
	//SOME CONST
	private final int MAP_WIDTH = 448;
	private final int MAP_HEIGHT = 276;
	private final String FONT_NAME = "transformer.ttf";
	private final String FONT_ANS_NAME = "icesansib.ttf";
	private final float FONT_SIZE = 70.0f;
	private final float FONT_ANS_SIZE = 30f;
	private final float FONT_BONUS_SIZE = 50f;
	/**
	 * Each button's ID equals its index, so getID() is compared directly with the quest's correct
	 * slot and can index buttons[].
	 */
	private final int ANS_1 = 0;
	private final int ANS_2 = 1;
	private final int ANS_3 = 2;
	private final int ANS_4 = 3;
	private final int ANS_5 = 4;
	/**
	 * Width and height are used to centre each answer text on its button; height plus margin is
	 * the vertical step between buttons.
	 */
	private final int ANS_WIDTH = 320;
	private final int ANS_HEIGHT = 50;
	private final int ANS_MARGIN = 5;
	//SOME FIELDS
	private volatile int timeStamp = 0;
    /**
     * True from timer start until onFinish; the delayed game-over handler checks it.
     */
    protected boolean isPlaying;
    private WorldChallenge challenge;
    private WorldQuest curQuest;
	private CountDownTimer tmrTicker;
	//OBJECTS
	private GameActivity activity;
	private Engine engine;
	private Camera camera;
	private SceneManager manager;
	//GFX VARIABLES
	private Font font;
	private Font fontAns;
	private Font fontBonus;
	private BitmapTextureAtlas mapTex;
	private TextureRegion mapReg;
	private Sprite map;
	//TEXT VARIABLES
	private Text txtScore;      //current score
	private Text txtTime;		//current remaining time
	private Text txtQuest;		//current quest #
	private Text txtBonus;		//showing bonus score
	//MENU
	private MenuScene answerScene;
	private BuildableBitmapTextureAtlas ansTex;
	private ITextureRegion[] ansReg;
	private SpriteMenuItem[] items;
	private IMenuItem[] buttons;
	//ANSWER
	private Sprite hintCorrect;
	private BitmapTextureAtlas hintTex;
	private ITextureRegion hintCorrectReg;
	private Text[] txts;

	public MapChallengeGame(SceneManager mgr, GameActivity act, Engine eng, Camera cam){		
		manager = mgr;
		activity = act;
		engine = eng;
		camera = cam;
	}

	public int getTimeStamp(){
		return timeStamp;
	}
	
	public void setTimeStamp(int time) {
		timeStamp = time;
	}
	
	/**
	 * Must run before attachResources. The base paths are set first because every later asset path
	 * is relative to them, so "map/ad.png" is read from gfx/map/.
	 */
	public void loadResources(){
		//SET ASSET BASEPATH
        FontFactory.setAssetBasePath("font/");
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        //LOAD MAP
        mapTex = new BitmapTextureAtlas(activity.getTextureManager(), MAP_WIDTH, MAP_HEIGHT, TextureOptions.BILINEAR);
        // The sprite keeps using mapReg for the whole game, so its size comes from this first
        // image; setMap only swaps the pixels under it.
        mapReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTex, activity, "map/ad.png", 0, 0);
        mapTex.load();   
        //LOAD FONTS
        font = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR, activity.getAssets(), FONT_NAME, FONT_SIZE, true, Color.WHITE_ARGB_PACKED_INT);
        font.load();
        fontAns = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR, activity.getAssets(), FONT_ANS_NAME, FONT_ANS_SIZE, true, Color.WHITE_ARGB_PACKED_INT);
        fontAns.load();
        fontBonus = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR, activity.getAssets(), FONT_NAME, FONT_BONUS_SIZE, true, Color.RED_ARGB_PACKED_INT);
        fontBonus.load();
        //LOAD ANSWER BUTTONS FROM TEXTURE ATLAS
        ansTex = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 320, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Five separate regions are cut from the same button.png so that each menu item has its
        // own region.
        ansReg = new ITextureRegion[5];
        for(int i=0; i<5;i++){
        	ansReg[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ansTex, activity.getAssets(), "menu/button.png");
        }
        try {
        	// The builder must place the regions before the atlas is loaded; 1 is the spacing
        	// between packed sources.
        	ansTex.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
        	e.printStackTrace();
        }
        ansTex.load();  
        //LOAD THE ANSWER
        hintTex = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        // Only one region exists; setHint later replaces the atlas source with incorrect.png or
        // correct.png behind this same region.
        hintCorrectReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hintTex, activity, "correct.png", 0, 0);
        hintTex.load();      
	}
	
	/**
	 * Texts start with padded placeholder strings because an AndEngine Text can hold at most as
	 * many characters as it was created with.
	 */
	public void attachResources(final Scene scene) {
		//INFO TEXT
		txtScore = new Text(10,10, font, "0                ",engine.getVertexBufferObjectManager());
        txtQuest = new Text(400,10, font, "#       ",engine.getVertexBufferObjectManager());
        txtTime = new Text(630,10, font, "00:00",engine.getVertexBufferObjectManager());
        scene.attachChild(txtScore);
        scene.attachChild(txtQuest);
        scene.attachChild(txtTime);
        //MAP
        map = new Sprite(0,0,mapReg,engine.getVertexBufferObjectManager());
        map.setPosition(10, 90);
        map.setScaleCenter(0, 0);
        scene.attachChild(map);  
        //ANSWER CORRECT/INCORRECT
        hintCorrect = new Sprite(	(map.getWidth() - hintCorrectReg.getWidth())/2 + map.getX(), 
									(map.getHeight() - hintCorrectReg.getHeight())/2 + map.getY(), 
									hintCorrectReg, 
									engine.getVertexBufferObjectManager());
        hintCorrect.setAlpha(0.7f);
        scene.attachChild(hintCorrect);
        hintCorrect.setVisible(false);
        //BONUS TEXT
        txtBonus = new Text (0,0,fontBonus,"                                      ", engine.getVertexBufferObjectManager());
        // Places the bonus text 10 px below the bottom edge of the hint.
        txtBonus.setPosition(0, 10 + (hintCorrect.getHeight() + hintCorrect.getY()));
        txtBonus.setVisible(false);
        scene.attachChild(txtBonus);
        //ANSWER BUTTONS        
		answerScene = new MenuScene(camera);
		int defaultY = 90;
		// Buttons sit at x 470 and y = 90 + i*55, giving y 90, 145, 200, 255 and 310.
		int defaultX = 470;
		items = new SpriteMenuItem[5];		
		buttons = new IMenuItem[5];
		txts = new Text[5];
		for(int i=0;i<5;i++){
			items[i] = new SpriteMenuItem(getAnsID(i), ansReg[i], engine.getVertexBufferObjectManager());
			items[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// Scales the item to 1.02 while it is selected and back to 1 otherwise.
			buttons[i] = new ScaleMenuItemDecorator(items[i], 1.02f, 1);
			buttons[i].setPosition(defaultX, defaultY + i*(ANS_HEIGHT+ANS_MARGIN));
			txts[i] = new Text(0, 0, fontAns, "                               ", engine.getVertexBufferObjectManager());
			// The text is a child of the button, so this position is relative to the button's
			// corner.
			txts[i].setPosition((ANS_WIDTH - txts[i].getWidth())/2, (ANS_HEIGHT - txts[i].getHeight())/2);			
			buttons[i].attachChild(txts[i]);
			answerScene.addMenuItem(buttons[i]);
		}
		answerScene.setOnMenuItemClickListener(this);
		setAnswerMenu(scene);
	}
	
	/**
	 * Maps indexes 0 to 4 to their answer IDs; any other index yields 0.
	 */
	private int getAnsID(int index){
		int result = 0;
		switch(index){
			case 0: result =ANS_1; break;
			case 1: result =ANS_2; break;
			case 2: result =ANS_3; break;
			case 3: result =ANS_4; break;
			case 4: result =ANS_5; break;
		}
		return result;
	}
	
	private void setAnswerMenu(Scene scene){
		answerScene.setBackgroundEnabled(false);
		// The game scene stays drawn beneath the answer menu, which takes touches as a modal
		// child.
		scene.setChildScene(answerScene, false, true, true);
	}	
	
	/**
	 * With a null listener, taps on the menu run no handler, so answers are ignored.
	 */
	private void doButtons(boolean flag){
		if(!flag){
			answerScene.setOnMenuItemClickListener(null);
		}
		else{
			answerScene.setOnMenuItemClickListener(this);
		}
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene,final IMenuItem pMenuItem, float x, float y) {
		int answer = pMenuItem.getID();
		// Switched off first so that more taps during the 1.2 s delay cannot score again.
		doButtons(false);
		// CHECK ANSWER
		if (answer == curQuest.getQIndex()) {
			//CORRECT
			challenge.bingo++;
			showAnswerHint(true);
		} else {
			//INCORRECT
			challenge.bingo = 0;
			buttons[curQuest.getQIndex()].registerEntityModifier(new ScaleModifier(0.8f, 1.2f,1f));
			showAnswerHint(false);
			// Fires once after 1.2 s on the engine's update thread; the correct path schedules the
			// same step in showAnswerHint.
			engine.registerUpdateHandler(new TimerHandler(1.2f, new ITimerCallback() {
				public void onTimePassed(TimerHandler pTimerHandler) {
					curQuest = challenge.nextQuest();
					displayCurrentQuest();
				}
			}));			
		}
		return false;
	}
	
	/**
	 * A correct answer earns 100 points plus any positive bonus for that base. For example, with a
	 * streak of 3 and a bonus of 50, the text reads "Bonus 3 +50" and the score rises by 150.
	 */
	private void showAnswerHint(boolean correct) {
		manager.playSound(correct ? SceneManager.SoundTypes.CORRECT: SceneManager.SoundTypes.INCORRECT);
		if(correct) {            		
    		int point = 100;
    		int bonus = challenge.getBonusPoint(point);
    		if(bonus > 0) {
    			challenge.score+=bonus;
    			txtBonus.setText("Bonus " + challenge.bingo + " +" + bonus);
            	//Align to center of map
        		txtBonus.setPosition((map.getWidth() - txtBonus.getWidth())/2 + map.getX(),txtBonus.getY());
        		txtBonus.setVisible(true);
    		}
    		challenge.score+=point;
    		txtScore.setText(challenge.score + ""); 
			// Badge unlocking is checked against the running score after every correct answer.
			activity.unlockBadge(challenge.score);    		            			
		}
		setHint(correct);
		if(correct) {
			engine.registerUpdateHandler(new TimerHandler(1.2f, new ITimerCallback() {
				public void onTimePassed(TimerHandler pTimerHandler) {
					curQuest = challenge.nextQuest();
					displayCurrentQuest();
				}
			}));
		}
	}
	
	/**
	 * The hint sprite and region are reused; only the atlas's image source is cleared and replaced
	 * at 0,0.
	 */
	private void setHint(boolean correct) {
		hintTex.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(hintTex, activity, (correct) ? "correct.png" : "incorrect.png",0, 0);
        hintCorrect.setVisible(true);
	}
	
	/**
	 * Same swap as setHint, loading "map/<code>.png" into the map atlas.
	 */
	private void setMap(String code) {
		mapTex.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(mapTex, activity, "map/" + code + ".png", 0, 0);
	}
	
	private void displayCurrentQuest() {
		// A next-quest timer still pending when the time runs out leaves "Game Over" in place.
		if (challenge.timeOver) return;
		hintCorrect.setVisible(false);
		txtBonus.setVisible(false);
		// Holds the remaining time, not the elapsed time, when this quest is shown.
		challenge.startQuestTimeStamp = timeStamp;
		//ASKING ON
		txtQuest.setText("#" + Integer.toString(curQuest.getNumber()));
		setMap(curQuest.getCode());
		int countOption = 0;
		int[] options = curQuest.getOptions();
		// The correct name goes in slot getQIndex and the other four slots take options in order.
		// With getQIndex 2, slots 0 and 1 get options[0] and [1], and slots 3 and 4 get options[2]
		// and [3].
		for(int i=0;i<5;i++){
			if(i == curQuest.getQIndex() ) {
				txts[i].setText(WorldChallenge.questSource.get(curQuest.getIndex()).name);
			} else {
				txts[i].setText(WorldChallenge.questSource.get(options[countOption++]).name);
			}
			// Centred again because the new name changes the text width.
			txts[i].setPosition((ANS_WIDTH - txts[i].getWidth())/2, (ANS_HEIGHT - txts[i].getHeight())/2);
		}
		// Clicks come back only after every answer text has been replaced.
		doButtons(true);
	}
	
    /**
     * Replaces the previous round's challenge object; totalTime is in seconds, so 60 becomes 60000
     * ms.
     */
    private void startQuest() {
	    challenge = new WorldChallenge(activity);
	    curQuest = challenge.startQuest();
        txtScore.setText("0");
        txtTime.setText("00:00");
        txtQuest.setText("0");
        timeStamp = challenge.totalTime * 1000;
        startGameCounter();
    }
    
    /**
     * The CountDownTimer is created on the UI thread, which has a Looper. It starts from the
     * current timeStamp, so a resumed round continues from the last tick.
     */
    private void startGameCounter() {
    	activity.runOnUiThread(new Runnable() {
    		public void run() {
    			tmrTicker = new CountDownTimer(timeStamp,100) {
    				@Override
    				public void onTick(long millisUntilFinished) {
    					// The cast applies before the division, so 65400 ms becomes 65 whole
    					// seconds for the time text.
    					timeStamp = (int) millisUntilFinished;
    					txtTime.setText(Utils.getTimeString((int) millisUntilFinished/1000));
    				}
    				@Override
    				public void onFinish() {    					
    					manager.playSound(SceneManager.SoundTypes.GAMEOVER);
    					isPlaying = false;
    					txtTime.setText("00:00");    					
    					challenge.timeOver = true;
    					txtBonus.setText("Game Over");
    					txtBonus.setVisible(true);
    					hintCorrect.setVisible(false);
    					txtBonus.setPosition((map.getWidth() - txtBonus.getWidth())/2 + map.getX(),txtBonus.getY());
    					answerScene.setOnMenuItemClickListener(null);
    					// The stored map score is overwritten only when this round beats it.
    					int highScore = Utils.getMapScore(activity.getApplicationContext());
    					if(highScore < challenge.score) {
    						Utils.setMapScore(activity.getApplicationContext(),challenge.score);
    					}
    					//notify Play Service
		    			activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
		    					// Any exception from the submissions is swallowed, so game over
		    					// carries on.
		    					try {
		    						Games.Leaderboards.submitScore(activity.getgGameHelper().getApiClient(), activity.getResources().getString(R.string.leaderboard_total_score), Utils.getTotalScore(activity.getApplicationContext()));
		    						Games.Leaderboards.submitScore(activity.getgGameHelper().getApiClient(), activity.getResources().getString(R.string.leaderboard_map_challenge), challenge.score);
		    					}
		    					catch (Exception e) {}
							}
						});	
    					// The 2 s delay leaves the "Game Over" text on screen before the scene
    					// changes.
    					engine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {						
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
				    			// Not after Back to the menu, nor over a round started since.
				    			if (!isPlaying && manager.getCurrentScene() == SceneManager.AllScenes.GAME)
				    				manager.showGameOverScene(challenge.score, Constants.MENU_MAP);
							}
						}));
    				}
    			};
    			// Set before start so that the game-over check sees a running round.
    			isPlaying = true;
    			tmrTicker.start();
    		}
    	});
    } 
    
    public void start() {
    	// startQuest must come first because displayCurrentQuest reads challenge and curQuest; the
    	// timer itself starts later, when the UI thread runs the posted task.
    	startQuest();
    	displayCurrentQuest();
    }
    
    /**
     * Cancelling leaves timeStamp at its last tick value, which resume uses as the new timer's
     * length.
     */
    public void pause() {
    	activity.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			if (tmrTicker != null) tmrTicker.cancel();
    		}
    	});
    }
    
    /**
     * Builds a fresh timer from the remaining timeStamp instead of restarting the cancelled one.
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
