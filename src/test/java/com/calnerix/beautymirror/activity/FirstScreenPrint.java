/*
 * Launches the main screen with a front camera and the camera permission granted, waits for
 * activity.flagP and then for 600 ms of clock. It then prints whether the camera is open and walks
 * the window's views depth first. print skips any view that is not VISIBLE, along with its whole
 * subtree. Each view it reaches gets at most one line: text, slider or control.
 */
package com.calnerix.beautymirror.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not part of the test suite (its name does not end in Test): the README's command runs it to
 * start the app from the launcher intent and print what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreenPrint {

    @Test
    public void printFirstScreen() {
        MainScreen.frontCamera();
        MainScreen.grantCamera();
        MainActivity activity = MainScreen.launch().get();
        MainScreen.waitFor(() -> activity.flagP);
        MainScreen.idleFor(600);
        System.out.println("Screen: " + activity.getClass().getSimpleName()
            + (activity.cameraView.isOpened() ? ", front camera open" : ", camera closed"));
        print(activity.getWindow().getDecorView(), activity);
    }

    private static void print(View view, MainActivity activity) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id prints with an empty name; any other view gets its resource entry
        // name.
        String id = view.getId() == View.NO_ID ? "" : activity.getResources().getResourceEntryName(view.getId());
        // The order of the checks decides the label: a Button is a TextView, so a clickable view
        // with text prints as text and not as a control. A clickable view without an id prints
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text    \"" + ((TextView) view).getText() + "\"" + (id.isEmpty() ? "" : " (" + id + ")"));
        } else if (view instanceof SeekBar) {
            // Sliders print as progress over max, for example "50/100".
            System.out.println("  slider  " + id + " " + ((SeekBar) view).getProgress() + "/" + ((SeekBar) view).getMax());
        } else if (view.isClickable() && !id.isEmpty()) {
            CharSequence label = view.getContentDescription();
            System.out.println("  control " + id + (label == null ? "" : " \"" + label + "\""));
        }
        // Children are printed after their parent, so the output follows the view tree from the
        // top down.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
