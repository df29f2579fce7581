/*
 * Lists the two KYC document kinds, each with its stored type, upload key and label resource.
 */
package xa

import com.evveza.R

/** KYC document kinds: [type] as stored on the server, [apiKey] the upload field name, [labelRes] its label. */
enum class DocumentType(val type: String, val apiKey: String, val labelRes: Int) {
    DOCUMENT_ADH_CARD("aadhaar_card", "aadhaar_card", R.string.document_aadhaar_card),
    DOCUMENT_PAN_CARD("pan_card", "pan_card", R.string.document_pan_card);

    companion object {
        /**
         * entries keeps declaration order, so Aadhaar comes first.
         */
        val list: List<DocumentType> get() = entries
    }
}
