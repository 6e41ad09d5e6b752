package entries

/** An entry kept in a registry.EntryRegistry. */
interface Entry
