/*
 * The editor hands each new picture to addBitmap and gets an undone or redone one back through
 * EditImageActivity.updateBitmap. states only grows by appending, and current indexes the picture
 * shown, with -1 meaning none.
 */
package com.weltevex.bzyq.view;

import android.graphics.Bitmap;
import android.view.View;

import com.weltevex.bzyq.R;
import com.weltevex.bzyq.activty.EditImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's undo and redo: a list of the picture's states and the one shown. Each button shows
 * only when it can act.
 */
public class RedoUndoController implements View.OnClickListener {

    private final EditImageActivity activity;
    private final View undoBtn;
    private final View redoBtn;
    private final List<Bitmap> states = new ArrayList<>();
    /**
     * -1 while empty. The first bitmap added becomes index 0, the base that undo cannot go below.
     */
    private int current = -1;

    public RedoUndoController(EditImageActivity activity, View container) {
        this.activity = activity;
        undoBtn = container.findViewById(R.id.undo_btn);
        redoBtn = container.findViewById(R.id.redo_btn);
        undoBtn.setOnClickListener(this);
        redoBtn.setOnClickListener(this);
    }

    /**
     * Records a new state after the one shown; the states that could have been redone are dropped.
     */
    public void addBitmap(Bitmap bitmap) {
        // Example: states A, B, C with current 0 after two undos. Adding D clears B and C, leaving
        // A, D with current 1. While empty, the cleared range is 0 to 0, which removes nothing.
        states.subList(current + 1, states.size()).clear();
        states.add(bitmap);
        current = states.size() - 1;
        updateButtons();
    }

    @Override
    public void onClick(View view) {
        int target = view == undoBtn ? current - 1 : current + 1;
        // Steps out of range are ignored, so a tap on a stale button changes nothing.
        if (target < 0 || target >= states.size()) return;
        current = target;
        activity.updateBitmap(states.get(current), false);
        updateButtons();
    }

    /**
     * Turns both buttons on or off, as while a panel is open.
     */
    public void setEnabled(boolean enabled) {
        undoBtn.setEnabled(enabled);
        redoBtn.setEnabled(enabled);
    }

    public void release() {
        states.clear();
        current = -1;
        updateButtons();
    }

    private void updateButtons() {
        // Undo shows only above the first state and redo only below the last. With a single state,
        // neither button shows.
        undoBtn.setVisibility(current > 0 ? View.VISIBLE : View.GONE);
        redoBtn.setVisibility(current < states.size() - 1 ? View.VISIBLE : View.GONE);
    }
}
