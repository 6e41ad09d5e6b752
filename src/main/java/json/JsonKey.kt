package json

import com.google.gson.annotations.SerializedName

// The JSON name of a model field, read by Gson.
typealias JsonKey = SerializedName
