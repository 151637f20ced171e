/*
 * Checks that R.layout.activity_ota resolves to the type and entry name activity_ota. It also
 * checks that OtaActivityBinding, built by its static inflate, links its views as the layout nests
 * them and gives startOtaButton the id R.id.startOta.
 */
package com.telvaro.blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import com.telvaro.blesdk.databinding.OtaActivityBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The linked resource table keeps the committed ids, and a committed binding finds its views in it. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void layoutKeepsCommittedIdsAndBinds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("layout/activity_ota", context.getResources().getResourceTypeName(R.layout.activity_ota)
                + "/" + context.getResources().getResourceEntryName(R.layout.activity_ota));
        OtaActivityBinding binding = OtaActivityBinding.inflate(LayoutInflater.from(context));
        // The radio button's parent must be the very view bound as radioGroup.
        assertSame(binding.radioGroup, binding.ymodemRadioButton.getParent());
        assertEquals(R.id.startOta, binding.startOtaButton.getId());
    }
}
