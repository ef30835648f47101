// Stand-in for com.xin.lv.yang.utils' ImageUtil, a library that is not served here.
// Loads images into ImageViews with Glide, plain or cropped to a circle.
package com.xin.lv.yang.utils.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageUtil {

    private static final ImageUtil INSTANCE = new ImageUtil();

    public static ImageUtil getInstance() {
        return INSTANCE;
    }

    public void loadImageNoTransformation(Context context, ImageView imageView, int placeholder, String url) {
        Glide.with(context).load(url).apply(options(placeholder)).into(imageView);
    }

    public void loadCircleImage(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).apply(options(placeholder).circleCrop()).into(imageView);
    }

    private static RequestOptions options(int placeholder) {
        RequestOptions options = new RequestOptions();
        return placeholder == 0 ? options : options.placeholder(placeholder).error(placeholder);
    }
}
