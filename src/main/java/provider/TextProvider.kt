/*
 * Holds one mutable string in memory; text() returns whatever was last assigned, which is empty at
 * the start.
 */
package provider

/**
 * The explanatory line shown under the device name in DialogLoginOtherDevice: the server's message
 * of the check that found the number on another device, set by the caller before it shows the sheet.
 */
object TextProvider {
    var value: String = ""

    fun text(): String = value
}
