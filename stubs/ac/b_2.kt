// Stands in for the obfuscated JSON name annotation ac.b_2 of the models: it is Gson's
// SerializedName, so Gson reads those fields by the names given.
package ac

import com.google.gson.annotations.SerializedName

typealias b_2 = SerializedName
