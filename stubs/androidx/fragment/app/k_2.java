// Stands in for androidx.fragment's obfuscated k_2 (the special-effects controller that owns the
// pending operations); push.dispatch.NotificationTask's kind-2 constructor takes it and keeps
// nothing of it.
package androidx.fragment.app;

public class k_2 {
}
