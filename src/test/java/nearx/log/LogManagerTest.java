/*
 * Tests LogManager as built by newBuilder. Lines at or above the file level go to app.log in the
 * writer directory, and console lines go through android.util.Log. It also checks records, events
 * and callbacks, and the activity, network and crash hooks that release() removes. build keeps the
 * manager in a field so tearDown can release it. The default uncaught-exception handler is saved
 * and restored around each test because the crash test relies on LogManager wrapping it.
 */
package nearx.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Log;

import engine.LogEngine;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogManagerTest {
    private Application app;
    private Thread.UncaughtExceptionHandler original;
    private LogManager log;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        original = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        // Releases the manager so its receivers and hooks do not stay registered into the next
        // test.
        if (log != null) log.release();
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    private LogManager build(int consoleLevel, int fileLevel) {
        log = LogManager.newBuilder().setNamePrefix("app")
                .setConsoleLevel(consoleLevel).setFileLevel(fileLevel).build(app);
        return log;
    }

    private String file() throws Exception {
        // Reads the whole file again on each call, so each assertion sees every write made so far.
        return new String(Files.readAllBytes(new File(log.writerConfig.directory, "app.log").toPath()));
    }

    @Test
    public void buildNeedsPrefixAndPutsProcessInDirectory() {
        // A builder without a name prefix returns null instead of a manager.
        assertNull(LogManager.newBuilder().build(app));
        build(1, 1);
        // With the default process, whose name is the package name, the directory is
        // filesDir/package/ with a trailing slash.
        assertEquals(app.getFilesDir().getAbsolutePath() + "/" + app.getPackageName() + "/",
                log.writerConfig.directory);
    }

    @Test
    public void fileGetsLinesAtOrAboveFileLevel() throws Exception {
        // With file level 4, the info line is left out and the warn line is written with the
        // prefix "4/T(". The warn line's false flag does not keep it out of the file.
        build(-1, 4).getLogger().logInfo("T", "below", true);
        log.getLogger().logWarn("T", "above", false);
        assertTrue(file().contains("4/T("));
        assertTrue(file().contains("above"));
        assertFalse(file().contains("below"));
    }

    @Test
    public void consoleMapsLevelsAboveConsoleLevel() {
        LogWriter logger = build(1, -1).getLogger();
        logger.logVerbose("T", "v", true);
        logger.logDebug("T", "d", true);
        logger.logInfo("T", "i", true);
        logger.logWarn("T", "w", true);
        logger.logError("T", "e", true);
        // With the false flag this line stays off the console, as the expected list below shows.
        logger.logError("T", "silent", false);
        log.setConsoleLevel(4);
        logger.logInfo("T", "low", true);
        logger.logWarn("T", "w2", true);
        List<Integer> types = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("T")) types.add(item.type);
        // Console level 1: the five flagged calls map to VERBOSE through ERROR and "silent" is
        // dropped. After the level is raised to 4, info is dropped and warn stays, giving six
        // entries.
        assertEquals(List.of(Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.WARN), types);
    }

    @Test
    public void recordsAndCallbacksAreWritten() throws Exception {
        // The expected file line is "0/R(7): 42 main ex rec" for these arguments.
        build(-1, 1).writeRecord("R", "ex", 42L, 7L, true, "rec");
        log.writeEvent(new LogEngine.Event("E", "evt"));
        String[] heard = new String[1];
        // The callback gets the tag and the message, so heard becomes "Ccb".
        log.writeWithCallback("C", "cb", (tag, message) -> heard[0] = tag + message);
        assertTrue(file().contains("0/R(7): 42 main ex rec"));
        assertTrue(file().contains("E(") && file().contains("evt"));
        assertTrue(file().contains("cb"));
        assertEquals("Ccb", heard[0]);
    }

    @Test
    public void lifecycleNetworkAndCrashRecordedThenReleased() throws Exception {
        Throwable[] handed = new Throwable[1];
        // This handler stands in for the previous one. LogManager must hand the crash on to it, as
        // the assertSame below checks.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed[0] = e);
        build(-1, 1);
        // Setting up an activity must write a "resumed" line. The broadcast with
        // EXTRA_NO_CONNECTIVITY is delivered on idle and must write "disconnected".
        Robolectric.buildActivity(Activity.class).setup();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        shadowOf(Looper.getMainLooper()).idle();
        RuntimeException crash = new RuntimeException("boom");
        // Calls the handler that LogManager installed. It writes the exception to the file and
        // then passes it on.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        String text = file();
        assertTrue(text.contains("android.app.Activity resumed"));
        assertTrue(text.contains("Network(") && text.contains("disconnected"));
        assertTrue(text.contains("java.lang.RuntimeException: boom"));
        assertSame(crash, handed[0]);

        File logFile = new File(log.writerConfig.directory, "app.log");
        log.release();
        log = null;
        // After release no connectivity receiver is left, and a new activity's lifecycle adds
        // nothing, so the file size stays the same.
        long size = logFile.length();
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
        assertEquals(size, logFile.length());
    }
}
