// Stand-in for Banner 1.4's ImageLoader (com.youth.banner.loader), a library that is not served here:
// the caller's way to show one banner item in its ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
