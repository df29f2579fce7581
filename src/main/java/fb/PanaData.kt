/*
 * Holds the matka number rules as pure functions over digit strings, with the full pana list built
 * once, lazily, and the per-digit groups derived from it. Checks, normalization and the generators
 * all lean on rank, and the motors and panels filter that one list, so their results keep its
 * order.
 */
package fb

/**
 * The matka number rules. A pana (panna) is three digits written in rising order where 0 counts
 * as 10 ("128", "280", "550", "000"). It is a single pana (SP) when its three digits differ, a
 * double pana (DP) when exactly two are the same and a triple pana (TP) when all three are. Its
 * digit ("ank") is the last digit of the sum of its digits ("128" -> 1). There are 120 SP, 90 DP
 * and 10 TP. A jodi is two digits "00".."99"; the cut of a digit is the digit plus 5 (mod 10).
 */
object PanaData {

    /** The panas of one digit (ank). */
    class PanaGroup(val singlePana: List<String>, val doublePana: List<String>, val triplePana: List<String>) {
        val singles: List<String> get() = singlePana
        val doubles: List<String> get() = doublePana
        val triples: List<String> get() = triplePana
    }

    /**
     * Gives 0 the rank 10 so that it sorts after 9: "190" is a pana, but "019" is not.
     */
    private fun rank(d: Int) = if (d == 0) 10 else d

    /** Every pana, in rising order of its digits' ranks. */
    val allPanas: List<String> by lazy {
        val out = ArrayList<String>()
        // Non-decreasing a, b and c over 1..10 give every multiset of three digits once, C(12,3) =
        // 220 panas; printing 10 as 0 makes the 1 group end with 190 and 100.
        for (a in 1..10) for (b in a..10) for (c in b..10) {
            out.add("${a % 10}${b % 10}${c % 10}")
        }
        out
    }

    /** Whether [text] is a pana (three digits in rising order, 0 counting as 10). */
    fun isPana(text: String?): Boolean {
        if (text == null || text.length != 3 || !text.all { it.isDigit() }) return false
        val r = text.map { rank(it - '0') }
        return r[0] <= r[1] && r[1] <= r[2]
    }

    /**
     * The && means !! runs only after isPana passed, so it cannot fail; the count of distinct
     * characters then tells SP (3), DP (2) and TP (1).
     */
    fun isSinglePana(text: String?): Boolean = isPana(text) && text!!.toSet().size == 3
    fun isDoublePana(text: String?): Boolean = isPana(text) && text!!.toSet().size == 2
    fun isTriplePana(text: String?): Boolean = isPana(text) && text!!.toSet().size == 1

    /** The last digit of the sum of [text]'s digits. */
    fun digitOf(text: String): Int = text.sumOf { it - '0' } % 10

    /** The pana of these digits in any order ("821" -> "128"), or null when they are not three digits. */
    fun normalize(text: String?): String? {
        if (text == null || text.length != 3 || !text.all { it.isDigit() }) return null
        // Sorting by rank puts 0 last: "901" gives "190", and the result is always a pana.
        return text.map { it - '0' }.sortedBy { rank(it) }.joinToString("")
    }

    /** The SP, DP and TP panas of each digit 0..9. */
    val panaMap: Map<Int, PanaGroup> by lazy {
        (0..9).associateWith { d ->
            val own = allPanas.filter { digitOf(it) == d }
            // Each digit gets exactly one TP, since 3d mod 10 hits every digit once (000 -> 0, 777
            // -> 1).
            PanaGroup(own.filter { isSinglePana(it) }, own.filter { isDoublePana(it) }, own.filter { isTriplePana(it) })
        }
    }

    /** The same groups under the name the pana dialog uses. */
    val groups: Map<Int, PanaGroup> get() = panaMap

    /** All single panas made of three different digits of [digits] (SP motor). */
    fun spMotor(digits: String): List<String> {
        // Repeated or non-digit characters in [digits] are ignored: "1234" gives 123, 124, 134 and
        // 234.
        val set = digits.filter { it.isDigit() }.toSet()
        return allPanas.filter { isSinglePana(it) && it.all { c -> c in set } }
    }

    /** All double panas whose digits all come from [digits] (DP motor). */
    fun dpMotor(digits: String): List<String> {
        val set = digits.filter { it.isDigit() }.toSet()
        // "12" gives 112 and 122; a single distinct digit gives nothing, as triple panas are
        // excluded.
        return allPanas.filter { isDoublePana(it) && it.all { c -> c in set } }
    }

    /** The cut of a digit: the digit plus 5, mod 10. */
    fun cut(d: Int): Int = (d + 5) % 10

    /**
     * The jodis of a group jodi: the jodi, its reverse and the same with either or both digits
     * cut ("12" -> 12, 21, 17, 71, 62, 26, 67, 76), without repeats.
     */
    fun groupJodis(jodi: String): List<String> {
        if (jodi.length != 2 || !jodi.all { it.isDigit() }) return emptyList()
        val a = jodi[0] - '0'
        val b = jodi[1] - '0'
        val out = LinkedHashSet<String>()
        // The set drops repeats, so "55" gives only 55, 50, 05 and 00; input that is not two
        // digits gives an empty list.
        for (x in listOf(a, cut(a))) for (y in listOf(b, cut(b))) {
            out.add("$x$y"); out.add("$y$x")
        }
        return out.toList()
    }

    /**
     * The panel group of a pana: the panas made by cutting any of its digits (each digit may stay or
     * become its cut), without repeats ("123" -> 123, 128, 137, 178, 236, 268, 367, 678).
     */
    fun panelGroup(pana: String): List<String> {
        if (!isPana(pana)) return emptyList()
        val d = pana.map { it - '0' }
        val out = LinkedHashSet<String>()
        for (x in listOf(d[0], cut(d[0]))) for (y in listOf(d[1], cut(d[1]))) for (z in listOf(d[2], cut(d[2]))) {
            // Cut digits may break the rising order, so normalize sorts them again; its !! holds
            // because x, y and z are single digits. For example, "555" gives 555, 550, 500 and
            // 000.
            out.add(normalize("$x$y$z")!!)
        }
        return out.toList()
    }

    /**
     * The two digit panel of [digits] "ab": every single or double pana holding both digits
     * ("12" -> 120, 123 ... 129, 112, 122 ...); for "aa" the double panas with a twice.
     */
    fun twoDigitPanel(digits: String): List<String> {
        if (digits.length != 2 || !digits.all { it.isDigit() }) return emptyList()
        val a = digits[0]
        val b = digits[1]
        // "12" gives 112, 122, 123..129 and 120 in list order; "11" gives 112..119 and 110, but
        // never 111.
        return allPanas.filter { pana ->
            !isTriplePana(pana) && if (a == b) pana.count { it == a } >= 2 else a in pana && b in pana
        }
    }
}
