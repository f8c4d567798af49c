/*
 * Formats a balance as a two-decimal amount with its currency symbol, and builds and shows a
 * generic loyalty dialog with up to two optional buttons. Both functions catch exceptions, logging
 * them and returning an empty string or leaving the dialog unshown.
 */
package com.belravel.loyalty

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.belravel.common.android.ui.show
import com.belravel.nba.mobileapp.R
import java.text.NumberFormat
import java.util.Currency

fun getAmountByLocale(balance: Double, currencyCode: String?): String {
    return try {
        // A zero balance or empty code gives no currency, so 0.0 formats as "0.00" with no symbol;
        // in a US locale, 12.5 with "USD" gives "$12.50". An unknown code makes
        // Currency.getInstance throw, and the catch below returns "".
        val currency = if (balance != 0.0 && !currencyCode.isNullOrEmpty()) Currency.getInstance(currencyCode) else null
        val nf = NumberFormat.getInstance()
        nf?.maximumFractionDigits = 2
        nf?.minimumFractionDigits = 2
        if (currency != null) nf?.currency = currency
        nf?.let { "${currency?.symbol ?: ""}${it.format(balance)}" } ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

}
/**
 * Returns silently on a null activity or inflater. A button is shown and wired only when its label
 * is non-empty. A tap runs its optional action, then dismisses the dialog.
 */
fun showCustomDialog(activity: Activity?, inflater: LayoutInflater?, title: String?, message: String?, text1: String?, option1: Runnable?, text2: String?, option2: Runnable?) {
    activity ?: return
    inflater ?: return

    val builder = AlertDialog.Builder(activity)
    val view = inflater.inflate(R.layout.loyalty_generic_dialog, null)

    val dialogTitle = view.findViewById<TextView>(R.id.generic_dialog_title)
    val dialogBody = view.findViewById<TextView>(R.id.generic_dialog_description)
    val optionOne = view.findViewById<TextView>(R.id.dialog_button1_label)
    val optionTwo = view.findViewById<TextView>(R.id.dialog_button2_label)
    val divider = view.findViewById<View>(R.id.dialog_button_separator)

    builder.setView(view)
    builder.setCancelable(true)
    val dialog = builder.create()

    dialogTitle.text = title
    dialogBody.text = message

    if (!text1.isNullOrEmpty()) {
        optionOne.show()
        // The separator appears only with the first button, even if the second is absent.
        divider.show()

        optionOne.text = text1
        optionOne.setOnClickListener {
            option1?.run()
            dialog.dismiss()
        }
    }

    if (!text2.isNullOrEmpty()) {
        optionTwo.show()
        optionTwo.text = text2
        optionTwo.setOnClickListener {
            option2?.run()
            dialog.dismiss()
        }
    }

    // A BadTokenException, such as when the activity's window is gone, is logged instead of
    // crashing.
    activity.runOnUiThread {
        try {
            dialog.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
