// Stand-in for the uCrop library's UCropActivity, without its editing screen: it crops the source
// image to the requested aspect ratio (centred), scales it down to the maximum size, writes it to
// the destination as PNG and finishes.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        @SuppressWarnings("deprecation")
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap cropped = crop(read(request.getData()),
                    request.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0f),
                    request.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0f),
                    request.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0),
                    request.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0));
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                // uCrop writes JPEG at quality 90 unless told otherwise, but this always writes
                // PNG.
                if (out == null || !cropped.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Cannot write " + output);
                }
            }
            // Only the output Uri is returned, where uCrop's result also carries the crop's aspect
            // ratio, size and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap read(Uri source) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("Cannot read an image from " + source);
            return bitmap;
        }
    }

    /** Centre crop to aspectX:aspectY (when both are set), then scale down into maxWidth x maxHeight. */
    static Bitmap crop(Bitmap source, float aspectX, float aspectY, int maxWidth, int maxHeight) {
        int w = source.getWidth();
        int h = source.getHeight();
        // With no aspect ratio the whole image is kept, where uCrop lets the user crop freely.
        if (aspectX > 0 && aspectY > 0) {
            if (w * aspectY > h * aspectX) {
                w = Math.max(1, Math.round(h * aspectX / aspectY));
            } else {
                h = Math.max(1, Math.round(w * aspectY / aspectX));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min((float) maxWidth / w, (float) maxHeight / h));
        }
        if (scale == 1f) return cropped;
        return Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
    }
}
