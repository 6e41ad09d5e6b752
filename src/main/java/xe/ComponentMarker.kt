package xe

/** Marks a generated dependency component. */
interface ComponentMarker : dagger.hilt.internal.GeneratedComponent
