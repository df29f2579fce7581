package refs

/** The plain [CloseableRef] handed out by [CloseableRef.of]. */
class DefaultCloseableRef internal constructor(
    shared: CloseableRef.SharedValue,
    leakHandler: CloseableRef.LeakHandler?,
) : CloseableRef(shared, leakHandler)
