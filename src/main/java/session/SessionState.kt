/*
 * Keeps a single process-wide instance, created on the first getInstance() call with
 * double-checked locking on a volatile field. The two mPIN properties have no storage of their
 * own: they read and replace the flow's immutable State, so every set publishes a new value.
 * isExpired and isInitialized are plain volatile fields outside the flow.
 */
package session

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Process-wide state of the sign-in session: whether it expired, whether the startup work ran, and
 * whether mPIN login is enabled and not locked. Changes of the mPIN flags are published on
 * [stateFlow].
 */
class SessionState private constructor() {

    /** The mPIN flags as one value, for collectors of [stateFlow]. */
    data class State(val isMPinEnabled: Boolean = true, val isMPinLocked: Boolean = false)

    private val _stateFlow = MutableStateFlow(State())
    val stateFlow: StateFlow<State> = _stateFlow.asStateFlow()

    @Volatile
    var isExpired: Boolean = false

    @Volatile
    var isInitialized: Boolean = false

    var isMPinEnabled: Boolean
        get() = _stateFlow.value.isMPinEnabled
        set(value) {
            // copy keeps the other flag unchanged. Setting the value it already has publishes
            // nothing, because StateFlow drops equal values.
            _stateFlow.value = _stateFlow.value.copy(isMPinEnabled = value)
        }

    var isMPinLocked: Boolean
        get() = _stateFlow.value.isMPinLocked
        set(value) {
            _stateFlow.value = _stateFlow.value.copy(isMPinLocked = value)
        }

    /** Back to a fresh session: not expired, mPIN enabled and unlocked. */
    fun reset() {
        isExpired = false
        // reset leaves isInitialized as it is.
        _stateFlow.value = State()
    }

    companion object {
        const val TAG = "tagSessionState"

        @Volatile
        private var instance: SessionState? = null

        @JvmStatic
        fun getInstance(): SessionState =
            instance ?: synchronized(this) { instance ?: SessionState().also { instance = it } }
    }
}
