// Stands in for the obfuscated SearchView members (y0, p, w, w0, p0, u, s, v, K, x0) read by the
// app's copy of SearchView's text watcher (download/SearchTextWatcher.kt, kind 0). The served
// appcompat 1.7.0 keeps that same handling in its package-private SearchView.onTextChanged: it
// stores the query, updates the submit, voice and close buttons, and hands real changes to the
// query listener before remembering the text.
package androidx.appcompat.widget

fun SearchView.textChanged(newText: CharSequence?) = onTextChanged(newText)
