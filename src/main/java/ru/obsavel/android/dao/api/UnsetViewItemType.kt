/*
 * Gson TypeToken subclass that keeps the Map<String, String> type arguments at runtime.
 */
package ru.obsavel.android.dao.api

import com.google.gson.reflect.TypeToken

internal class UnsetViewItemType : TypeToken<Map<String, String>>()
