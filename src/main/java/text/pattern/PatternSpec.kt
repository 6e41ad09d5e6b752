/*
 * Holds a regex string with its capture-group count. The pattern-only constructor sets the count
 * to 1 and rejects an empty pattern.
 */
package text.pattern

import android.text.TextUtils

class PatternSpec
constructor(@JvmField val groupCount: Int, @JvmField val pattern: String)
{
	constructor(pattern: String) : this(1, if (TextUtils.isEmpty(pattern)) throw IllegalArgumentException() else pattern)
	
	// With checkCaptureGroup true, ("a+", 2) becomes pattern "(a+)" with groupCount 3.
	constructor(regexRaw: String, groupCount: Int = 0, checkCaptureGroup: Boolean) : this(
		if (checkCaptureGroup) (groupCount + 1) else groupCount, if (checkCaptureGroup) "($regexRaw)" else regexRaw)
	
	constructor(pattern: String, groupCount: Int) : this(groupCount, pattern)
}
