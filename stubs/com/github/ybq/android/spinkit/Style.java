// Stand-in for SpinKit's Style enum (com.github.ybq:Android-SpinKit, not served here), in the library's
// order; the screens pick THREE_BOUNCE.
package com.github.ybq.android.spinkit;

/**
 * The library's later styles, such as CUBE_GRID and FADING_CIRCLE, are missing here.
 */
public enum Style {
    ROTATING_PLANE,
    DOUBLE_BOUNCE,
    WAVE,
    WANDERING_CUBES,
    PULSE,
    CHASING_DOTS,
    THREE_BOUNCE,
    CIRCLE
}
