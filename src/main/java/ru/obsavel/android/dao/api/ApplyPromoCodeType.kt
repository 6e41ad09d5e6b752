/*
 * Gson TypeToken subclass that keeps PromoCodeResponse as the target type at runtime.
 */
package ru.obsavel.android.dao.api

import com.google.gson.reflect.TypeToken

import ru.obsavel.android.dao.model.kino.PromoCodeResponse

internal class ApplyPromoCodeType : TypeToken<PromoCodeResponse>()
