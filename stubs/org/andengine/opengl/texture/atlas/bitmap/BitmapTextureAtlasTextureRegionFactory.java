// Stand-in for the engine's region factory: reads an image asset under the base path into an
// atlas and hands back the region it fills.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        // No check is made on the path, unlike AndEngine, which throws IllegalArgumentException
        // unless it is empty or ends with a slash.
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
            String pAssetPath, int pTextureX, int pTextureY) {
        AssetBitmapTextureAtlasSource source = new AssetBitmapTextureAtlasSource(pContext.getAssets(),
                sAssetBasePath + pAssetPath, pTextureX, pTextureY);
        pBitmapTextureAtlas.addTextureAtlasSource(source);
        return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY,
                source.getTextureWidth(), source.getTextureHeight());
    }

    public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
            AssetManager pAssetManager, String pAssetPath) {
        AssetBitmapTextureAtlasSource source = new AssetBitmapTextureAtlasSource(pAssetManager,
                sAssetBasePath + pAssetPath, 0, 0);
        TextureRegion region = new TextureRegion(pBuildableBitmapTextureAtlas, 0, 0,
                source.getTextureWidth(), source.getTextureHeight());
        pBuildableBitmapTextureAtlas.addTextureAtlasSource(source, region);
        return region;
    }

    public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
            Context pContext, String pAssetPath) {
        return createFromAsset(pBuildableBitmapTextureAtlas, pContext.getAssets(), pAssetPath);
    }
}
