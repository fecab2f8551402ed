/*
 * Tests IdHelper.getIds against its readiness flags, its timed cache and a fake remote id service.
 * setUp resets the static flags, the cache and the connector's remote service. It also makes the
 * shadow application bind a service directly, whose getId answers svc: plus the requested scope,
 * so each result shows where it came from. offMain runs getIds on a worker thread, because calls
 * on the main thread return empty ids.
 */
package app.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

import client.LenovoIdClient;
import oaid.lenovo.LenovoIdListener;
import oaid.lenovo.LenovoIdProvider;
import remote.ISecondaryIdService;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdHelperTest {

    private Application app;
    /**
     * The helper singleton's live cache map, cleared before every test.
     */
    private final Map<String, TimedValue> cache = HelperImpl.Holder.INSTANCE.cache;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IdHelper.appContext = app;
        IdHelper.supported = false;
        IdHelper.checked = false;
        cache.clear();
        SecondaryIdServiceConnector.InstanceHolder.INSTANCE.remoteService = null;
        // Binding then calls onServiceConnected synchronously, so the connection completes within
        // the bind call.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), new ISecondaryIdService.Stub() {
            @Override
            public String getId(String pkg, String sig, String scope) {
                return "svc:" + scope;
            }
        });
    }

    /**
     * Runs getIds on a new thread and blocks for its result. An exception reaches the caller
     * wrapped by FutureTask.get.
     */
    private static HashMap<String, String> offMain(int mode) throws Exception {
        FutureTask<HashMap<String, String>> task = new FutureTask<>(() -> IdHelper.getIds(mode));
        new Thread(task).start();
        return task.get();
    }

    /**
     * Expected mode 2 result, holding only the OUID and OUID_STATUS keys.
     */
    private static Map<String, String> ids(String ouid, String status) {
        Map<String, String> m = new HashMap<>();
        m.put("OUID", ouid);
        m.put("OUID_STATUS", status);
        return m;
    }

    @Test
    public void invalidModeThrowsItsErrorCode() {
        try {
            // Mode 7 is rejected with a RuntimeException whose message is the code 10001.
            IdHelper.getIds(7);
            fail();
        } catch (RuntimeException e) {
            assertEquals("10001", e.getMessage());
        }
    }

    @Test
    public void notReadyGivesEmptyIds() throws Exception {
        // A cached OUID is stored first to show it is ignored until support, the checked flag and
        // a worker thread all hold. Each case that is not ready answers an empty OUID and status
        // FALSE.
        HelperImpl.Holder.INSTANCE.store(app, "OUID", "cached");
        assertEquals(ids("", "FALSE"), offMain(2));   // support not set
        IdHelper.supported = true;
        assertEquals(ids("", "FALSE"), offMain(2));   // not checked
        IdHelper.checked = true;
        assertEquals(ids("", "FALSE"), IdHelper.getIds(2));   // main thread
    }

    @Test
    public void readyServesCacheElseAsksConnector() throws Exception {
        IdHelper.supported = true;
        IdHelper.checked = true;
        HelperImpl.Holder.INSTANCE.store(app, "OUID", "cached");
        // OUID comes from the cache, while the uncached status is fetched from the service and
        // then written into the cache.
        assertEquals(ids("cached", "svc:OUID_STATUS"), offMain(2));
        assertEquals("svc:OUID_STATUS", cache.get("OUID_STATUS").value);
    }

    @Test
    public void expiredCacheAsksConnector() throws Exception {
        IdHelper.supported = true;
        IdHelper.checked = true;
        long now = System.currentTimeMillis();
        // Neither entry is accepted: one is stamped 1 ms before now, the other a minute past now
        // plus the status max age. Both values therefore come from the service.
        cache.put("OUID", new TimedValue("old", now - 1));
        cache.put("OUID_STATUS", new TimedValue("far", now + IdUtils.getMaxAge("OUID_STATUS") + 60000));
        assertEquals(ids("svc:OUID", "svc:OUID_STATUS"), offMain(2));
    }

    @Test
    public void serviceUnavailableWhenPackageAbsent() {
        // In the bare test application, the connector's availability check returns false.
        assertFalse(new IdServiceConnector().checkServiceAvailable(app));
    }

    @Test
    public void lenovoResultStopsAtHiddenSetter() {
        // setSupported's body is hidden (Utils.rL returns null): the unboxing throws before anything is stored or notified.
        LenovoIdProvider provider = new LenovoIdProvider(app);
        boolean[] notified = new boolean[1];
        provider.resultHandler = p -> notified[0] = true;
        try {
            new LenovoIdListener(provider).onResult("", provider.lenovoClient);
            fail();
        } catch (NullPointerException e) {
            assertFalse(notified[0]);
        }
    }
}
