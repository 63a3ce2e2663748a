// Stand-in for com.yuyh.library.imgsel (image selector, not served): picks through the system gallery or camera.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the system gallery (ISListConfig) or camera (ISCameraConfig) for images, crops each to the
 * configured aspect and size when asked to, saves them as JPEG files in the cache and shows the
 * first; "确定" hands the paths back.
 */
public class ISSelectActivity extends Activity {
    public static final String EXTRA_CONFIG = "config";
    private static final int REQUEST_SYSTEM = 1;

    private ISListConfig listConfig;
    private ISCameraConfig cameraConfig;
    private final ArrayList<String> paths = new ArrayList<>();
    private ImageView preview;
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object config = getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config instanceof ISListConfig) {
            listConfig = (ISListConfig) config;
        } else {
            cameraConfig = config instanceof ISCameraConfig ? (ISCameraConfig) config : new ISCameraConfig();
        }
        setContentView(buildView());
        if (savedInstanceState == null) {
            startActivityForResult(systemIntent(), REQUEST_SYSTEM);
        }
    }

    private View buildView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        ImageView back = new ImageView(this);
        back.setOnClickListener(v -> finish());
        TextView title = new TextView(this);
        title.setTextSize(18);
        bar.addView(back);
        bar.addView(title);
        preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        confirm = new Button(this);
        confirm.setText("确定");
        confirm.setEnabled(false);
        confirm.setOnClickListener(v -> deliver());
        if (listConfig != null) {
            if (listConfig.backResId != 0) {
                back.setImageResource(listConfig.backResId);
            }
            title.setText(listConfig.title);
            title.setTextColor(listConfig.titleColor);
            bar.setBackgroundColor(listConfig.titleBgColor);
            getWindow().setStatusBarColor(listConfig.statusBarColor);
            confirm.setBackgroundColor(listConfig.btnBgColor);
            confirm.setTextColor(listConfig.btnTextColor);
        } else {
            title.setText("拍照");
        }
        root.addView(bar);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(confirm);
        return root;
    }

    /**
     * Picking goes to the system, as a GET_CONTENT pick, a chooser that adds the camera, or an
     * ACTION_IMAGE_CAPTURE shot, instead of the library's own grid of images and camera screen.
     */
    private Intent systemIntent() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (listConfig == null) {
            return camera;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (listConfig.multiSelect && listConfig.maxNum > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        if (!listConfig.needCamera) {
            return pick;
        }
        return Intent.createChooser(pick, listConfig.title).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            int max = listConfig == null ? 1 : (listConfig.multiSelect ? listConfig.maxNum : 1);
            List<Bitmap> bitmaps = new ArrayList<>();
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount() && bitmaps.size() < max; i++) {
                    bitmaps.add(decode(data.getClipData().getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                bitmaps.add(decode(data.getData()));
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                // An ACTION_IMAGE_CAPTURE sent without EXTRA_OUTPUT returns only a small thumbnail
                // in the "data" extra, so camera shots come back at that size, while the library's
                // camera saves the full picture to a file.
                bitmaps.add((Bitmap) data.getExtras().get("data"));
            }
            for (Bitmap bitmap : bitmaps) {
                paths.add(save(crop(bitmap)));
            }
        } catch (IOException e) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ISNav.getInstance().displayImage(this, paths.get(0), preview);
        confirm.setEnabled(true);
    }

    private Bitmap decode(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            return bitmap;
        }
    }

    /** Cuts the largest centred part of the configured aspect, then scales it to the output size. */
    private Bitmap crop(Bitmap source) {
        // Cropping is done here in code, with no crop screen for the user as the library opens.
        boolean needCrop = listConfig != null ? listConfig.needCrop : cameraConfig.needCrop;
        if (!needCrop) {
            return source;
        }
        int aspectX = listConfig != null ? listConfig.aspectX : cameraConfig.aspectX;
        int aspectY = listConfig != null ? listConfig.aspectY : cameraConfig.aspectY;
        int outputX = listConfig != null ? listConfig.outputX : cameraConfig.outputX;
        int outputY = listConfig != null ? listConfig.outputY : cameraConfig.outputY;
        int width = source.getWidth();
        int height = width * aspectY / aspectX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * aspectX / aspectY;
        }
        Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        return Bitmap.createScaledBitmap(part, outputX, outputY, true);
    }

    private String save(Bitmap bitmap) throws IOException {
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "imgsel");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + paths.size() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private void deliver() {
        Intent result = new Intent();
        if (listConfig != null) {
            result.putStringArrayListExtra("result", paths);
        } else {
            result.putExtra("result", paths.get(0));
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
