/*
 * Narrows the return type of each chainable RequestOptions builder method to GlideRequestOptions,
 * so a chain of calls started on this type keeps its own type to the end. Each override calls the
 * parent method with the same arguments and casts what it returns, while all option state stays in
 * the parent. The casts rely on the parent returning this object or a clone of it, and a clone
 * made through Object.clone keeps the runtime class. A builder method inherited without an
 * override here still returns the parent type, which breaks a typed chain at that call.
 */
package app.glide.generated;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} whose builder methods return this type, so calls can be chained.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
  /**
   * The return type is covariant with the parent's, which Java allows when overriding, so callers
   * of this and every other override need no cast of their own.
   */
  @Override
  public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideRequestOptions)super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequestOptions)super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  public GlideRequestOptions useAnimationPool(boolean flag) {
    return (GlideRequestOptions)super.useAnimationPool(flag);
  }

  @Override
  public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
    return (GlideRequestOptions)super.onlyRetrieveFromCache(flag);
  }

  @Override
  public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequestOptions)super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideRequestOptions priority(Priority priority) {
    return (GlideRequestOptions)super.priority(priority);
  }

  @Override
  public GlideRequestOptions placeholder(Drawable drawable) {
    return (GlideRequestOptions)super.placeholder(drawable);
  }

  @Override
  public GlideRequestOptions placeholder(int resourceId) {
    return (GlideRequestOptions)super.placeholder(resourceId);
  }

  @Override
  public GlideRequestOptions fallback(Drawable drawable) {
    return (GlideRequestOptions)super.fallback(drawable);
  }

  @Override
  public GlideRequestOptions fallback(int resourceId) {
    return (GlideRequestOptions)super.fallback(resourceId);
  }

  @Override
  public GlideRequestOptions error(Drawable drawable) {
    return (GlideRequestOptions)super.error(drawable);
  }

  @Override
  public GlideRequestOptions error(int resourceId) {
    return (GlideRequestOptions)super.error(resourceId);
  }

  @Override
  public GlideRequestOptions theme(Resources.Theme theme) {
    return (GlideRequestOptions)super.theme(theme);
  }

  @Override
  public GlideRequestOptions skipMemoryCache(boolean skip) {
    return (GlideRequestOptions)super.skipMemoryCache(skip);
  }

  @Override
  public GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions)super.override(width, height);
  }

  /**
   * The single-size form is a separate overload from the width-and-height form above, so it needs
   * its own override to keep returning this type.
   */
  @Override
  public GlideRequestOptions override(int size) {
    return (GlideRequestOptions)super.override(size);
  }

  @Override
  public GlideRequestOptions signature(Key signature) {
    return (GlideRequestOptions)super.signature(signature);
  }

  @Override
  public GlideRequestOptions timeout(int value) {
    return (GlideRequestOptions)super.timeout(value);
  }

  /**
   * The type parameter Y ties the value to the option's type, so a value of the wrong type fails
   * at compile time before the call reaches the parent.
   */
  @Override
  public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
    return (GlideRequestOptions)super.set(option, value);
  }

  @Override
  public GlideRequestOptions decode(Class<?> resourceClass) {
    return (GlideRequestOptions)super.decode(resourceClass);
  }

  @Override
  public GlideRequestOptions frame(long frameTimeMicros) {
    return (GlideRequestOptions)super.frame(frameTimeMicros);
  }

  @Override
  public GlideRequestOptions encodeFormat(Bitmap.CompressFormat format) {
    return (GlideRequestOptions)super.encodeFormat(format);
  }

  @Override
  public GlideRequestOptions encodeQuality(int value) {
    return (GlideRequestOptions)super.encodeQuality(value);
  }

  @Override
  public GlideRequestOptions format(DecodeFormat decodeFormat) {
    return (GlideRequestOptions)super.format(decodeFormat);
  }

  @Override
  public GlideRequestOptions disallowHardwareConfig() {
    return (GlideRequestOptions)super.disallowHardwareConfig();
  }

  @Override
  public GlideRequestOptions downsample(DownsampleStrategy strategy) {
    return (GlideRequestOptions)super.downsample(strategy);
  }

  /**
   * The optional and plain forms of each crop and fit are distinct parent methods, so each is
   * overridden on its own. Leaving one out would make that call return the parent type.
   */
  @Override
  public GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions)super.optionalCenterCrop();
  }

  @Override
  public GlideRequestOptions centerCrop() {
    return (GlideRequestOptions)super.centerCrop();
  }

  @Override
  public GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions)super.optionalFitCenter();
  }

  @Override
  public GlideRequestOptions fitCenter() {
    return (GlideRequestOptions)super.fitCenter();
  }

  @Override
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions)super.optionalCenterInside();
  }

  @Override
  public GlideRequestOptions centerInside() {
    return (GlideRequestOptions)super.centerInside();
  }

  @Override
  public GlideRequestOptions optionalCircleCrop() {
    return (GlideRequestOptions)super.optionalCircleCrop();
  }

  @Override
  public GlideRequestOptions circleCrop() {
    return (GlideRequestOptions)super.circleCrop();
  }

  @Override
  public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions)super.transform(transformation);
  }

  @Override
  @SafeVarargs
  @Deprecated
  public final GlideRequestOptions transforms(Transformation<Bitmap>... transformations) {
    return (GlideRequestOptions)super.transforms(transformations);
  }

  @Override
  public <Y> GlideRequestOptions transform(Class<Y> resourceClass,
      Transformation<Y> transformation) {
    return (GlideRequestOptions)super.transform(resourceClass, transformation);
  }

  /**
   * The array is passed on as it is, so the call reaches the parent's varargs overload rather than
   * the single-transformation one.
   */
  @Override
  @SafeVarargs
  public final GlideRequestOptions transform(Transformation<Bitmap>... transformations) {
    return (GlideRequestOptions)super.transform(transformations);
  }

  @Override
  public GlideRequestOptions dontTransform() {
    return (GlideRequestOptions)super.dontTransform();
  }

  @Override
  public <Y> GlideRequestOptions optionalTransform(Class<Y> resourceClass,
      Transformation<Y> transformation) {
    return (GlideRequestOptions)super.optionalTransform(resourceClass, transformation);
  }

  @Override
  public GlideRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions)super.optionalTransform(transformation);
  }

  @Override
  public GlideRequestOptions dontAnimate() {
    return (GlideRequestOptions)super.dontAnimate();
  }

  /**
   * The argument may be any BaseRequestOptions subtype. The cast applies only to what the parent
   * returns, not to the argument.
   */
  @Override
  public GlideRequestOptions apply(BaseRequestOptions<?> o) {
    return (GlideRequestOptions)super.apply(o);
  }

  /**
   * In Glide, locked options reject further changes unless autoClone was set, in which case
   * changes go to a clone. Either way the result passes through the same cast as every other
   * method here.
   */
  @Override
  public GlideRequestOptions lock() {
    return (GlideRequestOptions)super.lock();
  }

  @Override
  public GlideRequestOptions autoClone() {
    return (GlideRequestOptions)super.autoClone();
  }

  /**
   * Object.clone keeps the runtime class, so the copy the parent returns is still a
   * GlideRequestOptions and this cast holds for it.
   */
  @Override
  public GlideRequestOptions clone() {
    return (GlideRequestOptions)super.clone();
  }
}
