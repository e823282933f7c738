package com.bratavik.lottery.core.binding.adapters;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Custom binding adapters for image view related binding expression.
 * 
 */
public final class ImageBindingAdapters {

    /**
     * The {@link ImageView} instance will perform binding expression `android:src="@{'@resId'}"` to display
     * drawable resource. Once the binding expression's value changed,
     * this adapter method immediately calls the {@link ImageView#setImageResource(int)}.
     * 
     * @param imageView
     *            the {@link ImageView} instance.
     * @param resId
     *            drawable resource ID reference to display.
     */
    @BindingAdapter(value = "android:src")
    public static void setSrcResource(ImageView imageView, int resId) {
        // Overload for int values such as resource IDs. The binding compiler picks among these
        // three adapters by the expression's static type: int, Drawable or Bitmap.
        imageView.setImageResource(resId);
    }

    @BindingAdapter(value = "android:src")
    public static void setSrcDrawable(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    @BindingAdapter(value = "android:src")
    public static void setSrcBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * The {@link ImageView} instance will perform binding expression like
     * `bind:imageUrl="@{item.url}"` `bind:defaultImage="@{'@drawable/some_id'}"` and
     * `bind:errorImage="{'@drawable/error_id'}` to load and display image from remote network.
     * 
     * @param imageView
     *            the {@link ImageView} instance.
     * @param url
     *            image url string.
     * @param defaultImage
     *            the image drawable to placed before load image finished.
     * @param errorImage
     *            the image drawable to placed when load operation failed.
     */
    @BindingAdapter(value = {"imageUrl", "defaultImage", "errorImage"}, requireAll = false)
    public static void loadImage(ImageView imageView, String url, Drawable defaultImage, Drawable errorImage) {
        // All three attributes are optional (requireAll = false), so any attribute that is not set
        // arrives as null. The request is still built when url is null.
        DrawableRequestBuilder<String> requestBuilder = Glide.with(imageView.getContext()).load(url);

        // Each builder call returns the builder that later calls use, so the result is reassigned
        // at every step.
        if (defaultImage != null) {
            requestBuilder = requestBuilder.placeholder(defaultImage);

            // This extra call is made only for CircleImageView targets, and only when a default
            // image is given.
            if (imageView instanceof CircleImageView) {
                requestBuilder = requestBuilder.dontAnimate();
            }
        }

        // The error image is applied only when supplied.
        if (errorImage != null) {
            requestBuilder = requestBuilder.error(errorImage);
        }

        // This call comes last so that it runs after every optional setting has been applied.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @BindingAdapter(value = "childView", requireAll = false)
    public static void setChildView(ViewGroup viewGroup, View child) {
        // A null child leaves the existing children untouched. Otherwise the group is emptied
        // first, so it ends up holding exactly this one child.
        if (child != null) {
            viewGroup.removeAllViews();
            viewGroup.addView(child);
        }
    }
}
