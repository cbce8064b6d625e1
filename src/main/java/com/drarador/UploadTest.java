/*
 * Reads an image path and a rotation from the launching intent, decodes the image, turns it,
 * writes it as a JPEG into a Page/Upload folder on external storage and then shows it. The saved
 * file's name comes from the sender and receiver numbers stored in the mPageSharedPrefs
 * preferences, so each sender and receiver pair keeps one file, and each new save replaces it.
 */
package com.drarador;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.FileOutputStream;

//Previews the picked image rotated and saves it to the upload folder.


public class UploadTest extends Activity{
    private static final String TAG = UploadTest.class.getSimpleName();
    private String filePath = null;
    private TextView txtPercentage;
    private ImageView imgPreview;
    private VideoView vidPreview;
    private Button btnUpload;
    private Button btnCancle;
    private SharedPreferences mPageSharedPrefs;
    private SharedPreferences.Editor mPageSharedPrefsEditor;
    private ProgressBar progressBar;
    long totalSize = 0;
    int count = 1;
    private TextView changeFilter;
    private TextView removeFilter;
    boolean cameraFront = false;
    Camera myCamera;
    public String sender, receiver, msg, rotation, get_camera;
    String SENDER, RECEIVER_NAME, RECEIVER;
    int h = 720;
    int w = 1280;
    private String fname;

    Bitmap scaled;
    int maxh;
    int maxw;

    Bitmap outputImage, outputBitmap, bitmap;
    Filter myFilter;

    int a;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        txtPercentage = (TextView) findViewById(R.id.txtPercentage);
        btnUpload = (Button) findViewById(R.id.btnUpload);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imgPreview = (ImageView) findViewById(R.id.imgPreview);
        vidPreview = (VideoView) findViewById(R.id.videoPreview);
        btnCancle = (Button) findViewById(R.id.btnCancle);
        mPageSharedPrefs = getSharedPreferences("mPageSharedPrefs", MODE_PRIVATE);
        mPageSharedPrefsEditor = mPageSharedPrefs.edit();


        // A key that is missing from the preferences gives empty text, which then simply drops out
        // of the file name built in SaveImage.
        SENDER = mPageSharedPrefs.getString("userNumber", "");
        RECEIVER_NAME = mPageSharedPrefs.getString("receiverName", "");
        RECEIVER = mPageSharedPrefs.getString("receiverNumber","");
        // Only filePath and rotation drive the work below; the other extras are just kept in
        // fields.
        Intent i = getIntent();
        this.filePath = i.getStringExtra("filePath");
        this.sender = i.getStringExtra("sender");
        this.receiver = i.getStringExtra("receiver");
        this.msg = i.getStringExtra("msg");
        this.rotation = i.getStringExtra("rotation");
        this.get_camera = i.getStringExtra("get_camera");

        imgPreview.setVisibility(View.VISIBLE);
        BitmapFactory.Options options=new BitmapFactory.Options();

        // Returns null if the path is missing or undecodable: nothing to show, the screen closes.
        Bitmap bitmap=BitmapFactory.decodeFile(filePath,options);
        if (bitmap == null) { finish(); return; }

        // The full width and height are passed on, so rotateImage keeps the whole picture rather
        // than a cropped part.
        maxw = bitmap.getWidth();
        maxh = bitmap.getHeight();
        Toast.makeText(this,"width: "+maxw+" height : "+maxh,Toast.LENGTH_SHORT).show();

        // Turns by the rotation extra, 270 degrees when none is given.
        bitmap = rotateImage(bitmap, rotation == null ? 270.0f : Float.parseFloat(rotation), maxw,maxh);
        // Saving happens before the preview is set, so the file on disk holds the rotated image
        // the user sees.
        SaveImage(bitmap);
        imgPreview.setImageBitmap(bitmap);
    }


    /**
     * Builds a rotation matrix and copies the region from (0,0) of size max_w by max_h through it,
     * with filtering on. For 90 or 270 degrees the width and height swap, so a 1280x720 source
     * comes out 720x1280. The region must fit inside src, or createBitmap throws.
     */
    public static Bitmap rotateImage(Bitmap src, float degree, int max_w, int max_h) {

        Matrix matrix = new Matrix();
        // setup rotation degree

        matrix.postRotate(degree);

        return Bitmap.createBitmap(src, 0, 0, max_w, max_h, matrix, true);

    }

    private void SaveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Page/Upload/");
        myDir.mkdirs();
        // For example, sender 111 and receiver 222 give the name 111s222.jpg.
        String fname = SENDER + "s" + RECEIVER + ".jpg";
        File file = new File(myDir, fname);
        // The old file is deleted first, so the new image fully replaces it.
        if (file.exists()) file.delete();

        try {
            // Writes a JPEG at quality 100. If any step throws, the stack trace is printed and the
            // "Save" toast is not shown.
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Toast.makeText(this,"Save",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
