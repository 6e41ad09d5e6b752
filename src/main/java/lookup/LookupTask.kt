package lookup

/** A host-name lookup whose outcome goes to [handler] (a dns.DnsResultHandler). */
class LookupTask(@JvmField val host: String?, @JvmField val handler: Any?)
