/*
 * Fills in the QR screen's name field and three pickers, then checks the link text it builds and
 * the copy placed on the clipboard by a long press. pick opens a row's single-column dialog, turns
 * its wheel to an index and confirms.
 */
package com.telvaro.blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import com.contrarywind.view.WheelView;
import com.telvaro.blesdk.ui.activity.GenerateQrCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The QR screen builds the download link from the name and the three choices; a long press copies it. */
@RunWith(RobolectricTestRunner.class)
public class QrLinkTest {

    /**
     * Idling the main looper after each click runs the queued work, so the dialog is showing
     * before the wheel is set and closed before the check.
     */
    private static void pick(android.view.View row, int index) {
        row.performClick();
        ShadowLooper.idleMainLooper();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wv_column)).setCurrentItem(index);
        picker.findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(picker.isShowing());
    }

    @Test
    public void buildsLinkFromChoicesAndCopiesIt() throws Exception {
        GenerateQrCodeActivity qr = Robolectric.buildActivity(GenerateQrCodeActivity.class).setup().visible().get();
        android.widget.TextView link = qr.findViewById(R.id.tv_qrcode);
        ((android.widget.EditText) qr.findViewById(R.id.siv_bluetooth).findViewById(R.id.edt_content)).setText("SH-T900");
        pick(qr.findViewById(R.id.siv_source), 1);
        pick(qr.findViewById(R.id.siv_type), 2);
        // With a name, source and type chosen but no device type, the link stays empty.
        assertEquals("", link.getText().toString());

        pick(qr.findViewById(R.id.siv_device_type), 5);
        // The whole query string is fixed, so any change in a parameter's order or value fails the
        // check.
        String url = "https://app.acme.example/downloadpage/?v=1&n=SH-T900&st=5&t=261&a=c&p=2";
        assertEquals(url, link.getText().toString());
        // The type row's right text carries the same 261 that appears as t in the link, after the
        // device type was picked.
        assertEquals("划船机：261", ((android.widget.TextView) qr.findViewById(R.id.siv_type).findViewById(R.id.tv_right)).getText().toString());

        // The long press goes on bg_qrcode, not on the link text.
        qr.findViewById(R.id.bg_qrcode).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) qr.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
