/*
 * Stand-in for the support library's AppCompatActivity (served only as an AAR): the plain
 * platform Activity, whose members are all its callers use.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
