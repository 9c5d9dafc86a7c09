package com.selvitia.wrapper.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The device list, the screen every product part returns to. The mode screens only start it by
 * class; its list, add and delete jobs belong to the shell.
 */
public class DeviceListActivity extends AppCompatActivity {
}
