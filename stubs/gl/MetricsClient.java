// Stands in for the RuStore SDK's metrics client (gl.MetricsClient); the review and update bindings only hold it.
package gl;

public class MetricsClient {
}
