// Stand-in for com.androidbuts.multispinnerfilter.MultiSpinnerSearch: a spinner that opens a list
// with checkboxes on a tap and shows the picked items joined.
package com.androidbuts.multispinnerfilter;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

public class MultiSpinnerSearch extends AppCompatSpinner {
    private String[] items = {};
    private boolean[] picked = {};

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(String[] items) {
        this.items = items;
        picked = new boolean[items.length];
        showPicked();
    }

    public List<String> getSelectedItems() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (picked[i]) selected.add(items[i]);
        }
        return selected;
    }

    @Override
    public boolean performClick() {
        boolean[] choice = picked.clone();
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, choice, (dialog, which, isChecked) -> choice[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    picked = choice;
                    showPicked();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    private void showPicked() {
        String text = String.join(", ", getSelectedItems());
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                new String[]{text.isEmpty() ? "Select" : text}));
    }
}
