/*
 * Static accessors for colors, dimensions, drawables, arrays, strings and animations. Most resolve
 * through the application instance's Resources, so callers need no Context. Two arithmetic helpers
 * darken or tint a packed color. The private constructor throws, so the class is used only through
 * its static methods.
 */
package com.telvaro.blesdk.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleableRes;
import androidx.core.content.ContextCompat;

import com.telvaro.blesdk.MyApplication;

/**
 * @Description: 资源工具类
 */
public final class ResourceUtils {

    private ResourceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Darken the color
     *
     * @param color  The color value
     * @param factor The darken factor, 0 ~ 1.0
     * @return int
     */
    public static int darkenColor(final int color, float factor) {
        // Scales each RGB channel by factor and truncates it, keeping alpha. For example, red 200
        // with factor 0.5 becomes 100. The max with 0 only matters when the factor is negative.
        return Color.argb(Color.alpha(color),
                Math.max((int) (Color.red(color) * factor), 0),
                Math.max((int) (Color.green(color) * factor), 0),
                Math.max((int) (Color.blue(color) * factor), 0));
    }

    /**
     * 加载动画资源
     */
    public static Animation loadAnimation(@AnimRes int id) {
        return AnimationUtils.loadAnimation(MyApplication.getInstance(), id);
    }

    /**
     * 根据id获取颜色值
     *
     * @param id int
     * @return int
     */
    public static int getColor(@ColorRes int id) {
        // The one-argument Resources.getColor applies no theme, so the color is resolved without
        // any activity theme.
        return getResources().getColor(id);
    }

    /**
     * Return the ColorStateList for the specified resource
     *
     * @param id Color resource identifier
     * @return ColorStateList
     */
    public static ColorStateList getColorStateList(@ColorRes int id) {
        return getResources().getColorStateList(id);
    }

    public static float getDimension(@DimenRes int id) {
        // getDimension returns the scaled float, getDimensionPixelOffset truncates it to an int,
        // and getDimensionPixelSize rounds it while keeping any nonzero size at least one pixel.
        return getResources().getDimension(id);
    }

    public static int getDimensionPixelOffset(@DimenRes int id) {
        return getResources().getDimensionPixelOffset(id);
    }

    public static int getDimensionPixelSize(@DimenRes int id) {
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * 根据图片id得到Drawable
     */
    public static Drawable getDrawableById(@DrawableRes int id) {
        // Resolves against the application context, so the drawable follows the application's
        // theme rather than an activity's.
        return MyApplication.getInstance().getDrawable(id);
    }


    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return context.getDrawable(id);
    }

    public static Drawable[] getDrawableArray(Context context, @ArrayRes int id) {
        // The array is read from application resources, but each drawable is loaded through the
        // given context. Entries with resource id 0, such as non-reference items, stay null, and
        // the result always has the array's length.
        TypedArray typedArray = getResources().obtainTypedArray(id);
        Drawable[] drawable = new Drawable[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            int resId = typedArray.getResourceId(i, 0);
            if (resId != 0) {
                drawable[i] = ContextCompat.getDrawable(context, resId);
            }
        }
        // Once recycled, the TypedArray must not be read again.
        typedArray.recycle(); //注意回收
        return drawable;
    }

    public static Drawable getDrawableFromArray(Context context, TypedArray array, @StyleableRes int id) {
        // Reads the drawable at the given styleable index from an array the caller owns. The
        // context is not used, and recycling the array stays with the caller.
        return array.getDrawable(id);
    }

    /**
     * 根据id获取int数组
     *
     * @param id int
     * @return int[]
     */
    public static int[] getIntArray(@ArrayRes int id) {
        return getResources().getIntArray(id);
    }

    /**
     * 获取全局的 Resources
     *
     * @return Resources
     */
    public static Resources getResources() {
        return MyApplication.getInstance().getResources();
    }

    /**
     * 根据id获取string的内容
     *
     * @param id int
     * @return String  (通过Contxt获得strings.xml中的资料)
     */
    public static String getString(@StringRes int id) {
        return getResources().getString(id);
    }

    public static String[] getStringArray(@ArrayRes int id) {
        return getResources().getStringArray(id);
    }


    public static Drawable getDrawableCompat(Context context, @DrawableRes int id) {
        return context.getDrawable(id);
    }

    public static boolean isRtl() {
        // The direction comes from the application configuration, not from any particular view.
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Tint the color
     *
     * @param color  The color value
     * @param factor The tint factor, 0 ~ 1.0
     * @return int
     */
    public static int tintColor(final int color, float factor) {
        // Blends each channel toward white as c*(1-f)+255*f, truncated. For example, red 100 with
        // factor 0.5 gives (50/255+0.5)*255, about 177.5, stored as 177. Factor 0 keeps the color
        // and factor 1 gives white.
        return Color.argb(Color.alpha(color),
                (int) ((Color.red(color) * (1 - factor) / 255 + factor) * 255),
                (int) ((Color.green(color) * (1 - factor) / 255 + factor) * 255),
                (int) ((Color.blue(color) * (1 - factor) / 255 + factor) * 255));
    }
}
