/*
 * Holds the settings for an image load built with Glide's types (sizes, placeholder and error
 * resources, decode format, downsampling, theme, transformation). A nested Builder collects the
 * values, and build() hands the builder to the private constructor, which copies each field into a
 * new instance. The outer class has getters but no setters, so an instance's values are fixed once
 * built.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class DrawableOptions {
    private int overrideWidth;
    private int overrideHeight;
    private int placeholderId;
    private int errorId;
    private int fallbackId;
    private int frameIndex;
    private int loopCount;
    private int borderWidth;
    private Drawable placeholderDrawable;
    private Drawable errorDrawable;
    private boolean useAnimation;
    private boolean skipMemoryCache;
    private boolean preloadOnly;
    private boolean dontAnimate;
    private float sizeMultiplier;
    private float thumbnailSize;
    private DownsampleStrategy downsampleStrategy;
    private DecodeFormat decodeFormat;
    private Resources.Theme theme;
    private com.bumptech.glide.load.Transformation transformation;
    private int animationId;

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public Resources.Theme getTheme() {
        return theme;
    }

    public float getSizeMultiplier() {
        return sizeMultiplier;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public DownsampleStrategy getDownsampleStrategy() {
        return downsampleStrategy;
    }

    public int getAnimationId() {
        return animationId;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public com.bumptech.glide.load.Transformation getTransformation() {
        return transformation;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public int getFallbackId() {
        return fallbackId;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public float getThumbnailSize() {
        return thumbnailSize;
    }

    public int getErrorId() {
        return errorId;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public DecodeFormat getDecodeFormat() {
        return decodeFormat;
    }

    /**
     * Each field is copied by plain assignment. Later calls on the same builder do not change this
     * instance, but Drawable, Theme and Transformation objects are shared by reference with the
     * builder and any other instance built from it.
     */
    private DrawableOptions(Builder builder) {
        overrideWidth = builder.overrideWidth;
        overrideHeight = builder.overrideHeight;
        placeholderId = builder.placeholderId;
        errorId = builder.errorId;
        fallbackId = builder.fallbackId;
        frameIndex = builder.frameIndex;
        loopCount = builder.loopCount;
        borderWidth = builder.borderWidth;
        placeholderDrawable = builder.placeholderDrawable;
        errorDrawable = builder.errorDrawable;
        useAnimation = builder.useAnimation;
        skipMemoryCache = builder.skipMemoryCache;
        preloadOnly = builder.preloadOnly;
        dontAnimate = builder.dontAnimate;
        sizeMultiplier = builder.sizeMultiplier;
        thumbnailSize = builder.thumbnailSize;
        downsampleStrategy = builder.downsampleStrategy;
        decodeFormat = builder.decodeFormat;
        theme = builder.theme;
        transformation = builder.transformation;
        animationId = builder.animationId;
    }

    /**
     * Being nested, Builder can call the private constructor, and because that constructor is
     * private, Builder is the only way to obtain a DrawableOptions.
     */
    public static final class Builder {
        private int overrideWidth;
        private int overrideHeight;
        private int placeholderId;
        private int errorId;
        /**
         * fallbackId and frameIndex start at -1, unlike the other int fields, which keep Java's
         * default of 0.
         */
        private int fallbackId = -1;
        private int frameIndex = -1;
        private int loopCount;
        private int borderWidth;
        private Drawable placeholderDrawable;
        private Drawable errorDrawable;
        /**
         * useAnimation starts as true, while skipMemoryCache, preloadOnly and dontAnimate start as
         * false.
         */
        private boolean useAnimation = true;
        private boolean skipMemoryCache;
        private boolean preloadOnly;
        private boolean dontAnimate;
        /**
         * sizeMultiplier and thumbnailSize start at -1.0f rather than Java's float default of 0.
         */
        private float sizeMultiplier = -1.0f;
        private float thumbnailSize = -1.0f;
        private DownsampleStrategy downsampleStrategy;
        private DecodeFormat decodeFormat;
        private Resources.Theme theme;
        private com.bumptech.glide.load.Transformation transformation;
        private int animationId;

        public Builder() {

        }

        /**
         * Each call returns a new instance holding the builder's current values. Calling
         * setErrorId(5) and then build() twice gives two separate objects, each with errorId 5.
         */
        public DrawableOptions build() {
            return new DrawableOptions(this);
        }
        /**
         * Returns the same builder so that setter calls and build() can be chained in one
         * expression.
         */
        public Builder setErrorId(@NonNull int errorId) {
            this.errorId = errorId;
            return this;
        }

    }
}
