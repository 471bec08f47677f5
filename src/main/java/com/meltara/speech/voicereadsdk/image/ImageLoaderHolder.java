/*
 * Eagerly created singleton; loadImage sets the resource id straight on the ImageView,
 * synchronously on the calling thread, which must be the main thread.
 */
package com.meltara.speech.voicereadsdk.image;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoaderHolder {

    private static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();

    public static ImageLoaderHolder getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
