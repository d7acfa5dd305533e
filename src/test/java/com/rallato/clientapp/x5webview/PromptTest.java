package com.rallato.clientapp.x5webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.widget.qrcode.android.CaptureActivity;
import com.rallato.clientapp.widget.qrcode.config.ZxingConfig;
import com.rallato.service.common.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A scanned code that is neither the app's nor a web address shows as it reads on the prompt screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.x5webview") // a sandbox of its own: the session the start sets up stays here
public class PromptTest {

    @Test
    public void aPlainCodeFromTheScannerShowsOnThePromptScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app); // the routes: the scanner's result handler is the app's
        String text = "WIFI:S:office-5G;T:WPA;P:rallato2026;;";
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(app, CaptureActivity.class).putExtra("zxingConfig", new ZxingConfig())).setup().get();
        int size = 240;
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);

        capture.onPreviewFrame(nv21(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)), camera);
        Intent prompt = null;
        for (int i = 0; i < 100 && prompt == null; i++) { // decoding runs on the scanner's own thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            prompt = shadowOf(capture).getNextStartedActivity();
        }
        assertNotNull("nothing opened", prompt);
        assertEquals(PromptActivity.class.getName(), prompt.getComponent().getClassName());

        PromptActivity screen = Robolectric.buildActivity(PromptActivity.class, prompt).setup().get();
        assertEquals(text, ((TextView) screen.findViewById(R.id.prompt)).getText().toString());
    }

    /** A preview frame whose luminance plane shows the matrix (black modules dark). */
    private static byte[] nv21(BitMatrix matrix) {
        int w = matrix.getWidth(), h = matrix.getHeight();
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) frame[y * w + x] = (byte) (matrix.get(x, y) ? 0 : 255);
        for (int i = w * h; i < frame.length; i++) frame[i] = (byte) 128;
        return frame;
    }
}
