package com.valtavia.jmsx.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity stepper: a minus button, the number and a plus button. A tap changes the number by
 * one (never below 0) and tells the listener which step it was and the new number; setValue
 * does not call the listener.
 */
public class adderView extends LinearLayout implements View.OnClickListener {
    /** Step codes passed as the first argument of onValueChange. */
    private static final int ADD = 1;
    private static final int SUBTRACT = 2;

    private final TextView minus;
    private final TextView number;
    private final TextView plus;
    private int value;
    private OnValueChangeListener onValueChangeListener;

    public adderView(Context context) {
        this(context, null);
    }

    public adderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        minus = button("-", Color.parseColor("#E0E0E0"), Color.DKGRAY, size);
        number = new TextView(context);
        number.setGravity(Gravity.CENTER);
        number.setMinWidth(size + size / 3);
        number.setTextColor(Color.BLACK);
        number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        plus = button("+", Color.parseColor("#51B500"), Color.WHITE, size);
        addView(minus, new LayoutParams(size, size));
        addView(number, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(plus, new LayoutParams(size, size));
        setValue(0);
    }

    private TextView button(String text, int background, int textColor, int size) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(background);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        int type;
        if (v == plus) {
            type = ADD;
            setValue(value + 1);
        } else if (value > 0) {
            type = SUBTRACT;
            setValue(value - 1);
        } else {
            return;
        }
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(type, value);
        }
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        number.setText(String.valueOf(value));
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    public interface OnValueChangeListener {
        /**
         * @param type  ADD or SUBTRACT
         * @param value the number after the step
         */
        void onValueChange(int type, int value);
    }
}
