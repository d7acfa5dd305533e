package com.rallato.clientapp.bean;

import android.graphics.Bitmap;

/**
 * One picture of a combined head (HeaderImageView): where it loads from, the picture once loaded, and the name and id
 * whose coloured segment shows while there is none.
 */
public class ImageHeaderInfo {
    public long id;
    public String presentName;
    public String uri;
    public Bitmap bitmap;
}
