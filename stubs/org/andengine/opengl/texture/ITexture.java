// Stand-in for the engine's texture: loading would upload it to the GPU, which is not here.
package org.andengine.opengl.texture;

public interface ITexture {

    void load();
}
