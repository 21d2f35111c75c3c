/*
 * Holds a frame's background settings: colour, shape, image, a mask, two extra image slots with
 * their positions, and a fit-screen flag. Every field is public and also has a getter and setter
 * that neither validate nor convert, so both ways of access see the same value. Strings stay null
 * and booleans stay false until assigned.
 */
package com.calnerix.beautymirror.bean;

public class FrameInfoBg {
    public String bgColor;
    public String bgShape;
    public String bgImage;

    /**
     * The mask values, including its rect and radius, are kept as raw strings, and nothing here
     * parses them.
     */
    public String bgMaskPath;
    /**
     * Both mask shape flags can be true at the same time, since nothing here makes them exclusive.
     */
    public boolean bgMaskPathCircle;
    public boolean bgMaskPathOval;
    public String bgMaskRect;
    public String bgMaskRadius;

    /**
     * Each image string pairs with the position string that carries the same Rt or Lb tag.
     */
    public String bgRtImage;
    public String bgLbImage;
    public String bgRtPosition;
    public String bgLbPosition;
    public boolean bgFitScreen;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgShape() {
        return bgShape;
    }

    public void setBgShape(String bgShape) {
        this.bgShape = bgShape;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getBgMaskPath() {
        return bgMaskPath;
    }

    public void setBgMaskPath(String bgMaskPath) {
        this.bgMaskPath = bgMaskPath;
    }

    public boolean isBgMaskPathCircle() {
        return bgMaskPathCircle;
    }

    public void setBgMaskPathCircle(boolean bgMaskPathCircle) {
        this.bgMaskPathCircle = bgMaskPathCircle;
    }

    public boolean isBgMaskPathOval() {
        return bgMaskPathOval;
    }

    public void setBgMaskPathOval(boolean bgMaskPathOval) {
        this.bgMaskPathOval = bgMaskPathOval;
    }

    public String getBgMaskRect() {
        return bgMaskRect;
    }

    public void setBgMaskRect(String bgMaskRect) {
        this.bgMaskRect = bgMaskRect;
    }

    public String getBgMaskRadius() {
        return bgMaskRadius;
    }

    public void setBgMaskRadius(String bgMaskRadius) {
        this.bgMaskRadius = bgMaskRadius;
    }

    public String getBgRtImage() {
        return bgRtImage;
    }

    public void setBgRtImage(String bgRtImage) {
        this.bgRtImage = bgRtImage;
    }

    public String getBgLbImage() {
        return bgLbImage;
    }

    public void setBgLbImage(String bgLbImage) {
        this.bgLbImage = bgLbImage;
    }

    public String getBgRtPosition() {
        return bgRtPosition;
    }

    public void setBgRtPosition(String bgRtPosition) {
        this.bgRtPosition = bgRtPosition;
    }

    public String getBgLbPosition() {
        return bgLbPosition;
    }

    public void setBgLbPosition(String bgLbPosition) {
        this.bgLbPosition = bgLbPosition;
    }

    public boolean isBgFitScreen() {
        return bgFitScreen;
    }

    public void setBgFitScreen(boolean bgFitScreen) {
        this.bgFitScreen = bgFitScreen;
    }
}
