/*
 * Inflates each layout in a fixed table through DataBindingUtil. For each one it checks that the
 * result is an instance of the listed binding class. It also checks that no public View field is
 * left null, in that class or in any superclass below ViewDataBinding. A second test drives the
 * six-digit code widget through its inner EditText and records the completion events its listener
 * receives.
 */
package com.telvaro.blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvaro.blesdk.databinding.*;
import com.telvaro.blesdk.widget.verify.VerifyCodeEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the binding mapper inflates into its binding class with all view fields set. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Themed with AppNewTheme so that attributes the layouts take from that theme resolve during
     * inflation.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppNewTheme));

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() throws Exception {
        // Each row pairs a layout id with the binding class it must produce; a layout is covered
        // only if it has a row here.
        Object[][] layouts = {
                {R.layout.activity_ble_scan_list, ActivityBleScanListBinding.class},
                {R.layout.activity_device_detail, ActivityDeviceDetailBinding.class},
                {R.layout.activity_device_info, ActivityDeviceInfoBinding.class},
                {R.layout.activity_generate_qr_code, ActivityGenerateQrCodeBinding.class},
                {R.layout.activity_input_phone, ActivityInputPhoneBinding.class},
                {R.layout.activity_input_verify_code, ActivityInputVerifyCodeBinding.class},
                {R.layout.activity_light_effect, ActivityLightEffectBinding.class},
                {R.layout.activity_login, ActivityLoginBinding.class},
                {R.layout.activity_main, ActivityMainBinding.class},
                {R.layout.activity_register, RegisterActivityBinding.class},
                {R.layout.activity_setting, ActivitySettingBinding.class},
                {R.layout.activity_splash, ActivitySplashBinding.class},
                {R.layout.activity_web, ActivityWebBinding.class},
                {R.layout.dialog_feedback_layout, DialogFeedbackLayoutBinding.class},
                {R.layout.dialog_privacy_protocol, DialogPrivacyProtocolBinding.class},
                {R.layout.dialog_single_column, DialogSingleColumnBinding.class},
                {R.layout.dialog_tip, DialogTipBinding.class},
                {R.layout.layout_custom_edit_text, LayoutCustomEditTextBinding.class},
                {R.layout.layout_floating_view, LayoutFloatingViewBinding.class},
                {R.layout.layout_name_value, LayoutNameValueBinding.class},
                {R.layout.layout_pause_view, LayoutPauseViewBinding.class},
                {R.layout.layout_setting_item_view, SettingItemViewBinding.class},
                {R.layout.layout_title_view, LayoutTitleViewBinding.class},
        };
        // Null fields are collected across all layouts instead of failing at the first, so one run
        // reports every unset view.
        List<String> nullFields = new ArrayList<>();
        for (Object[] layout : layouts) {
            // A null parent with attachToRoot false gives a detached root; the binding is still
            // created for it.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (int) layout[0], null, false);
            // On a mismatch the message names the expected class and the binding actually
            // returned.
            assertTrue(layout[1] + " for " + binding, ((Class<?>) layout[1]).isInstance(binding));
            // Runs any pending binding expressions now, so a layout whose expressions throw fails
            // here and not later.
            binding.executePendingBindings();
            // Walks from the concrete binding class up to, but not including, ViewDataBinding,
            // since view fields may be declared on a generated base class or on its implementation
            // subclass.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // Only public fields of a View type count; bound variables and other fields
                    // are skipped.
                    if (Modifier.isPublic(f.getModifiers()) && View.class.isAssignableFrom(f.getType())
                            && f.get(binding) == null) {
                        nullFields.add(c.getSimpleName() + "." + f.getName());
                    }
                }
            }
        }
        // Comparing the list's text with "[]" makes a failure print each unset view as
        // Class.field.
        assertEquals("[]", nullFields.toString());
        // toast_to_stop has no row in the table, so it is inflated plainly and only checked for
        // its tv_toast view.
        assertNotNull(inflater.inflate(R.layout.toast_to_stop, null).findViewById(R.id.tv_toast));
    }

    @Test
    public void verifyCodeCompletesAtSixDigits() {
        ActivityInputVerifyCodeBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_input_verify_code, null, false);
        List<String> events = new ArrayList<>();
        // Only completion and incompletion are logged; plain changes are ignored, so the list
        // shows the transitions alone.
        binding.codeInput.setOnInputListener(new VerifyCodeEditText.OnInputListener() {
            public void onInputComplete(String code) { events.add("complete " + code); }
            public void onInputIncomplete() { events.add("incomplete"); }
            public void onInputChanged(String code) { }
        });
        EditText input = binding.codeInput.findViewById(R.id.et_input);
        // The expected events show one incomplete report for five digits and one completion at the
        // sixth. The seventh adds nothing, and the value stays at six digits.
        input.setText("12345");
        input.append("6");
        input.append("7");
        assertEquals("[incomplete, complete 123456]", events.toString());
        assertEquals("123456", binding.codeInput.getInputValue());
        // Clearing brings the value back to an empty string.
        binding.codeInput.clearInput();
        assertEquals("", binding.codeInput.getInputValue());
    }
}
