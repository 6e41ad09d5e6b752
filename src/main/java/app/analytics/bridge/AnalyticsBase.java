package app.analytics.bridge;

import app.measurement.MeasurementApi;

/**
 * Common base for implementations of {@link MeasurementApi}.
 */
public abstract class AnalyticsBase implements MeasurementApi {

}
