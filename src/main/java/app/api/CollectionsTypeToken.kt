package app.api

import com.google.gson.reflect.TypeToken
import ru.obsavel.android.dao.model.kino.Collection

/** Gson type of a getCollections answer: a list of collections. */
class CollectionsTypeToken : TypeToken<List<Collection>>()
