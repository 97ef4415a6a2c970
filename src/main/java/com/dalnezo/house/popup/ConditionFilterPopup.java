/*
 * Full-screen filter panel with five LabelsView groups, each filled from its own Condition list
 * and labelled by name. Confirm reads the first selected position of each group into the index
 * fields and passes them to FilterListener.onConfirm, then closes. Reset clears every group, sets
 * all indices to -1, calls onReset, closes and shows a toast. Each index is a position in that
 * group's list, and -1 means nothing is chosen. The fifth list, field and argument come before the
 * fourth in the constructor and in onConfirm, so callers must follow that order.
 */
package com.dalnezo.house.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.Condition;
import com.dalnezo.house.util.ToastUtils;
import com.donkingliang.labels.LabelsView;

import java.util.List;

public class ConditionFilterPopup extends BasePopupWindow {
    View contentView;
    Activity activity;
    FilterListener listener;
    /**
     * Each index is written by readSelection and cleared by resetSelection. It holds a position in
     * its own group, or -1 when none is selected.
     */
    int firstIndex = -1;
    int secondIndex = -1;
    int thirdIndex = -1;
    int fifthIndex = -1;
    int fourthIndex = -1;

    /**
     * The lists are only handed to the labels views in bindLabels. Their order fixes the meaning
     * of each index.
     */
    List<Condition> firstConditions;
    List<Condition> secondConditions;
    List<Condition> thirdConditions;
    List<Condition> fifthConditions;
    List<Condition> fourthConditions;

    TextView resetButton;
    Button confirmButton;

    LabelsView labelsFirst;
    LabelsView labelsSecond;
    LabelsView labelsThird;
    LabelsView labelsFifth;
    LabelsView labelsFourth;


    /**
     * The fifth list comes before the fourth here. bindLabels pairs each list with its view by
     * field, not by argument position.
     */
    public ConditionFilterPopup(Activity activity, List<Condition> firstConditions, List<Condition> secondConditions, List<Condition> thirdConditions,
                                List<Condition> fifthConditions, List<Condition> fourthConditions, FilterListener listener) {

        this.activity = activity;
        this.listener = listener;

        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_condition_filter, null);
        setContentView(contentView);


        // The lists must be stored before bindLabels runs, because it passes these fields to the
        // labels views.
        this.firstConditions = firstConditions;
        this.secondConditions = secondConditions;
        this.thirdConditions = thirdConditions;

        this.fifthConditions = fifthConditions;
        this.fourthConditions = fourthConditions;

        bindLabels();
        resetButton = contentView.findViewById(R.id.reset_button);
        confirmButton = contentView.findViewById(R.id.confirm_button);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views and indices are cleared before the listener hears onReset, so anything
                // it reads back from this popup is already empty.
                reset();
                listener.onReset();
                dismiss();
                ToastUtils.show("重置成功");
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indices are refreshed from the views only here. Closing the popup any other way
                // reports nothing, but the views keep their selections for the next showing.
                readSelection();
                // Argument order is fifth before fourth, matching FilterListener.onConfirm.
                listener.onConfirm(firstIndex, secondIndex, thirdIndex, fifthIndex, fourthIndex);
                dismiss();
            }
        });


        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);

        setTouchable(true);

        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x50000000));


        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // dismiss when released above the filter panel
                final int pop_top = contentView.findViewById(R.id.pop_dialog_container).getTop();
                // The y value is relative to contentView, the same frame as the panel container's
                // getTop.
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < pop_top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Clears only the index fields. The labels views keep their state unless reset clears them as
     * well.
     */
    void resetSelection() {
        firstIndex = -1;
        secondIndex = -1;
        thirdIndex = -1;
        fifthIndex = -1;
        fourthIndex = -1;
    }

    /**
     * Takes the first entry of each group's selected positions. For example, selections [2, 4]
     * give 2, and an empty selection gives -1.
     */
    final void readSelection() {

        List<Integer> tmpFirst = labelsFirst.getSelectLabels();
        if (tmpFirst.size() > 0) {
            firstIndex = tmpFirst.get(0);
        } else {
            firstIndex = -1;
        }

        List<Integer> tmpSecond = labelsSecond.getSelectLabels();
        if (tmpSecond.size() > 0) {
            secondIndex = tmpSecond.get(0);
        } else {
            secondIndex = -1;
        }

        // The fourth group is read before the third. The order has no effect, because each group
        // writes only its own field.
        List<Integer> tmpFourth = labelsFourth.getSelectLabels();
        if (tmpFourth.size() > 0) {
            fourthIndex = tmpFourth.get(0);
        } else {
            fourthIndex = -1;
        }

        List<Integer> tmpThird = labelsThird.getSelectLabels();
        if (tmpThird.size() > 0) {
            thirdIndex = tmpThird.get(0);
        } else {
            thirdIndex = -1;
        }

        List<Integer> tmpFifth = labelsFifth.getSelectLabels();
        if (tmpFifth.size() > 0) {
            fifthIndex = tmpFifth.get(0);
        } else {
            fifthIndex = -1;
        }
    }


    /**
     * Clears the views first and then the fields, so both stay in step. It can also be called from
     * outside without notifying the listener or closing the popup.
     */
    public void reset() {
        labelsFirst.clearAllSelect();
        labelsSecond.clearAllSelect();
        labelsThird.clearAllSelect();
        labelsFourth.clearAllSelect();
        labelsFifth.clearAllSelect();
        resetSelection();

    }

    /**
     * Looks up all five groups before filling any of them, because the setLabels calls below need
     * every view present.
     */
    private void bindLabels() {

        labelsSecond = contentView.findViewById(R.id.labels_second);
        labelsFirst = contentView.findViewById(R.id.labels_first);
        labelsThird = contentView.findViewById(R.id.labels_third);
        labelsFourth = contentView.findViewById(R.id.labels_fourth);
        labelsFifth = contentView.findViewById(R.id.labels_fifth);

        labelsFirst.setLabels(firstConditions, new LabelsView.LabelTextProvider<Condition>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Condition data) {
                // The label text is the Condition name. The position and label arguments are not
                // used.
                return data.getName();
            }
        });

        labelsSecond.setLabels(secondConditions, new LabelsView.LabelTextProvider<Condition>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Condition data) {
                return data.getName();
            }
        });

        labelsThird.setLabels(thirdConditions, new LabelsView.LabelTextProvider<Condition>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Condition data) {
                return data.getName();
            }
        });

        labelsFourth.setLabels(fourthConditions, new LabelsView.LabelTextProvider<Condition>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Condition data) {
                return data.getName();
            }
        });

        labelsFifth.setLabels(fifthConditions, new LabelsView.LabelTextProvider<Condition>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Condition data) {
                return data.getName();
            }
        });


    }

    /**
     * Only defers to PopupWindow.dismiss and adds no behaviour of its own.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }


}
