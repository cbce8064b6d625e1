package com.drarador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UploadTestTest {

    @Test
    public void pickedImageIsTurnedByTheRotationGivenOr270SavedForThePairAndShown() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE).edit()
                .putString("userNumber", "111").putString("receiverNumber", "222").commit();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The image is 40 wide and 20 tall, so a quarter turn shows as swapped sides. With no
            // rotation extra the default 270 applies, and the saved file comes out 20 wide and 40
            // tall.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadTest.class)
                .putExtra("filePath", picked.getAbsolutePath());
        UploadTest activity = Robolectric.buildActivity(UploadTest.class, intent).setup().get();

        // The name joins the two stored numbers around an "s": 111 and 222 give 111s222.jpg.
        File saved = new File(Environment.getExternalStorageDirectory(), "Page/Upload/111s222.jpg");
        assertTrue(saved.isFile());
        Bitmap stored = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(20, stored.getWidth());
        assertEquals(40, stored.getHeight());
        ImageView preview = activity.findViewById(R.id.imgPreview);
        assertTrue(preview.isShown());
        assertEquals(40, ((BitmapDrawable) preview.getDrawable()).getBitmap().getHeight());

        // a rotation extra turns it by that angle
        activity = Robolectric.buildActivity(UploadTest.class, intent.putExtra("rotation", "180")).setup().get();
        preview = activity.findViewById(R.id.imgPreview);
        assertEquals(40, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }
}
