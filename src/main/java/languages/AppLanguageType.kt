/*
 * A fixed set of six languages. Each pairs a name in its own script, a short language tag and a
 * string resource for its title.
 */
package languages

import com.evveza.R

/** An app language: its display name, its language tag and its title resource. */
enum class AppLanguageType(val languageName: String, val languageCode: String, val titleRes: Int) {
    ENGLISH("English", "en", R.string.lang_english),
    HINDI("हिन्दी", "hi", R.string.lang_hindi),
    MARATHI("मराठी", "mr", R.string.lang_marathi),
    GUJARATI("ગુજરાતી", "gu", R.string.lang_gujarati),
    BENGALI("বাংলা", "bn", R.string.lang_bengali),
    TELUGU("తెలుగు", "te", R.string.lang_telugu);
}
