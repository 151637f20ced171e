/*
 * Keeps typed references to the light effect screen's two input fields, its title bar and its send
 * text, stored once by the protected constructor from views a subclass supplies in parameter
 * order.
 */
package com.telvaro.blesdk.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.telvaro.blesdk.widget.TitleView;

/**
 * Abstract holder for activity_light_effect (the light effect screen).
 */
public abstract class ActivityLightEffectBinding extends ViewDataBinding {
    @NonNull
    public final EditText etAge;
    @NonNull
    public final EditText etHeartRate;
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final TextView tvSend;

    protected ActivityLightEffectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etAge,
            EditText etHeartRate,
            TitleView titleView,
            TextView tvSend) {
        // The four views are stored after ViewDataBinding is set up, and because the fields are
        // final they cannot be swapped later.
        super(_bindingComponent, _root, _localFieldCount);
        this.etAge = etAge;
        this.etHeartRate = etHeartRate;
        this.titleView = titleView;
        this.tvSend = tvSend;
    }
}
