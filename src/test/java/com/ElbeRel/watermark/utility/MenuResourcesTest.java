/*
 * Checks that the MenuResources arrays are parallel: every array is as long as iconIds, one entry
 * from each string array equals its string resource, and every icon and box drawable ID resolves
 * to a drawable.
 */
package com.ElbeRel.watermark.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.ElbeRel.watermark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuResourcesTest {

    @Test
    public void theRatingPanelArraysLineUpWithRealStringsAndImages() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.need_help), MenuResources.helpStrings[0]);
        assertEquals(app.getString(R.string.fivestars), MenuResources.feedbackStrings[2]);
        assertEquals(app.getString(R.string.send), MenuResources.rateStrings[1]);
        int rows = MenuResources.iconIds.length;
        assertEquals(rows, MenuResources.helpStrings.length);
        assertEquals(rows, MenuResources.feedbackStrings.length);
        assertEquals(rows, MenuResources.rateStrings.length);
        assertEquals(rows, MenuResources.boxDrawableIds.length);
        // The drawable lookup for each row would throw on an ID that does not exist.
        for (int i = 0; i < rows; i++) {
            assertNotNull(app.getDrawable(MenuResources.iconIds[i]));
            assertNotNull(app.getDrawable(MenuResources.boxDrawableIds[i]));
        }
    }
}
