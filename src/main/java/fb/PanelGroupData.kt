/*
 * Builds the groups lazily on first use by walking PanaData.allPanas; groupOf then scans the
 * groups in turn.
 */
package fb

/**
 * The panel groups of the Panel Group game. A group holds the panas that become one another when
 * any of their digits is cut (see [PanaData.panelGroup]): "123" -> 123, 128, 137, 178, 236, 268,
 * 367, 678. Every pana falls in exactly one group, so a panel chosen from any group is played as
 * its whole group.
 */
object PanelGroupData {

    /** Each group, keyed by its first pana, its panas in the order of [PanaData.allPanas]. */
    val panelGroupMap: Map<String, List<String>> by lazy {
        val map = LinkedHashMap<String, List<String>>()
        val grouped = HashSet<String>()
        for (pana in PanaData.allPanas) {
            // Cutting a digit twice gives it back, so a pana's group equals the group of any of
            // its members; skipping panas already grouped keeps the groups disjoint and makes each
            // key the group's earliest pana.
            if (pana in grouped) continue
            val members = PanaData.panelGroup(pana).toSet()
            val group = PanaData.allPanas.filter { it in members }
            grouped.addAll(group)
            map[pana] = group
        }
        map
    }

    /** The group that [panel] belongs to; empty when [panel] is no pana. */
    fun groupOf(panel: String): List<String> = panelGroupMap.values.firstOrNull { panel in it } ?: emptyList()
}
