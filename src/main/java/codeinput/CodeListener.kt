package codeinput

/** Hears the SMS code input: each character typed and the field being cleared. */
interface CodeListener {
    fun onCharEntered(ch: Char)
    fun onCodeCleared()
}
