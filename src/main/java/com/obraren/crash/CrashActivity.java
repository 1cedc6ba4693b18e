package com.obraren.crash;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.wallpaper.R;

/**
 * Shows a crash or block report: the text comes in the crashInfo extra, isBlock marks a block.
 */
public class CrashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);
        // A missing isBlock extra gives the crash title.
        boolean isBlock = getIntent().getBooleanExtra("isBlock", false);
        ((TextView) findViewById(R.id.tv_crash_title)).setText(isBlock ? R.string.crash_title_block : R.string.crash_title_crash);
        ((TextView) findViewById(R.id.tv_crash_info)).setText(getIntent().getStringExtra("crashInfo"));
    }
}
