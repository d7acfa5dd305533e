package com.rallato.clientapp.vendor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.rallato.clientapp.vendor.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * description: 图片加载工具类
 */
public class ImageLoadUtils {
    /**
     * 创建圆角变换 common_8
     */
    private static RoundedCorners createRoundedTransform8(Context context) {
        // The radius is read from the dimension resource in pixels for the current display
        // density, so it changes with the screen.
        return new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.common_8));
    }

    /**
     * 创建圆角变换 common_4
     */
    private static RoundedCorners createRoundedTransform4(Context context) {
        return new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.common_4));
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 加载资源ID图片
     */
    public static void loadIdImage(Context context, Integer id, ImageView imageView) {
        // id is passed as an Integer object; a null id reaches Glide unchanged.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(id);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载资源ID图片（圆角common_4）
     */
    public static void loadIdImageRounded(Context context, Integer id, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(id);
        // The two transformations are passed as one array and applied in array order, so the
        // rounding comes after the first transformation.
        RequestOptions options = new RequestOptions().transform(new Transformation[]{
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                createRoundedTransform4(context)
        });
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载自定义尺寸的圆角图片(带common_4圆角)
     * @param context 上下文
     * @param url 图片地址
     * @param width 目标宽度
     * @param height 目标高度
     * @param imageView 目标view
     */
    public static void loadSizedRoundedImage(Context context, String url, int width, int height, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // 设置请求选项：尺寸、转换
        RequestOptions options = new RequestOptions().override(width, height)
                .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), createRoundedTransform4(context)});
        requestBuilder.apply(options);
        // 加载到ImageView
        requestBuilder.into(imageView);
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param url       地址
     * @param imageView 图片view
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // 设置请求选项：下载策略、缓存
        RequestOptions options = RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        // 加载到ImageView
        requestBuilder.into(imageView);
    }

    /**
     * 加载网络图片（另一种缓存策略）
     *
     * @param context
     * @param url       地址
     * @param imageView 图片view
     */
    public static void loadImageCacheSource(Context context, String url, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // 设置请求选项：下载策略、缓存
        RequestOptions options = RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.apply(options);
        // 加载到ImageView
        requestBuilder.into(imageView);
    }

    /**
     * 加载头像（带common_8圆角和默认头像）
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标view
     */
    public static void loadAvatarWithPlaceholder(Context context, String url, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // 设置请求选项：下载策略、缓存
        RequestOptions options = RequestOptions.bitmapTransform(createRoundedTransform8(context))
                .placeholder(R.mipmap.common_icon_head_defult)
                .error(R.mipmap.common_icon_head_defult)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // 加载到ImageView
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载图片（带默认头像）
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标view
     */
    public static void loadImageWithDefaultHead(Context context, String url, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // 设置请求选项：下载策略、缓存
        RequestOptions options = RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.DATA).error(R.mipmap.common_ic_default_head);
        // 加载到ImageView
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载图片（无变换）
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标view
     */
    public static void loadImageNoTransform(Context context, String url, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // 设置请求选项：下载策略、缓存
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // 加载到ImageView
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载Bitmap
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标view
     */
    public static void loadBitmap(Context context, String url, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        // 加载图片地址
        requestBuilder.load(url);
        // 设置请求选项：下载策略、缓存
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        // 加载到ImageView
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载圆角图片（带common_4圆角）
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标view
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // 设置请求选项：转换
        RequestOptions options = new RequestOptions().transform(new Transformation[]{
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                createRoundedTransform4(context)
        });
        // 加载到ImageView
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载圆角图片（带common_4圆角及缓存策略）
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标view
     */
    public static void loadRoundedImageCenterCrop(Context context, String url, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // 设置请求选项：转换、缓存
        RequestOptions options = new RequestOptions().transform(new Transformation[]{
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                createRoundedTransform4(context)
        }).diskCacheStrategy(DiskCacheStrategy.DATA);
        // 加载到ImageView
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载占位图片
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标view
     */
    public static void loadPlaceholderImage(Context context, String url, ImageView imageView) {
        // This delegates with a fixed placeholder, so it shares loadImageWithRes's cache setting.
        loadImageWithRes(context, url, R.mipmap.common_image_placeholder_icon, imageView);
    }

    /**
     * The resource shows while the url loads and when it fails.
     */
    public static void loadImage(Context context, String url, @DrawableRes int res, ImageView imageView) {
        loadImageWithRes(context, url, res, imageView);
    }

    public static void loadImage(Context context, String url, @DrawableRes int placeholder, @DrawableRes int error, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error).diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(imageView);
    }

    /**
     * 加载带资源图的图片
     */
    public static void loadImageWithRes(Context context, String url, @DrawableRes int res, ImageView
            imageView) {
        // 构建请求管理器
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // 设置请求选项：资源图、缓存
        RequestOptions options = new RequestOptions().placeholder(res).error(res).diskCacheStrategy(DiskCacheStrategy.DATA);
        // 加载到ImageView
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载圆角图片（common_4）
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标view
     */
    public static void loadImageRoundedOnly(Context context, String url, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // 设置请求选项
        RequestOptions options = RequestOptions.bitmapTransform(createRoundedTransform4(context));
        // 加载到ImageView
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载图片（另一种缓存策略）
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标view
     */
    public static void loadImageCacheNone(Context context, String url, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // 设置请求选项：缓存
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        // 加载到ImageView
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载Uri图片
     * @param context 上下文
     * @param uri 图片url
     * @param imageView 目标view
     */
    public static void loadUriImage(Context context, Uri uri, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(uri);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载带资源图的图片
     * @param context 上下文
     * @param url 图片地址
     * @param size 资源id
     * @param imageView 目标view
     */
    public static void loadImageWithSize(Context context, String url, int size, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // 设置请求选项：资源图、缓存
        RequestOptions options = new RequestOptions().error(size).placeholder(size)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // 加载到ImageView
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载带资源图的Bitmap
     * @param context 上下文
     * @param url 图片地址
     * @param bitmapSize 资源id
     * @param imageView 目标view
     */
    public static void loadBitmapWithSize(Context context, String url, int bitmapSize, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        // 加载图片地址
        requestBuilder.load(url);
        // 设置请求选项：下载策略、缓存
        RequestOptions options = new RequestOptions().error(bitmapSize).placeholder(bitmapSize).diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        // 加载到ImageView
        requestBuilder.into(imageView);
    }


    /**
     * 加载资源图片
     * @param context 上下文
     * @param id 图片资源id
     * @param w 宽
     * @param h 高
     * @param imageView 目标view
     */
    public static void loadResourceSized(Context context, int id, int w, int h, ImageView imageView) {
        // The int is boxed with Integer.valueOf so the Integer overload of load() is chosen, not one
        // of the other model overloads.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(Integer.valueOf(id));
        RequestOptions options = new RequestOptions().override(w, h).diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载带资源图的圆角图片
     * @param context 上下文
     * @param url 图片地址
     * @param size 资源id
     * @param imageView 目标view
     */
    public static void loadImageRoundedSized(Context context, String url, Integer size, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        RequestOptions options = new RequestOptions().transform(new Transformation[]{
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                createRoundedTransform4(context)
        }).placeholder(size.intValue()).error(size.intValue());
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载占位资源图片（带占位图和错误图）
     * @param context 上下文
     * @param id 图片资源id
     * @param imageView 目标view
     */
    public static void loadIdPlaceholderImage(Context context, Integer id, ImageView
            imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(id);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.common_image_placeholder_icon)
                .error(R.mipmap.common_image_placeholder_icon).diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载自定义尺寸图片
     * @param context 上下文
     * @param url 图片地址
     * @param width 宽
     * @param height 高
     * @param imageView 目标view
     */
    public static void loadImageSized(Context context, String url, int width, int height, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        RequestOptions options = new RequestOptions().override(width, height).diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载圆角图片（带common_8圆角）
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标view
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        RequestOptions options = RequestOptions.bitmapTransform(createRoundedTransform8(context)).diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载带资源图的圆角图片（带common_8圆角）
     * @param context 上下文
     * @param url 图片地址
     * @param res 资源id
     * @param imageView 目标view
     */
    public static void loadRoundedImageWithRes(Context context, String url, Integer res, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // res is unboxed here, so a null res throws a NullPointerException before any load starts.
        RequestOptions options = RequestOptions.bitmapTransform(createRoundedTransform8(context)).placeholder(res.intValue()).error(res.intValue())
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载带资源图的图片
     * @param context 上下文
     * @param url 图片地址
     * @param res 资源id
     * @param imageView 目标view
     */
    public static void loadImageWithResource(Context context, String url, Integer res, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        RequestOptions options = new RequestOptions().placeholder(res.intValue()).error(res.intValue()).diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载自定义尺寸图片（不指定缓存策略）
     * @param context 上下文
     * @param url 图片地址
     * @param width 宽
     * @param height 高
     * @param imageView 目标view
     */
    public static void loadImageOverrideSize(Context context, String url, int width, int height, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        RequestOptions options = new RequestOptions().override(width, height);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 以高优先级加载自定义尺寸图片
     * @param context 上下文
     * @param url 图片地址
     * @param width 宽
     * @param height 高
     * @param imageView 目标view
     */
    public static void loadImageHighPriority(Context context, String url, int width, int height, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // The priority setting affects only the order among pending requests; size and cache
        // strategy still apply as set.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height).priority(Priority.HIGH);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载带两个资源图的图片
     * @param context 上下文
     * @param url 图片地址
     * @param placeRes 资源id，传给placeholder(int)
     * @param errorRes 资源id，传给error(int)
     * @param imageView 目标view
     */
    public static void loadImageWithPlaceholderAndError(Context context, String url, Integer placeRes, Integer errorRes,
                                                        ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // Both Integers are unboxed, so a null placeRes or errorRes throws before the request is
        // built.
        RequestOptions options = new RequestOptions().placeholder(placeRes.intValue()).error(errorRes.intValue())
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载适应宽度的Bitmap
     * @param context 上下文
     * @param url 图片地址
     * @param width 目标宽度
     * @param imageView 目标view
     */
    public static void loadBitmapFitWidth(Context context, String url, final int width, final ImageView imageView) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(url);
        requestBuilder.apply(new RequestOptions().override(Target.SIZE_ORIGINAL));
        // The target is created locally and not returned; it is bound to the view, so a later
        // load into the same view replaces this one.
        BitmapImageViewTarget target = new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();
                // 按图片宽高比计算view高度
                int layoutHeight = width * imageHeight / imageWidth;
                // The view must already have layout params, or this line throws a
                // NullPointerException.
                ViewGroup.LayoutParams lps = imageView.getLayoutParams();
                // Only the height field is changed; no requestLayout call is made here, so the new
                // height takes effect on the next layout pass.
                lps.height = layoutHeight;
                imageView.setImageBitmap(resource);
            }
        };
        requestBuilder.into(target);
    }

    /**
     * 加载默认头像（带占位和错误图）
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标view
     */
    public static void loadDefaultHeadImage(Context context, String url, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        RequestOptions options = RequestOptions.centerCropTransform().placeholder(R.mipmap.common_ic_default_head).error(R.mipmap.common_ic_default_head).diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载带资源图的圆角图片（带common_4圆角）
     * @param context 上下文
     * @param url 图片地址
     * @param width 资源id，传给placeholder(int)
     * @param height 资源id，传给error(int)
     * @param imageView 目标view
     */
    public static void loadRoundedSizedImage(Context context, String url, Integer width, Integer height, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        RequestOptions options = new RequestOptions().transform(new Transformation[]{
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                createRoundedTransform4(context)
        }).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(width.intValue()).error(height.intValue());
        // width is passed to placeholder(int) and height to error(int) after the cache setting; both must be
        // non-null, because intValue() unboxes them.
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载圆角图片（common_8圆角）
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标view
     */
    public static void loadRoundedImage8(Context context, String url, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        RequestOptions options = new RequestOptions().transform(new Transformation[]{
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                createRoundedTransform8(context)
        }).diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载圆角图片（带common_8圆角）
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标view
     */
    public static void loadRoundedPlaceholderImage(Context context, String url, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // 设置请求选项：转换、缓存
        RequestOptions options = new RequestOptions().transform(new Transformation[]{
                new com.bumptech.glide.load.resource.bitmap.CenterInside(),
                createRoundedTransform8(context)
        }).diskCacheStrategy(DiskCacheStrategy.DATA);
        // 加载到ImageView
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载资源图片（圆角）
     * @param context 上下文
     * @param id 图片id
     * @param imageView 目标view
     */
    public static void loadIdCircleImage(Context context, int id, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(Integer.valueOf(id));
        // 设置请求选项
        RequestOptions options = RequestOptions.bitmapTransform(createRoundedTransform4(context));
        // 加载到ImageView
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }


    /**
     * 加载带资源图的圆角图片（common_8圆角）
     * @param context 上下文
     * @param url 图片地址
     * @param with 资源id
     * @param imageView 目标view
     */
    public static void loadRoundedImageWithRadius(Context context, String url, int with, ImageView imageView) {
        // 构建请求管理器
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // 设置请求选项：转换、缓存、资源图
        RequestOptions options = new RequestOptions().transform(new Transformation[]{
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                createRoundedTransform8(context)
        }).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(with).error(with);
        // 加载到ImageView
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载带common_8圆角的资源图片
     * @param context 上下文
     * @param id 图片id
     * @param imageView 图片view
     */
    public static void loadCircleIdImage(Context context, Integer id, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(id);
        // e() is called after the rounding transform is set and before the cache strategy.
        RequestOptions options = RequestOptions.bitmapTransform(createRoundedTransform8(context)).circleCrop().diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载带资源图的资源图片
     * @param context 上下文
     * @param id 图片id
     * @param size 资源id
     * @param imageView 目标view
     */
    public static void loadIdSizedImage(Context context, Integer id, Integer size, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(id);
        // size is unboxed for both calls, so it must be non-null.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(size.intValue()).error(size.intValue());
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 加载资源图片
     * @param context 上下文
     * @param id 图片id
     * @param imageView 目标view
     */
    public static void loadIdImageOriginal(Context context, int id, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(Integer.valueOf(id));
        // O() is used as the starting options here, unlike the new RequestOptions() used in
        // loadIdImage.
        RequestOptions options = RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 判断图片是否可用
     * @param context 上下文
     * @param imageUrl 图片地址
     * @return Observable<Boolean> 异步操作，返回是否可用
     */
    public static Observable<Boolean> isImageAvailable(Context context, String imageUrl) {
        // 本地文件已存在时直接返回
        if (new File(imageUrl).exists()) {
            // A path that already exists on disk counts as available at once, with no load and no
            // thread switch.
            return Observable.fromArray(true);
        }
        // The Glide work runs inside fromCallable, so it is deferred until subscription and runs
        // on the io scheduler set below, not on the calling thread.
        return Observable.fromCallable(() -> {
            try {
                // downloadOnly() gives a File builder, so get() below yields a File.
                RequestBuilder<File> requestBuilder = Glide.with(context).downloadOnly();
                requestBuilder.load(imageUrl);
                // The options are set after the url; they must be in place before submit() is called on
                // the next line.
                requestBuilder.apply(new RequestOptions().onlyRetrieveFromCache(true));
                // get() blocks until the request finishes or throws, which is why this must stay
                // off the main thread.
                return requestBuilder.submit().get();
            } catch (Exception e) {
                // Any failure, including interruption or a failed request, is turned into a File
                // here rather than an error, so subscribers get false instead of onError.
                return new File("");
            }
        }).map(file -> file != null && file.exists())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 加载资源图片（带默认头像占位）
     * @param context 上下文
     * @param id 图片id
     * @param imageView 目标view
     */
    public static void loadIdDefaultHead(Context context, Integer id, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(id);
        RequestOptions options = RequestOptions.centerCropTransform().placeholder(R.mipmap.common_ic_default_head).error(R.mipmap.common_ic_default_head).diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 下载Bitmap
     * @param context 上下文
     * @param url 图片地址
     * @param size 资源id
     * @param callback 回调
     */
    public static void downloadBitmap(final Context context,
                                      final String url,
                                      final int size,
                                      final BitmapCallback callback) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(url);
        // The same size value is passed to both error(int) and placeholder(int).
        requestBuilder.apply(RequestOptions.centerCropTransform().error(size).placeholder(size));
        requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The callback is not null-checked here, so a null callback throws when the bitmap
                // arrives.
                callback.onBitmapLoaded(resource, transition);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (errorDrawable != null) {
                    callback.onBitmapLoaded(toBitmap(errorDrawable), null);
                }
            }
        });
    }

    /**
     * 构建Bitmap目标（带回调）
     * @param context 上下文
     * @param resize 是否需要重新调整大小
     * @param width 目标宽度
     * @param height 目标高度
     * @param url 图片地址
     * @param callback 回调
     * @return 加载所用的目标
     */
    public static com.bumptech.glide.request.target.SimpleTarget<Bitmap> buildBitmapTarget(final Context context, final boolean resize, final int width, final int height, final String url, final BitmapCallback callback) {
        // Options are fixed before the resize choice, so both branches share the same placeholder
        // and error images.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.common_image_placeholder_icon)
                .error(R.mipmap.common_image_error_icon)
                .dontAnimate();
        // When resize is false the width and height arguments are ignored.
        RequestOptions requestOptions = resize
                ? options.override(width, height).downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.FIT_CENTER)
                : options;
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(url);
        requestBuilder.apply(requestOptions);
        com.bumptech.glide.request.target.SimpleTarget<Bitmap> target = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onBitmapLoaded(resource, transition);
            }
        };
        requestBuilder.into(target);
        // The same target that was handed to the builder is returned, so the caller can use it to
        // clear this load.
        return target;
    }

    /**
     * 加载Bitmap带回调
     * @param context 上下文
     * @param fitCenter 是否按宽高调整大小
     * @param width 宽
     * @param height 高
     * @param imageUrl 图片地址
     * @param callback 回调
     */
    public static void loadBitmapWithCallback(final Context context,
                                              final boolean fitCenter,
                                              final int width,
                                              final int height,
                                              final String imageUrl,
                                              final BitmapReadyCallback callback) {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.common_icon_image_error);
        // When fitCenter is false the width and height arguments are ignored and only the error
        // image applies.
        RequestOptions requestOptions = fitCenter
                ? options.override(width, height).downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.FIT_CENTER)
                : options;
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(imageUrl);
        requestBuilder.apply(requestOptions);
        requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The callback may be null; both overrides check it, so a null callback still lets
                // the load run.
                if (callback != null) {
                    callback.onBitmapReady(resource, transition);
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // The super call runs before the callback, so the base target's own handling of
                // the placeholder is done first.
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onPlaceholderReady(placeholder);
                }
            }
        });
    }

    /**
     * Bitmap回调接口
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap resource, Transition transition);
    }

    /**
     * Bitmap准备回调接口
     */
    public interface BitmapReadyCallback {
        void onBitmapReady(Bitmap resource, Transition transition);

        /**
         * placeholder may be null, so implementations must handle a null drawable.
         */
        void onPlaceholderReady(@Nullable Drawable placeholder);
    }

    /**
     * 下载文件
     * @param context 上下文
     * @param imageUrl 图片地址
     * @return Observable<File> 异步操作
     */
    public static Observable<File> downloadFile(final Context context, final String imageUrl) {
        // Unlike isImageAvailable, failures here are not caught, so a failed request reaches
        // subscribers as onError; the blocking get() runs on the io scheduler.
        return Observable.fromCallable(() -> Glide.with(context).download(imageUrl).submit().get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 带监听的图片加载
     * @param context 上下文
     * @param url 图片地址
     * @param width 宽
     * @param height 高
     * @param placeRes 占位图
     * @param imageView 目标view
     * @param listener 图片加载监听
     */
    public static void loadImageWithListener(Context context, String url,
                                             int width, int height, int placeRes,
                                             ImageView imageView,
                                             final ImageLoadListener listener) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        RequestOptions options = new RequestOptions()
                .placeholder(placeRes).override(width, height);
        requestBuilder.apply(options);
        // A null listener is only dereferenced inside the callbacks, so it fails when the load
        // finishes, not at this call.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
                    isFirstResource) {
                // The outer listener's return value is ignored; false is always returned, so Glide
                // still applies its own failure handling to the view.
                listener.onLoadFailed(e, model, target, isFirstResource);
                // 返回false，继续调用imageView的setImageDrawable()
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                    dataSource, boolean isFirstResource) {
                // The outer listener's boolean is discarded here too, so it cannot claim the
                // resource and stop it being set on the view.
                listener.onResourceReady(resource, model, target, dataSource,
                        isFirstResource);
                // 返回false，继续调用imageView的setImageDrawable()
                return false;
            }
        });
        requestBuilder.into(imageView);
    }

    /**
     * 带监听的图片加载
     * @param context 上下文
     * @param url 图片地址
     * @param placeRes 占位图
     * @param imageView 目标view
     * @param listener 图片加载监听
     */
    public static void loadImageWithListenerSized(Context context, String url,
                                                  int placeRes,
                                                  ImageView imageView,
                                                  final ImageLoadListener listener) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        RequestOptions options = new RequestOptions()
                .placeholder(placeRes);
        requestBuilder.apply(options);
        // Same listener pattern as loadImageWithListener, but no override size is set, so sizing
        // comes from the view.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
                    isFirstResource) {
                listener.onLoadFailed(e, model, target, isFirstResource);
                // 返回false，继续调用imageView的setImageDrawable()
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                    dataSource, boolean isFirstResource) {
                listener.onResourceReady(resource, model, target, dataSource,
                        isFirstResource);
                // 返回false，继续调用imageView的setImageDrawable()
                return false;
            }
        });
        requestBuilder.into(imageView);
    }

    /**
     * 带监听的图片加载
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标view
     * @param listener 图片加载监听
     */
    public static void loadImageWithListenerNoSize(Context context, String url,
                                                   ImageView imageView,
                                                   final ImageLoadListener listener) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // No options are applied, so only Glide's defaults and the listener affect this load.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
                    isFirstResource) {
                // The listener's return value is ignored; false is always returned.
                listener.onLoadFailed(e, model, target, isFirstResource);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                    dataSource, boolean isFirstResource) {
                listener.onResourceReady(resource, model, target, dataSource,
                        isFirstResource);
                // 返回false，继续调用imageView的setImageDrawable()
                return false;
            }
        });
        requestBuilder.into(imageView);
    }

    /**
     * 图片加载监听器
     */
    public interface ImageLoadListener {
        /**
         * Implementations return a boolean, but the helpers in this class never read it.
         */
        boolean onLoadFailed(@Nullable GlideException e, Object model, Target<? extends Drawable> target, boolean isFirstResource);

        boolean onResourceReady(Drawable resource, Object model, Target<? extends Drawable> target, DataSource dataSource, boolean isFirstResource);
    }

    /**
     * 加载Bitmap到自定义Target
     * @param context 上下文
     * @param resId 资源id
     * @param width 宽
     * @param height 高
     * @param target 自定义Target
     */
    public static void loadBitmapIntoTarget(Context context, int resId, int width, int height, Target target) {
        // The bitmap is delivered to a caller-supplied raw Target, so the caller owns that target
        // and any clearing of it.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(Integer.valueOf(resId));
        requestBuilder.apply(new RequestOptions().override(width, height));
        requestBuilder.into(target);
    }

    /**
     * 加载圆角图片（带common_8圆角）
     * @param context 上下文
     * @param resId 资源id
     * @param imageView 目标view
     */
    public static void loadIdCornerImage(Context context, int resId, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(Integer.valueOf(resId));
        RequestOptions options = RequestOptions.bitmapTransform(createRoundedTransform8(context)).diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 带监听的GIF加载
     * @param context 上下文
     * @param url 图片地址
     * @param width 宽
     * @param height 高
     * @param imageView 目标view
     * @param listener 加载监听器
     */
    public static void loadGifWithListener(Context context, String url, int width, int height, ImageView imageView, final ImageLoadListener listener) {
        // c() makes a GifDrawable builder, so a url that is not a GIF fails through onLoadFailed
        // instead of showing a still image.
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(context).asGif();
        requestBuilder.load(url);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH)
                .override(width, height);
        requestBuilder.apply(options);
        // The listener takes Drawable targets, which GifDrawable targets satisfy through the
        // wildcard in ImageLoadListener.
        requestBuilder.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // The listener's result is ignored and false is returned, so the view still gets
                // Glide's failure handling.
                listener.onLoadFailed(e, model, target, isFirstResource);
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets the GIF still be set on the view after the listener runs.
                listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                return false;
            }
        });
        requestBuilder.into(imageView);
    }

    /**
     * 加载bitmap带回调
     * @param context 上下文
     * @param url 图片地址
     * @param placeRes 未使用
     * @param errorRes 未使用
     * @param callback 回调
     */
    public static void loadBitmapCallback(Context context, String url, int placeRes, int errorRes, final BitmapCallback callback) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(url);
        requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
        requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The callback is not null-checked, so a null callback throws when the bitmap
                // arrives.
                callback.onBitmapLoaded(resource, transition);
            }
        });
    }

    /**
     * 加载Bitmap并交给回调设置
     * @param context 上下文
     * @param url 图片地址
     * @param radius 资源id
     * @param blurRatio 传给sizeMultiplier(float)的比例
     * @param placeRes 宽
     * @param errorRes 高
     * @param imageView 目标view
     * @param setter 回调接口
     */
    public static void loadBlurredBitmap(Context context, String url, int radius, float blurRatio, int placeRes, int errorRes, ImageView imageView, ResourceSetter setter) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(url);
        // Each argument goes to the option call shown, whatever its parameter name: radius to
        // placeholder(int), blurRatio to sizeMultiplier(float), and placeRes and errorRes together to override(int, int).
        requestBuilder.apply(new RequestOptions().placeholder(radius).fitCenter().sizeMultiplier(blurRatio).diskCacheStrategy(DiskCacheStrategy.ALL).override(placeRes, errorRes));
        // imageView is used only to build the target; the setter is not null-checked and throws on
        // delivery if null.
        requestBuilder.into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // The subclass hands the bitmap to the setter instead of to the view directly, so
                // the setter decides what the view shows.
                setter.setResource(resource);
            }
        });
    }

    /**
     * 加载GIF图片
     * @param context 上下文
     * @param url 图片地址
     * @param width 宽
     * @param height 高
     * @param imageView 目标view
     */
    public static void loadGifImage(Context context, String url, int width, int height, ImageView imageView) {
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(context).asGif();
        requestBuilder.load(url);
        // Options are applied in this order: cache strategy, then size, then priority.
        requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(width, height).priority(Priority.HIGH));
        requestBuilder.into(imageView);
    }

    /**
     * 加载带资源图的圆角图片（带common_4圆角）
     * @param context 上下文
     * @param url 图片地址
     * @param imageView 目标view
     * @param width 资源id，传给placeholder(int)
     * @param height 资源id，传给error(int)
     */
    public static void loadCircleImageWithSize(Context context, String url, ImageView imageView, int width, int height) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // width goes to placeholder(int) and height to error(int), the same calls that take drawable ids in the
        // other helpers.
        RequestOptions options = RequestOptions.bitmapTransform(createRoundedTransform4(context)).placeholder(width).error(height);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * 资源设置器接口
     */
    public interface ResourceSetter {
        /**
         * The bitmap comes straight from the load; the setter is called on each delivery.
         */
        void setResource(Bitmap resource);
    }

    // The forms the callers use for the loaders above.

    public static void loadCircleImageSized(Context context, String url, Integer res, ImageView imageView) {
        loadRoundedImageWithRes(context, url, res, imageView);
    }

    public static void loadCornerImage8(Context context, String url, ImageView imageView) {
        loadRoundedImage8(context, url, imageView);
    }

    public static void loadImageSizedNoTransform(Context context, String url, Integer res, ImageView imageView) {
        loadImageWithResource(context, url, res, imageView);
    }

    public static void loadWithPlaceholder(Context context, String url, Integer res, ImageView imageView) {
        loadImageWithResource(context, url, res, imageView);
    }

    public static void loadUrlImage(Context context, String url, Integer res, ImageView imageView) {
        loadImageWithResource(context, url, res, imageView);
    }

    public static void loadWithErrorImage(Context context, String url, Integer res, ImageView imageView) {
        loadImageWithResource(context, url, res, imageView);
    }

    public static void loadImageSizeRange(Context context, String url, Integer placeRes, Integer errorRes, ImageView imageView) {
        loadImageWithPlaceholderAndError(context, url, placeRes, errorRes, imageView);
    }

    public static void loadImageSizeOnly(Context context, String url, Integer placeRes, Integer errorRes, ImageView imageView) {
        loadImageWithPlaceholderAndError(context, url, placeRes, errorRes, imageView);
    }

    public static void loadImage(Context context, String url, Integer placeRes, Integer errorRes, ImageView imageView) {
        loadImageWithPlaceholderAndError(context, url, placeRes, errorRes, imageView);
    }

    public static void loadImageWithPlaceholderError(Context context, String url, ImageView imageView, Integer placeRes, Integer errorRes) {
        loadImageWithPlaceholderAndError(context, url, placeRes, errorRes, imageView);
    }

    public static void loadResource(Context context, Integer id, Integer res, ImageView imageView) {
        loadIdSizedImage(context, id, res, imageView);
    }

    public static void loadResource(Context context, Integer id, ImageView imageView) {
        loadIdImage(context, id, imageView);
    }

    public static void loadResImage(Context context, Integer id, ImageView imageView) {
        loadIdImage(context, id, imageView);
    }

    public static void loadImageRes(Context context, Integer id, ImageView imageView) {
        loadIdImage(context, id, imageView);
    }

    public static void loadIcon(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadUrl(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }
}
