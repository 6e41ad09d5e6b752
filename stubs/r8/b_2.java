// Stands in for Play services' obfuscated SmsRetrieverClient r8.b (b_2 here): the client a start
// request is made for; its status callback (p8.g) is tied to it (app/core2/MultiHandler).
package r8;

public interface b_2 {
}
