package tasks

/** A unit of work; requireNonNullObject (app/log/AppLog.kt) checks that one is present. */
abstract class Task
