/*
 * Hosts the game. It builds the AndEngine engine with a fixed landscape 800 by 480 camera, hands
 * resources and scenes to a SceneManager, and shows a splash scene for three seconds before
 * switching to the menu. Alongside the engine it runs a banner ad view from the layout and a Play
 * Games sign-in helper, forwarding lifecycle events to both so that ads and sign-in pause, resume
 * and clean up with the activity. Other game code reaches the helper and the ad view through
 * getters, and calls unlockBadge with a score to unlock the matching achievement.
 */
package com.welsarex.wqc;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.welsarex.wqc.basegameutils.GameHelper;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivity;

/**
 * Starting activity of the game, laid out with activity_main.xml,
 * which also holds the AdMob view.
 */
public class GameActivity extends LayoutGameActivity {

    Camera mCamera;
    Scene scene;
    ITextureRegion playerTexureRegion;
    BitmapTextureAtlas playerTexture;
    PhysicsWorld physicsWorld;
    /**
     * Created in onCreateResources, so it stays null until the engine reaches that step; onPause
     * and onResume check for null because of this.
     */
    SceneManager sceneManager;

    private AdView mAdView;

    private GameHelper gGameHelper;

    private GameHelper.GameHelperListener listener;

    public AdView getmAdView()
    {
        return mAdView;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        gGameHelper = new GameHelper(this, 7);
        // Both callbacks are empty, so neither a successful nor a failed sign-in triggers anything
        // here; unlockBadge checks isSignedIn at the moment it is called instead.
        listener = new GameHelper.GameHelperListener() {
            @Override
            public void onSignInSucceeded(){
            }
            @Override
            public void onSignInFailed(){
            }
        };
        gGameHelper.setup(listener);

        // Looked up after super.onCreate, which sets the content view from getLayoutID, so the ad
        // view already exists in the inflated layout at this point.
        mAdView = findViewById(R.id.adView);
        // The emulator is registered as a test device, so ads requested from it are test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);
    }

    protected void onStart() {
        super.onStart();
        gGameHelper.onStart(this);
    }

    protected void onStop() {
        super.onStop();
        gGameHelper.onStop();
    }

    protected void onActivityResult(int req, int resp, Intent data) {
        super.onActivityResult(req, resp, data);
        gGameHelper.onActivityResult(req, resp, data);
    }

    public GameHelper getgGameHelper()
    {
        return gGameHelper;
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Initialize Camera
        mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);

        // The first argument requests full screen, and the ratio policy scales the 800 by 480
        // camera to fit the surface while keeping its 5:3 aspect.
        EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT), mCamera);
        options.getAudioOptions().setNeedsSound(true);
        options.getAudioOptions().setNeedsMusic(true);
        return options;
    }

    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

        sceneManager = new SceneManager(this, mEngine, mCamera);

        // Load Splash Scene resources
        sceneManager.loadSplashResources();

        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {

        // Display 'Splash Screen'
        sceneManager.setCurrentScene(SceneManager.AllScenes.SPLASH);
        // The splash scene is the first one shown. The current-scene marker is set before it is
        // created, so onKeyDown sees SPLASH while the splash is on screen.
        pOnCreateSceneCallback.onCreateSceneFinished(sceneManager.createSplashScene());
    }

    @Override
    public void onPopulateScene(Scene pScene,
                                IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception{

        // After 3 seconds the timer loads the menu resources, builds the menu scene and switches
        // to it. It unregisters itself first, so the switch happens only once.
        mEngine.registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {

                mEngine.unregisterUpdateHandler(pTimerHandler);
                Log.d("AAAAA","Time out!");
                sceneManager.loadMenuResources();
                sceneManager.createMenuScene();

                sceneManager.setCurrentScene(SceneManager.AllScenes.MENU);
            }
        }));

        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Back from these scenes stops a running quiz's countdown, returns to the menu and
        // consumes the key. SPLASH and any other scene fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_DOWN) {
            switch (sceneManager.getCurrentScene()) {
                case CAP:
                case FLAG:
                case GAME_OVER:
                case GAME:
                    sceneManager.pauseGame();
                    sceneManager.setCurrentScene(SceneManager.AllScenes.MENU);
                    return true;
                case SPLASH:
                default:
            }
        }

        return super.onKeyDown(keyCode, e);
    }

    protected void onPause() {
        if (sceneManager != null)
        {
            sceneManager.pauseGame();
        }
        mAdView.pause();
        super.onPause();
    }

    protected synchronized void onResume() {
        super.onResume();
        if (sceneManager != null)
        {
            sceneManager.resumeGame();
        }
        mAdView.resume();
    }

    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.SurfaceViewId;
    }

    /**
     * Does nothing unless the player is signed in; otherwise the lookup and unlock run on the UI
     * thread. The score selects its badge by whole thousands, so 12750 gives key 12 (cabin crew),
     * while 999 gives key 0 and unlocks nothing.
     */
    public void unlockBadge(final int score) {
        if (gGameHelper.isSignedIn())
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        int achieveIndex = score / 1000;
                        if (Constants.BADGES.containsKey(achieveIndex))
                        {
                            Games.Achievements.unlock(gGameHelper.getApiClient(),
                                    getResources().getString(Constants.BADGES.get(achieveIndex)));
                        }
                    }
                    catch(Exception e)
                    {
                        // Any failure in the lookup or the unlock call is printed and swallowed,
                        // so the caller never sees it.
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
