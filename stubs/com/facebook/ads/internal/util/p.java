// Stand-in for the player's image loader: decodes a picture (file path or URL) on a background thread and sets it on the image view on the main looper.
package com.facebook.ads.internal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class p {
    private final ImageView imageView;

    public p(ImageView imageView) {
        this.imageView = imageView;
    }

    public void a(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(url);
                if (bitmap == null) return;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    private Bitmap decode(String url) {
        try (InputStream in = open(url)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    private InputStream open(String url) throws Exception {
        if (url.contains("://"))
            return new URL(url).openStream();
        return new FileInputStream(url);
    }
}
