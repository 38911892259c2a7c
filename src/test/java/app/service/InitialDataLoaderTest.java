/*
 * Tests StoreService.loadInitialData against the in-process BackendServer, capturing what the
 * listener and the handler receive. Loads finish asynchronously, so await polls while idling the
 * main looper. A good load caches the JSON. A later 503 then falls back to that cache, sets
 * fromCache, skips the handler and reports the endpoint. With no usable cache, the handler gets
 * the loader, the ApiException, a code and a retry callback, and running the retry once the
 * backend is healthy delivers the data.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrito.BelritoApplication;
import com.bugsnag.android.Bugsnag;

import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** The start-up config when the backend fails: the cached copy (InitialDataLoader), else the handler. */
@RunWith(RobolectricTestRunner.class)
public class InitialDataLoaderTest {
    private StoreService service;
    private InitialDataConfigDto received;
    private Object[] handled;

    @Before
    public void setUp() {
        // The server's failure setting is static, so it is reset here and after each test.
        BackendServer.reset();
        Bugsnag.clearReports();
        // Removes any cached copy so each test starts with none.
        BelritoApplication.instance.preferences.edit().remove("initialDataJson").commit();
        service = new StoreService(BelritoApplication.instance);
        service.listener = data -> received = data;
        // The handler keeps its four arguments in order: loader, error, code, retry.
        service.handler = (loader, error, code, retry) -> handled = new Object[]{loader, error, code, retry};
    }

    @After
    public void tearDown() {
        BackendServer.reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds. Idling each round lets callbacks posted to
        // the main thread run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void backendFailureFallsBackToTheCachedCopy() throws Exception {
        service.loadInitialData();
        await(() -> received != null);
        // The first load came from the backend and left a cached JSON copy.
        assertFalse(service.fromCache);
        assertNotNull(BelritoApplication.instance.preferences.getString("initialDataJson", null));

        received = null;
        // With the server returning 503, the second load must come from the cache.
        BackendServer.failWith = 503;
        service.loadInitialData();
        await(() -> received != null);
        assertTrue(service.fromCache);
        assertNull(handled);
        assertEquals("LEFT_MENU", received.getThemeSettings().getMenuType());
        assertEquals(15, received.getShowcases().get(0).getSections().size());
        // The failure is still reported, tagged with the config endpoint.
        assertEquals("/api/config/initial-data", Bugsnag.getReports().get(0).getMetadata(ErrorReporter.SECTION, "Endpoint"));
    }

    @Test
    public void noUsableCacheGoesToTheHandlerWhoseRetryAsksAgain() throws Exception {
        // failWith 0 ends up as an ApiException with code 0, and the same 0 is passed as the code
        // argument.
        BackendServer.failWith = 0;
        service.loadInitialData();
        await(() -> handled != null);
        assertNull(received);
        assertSame(service, handled[0]);
        assertEquals(0, ((ApiException) handled[1]).getCode());
        assertEquals(0, handled[2]);

        handled = null;
        // A cache that cannot be parsed is handled like no cache: the handler is called again.
        BelritoApplication.instance.preferences.edit().putString("initialDataJson", "{not json").commit();
        service.loadInitialData();
        await(() -> handled != null);
        assertNull(received);

        // Clears the failure before running the retry callback.
        BackendServer.failWith = null;
        ((InitialDataCallback) handled[3]).run();
        await(() -> received != null);
        assertEquals(4, received.getLanguageCodes().size());
    }
}
