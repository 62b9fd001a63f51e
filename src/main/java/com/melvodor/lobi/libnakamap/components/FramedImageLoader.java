/*
 * An image view that fetches a URL on a pool of two threads shared by every instance, decodes the
 * image, scales it to a square and posts it to the UI thread. onDraw then paints the frame
 * drawable stretched over the whole view. The url field holds the latest request, so an image for
 * an earlier URL that arrives after loadImage was called again is dropped.
 */
package com.melvodor.lobi.libnakamap.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// An image view that loads its image from a URL in the background and draws a frame over it
public class FramedImageLoader extends ImageView {
    /**
     * Shared by all instances, so at most two fetches run at once and the rest wait in the queue.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2);
    private Drawable frame;
    private String url;

    public FramedImageLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(final String url, final int size) {
        this.url = url;
        // Clears the old image at once; an empty or null URL leaves the view blank.
        setImageDrawable(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // A failed fetch leaves the view empty; there is no retry.
                    return;
                }
                // decodeStream returns null for data it cannot decode.
                if (bitmap == null) {
                    return;
                }
                // Scaled to size by size pixels whatever the source shape, e.g. 200×100 at size 64
                // becomes 64×64.
                final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the UI thread against the latest request: after
                        // loadImage("a") then loadImage("b"), a late image for "a" is not shown.
                        if (url.equals(FramedImageLoader.this.url)) {
                            setImageBitmap(scaled);
                        }
                    }
                });
            }
        });
    }

    public void setFrame(int resId) {
        frame = getContext().getDrawable(resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame != null) {
            // Bounds are set on every draw, so the frame follows the view's current size.
            frame.setBounds(0, 0, getWidth(), getHeight());
            frame.draw(canvas);
        }
    }
}
