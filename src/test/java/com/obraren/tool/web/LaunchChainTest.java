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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {

    /** Handles urls of its scheme, records what it is asked. */
    static class SchemeHandle extends BaseModuleProtocolHandle {
        final String scheme;
        final List<String> asked = new ArrayList<>();

        SchemeHandle(String scheme) {
            this.scheme = scheme;
        }

        @Override
        protected boolean handle(Context context, String url) {
            asked.add(url);
            return url.startsWith(scheme + "://");
        }
    }

    @Test
    public void webUrlFromTheStartOpensTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(LaunchUtils.launch(app, "https://example.org/page"));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/page", intent.getDataString());
    }

    @Test
    public void urlThatNoHandlerTakesIsAnsweredFalse() {
        Application app = RuntimeEnvironment.getApplication();

        assertFalse(LaunchUtils.launch(app, "wallpaper://detail?id=1"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void secondHandlerGetsWhatTheFirstHandsOn() {
        SchemeHandle first = new SchemeHandle("first");
        SchemeHandle second = new SchemeHandle("second");
        first.setNextLaunchHandle(second);
        Context context = RuntimeEnvironment.getApplication();

        assertTrue(first.doLaunch(context, "second://x"));
        assertTrue(first.doLaunch(context, "first://y"));
        assertFalse(first.doLaunch(context, "third://z"));

        assertEquals(List.of("second://x", "third://z"), second.asked);
    }
}
