/*
 * onClick sends the camera or gallery request through startPicker, and onActivityResult turns the
 * answer into a new cache file in one of three ways: it saves the camera bitmap as JPEG (cut first
 * if asked), decodes a gallery picture at reduced size and cuts it, or copies a gallery file byte
 * for byte. Only after that step succeeds is the result intent set and the screen finished. An
 * IOException leaves the screen open with a toast.
 */
package com;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYExceptionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片: takes a photo with the camera or picks one from the gallery, saves it as a file and
 * returns it to the caller (started for a result) as "imagePath" (the file, for uploading) and
 * "imageUri" (its file:// uri, for showing). With "hasToCut" the picture is cut to the
 * "aspectX":"aspectY" ratio around its centre. Every extra the caller passed (e.g. "pj_position",
 * "pj_img") comes back in the result.
 */
public class SelectPhotoActivity extends YYNavActivity {

    public static class Extra {
        public static final String kIn_hasToCut = "hasToCut";
        public static final String kIn_aspectX = "aspectX";
        public static final String kIn_aspectY = "aspectY";
        public static final String kOut_imagePath = "imagePath";
        public static final String kOut_imageUri = "imageUri";
    }

    /**
     * Request codes tell onActivityResult which picker answered; it ignores any other code.
     */
    private static final int kRequest_camera = 1;
    private static final int kRequest_album = 2;
    /**
     * Pictures are scaled down by powers of two until no side is more than twice this size.
     */
    private static final int MAX_SIDE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.activity_select_photo);
        navBar.setTitle("选择图片");
        TextView textViewCamera = (TextView) findViewById(R.id.tv_take_photo);
        TextView textViewAlbum = (TextView) findViewById(R.id.tv_pick_photo);
        TextView textViewCancel = (TextView) findViewById(R.id.tv_cancel);
        setOnclickListener(this, textViewCamera, textViewAlbum, textViewCancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_photo:
                startPicker(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), kRequest_camera);
                break;
            case R.id.tv_pick_photo:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startPicker(intent, kRequest_album);
                break;
            case R.id.tv_cancel:
                // Cancel answers RESULT_CANCELED with no data, so the caller gets neither output
                // extra.
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * When no app handles the intent, only a toast shows and this screen stays open for the other
     * choice.
     */
    private void startPicker(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            showToast("没有可用的应用");
        }
    }

    /**
     * A cancelled camera or gallery leaves this screen open to choose again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // Only a path is chosen here; saveBitmap or copy below writes the file.
            File file = newImageFile();
            boolean hasToCut = getIntent().getBooleanExtra(Extra.kIn_hasToCut, false);
            if (requestCode == kRequest_camera) {
                // Without an output file the camera returns its picture as the "data" bitmap.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // The cut works straight on the returned bitmap; decode's downscaling is used only
                // for gallery uris.
                saveBitmap(hasToCut ? cut(bitmap) : bitmap, file);
            } else if (requestCode == kRequest_album) {
                Uri uri = data.getData();
                if (hasToCut) {
                    saveBitmap(cut(decode(uri)), file);
                } else {
                    // Without a cut, the gallery file is copied as it is, keeping its size and
                    // format even though the name ends in .jpg.
                    copy(uri, file);
                }
            } else {
                // An unknown request code returns before any result is set, leaving the screen
                // open.
                return;
            }
            Intent result = new Intent();
            // Caller extras go in first, so imagePath and imageUri overwrite any caller extra of
            // the same name.
            if (getIntent().getExtras() != null) {
                result.putExtras(getIntent().getExtras());
            }
            result.putExtra(Extra.kOut_imagePath, file.getAbsolutePath());
            result.putExtra(Extra.kOut_imageUri, Uri.fromFile(file).toString());
            setResult(RESULT_OK, result);
            finish();
        } catch (IOException e) {
            // There is no finish on failure: the toast shows and the user can choose again.
            YYExceptionHandler.handle(e);
            showToast("图片读取失败");
        }
    }

    private File newImageFile() {
        // getExternalCacheDir is null when external storage is unavailable, so the internal cache
        // is used instead; the millisecond time keeps file names apart.
        File dir = getExternalCacheDir();
        if (dir == null) {
            dir = getCacheDir();
        }
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size and allocates no pixels, so the sample size
        // can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sampleSize = 1;
        // The sample size doubles until the longer side fits in 2048. A 4000x3000 picture gives
        // 4000 > 2048, then 2000, so sampleSize is 2 and the result is about 2000x1500.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE * 2) {
            sampleSize *= 2;
        }
        // Fresh options put inJustDecodeBounds back to false so pixels are decoded, and a second
        // stream is opened because the first was read and closed.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        in = getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream gives null for data it cannot decode; throwing IOException sends that
            // case to onActivityResult's toast.
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /**
     * The largest centred part of the picture with the requested width:height ratio.
     */
    private Bitmap cut(Bitmap bitmap) {
        // Missing ratio extras default to 1, which gives a square.
        int aspectX = getIntent().getIntExtra(Extra.kIn_aspectX, 1);
        int aspectY = getIntent().getIntExtra(Extra.kIn_aspectY, 1);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cutWidth = width;
        // The full width is tried first: 1000x800 at 4:3 gives a height of 750, which fits, so the
        // cut is 1000x750, starting 25 pixels down.
        int cutHeight = width * aspectY / aspectX;
        if (cutHeight > height) {
            // If that is too tall, the full height is used instead: 800x600 at 1:1 gives 600x600,
            // starting 100 pixels in from the left.
            cutHeight = height;
            cutWidth = height * aspectX / aspectY;
        }
        return Bitmap.createBitmap(bitmap, (width - cutWidth) / 2, (height - cutHeight) / 2, cutWidth, cutHeight);
    }

    private void saveBitmap(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            // The output is always JPEG at quality 90, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    private void copy(Uri uri, File file) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
