/*
 * Stand-in for the Mobvista SDK's rating star: the filled or the empty star drawable.
 */
package com.mobvista.msdk.appwall.view;

import android.content.Context;
import android.view.View;

import com.mobvista.msdk.base.utils.ResourceUtil;

public class StarLevelView extends View {

    public StarLevelView(Context context) {
        super(context);
        setState(false);
    }

    public void setState(boolean filled) {
        int id = ResourceUtil.getRes(getContext(), filled ? "mobvista_wall_star_sel" : "mobvista_wall_star_nor", "drawable");
        if (id != -1) {
            setBackgroundResource(id);
        }
    }
}
