/*
 * Plain value holder for one filter's settings, filled by FilterParser from JSON and by the adjust
 * screens through the setters. Every field defaults to its identity value, and isEmpty checks
 * exactly those defaults, so a freshly built instance is empty. The setters store what they are
 * given, and the ranges in the field comments are not enforced here. All fields are primitives, so
 * clone yields a fully independent copy.
 */
package com.jalralin.collagemaker.photoproc.filter;

/**
 * Settings of one filter: the look's values plus the user's adjustments. Every default is the
 * identity; ranges are the ones the adjust seek bars produce (BaseFilterFragment).
 */
public class FilterParams implements Cloneable {
    /** Strength of the whole result over the original, 0..1. */
    private float alpha = 1.0f;
    /** -1..1 */
    private float lightness = 0.0f;
    /** 0.7..1.3 */
    private float contrast = 1.0f;
    /** -1..1 */
    private float warmth = 0.0f;
    /** 0 (grey)..2.05 */
    private float saturation = 1.0f;
    /** 0..1 */
    private float fade = 0.0f;
    /** 0.25..1.75 */
    private float highlights = 1.0f;
    /** 0.45..1.55 */
    private float shadows = 1.0f;
    /** -10..10 */
    private float hue = 0.0f;
    /** 0..1 */
    private float vignette = 0.0f;
    /** 0, or 0.11..0.71 once set by the slider */
    private float sharpen = 0.0f;
    /** 0..0.04 */
    private float grain = 0.0f;
    /** Strength of the warm light glow some looks carry, 0..1. */
    private float lightAlpha = 0.0f;
    /** Tint colours: 0 means no tint. Intensities 0..1. */
    private int highlightsTintColor = 0;
    /**
     * With the colour at 0 this intensity has no effect, and isEmpty treats the tint as absent.
     */
    private float highlightsTintIntensity = 0.0f;
    private int shadowsTintColor = 0;
    private float shadowsTintIntensity = 0.0f;

    /** True when no value changes the image (alpha aside). */
    public boolean isEmpty() {
        // The comparisons are exact float equality, so any value off its default counts as a
        // change; for example, contrast 1.0001 makes the result false. Alpha is left out, so alpha
        // 0.5 on otherwise default values still reads as empty. A tint counts as absent when
        // either its colour or its intensity is 0.
        return lightness == 0 && contrast == 1 && warmth == 0 && saturation == 1 && fade == 0
                && highlights == 1 && shadows == 1 && hue == 0 && vignette == 0 && sharpen == 0
                && grain == 0 && lightAlpha == 0
                && (highlightsTintColor == 0 || highlightsTintIntensity == 0)
                && (shadowsTintColor == 0 || shadowsTintIntensity == 0);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field; since all fields are primitives, the copy shares nothing
        // with the original.
        return super.clone();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getLightness() {
        return lightness;
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getWarmth() {
        return warmth;
    }

    public void setWarmth(float warmth) {
        this.warmth = warmth;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getFade() {
        return fade;
    }

    public void setFade(float fade) {
        this.fade = fade;
    }

    public float getHighlights() {
        return highlights;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }

    public float getShadows() {
        return shadows;
    }

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }

    public float getHue() {
        return hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public float getVignette() {
        return vignette;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    public float getSharpen() {
        return sharpen;
    }

    public void setSharpen(float sharpen) {
        this.sharpen = sharpen;
    }

    public float getGrain() {
        return grain;
    }

    public void setGrain(float grain) {
        this.grain = grain;
    }

    public float getLightAlpha() {
        return lightAlpha;
    }

    public void setLightAlpha(float lightAlpha) {
        this.lightAlpha = lightAlpha;
    }

    public int getHighlightsTintColor() {
        return highlightsTintColor;
    }

    public void setHighlightsTintColor(int color) {
        highlightsTintColor = color;
    }

    public float getHighlightsTintIntensity() {
        return highlightsTintIntensity;
    }

    public void setHighlightsTintIntensity(float intensity) {
        highlightsTintIntensity = intensity;
    }

    public int getShadowsTintColor() {
        return shadowsTintColor;
    }

    public void setShadowsTintColor(int color) {
        shadowsTintColor = color;
    }

    public float getShadowsTintIntensity() {
        return shadowsTintIntensity;
    }

    public void setShadowsTintIntensity(float intensity) {
        shadowsTintIntensity = intensity;
    }
}
