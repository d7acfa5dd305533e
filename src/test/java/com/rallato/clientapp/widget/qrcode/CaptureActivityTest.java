/*
 * Drives CaptureActivity with built camera frames and records what its result handlers receive.
 * The handlers come through ARouter: after ModuleARouterInit, two provider routes are registered
 * to General and AddContact. Each returns a Recorder that appends its name and the decoded text to
 * the shared handled list. scan builds a new capture activity for one scan type, feeds it one
 * frame, either a rendered QR code or a blank frame, and waits until the list grows or about two
 * seconds pass.
 */
package com.rallato.clientapp.widget.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.widget.qrcode.android.CaptureActivity;
import com.rallato.clientapp.widget.qrcode.config.ZxingConfig;
import com.rallato.clientapp.widget.qrcode.decode.DecodeImgCallback;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The scanner reads a QR code from a camera frame and hands it to the handler its scan type names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureActivityTest {
    /**
     * Static so a Recorder, made by the router and not by the test, can append to it; entries pile
     * up across the scans of the test.
     */
    static final List<String> handled = new ArrayList<>();

    @Test
    public void decodesAPreviewFrameForTheHandlerOfItsScanType() throws Exception {
        // The router is set up first, and the two handler routes are then added on top of it.
        new ModuleARouterInit(RuntimeEnvironment.getApplication()).shoot();
        ARouter.getInstance().addRouteGroup(atlas -> {
            atlas.put("/app/provider/QzdResultHandlerCreater", RouteMeta.build(RouteType.PROVIDER, General.class, "/app/provider/QzdResultHandlerCreater", "app", null, -1, Integer.MIN_VALUE));
            atlas.put("/app/provider/QzdAddContactResultHandlerCreater", RouteMeta.build(RouteType.PROVIDER, AddContact.class, "/app/provider/QzdAddContactResultHandlerCreater", "app", null, -1, Integer.MIN_VALUE));
        });
        String code = "https://qzd.example/qr?type=3&codeId=42";

        // Scan type 0 reaches the General creator's recorder.
        scan(0, code);
        assertEquals("general:" + code, handled.get(0));
        // Scan type 2, with the same text, reaches AddContact instead.
        scan(2, code);
        assertEquals("addContact:" + code, handled.get(1));
        scan(2, "not a code"); // a frame without a code asks the camera for the next one
        // There is no third entry, because the blank frame decoded nothing and no handler was
        // called.
        assertEquals(2, handled.size());
    }

    private static void scan(int scanType, String text) throws Exception {
        // A fresh config for each scan carries the scan type into the activity through the
        // zxingConfig extra.
        ZxingConfig config = new ZxingConfig();
        config.setShake(true);
        config.setmScanType(scanType);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("zxingConfig", config)).setup().get();
        int size = 240;
        // The camera's preview size is set to 240 by 240 so it matches the frame passed in below.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        // The count taken before the frame tells the wait loop when a new entry has arrived.
        int before = handled.size();
        // Only https texts are rendered as QR codes; any other text gets a zero-filled frame of
        // the same NV21 length, 240*240*3/2 = 86400 bytes.
        capture.onPreviewFrame(text.startsWith("https") ? nv21(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)) : new byte[size * size * 3 / 2], camera);
        // Waits at most 100 rounds of 20 ms; if nothing decodes, the count simply stays unchanged.
        for (int i = 0; i < 100 && handled.size() == before; i++) { // decoding runs on the scanner's own thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A preview frame whose luminance plane shows the matrix (black modules dark). */
    private static byte[] nv21(BitMatrix matrix) {
        // NV21 is a full-size luminance plane followed by a half-size interleaved chroma plane, so
        // w*h*3/2 bytes: for 240 by 240, 57600 luma bytes then 28800 chroma.
        int w = matrix.getWidth(), h = matrix.getHeight();
        byte[] frame = new byte[w * h * 3 / 2];
        // Set modules become 0 (dark) and clear ones 255 (light), written row by row at index
        // y*w+x.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) frame[y * w + x] = (byte) (matrix.get(x, y) ? 0 : 255);
        // 128 is the neutral chroma value, so the frame stays grey-scale.
        for (int i = w * h; i < frame.length; i++) frame[i] = (byte) 128;
        return frame;
    }

    /**
     * Records each decode as name:text; image-path decoding does nothing here.
     */
    static class Recorder implements IQzdResultHandler {
        final String name;
        Recorder(String name) { this.name = name; }
        @Override public void handleDecode(Result rawResult) { handled.add(name + ":" + rawResult.getText()); }
        @Override public void handleImagePath(String path, DecodeImgCallback callback) { }
    }

    /**
     * Each creator is a router provider; init does nothing, and each call returns a new Recorder.
     */
    public static class General implements IQzdResultHandlerCreater {
        @Override public IQzdResultHandler createIQzdResultHandler(Activity activity) { return new Recorder("general"); }
        @Override public void init(Context context) { }
    }

    public static class AddContact implements IQzdResultHandlerCreater {
        @Override public IQzdResultHandler createIQzdResultHandler(Activity activity) { return new Recorder("addContact"); }
        @Override public void init(Context context) { }
    }
}
