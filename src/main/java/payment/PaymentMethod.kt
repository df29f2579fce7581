/*
 * Lists the UPI apps offered for adding funds, each with what its option shows and the package
 * that the pay intent targets.
 */
package payment

import com.evveza.R

/** UPI apps offered on the add-fund screen: icon, title and the app's package for the pay intent. */
enum class PaymentMethod(val iconRes: Int, val titleRes: Int, val packageName: String) {
    PAYMENT_PHONE_PAY(R.drawable.ic_pay_phonepe, R.string.payment_phone_pay, "com.phonepe.app"),
    PAYMENT_G_PAY(R.drawable.ic_pay_gpay, R.string.payment_g_pay, "com.google.android.apps.nbu.paisa.user"),
    PAYMENT_PAYTM(R.drawable.ic_pay_paytm, R.string.payment_paytm, "net.one97.paytm"),
    PAYMENT_BHI_M(R.drawable.ic_pay_bhim, R.string.payment_bhim, "in.org.npci.upiapp")
}
