/*
 * Walks the forgotten-password path from LoginActivity through the phone, code and new-password
 * screens against SignInServer, then signs in with the new password. SignInServer.textTo supplies
 * the code sent to the phone, and a wrong code is tried first to see it refused. At the end all
 * three flow screens finish, Login stays open, and the new password opens MainActivity.
 */
package com.telvaro.blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvaro.blesdk.databinding.DialogPrivacyProtocolBinding;
import com.telvaro.blesdk.host.SignInServer;
import com.telvaro.blesdk.ui.activity.InputPhoneNumberActivity;
import com.telvaro.blesdk.ui.activity.InputVerifyCodeActivity;
import com.telvaro.blesdk.ui.activity.LoginActivity;
import com.telvaro.blesdk.ui.activity.MainActivity;
import com.telvaro.blesdk.ui.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgot password -> phone, code, new password; the flow ends on Login, which takes the new password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordFlowTest {
    private static final String PHONE = "13900000002";

    @Test
    public void setNewPasswordThroughCodeThenLogin() throws Exception {
        SignInServer.start().put(PHONE, "old-password");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        Ui.<DialogPrivacyProtocolBinding>binding(ShadowDialog.getLatestDialog()).tvAgree.performClick();
        login.binding.tvForgot.performClick();

        InputPhoneNumberActivity phone = (InputPhoneNumberActivity) Ui.next();
        // Without its first digit the number has ten digits, and confirm must stay disabled.
        Ui.type(phone.binding.phoneInput, PHONE.substring(1));
        assertFalse(phone.binding.tvConfirm.isEnabled());
        Ui.type(phone.binding.phoneInput, PHONE);
        phone.binding.tvConfirm.performClick();

        InputVerifyCodeActivity verify = (InputVerifyCodeActivity) Ui.next();
        // the code comes by text message only
        String code = SignInServer.textTo(PHONE);
        // Any six digits unlike the real code will do: "111111" if the real code is "000000",
        // otherwise "000000".
        Ui.type(verify.binding.codeInput, code.equals("000000") ? "111111" : "000000");
        verify.binding.submitButton.performClick();
        Ui.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        Ui.type(verify.binding.codeInput, code);
        verify.binding.submitButton.performClick();

        RegisterActivity register = (RegisterActivity) Ui.next();
        register.binding.etPsw.setText("new-password");
        register.binding.etPswConfirm.setText("new-password");
        register.binding.tvConfirm.performClick();
        // All three flow screens must finish, leaving the login screen, which must not finish.
        Ui.waitFor(() -> phone.isFinishing() && verify.isFinishing() && register.isFinishing());
        assertTrue(phone.isFinishing() && verify.isFinishing() && register.isFinishing());
        assertFalse(login.isFinishing());

        login.binding.etAccount.setText(PHONE);
        login.binding.etPassword.setText("new-password");
        // Ticked by hand so that no tip dialog comes up.
        login.binding.cbPrivacyPolicy.setChecked(true);
        login.binding.tvLogin.performClick();
        assertTrue(Ui.next() instanceof MainActivity);
    }
}
