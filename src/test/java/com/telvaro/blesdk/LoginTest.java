/*
 * Runs LoginActivity and WebActivity against SignInServer, which is started with one phone and
 * password before each test. Setup also accepts the privacy dialog that appears when login opens,
 * so each test starts on the bare login form. The tests cover a login that passes through the
 * agreement tip, refusals for an empty account and a wrong password, and the agreement link
 * opening the web page. The last test covers that page hiding its error text after a later load
 * and resuming its WebView.
 */
package com.telvaro.blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvaro.blesdk.databinding.DialogPrivacyProtocolBinding;
import com.telvaro.blesdk.databinding.DialogTipBinding;
import com.telvaro.blesdk.host.SignInServer;
import com.telvaro.blesdk.ui.activity.LoginActivity;
import com.telvaro.blesdk.ui.activity.MainActivity;
import com.telvaro.blesdk.ui.activity.WebActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import constant.MmkvKeys;

/** The login and web page screens as a user drives them against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The pair put into SignInServer before each test.
     */
    private static final String PHONE = "13900000001", PASSWORD = "secret1";
    private LoginActivity login;

    @Before
    public void openLoginAndAgree() throws Exception {
        SignInServer.start().put(PHONE, PASSWORD);
        login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        // Agreeing to the dialog shown on opening lets later ShadowDialog.getLatestDialog() calls
        // find the test's own dialogs.
        Ui.<DialogPrivacyProtocolBinding>binding(ShadowDialog.getLatestDialog()).tvAgree.performClick();
    }

    @Test
    public void loginAfterTickingTheAgreementStoresTokenAndOpensMain() throws Exception {
        login.binding.etAccount.setText(PHONE);
        login.binding.etPassword.setText(PASSWORD);
        // cbPrivacyPolicy is left unticked here, which is what brings up the tip dialog.
        login.binding.tvLogin.performClick();
        // the agreement box is not ticked: the tip dialog ticks it and logs in
        Ui.<DialogTipBinding>binding(ShadowDialog.getLatestDialog()).tvConfirm.performClick();
        // After the tip is confirmed, the box is ticked, the stored token is non-empty and the
        // login screen finishes.
        assertTrue(login.binding.cbPrivacyPolicy.isChecked());
        assertTrue(Ui.next() instanceof MainActivity);
        assertTrue(MMKV.defaultMMKV().decodeString(MmkvKeys.TOKEN).length() > 0);
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyAccountAndWrongPasswordAreRefused() throws Exception {
        // With the box ticked first, no tip dialog appears, and the empty account is what gets
        // refused.
        login.binding.cbPrivacyPolicy.setChecked(true);
        login.binding.tvLogin.performClick();
        // The toast is awaited because the check runs after the click returns.
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.str_pls_input_account), ShadowToast.getTextOfLatestToast());

        login.binding.etAccount.setText(PHONE);
        login.binding.etPassword.setText("wrong");
        login.binding.tvLogin.performClick();
        // The refusal toast starts with a fixed prefix and a colon, and no token is stored.
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败:"));
        assertNull(MMKV.defaultMMKV().decodeString(MmkvKeys.TOKEN));
    }

    @Test
    public void agreementLinkOpensWebPage() throws Exception {
        Spanned text = (Spanned) login.binding.tvPrivacyPolicy.getText();
        // The first ClickableSpan in the agreement text is clicked directly, as a tap on that part
        // of the text would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(login.binding.tvPrivacyPolicy);
        WebActivity web = (WebActivity) Ui.next();
        assertEquals("https://app.vendor.example/serviceApp/docs/user_agreement.html",
                shadowOf(web.binding.webView).getLastLoadedUrl());
        // Mixed content mode must be never-allow, so the page cannot load insecure content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.binding.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void webPageErrorGoesWithTheNextPageAndPageRunsAgainWhenUserComesBack() {
        Spanned text = (Spanned) login.binding.tvPrivacyPolicy.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(login.binding.tvPrivacyPolicy);
        // Builds the started WebActivity from its intent so that the test can drive its lifecycle.
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        WebView view = page.get().binding.webView;
        String url = shadowOf(view).getLastLoadedUrl();
        // the engine cannot reach the page, then the user follows a link to one that loads
        WebViewClient engine = shadowOf(view).getWebViewClient();
        engine.onPageStarted(view, url, null);
        // The request is a dynamic proxy. getUrl returns the page url and isForMainFrame returns
        // true. Any other boolean method returns false and any other method returns null, so the
        // error counts as one for the main page.
        engine.onReceivedError(view, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url)
                        : m.getReturnType() == boolean.class ? (Object) m.getName().equals("isForMainFrame") : null),
                new WebResourceError() {
                    @Override
                    public int getErrorCode() {
                        return WebViewClient.ERROR_HOST_LOOKUP;
                    }

                    @Override
                    public CharSequence getDescription() {
                        return "host not found";
                    }
                });
        // Once the failed load finishes, the error text is visible.
        engine.onPageFinished(view, url);
        assertEquals(View.VISIBLE, page.get().binding.errorText.getVisibility());
        String next = "https://app.vendor.example/";
        // A new page that starts, reaches progress 100 and finishes hides the error text again.
        engine.onPageStarted(view, next, null);
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        engine.onPageFinished(view, next);
        assertEquals(View.GONE, page.get().binding.errorText.getVisibility());
        // the user leaves the app and comes back
        page.pause().stop().restart().resume();
        // Coming back to the page must call onResume on the WebView.
        assertTrue(shadowOf(view).wasOnResumeCalled());
    }
}
