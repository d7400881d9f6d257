/*
 * Stand-in for the image picker library (com.piclistphotofromgallery), not served: a grid of the
 * jpg/jpeg/png files under the device's Pictures and DCIM folders (recursively, newest first),
 * views built in code.
 * Extras: KEY_LIMIT_MIN_IMAGE, KEY_LIMIT_MAX_IMAGE, KEY_ACTION; KEY_IS_ADMOB, KEY_IS_FACEBOOK,
 * KEY_FACEBOOK_ADS and KEY_ADMOB_NATIVE are ignored (no ads).
 * KEY_ACTION 1: a tap returns RESULT_OK with the String extra KEY_PATH_IMAGE_RESULT.
 * KEY_ACTION 0: taps toggle the selection (up to the max); the "Done" button (tag "done") returns
 * RESULT_OK with the ArrayList<String> extra KEY_DATA_RESULT once at least the min are selected.
 * Back leaves RESULT_CANCELED. The grid has the tag "grid".
 */
package com.piclistphotofromgallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PickImageExtendsActivity extends Activity {
    private static final int COLUMNS = 3;

    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int minImage, maxImage, action;
    private TextView textTitle;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        minImage = intent.getIntExtra("KEY_LIMIT_MIN_IMAGE", 1);
        maxImage = intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 9);
        action = intent.getIntExtra("KEY_ACTION", 0);

        List<File> files = new ArrayList<>();
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }

        setContentView(buildViews());
        updateTitle();
    }

    private View buildViews() {
        int pad = dp(8);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        textTitle = new TextView(this);
        textTitle.setTextSize(18);
        bar.addView(textTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (action == 0) {
            Button buttonDone = new Button(this);
            buttonDone.setText("Done");
            buttonDone.setTag("done");
            buttonDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDone();
                }
            });
            bar.addView(buttonDone);
        }
        root.addView(bar);

        TextView textEmpty = new TextView(this);
        textEmpty.setText("No photos found");
        textEmpty.setGravity(Gravity.CENTER);
        root.addView(textEmpty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        final int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setTag("grid");
        grid.setNumColumns(COLUMNS);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(PickImageExtendsActivity.this);
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                String path = paths.get(position);
                // A selected photo gets a blue frame.
                boolean isSelected = selected.contains(path);
                int border = isSelected ? dp(6) : dp(1);
                image.setPadding(border, border, border, border);
                image.setBackgroundColor(isSelected ? Color.rgb(33, 150, 243) : Color.WHITE);
                Glide.with(PickImageExtendsActivity.this).load(new File(path)).centerCrop().into(image);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(paths.get(position));
            }
        });
        grid.setEmptyView(textEmpty);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private void onPick(String path) {
        if (action == 1) {
            Intent result = new Intent();
            result.putExtra("KEY_PATH_IMAGE_RESULT", path);
            setResult(RESULT_OK, result);
            finish();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxImage) {
            selected.add(path);
        } else {
            Toast.makeText(this, "At most " + maxImage + " photos", Toast.LENGTH_SHORT).show();
        }
        updateTitle();
        adapter.notifyDataSetChanged();
    }

    private void onDone() {
        if (selected.size() < minImage) {
            Toast.makeText(this, "Pick at least " + minImage + " photos", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("KEY_DATA_RESULT", new ArrayList<>(selected));
        setResult(RESULT_OK, result);
        finish();
    }

    private void updateTitle() {
        textTitle.setText(action == 1 ? "Pick a photo" : "Selected " + selected.size() + "/" + maxImage);
    }

    /** Adds the image files under dir, skipping hidden files and folders (e.g. .thumbnails). */
    private static void collectImages(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (name.startsWith(".")) continue;
            if (file.isDirectory()) {
                collectImages(file, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                out.add(file);
            }
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
