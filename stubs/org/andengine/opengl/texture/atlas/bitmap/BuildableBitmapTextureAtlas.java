// Stand-in for the engine's buildable atlas: its sources get their places from a builder, and
// their regions follow them there.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {

    private final Map<IBitmapTextureAtlasSource, TextureRegion> mSourcesToPlace = new LinkedHashMap<>();

    public BuildableBitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight, pTextureOptions);
    }

    void addTextureAtlasSource(IBitmapTextureAtlasSource pSource, TextureRegion pTextureRegion) {
        mSourcesToPlace.put(pSource, pTextureRegion);
    }

    /**
     * Returns nothing in this stub, whereas the engine's build returns the atlas itself so that a
     * call such as load can be chained after it.
     */
    public void build(ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pBuilder)
            throws ITextureAtlasBuilder.TextureAtlasBuilderException {
        pBuilder.build(this, new ArrayList<>(mSourcesToPlace.keySet()));
        for (Map.Entry<IBitmapTextureAtlasSource, TextureRegion> placed : mSourcesToPlace.entrySet()) {
            IBitmapTextureAtlasSource source = placed.getKey();
            addTextureAtlasSource(source);
            placed.getValue().setTexturePosition(source.getTextureX(), source.getTextureY());
        }
        mSourcesToPlace.clear();
    }
}
