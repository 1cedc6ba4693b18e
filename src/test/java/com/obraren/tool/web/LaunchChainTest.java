package com.obraren.tool.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.xm.ark.adcore.core.launch.LaunchUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {

    /**
     * Handles urls of the scheme chain://; registered for ServiceLoader in the tests' services
     * file, so that the start links it into the chain beside the app's own handler.
     */
    public static class ChainSchemeHandle extends BaseModuleProtocolHandle {
        @Override
        protected boolean handle(Context context, String url) {
            // Only the prefix is checked. Any other url is declined, so the other handlers in the
            // chain still get it.
            return url.startsWith("chain://");
        }
    }

    @Test
    public void webUrlFromTheStartOpensTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();

        // launch reports whether a handler took the url. An https url should end as an ACTION_VIEW
        // intent that carries the same url.
        assertTrue(LaunchUtils.launch(app, "https://example.org/page"));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/page", intent.getDataString());
    }

    @Test
    public void urlThatNoHandlerTakesIsAnsweredFalse() {
        Application app = RuntimeEnvironment.getApplication();

        assertFalse(LaunchUtils.launch(app, "wallpaper://detail?id=1"));
        // A refused url must also start no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void eachHandlerThatTheStartLoadsGetsWhatTheOthersHandOn() {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(LaunchUtils.launch(app, "chain://x"));
        assertTrue(LaunchUtils.launch(app, "https://example.org/"));
        assertFalse(LaunchUtils.launch(app, "third://z"));
    }
}
