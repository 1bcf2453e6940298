/*
 * Starts a stub backend for each test and opens AccountActivity directly, checking only that its
 * window shows the account-and-security title.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalrivo.orangebaby.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** Signing out in the settings is covered by MineSettingsTest. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAccountScreenOpensWithItsTitle() {
        // The screen is opened with no extras and no sign-in, so the title must render without any
        // user data.
        Activity account = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class));
        assertTrue(texts(account.getWindow().getDecorView()).contains("账户与安全"));
    }
}
