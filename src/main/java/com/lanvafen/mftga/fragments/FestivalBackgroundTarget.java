package com.lanvafen.mftga.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class FestivalBackgroundTarget extends c.b.a.h.b.g_2<Bitmap> {

    final FestivalSongsFragment host;

    FestivalBackgroundTarget(FestivalSongsFragment festivalSongsFragment) {
        this.host = festivalSongsFragment;
    }

    @Override
    public void a(Bitmap bitmap, c.b.a.h.a.c_2 animation) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.host.getResources(), bitmap);
        this.host.getWindow().setBackgroundDrawable(bitmapDrawable);
        this.host.mainLayout.setBackground(bitmapDrawable);
    }
}
