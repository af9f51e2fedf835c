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
        return (GlideRequestManager) super.addDefaultRequestListener(listener);
    }

    /**
     * The returned builder yields the cached source File instead of a decoded image.
     */
    @Override
    public DeviceManager<File> downloadOnly() {
        return (DeviceManager<File>) super.downloadOnly();
    }

    @CheckResult
    @Override
    public DeviceManager<Drawable> asDrawable() {
        return (DeviceManager<Drawable>) super.asDrawable();
    }

    @CheckResult
    @Override
    public DeviceManager<Bitmap> asBitmap() {
        return (DeviceManager<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @Override
    public DeviceManager<Drawable> load(@Nullable Bitmap bitmap) {
        return (DeviceManager<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @Override
    public DeviceManager<Drawable> load(@Nullable Drawable drawable) {
        return (DeviceManager<Drawable>) super.load(drawable);
    }

    @CheckResult
    @Override
    public DeviceManager<Drawable> load(@Nullable Object model) {
        return (DeviceManager<Drawable>) super.load(model);
    }

    @CheckResult
    @Override
    public DeviceManager<Drawable> load(@Nullable Integer id) {
        return (DeviceManager<Drawable>) super.load(id);
    }

    @CheckResult
    @Override
    public DeviceManager<Drawable> load(@Nullable File model) {
        return (DeviceManager<Drawable>) super.load(model);
    }

    /**
     * Synchronized like the superclass method, so changing defaults holds this manager's monitor
     * and cannot interleave with setDefaultRequestOptions.
     */
    @NonNull
    @Override
    public synchronized GlideRequestManager applyDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        return (GlideRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @Override
    public DeviceManager<Drawable> load(@Nullable String model) {
        return (DeviceManager<Drawable>) super.load(model);
    }

    @CheckResult
    @Override
    public DeviceManager<Drawable> load(@Nullable Uri model) {
        return (DeviceManager<Drawable>) super.load(model);
    }

    /**
     * Replaces the defaults rather than merging them. Requests already built keep the options they
     * had.
     */
    @NonNull
    @Override
    public synchronized GlideRequestManager setDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        return (GlideRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @Override
    public DeviceManager<Drawable> load(@Nullable byte[] model) {
        return (DeviceManager<Drawable>) super.load(model);
    }

    @CheckResult
    @Override
    public DeviceManager<GifDrawable> asGif() {
        return (DeviceManager<GifDrawable>) super.asGif();
    }

    @CheckResult
    @Override
    public <ResourceType> DeviceManager<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new DeviceManager<>(glide, this, resourceClass, context);
    }

    @Deprecated
    @CheckResult
    @Override
    public DeviceManager<Drawable> load(@Nullable URL url) {
        return (DeviceManager<Drawable>) super.load(url);
    }

    @Override
    public DeviceManager<File> download(@Nullable Object model) {
        return (DeviceManager<File>) super.download(model);
    }

    @Override
    public DeviceManager<File> asFile() {
        return (DeviceManager<File>) super.asFile();
    }
}
