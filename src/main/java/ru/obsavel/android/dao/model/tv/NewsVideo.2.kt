package ru.obsavel.android.dao.model.tv

fun List<NewsVideo>.filterNews(): List<NewsVideo> {
    // A null title fails both checks, so videos without a title are dropped too.
    return filter { it.title?.contains("Выпуск новостей") == false && it.title?.contains("Выпуск программы \"Время\"") == false }

}
