// Stands in for the snap listener class of the obfuscated r6 package (see CarouselHelper); the
// app's code creates it and hands it to the helper, and reads nothing from it.
package r6

class StringUtil
