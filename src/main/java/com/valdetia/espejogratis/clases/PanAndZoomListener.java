/*
 * Each gesture works from a snapshot of the image matrix taken when it starts, and every move
 * rebuilds the matrix from that snapshot plus the total motion so far, so small steps don't add up
 * errors. A first finger starts a drag, and a second switches to a zoom measured against the
 * spread at that moment. Any finger lifting stops all changes until the next first-finger down.
 */
package com.valdetia.espejogratis.clases;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Touch handling for an ImageView in ScaleType.MATRIX: one finger drags the image, two fingers
 * pinch it about their midpoint. The anchor mode that the viewers pass (1) is the only one.
 */
public class PanAndZoomListener implements View.OnTouchListener {

    private static final int NADA = 0, ARRASTRE = 1, ZOOM = 2;

    private ImageView imagen;
    private Matrix inicial = new Matrix();
    private PointF inicio = new PointF();
    private PointF medio = new PointF();
    private float distancia;
    private int modo = NADA;

    public PanAndZoomListener(FrameLayout contenedor, ImageView imagen, int anchor) {
        this.imagen = imagen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                inicial.set(imagen.getImageMatrix());
                inicio.set(event.getX(), event.getY());
                modo = ARRASTRE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                distancia = distancia(event);
                inicial.set(imagen.getImageMatrix());
                medio.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                modo = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                // Copying inicial rather than changing it means a finger at +30 and then at +40
                // from its start ends at a shift of 40, not 70.
                Matrix matriz = new Matrix(inicial);
                if (modo == ARRASTRE) {
                    matriz.postTranslate(event.getX() - inicio.x, event.getY() - inicio.y);
                } else if (modo == ZOOM) {
                    // A spread of 100 px at the second down and 200 px now gives 2, scaled about
                    // the midpoint fixed at that down.
                    float escala = distancia(event) / distancia;
                    matriz.postScale(escala, escala, medio.x, medio.y);
                } else {
                    break;
                }
                imagen.setImageMatrix(matriz);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                modo = NADA;
                break;
        }
        // Consuming every event, DOWN included, keeps the rest of the gesture coming to this
        // listener.
        return true;
    }

    private static float distancia(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
