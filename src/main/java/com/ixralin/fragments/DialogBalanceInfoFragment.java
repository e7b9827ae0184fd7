/*
 * Builds an AlertDialog around an inflated layout whose four text views are filled from values
 * read from Prefs. Amounts go through toAmount, which never throws, and the close-time line is
 * shown or removed depending on the stored text. The single button only dismisses the dialog, and
 * nothing is written back.
 */
package com.ixralin.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixralin.R;
import com.ixralin.utils.Prefs;

/**
 * Explains the company's credit balance, opened from the dashboard's balance panel: the balance,
 * the expired part of it and, when the server sent one, the time the system will close. Reads the
 * values the dashboard last stored in Prefs, so it always matches the panel.
 */
public class DialogBalanceInfoFragment extends DialogFragment {

    public static final String TAG = "DialogBalanceInfoFragment";

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        // The parent is null because AlertDialog places the view in its own container through
        // setView below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_balance_info, null, false);

        TextView tvBalanceAmount = (TextView) view.findViewById(R.id.tvDialogBalanceAmount);
        TextView tvBalanceInfoMsg = (TextView) view.findViewById(R.id.tvDialogBalanceInfoMsg);
        TextView tvExpBalanceInfoMsg = (TextView) view.findViewById(R.id.tvDialogExpBalanceInfoMsg);
        TextView tvSystemCloseTimeMsg = (TextView) view.findViewById(R.id.tvDialogSystemCloseTimeMsg);

        // Same rules as the dashboard panel: a missing amount counts as 0, amounts are rounded to
        // whole TL, and a negative expired amount shows as 0.
        int balanceAmount = toAmount(Prefs.getBalanceInfo(context));
        // Worked values: a stored "12.5" becomes 13 through Math.round, and "-3.4" becomes -3,
        // which max raises to 0. The balance itself is not clamped, so "-5" shows as "-5 TL".
        int expiredBalanceAmount = Math.max(0, toAmount(Prefs.getExpiredBalanceInfo(context)));

        tvBalanceAmount.setText(balanceAmount + " TL");
        // The amount is passed to the format string as text, not as a number.
        tvBalanceInfoMsg.setText(getString(R.string.balance_info_msg, String.valueOf(balanceAmount)));
        tvExpBalanceInfoMsg.setText(getString(R.string.exp_balance_info_msg, String.valueOf(expiredBalanceAmount)));

        // The stored close time is the text "null" when the server sent none.
        String systemCloseTime = Prefs.getBalanceSystemCloseTime(context);
        // The null check also covers a preference that was never stored. Any other text goes into
        // the message unparsed.
        if (systemCloseTime != null && !systemCloseTime.equals("null")) {
            tvSystemCloseTimeMsg.setText(getString(R.string.system_close_time_msg, systemCloseTime));
            tvSystemCloseTimeMsg.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the missing line takes no space in the dialog.
            tvSystemCloseTimeMsg.setVisibility(View.GONE);
        }

        return new AlertDialog.Builder(context)
                .setTitle(R.string.balance_info_title)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * Parses a stored amount ("12.5", "null" or missing); anything unreadable counts as 0.
     */
    private static int toAmount(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Math.round returns a long, which is cast to int: "12.4" gives 12. The stored text
            // "null" throws NumberFormatException and ends in the catch below.
            return (int) Math.round(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
