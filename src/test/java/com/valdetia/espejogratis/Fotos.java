/*
 * The helpers are used in order: escribir makes the photo a screen opens, dialogo or an activity
 * shows it, and esperar runs the main looper until the image changes. Then compartida or eliminada
 * press a viewer's button and check the intent, broadcast, file and finishing state that follow.
 */
package com.valdetia.espejogratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.valdetia.espejogratis.activities.LoadingImage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Photos for the tests and the start: a PNG whose left half is red and right half blue, a
 * bounded wait for an ImageView to show what Glide or Picasso loaded, LoadingImage shown as the
 * app shows it, and the checks of a viewer's share and delete buttons.
 */
public class Fotos {

    public static File escribir(int ancho, int alto) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas lienzo = new Canvas(bitmap);
        // Clipping to x below ancho / 2 limits the red fill to the left half; for an odd width
        // such as 5 the red part is 2 columns.
        lienzo.clipRect(0, 0, ancho / 2, alto);
        lienzo.drawColor(Color.RED);
        // nanoTime keeps names apart, so a test that writes two photos still has both files.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "foto" + System.nanoTime() + ".png");
        try (FileOutputStream salida = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        return file;
    }

    public static Drawable esperar(ImageView vista, Drawable antes) throws InterruptedException {
        // Stops as soon as a drawable other than antes appears, or after 100 rounds of 300 ms
        // looper time plus 50 ms real time for background loads; it then returns whatever is
        // shown, maybe null or antes.
        for (int i = 0; i < 100 && (vista.getDrawable() == null || vista.getDrawable() == antes); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
        return vista.getDrawable();
    }

    public static Dialog dialogo(LoadingImage dialogo) {
        Activity actividad = Robolectric.buildActivity(Activity.class).setup().get();
        dialogo.show(actividad.getFragmentManager(), "foto");
        // Runs the fragment transaction now, so getDialog below returns the created dialog.
        actividad.getFragmentManager().executePendingTransactions();
        return dialogo.getDialog();
    }

    public static void compartida(Activity actividad, File foto) {
        actividad.findViewById(R.id.share).performClick();
        // The started activity is a chooser, and the send intent is read from its EXTRA_INTENT.
        Intent compartido = shadowOf(actividad).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, compartido.getAction());
        assertEquals("image/png", compartido.getType());
        assertEquals(Uri.fromFile(foto), compartido.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(foto.exists());
        assertFalse(actividad.isFinishing());
    }

    public static void eliminada(Activity actividad, File foto) {
        actividad.findViewById(R.id.delete).performClick();
        assertFalse(foto.exists());
        List<Intent> avisos = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent aviso = avisos.get(avisos.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, aviso.getAction());
        assertEquals(Uri.fromFile(foto), aviso.getData());
        assertTrue(actividad.isFinishing());
    }
}
