package com.bumptech.glide

/** Splits a match name into its two team names. */
object d_2 {
    /** "India vs Australia" -> ("India", "Australia"); a name without "vs" is team A alone. */
    @JvmStatic
    fun r(name: String): Pair<String, String> {
        val parts = name.split(Regex("\\s+(?i:vs\\.?|v/s)\\s+"), limit = 2)
        return parts[0].trim() to (parts.getOrNull(1)?.trim() ?: "")
    }
}
