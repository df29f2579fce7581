package supportlisteners

import com.evveza.model.home.bottomMenu.support.ThankForSupportModel

/** The rating row chosen in the thank-you sheet. */
typealias SupportCallback = ThankForSupportModel
