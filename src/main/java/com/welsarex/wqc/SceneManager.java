/*
 * Builds and switches the app's screens: a splash, a main menu, a map quiz, capitals and flags
 * quizzes and a game-over screen, all shown through the AndEngine engine. Textures and sounds are
 * loaded by the load methods and must exist before the matching create method builds a Scene from
 * them, so loadSplashResources precedes createSplashScene and loadMenuResources precedes
 * createMenuScene. A menu tap arrives in onMenuItemClicked, which creates and loads a quiz object
 * on first use, then calls setCurrentScene. That method records the scene, swaps the engine scene,
 * shows or hides the activity's ad view on the UI thread and starts the quiz. currentScene is the
 * shared state that pauseGame and resumeGame read to find which quiz to pause or resume.
 */
package com.welsarex.wqc;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.games.Games;
import com.welsarex.wqc.game.CapitalChallengeGame;
import com.welsarex.wqc.game.FlagChallengeGame;
import com.welsarex.wqc.game.GameOver;
import com.welsarex.wqc.game.MapChallengeGame;
import com.welsarex.wqc.util.Utils;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;

/***************************************************
 * 
 *         SceneManager.java
 * 
 * Handles all interactions between different scenes
 * 
 **************************************************/

public class SceneManager implements IOnMenuItemClickListener {

    /**
     * Request code sent with the leaderboard intent from onMenuItemClicked, distinct from the
     * achievements code below.
     */
    private static final int REQUEST_LEADERBOARD = 1000;

    private static final int REQUEST_ACHIEVEMENT = 1001;

    // Current Scene
    private AllScenes currentScene;

    // All activity Scenes
    private Scene splashScene;

    /**
     * Built by createMenuScene; setCurrentScene(MENU) hands this field to the engine, so the menu
     * must be created first.
     */
    private Scene menuScene;

    /**
     * Replaced with a fresh Scene on every map menu tap, since createMapScene runs each time.
     */
    private Scene mapScene;

    // Games
    private MapChallengeGame mapGame;
    /**
     * Null until the capitals item is first tapped, then kept and reused for later rounds.
     */
    private CapitalChallengeGame capGame;
    private FlagChallengeGame flagGame;

    /**
     * Values drive the switch in setCurrentScene; SPLASH has no case there, so setting it only
     * records the value and leaves the engine scene unchanged.
     */
    public enum AllScenes {
        SPLASH, MENU, GAME, GAME_OVER, CAP, FLAG
    }

    /**
     * Each value maps to exactly one Sound in playSound.
     */
    public enum SoundTypes {
        CORRECT, INCORRECT, GAMEOVER
    }

    /**
     * Activity
     */
    private GameActivity activity;

    /**
     * Engine
     */
    private Engine engine;
    /**
     * Camera
     */
    private Camera camera;

    /**
     * Starts true, is set true again when loadMenuResources begins loading sounds and becomes
     * false if any sound fails to load; playSound checks it before touching the Sound fields.
     */
    private boolean soundEnabled = true;

    // Resources
    // Splash Screen Resources
    private BitmapTextureAtlas splashTA;
    /**
     * The splash region is drawn behind the splash, menu and map scenes, so loadSplashResources
     * must run before any of them is built.
     */
    private ITextureRegion splashTR;
    private BitmapTextureAtlas logoTex;
    private ITextureRegion logoReg;

    // Menu Scene Resources
    private BuildableBitmapTextureAtlas menuBtnTex;
    /**
     * These five regions share menuBtnTex; their places in the atlas are only fixed when the atlas
     * is built.
     */
    private ITextureRegion menuCapReg;
    private ITextureRegion menuFlagReg;
    private ITextureRegion menuMapReg;
    private ITextureRegion menuHighScoreReg;
    private ITextureRegion menuAchievReg;
    /**
     * Normal and pressed images of the rate ButtonSprite, packed into buttonTex.
     */
    private ITextureRegion btnRate;
    private ITextureRegion btnRateDown;
    private BuildableBitmapTextureAtlas buttonTex;

    // Map Scene Resources
    private ITextureRegion gameLogoReg;
    /**
     * Created once, since loadMapResources returns early once mapGame exists.
     */
    private BitmapTextureAtlas gameLogoTex;

    // Game Over screen
    private GameOver gameOver;

    // Menu Scene
    private MenuScene menu;
    // Sound Effects
    private Sound sndCorrect;
    private Sound sndIncorrect;
    private Sound sndOver;

    /**
     * Constructor
     */
    public SceneManager(GameActivity act, Engine eng, Camera cam) {
        activity = act;
        engine = eng;
        camera = cam;

        // Runs Utils.createCountriesList with the activity's resources once, at construction,
        // before any quiz object exists.
        Utils.createCountriesList(activity.getResources());
    }

    /**
     * @return the soundEnabled
     */
    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * @param soundEnabled
     *            the soundEnabled to set
     */
    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    /**
     * Get the map game
     * 
     * @return the MapChallengeGame
     */
    public MapChallengeGame getMapChallengeGame() {
        // Returns null until loadMapResources has run.
        return mapGame;
    }

    /**
     * Loads SplashScene Resources
     */
    public void loadSplashResources() {
        // Setup Base Path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // An 800x480 atlas holding one image placed at its origin, so splash.png must fit inside
        // those bounds.
        splashTA = new BitmapTextureAtlas(activity.getTextureManager(), 800,
                480);
        // The asset name is relative to the gfx/ base path set just above.
        splashTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                splashTA, activity, "splash.png", 0, 0);
        // Loading sends the atlas to the texture manager; regions created from an unloaded atlas
        // would have nothing to draw.
        splashTA.load();

        // A separate 600x128 atlas keeps the logo apart from the splash image.
        logoTex = new BitmapTextureAtlas(activity.getTextureManager(), 600,
                128);
        logoReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                logoTex, activity, "logo.png", 0, 0);
        logoTex.load();
    }

    /**
     * Loads Map game resources
     */
    public void loadMapResources() {
        // Loaded once: later starts reuse the map game and its textures instead of piling up new
        // ones.
        if (mapGame != null) return;
        // Setup Base Path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // Load Game Logo
        gameLogoTex = new BitmapTextureAtlas(activity.getTextureManager(), 320,
                55);
        gameLogoReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                gameLogoTex, activity, "mapchallenge.png", 0, 0);
        // Loaded before mapGame is created, so the logo region is ready when createMapScene uses
        // it.
        gameLogoTex.load();

        // Create Map Game,
        mapGame = new MapChallengeGame(this, activity, engine, camera);

        // Load Map Game Resources
        mapGame.loadResources();
    }

    /**
     * Loads Menu Buttons
     */
    public void loadMenuResources() {
        // Setup Base Path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // A buildable atlas lets the builder pack the five menu images instead of taking fixed
        // coordinates, as long as they fit in 1024x150.
        menuBtnTex = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(), 1024, 150,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // This overload takes the AssetManager, while the rate buttons below pass the activity;
        // both resolve under gfx/, so this is gfx/menu/menu_cap.png.
        menuCapReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                menuBtnTex, activity.getAssets(), "menu/menu_cap.png");
        menuMapReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                menuBtnTex, activity.getAssets(), "menu/menu_map.png");
        menuFlagReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                menuBtnTex, activity.getAssets(), "menu/menu_flag.png");
        menuHighScoreReg = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(menuBtnTex, activity.getAssets(),
                        "menu/menu_high.png");
        menuAchievReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                menuBtnTex, activity.getAssets(), "menu/menu_achiev.png");

        // The BlackPawn builder lays out every region added above; the middle argument leaves one
        // pixel between packed images, unlike the 0, 0, 0 used for buttonTex.
        try {
            menuBtnTex
                    .build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
                            0, 1, 0));
        } catch (TextureAtlasBuilderException exception) {
            // A failed build is only printed, and the atlas is still loaded on the next step.
            exception.printStackTrace();
        }

        // Loaded only after build so the packed layout is what reaches the texture manager.
        menuBtnTex.load();

        // Second buildable atlas for the rate button's two states, packed with no spacing.
        buttonTex = new BuildableBitmapTextureAtlas(
                activity.getTextureManager(), 1024, 128,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        btnRate = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                buttonTex, activity, "menu/rate.png");
        btnRateDown = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                buttonTex, activity, "menu/rate_down.png");

        try {
            buttonTex
                    .build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
                            0, 0, 0));
        } catch (TextureAtlasBuilderException exception) {
            exception.printStackTrace();
        }

        buttonTex.load();

        // Sound Resources
        MusicFactory.setAssetBasePath("sfx/");
        // Sound names below resolve under sfx/, so "correct.ogg" is read as sfx/correct.ogg.
        SoundFactory.setAssetBasePath("sfx/");

        try {
            // Set true first so that a reload which succeeds turns sound back on after an earlier
            // failure.
            setSoundEnabled(true);

            // Sound Effects
            sndCorrect = SoundFactory.createSoundFromAsset(
                    activity.getSoundManager(), activity, "correct.ogg");
            sndIncorrect = SoundFactory.createSoundFromAsset(
                    activity.getSoundManager(), activity, "incorrect.ogg");
            sndOver = SoundFactory.createSoundFromAsset(
                    activity.getSoundManager(), activity, "gameover.ogg");
        } catch (final IllegalStateException e) {
            // Any failure while loading disables sound for the whole session, even if some sounds
            // already loaded.
            setSoundEnabled(false);
            e.printStackTrace();
        } catch (final IOException e) {
            setSoundEnabled(false);
            e.printStackTrace();
        } catch (Exception e) {
            setSoundEnabled(false);
            e.printStackTrace();
        }
    }

    /**
     * Plays the effect for the given type, or nothing while sound is disabled; it relies on
     * loadMenuResources having created the three Sound objects.
     */
    public void playSound(SoundTypes s) {
        if (soundEnabled == false)
            return;

        switch (s) {
        case CORRECT:
            sndCorrect.play();
            break;
        case INCORRECT:
            sndIncorrect.play();
            break;
        case GAMEOVER:
            sndOver.play();
            break;
        }
    }

    /**
     * Creates Splash Screen Scene
     * 
     * @return Splash Screen Scene
     */
    public Scene createSplashScene() {
        // Each call builds a new Scene and overwrites the field.
        splashScene = new Scene();

        // Create and Add splash screen to splash scene
        Sprite splash = new Sprite(0, 0, splashTR,
                engine.getVertexBufferObjectManager());

        // Centres the sprite on the camera: with an 800x480 camera and an 800x480 splash this
        // gives (0, 0).
        splash.setPosition((camera.getWidth() - splash.getWidth()) / 2,
                (camera.getHeight() - splash.getHeight()) / 2);
        splashScene.attachChild(splash);

        // Create and Add logo sprite
        Sprite logo = new Sprite(0, 0, logoReg,
                engine.getVertexBufferObjectManager());
        // Centred on both axes as well; a 600x128 logo on an 800x480 camera sits at (100, 176), on
        // top of the splash since it is attached second.
        logo.setPosition((camera.getWidth() - logo.getWidth()) / 2,
                (camera.getHeight() - logo.getHeight()) / 2);

        // Add logo to splash screen
        splashScene.attachChild(logo);

        return splashScene;
    }

    /**
     * Creates Menu Scene
     * 
     * @return Menu Scene
     */
    public Scene createMenuScene() {
        // Create Menu Scene
        menuScene = new Scene();
        // Black shows wherever the splash image does not cover the camera.
        menuScene.setBackground(new Background(0, 0, 0));

        // Create and Add splash screen to menu scene
        Sprite splash = new Sprite(0, 0, splashTR,
                engine.getVertexBufferObjectManager());
        splash.setPosition((camera.getWidth() - splash.getWidth()) / 2,
                (camera.getHeight() - splash.getHeight()) / 2);
        menuScene.attachChild(splash);

        // Create and Add logo sprite
        Sprite logo = new Sprite(0, 0, logoReg,
                engine.getVertexBufferObjectManager());
        // Centred horizontally but pinned 20 pixels below the top edge, unlike the splash scene.
        logo.setPosition((camera.getWidth() - logo.getWidth()) / 2, 20);
        menuScene.attachChild(logo);

        // Create the menu scene
        menu = new MenuScene(camera);
        // The menu turns a quarter turn about the screen centre, so the arrangement of its items
        // is turned with it.
        menu.setRotationCenter(Constants.CAMERA_WIDTH / 2, Constants.CAMERA_HEIGHT / 2);
        // Each button below is rotated back by +90, which cancels this so the button images stay
        // upright.
        menu.setRotation(-90);

        // These item IDs are what onMenuItemClicked switches on.
        SpriteMenuItem mapMenuItem = new SpriteMenuItem(Constants.MENU_MAP, menuMapReg,
                engine.getVertexBufferObjectManager());
        // Standard alpha blending, so the transparent parts of each button image let the
        // background show.
        mapMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,
                GL10.GL_ONE_MINUS_SRC_ALPHA);
        // The decorator scales the item to 1.2 while selected and back to 1.0 when not.
        IMenuItem mapButton = new ScaleMenuItemDecorator(mapMenuItem, 1.2f,
                1.0f);
        mapButton.setRotation(90);

        SpriteMenuItem capMenuItem = new SpriteMenuItem(Constants.MENU_CAP, menuCapReg,
                engine.getVertexBufferObjectManager());
        capMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,
                GL10.GL_ONE_MINUS_SRC_ALPHA);
        IMenuItem capButton = new ScaleMenuItemDecorator(capMenuItem, 1.2f,
                1.0f);
        capButton.setRotation(90);

        SpriteMenuItem flagMenuItem = new SpriteMenuItem(Constants.MENU_FLG, menuFlagReg,
                engine.getVertexBufferObjectManager());
        flagMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,
                GL10.GL_ONE_MINUS_SRC_ALPHA);
        IMenuItem flagButton = new ScaleMenuItemDecorator(flagMenuItem, 1.2f,
                1.0f);
        flagButton.setRotation(90);

        SpriteMenuItem hsMenuItem = new SpriteMenuItem(Constants.MENU_HGS, menuHighScoreReg,
                engine.getVertexBufferObjectManager());
        hsMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,
                GL10.GL_ONE_MINUS_SRC_ALPHA);
        IMenuItem hsButton = new ScaleMenuItemDecorator(hsMenuItem, 1.2f, 1.0f);
        hsButton.setRotation(90);

        SpriteMenuItem acMenuItem = new SpriteMenuItem(Constants.MENU_ACH, menuAchievReg,
                engine.getVertexBufferObjectManager());
        acMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,
                GL10.GL_ONE_MINUS_SRC_ALPHA);
        IMenuItem acButton = new ScaleMenuItemDecorator(acMenuItem, 1.2f, 1.0f);
        acButton.setRotation(90);

        // The order of addMenuItem calls is the order in which the items are laid out.
        menu.addMenuItem(mapButton);
        menu.addMenuItem(capButton);
        menu.addMenuItem(flagButton);
        menu.addMenuItem(hsButton);
        menu.addMenuItem(acButton);

        // Lays out the items added above, so it must follow the last addMenuItem.
        menu.buildAnimations();

        // With its background off, the menu lets the parent scene's splash and logo show through.
        menu.setBackgroundEnabled(false);

        // Taps on any item arrive in onMenuItemClicked with the item's ID.
        menu.setOnMenuItemClickListener(this);

        // The menu is a child scene drawn over menuScene rather than attached as an entity.
        menuScene.setChildScene(menu);

        // Rate button
        ButtonSprite btnRateSprite = new ButtonSprite(0, 0, btnRate, btnRateDown,
                engine.getVertexBufferObjectManager());
        // Centred horizontally at a fixed y of 320: with an 800-wide camera and a 200-wide button,
        // x is 300.
        btnRateSprite.setPosition((Constants.CAMERA_WIDTH - btnRateSprite.getWidth()) / 2,
                320);
        // Partly transparent so the button looks secondary to the quiz items.
        btnRateSprite.setAlpha(0.7f);

        btnRateSprite.setTag(1001);
        // Without registering as a touch area the ButtonSprite would receive no touches and its
        // click listener would never fire.
        menuScene.registerTouchArea(btnRateSprite);
        
        btnRateSprite.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(ButtonSprite button, float touchX, float touchY) {
                // The click arrives on the engine's thread, so starting an activity is posted to
                // the UI thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The market: URI targets this app's own store page through its package
                        // name.
                        Uri uri=Uri.parse("market://details?id="+activity.getApplicationContext().getPackageName());

                        Intent goToMarket=new Intent(Intent.ACTION_VIEW, uri);

                        // When no installed app handles market: URIs, startActivity throws
                        // ActivityNotFoundException and the same page is opened as a web URL.
                        try {
                          activity.startActivity(goToMarket);
                        }
                        catch (ActivityNotFoundException e) {
                          activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                          Uri.parse("http://play.google.com/store/apps/details?id="
                                                          +activity.getApplicationContext().getPackageName())));
                        }
                    }
                });
            }
        });
        
        menuScene.attachChild(btnRateSprite);
        
        return menuScene;
    }

    /**
     * Create Map scene which is main game scene
     * 
     * @return Returns Game scene of mapGame
     */
    public Scene createMapScene() {
        // Create Map Scene
        mapScene = new Scene();

        // Create and Add splash screen to map scene
        Sprite splash = new Sprite(0, 0, splashTR,
                engine.getVertexBufferObjectManager());
        splash.setPosition((camera.getWidth() - splash.getWidth()) / 2,
                (camera.getHeight() - splash.getHeight()) / 2);
        mapScene.attachChild(splash);

        // Create and Add Game Logo to Map scene
        Sprite gameLogo = new Sprite(0, 0, gameLogoReg,
                engine.getVertexBufferObjectManager());
        // With the scale centre at the bottom-left corner, the 1.3 scale grows the logo up and
        // right while that corner stays put.
        gameLogo.setScaleCenter(0, gameLogo.getHeight());
        gameLogo.setScale(1.3f);
        // Pinned 10 pixels from the left and bottom: with a 480-high camera and a 55-high logo, y
        // is 415, so the bottom edge sits at 470.
        gameLogo.setPosition(10, Constants.CAMERA_HEIGHT - gameLogo.getHeight() - 10);
        mapScene.attachChild(gameLogo);

        // Attach Game resources to the scene
        mapGame.attachResources(mapScene);

        return mapScene;
    }

    /**
     * @return the currentScene
     */
    public AllScenes getCurrentScene() {
        return currentScene;
    }

    /**
     * @param currentScene
     *            the currentScene to set
     */
    public void setCurrentScene(AllScenes currentScene) {
        // The field is set before the switch, so pauseGame and resumeGame see the new scene even
        // for values with no case.
        this.currentScene = currentScene;

        switch (currentScene) {
        case MENU:
            // The menu shows the ad view again and requests a fresh ad, marking the emulator as a
            // test device.
            engine.setScene(menuScene);

            // The ad view is an Android view, so its changes are posted to the UI thread and run
            // after this method returns.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.getmAdView().setVisibility(View.VISIBLE);
                    activity.getmAdView().loadAd(
                            new AdRequest.Builder().addTestDevice(
                                    AdRequest.DEVICE_ID_EMULATOR).build());
                }
            });

            Log.d("AAAA", "Current scene is Menu Scene");
            break;
        // Quiz scenes pause and hide the ad, then swap the scene and start the quiz on this thread
        // without waiting for the posted Runnable.
        case GAME:
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.getmAdView().pause();
                    activity.getmAdView().setVisibility(View.GONE);
                }
            });
            engine.setScene(mapScene);
            mapGame.start();
            break;
        case GAME_OVER:
            // Reads gameOver, which showGameOverScene builds before calling here.
            engine.setScene(gameOver.getScene());

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.getmAdView().setVisibility(View.VISIBLE);
                    activity.getmAdView().loadAd(
                            new AdRequest.Builder().addTestDevice(
                                    AdRequest.DEVICE_ID_EMULATOR).build());
                }
            });
            break;
        case CAP:
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.getmAdView().pause();
                    activity.getmAdView().setVisibility(View.GONE);
                }
            });
            // capGame.getScene() needs capGame, which onMenuItemClicked creates before choosing
            // CAP.
            engine.setScene(capGame.getScene());
            capGame.start();
            break;
        case FLAG:
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.getmAdView().pause();
                    activity.getmAdView().setVisibility(View.GONE);
                }
            });
            engine.setScene(flagGame.getScene());
            flagGame.start();
            break;
        }
    }

    /**
     * Builds a new GameOver on every call, then sets the game and score before its resources are
     * loaded and attached, and finally switches to it.
     */
    public void showGameOverScene(int score, int currentGame) {
        gameOver = new GameOver(this, activity, engine, camera);

        gameOver.setCurrentGame(currentGame);
        gameOver.setScore(score);
        gameOver.loadResources();
        gameOver.attachResources();

        setCurrentScene(AllScenes.GAME_OVER);
    }

    /**
     * Returning false leaves the tap unconsumed for the menu framework.
     */
    @Override
    public boolean onMenuItemClicked(final MenuScene pMenuScene,
            final IMenuItem pMenuItem, final float pMenuItemLocalX,
            final float pMenuItemLocalY) {
        // The quiz items create their game object and load its resources on the first click; later
        // clicks reuse them and only rebuild the scene before switching.
        switch (pMenuItem.getID()) {
        // loadMapResources does real work only on the first tap; createMapScene still builds a new
        // scene every time before the scene switch starts the game.
        case Constants.MENU_MAP:
            // Start Map Game
            loadMapResources();
            createMapScene();
            setCurrentScene(AllScenes.GAME);
            break;
        // attachResources runs on every tap, but the capitals object and its resources are only
        // created once.
        case Constants.MENU_CAP:
            // Start Capitals Game
            
            if (capGame == null) {
                capGame = new CapitalChallengeGame(this, activity, engine, camera);
                capGame.loadResources();
            }
            capGame.attachResources();
            setCurrentScene(AllScenes.CAP);            
            
            break;
        case Constants.MENU_FLG:
            // Start Flags Quiz
            if (flagGame == null) {
                flagGame = new FlagChallengeGame(this, activity, engine, camera);
                flagGame.loadResources();
            }
            flagGame.attachResources();
            setCurrentScene(AllScenes.FLAG);
            break;
        // Any exception while building or launching the leaderboard intent is shown as a long
        // toast with its message instead of propagating.
        case Constants.MENU_HGS:
            // Leaderboard
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        activity.startActivityForResult(Games.Leaderboards
                                .getAllLeaderboardsIntent(activity
                                        .getgGameHelper().getApiClient()),
                                REQUEST_LEADERBOARD);
                    } catch (Exception e) {
                        Toast.makeText(activity, e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
            break;
        // Same pattern as the leaderboard, with the achievements intent and its own request code.
        case Constants.MENU_ACH:
            // Achievements
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        activity.startActivityForResult(Games.Achievements
                                .getAchievementsIntent(activity
                                        .getgGameHelper().getApiClient()),
                                REQUEST_ACHIEVEMENT);
                    } catch (Exception e) {
                        Toast.makeText(activity, e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
            break;
        }

        // The same false is returned for every ID, including ones with no case.
        return false;
    }

    /**
     * Pauses the running quiz; the null checks cover a scene value that is set while its game
     * object is still null.
     */
    public void pauseGame() {
        // currentScene stays null until the first setCurrentScene call, so a pause before then
        // does nothing.
        if (currentScene != null) {
            // Only the three quiz scenes have cases; menu, splash and game-over scenes leave
            // nothing to pause.
            switch (currentScene) {
            case GAME:
                if (mapGame != null) {
                    mapGame.pause();
                }
                break;
            case CAP:
                if (capGame != null) {
                    capGame.pause();
                }
                break;
            case FLAG:
                if (flagGame != null) {
                    flagGame.pause();
                }
                break;
            }
        }
    }

    /**
     * This mirrors pauseGame: the running quiz is resumed, guarded against a null game.
     */
    public void resumeGame() {
        if (currentScene != null) {
            switch (currentScene) {
            case GAME:
                if (mapGame != null) {
                    mapGame.resume();
                }
                break;
            case CAP:
                if (capGame != null) {
                    capGame.resume();
                }
                break;
            case FLAG:
                if (flagGame != null) {
                    flagGame.resume();
                }
                break;
            }
        }
    }
}
