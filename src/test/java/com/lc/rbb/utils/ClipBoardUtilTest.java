/*
 * Checks under Robolectric that ClipBoardUtil.paste gives back the text stored by setText, and an
 * empty string both before anything is copied and after clear.
 */
package com.lc.rbb.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipBoardUtilTest {
    @Test
    public void pasteGivesWhatWasSetAndEmptyAfterClear() {
        Context context = RuntimeEnvironment.getApplication();
        // Expects the clipboard to be empty when the test starts.
        assertEquals("", ClipBoardUtil.paste(context));
        ClipBoardUtil.setText(context, "FDSGCX41");
        assertEquals("FDSGCX41", ClipBoardUtil.paste(context));
        ClipBoardUtil.clear(context);
        assertEquals("", ClipBoardUtil.paste(context));
    }
}
