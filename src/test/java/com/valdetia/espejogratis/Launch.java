/*
 * Chooses the host from the screen property. LoadingImage is shown as a dialog through
 * Fotos.dialogo, and any other name is loaded as an Activity class below the app package and
 * started with the extra that class reads. After the image loads it runs the looper a while longer
 * before printing and capturing, so the picture is of a settled window.
 */
package com.valdetia.espejogratis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.valdetia.espejogratis.activities.ImageGrande;
import com.valdetia.espejogratis.activities.LoadingImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Start of the screens in the Robolectric host, playing the part of the app that opens them:
 * mvn -q test -Dtest=Launch -Dscreen=NAME -Dphoto=FILE. It prints the shown image's size and
 * writes the window to target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void abrir() throws Exception {
        String pantalla = System.getProperty("screen");
        // Both properties are required: without screen the equals call throws, and without photo
        // the File constructor does.
        File foto = new File(System.getProperty("photo")).getAbsoluteFile();
        Window ventana;
        ImageView vista;
        if (pantalla.equals("activities.LoadingImage")) {
            Dialog dialog = Fotos.dialogo(LoadingImage.newInstance(foto));
            ventana = dialog.getWindow();
            vista = (ImageView) dialog.findViewById(R.id.foto);
        } else {
            // A name such as activities.ImageGrande becomes the full class name; asSubclass throws
            // if the class is not an Activity.
            Class<? extends Activity> clase = Class.forName("com.valdetia.espejogratis." + pantalla).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), clase);
            // ImageGrande takes the File itself under foto, and every other screen gets its path
            // as a String under path.
            if (clase == ImageGrande.class) {
                intent.putExtra("foto", foto);
            } else {
                intent.putExtra("path", foto.getPath());
            }
            Activity actividad = Robolectric.buildActivity(clase, intent).setup().get();
            ventana = actividad.getWindow();
            vista = (ImageView) actividad.findViewById(clase == ImageGrande.class ? R.id.ImageView : R.id.foto);
        }
        Drawable mostrada = Fotos.esperar(vista, vista.getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println(pantalla + ": " + mostrada.getIntrinsicWidth() + "x" + mostrada.getIntrinsicHeight());
        View decor = ventana.getDecorView();
        // Uses the decor view's size from layout; createBitmap throws if either side is zero.
        Bitmap captura = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(captura));
        try (FileOutputStream salida = new FileOutputStream(new File("target", pantalla + ".png"))) {
            captura.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
    }
}
