// Stand-in for the Cast SDK's internal message-channel listener type (obfuscated v7.p_2).
package v7;

public interface p_2 {
}
