// Stand-in for the engine's texture manager: it keeps the textures that were loaded, as the GPU
// would hold them, though nothing is uploaded here.
package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {

    private final Set<ITexture> mTexturesLoaded = new HashSet<>();

    public boolean loadTexture(ITexture pTexture) {
        return mTexturesLoaded.add(pTexture);
    }

    public int getTexturesLoadedCount() {
        return mTexturesLoaded.size();
    }
}
