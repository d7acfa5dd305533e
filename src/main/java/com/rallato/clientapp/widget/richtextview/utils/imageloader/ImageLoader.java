package com.rallato.clientapp.widget.richtextview.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;

/**
 * Loads an emoticon's picture (a URL or a file path) into its view, through Glide.
 */
public class ImageLoader {
    private static volatile ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    public void displayImage(String uri, ImageView imageView, boolean isGif) throws IOException {
        if (uri == null) {
            throw new IOException("no picture");
        }
        if (isGif) { // decoded as a GIF (it moves); any other picture, such as a PNG or JPEG face, falls back to a still one
            Glide.with(context).asDrawable().apply(RequestOptions.decodeTypeOf(GifDrawable.class)).load(uri)
                    .error(Glide.with(context).load(uri)).into(imageView);
        } else {
            Glide.with(context).load(uri).into(imageView);
        }
    }
}
