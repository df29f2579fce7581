package da

/**
 * A chart date text for its cell: each "dd-MM-yyyy" or "dd/MM/yyyy" date becomes "dd/MM/yy" and a range's " to "
 * goes on its own line ("01-12-2026 to 07-12-2026" gives "01/12/26\nto\n07/12/26"). Other text stays.
 */
fun String.changeDateFormat(): String =
    Regex("(\\d{2})[-/](\\d{2})[-/]\\d{2}(\\d{2})").replace(this) { m -> "${m.groupValues[1]}/${m.groupValues[2]}/${m.groupValues[3]}" }
        .replace(" to ", "\nto\n")
