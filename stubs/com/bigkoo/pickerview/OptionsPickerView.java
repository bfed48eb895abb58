// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), a picker library that no
// registry serves at a version with this API. Shows the options in a dialog of one or two wheels
// (android.widget.NumberPicker); with linkage the second wheel shows the list that belongs to the
// first wheel's choice. OK reports the chosen indexes to the listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private boolean linkage;
    private boolean cyclic1, cyclic2;
    private int selected1, selected2;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /**
     * cyclic3 is dropped because this picker never has a third wheel; the library applies it to
     * its third wheel.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        selected1 = option1;
        selected2 = option2;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        final NumberPicker wheel1 = wheel(options1Items, selected1, cyclic1);
        wheels.addView(wheel1);
        final NumberPicker wheel2 = options2Items == null ? null : wheel(options2Items.get(linkage ? selected1 : 0), selected2, cyclic2);
        if (wheel2 != null) {
            wheels.addView(wheel2);
            if (linkage) {
                wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        setValues(wheel2, options2Items.get(newVal), 0);
                    }
                });
            }
        }
        // A platform AlertDialog with Cancel and OK is shown here, in place of the library's own
        // wheel view.
        new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected1 = wheel1.getValue();
                        selected2 = wheel2 == null ? 0 : wheel2.getValue();
                        // The third index is always 0 here.
                        if (listener != null) listener.onOptionsSelect(selected1, selected2, 0);
                    }
                })
                .show();
    }

    private NumberPicker wheel(List<T> items, int selected, boolean cyclic) {
        NumberPicker wheel = new NumberPicker(context);
        setValues(wheel, items, selected);
        wheel.setWrapSelectorWheel(cyclic);
        return wheel;
    }

    private void setValues(NumberPicker wheel, List<T> items, int selected) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(labels.length - 1, 0));
        wheel.setDisplayedValues(labels.length == 0 ? null : labels);
        wheel.setValue(Math.min(selected, Math.max(labels.length - 1, 0)));
    }
}
