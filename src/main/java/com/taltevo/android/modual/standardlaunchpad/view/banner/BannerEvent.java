/*
 * Plain holder for one poster: its image path, original height, a custom theme color and the
 * lighter and darker muted colors drawn from the image. It has getters and setters only, with no
 * checks. The int fields read 0 until they are set.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner;

/**
 * 数据对象
 */
public class BannerEvent {

    private String PosterPath;//图片显示地址

    private int mHeight;//海报图片原高度

    private int ThemeColor; //海报管理自定义主题颜色

    private int mLightMutedColor;//海报色调中较亮的颜色(Palette)

    private int mDarkMutedColor;//海报色调中较暗的颜色(Palette)

    public String getPosterPath() {
        return PosterPath;
    }

    public void setPosterPath(String posterPath) {
        PosterPath = posterPath;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public int getThemeColor() {
        return ThemeColor;
    }

    public void setThemeColor(int themeColor) {
        ThemeColor = themeColor;
    }

    public int getLightMutedColor() {
        return mLightMutedColor;
    }

    public void setLightMutedColor(int color) {
        this.mLightMutedColor = color;
    }

    public int getDarkMutedColor() {
        return mDarkMutedColor;
    }

    public void setDarkMutedColor(int mDarkMutedColor) {
        this.mDarkMutedColor = mDarkMutedColor;
    }
}
