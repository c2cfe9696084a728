/*
 * Shows one image file, taken from the launching intent's "foto" extra, on a screen kept awake,
 * and lets the user turn it, share it or delete it. onCreate stores the file in pictureFile and
 * its file URI in uri, then loads it through Glide into the main ImageView. The share and delete
 * handlers act on that same file and URI, so they depend on onCreate having found the extra.
 */
package com.valdetia.espejogratis.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdetia.espejogratis.R;

import java.io.File;

public class ImageGrande extends Activity implements View.OnClickListener {

    private ImageView foto;
    private ImageView share;
    private ImageView delete;
    private View myView;
    private Activity activity;
    private Bitmap foto1;
    private ImageView cropRotar;
    /**
     * The file this instance shows. Share and delete both act on it.
     */
    private File pictureFile;

    Uri uri;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_image);
        // The screen stays on only while this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        foto = (ImageView) findViewById(R.id.ImageView);
        delete= (ImageView) findViewById(R.id.delete);
        delete.setOnClickListener(this);
        share=(ImageView)findViewById(R.id.share);
        share.setOnClickListener(this);
        cropRotar= (ImageView)findViewById(R.id.cropRotar);

        cropRotar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds 90 degrees to the view's rotation and leaves the file on disk
                // unchanged, so after four taps the rotation is 360.
                foto.setRotation(foto.getRotation()+90F);
            }
        });
        Bundle b = getIntent().getExtras();


        // When the extra is absent nothing is loaded, and pictureFile and uri stay null.
        if(b.get("foto")!=null){

            pictureFile =(File)b.get("foto");
            Log.d("GETIMAGE",pictureFile.toString());
            uri = Uri.fromFile(pictureFile);
            Log.e("fotooooo","tomadaaaa");

            // Glide's application-level request keeps both source and transformed results in its
            // disk cache, shows ic_gallery if loading fails, and passes MyTransformation the value
            // 270 (90*3).
            Glide.with(getApplication())
                    .load(uri)
                    .diskCacheStrategy( DiskCacheStrategy.ALL )
                    .error(R.drawable.ic_gallery)
                    .transform(new MyTransformation(activity,90*3))
                    .into(foto);
        } else {
            Log.d("GETIMAGE","euca vacio");
        }



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share:
                // Create an ACTION_SEND Intent
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setData(Uri.fromFile(pictureFile));
                // Intent.setType clears the data set above, so the receiving app gets the file
                // only through EXTRA_STREAM.
                shareIntent.setType("image/png");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Use this for sharing"));
                break;
            case R.id.delete:
                Log.d("Mostrando","Eliminada");
                uri = Uri.fromFile(pictureFile);
                Log.d("Eliminada",String.valueOf( pictureFile.delete()));
                // Asking the media scanner to scan the path again lets gallery indexes drop the
                // deleted image.
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                // finish() only schedules the close, so the lines after it still run.
                finish();
                pictureFile.delete();

                break;
        }
    }
}
