// Stands in for the RuStore SDK's obfuscated single-result source ol.e (e_2 here): the source an
// observer (ol.f_2) is attached to; the app passes it along without calling it
// (app/core2/MultiHandler).
package ol;

public interface e_2 {
}
