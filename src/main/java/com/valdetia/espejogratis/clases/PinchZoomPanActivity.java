/*
 * Image viewer that takes a file path from the "path" string extra, shows the picture for touch
 * panning and zooming, and offers share and delete. onCreate wires the share and delete clicks to
 * onClick, sets a PanAndZoomListener on the image and loads it with Picasso, fitted inside 60 by
 * 60 and turned 90 degrees. Only the path string is kept, and each click builds a fresh File from
 * pathx. The static instancia holds the last created instance for getInstance.
 */
package com.valdetia.espejogratis.clases;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valdetia.espejogratis.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PinchZoomPanActivity extends Activity implements View.OnClickListener{


    private Uri uri;
    private ImageView compartir;
    private ImageView eliminar;
    private String pathx;
    String convertedPath;
    Uri orgUri,uriFromPath;
    String path;
    static PinchZoomPanActivity instancia;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup failures are swallowed, leaving the activity open in whatever state it reached.
        try {
            Log.d("sfsdf", "entre");
            setContentView(R.layout.loading_image);

            // pathx feeds both the Picasso load and the File objects that onClick builds.
            pathx = getIntent().getExtras().getString("path");

            ImageView img = (ImageView) findViewById(R.id.foto);
            FrameLayout contenedor = (FrameLayout) findViewById(R.id.container);
            compartir = (ImageView) findViewById(R.id.share);
            compartir.setOnClickListener(this);
            eliminar = (ImageView) findViewById(R.id.delete);
            eliminar.setOnClickListener(this);
            instancia = this;


            img.setScaleType(ImageView.ScaleType.MATRIX);
            img.setOnTouchListener(new PanAndZoomListener(contenedor, img, 1));
            Log.d("entre", String.valueOf(uri));

            Picasso.with(this)
                    .load(new File(pathx))
                    .rotate(90)
                    .resize(60, 60)
                    .centerInside()
                    .error(R.mipmap.ic_launcher)
                    .into(img);

        } catch (Exception e) {

        }
    }

    public static PinchZoomPanActivity getInstance() {
        return instancia;
    }


    @Override
    public void onClick(View v) {

        switch(v.getId()){
            case R.id.delete:
                Log.d("Mostrando","Eliminada");
                // The file is deleted before the scan, so the scanner sees the path as missing and
                // can drop it from the media index.
                File file = new File(pathx);
                file.delete();
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(pathx))));
                // finish() only schedules the close, so the break still runs.
                finish();

                break;
            case R.id.share:

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                Uri photoUri= Uri.fromFile(new File(pathx));
                // setType on the next line clears this data, so the image is passed only through
                // EXTRA_STREAM as photoUri.
                shareIntent.setData(uri);
                shareIntent.setType("image/png");
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                startActivity(Intent.createChooser(shareIntent, "Use this for sharing"));
                break;

            default:
                break;
        }

    }
}
