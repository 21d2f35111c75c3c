/*
 * Picks one of many unrelated bodies by the integer given at construction, then casts the argument
 * and the stored value to the types that body expects, so a mismatch throws ClassCastException at
 * the first cast. Most bodies change the stored object or run stored callbacks and return Unit,
 * while cases 2, 5, 7, 11, 12, 13, 18 and 21 return a value they build. Cases 7 and 21 both lock
 * oc4.b: case 7 draws ids from oc4.d and case 21 records ids into oc4.c.
 */
package unnamed

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.content.res.Configuration
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Several single-argument lambda bodies merged into one class; [caseId] selects the body
 * and [captured] holds the value that body closes over.
 */
class MultiCaseLambda(
    val caseId: Int,
    val captured: Any?,
) : pg2(1), (Any?) -> Any? {

    /**
     * Selects case 21, which runs invokeAndRegister; the block must also be a pg2 or this cast
     * throws ClassCastException.
     */
    constructor(block: (Any?) -> Any?) : this(21, block as pg2)

    /**
     * Selects case 5, whose traversal callback stores matching nodes into this result holder.
     */
    constructor(parent: o15, node: h61, result: sp3) : this(5, result)

    // Runs the captured block and registers the id of the snapshot it returns as open.
    private fun invokeAndRegister(value: Any?): Any? {
        val invalid = value as nc4
        val snapshot = (captured as (Any?) -> Any?).invoke(invalid) as fc4
        // The same lock guards oc4.d in case 7, so the read-modify-write of oc4.c cannot
        // interleave with an id being issued.
        synchronized(oc4.b) {
            oc4.c = oc4.c.e(snapshot.d())
        }
        return snapshot
    }

    /**
     * An unknown caseId falls to the else branch, which expects captured to be a wc4.
     */
    override fun invoke(value: Any?): Any? = when (caseId) {
        0 -> {
            val owner = value as ed
            val lines = captured as hh2
            if (owner.u()) {
                if (owner.j().b) {
                    owner.t()
                }
                // Each entry value is narrowed with toInt(), so a Long outside Int range is
                // truncated.
                for (entry in owner.j().g.entries) {
                    hh2.a(lines, entry.key as uz1, (entry.value as Number).toInt(), owner.e())
                }
                // Walk up the coordinator chain until the owner's own coordinator is reached.
                var coordinator = owner.e().n!!
                // The loop only ends if lines.a's coordinator is reachable through n; otherwise n
                // reaches null and !! throws NullPointerException.
                while (coordinator != (lines.a as ed).e()) {
                    for (line in lines.b(coordinator).keys) {
                        hh2.a(lines, line as uz1, lines.c(coordinator, line as uz1), coordinator)
                    }
                    coordinator = coordinator.n!!
                }
            }
            Unit
        }

        1 -> {
            // A copy is stored, so later changes to the incoming Configuration do not alter the
            // stored value.
            val configuration = value as Configuration
            (captured as t13).value = Configuration(configuration)
            Unit
        }

        2 -> {
            value as j51
            val m = captured as m51
            kf(m)
        }

        3 -> {
            value as Throwable?
            yx0.b.removeFrameCallback(captured as og)
            Unit
        }

        4 -> {
            value as IOException
            val target = captured as v41
            vv4.a
            target.j = true
            Unit
        }

        5 -> {
            // Nodes with m false are not stored and their subtree is skipped; each node with m
            // true overwrites the holder, so after the walk it holds the last one visited.
            if (!(value as h61).m) {
                sq4.SkipSubtreeAndContinueTraversal
            } else {
                val result = captured as sp3
                result.a = value
                sq4.ContinueTraversal
            }
        }

        6 -> {
            val callbacks = captured as List<*>
            // Size is read once, so callbacks added during the loop are not called and removing
            // one mid-loop makes get throw IndexOutOfBoundsException.
            val size = callbacks.size
            for (index in 0 until size) {
                (callbacks[index] as (Any?) -> Any?).invoke(value)
            }
            Unit
        }

        7 -> {
            val invalid = value as nc4
            // The increment runs under oc4.b, so each nn3 gets a distinct id; with d at 4 this
            // call uses 4 and leaves d at 5.
            val id = synchronized(oc4.b) { oc4.d++ }
            nn3(id, invalid, captured as (Any?) -> Any?)
        }

        8 -> {
            val unit = Unit
            // compareAndSet lets only the first call across everything sharing ov1.b reach m;
            // later calls just return Unit.
            if (ov1.b.compareAndSet(false, true)) {
                (captured as t10).m(unit)
            }
            unit
        }

        9 -> {
            val placeable = value as m61
            ((captured as aw1).d as (Any?) -> Any?).invoke(placeable)
            Unit
        }

        10 -> {
            val placeable = value as m61
            val modifier = captured as cw1
            val coordinates = placeable.r().r()
            val action = modifier.d
            // A null action makes this case a no-op.
            if (action != null) {
                action.invoke(coordinates, placeable.r().a as aw1)
            }
            Unit
        }

        11 -> {
            value as Context
            val context = captured as Context
            // The argument is only type-checked; the manager comes from the captured Context.
            val manager = MeasurementManager.get(context)
            ks2(manager)
        }

        12 -> {
            val element = value as wy2
            (captured as z13).b(element)
            true
        }

        // The captured object itself prints as "(this)", so it never calls its own toString; any
        // other value, including null, uses toString(), giving "null" for null.
        13 -> if (value === captured as e13) "(this)" else value.toString()

        14 -> {
            val cause = value as Throwable?
            val exception = CancellationException("Recomposer effect job completed")
            exception.initCause(cause)
            val recomposer = captured as ho3
            synchronized(recomposer.b) {
                val job = recomposer.c
                // The check of c and the state change both happen under recomposer.b; with a job
                // the state becomes ShuttingDown and o is cleared, without one the exception is
                // kept in d and the state goes straight to ShutDown.
                if (job != null) {
                    recomposer.r.j(null, do3.ShuttingDown)
                    ho3.v
                    job.b(exception)
                    recomposer.o = null
                    job.f(of(recomposer, 8, cause))
                } else {
                    recomposer.d = exception
                    recomposer.r.j(null, do3.ShutDown)
                }
            }
            Unit
        }

        15 -> {
            (captured as tl0).s(value)
            Unit
        }

        16 -> {
            // The second argument is always null here.
            val coordinates = value as ic0
            (captured as (Any?, Any?) -> Any?).invoke(coordinates, null)
            Unit
        }

        17 -> {
            val scope = value as ne3
            val placeables = captured as ArrayList<*>
            val size = placeables.size
            for (index in 0 until size) {
                ne3.f(scope, placeables[index] as oe3)
            }
            Unit
        }

        18 -> if (value === captured as p13) "(this)" else value.toString()

        19 -> {
            val config = value as s44
            val text = captured as String
            c54.a
            val key = a54.a
            val list = xh0.s(text)
            val entries = config.a
            val newValue: Any? = list
            // The merge applies only if xh0.s returns a j3; then null fields fall back to the
            // stored entry, so new (null, b2) over stored (a1, b2's old b1) gives (a1, b2).
            if (newValue is j3 && entries.containsKey(key)) {
                val existing = entries[key] as j3
                val label = newValue.a ?: existing.a
                val action = newValue.b ?: existing.b
                entries.put(key, j3(label, action))
            } else {
                entries.put(key, list)
            }
            Unit
        }

        20 -> {
            // Only a non-null cause is passed to f, wrapped in zj1; the path entry is removed in
            // both cases, under ma4.j.
            val cause = value as Throwable?
            if (cause != null) {
                (captured as ma4).f.j(null, zj1(cause))
            }
            val lock = ma4.j
            val store = captured as ma4
            synchronized(lock) {
                ma4.i.remove(store.b().absolutePath)
            }
            Unit
        }

        21 -> invokeAndRegister(value)

        else -> {
            val observer = captured as wc4
            synchronized(observer.f) {
                // h and its b must be set before this runs, or !! throws NullPointerException.
                val scopeMap = observer.h!!
                val scope = scopeMap.b!!
                val token = scopeMap.d
                var recorded = scopeMap.c
                // c is made lazily: the first call stores a new d13 and registers it with f under
                // the scope, and later calls reuse it.
                if (recorded == null) {
                    recorded = d13()
                    scopeMap.c = recorded
                    scopeMap.f.i(scope, recorded)
                }
                scopeMap.c(value, token, scope, recorded)
            }
            Unit
        }
    }
}
