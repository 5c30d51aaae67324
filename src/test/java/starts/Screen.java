/*
 * Prints a view tree as indented lines, renders a view into a PNG under target, and lists the
 * requests the local ad server has logged. The two-argument print recurses depth first and adds
 * two spaces per level. png gives a view that was never laid out a default size first, so it has
 * bounds to draw into.
 */
package starts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adserver.AdServer;

import java.io.File;
import java.io.FileOutputStream;


/** Prints what a start shows: the views with their texts and visibility, and a PNG under target/. */
final class Screen {
    private Screen() {
    }

    static void print(View view) {
        print(view, "");
    }

    private static void print(View view, String indent) {
        // Any visibility other than VISIBLE or GONE is reported as invisible.
        String vis = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
        String name = view.getClass().getSimpleName();
        // Ids are printed in hex, so 0x7f0a0012 appears as " #7f0a0012"; views without an id print
        // nothing here.
        String id = view.getId() == View.NO_ID ? "" : " #" + Integer.toHexString(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + name + id + " " + vis + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /** Draws the view into target/NAME.png. */
    static void png(View view, String name) throws Exception {
        // A view that was never laid out has zero size, so the bitmap falls back to 480 by 800.
        int w = view.getWidth() > 0 ? view.getWidth() : 480;
        int h = view.getHeight() > 0 ? view.getHeight() : 800;
        // Only a zero width triggers measuring and layout, done at exactly w by h so that draw has
        // bounds.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws.
        File file = new File("target", name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + file.getPath());
    }

    /**
     * This must run after AdServer.start, because received reads the started server instance.
     */
    static void printReceived() {
        System.out.println("the ad-service stand-in received:");
        for (String line : AdServer.received()) {
            System.out.println("  " + line);
        }
    }
}
