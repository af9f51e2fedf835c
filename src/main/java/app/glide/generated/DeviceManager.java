package app.glide.generated;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * Subclass whose overrides only narrow return types, so chained calls keep this type and its
 * methods. Each cast relies on the superclass returning this builder or a clone of it; a
 * superclass method that built a plain RequestBuilder would throw ClassCastException.
 */
public class DeviceManager<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copy constructor: takes the state of another builder under a new transcode class. Used by
     * getDownloadOnlyRequest.
     */
    public DeviceManager(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Used by GlideRequestManager.as, which is how the manager's builders become DeviceManager
     * instances.
     */
    public DeviceManager(@NonNull Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public DeviceManager<File> getDownloadOnlyRequest() {
        // Copies this builder's model and settings into a new File-typed builder, then applies the
        // inherited download-only options. The cast-free constructor call keeps the result a
        // DeviceManager.
        return new DeviceManager<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so this cast always holds.
        return (DeviceManager<TranscodeType>) super.clone();
    }

    @SafeVarargs
    @Override
    public final DeviceManager<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... requests) {
        return (DeviceManager<TranscodeType>) super.thumbnail(requests);
    }

    /**
     * When true, the request fails instead of fetching from the source if the image is not cached.
     */
    @Override
    public DeviceManager<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (DeviceManager<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public DeviceManager<TranscodeType> load(@Nullable Integer integer) {
        return (DeviceManager<TranscodeType>) super.load(integer);
    }

    /**
     * Replaces any listeners set earlier; addListener appends instead.
     */
    @Override
    public DeviceManager<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (DeviceManager<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public DeviceManager<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (DeviceManager<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public DeviceManager<TranscodeType> centerCrop() {
        return (DeviceManager<TranscodeType>) super.centerCrop();
    }

    @Override
    public DeviceManager<TranscodeType> load(@Nullable Uri uri) {
        return (DeviceManager<TranscodeType>) super.load(uri);
    }

    @Override
    public DeviceManager<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (DeviceManager<TranscodeType>) super.decode(resourceClass);
    }

    /**
     * Keeps decoded bitmaps readable by software, since hardware bitmaps cannot be drawn to a
     * software canvas.
     */
    @Override
    public DeviceManager<TranscodeType> disallowHardwareConfig() {
        return (DeviceManager<TranscodeType>) super.disallowHardwareConfig();
    }

    /**
     * Glide applies this single value to both width and height.
     */
    @Override
    public DeviceManager<TranscodeType> override(int width) {
        return (DeviceManager<TranscodeType>) super.override(width);
    }

    @Override
    public DeviceManager<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (DeviceManager<TranscodeType>) super.theme(theme);
    }

    /**
     * The optional* variants skip resource types that have no matching transformation instead of
     * failing the request.
     */
    @Override
    public DeviceManager<TranscodeType> optionalCenterCrop() {
        return (DeviceManager<TranscodeType>) super.optionalCenterCrop();
    }

    /**
     * A null model is not an error by itself. Glide shows the fallback drawable if one is set,
     * otherwise the error drawable.
     */
    @Override
    public DeviceManager<TranscodeType> load(@Nullable Object model) {
        return (DeviceManager<TranscodeType>) super.load(model);
    }

    @Override
    public DeviceManager<TranscodeType> error(@Nullable Drawable drawable) {
        return (DeviceManager<TranscodeType>) super.error(drawable);
    }

    @Override
    public DeviceManager<TranscodeType> load(@Nullable File file) {
        return (DeviceManager<TranscodeType>) super.load(file);
    }

    @Override
    public DeviceManager<TranscodeType> dontTransform() {
        return (DeviceManager<TranscodeType>) super.dontTransform();
    }

    @Override
    public DeviceManager<TranscodeType> dontAnimate() {
        return (DeviceManager<TranscodeType>) super.dontAnimate();
    }

    @Override
    public DeviceManager<TranscodeType> load(@Nullable Drawable drawable) {
        return (DeviceManager<TranscodeType>) super.load(drawable);
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @Deprecated
    @Override
    public DeviceManager<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformation) {
        return (DeviceManager<TranscodeType>) super.transforms(transformation);
    }

    @Override
    public DeviceManager<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (DeviceManager<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public DeviceManager<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (DeviceManager<TranscodeType>) super.load(bitmap);
    }

    @Override
    public DeviceManager<TranscodeType> optionalCenterInside() {
        return (DeviceManager<TranscodeType>) super.optionalCenterInside();
    }

    /**
     * Time is in microseconds. For example, 2 seconds into a video is 2000000.
     */
    @Override
    public DeviceManager<TranscodeType> frame(long frameTimeMicros) {
        return (DeviceManager<TranscodeType>) super.frame(frameTimeMicros);
    }

    /**
     * Runs this whole builder as a second request if the main one fails, rather than just showing
     * a drawable.
     */
    @Override
    public DeviceManager<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        return (DeviceManager<TranscodeType>) super.error(errorBuilder);
    }

    @Deprecated
    @Override
    public DeviceManager<TranscodeType> load(@Nullable URL url) {
        return (DeviceManager<TranscodeType>) super.load(url);
    }

    @Override
    public DeviceManager<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (DeviceManager<TranscodeType>) super.downsample(strategy);
    }

    /**
     * Timeout is in milliseconds.
     */
    @Override
    public DeviceManager<TranscodeType> timeout(int timeoutMs) {
        return (DeviceManager<TranscodeType>) super.timeout(timeoutMs);
    }

    @NonNull
    @Override
    public <Y> DeviceManager<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
        return (DeviceManager<TranscodeType>) super.set(option, y);
    }

    @Override
    public DeviceManager<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (DeviceManager<TranscodeType>) super.fallback(drawable);
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> optionalFitCenter() {
        return (DeviceManager<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public DeviceManager<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
        return (DeviceManager<TranscodeType>) super.transition(options);
    }

    @Override
    public DeviceManager<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        return (DeviceManager<TranscodeType>) super.useAnimationPool(useAnimationPool);
    }

    @Override
    public DeviceManager<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (DeviceManager<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @Override
    public DeviceManager<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (DeviceManager<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    public <Y> DeviceManager<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (DeviceManager<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public DeviceManager<TranscodeType> load(@Nullable String string) {
        return (DeviceManager<TranscodeType>) super.load(string);
    }

    @Override
    public DeviceManager<TranscodeType> fallback(@DrawableRes int resourceId) {
        return (DeviceManager<TranscodeType>) super.fallback(resourceId);
    }

    /**
     * The multiplier scales the full request's size. For example, 0.25 on an 800x600 target loads
     * a 200x150 thumbnail.
     */
    @Override
    public DeviceManager<TranscodeType> thumbnail(float sizeMultiplier) {
        return (DeviceManager<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (DeviceManager<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public DeviceManager<TranscodeType> error(@DrawableRes int resourceId) {
        return (DeviceManager<TranscodeType>) super.error(resourceId);
    }

    /**
     * Uses the 0 to 100 scale of Bitmap.compress, where 100 is highest quality.
     */
    @NonNull
    @Override
    public DeviceManager<TranscodeType> encodeQuality(int quality) {
        return (DeviceManager<TranscodeType>) super.encodeQuality(quality);
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> circleCrop() {
        return (DeviceManager<TranscodeType>) super.circleCrop();
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> priority(@NonNull Priority priority) {
        return (DeviceManager<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> override(int width, int height) {
        return (DeviceManager<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformation) {
        return (DeviceManager<TranscodeType>) super.transform(transformation);
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> load(@Nullable byte[] model) {
        return (DeviceManager<TranscodeType>) super.load(model);
    }

    /**
     * The key becomes part of the cache key, so changing it makes earlier cached results miss.
     */
    @NonNull
    @Override
    public DeviceManager<TranscodeType> signature(@NonNull Key key) {
        return (DeviceManager<TranscodeType>) super.signature(key);
    }

    @Override
    public DeviceManager<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        return (DeviceManager<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (DeviceManager<TranscodeType>) super.apply(requestOptions);
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> format(@NonNull DecodeFormat format) {
        return (DeviceManager<TranscodeType>) super.format(format);
    }

    @NonNull
    @Override
    public <Y> DeviceManager<TranscodeType> transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (DeviceManager<TranscodeType>) super.transform(resourceClass, transformation);
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (DeviceManager<TranscodeType>) super.encodeFormat(format);
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> fitCenter() {
        return (DeviceManager<TranscodeType>) super.fitCenter();
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> centerInside() {
        return (DeviceManager<TranscodeType>) super.centerInside();
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (DeviceManager<TranscodeType>) super.transform(transformation);
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> skipMemoryCache(boolean skip) {
        return (DeviceManager<TranscodeType>) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (DeviceManager<TranscodeType>) super.optionalTransform(transformation);
    }

    /**
     * Scales the target size before decoding. For example, 0.5 on a 400x300 target decodes at
     * 200x150.
     */
    @NonNull
    @Override
    public DeviceManager<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (DeviceManager<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    public DeviceManager<TranscodeType> optionalCircleCrop() {
        return (DeviceManager<TranscodeType>) super.optionalCircleCrop();
    }
}
