/*
 * NumberPicker value-change listener with an empty body, so no value change triggers any action.
 */
package app.listeners;

import android.widget.NumberPicker;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // value changes need no handling
        }
    }
