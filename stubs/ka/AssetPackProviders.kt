// Stands in for Play Core asset-delivery internals (obfuscated ka.*) that the provider kinds of
// app/download2/DownloadManager.kt build: m_2 (kind 1) and d0_2 (other kinds) hold the parts they are
// built from; the other types are those parts' providers and services, which the app never calls.
package ka

import android.content.Context
import na.j_2

interface n0_2
interface x_2 : j_2
interface f0_2
interface w_2
interface y0_2
interface z_2
interface j1_2
interface v0_2
interface x0
interface c1_2
interface e1_2
interface o0_2

class d0_2(
    @JvmField val a: n0_2, @JvmField val b: j_2, @JvmField val c: z_2, @JvmField val d: j1_2,
    @JvmField val e: v0_2, @JvmField val f: x0, @JvmField val g: c1_2, @JvmField val h: e1_2,
    @JvmField val i: o0_2
)

class m_2(
    @JvmField val a: Context, @JvmField val b: n0_2, @JvmField val c: d0_2, @JvmField val d: j_2,
    @JvmField val e: f0_2, @JvmField val f: w_2, @JvmField val g: j_2, @JvmField val h: j_2,
    @JvmField val i: y0_2
)
