// Stand-in for SpinKit's SpriteFactory (com.github.ybq:Android-SpinKit, not served here): makes the
// loading drawable of a Style.
package com.github.ybq.android.spinkit;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpriteFactory {

    public static Sprite create(Style style) {
        // Every style except THREE_BOUNCE gives a single dot, unlike the library, which has its
        // own animation for each style.
        return new Sprite(style == Style.THREE_BOUNCE ? 3 : 1);
    }
}
