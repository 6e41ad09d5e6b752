// Stands in for an internal class of Play asset delivery (the assetpacks library), held by
// assetpack.PackExtractor as its ContextHolder; PackExtractor calls none of its members.
package assetpack;

public interface ContextHolder {}
