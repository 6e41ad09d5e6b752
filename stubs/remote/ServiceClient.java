// Stands in for Play asset delivery's asset-pack service client (internal to the assetpacks
// library) as assetpack.PackExtractor holds it; PackExtractor calls none of its members.
package remote;

public interface ServiceClient {}
