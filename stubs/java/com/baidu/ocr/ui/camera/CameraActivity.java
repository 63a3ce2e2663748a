// Stand-in for com.baidu.ocr.ui (Baidu OCR camera, not served): takes the card photo through the system camera or gallery.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Saves the photo to "outputFilePath" and, since the card is not recognised here, lets the user
 * type the fields of the side named by "contentType" (IDCardFront / IDCardBack). They are kept
 * beside the photo for OCR.recognizeIDCard. The result echoes "contentType".
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_PHOTO = 1;

    private File output;
    private String contentType;
    private ImageView preview;
    private final Map<String, EditText> fields = new LinkedHashMap<>();

    public static File fieldsFile(File image) {
        return new File(image.getPath() + ".fields");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only outputFilePath and contentType are read; the Baidu camera also honours its native
        // quality-control extras, which are ignored here.
        output = new File(getIntent().getStringExtra("outputFilePath"));
        contentType = getIntent().getStringExtra("contentType");
        // Every contentType but IDCardFront gets the back-side form, while the Baidu camera also
        // serves general text and bank-card captures.
        boolean front = "IDCardFront".equals(contentType);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText(front ? "身份证人像面" : "身份证国徽面");
        root.addView(title);
        preview = new ImageView(this);
        preview.setAdjustViewBounds(true);
        preview.setMaxHeight(600);
        root.addView(preview);
        Button take = new Button(this);
        take.setText("拍照");
        take.setOnClickListener(v -> takePhoto());
        root.addView(take);
        if (front) {
            addField(root, "name", "姓名");
            addField(root, "gender", "性别");
            addField(root, "ethnic", "民族");
            addField(root, "birthday", "出生");
            addField(root, "address", "住址");
            addField(root, "idNumber", "公民身份号码");
        } else {
            addField(root, "issueAuthority", "签发机关");
            addField(root, "signDate", "签发日期");
            addField(root, "expiryDate", "失效日期");
        }
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> done());
        root.addView(done);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
    }

    private void addField(LinearLayout root, String key, String label) {
        EditText editText = new EditText(this);
        editText.setHint(label);
        fields.put(key, editText);
        root.addView(editText);
    }

    private void takePhoto() {
        // The picture comes from a chooser of gallery and system camera, not from the framed live
        // preview the Baidu activity shows.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent chooser = Intent.createChooser(pick, "拍照");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        startActivityForResult(chooser, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        File parent = output.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(output)) {
            if (data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 95, out);
            } else {
                return;
            }
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try (InputStream in = new FileInputStream(output)) {
            preview.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Toast.makeText(this, "照片读取失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void done() {
        if (!output.isFile() || output.length() == 0) {
            Toast.makeText(this, "请先拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        Properties values = new Properties();
        for (Map.Entry<String, EditText> field : fields.entrySet()) {
            values.setProperty(field.getKey(), field.getValue().getText().toString().trim());
        }
        try (OutputStream out = new FileOutputStream(fieldsFile(output))) {
            values.store(new OutputStreamWriter(out, StandardCharsets.UTF_8), null);
        } catch (IOException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("contentType", contentType));
        finish();
    }
}
