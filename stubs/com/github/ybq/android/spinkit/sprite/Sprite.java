// Stand-in for SpinKit's Sprite (com.github.ybq:Android-SpinKit, not served here): a Drawable that
// draws a row of dots across its bounds.
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a still row of white dots spaced evenly across its bounds. SpinKit's real Sprite is
 * abstract, and its subclasses animate a shape; this stub does not animate.
 */
public class Sprite extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dots;

    public Sprite(int dots) {
        this.dots = dots;
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float step = bounds.width() / (float) dots;
        float radius = Math.min(step, bounds.height()) / 4f;
        for (int i = 0; i < dots; i++) {
            canvas.drawCircle(bounds.left + step * (i + 0.5f), bounds.exactCenterY(), radius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
