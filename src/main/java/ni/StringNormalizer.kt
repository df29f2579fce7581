/*
 * Wraps stringutils.normalize under an import alias, so it doesn't clash with this object's own
 * normalize.
 */
package ni

import stringutils.normalize as normalizeKey

/** Status texts as comparison keys (see stringutils.normalize). */
object StringNormalizer {
    fun normalize(value: String?): String = value.normalizeKey()
}
