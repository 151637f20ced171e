/*
 * Static helpers that focus an EditText and show, hide or query the soft keyboard. Apart from
 * focusAndShowInput, which works through the window's soft input mode, they go through the
 * InputMethodManager system service for an Activity or Context.
 */
package com.telvaro.blesdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘工具类
 */
public class KeyboardUtils {

    public static void focusAndShowInput(Activity activity,EditText editText){
        // The field is made focusable in both modes first, because requestFocus does nothing on a
        // view that cannot take focus. The keyboard is then requested through the window's soft
        // input mode, and ADJUST_PAN pans the window rather than resizing it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        Window window = activity.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 隐藏输入框
     */
    public static void hideInput(Activity activity){
        InputMethodManager methodManager= (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(methodManager != null){
            // The decor view's window token is shared by every view in the window, so this hides
            // the keyboard whichever view holds focus.
            methodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),0);
        }
    }

    /**
     * 输入法是否活跃
     */
    public static boolean isInputActive(Context context){
        InputMethodManager methodManager= (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return methodManager.isActive();
    }

    /**
     * 显示输入框
     */
    public static void showInput(Activity activity){
        InputMethodManager methodManager= (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(methodManager != null){
            // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than an explicit
            // user action.
            methodManager.showSoftInput(activity.getWindow().getDecorView(),InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 显示输入框
     */
    public static void showInputFor(Activity activity, EditText input){
        InputMethodManager methodManager= (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(methodManager != null){
            // The request is aimed at the given field, which should already hold focus for the
            // input method to act on it.
            methodManager.showSoftInput(input,InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
