package com.evveza.ui.activity.dashboard.fund.myWallet

import com.evveza.ui.base.BaseActivity

/**
 * The wallet's deposit history screen, as BaseThemeActivity names it for its status bar colour. No screen of the
 * app is one yet (nothing opens such a screen), so the type stays abstract.
 */
abstract class DepositHistoryNewActivity : BaseActivity()
