/*
 * Runs the same checks on the activities and clases versions of PinchZoomPanActivity, both opened
 * with a path extra to a 400x300 photo. It drives touch gestures with hand-built MotionEvents and
 * reads the image matrix before and after. Gesture tests wait for the image first, so the baseline
 * matrix is read after the viewer has shown its photo.
 */
package com.valdetia.espejogratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.valdetia.espejogratis.activities.PinchZoomPanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PinchZoomPanActivityTest {

    private File foto;

    private <T extends Activity> T abrir(Class<T> visor) throws Exception {
        foto = Fotos.escribir(400, 300);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), visor).putExtra("path", foto.getPath());
        return Robolectric.buildActivity(visor, intent).setup().get();
    }

    private void muestra(Class<? extends Activity> visor, int ancho, int alto) throws Exception {
        Drawable mostrada = Fotos.esperar((ImageView) abrir(visor).findViewById(R.id.foto), null);
        assertEquals(ancho, mostrada.getIntrinsicWidth());
        assertEquals(alto, mostrada.getIntrinsicHeight());
    }

    @Test
    public void muestraLaFotoGirada90EnTamano700() throws Exception {
        // The 400x300 photo turned 90 is 300x400; scaled to a height of 700 that is 300 * 700 /
        // 400 = 525 wide.
        muestra(PinchZoomPanActivity.class, 525, 700);
    }

    @Test
    public void clasesMuestraLaFotoGirada90EnTamano60() throws Exception {
        // The same turn scaled to a height of 60 gives 300 * 60 / 400 = 45.
        muestra(com.valdetia.espejogratis.clases.PinchZoomPanActivity.class, 45, 60);
    }

    @Test
    public void compartirAbreUnSelectorSinBorrarLaFoto() throws Exception {
        Fotos.compartida(abrir(PinchZoomPanActivity.class), foto);
    }

    @Test
    public void clasesCompartirAbreUnSelectorConLaUriDelArchivo() throws Exception {
        Fotos.compartida(abrir(com.valdetia.espejogratis.clases.PinchZoomPanActivity.class), foto);
    }

    @Test
    public void eliminarEnElVisorAnteriorBorraSuFotoYAvisaAlEscaner() throws Exception {
        PinchZoomPanActivity anterior = abrir(PinchZoomPanActivity.class);
        File suya = foto;
        abrir(PinchZoomPanActivity.class);
        Fotos.eliminada(anterior, suya);
    }

    @Test
    public void clasesEliminarBorraLaFotoYAvisaAlEscaner() throws Exception {
        Fotos.eliminada(abrir(com.valdetia.espejogratis.clases.PinchZoomPanActivity.class), foto);
    }

    @Test
    public void sinRutaSigueAbierto() {
        // Started with no intent extras at all.
        Activity actividad = Robolectric.buildActivity(PinchZoomPanActivity.class).setup().get();
        assertFalse(actividad.isFinishing());
    }

    private static MotionEvent toque(int accion, float... xy) {
        // xy holds x,y pairs, one per finger; finger i gets pointer id i.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] dedos = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] puntos = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            dedos[i] = new MotionEvent.PointerProperties();
            dedos[i].id = i;
            puntos[i] = new MotionEvent.PointerCoords();
            puntos[i].x = xy[2 * i];
            puntos[i].y = xy[2 * i + 1];
        }
        // The event uses zero for times, meta state, buttons, device, edge flags, source and
        // flags, and precision 1 on both axes.
        return MotionEvent.obtain(0, 0, accion, n, dedos, puntos, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float valor(ImageView vista, int indice) {
        float[] valores = new float[9];
        // The matrix values come row by row, so MTRANS_X and MSCALE_X index into this array.
        vista.getImageMatrix().getValues(valores);
        return valores[indice];
    }

    @Test
    public void unDedoArrastraLaImagen() throws Exception {
        ImageView vista = (ImageView) abrir(PinchZoomPanActivity.class).findViewById(R.id.foto);
        Fotos.esperar(vista, null);
        float x = valor(vista, Matrix.MTRANS_X), y = valor(vista, Matrix.MTRANS_Y);
        vista.dispatchTouchEvent(toque(MotionEvent.ACTION_DOWN, 100, 100));
        vista.dispatchTouchEvent(toque(MotionEvent.ACTION_MOVE, 130, 140));
        // A down at 100,100 and a move to 130,140 shift the translation by 30 and 40 from the
        // baseline.
        assertEquals(x + 30, valor(vista, Matrix.MTRANS_X), 0.01f);
        assertEquals(y + 40, valor(vista, Matrix.MTRANS_Y), 0.01f);
    }

    @Test
    public void dosDedosQueSeSeparanDoblanLaEscala() throws Exception {
        ImageView vista = (ImageView) abrir(PinchZoomPanActivity.class).findViewById(R.id.foto);
        Fotos.esperar(vista, null);
        float escala = valor(vista, Matrix.MSCALE_X);
        vista.dispatchTouchEvent(toque(MotionEvent.ACTION_DOWN, 100, 100));
        // The shifted 1 puts pointer index 1 in the action, marking the second finger as the one
        // that went down; the fingers start 100 apart with midpoint 150,100.
        vista.dispatchTouchEvent(toque(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        vista.dispatchTouchEvent(toque(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        // Moving to 50 and 250 spreads them 200 apart, a factor of 200 / 100 = 2 on the baseline
        // scale.
        assertEquals(2 * escala, valor(vista, Matrix.MSCALE_X), 0.01f);
        assertEquals(2 * escala, valor(vista, Matrix.MSCALE_Y), 0.01f);
    }
}
