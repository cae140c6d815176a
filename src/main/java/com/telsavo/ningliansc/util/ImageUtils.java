/*
 * Loads images from a URL into an ImageView with Glide, using the same default picture while
 * loading and on failure. The first method uses Glide's default behaviour. The second turns off
 * any animation. The rounded method center-crops and then rounds the corners by a radius converted
 * from dp to px.
 */
package com.telsavo.ningliansc.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.telsavo.ningliansc.R;

/**
 * 图片加载（Glide），加载中和失败时显示默认图
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static void showImage(Context context, ImageView imageView, String url) {
        // The application context keeps the request from holding or following an activity's
        // lifecycle.
        Glide.with(context.getApplicationContext())
                .load(url)
                .placeholder(R.mipmap.iv_default_img)
                .error(R.mipmap.iv_default_img)
                .into(imageView);
    }

    /**
     * 给自带圆角/圆形的控件用，不做渐变动画
     */
    public static void showImage2(Context context, ImageView imageView, String url) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .placeholder(R.mipmap.iv_default_img)
                .error(R.mipmap.iv_default_img)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 圆角图片，radius 单位 dp
     */
    public static void RoundImage(Context context, ImageView imageView, String url, int radius) {
        // CenterCrop runs before RoundedCorners so the corners are cut on the cropped image; e.g.
        // a radius of 8 becomes UiUtils.dip2px(8) pixels.
        Glide.with(context.getApplicationContext())
                .load(url)
                .placeholder(R.mipmap.iv_default_img)
                .error(R.mipmap.iv_default_img)
                .transform(new CenterCrop(), new RoundedCorners(UiUtils.dip2px(radius)))
                .into(imageView);
    }

    public static void RoundImages(Context context, ImageView imageView, String url, int radius) {
        RoundImage(context, imageView, url, radius);
    }
}
