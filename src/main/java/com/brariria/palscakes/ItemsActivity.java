/*
 * Launcher Activity that inflates activity_items through DataBindingUtil, so the layout's binding
 * is attached to its root view.
 */
package com.brariria.palscakes;

import android.app.Activity;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

/**
 * The app's launcher.
 */
public class ItemsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_items);
    }
}
