package state

import com.google.android.gms.internal.cast.t1_2

/** The read side of an install state holder: its current state (d) and the sink of its changes (b). */
class UpdateStateChannel(@JvmField val holder: t1_2)
