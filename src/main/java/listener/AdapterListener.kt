/*
 * Only onItemSelected must be implemented, which lets a lambda stand for the interface. The
 * defaults chain onPassList to onItemClick to onItemSelected, so a screen that passes only a
 * lambda receives the item of every pass and click.
 */
package listener

/**
 * What a list adapter tells its screen: a row was tapped or changed. Each screen answers the
 * members its adapter calls.
 */
fun interface AdapterListener {
    /** The item of a tapped row (what a lambda implements; screens pass `{ item -> ... }`). */
    fun onItemSelected(item: Any?)

    /** Row [position] with [item] was tapped or its value changed. */
    fun onItemClick(position: Int, item: Any?) {
        onItemSelected(item)
    }

    /** Row [position] (of view type [viewType]) with [item] was tapped. */
    fun callClickListener(item: Any?, position: Int, viewType: Int) {}

    /** Row [position] passes [model] on; [code] says what happened. */
    fun onPassList(position: Int, code: Int, model: Any?) {
        // position and code are dropped along the way; only the model reaches onItemSelected.
        onItemClick(position, model)
    }
}
