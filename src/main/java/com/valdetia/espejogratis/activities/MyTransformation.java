/*
 * Rotates every bitmap Glide passes in about its origin and keys the cached result by the angle,
 * so each angle gets its own cache entry.
 */
package com.valdetia.espejogratis.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that turns the bitmap by the given degrees, so 270 shows a 400x300 photo
 * as 300x400.
 */
public class MyTransformation extends BitmapTransformation {

    private int grados;

    public MyTransformation(Context context, int grados) {
        super(context);
        this.grados = grados;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matriz = new Matrix();
        matriz.postRotate(grados);
        // With a matrix, createBitmap sizes the new bitmap to the turned bounds and shifts it back
        // into view; true turns on filtering.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matriz, true);
    }

    @Override
    public String getId() {
        return "MyTransformation" + grados;
    }
}
