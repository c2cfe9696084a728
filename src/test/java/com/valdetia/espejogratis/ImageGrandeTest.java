/*
 * Opens ImageGrande with a File extra foto holding a 400x300 photo from Fotos and checks the shown
 * size, the rotate button, sharing, deleting, the layout image kept without that extra, and a
 * LoadingImage dialog.
 */
package com.valdetia.espejogratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.valdetia.espejogratis.activities.ImageGrande;
import com.valdetia.espejogratis.activities.LoadingImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageGrandeTest {

    /**
     * Set by each abrir call to the photo it wrote, so after a second call it names the newer
     * file.
     */
    private File foto;

    private ImageGrande abrir() throws Exception {
        foto = Fotos.escribir(400, 300);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGrande.class).putExtra("foto", foto);
        return Robolectric.buildActivity(ImageGrande.class, intent).setup().get();
    }

    @Test
    public void muestraLaFotoGirada270() throws Exception {
        ImageView vista = (ImageView) abrir().findViewById(R.id.ImageView);
        // Passing the drawable from the layout makes esperar wait for the loaded one to replace
        // it.
        Drawable mostrada = Fotos.esperar(vista, vista.getDrawable());
        assertEquals(300, mostrada.getIntrinsicWidth());
        assertEquals(400, mostrada.getIntrinsicHeight());
    }

    @Test
    public void rotarGiraLaVista90CadaVez() throws Exception {
        ImageGrande actividad = abrir();
        actividad.findViewById(R.id.cropRotar).performClick();
        // The button turns the view, not the bitmap, by adding 90 to its rotation on each click.
        assertEquals(90f, actividad.findViewById(R.id.ImageView).getRotation(), 0f);
        actividad.findViewById(R.id.cropRotar).performClick();
        assertEquals(180f, actividad.findViewById(R.id.ImageView).getRotation(), 0f);
    }

    @Test
    public void compartirAbreUnSelectorConLaFoto() throws Exception {
        Fotos.compartida(abrir(), foto);
    }

    @Test
    public void eliminarEnElVisorAnteriorBorraSuFotoYAvisaAlEscaner() throws Exception {
        ImageGrande anterior = abrir();
        File suya = foto;
        // A second viewer with its own photo is opened before deleting in the first, which must
        // still remove suya.
        abrir();
        Fotos.eliminada(anterior, suya);
    }

    @Test
    public void sinFotoConservaLaImagenDelLayout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGrande.class).putExtra("otra", 1);
        ImageGrande actividad = Robolectric.buildActivity(ImageGrande.class, intent).setup().get();
        ImageView vista = (ImageView) actividad.findViewById(R.id.ImageView);
        assertFalse(actividad.isFinishing());
        // Drawables from the same resource share a constant state, so this checks the resource
        // without relying on one instance.
        assertSame(actividad.getDrawable(R.drawable.ic_gallery).getConstantState(), vista.getDrawable().getConstantState());
    }

    @Test
    public void loadingImageMuestraSuFotoGirada270SobreFondoTransparente() throws Exception {
        LoadingImage dialogo = LoadingImage.newInstance(Fotos.escribir(400, 300));
        // A second instance with a 200x100 photo must leave the first dialog showing the 400x300
        // one.
        LoadingImage.newInstance(Fotos.escribir(200, 100));
        Dialog ventana = Fotos.dialogo(dialogo);
        // With null as antes, esperar returns at the first drawable shown.
        Drawable mostrada = Fotos.esperar((ImageView) ventana.findViewById(R.id.foto), null);
        assertEquals(300, mostrada.getIntrinsicWidth());
        assertEquals(400, mostrada.getIntrinsicHeight());
        assertEquals(PixelFormat.TRANSPARENT, ventana.getWindow().getDecorView().getBackground().getOpacity());
    }
}
