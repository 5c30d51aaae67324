/*
 * Stand-in for the Mobvista SDK's fragment base class: a plain framework Fragment.
 */
package com.mobvista.msdk.base.fragment;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
