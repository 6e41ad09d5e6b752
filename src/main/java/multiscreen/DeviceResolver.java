package multiscreen;

import devices.DeviceRegistry;

/** Resolves devices found by a discovery service into their descriptions. */
public class DeviceResolver {
    public final Service service;

    public DeviceResolver(Service service) {
        this.service = service;
    }

    /** The discovery service and the registry of its devices' info requests. */
    public static class Service {
        /**
         * Final and set only in the constructor, so every user of this service shares one
         * registry.
         */
        public final DeviceRegistry registry;

        public Service(DeviceRegistry registry) {
            this.registry = registry;
        }
    }
}
