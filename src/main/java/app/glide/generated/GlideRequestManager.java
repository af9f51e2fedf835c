/*
 * Specialises Glide's request manager so that every request builder it hands out is a GlideRequest
 * and every chained manager call returns GlideRequestManager. Only as() constructs requests
 * directly. The other builders call the superclass and cast its result, which holds because the
 * superclass creates its requests through the overridden as(). Options given to setRequestOptions
 * are kept as GlideRequestOptions. Because of this, later requests start from the app's options
 * type.
 */
package app.glide.generated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequestManager extends com.bumptech.glide.RequestManager {

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // Plain options are wrapped in the app's own options type before being stored.
    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options that are already GlideRequestOptions are stored as the same object. Anything
        // else goes to a new GlideRequestOptions with toSet's settings applied on top, so it is
        // never wrapped twice.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
          super.setRequestOptions(new GlideRequestOptions().apply(toSet));
      }
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestManager addDefaultRequestListener(
            RequestListener<Object> listener) {
        // The superclass returns this manager, so the cast only narrows the type for chaining.
        return (GlideRequestManager) super.addDefaultRequestListener(listener);
    }

    @Override
    public GlideRequest<File> downloadOnly() {
        // The File request comes from the superclass, which reaches the overridden as(), so the
        // cast to GlideRequest succeeds.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Integer id) {
        return (GlideRequest<Drawable>) super.load(id);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager applyDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // Synchronized like the superclass method it overrides. The cast holds because the
        // superclass returns this manager after merging the options.
        return (GlideRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager setDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // Unlike applyDefaultRequestOptions, this replaces the stored defaults rather than merging
        // into them. It still returns this manager for chaining.
        return (GlideRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Builds the app's request type directly from the shared glide and context fields. Every
        // cast in this class depends on this override.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable URL url) {
        // This deprecated URL overload still routes through the Drawable builder, so the result is
        // a Drawable request.
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        // Returns a File request for the given model, built through as() like the others.
        return (GlideRequest<File>) super.download(model);
    }

    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }
}
