// Stand-in for the engine's text wrapping modes.
package org.andengine.entity.text;

public enum AutoWrap {
    NONE, WORDS
}
