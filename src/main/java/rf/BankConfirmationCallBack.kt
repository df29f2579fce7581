package rf

/** Choices of the bank account confirmation sheet. */
interface BankConfirmationCallBack {
    /** Withdraw to the account shown. */
    fun withdraw()

    /** Pick another bank account first. */
    fun changeBankAccount()

    /** The info section was acknowledged. */
    fun dialogueInfo()
}
