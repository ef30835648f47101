// Stand-in for com.xin.lv.yang.utils' PictureSelectorActivity, a library that is not served here.
// It asks Android for images (ACTION_GET_CONTENT, several allowed), copies each picked one into a
// file in the cache, and returns those files as file Uris (ArrayList<Uri> under
// Intent.EXTRA_RETURN_RESULT) with RESULT_OK; nothing picked gives RESULT_CANCELED.
package com.xin.lv.yang.utils.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> files = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    addFile(clip.getItemAt(i).getUri(), files);
                }
            } else if (data.getData() != null) {
                addFile(data.getData(), files);
            }
        }
        if (files.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, files));
        }
        finish();
    }

    private void addFile(Uri uri, ArrayList<Uri> files) {
        if ("file".equals(uri.getScheme())) {
            files.add(uri);
            return;
        }
        File file = new File(getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            files.add(Uri.fromFile(file));
        } catch (IOException e) {
            file.delete();
        }
    }
}
