/*
 * Static helpers the activity tests share. Robolectric's main looper is paused, so posted work
 * runs only when idle is called. Every helper that taps ends with idle, so the tap's effects are
 * in place for the next assertion. answerPermissions and nextStarted read the intents an activity
 * started, as Robolectric's shadows record them.
 */
package com.weltevex.bzyq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** What a person does on a screen under Robolectric: tap, wait, see what was started. */
public final class Ui {

    /**
     * These are the extra keys the platform puts on a permission request and expects back on its
     * result.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done, while background work goes on (10 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s limit. done is checked before each sleep, so work that
        // has already finished returns at once.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        if (!done.getAsBoolean()) throw new AssertionError("not done in 10 s");
    }

    /** Lays the list out on a phone-sized screen and taps its item at that position. */
    public static void tap(RecyclerView list, int position) {
        // A list that was never laid out has no view holders. Measuring and laying it out at 1080
        // by 1920 creates holders only for the rows that fit; a position beyond those has none,
        // and the click then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Taps the view under root that shows this text. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" shown");
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // contentEquals compares characters, so styled text matches too. The search is depth first
        // and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Gives the system's answer to the activity's open permission request, as the permission
     * screen does; a grant is also recorded as held.
     */
    public static void answerPermissions(Activity activity, int result) {
        // Takes the permission request the activity started for a result. It returns null when no
        // request was made, so this must follow one.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Recording the grant makes later permission checks pass, as they would after a real
            // grant.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        // Delivering this reply makes the activity run its permission result callback.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
        idle();
    }

    public static Intent nextStarted() {
        // Each call takes the next started intent, so repeated calls read intents in start order.
        // It returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
