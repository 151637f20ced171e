package com.noober.background;

import android.content.Context;

/**
 * Stand-in for com.noober.background's BackgroundLibrary (not on Maven Central). The library's
 * inject installs a LayoutInflater factory that turns bl_* layout attributes into background
 * drawables; this app's layouts use no bl_* attributes (backgrounds are drawables, and code builds
 * its own with DrawableCreator), so there is nothing to install.
 */
public class BackgroundLibrary {
    public static void inject(Context context) {
    }
}
