/*
 * Renders one row of a fee table with three columns: fee type, amount and payment status. The same
 * holder draws the header row when the model's isTitleView is true, filling fixed header strings
 * on a grey background. Otherwise it draws a data row on white from the model's values. Both
 * branches set the background and all three texts, so the view can switch between header and data
 * content.
 */
package com.rallato.clientapp.policysupport.holder;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.patent.ExpensesManageModel;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 费用管理
 */
public class ExpensesHolder extends BaseViewHolder {

    private LinearLayout expensesLayout;
    private TextView titleText;
    private TextView moneyText;
    private TextView stateText;
    /**
     * Captured once in initViews from the layout, so the header row can restore the status
     * column's original colours after a data row has recoloured it.
     */
    private ColorStateList stateDefaultColors;

    public ExpensesHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        initViews();
    }

    private void initViews() {
        expensesLayout = itemView.findViewById(R.id.expenses_layout);
        titleText = itemView.findViewById(R.id.expenses_title_tv);
        moneyText = itemView.findViewById(R.id.expenses_money_tv);
        stateText = itemView.findViewById(R.id.expenses_state_tv);
        stateDefaultColors = stateText.getTextColors();
    }

    /**
     * Rows in this table do not react to taps.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public <T> void update(T o) {
        if(o == null) {
            return;
        }
        ExpensesManageModel data = (ExpensesManageModel) o;
        if (data.isTitleView()){
            expensesLayout.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_f5f5f5));
            titleText.setText(itemView.getContext().getResources().getString(R.string.expenses_title_str));
            moneyText.setText(itemView.getContext().getResources().getString(R.string.expenses_money_title_str));
            stateText.setTextColor(stateDefaultColors);
            stateText.setText(itemView.getContext().getResources().getString(R.string.expenses_state_str));
        }else {
            expensesLayout.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_white));
            titleText.setText(data.getFeeType() == null ? "" : data.getFeeType());
            Long amountOfMoney = data.getAmountOfMoney();
            if (amountOfMoney != null) {
                // The amount is divided by 100.0 and formatted with no decimals. For example,
                // 12345 gives 123.45 and shows "123", and 12350 gives 123.5 and shows "124".
                moneyText.setText(String.format("%.0f",amountOfMoney / 100.0));
            }else{
                // A missing amount shows as "0".
                moneyText.setText("0");
            }

            Integer paymentStatus = data.getPaymentStatus();
            if (paymentStatus != null) {
                // Status 0 and status 1 each set their own text and colour. Any other value, or
                // null, empties the text but keeps whatever colour the view last had.
                switch (paymentStatus) {
                    case 0:
                        stateText.setTextColor(itemView.getContext().getResources().getColor(R.color.color_f43530));
                        stateText.setText(itemView.getContext().getResources().getString(R.string.state_unpaid));
                        break;
                    case 1:
                        stateText.setTextColor(itemView.getContext().getResources().getColor(R.color.color_3e59cc));
                        stateText.setText(itemView.getContext().getResources().getString(R.string.state_paid));
                        break;
                    default:
                        stateText.setText("");
                        break;
                }
            }else{
                stateText.setText("");
            }

        }
    }
}
