/*
 * Dialog fragment that shows one image file in a dialog with a transparent window background.
 * newInstance stores the file in the fragment's arguments, and onAttach keeps the host activity.
 * onCreateDialog inflates the layout, reads the file back and loads it with Glide, but only when
 * onAttach has already stored the activity.
 */
package com.valdetia.espejogratis.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdetia.espejogratis.R;

import java.io.File;

public class LoadingImage extends DialogFragment {

    private ImageView foto;

    private View myView;

    private static String IMG_URL;

    private Activity activity;

    private Bitmap imagen;

    private File pictureFile;




    /**
     * The file goes into the arguments bundle, so each instance keeps its own and a restored
     * dialog gets it back.
     */
    public static LoadingImage newInstance(File pictureFile) {


        Bundle args = new Bundle();
        LoadingImage fragment = new LoadingImage();
        fragment.setArguments(args);
        args.putSerializable("foto", pictureFile);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog builder = new Dialog(getActivity());

        myView = getActivity().getLayoutInflater().inflate(R.layout.dialog_image, null);
        // With the window background transparent, only the inflated layout's own views are drawn.
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        builder.setContentView(myView);


        foto = (ImageView) myView.findViewById(R.id.foto);

        // Reads the file that newInstance stored under the key "foto".
        pictureFile = (File) getArguments().getSerializable("foto");
        Uri uri = Uri.fromFile(pictureFile);


        Log.e("fotooooo","tomadaaaa");

        // The fragment lifecycle calls onAttach before onCreateDialog, so activity is normally set
        // here; if it is null the dialog shows the image view as inflated.
        if(activity!=null){

            Glide.with(activity)
                    .load(uri)
                    .diskCacheStrategy( DiskCacheStrategy.ALL )
                    .error(R.drawable.ic_gallery)
                    .transform(new MyTransformation(activity,90*3))
                    .into(foto);

        }

        return builder;

    }

    @Override
    public void onAttach(Activity activity) {
        // Kept so onCreateDialog can use the host as Glide's context and pass it to
        // MyTransformation.
        this.activity = activity;
        super.onAttach(activity);
    }

}
