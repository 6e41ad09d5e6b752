/*
 * Service-scope component type with no members; it only implements two interfaces.
 */
package app.di;

import generated.ComponentMarker;
import scopes.ServiceComponentType;

public final class ServiceComponent implements ServiceComponentType, ComponentMarker {
}
