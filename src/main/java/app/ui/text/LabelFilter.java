/*
 * Empty subclass of the library base type; it adds no behavior.
 */
package app.ui.text;

public final class LabelFilter extends com.bumptech.glide.c_2 {
}
