// Stand-in for the Cast SDK's internal connected-device client interface (obfuscated q7.d0_2).
package q7;

public interface d0_2 {
}
