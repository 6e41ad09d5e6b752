package app.screens

/**
 * The injector Hilt generates for SearchFragment: its fragment component implements it.
 * SearchFragment asks for nothing to be injected, so it has no members.
 */
interface SearchFragment_GeneratedInjector
