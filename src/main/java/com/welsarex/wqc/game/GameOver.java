/*
 * Shows the end-of-game screen: it loads textures and a font, then builds a scene with the final
 * score, the stored high score for the game just played, and two menu buttons. Callers must call
 * loadResources before attachResources, and set the game and score before attachResources, because
 * that method reads both once. The currentGame field is shared by attachResources and the click
 * handler. The retry button switches to the scene for that game, and the main button opens that
 * game's Play Games leaderboard on the UI thread.
 */
package com.welsarex.wqc.game;

import android.opengl.GLES20;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.welsarex.wqc.Constants;
import com.welsarex.wqc.GameActivity;
import com.welsarex.wqc.R;
import com.welsarex.wqc.SceneManager;
import com.welsarex.wqc.util.Utils;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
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
import org.andengine.util.color.Color;

public class GameOver implements MenuScene.IOnMenuItemClickListener {
	
	/**
	 * Request code passed to startActivityForResult when the leaderboard is opened.
	 */
	protected static final int REQUEST_LEADERBOARD = 1000;

	private SceneManager manager;
	private GameActivity activity;
	private Engine engine;
	private Camera camera;
	private Scene scene;
	/**
	 * Compared against Constants.MENU_MAP, MENU_CAP and MENU_FLG. Any other value leaves the high
	 * score at 0, makes retry do nothing and leaves the leaderboard id at 0.
	 */
	private int currentGame;
	
	// Resources
	private final String FONT_NAME = "transformer.ttf";
	private final int FONT_SIZE = 80;
	private BitmapTextureAtlas splashTex;
	private ITextureRegion splashReg; 
	private BitmapTextureAtlas gameLogoTex;
	private ITextureRegion gameLogoReg; 
	private BitmapTextureAtlas hostessTex;
	private ITextureRegion hostessReg;
	private BitmapTextureAtlas badgeTex;
	private ITextureRegion badgeReg;
	private BuildableBitmapTextureAtlas menuTex;
	private ITextureRegion retryReg;
	private ITextureRegion mainReg;
	
	private Font font;
	private Text score;
	/**
	 * Read only when attachResources builds the score text, so a later setScore has no effect
	 * until the scene is rebuilt.
	 */
	private int iScore = 0;
	private Text high;
	
	/**
	 * Item IDs given to the two SpriteMenuItems and matched in onMenuItemClicked.
	 */
	private final int MENU_RETRY = 1;
	private final int MENU_MAIN = 2;
	
	public GameOver(SceneManager manager, GameActivity act, Engine eng, Camera cam) {
		this.manager = manager;
		activity = act;
		engine = eng;
		camera = cam;
	}
	
	public int getCurrentGame() {
		return currentGame;
	}
	
	public void setCurrentGame(int game) {
		currentGame = game;
	}
	
	public void setScore(int score) { iScore = score; }
	
	public Scene getScene() { return scene; }
	
	/**
	 * Asset base paths are static on both factories, so they are set here before any
	 * createFromAsset call. Each plain atlas is sized to hold one image at 0,0.
	 */
	public void loadResources() {
		FontFactory.setAssetBasePath("font/");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		splashTex = new BitmapTextureAtlas(activity.getTextureManager(), 800, 480);
		splashReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTex, activity, "splash.png", 0, 0);
		splashTex.load();
		
		gameLogoTex = new BitmapTextureAtlas(activity.getTextureManager(), 320, 55);
		gameLogoReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameLogoTex, activity, "mapchallenge.png", 0, 0);
		gameLogoTex.load();
		
		hostessTex = new BitmapTextureAtlas(activity.getTextureManager(), 116, 400);
        hostessReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hostessTex, activity, "hostess_blue.png", 0, 0);
        hostessTex.load();
        
        font = FontFactory.createFromAsset(activity.getFontManager(), activity.getTextureManager(), 
        		512, 512, TextureOptions.BILINEAR, activity.getAssets(), FONT_NAME, FONT_SIZE, true, Color.WHITE_ARGB_PACKED_INT);
        font.load();
        
        badgeTex = new BitmapTextureAtlas(activity.getTextureManager(), 64, 64);
        badgeReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(badgeTex, activity, "cup.png", 0, 0);
        badgeTex.load();
        
        // Both button images share this atlas, and their places are chosen by build rather than by
        // coordinates.
        menuTex = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 184, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		retryReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTex, activity.getAssets(), "menu/retry.png");
		mainReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTex, activity.getAssets(), "menu/main.png");
		
		try {
			// Border spacing 0, source spacing 1, padding 0. If packing fails, the trace is
			// printed and the atlas is still loaded.
			menuTex.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
		menuTex.load();
	}
	
	public void attachResources() {
		// A new Scene is built on every call, so calling this again after setScore or
		// setCurrentGame shows the new values.
		scene = new Scene();
		
		Sprite s = new Sprite(0, 0, splashReg, engine.getVertexBufferObjectManager());
		// Centres the splash on the camera; an 800x480 image on an 800x480 camera lands at 0,0.
		s.setPosition((camera.getWidth() - s.getWidth()) / 2, (camera.getHeight() - s.getHeight()) / 2);
		scene.attachChild(s);
		
		Sprite g = new Sprite(10, 10, gameLogoReg, engine.getVertexBufferObjectManager());
		// The scale centre is set to the bottom-left corner, but no scale is applied in this code.
		g.setScaleCenter(0, g.getHeight());
		scene.attachChild(g);
		
		Sprite h = new Sprite(0, 0, hostessReg, engine.getVertexBufferObjectManager());
		h.setScaleCenter(0, h.getHeight());
		// With the 116-pixel-wide image, x = 800 - 116 - 100 = 584.
		h.setPosition(Constants.CAMERA_WIDTH - h.getWidth() - 100, 10);
		scene.attachChild(h);
		
		// The score is drawn as plain decimal text at 180,100 in the shared font.
		score = new Text(180, 100, font, "" + iScore, engine.getVertexBufferObjectManager());
		scene.attachChild(score);
		
		Sprite b = new Sprite(100, 200, badgeReg, engine.getVertexBufferObjectManager());
		b.setScaleCenter(0, b.getHeight());
		scene.attachChild(b);
		
		// Stays 0 when currentGame matches none of the three games.
		int highScore = 0;
		switch (currentGame) {
		case Constants.MENU_MAP:
			highScore = Utils.getMapScore(activity.getApplicationContext());
			break;
		case Constants.MENU_CAP:
			highScore = Utils.getCapScore(activity.getApplicationContext());
			break;
		case Constants.MENU_FLG:
			highScore = Utils.getFlagScore(activity.getApplicationContext());
			break;
		}
		high = new Text(180, 210, font, "" + highScore, engine.getVertexBufferObjectManager());
		scene.attachChild(high);
		
		MenuScene menuScene = new MenuScene(camera);
		// With the background off, the sprites and texts of the parent scene show behind the
		// buttons.
		menuScene.setBackgroundEnabled(false);
		SpriteMenuItem sRetry = new SpriteMenuItem(MENU_RETRY, retryReg, engine.getVertexBufferObjectManager());
		// Standard alpha blending for the premultiplied-alpha atlas.
		sRetry.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// The item grows to 1.1 while selected and returns to 1 when unselected.
		ScaleMenuItemDecorator r = new ScaleMenuItemDecorator(sRetry, 1.1f, 1);
		r.setPosition(30, 340);
		
		SpriteMenuItem sMain = new SpriteMenuItem(MENU_MAIN, mainReg, engine.getVertexBufferObjectManager());
		sMain.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		ScaleMenuItemDecorator m = new ScaleMenuItemDecorator(sMain, 1.1f, 1);
		// Both buttons share y 340, with retry at x 30 and this one to its right at x 224.
		m.setPosition(224, 340);
		
		menuScene.addMenuItem(r);
		menuScene.addMenuItem(m);
		
		menuScene.setOnMenuItemClickListener(this);
		
		// As the child scene, the menu is drawn over the scene and receives its touches.
		scene.setChildScene(menuScene);
	}

	@Override
	public boolean onMenuItemClicked(MenuScene menuScene, IMenuItem item,
			float touchX, float touchY) {
		
		// IDs come from MENU_RETRY and MENU_MAIN, set when the items are created.
		switch (item.getID()) {
		case MENU_RETRY:
			switch (currentGame) {
			case Constants.MENU_MAP:
				manager.setCurrentScene(SceneManager.AllScenes.GAME);
				break;
			case Constants.MENU_CAP:
				manager.setCurrentScene(SceneManager.AllScenes.CAP);
				break;
			case Constants.MENU_FLG:
				manager.setCurrentScene(SceneManager.AllScenes.FLAG);
				break;
			}
			break;
		case MENU_MAIN:
			// Starting an activity and showing a Toast are Android UI work, so this block is
			// posted to the UI thread.
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// show the leaderboard with the given scoreboardId.
					int board_id = 0;
					switch (currentGame) {
					case Constants.MENU_MAP:
						board_id = R.string.leaderboard_map_challenge;
						break;
					case Constants.MENU_CAP:
						board_id = R.string.leaderboard_capital_challenge;
						break;
					case Constants.MENU_FLG:
						board_id = R.string.leaderboard_flag_challenge;
						break;
					}
					try {
						// The result returns to the activity's onActivityResult, tagged with
						// REQUEST_LEADERBOARD.
						activity.startActivityForResult(
								Games.Leaderboards.getLeaderboardIntent(activity.getgGameHelper().getApiClient(), activity.getResources().getString(board_id)),
								REQUEST_LEADERBOARD);
					} catch (Exception e) {
						// Any exception raised while building or starting the intent is shown as a
						// long Toast with its message.
						Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			});
			break;
		}		
		
		// Returns false for both items after the switch has run.
		return false;
	}

}
