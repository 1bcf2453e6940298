package widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.zalrivo.orangebaby.R;

import java.lang.reflect.Field;

/**
 * A NumberPicker whose selection dividers can be drawn in the app's yellow.
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Paints the two lines around the selected value. The platform offers no setter for their
     * colour, so its private divider drawable is replaced; where that field is missing the
     * picker keeps its default dividers.
     */
    public void setNumberPickerDividerColor(NumberPicker picker) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(ContextCompat.getColor(getContext(), R.color.orangebaby_yellow)));
            picker.invalidate();
        } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
            // default dividers stay
        }
    }
}
