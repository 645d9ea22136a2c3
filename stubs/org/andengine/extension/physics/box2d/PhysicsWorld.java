// Stand-in for the engine's physics extension: only used as a field type.
package org.andengine.extension.physics.box2d;

public class PhysicsWorld {
}
