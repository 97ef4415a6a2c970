// Stand-in for LabelsView: a ViewGroup of TextView labels in wrapping rows, with click and single selection.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app never sets a selection mode in code (the library reads it from layout attributes), and its filter popup reads
 * the selection, so labels here select singly: a tap selects a label and drops the previous one, a second tap clears it.
 */
public class LabelsView extends ViewGroup {
    private static final int SELECTED_COLOR = Color.rgb(0x2E, 0x7D, 0x32);
    private static final int LABEL_COLOR = Color.rgb(0xEE, 0xEE, 0xEE);
    private final int spacing;
    private final List<Integer> selectLabels = new ArrayList<>();
    private OnLabelClickListener labelClickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One fixed gap of 6 dp is used both between labels and between rows, and also sets each
        // label's padding; the library reads its word margin, line margin and label padding from
        // layout attributes instead, which this stub ignores.
        spacing = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        selectLabels.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            final T data = labels.get(i);
            final TextView label = new TextView(getContext());
            label.setPadding(spacing * 2, spacing, spacing * 2, spacing);
            label.setText(provider.getLabelText(label, i, data));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelect(position);
                    if (labelClickListener != null) {
                        labelClickListener.onLabelClick(label, data, position);
                    }
                }
            });
            addView(label);
            showSelected(label, false);
        }
    }

    private void toggleSelect(int position) {
        boolean select = !selectLabels.contains(position);
        clearAllSelect();
        if (select) {
            selectLabels.add(position);
            showSelected((TextView) getChildAt(position), true);
        }
    }

    /**
     * Selection is shown with fixed colours here, while the library takes the label text colour
     * and background, with their selected states, from layout attributes.
     */
    private static void showSelected(TextView label, boolean selected) {
        label.setSelected(selected);
        label.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        label.setBackgroundColor(selected ? SELECTED_COLOR : LABEL_COLOR);
    }

    /** The positions of the selected labels, in the order they were selected. */
    public List<Integer> getSelectLabels() {
        return new ArrayList<>(selectLabels);
    }

    public void clearAllSelect() {
        for (int position : selectLabels) {
            if (position < getChildCount()) {
                showSelected((TextView) getChildAt(position), false);
            }
        }
        selectLabels.clear();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.labelClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            if (lineWidth > 0 && lineWidth + spacing + childWidth > maxWidth) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? spacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        usedWidth += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + width > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + width, y + child.getMeasuredHeight());
            x += width + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }
}
