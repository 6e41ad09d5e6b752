// Stands in for ai.u_2 of the app's shrunk build: lenient string formatting (Guava's
// Strings.lenientFormat): each %s takes the next argument, extra arguments are appended in [].
package ai;

public final class u_2 {
    private u_2() {
    }

    public static String m(String template, Object... args) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int i = 0;
        while (args != null && i < args.length) {
            int at = template.indexOf("%s", start);
            if (at == -1) {
                break;
            }
            // A throwing toString escapes here, while Guava's lenientFormat writes a placeholder
            // instead.
            sb.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        sb.append(template.substring(start));
        if (args != null && i < args.length) {
            sb.append(" [").append(args[i++]);
            while (i < args.length) {
                sb.append(", ").append(args[i++]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
