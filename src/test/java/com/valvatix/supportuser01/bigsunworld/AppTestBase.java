package com.valvatix.supportuser01.bigsunworld;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.valvatix.supportuser01.bigsunworld.camerafile.CameraMain;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;
import java.util.function.BooleanSupplier;

import servicestub.ServiceStandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh service stand-in on 127.0.0.1 that the app's URL points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ServiceStandIn service;

    @Before
    public void startService() throws Exception {
        service = ServiceStandIn.start(0);
        WebServiceParameter.URL = service.url();
        NavigationClass.activityName = "Dashboard";
        // FileProvider caches its roots statically; each test has its own external storage folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Stores a seeded user in Setting as LoginActivity does after a successful sign-in. */
    protected Setting signedIn(String userId, String role, String type, String outletId, String profileId) {
        Application app = RuntimeEnvironment.getApplication();
        Setting setting = new Setting(app);
        setting.setLogin_STATUS(true);
        setting.setUserId(userId);
        setting.setUser_ROLE(role);
        setting.setUser_Type(type);
        setting.setOutletID(outletId);
        setting.setProfileId(profileId);
        setting.setUserfullName("User " + userId);
        setting.setUSER_Image("");
        return setting;
    }

    protected Setting teamLeader() {
        return signedIn("101", "1", "2", "201", "601");
    }

    protected Setting fitter() {
        return signedIn("102", "5", "2", "201", "602");
    }

    /** Runs the main looper until the condition holds, letting background tasks finish. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The device's GPS fix, as Robolectric's LocationManager reports it. */
    protected static void giveLocation(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** What the camera does before answering RESULT_OK: a real JPEG in the file the app asked for. */
    protected static void writeCameraPhoto() throws IOException {
        File file = CameraMain.getImageFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Points the app at a port where nothing listens, as when the service can't be reached. */
    protected static void serviceUnreachable() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            WebServiceParameter.URL = "http://127.0.0.1:" + closed.getLocalPort() + "/x.asmx";
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
