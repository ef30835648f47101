// Stand-in for rxlifecycle2's RxAppCompatActivity, whose released builds sit on the old support
// library. The app only extends it and calls no member of its own, so it is an AndroidX AppCompatActivity.
package com.trello.rxlifecycle2.components.support;

import androidx.appcompat.app.AppCompatActivity;

public class RxAppCompatActivity extends AppCompatActivity {
}
