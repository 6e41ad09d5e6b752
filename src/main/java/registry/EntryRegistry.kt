package registry

/** A registry that keeps entries under the keys its resolver gives them (see app.core3.BindParams.putEntry). */
interface EntryRegistry
