/*
 * Glide target. Once the bitmap is decoded, it wraps the bitmap in a BitmapDrawable scaled by the
 * host's resources and installs that same drawable as both the window background and mainLayout's
 * background.
 */
package com.lanvafen.mftga.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class FestivalBackgroundTarget extends SimpleTarget<Bitmap> {

    final FestivalSongsFragment host;

    FestivalBackgroundTarget(FestivalSongsFragment festivalSongsFragment) {
        this.host = festivalSongsFragment;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.host.getResources(), bitmap);
        this.host.getWindow().setBackgroundDrawable(bitmapDrawable);
        this.host.mainLayout.setBackground(bitmapDrawable);
    }
}
