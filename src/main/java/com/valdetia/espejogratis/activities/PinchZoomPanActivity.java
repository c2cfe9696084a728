/*
 * Full-screen viewer for an image file whose path arrives as the "path" string extra: the picture
 * can be panned and zoomed by touch, shared or deleted. onCreate builds pictureFile and uri from
 * that path, routes share and delete clicks to onClick, attaches a PanAndZoomListener to the image
 * and loads it with Picasso. It also stores itself in the static instancia, which getInstance
 * hands to other code.
 */
package com.valdetia.espejogratis.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valdetia.espejogratis.R;
import com.valdetia.espejogratis.clases.PanAndZoomListener;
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
    private File pictureFile;
    static PinchZoomPanActivity instancia;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is caught and dropped, so the activity stays open with
        // whatever was set up before the failure.
        try {
            Log.d("sfsdf", "entre");
            setContentView(R.layout.loading_image);

            pathx = getIntent().getExtras().getString("path");
            pictureFile = new File(pathx);
            uri = Uri.fromFile(pictureFile);

            ImageView img = (ImageView) findViewById(R.id.foto);
            FrameLayout contenedor = (FrameLayout) findViewById(R.id.container);
            compartir = (ImageView) findViewById(R.id.share);
            compartir.setOnClickListener(this);
            eliminar = (ImageView) findViewById(R.id.delete);
            eliminar.setOnClickListener(this);
            instancia = this;


            // MATRIX scale type draws the image through the view's image matrix instead of fitting
            // it to the view.
            img.setScaleType(ImageView.ScaleType.MATRIX);
            img.setOnTouchListener(new PanAndZoomListener(contenedor, img, 1));
            Log.d("entre", String.valueOf(uri));

            // Picasso decodes the file, turns it 90 degrees and scales it down to fit inside 700
            // by 700 while keeping its aspect ratio. If loading fails it shows the launcher icon.
            Picasso.with(this)
                    .load(new File(pathx))
                    .rotate(90)
                    .resize(700, 700)
                    .centerInside()
                    .error(R.mipmap.ic_launcher)
                    .into(img);

        } catch (Exception e) {

        }
    }

    /**
     * Returns the instance whose onCreate last reached the assignment, or null if none has.
     */
    public static PinchZoomPanActivity getInstance() {
        return instancia;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setData(Uri.fromFile(pictureFile));
                // setType clears the data set on the line above, so the file reaches the chooser's
                // target only as EXTRA_STREAM.
                shareIntent.setType("image/png");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Use this for sharing"));
                break;
            case R.id.delete:
                Log.d("Mostrando","Eliminada");
                // The result of delete is ignored; the scan broadcast that follows lets the media
                // index drop the path either way.
                pictureFile.delete();
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                finish();
                break;
        }
    }
}
