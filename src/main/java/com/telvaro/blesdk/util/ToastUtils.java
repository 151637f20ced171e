/*
 * Shows toasts from plain text, format strings or string resources, in short or long duration,
 * using the MyApplication instance as the context. The show* methods display the toast on the
 * calling thread. The post* methods queue the same work on a main-looper Handler, so they can be
 * called from background threads. All paths end in showToast, which keeps the latest toast in a
 * static field that cancelToast and makeToast also use. After setCancelPrevious(true), each new
 * toast first cancels the one still held.
 */
package com.telvaro.blesdk.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.telvaro.blesdk.MyApplication;

/**
 * Toast统一管理类
 *
 */
public class ToastUtils {

    private static final String TAG = "j";
    /**
     * Holds the most recently created toast, whether it came from showToast or makeToast.
     * cancelToast acts only on this instance.
     */
    private static Toast toast;
    /**
     * Bound to the main looper, so every post* runnable runs on the UI thread in the order it was
     * posted.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Defaults to false, so earlier toasts are not cancelled unless this flag has been turned on.
     */
    private static boolean cancelPrevious;

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static void showToast(CharSequence text, int duration) {
        try {
            // Null or empty text returns before anything else, so it neither shows a toast nor
            // cancels the previous one.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (cancelPrevious) {
                cancelToast();
            }
            if (toast != null) {
                toast = null;
            }
            // The application context is used, so the toast does not depend on any Activity being
            // alive.
            toast = Toast.makeText(MyApplication.getInstance(), text, duration);
            toast.show();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    private static void showFormattedToast(String format, int duration, Object... args) {
        // String.format runs outside showToast's try block, so a format/argument mismatch throws
        // to the caller. For post* methods it throws on the main looper instead.
        showToast(String.format(format, args), duration);
    }

    /**
     * 主动关闭当前的Toast
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            // Clearing the field makes a second call a no-op.
            toast = null;
        }
    }

    /**
     * 创建Toast并返回，不显示
     */
    public static Toast makeToast(CharSequence text, int duration) {
        if (toast != null) {
            toast = null;
        }
        // The toast is stored in the shared field, so a later cancelToast, or a show while
        // cancelPrevious is set, cancels it as well. The caller still has to call show.
        toast = Toast.makeText(MyApplication.getInstance(), text, duration);
        return toast;
    }

    public static void setCancelPrevious(boolean cancelPrevious) {
        // Global setting that affects every later toast from any caller.
        ToastUtils.cancelPrevious = cancelPrevious;
    }

    public static void showLongResource(@StringRes int resId) {
        showResource(resId, Toast.LENGTH_LONG);
    }

    public static void showLongResourceFormatted(@StringRes int resId, Object... args) {
        showResourceFormatted(resId, Toast.LENGTH_LONG, args);
    }

    public static void showLong(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showLongFormatted(String text, Object... args) {
        showFormattedToast(text, Toast.LENGTH_LONG, args);
    }

    public static void postLongResource(@StringRes final int resId) {
        // The resource is looked up only when the runnable runs, not at the time of the call.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showResource(resId, Toast.LENGTH_LONG);
            }
        });
    }

    public static void postLongResourceFormatted(@StringRes final int resId, final Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showResourceFormatted(resId, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void postLong(final CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * duration goes straight to Toast.makeText, which expects LENGTH_SHORT or LENGTH_LONG.
     */
    public static void postWithDuration(final CharSequence text, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, duration);
            }
        });
    }

    public static void postLongFormatted(final String text, final Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showFormattedToast(text, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void showShortResource(@StringRes int resId) {
        showResource(resId, Toast.LENGTH_SHORT);
    }

    public static void showShortResourceFormatted(@StringRes int resId, Object... args) {
        showResourceFormatted(resId, Toast.LENGTH_SHORT, args);
    }

    public static void showShort(CharSequence text) {
        // Only showShort drops messages that contain this phrase. The post and formatted short
        // variants call showToast directly and do not filter.
        if (!TextUtils.isEmpty(text) && text.toString().contains("Unsatisfiable Request (only-if-cached)")) {
            return;
        }
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showShortFormatted(String text, Object... args) {
        showFormattedToast(text, Toast.LENGTH_SHORT, args);
    }

    public static void postShortResource(@StringRes final int resId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showResource(resId, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void postShortResourceFormatted(@StringRes final int resId, final Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showResourceFormatted(resId, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void postShort(final CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void postShortFormatted(final String text, final Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showFormattedToast(text, Toast.LENGTH_SHORT, args);
            }
        });
    }

    private static void showResource(@StringRes int resId, int duration) {
        // toString drops any styling in the resource text. An unknown id throws
        // Resources.NotFoundException before the try block in showToast.
        CharSequence text = MyApplication.getInstance().getResources().getText(resId);
        ToastUtils.showToast(text.toString(), duration);
    }

    private static void showResourceFormatted(@StringRes int resId, int duration, Object... args) {
        // getString gives the plain format string that String.format fills in, where showResource
        // uses getText.
        String format = MyApplication.getInstance().getResources().getString(resId);
        ToastUtils.showToast(String.format(format, args), duration);
    }

}
