// Stand-in for the picker screen of com.jaiky.imagespickers: lists the image files of the folder
// named by the system property picker.dir (else the app's external Pictures folder), lets the user
// tick up to the allowed count (paths already chosen count too) and returns the ticked paths.
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageSelectorActivity extends Activity {
    static final String EXTRA_MULTI = "multi";
    static final String EXTRA_MAX = "max";
    static final String EXTRA_PATHS = "paths";

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;
    private int allowed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean multi = getIntent().getBooleanExtra(EXTRA_MULTI, false);
        ArrayList<String> chosen = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        String dirName = System.getProperty("picker.dir");
        // The picker.dir property and the folder listing exist only in this stub; the library's
        // picker finds images through the device's media store.
        File dir = dirName != null ? new File(dirName) : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        allowed = getIntent().getIntExtra(EXTRA_MAX, 1);
        listView = new ListView(this);
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, paths));
        if (chosen != null) {
            for (String path : chosen) {
                int index = paths.indexOf(path);
                if (index >= 0) {
                    listView.setItemChecked(index, true);
                } else {
                    allowed--;
                }
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > allowed) {
                    listView.setItemChecked(position, false);
                }
            }
        });
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> result = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    if (checked != null && checked.get(i)) {
                        result.add(paths.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(confirm);
        setContentView(root);
    }
}
