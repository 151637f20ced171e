/*
 * Holds typed references to the settings screen: a title bar, twelve SettingItemView rows and four
 * text links. A subclass passes all seventeen views to the protected constructor in parameter
 * order. Each view is kept in a public final field, so callers can reach a row without looking it
 * up by id. The fields are assigned once and never change, so they remain bound to the tree they
 * came from.
 */
package com.telvaro.blesdk.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.telvaro.blesdk.widget.SettingItemView;
import com.telvaro.blesdk.widget.TitleView;

/**
 * Abstract holder for activity_setting (the settings screen).
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final SettingItemView showHrButton;
    @NonNull
    public final SettingItemView splitControlButton;
    @NonNull
    public final SettingItemView loopQueryButton;
    @NonNull
    public final SettingItemView printAllCommandButton;
    @NonNull
    public final SettingItemView print5200Button;
    @NonNull
    public final SettingItemView delayGetInfoButton;
    /**
     * Typed as SettingItemView like the rows around it, so whatever view sits at this position
     * must be one.
     */
    @NonNull
    public final SettingItemView bgSetting;
    @NonNull
    public final SettingItemView connectAllButton;
    @NonNull
    public final SettingItemView sendCode5000Button;
    @NonNull
    public final SettingItemView versionButton;
    @NonNull
    public final SettingItemView generateQrCodeButton;
    @NonNull
    public final SettingItemView feedbackButton;
    /**
     * The last four fields are plain TextView, unlike the rows declared above them.
     */
    @NonNull
    public final TextView privacyProtocolText;
    @NonNull
    public final TextView userProtocolText;
    @NonNull
    public final TextView cancelAccountText;
    @NonNull
    public final TextView logoutText;

    /**
     * The seventeen views must arrive in exactly this order; apart from titleView, every parameter
     * shares a type with its neighbours, so a swap would compile yet wire the wrong row.
     */
    protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TitleView titleView,
            SettingItemView showHrButton,
            SettingItemView splitControlButton,
            SettingItemView loopQueryButton,
            SettingItemView printAllCommandButton,
            SettingItemView print5200Button,
            SettingItemView delayGetInfoButton,
            SettingItemView bgSetting,
            SettingItemView connectAllButton,
            SettingItemView sendCode5000Button,
            SettingItemView versionButton,
            SettingItemView generateQrCodeButton,
            SettingItemView feedbackButton,
            TextView privacyProtocolText,
            TextView userProtocolText,
            TextView cancelAccountText,
            TextView logoutText) {
        // The base class is set up first with the root and field count, and then each view is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.showHrButton = showHrButton;
        this.splitControlButton = splitControlButton;
        this.loopQueryButton = loopQueryButton;
        this.printAllCommandButton = printAllCommandButton;
        this.print5200Button = print5200Button;
        this.delayGetInfoButton = delayGetInfoButton;
        this.bgSetting = bgSetting;
        this.connectAllButton = connectAllButton;
        this.sendCode5000Button = sendCode5000Button;
        this.versionButton = versionButton;
        this.generateQrCodeButton = generateQrCodeButton;
        this.feedbackButton = feedbackButton;
        this.privacyProtocolText = privacyProtocolText;
        this.userProtocolText = userProtocolText;
        this.cancelAccountText = cancelAccountText;
        this.logoutText = logoutText;
    }
}
